/*
 * Shows one goal's performance screen: a header with points, coins and rank, a row of streak
 * letters, a tiered progress strip, date and day counts, and a win/loss pie chart, plus dialogs
 * and a popup menu for overview, rules and summary. onAttach stores the context. onCreateView
 * binds the views, picks the goal from the player's session and the arguments, and passes it to
 * bindGoal. bindGoal sizes the cards and then calls populateDetails, which calls buildCenterText
 * and setupPieChart. Those three read the shared currentGoal field rather than a parameter, and
 * two of them read themeColor, so bindGoal must set both first. Clicks and menu choices either
 * open dialogs or replace the activity's container with another fragment.
 */
package com.cynolix.fragment;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.game.GameFlow;
import app.game.SessionChecker;
import app.survey.VelvavelDialogFragment;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.Goal;
import com.cynolix.vo.UserQuestionVO;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("Convert2Lambda")
public class GoalDetailsFragment extends VelvavelDialogFragment {

    /**
     * Static, so one value is shared by every instance of this fragment; getHelper returns it.
     */
    public static AppPaths helper;

    /**
     * Opened in onCreateView and read in onResume; the fragment lifecycle runs onCreateView before
     * onResume, so it is set by the time it is read.
     */
    public transient SharedPreferences prefs3;

    @BindView(R.id.tv_sub_skill)
    public transient CirculerTextView tvSubSkill;
    @BindView(R.id.txt_avg_point)
    public transient CirculerTextView txtAvgPoint;
    /**
     * The five streak views, from txtStrikeRate through txtStrikeRate4, are filled in this order
     * by setStrikeRateDigits, one letter per view.
     */
    @BindView(R.id.tvStrikeRate)
    public transient CirculerTextView txtStrikeRate;
    @BindView(R.id.tvStrikeRate1)
    public transient CirculerTextView txtStrikeRate1;
    @BindView(R.id.tvStrikeRate2)
    public transient CirculerTextView txtStrikeRate2;
    @BindView(R.id.tvStrikeRate3)
    public transient CirculerTextView txtStrikeRate3;
    @BindView(R.id.tvStrikeRate4)
    public transient CirculerTextView txtStrikeRate4;
    /**
     * bindGoal hides this view and shows llStack only when the streak string has at least one
     * character; otherwise both keep the visibility the layout gives them.
     */
    @BindView(R.id.tvStrikeRateNa)
    public transient CirculerTextView txtStrikeRateNa;
    @BindView(R.id.tvTargetDate)
    public transient CirculerTextView txtTargetDate;
    @BindView(R.id.tvPoints)
    public transient CirculerTextView txtPoints;

    @BindView(R.id.tvBestScore)
    public transient CirculerTextView tvBestScore;
    @BindView(R.id.tvTotalPoints)
    public transient CirculerTextView tvTagetPoint;
    @BindView(R.id.tv_days)
    public transient CirculerTextView tvDays;
    @BindView(R.id.tv_leaderboard_rank)
    public transient CirculerTextView tvRank;
    @BindView(R.id.tv_date_to_reach)
    public transient CirculerTextView tvReach;
    @BindView(R.id.tvReachGoal)
    public transient CirculerTextView tvReachGoal;
    @BindView(R.id.tv_coins)
    public transient CirculerTextView tvCoins;
    @BindView(R.id.btnPlay)
    public transient FloatingActionButton btnPlay;

    /**
     * Pie chart of wins, losses, ties and abandons; populateDetails styles it and setupPieChart
     * gives it data.
     */
    @BindView(R.id.chart)
    public transient PieChart mChart;
    @BindView(R.id.tv_original_target_date)
    public transient CirculerTextView tvOriginal;
    @BindView(R.id.tv_promotxt)
    public transient CirculerTextView tvPromoTxt;
    @BindView(R.id.ll_stack)
    public transient LinearLayout llStack;
    /**
     * The four tier bars (pbNoview, pbAmature, pbPro, pbChamp) split the points scale at 20000,
     * 40000 and 60000; populateDetails sets their maximums and progress only for non-contest
     * goals.
     */
    @BindView(R.id.pb_novice)
    public transient ProgressBar pbNoview;
    @BindView(R.id.pb_amature)
    public transient ProgressBar pbAmature;
    @BindView(R.id.pb_pro)
    public transient ProgressBar pbPro;
    @BindView(R.id.pb_champ)
    public transient ProgressBar pbChamp;
    @BindView(R.id.iv_playerBadge)
    public transient ImageView ivLevel;
    @BindView(R.id.iv_coins_img)
    public transient ImageView ivCoins;
    /**
     * Subskill id of the goal to open; onCreateView takes it from the "goal" argument or from the
     * first goal, then matches it against goals to find selectedIndex.
     */
    public transient String deepLinkSubSkillId;

    @BindView(R.id.rl_header)
    public transient RelativeLayout rlHeader;
    /**
     * The five cards here get their size and position from bindGoal, which replaces their layout
     * params each time it runs.
     */
    @BindView(R.id.card_view_winstrick)
    public transient CardView cardStrike;
    @BindView(R.id.card_view_level)
    public transient CardView cardLevel;
    @BindView(R.id.card_view_avg)
    public transient CardView cardAvg;
    @BindView(R.id.card_view_graph1)
    public transient CardView cardGraph1;
    @BindView(R.id.card_view_graph2)
    public transient CardView cardGraph2;
    /**
     * The player's goals, copied from the session object in onCreateView.
     */
    public transient Goal[] goals;

    /**
     * Goal shown on screen; set once in onCreateView as goals[selectedIndex] and read by
     * populateDetails, the chart code, the click handlers and the menu actions.
     */
    public transient Goal currentGoal;
    /**
     * Position of currentGoal in goals; stays 0 on a new instance when no id matches, and is
     * passed to GameFlow when starting a game or showing the play prompt.
     */
    public transient int selectedIndex;

    /**
     * Pixel sizes worked out by bindGoal from the display metrics; every call to bindGoal rewrites
     * all of them.
     */
    public transient int screenHeight;
    public transient int headerHeight;
    public transient int levelHeight;
    public transient int avgHeight;
    public transient int graphHeight;
    public transient int strikeHeight;
    public transient int contentHeight;
    public transient int graphWidth;
    /**
     * Color string of the current goal, set by bindGoal. It is passed to Color.parseColor for text
     * and for the chart's center text, so it must be in a form that method accepts, such as
     * "#RRGGBB".
     */
    public transient String themeColor;

    public GoalDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry point used by the popup menu listener to route an item id to this fragment's
     * handleMenuItem.
     */
    public static void dispatchMenuItem(GoalDetailsFragment fragment, int itemId)
    {
        fragment.handleMenuItem(itemId);
    }

    /**
     * Clears the first-run flag, records this fragment as the activity's current one, and installs
     * a key listener on the root view.
     */
    @Override
    public void onResume() {
        super.onResume();
        try
        {
            // The flag defaults to true, so the write happens only on the first resume after
            // install or after the flag is cleared; later resumes read false and skip it.
            if (prefs3.getBoolean("firstrunforcontest", true))
            {
                prefs3.edit().putBoolean("firstrunforcontest", false).apply();
            }

            activityRef.currentFragment = GoalDetailsFragment.this;

            // getView is null when onCreateView caught an inflation error and returned null, and
            // then no key handling is installed.
            if (getView() != null)
            {
                // The root view must be focusable in touch mode and hold focus, or key events
                // would not reach the listener below.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                // Back goes to goBack, and the volume keys raise or lower the volume through the
                // activity's AudioManager with a feedback sound; each handles only the key-down
                // action.
                getView().setOnKeyListener(new View.OnKeyListener()
                {
                    @Override
                    public boolean onKey(View arg0, int keyCode, KeyEvent event)
                    {
                        // handle back button's click listener
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            goBack();
                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                        {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }

                        // Returning true for every key and both actions consumes them all,
                        // including keys this listener does not act on, so none reach default
                        // handling.
                        return true;
                    }
                });
            }

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }

    }

    /**
     * ButterKnife wires these five view ids to onClick when bind runs; each case of the switch
     * handles one id.
     */
    @OnClick(
    {
            R.id.ll_leaderboard, R.id.btnPlay, R.id.rl_coins, R.id.iv_share, R.id.iv_tooltip
    })

    public void onClick(final View view)
    {
        try
        {
            switch (view.getId())
            {
                // The coins area shows the goal's contest details in the rules dialog under the
                // heading "OVERVIEW", the same as the overview menu item.
                case R.id.rl_coins:

                    try
                    {
                        showRulesDialog("OVERVIEW", currentGoal.getContestDetails());

                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);

                    }

                    break;

                case R.id.btnPlay:
                    try
                    {
                        // The play flow runs only when checkConnection returns true.
                        if (checkConnection(activityRef))
                        {

                            "contest".equalsIgnoreCase(currentGoal.getSubskillType());

                            // A subskill flagged "Y", in either case, starts a game in "test" mode
                            // with the current goal and its index; any other value, or null, shows
                            // a one-button message instead.
                            if ("Y".equalsIgnoreCase(currentGoal.getSubskillActive()))
                            {
                                GameFlow.startGame(currentGoal, selectedIndex, BaseActivity.application, activityRef, "test");

                            }
                            else
                            {
                                // Showing a dialog on an activity that is finishing can throw a
                                // window error, so the message is skipped in that case.
                                if (!activityRef.isFinishing())
                                {
                                    // ProgressDialog.show puts the dialog on screen right away.
                                    // setContentView then swaps its body for the message layout,
                                    // and the transparent background leaves only that layout
                                    // visible.
                                    final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);

                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.dialog_message_with_ok);

                                    CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                                    tvMessage.setText(BaseActivity.messages.getString("PLAY_INACTIVITY"));

                                    Button tvOk = (Button) dialog.findViewById(R.id.tv_ok);
                                    tvOk.setOnClickListener(new View.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(View paramView)
                                        {
                                            dialog.dismiss();
                                        }
                                    });

                                    // On back-key release the dialog closes; returning false still
                                    // lets the dialog's own key handling run.
                                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent event)
                                        {
                                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                                            {
                                                try
                                                {
                                                    dialog.dismiss();
                                                }
                                                catch (Exception exception)
                                                {
                                                    AppLog.logException("Velvavel", exception);
                                                }
                                            }
                                            return false;
                                        }
                                    });

                                    dialog.show();
                                }
                            }
                        }

                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);
                    }

                    break;
                case R.id.ll_leaderboard:
                    openLeaderboard();
                    break;

                case R.id.iv_share:

                    try
                    {
                        // Menu items are hidden by position rather than id: item 3 is always
                        // hidden, and item 0 is hidden as well for contest goals, so which actions
                        // stay visible depends on the item order in the menu resource.
                        PopupMenu popupMenu = new PopupMenu(activityRef, view);
                        popupMenu.getMenuInflater().inflate(R.menu.performance_grid_sheet, popupMenu
                                .getMenu());

                        if ("contest".equalsIgnoreCase(currentGoal.getSubskillType()))
                        {
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.getMenu().getItem(3).setVisible(false);

                        }
                        else
                        {
                            popupMenu.getMenu().getItem(3).setVisible(false);
                        }

                        // Every item goes through dispatchMenuItem to handleMenuItem, and
                        // returning true marks the click as handled.
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                        {
                            @Override
                            public boolean onMenuItemClick(MenuItem item)
                            {
                                GoalDetailsFragment.dispatchMenuItem(GoalDetailsFragment.this, item.getItemId());
                                return true;
                            }
                        });

                        // Force icons to show; the menu is shown even if this fails
                        try
                        {
                            // The field is looked up by the name "mPopup" in PopupMenu. If that name changes,
                            // this turns into a silent no-op and the icons stay hidden.
                            Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                            mFieldPopup.setAccessible(true);
                            Object mPopup = mFieldPopup.get(popupMenu);
                            mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
                        }
                        catch (Exception ignored)
                        {
                        }

                        popupMenu.show();
                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);
                    }
                    break;
                case R.id.iv_tooltip:
                    try
                    {
                        e.c.a.a.g.j builder = new e.c.a.a.g.j(appContext);

                        builder.a(view);
                        // The text lists the one-letter codes used as pie slice labels in
                        // setupPieChart and the NA shown when a goal has no streak.
                        builder.a("A = Abandon,"
                                + "\n" + "L = Loss," + "\n" + "NA = Not Available," + "\n" + "T = Tie," + "\n" + "W = Win");
                        builder.b(Gravity.TOP);
                        builder.f(true);
                        builder.b(Gravity.TOP);
                        builder.f(true);
                        builder.c(true);
                        builder.b(true);
                        builder.c(R.dimen.simpletooltip_max_width);
                        builder.a(R.layout.tooltip_custom, R.id.tv_text);
                        builder.a(getResources().getColor(R.color.yellow));
                        builder.d(true);

                        e.c.a.a.g tooltip = builder.a();

                        if (tooltip.g())
                        {
                            tooltip.e();
                        }
                        tooltip.h();

                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);
                    }

                    break;
                default:
                    break;
            }

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }
    }

    /**
     * Inflates and binds the layout, sets up the activity header and the shared app objects,
     * checks the session, then picks and binds a goal. The header's back image is pointed at
     * goBack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = null;
        try
        {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_goal_details, container, false);

            ButterKnife.bind(this, rootView);

            // The cast requires the host to be a VelvavelActivity; any other host throws here, and
            // the catch below logs it, skipping the rest of the setup.
            activityRef = (VelvavelActivity)getActivity();
            fragmentManager = getActivity().getSupportFragmentManager();

            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.activeFragment = GoalDetailsFragment.this;
            activityRef.setDrawerLocked(true);

            activityRef.headerTxt.setText(BaseActivity.messages.getString("PERFORMANCE"));

            // getSharedPreferences returns the same instance for the same name, so the first-run
            // flag read in onResume is shared with any other screen using this file name.
            prefs3 = activityRef.getSharedPreferences("com.cynolix", Context.MODE_PRIVATE);

            // The application, parser and key-value store are assigned on each creation, so later
            // code such as openSummary and the play button finds them set.
            BaseActivity.application = (BuildEmployApplication)activityRef.getApplication();
            activityRef.responseParser = new ApiResponseParser(appContext);

            BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);

            activityRef.playerInfo = BaseActivity.application.getSession();

            SessionChecker.checkSession(activityRef);

            // Without a session or goals, the app is closed through BaseActivity.finishApp and no
            // goal is bound.
            if (activityRef.playerInfo != null && null != activityRef.playerInfo.getGoals())
            {
                // No arguments, or a "deep_linking" argument, both open the first goal; only the
                // "goal" argument picks a specific subskill id. Example: a goal argument of "42"
                // with goal ids "7" and "42" gives selectedIndex 1.
                if (null == getArguments())
                {
                    deepLinkSubSkillId = activityRef.playerInfo.getGoals()[0].getSubSkillId();
                }
                else if (null != getArguments().getString("deep_linking"))
                {
                    deepLinkSubSkillId = activityRef.playerInfo.getGoals()[0].getSubSkillId();
                    getArguments().getString("deep_linking").contains("ShareOnFb");
                }
                else if (null != getArguments().getString("goal"))
                {
                    deepLinkSubSkillId = getArguments().getString("goal");
                }

                goals = activityRef.playerInfo.getGoals();

                // Ids are compared ignoring case, and the loop does not stop at a match, so if two
                // goals share an id the later one wins.
                for (int index = 0; index < goals.length; index++)
                {
                    if (deepLinkSubSkillId.equalsIgnoreCase(goals[index].getSubSkillId()))
                    {
                        selectedIndex = index;
                    }
                }

                // When nothing matched, selectedIndex keeps its field value, 0 on a new instance,
                // so the first goal is shown.
                currentGoal = goals[selectedIndex];

                btnPlay.setVisibility(View.VISIBLE);

                // This must follow the assignment of currentGoal, because populateDetails, which
                // bindGoal calls, reads currentGoal rather than its argument.
                bindGoal(currentGoal);
            }
            else
            {
                BaseActivity.finishApp();
            }

            // The header's back image and the hardware back key from onResume both lead to goBack.
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    goBack();
                }
            });

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }
        // Returns null when inflation threw; otherwise it returns the bound view, even if a later
        // step failed.
        return rootView;
    }

    public static AppPaths getHelper()
    {
        return helper;
    }

    /**
     * Sizes the five cards as shares of the screen height minus a fixed top offset, places them
     * with RelativeLayout rules, fills the text values from the given goal, then calls
     * populateDetails. Contest goals hide the level card and use their own shares.
     */
    public final void bindGoal(Goal goal)
    {

        try
        {
            // Reads the full display size: heightPixels drives every card height, and widthPixels
            // drives the card widths.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activityRef.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels;

            // Percent shares, with graphHeight counted once because the two graph cards sit side
            // by side. Contest goals, with the level card hidden, give header 32, avg 22, graphs
            // 34, strike 12 before Lollipop and 32, 22, 32, 11 after. Other goals give 29, 17, 19,
            // 30, 9 before and 28, 15, 18, 28, 8 after. The totals are 100, 97, 104 and 97 percent
            // of contentHeight.
            if ("contest".equalsIgnoreCase(goal.getSubskillType()))
            {

                ivCoins.setImageDrawable(getResources().getDrawable(R.drawable.overview));
                cardLevel.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {

                    contentHeight = screenHeight - AppUtils.dpToPx(activityRef, 50);

                    // Integer math truncates: a contentHeight of 1740 gives 1740 * 32 = 55680,
                    // then 55680 / 100 = 556.
                    headerHeight = (contentHeight * 32) / 100;

                    levelHeight = (contentHeight * 17) / 100;

                    avgHeight = (contentHeight * 22) / 100;

                    graphHeight = (contentHeight * 34) / 100;

                    strikeHeight = (contentHeight * 12) / 100;

                    // Each graph card takes half the screen width; after Lollipop, 6 dp as
                    // converted by AppUtils.dpToPx is also subtracted.
                    graphWidth = displaymetrics.widthPixels / 2;
                }
                else
                {
                    // Later versions subtract 60 dp instead of 50 before the shares are applied.
                    // Example: a screenHeight of 1920 and dpToPx returning 180 give a
                    // contentHeight of 1740.
                    contentHeight = screenHeight - AppUtils.dpToPx(activityRef, 60);

                    strikeHeight = (contentHeight * 11) / 100;

                    headerHeight = (contentHeight * 32) / 100;

                    levelHeight = (contentHeight * 15) / 100;

                    avgHeight = (contentHeight * 22) / 100;

                    graphHeight = (contentHeight * 32) / 100;

                    graphWidth = displaymetrics.widthPixels / 2 - AppUtils.dpToPx(activityRef, 6);

                }
            }
            else
            {
                ivCoins.setImageDrawable(getResources().getDrawable(R.drawable.coin_white));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    contentHeight = screenHeight - AppUtils.dpToPx(activityRef, 50);

                    headerHeight = (contentHeight * 29) / 100;

                    levelHeight = (contentHeight * 17) / 100;

                    avgHeight = (contentHeight * 19) / 100;

                    graphHeight = (contentHeight * 30) / 100;

                    strikeHeight = (contentHeight * 9) / 100;

                    graphWidth = displaymetrics.widthPixels / 2;
                }
                else
                {
                    // Example: a contentHeight of 1740 gives strikeHeight 139, headerHeight 487,
                    // levelHeight 261, avgHeight 313 and graphHeight 487.
                    contentHeight = screenHeight - AppUtils.dpToPx(activityRef, 60);

                    strikeHeight = (contentHeight * 8) / 100;

                    headerHeight = (contentHeight * 28) / 100;

                    levelHeight = (contentHeight * 15) / 100;

                    avgHeight = (contentHeight * 18) / 100;

                    graphHeight = (contentHeight * 28) / 100;

                    graphWidth = displaymetrics.widthPixels / 2 - AppUtils.dpToPx(activityRef, 6);

                }

            }

            themeColor = goal.getColor();

            // The cards stack up from the bottom: the streak card on the parent's bottom edge,
            // both graph cards above it at left and right, the avg card above graph 1, the level
            // card above the avg card, and the header on the top edge.
            RelativeLayout.LayoutParams strikeparams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, strikeHeight);

            strikeparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            RelativeLayout.LayoutParams levelparams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, levelHeight);

            levelparams.addRule(RelativeLayout.ABOVE, R.id.card_view_avg);

            RelativeLayout.LayoutParams avgparams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, avgHeight);

            avgparams.addRule(RelativeLayout.ABOVE, R.id.card_view_graph1);

            RelativeLayout.LayoutParams graph1params = new RelativeLayout.LayoutParams(graphWidth, graphHeight);

            graph1params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            graph1params.addRule(RelativeLayout.ABOVE, R.id.card_view_winstrick);

            RelativeLayout.LayoutParams graph2params = new RelativeLayout.LayoutParams(graphWidth, graphHeight);

            graph2params.addRule(RelativeLayout.ABOVE, R.id.card_view_winstrick);
            graph2params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, headerHeight);
            splashParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            rlHeader.setLayoutParams(splashParams);

            // Margins are in pixels. Before Lollipop, the negative top and bottom margins let
            // neighbouring cards overlap by a few pixels. After it, a 12 px outer margin and a 6
            // px vertical gap are used, with 9 px on the inner side of each graph card.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                strikeparams.setMargins(2, -6, 2, -2);
                levelparams.setMargins(2, -4, 2, -2);
                avgparams.setMargins(2, -8, 2, -2);
                graph1params.setMargins(2, -8, 0, -4);
                graph2params.setMargins(0, -8, 2, -4);

            }
            else
            {

                AppLog.logDebug("Velvavel", "HiiIIIIIII");

                strikeparams.setMargins(12, 6, 12, 6);
                levelparams.setMargins(12, 6, 12, 6);
                avgparams.setMargins(12, 6, 12, 6);
                graph1params.setMargins(12, 6, 9, 6);
                graph2params.setMargins(9, 6, 12, 6);
            }

            cardStrike.setLayoutParams(strikeparams);
            cardLevel.setLayoutParams(levelparams);
            cardAvg.setLayoutParams(avgparams);
            cardGraph1.setLayoutParams(graph1params);
            cardGraph2.setLayoutParams(graph2params);

            tvSubSkill.setText(goal.getSubSkill());
            // With several grouping separators, DecimalFormat uses only the last interval, so this
            // pattern groups by threes: 1234567 becomes "1,234,567", using the default locale's
            // separator.
            DecimalFormat myFormatter = new DecimalFormat("#,##,###");

            // parseInt throws NumberFormatException on a non-numeric or null value; this method's
            // catch does not handle it, so it reaches the catch in onCreateView.
            String formattedPoints = myFormatter.format(Integer.parseInt(goal.getPoints()));
            String formattedTagetPoint = myFormatter.format(Integer.parseInt(goal.getMaxPoints()));

            tvTagetPoint.setText(formattedTagetPoint);
            txtPoints.setTextColor(Color.parseColor(themeColor));
            tvCoins.setTextColor(Color.parseColor(themeColor));
            tvRank.setTextColor(Color.parseColor(themeColor));

            // A rank of "0" or zero games played shows the NA text instead of a rank number.
            if ("0".equalsIgnoreCase(goal.getRank()) || "0".equalsIgnoreCase(goal.getTotalPlayed()))
            {
                tvRank.setText(getResources().getString(R.string.na_dess));
            }
            else
            {
                tvRank.setText(goal.getRank());
            }

            String strikeRate = goal.getStrikeRate();

            // Only five streak views exist, so a longer string keeps its last five characters:
            // "WLWTWLA" becomes "WTWLA".
            if (null != strikeRate && strikeRate.length() > 5)
            {
                txtStrikeRateNa.setVisibility(View.GONE);
                llStack.setVisibility(View.VISIBLE);

                strikeRate = strikeRate.substring(strikeRate.length() - 5);
                setStrikeRateDigits(strikeRate);
            }
            else if (null != strikeRate && strikeRate.length() > 0)
            {
                txtStrikeRateNa.setVisibility(View.GONE);
                llStack.setVisibility(View.VISIBLE);

                setStrikeRateDigits(strikeRate);
            }
            txtAvgPoint.setText(goal.getAvgPoints());
            tvBestScore.setText(goal.getHighestPoints());

            txtPoints.setText(formattedPoints);
            // populateDetails works on currentGoal, not on the goal passed here, and relies on the
            // themeColor set above.
            populateDetails();

        }
        catch (Resources.NotFoundException exception)
        {
            // Only a missing resource is caught here; parse and color errors go up to the caller.
            AppLog.logException("Velvavel", exception);
        }

    }

    /**
     * Fills the dates, the day count, the coins text, the tier bars and the level badge for
     * currentGoal, then styles the pie chart and fills it through setupPieChart.
     */
    @SuppressLint("SetTextI18n") public final void populateDetails()
    {
        try
        {
            tvBestScore.setTextColor(Color.parseColor(themeColor));

            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));

            // Today's date as an English month abbreviation, two-digit day and four-digit year; it
            // is passed to AppUtils.daysBetween together with the goal's date strings.
            DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            String currentDate = dateFormat.format(new Date());

            if ("contest".equalsIgnoreCase(currentGoal.getSubskillType()))
            {
                activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
                tvReach.setText(R.string.start_date);
                tvOriginal.setText(R.string.end_date);

                tvReachGoal.setText(currentGoal.subskillStartDate);
                txtTargetDate.setText(currentGoal.subskillEndDate);

                tvDays.setText(getResources().getString(R.string.na_txt));

                int daysLeft;
                // The NA text stays unless daysBetween returns more than zero. A positive count
                // shows the number and the days label on separate lines, for example 5 above the
                // label.
                daysLeft = AppUtils.daysBetween(currentGoal.subskillEndDate, currentDate);

                if (daysLeft > 0)
                {
                    tvDays.setText(daysLeft + "\n" + getResources().getString(R.string.next_days));
                }
                tvCoins.setText(getResources().getString(R.string.overview));

                // Zero points or zero games played replace the overview text with NA.
                if ("0".equalsIgnoreCase(currentGoal.getPoints()) || "0".equalsIgnoreCase(currentGoal.getTotalPlayed()))
                {

                    tvCoins.setText(getResources().getString(R.string.na_dess));
                }

            }
            else
            {
                tvReachGoal.setText(currentGoal.getReachGoalDate());
                txtTargetDate.setText(currentGoal.expectedDate);

                int daysLeft;
                // Unlike the contest branch, the count is shown whatever its sign and with no line
                // break before the label, so -3 is followed directly by the label text.
                daysLeft = AppUtils.daysBetween(currentGoal.getReachGoalDate(), currentDate);

                tvDays.setText(daysLeft + getResources().getString(R.string.next_days));

                tvCoins.setText(currentGoal.getCoins());
            }

            if (!"contest".equalsIgnoreCase(currentGoal.getSubskillType()))
            {
                // The badge name is built from the level and sublevel in lower case: "Pro" and
                // "Silver" give "drawable/pro_silver_index". getIdentifier returns 0 when no such
                // drawable exists.
                String cLevel = "drawable/" + currentGoal.cLevel.toLowerCase(Locale.ENGLISH) + "_" + currentGoal.cSubLevel.toLowerCase(Locale.ENGLISH) + "_" + "index";
                int id = appContext.getResources().getIdentifier(cLevel, null, appContext.getPackageName());

                ivLevel.setImageResource(id);

                // The first three bars each cover 20000 points and the last covers 40000, so the
                // full scale runs to 100000.
                pbNoview.setMax(20000);
                pbAmature.setMax(20000);
                pbPro.setMax(20000);
                pbChamp.setMax(40000);

                // A max of 20000 restyles and fills the upper three bars, 40000 the top two, and
                // 60000 only the top one; any other value changes none. The points block below can
                // then overwrite the progress of any bar it reaches.
                if (Integer.parseInt(currentGoal.getMaxPoints()) == 20000)
                {
                    pbAmature.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
                    pbPro.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
                    pbChamp.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
                    pbAmature.setProgress(20000);
                    pbPro.setProgress(20000);
                    pbChamp.setProgress(40000);
                }
                else if (Integer.parseInt(currentGoal.getMaxPoints()) == 40000)
                {
                    pbChamp.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
                    pbPro.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
                    pbPro.setProgress(20000);
                    pbChamp.setProgress(40000);
                }
                else if (Integer.parseInt(currentGoal.getMaxPoints()) == 60000)
                {
                    pbChamp.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
                    pbChamp.setProgress(40000);
                }

                // Points fill the bars in order. Example: 47500 gives pbNoview 20000, pbAmature
                // 20000 and pbPro 7500; anything over 100000 fills all four.
                if (Integer.parseInt(currentGoal.getPoints()) <= 20000)
                {
                    pbNoview.setProgress(Integer.parseInt(currentGoal.getPoints()));
                }
                else if (Integer.parseInt(currentGoal.getPoints()) <= 40000)
                {
                    pbNoview.setProgress(20000);
                    pbAmature.setProgress(Integer.parseInt(currentGoal.getPoints()) - 20000);
                }
                else if (Integer.parseInt(currentGoal.getPoints()) <= 60000)
                {
                    pbNoview.setProgress(20000);
                    pbAmature.setProgress(20000);
                    pbPro.setProgress(Integer.parseInt(currentGoal.getPoints()) - 40000);
                }
                else if (Integer.parseInt(currentGoal.getPoints()) <= 100000)
                {
                    pbNoview.setProgress(20000);
                    pbAmature.setProgress(20000);
                    pbPro.setProgress(20000);
                    pbChamp.setProgress(Integer.parseInt(currentGoal.getPoints()) - 60000);
                }
                else
                {
                    pbNoview.setProgress(20000);
                    pbAmature.setProgress(20000);
                    pbPro.setProgress(20000);
                    pbChamp.setProgress(40000);

                }
            }

            tvReachGoal.setTextColor(Color.parseColor(themeColor));
            txtTargetDate.setTextColor(Color.parseColor(themeColor));
            txtAvgPoint.setTextColor(Color.parseColor(themeColor));

            // With percent values on, each slice shows its share of the total rather than its raw
            // count. The 75 percent hole leaves a ring around the center text.
            mChart.setUsePercentValues(true);
            mChart.setCenterText(buildCenterText());
            mChart.setExtraOffsets(15f, 0f, 15f, 0f);

            mChart.setDrawHoleEnabled(true);
            mChart.setHoleColor(Color.WHITE);

            mChart.setTransparentCircleColor(Color.WHITE);
            mChart.setHoleRadius(75f);

            mChart.setDrawCenterText(true);

            mChart.setRotationAngle(270f);

            // The slices grow in along the Y axis over 1400 ms, with ease-in-out timing.
            mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            mChart.setRotationEnabled(false);
            mChart.setHighlightPerTapEnabled(true);

            mChart.getDescription().setEnabled(false);

            // setupPieChart supplies the data and redraws the chart; the legend is then placed to
            // the right and hidden.
            setupPieChart();

            Legend legend = mChart.getLegend();
            legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            legend.setEnabled(false);

            String fbTitle = BaseActivity.messages.getString("FB_TITLE_START") + " " + currentGoal.getSubSkill() + " " + BaseActivity.messages.getString("FB_TITLE_END");
            String fbBody = BaseActivity.messages.getString("FB_CONTENT_TOTAL") + " " + currentGoal.getTotalPlayed() + "\n" + BaseActivity.messages.getString("FB_WIN_PERCENTAGE") + " " + currentGoal.getWinPercentage() + "\n" + BaseActivity.messages.getString("FB_LBD_RANK") + " " + currentGoal.getRank();
        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }

    }

    /**
     * Builds the chart's center text: the games-played count, 1.2x size in the theme color, above
     * the label, 0.8x size in dark black. Example: "12" and "Games" give "12\nGames". firstEnd is
     * 2, so the first span covers indexes 0 to 2, including the newline, and the second covers 3
     * to 7. Returns null if a resource is missing.
     */
    public final SpannableString buildCenterText()
    {
        SpannableString result = null;
        try
        {
            String t = currentGoal.getTotalPlayed() + "\n" + getResources().getString(R.string.next_total_games);
            // lastIndexOf finds the last newline, so if the label resource itself holds a newline,
            // the split moves to that point inside the label.
            int firstEnd = t.lastIndexOf('\n');
            result = new SpannableString(t);
            result.setSpan(new RelativeSizeSpan(1.2f), 0, firstEnd + 1, 0);
            result.setSpan(new ForegroundColorSpan(Color.parseColor(themeColor)), 0, firstEnd + 1, 0);
            result.setSpan(new RelativeSizeSpan(0.8f), firstEnd + 1, result.length(), 0);
            result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_dark)), firstEnd + 1, result.length(), 0);

        }
        catch (Resources.NotFoundException exception)
        {
            AppLog.logException("Velvavel", exception);
        }
        return result;
    }

    /**
     * Fills the chart from the goal's win, loss, tie and abandon counts, or with a single
     * placeholder slice when no games were played.
     */
    public final void setupPieChart()
    {
        try
        {
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();

            // With zero games, one gray slice of value 3 is drawn with a blank label and value
            // text color 0, which is fully transparent, so the ring shows without numbers.
            if (Integer.parseInt(currentGoal.getTotalPlayed()) == 0)
            {
                entries.add(new PieEntry(3f, ""));
                labels.add("");

            }

            ArrayList<Integer> colors = new ArrayList<>();

            if (Integer.parseInt(currentGoal.getTotalPlayed()) == 0)
            {
                colors.add(getResources().getColor(R.color.gray));
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setSelectionShift(0f);
                dataSet.setSliceSpace(0f);
                colors.add(ColorTemplate.getHoloBlue());
                dataSet.setColors(colors);
                ChartData<IPieDataSet> piedataset = new PieData(dataSet);
                piedataset.setValueTextColor(0);
                mChart.setData(piedataset);
            }
            else
            {
                // Only positive counts get a slice, and each adds its color right after its entry,
                // so slices and colors line up by position. Example: 6 wins, 3 losses, 1 tie and 0
                // abandons give three slices shown as 60%, 30% and 10%.
                if (Integer.parseInt(currentGoal.getTotalWin()) > 0)
                {
                    entries.add(new PieEntry(Integer.parseInt(currentGoal.getTotalWin()), "W"));
                    labels.add(getResources().getString(R.string.w_txt));
                    colors.add(getResources().getColor(R.color.green));
                }

                if (Integer.parseInt(currentGoal.getTotalLost()) > 0)
                {
                    entries.add(new PieEntry(Integer.parseInt(currentGoal.getTotalLost()), "L"));
                    labels.add(getResources().getString(R.string.l_txt));
                    colors.add(getResources().getColor(R.color.red));
                }

                if (Integer.parseInt(currentGoal.getTotalTie()) > 0)
                {
                    entries.add(new PieEntry(Integer.parseInt(currentGoal.getTotalTie()), "T"));
                    labels.add(getResources().getString(R.string.t_txt));
                    colors.add(getResources().getColor(R.color.orange));
                }

                if (Integer.parseInt(currentGoal.getTotalAbandon()) > 0)
                {
                    entries.add(new PieEntry(Integer.parseInt(currentGoal.getTotalAbandon()), "A"));
                    labels.add(getResources().getString(R.string.a_txt));
                    colors.add(getResources().getColor(R.color.gray));
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setSelectionShift(0f);
                dataSet.setSliceSpace(0f);
                colors.add(ColorTemplate.getHoloBlue());
                dataSet.setColors(colors);

                ChartData<IPieDataSet> piedataset = new PieData(dataSet);
                piedataset.setValueTextColor(Color.BLACK);
                // Values are drawn outside their slices on leader lines; the offset and the two
                // part lengths shape those lines.
                dataSet.setValueLinePart1OffsetPercentage(90f);
                dataSet.setValueLinePart1Length(.2f);
                dataSet.setValueLinePart2Length(0.1f);

                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

                piedataset.setValueFormatter(new PercentFormatter());

                piedataset.setValueTextSize(8f);
                piedataset.setValueTextColor(getResources().getColor(R.color.black_dark));

                mChart.setData(piedataset);

            }

            // Clears any highlight left from a tap on earlier data, then redraws the chart with
            // the new data.
            mChart.highlightValues((Highlight[]) null);
            mChart.invalidate();

        }
        catch (NumberFormatException exception)
        {
            // A count that is not a number, or a missing resource, is logged, and the exception
            // comes before setData, so the chart keeps its earlier data.
            AppLog.logException("Velvavel", exception);
        }
        catch (Resources.NotFoundException exception)
        {
            AppLog.logException("Velvavel", exception);
        }

    }

    /**
     * Puts each character of the string into the streak views in order and makes each used view
     * visible; views past the string's length keep their state. A string longer than five
     * characters would run past the array, which bindGoal prevents by trimming to five.
     */
    public final void setStrikeRateDigits(String strikeRate)
    {
        try
        {
            CirculerTextView[] strikeRates = new CirculerTextView[]
                    {
                            txtStrikeRate, txtStrikeRate1, txtStrikeRate2, txtStrikeRate3, txtStrikeRate4
                    };

            for (int index = 0; index < strikeRate.length(); index++)
            {
                strikeRates[index].setVisibility(View.VISIBLE);
                strikeRates[index].setText(Character.toString(strikeRate.charAt(index)));
            }

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }
    }

    /**
     * Closes the drawer if it is open; otherwise it replaces the container with a
     * DashboardFragment that gets the title argument "AboutUs". The transaction is not added to
     * the back stack, so the fragment manager's back handling does not return here.
     */
    public void goBack()
    {
        try
        {
            if (activityRef.drawer.isDrawerOpen(Gravity.START))
            {
                activityRef.drawer.closeDrawer(Gravity.START);
            }
            else
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "AboutUs");

                    Fragment fragment = new DashboardFragment();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();
                }
                catch (Exception exception)
                {
                    AppLog.logException("Velvavel", exception);
                }
            }

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }
    }

    /**
     * Runs the chosen popup menu item: summary goes to openSummary, while overview and rules show
     * the goal's matching text in the rules dialog. Unknown ids do nothing.
     */
    public final void handleMenuItem(int itemId)
    {
        try
        {
            switch (itemId)
            {
                case R.id.summary:
                    try
                    {
                        openSummary();
                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);

                    }

                    break;

                case R.id.overview:

                    try
                    {
                        showRulesDialog("OVERVIEW", currentGoal.getContestDetails());

                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);

                    }

                    break;

                case R.id.rules:

                    try
                    {
                        showRulesDialog("RULES", currentGoal.getContestRules());

                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);

                    }

                    break;

                case R.id.share:
                    try
                    {
                        checkConnection(activityRef);
                    }
                    catch (Exception exception)
                    {
                        AppLog.logException("Velvavel", exception);

                    }

                    break;
                default:
                    break;
            }
        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }

    }

    /**
     * Shows a full-screen dialog with a heading and HTML text in a WebView; the close image or the
     * back key dismisses it.
     */
    public final void showRulesDialog(String heading, String details)
    {
        try
        {
            if (!activityRef.isFinishing())
            {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                // The AA alpha prefix makes the gray window background translucent.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AAcccccc")));
                dialog.setContentView(R.layout.dialog_rules);

                if (dialog != null)
                {
                    // The window exists from ProgressDialog.show onward, so it can be stretched to
                    // the parent's full width and height after setContentView.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }

                WebView webView = (WebView)dialog.findViewById(R.id.web_rules);

                // The details are wrapped in a div with black text and loaded as HTML with an
                // empty base URL, so any markup in the goal's text is rendered.
                webView.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + details + " </div>", "text/html", "utf-8", "");

                // Far zoom and the single-column layout fit the content to the width of the view.
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                CirculerTextView tvHeading = (CirculerTextView)dialog.findViewById(R.id.tv_header);
                tvHeading.setText(heading);

                ImageView tvOk = (ImageView)dialog.findViewById(R.id.tv_ok);

                tvOk.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View paramView)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {

                    @Override
                    public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent event)
                    {
                        // Back-key release dismisses the dialog; returning false keeps the
                        // dialog's normal key handling.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            try
                            {
                                dialog.dismiss();
                            }
                            catch (Exception exception)
                            {
                                AppLog.logException("Velvavel", exception);
                            }
                        }
                        return false;
                    }
                });

                dialog.show();
            }

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }
    }

    /**
     * Opens the result screen when the stored summary belongs to this goal; otherwise it calls
     * GameFlow.showPlayNowPrompt.
     */
    public void openSummary()
    {
        try
        {
            String goalId = currentGoal.getSubSkillId();

            // Reads entries stored under the key "summery"; a null result and an empty array are
            // handled the same way.
            UserQuestionVO[] userQuestionVOs = BaseActivity.keyValueStore.getUserQuestions("summery");

            if (null == userQuestionVOs || userQuestionVOs.length == 0)
            {
                GameFlow.showPlayNowPrompt(currentGoal, selectedIndex, BaseActivity.application, activityRef);
            }
            else
            {
                // Only the first stored entry is checked, and its goal id must equal the current
                // goal's id.
                if (userQuestionVOs[0].getGoalId().equals(goalId))
                {
                    // The goal is put on the shared application before the switch, since the
                    // ResultFragment created here gets no arguments.
                    BaseActivity.application.setGoal(currentGoal);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    ResultFragment fragment = new ResultFragment();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();

                }
                else
                {
                    GameFlow.showPlayNowPrompt(currentGoal, selectedIndex, BaseActivity.application, activityRef);
                }
            }

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }
    }

    /**
     * Opens the leaderboard for this goal, passing its subskill id under "deep_linking" and an
     * empty "_index".
     */
    public final void openLeaderboard()
    {
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("deep_linking", currentGoal.getSubSkillId());
            bundle.putString("_index", "");

            LeaderboardFragment fragment = new LeaderboardFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();

        }
        catch (Exception exception)
        {
            AppLog.logException("Velvavel", exception);
        }
    }

    /**
     * onAttach runs before onCreateView, so appContext is ready when onCreateView and the click
     * handlers use it.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        appContext = context;
    }
}
