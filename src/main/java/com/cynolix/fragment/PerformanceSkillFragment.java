/*
 * Shows one of the player's goals (a sub-skill) with a sized, colored header holding its name,
 * rank and coins, above a three-tab pager whose tabs and pages follow each other. onCreateView
 * picks the goal from the session using the fragment arguments, adds the tabs and calls applyGoal,
 * which lays out the header, builds the pager adapter and then calls updateHeader. onResume
 * installs key handling, and the click and menu handlers either open a dialog or start a game, or
 * move to another screen by replacing the activity's container fragment. Shared state lives in
 * static fields of VelvavelDialogFragment (activityRef, fragmentManager, appContext) and
 * BaseActivity (application, keyValueStore, messages). Most methods catch and log exceptions
 * instead of passing them on.
 */
package com.cynolix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.velvavel.adapter.GoalDetailsPagerAdapter;
import app.survey.VelvavelDialogFragment;
import app.base.BaseActivity;
import app.api.ApiResponseParser;
import app.database.AppDatabase;
import app.game.GameFlow;
import app.game.SessionChecker;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.Goal;
import com.cynolix.vo.UserQuestionVO;

import java.lang.reflect.Field;

/**
 * Fragment showing performance report, level, etc for each skill
 */

public class PerformanceSkillFragment extends VelvavelDialogFragment {

    // =====================================
    // DATA MEMBERS
    // =====================================
    public static GoalDetailsPagerAdapter pagerAdapter;
    /**
     * Sub-skill id of the goal to show: taken from the "goal" argument, or from the first session
     * goal when there are no arguments or a "deep_linking" argument is given.
     */
    public transient String                selectedSubSkillId;
    /**
     * Set in applyGoal: screenHeight is the display height in pixels, availableHeight is that
     * minus a fixed dp offset, and headerHeight is a percentage of availableHeight.
     */
    public transient int                   availableHeight, screenHeight, headerHeight;
    public transient Goal                  currentGoal;
    public transient Goal[]                goals;
    /**
     * Index into goals of the shown goal, found by matching selectedSubSkillId; if no goal
     * matches, it keeps its earlier value, which is 0 on a new instance.
     */
    public transient int                   selectedIndex;
    /**
     * Opened in onCreateView and read in onResume, so onResume depends on onCreateView having
     * reached that line.
     */
    public transient SharedPreferences     prefs6;
    /**
     * The goal's color, passed on to the pager adapter.
     */
    public transient String                headerColor;
    public static AppPaths sharedInstance;

    // =====================================
    // VIEW REFERENCES
    // =====================================
    @BindView(R.id.tabs_goaldetails)
    public transient TabLayout tabLayout;

    /**
     * The header's height and width are set in code by applyGoal, not taken from the layout.
     */
    @BindView(R.id.rl_header)
    public transient RelativeLayout rlHeader;

    @BindView(R.id.tv_sub_skill)
    public transient CirculerTextView tvSubSkill;

    @BindView(R.id.iv_coins_img)
    public transient ImageView ivCoins;

    @BindView(R.id.tv_coins)
    public transient CirculerTextView tvCoins;

    @BindView(R.id.tv_leaderboard_rank)
    public transient CirculerTextView tvRank;

    /**
     * Made visible only when the session has goals to show.
     */
    @BindView(R.id.btnPlay)
    public transient FloatingActionButton btnPlay;

    /**
     * Holds three pages, one per tab; kept in step with tabLayout by listeners in both directions.
     */
    @BindView(R.id.viewpager_goaldetails)
    public transient ViewPager viewPager;

    // =====================================
    // LIFECYCLE METHODS
    // =====================================

    @Override
    public void onAttach(Context appContext) {
        super.onAttach(appContext);
        // Stored in a static of the base class so that later calls in onCreateView
        // (ApiResponseParser, AppDatabase.getInstance) can use it; Android calls onAttach before
        // onCreateView.
        VelvavelDialogFragment.appContext = appContext;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        // Stays null if inflation fails, and the fragment then has no view.
        android.view.View rootView = null;

        try {
            rootView = inflater.inflate(R.layout.fragment_performance_skill, container, false);
            // Binds the annotated view fields; every later use of them depends on this.
            ButterKnife.bind(this, rootView);

            // The host must be a VelvavelActivity; with any other host this cast throws, and the
            // catch below logs it.
            activityRef = (VelvavelActivity) getActivity();
            fragmentManager = getActivity().getSupportFragmentManager();

            activityRef.imageViewback.setVisibility(android.view.View.VISIBLE);
            activityRef.rlHeader.setVisibility(android.view.View.VISIBLE);
            // Records this fragment as the activity's current screen.
            VelvavelActivity.currentFragment = this;

            // The navigation drawer is locked while this screen is shown.
            activityRef.setDrawerLocked(true);
            activityRef.headerTxt.setText(BaseActivity.messages.getString("PERFORMANCE"));

            // Mode 0 is MODE_PRIVATE.
            prefs6 = activityRef.getSharedPreferences(
                    "com.cynolix", 0);
            BaseActivity.application = (BuildEmployApplication) activityRef.getApplication();
            activityRef.responseParser = new ApiResponseParser(appContext);
            BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);
            // Player info comes from the application session and is checked right after.
            activityRef.playerInfo = BaseActivity.application.getSession();

            SessionChecker.checkSession(activityRef);

            // With no player info or no goals, the app is finished instead of showing the screen.
            if (activityRef.playerInfo != null && activityRef.playerInfo.getGoal() != null) {
                // Determine which goal to show
                if (getArguments() == null) {
                    selectedSubSkillId = activityRef.playerInfo.getGoal()[0].getSubSkillId();
                } else {
                    // A deep-link argument also selects the first goal; only the "goal" argument
                    // names a particular sub-skill.
                    if (getArguments().getString("deep_linking") != null) {
                        selectedSubSkillId = activityRef.playerInfo.getGoal()[0].getSubSkillId();

                        String deepLinkSkill = getArguments().getString("deep_linking");
                        deepLinkSkill.contains("ShareOnFb");
                    } else if (getArguments().getString("goal") != null) {
                        selectedSubSkillId = getArguments().getString("goal");
                    }
                }

                goals = activityRef.playerInfo.getGoal();

                // Find the index of the selected sub-skill
                for (int i = 0; i < goals.length; i++) {
                    // Case-insensitive match; when several goals share the id, the last one wins.
                    // Example: goal ids "A", "B", "C" with selected id "b" give index 1.
                    if (selectedSubSkillId.equalsIgnoreCase(goals[i].getSubSkillId())) {
                        selectedIndex = i;
                    }
                }

                currentGoal = goals[selectedIndex];

                btnPlay.setVisibility(android.view.View.VISIBLE);

                // Add tabs
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.progress)));
                // Tab order is Progress (0), Level (1), Report (2); the adapter gets its page
                // count from getTabCount, so this must run before applyGoal.
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.level)));
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.report).toUpperCase()));

                // Tab to pager direction; the pager to tab direction is added in applyGoal through
                // TabLayoutOnPageChangeListener.
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        AppLog.logDebug("Velvavel", "onTabUnselectedTab pos" + tab.getPosition());
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Moves to the page at the tab's position; the switch below repeats this
                        // for positions 0 to 2, and any other position is handled only by this
                        // call.
                        viewPager.setCurrentItem(tab.getPosition());

                        int tabPosition = tab.getPosition();
                        switch (tabPosition) {
                            case 0: // Progress
                                viewPager.setCurrentItem(0);
                                break;
                            case 1: // Level
                                viewPager.setCurrentItem(1);
                                break;
                            case 2: // Report
                                viewPager.setCurrentItem(2);
                                break;
                            default:
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        AppLog.logDebug("Velvavel", "onTabReselectedTab pos" + tab.getPosition());
                    }
                });

                // Runs after the tabs exist, because the adapter built in applyGoal reads the tab
                // count.
                applyGoal(currentGoal);
            } else {
                BaseActivity.finishApp();
            }

            // The header back arrow on the activity acts like the back key.
            activityRef.imageViewback.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    navigateBack();
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The flag becomes false on the first resume and stays false afterwards; it is only
            // written here.
            if (prefs6.getBoolean("firstrunforskill", true)) {
                prefs6.edit().putBoolean("firstrunforskill", false).apply();
            }

            // Marks this fragment as the activity's active fragment each time it resumes.
            VelvavelDialogFragment.activityRef.activeFragment = this;

            // getView is null when onCreateView failed to inflate, and then no key handling is
            // installed.
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                // The focused root view receives key events; the listener returns true for every
                // key, so back and volume presses are handled here rather than by default
                // handling.
                getView().setOnKeyListener(new android.view.View.OnKeyListener() {
                    @Override
                    public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {
                        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                            navigateBack();
                        }
                        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP) {
                            // Volume keys are consumed above, so the volume is changed here by
                            // hand with a sound as feedback.
                            activityRef.audioManager.adjustVolume(
                                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }

                        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(
                                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }

                        return true;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    // =====================================
    // PRIVATE METHODS
    // =====================================

    public final void applyGoal(Goal aGoal) {
        // Sizes the header from the screen: availableHeight is screen height minus 50 dp before
        // Lollipop or 60 dp from Lollipop on, and headerHeight is 35 percent of it for contest
        // goals, otherwise 29 percent before Lollipop or 28 percent from it.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activityRef.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;

            // Example: screenHeight 1920 with dpToPx giving 180 for 60 dp yields availableHeight
            // 1740; a contest goal gets 1740 * 35 / 100 = 609, any other goal 48720 / 100 = 487
            // after integer truncation.
            if ("contest".equalsIgnoreCase(aGoal.getSubskillType())) {
                ivCoins.setBackground(getResources().getDrawable(R.drawable.facebook_white));

                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    availableHeight = screenHeight - AppUtils.dpToPx(
                            activityRef,
                            50.0F);

                    headerHeight = availableHeight * 35 / 100;
                    int facebookIconLeftMargin = screenWidth / 2;
                } else {
                    availableHeight = screenHeight - AppUtils.dpToPx(
                            activityRef,
                            60.0F);
                    headerHeight = availableHeight * 35 / 100;
                    int facebookIconLeftMargin = screenWidth / 2;
                    int facebookIconTopMargin = AppUtils.dpToPx(
                            activityRef, 9.0F);
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    availableHeight = screenHeight - AppUtils.dpToPx(
                            activityRef,
                            50.0F);

                    headerHeight = availableHeight * 29 / 100;
                    int facebookIconLeftMargin = screenWidth / 2;
                } else {
                    availableHeight = screenHeight - AppUtils.dpToPx(
                            activityRef,
                            60.0F);
                    headerHeight = availableHeight * 28 / 100;
                    int facebookIconLeftMargin = screenWidth / 2;
                    int facebookIconTopMargin = AppUtils.dpToPx(
                            activityRef, 9.0F);
                }
            }

            // Saved before the adapter is created, which receives it.
            headerColor = aGoal.getColor();

            // The header spans the full display width at headerHeight and is pinned to the top of
            // its parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    metrics.widthPixels, headerHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlHeader.setLayoutParams(lp);

            tvSubSkill.setText(aGoal.getSubSkill());
            tvCoins.setTextColor(Color.parseColor("#1A1A1A"));
            tvRank.setTextColor(Color.parseColor("#1A1A1A"));

            // A rank of "0" or zero games played shows the not-available string instead of a
            // number.
            if ("0".equalsIgnoreCase(aGoal.getRank()) || "0".equalsIgnoreCase(aGoal.getTotalPlayed())) {
                tvRank.setText(getResources().getString(R.string.na_dess));
            } else {
                tvRank.setText(aGoal.getRank());
            }

            // A null or empty coin value is shown as "0"; for contest goals updateHeader later
            // replaces this text.
            if (aGoal.getCoins() != null && !aGoal.getCoins().equalsIgnoreCase("")) {
                tvCoins.setText(aGoal.getCoins());
            } else {
                tvCoins.setText("0");
            }

            // Set the view pager adapter with proper tab
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // A limit of 2 keeps all three pages in memory, so moving between tabs does not
            // recreate them.
            viewPager.setOffscreenPageLimit(2);

            // Uses the activity's fragment manager and builds one page per tab, passing the
            // selected goal index and color.
            pagerAdapter = new GoalDetailsPagerAdapter(
                    activityRef.getSupportFragmentManager(),
                    tabLayout.getTabCount(), selectedIndex, headerColor);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);

            if (getArguments() != null && getArguments().getString("_index") != null) {
                getArguments().getString("_index").equalsIgnoreCase("1");
            }

            // Runs last so its contest-specific header color and coin text override what was set
            // above.
            updateHeader();
        } catch (android.content.res.Resources.NotFoundException nfe) {
            AppLog.logException("Velvavel", nfe);
        }
    }

    /**
     * Opens the leader board
     */
    public final void openLeaderboard() {
        // Opens the leaderboard for the current sub-skill, passing its id as "deep_linking" and an
        // empty "_index".
        try {
            Bundle bundle = new Bundle();
            bundle.putString("deep_linking", currentGoal.getSubSkillId());
            bundle.putString("_index", "");

            Fragment leaderboardFragment = new LeaderboardFragment();
            FragmentTransaction ft = VelvavelDialogFragment.fragmentManager.beginTransaction();
            leaderboardFragment.setArguments(bundle);
            // Replaces the container without adding to the back stack, so the system back stack
            // does not return to this screen.
            ft.replace(R.id.container, leaderboardFragment);
            ft.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateHeader() {
        // Sets the activity header color and, for contest goals, the coin text; it reads
        // currentGoal, so applyGoal must have set it first.
        try {
            String title;
            String body;

            // Orange is the default, replaced by purple for contest goals.
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));

            if ("contest".equalsIgnoreCase(currentGoal.getSubskillType())) {
                activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.purpal));
                // For contest goals the coin field shows the overview label instead of a coin
                // count.
                tvCoins.setText(getResources().getString(R.string.overview));
            }

            // Title places the sub-skill name between the FB_TITLE_START and FB_TITLE_END message
            // strings, and the body gives total played, win percentage and rank on three lines.
            title = BaseActivity.messages.getString("FB_TITLE_START") + " " +
                    currentGoal.getSubSkill() + " " +
                    BaseActivity.messages.getString("FB_TITLE_END");

            body = BaseActivity.messages.getString("FB_CONTENT_TOTAL") + " " +
                    currentGoal.getTotalPlayed() + "\n" +
                    BaseActivity.messages.getString("FB_WIN_PERCENTAGE") +
                    " " + currentGoal.getWinPercentage() + "\n" +
                    BaseActivity.messages.getString("FB_LBD_RANK") +
                    " " + currentGoal.getRank();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public void navigateBack() {
        try {
            // An open drawer is closed first, and only a later back press leaves the screen.
            if (activityRef.drawer.isDrawerOpen(GravityCompat.START)) {
                activityRef.drawer.closeDrawer(GravityCompat.START);
            } else {
                // A "title" argument containing "profile_call" returns to the profile screen; any
                // other case goes to the dashboard with the "AboutUs" title.
                if (getArguments() != null && getArguments().getString("title") != null
                        && getArguments().getString("title").contains("profile_call")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "ProfileActivity");
                    Fragment profileFragment = new ProfileFragment();
                    FragmentTransaction ft = VelvavelDialogFragment.fragmentManager.beginTransaction();
                    profileFragment.setArguments(bundle);
                    ft.replace(R.id.container, profileFragment);
                    ft.commit();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "AboutUs");
                    Fragment dashboardFragment = new DashboardFragment();
                    FragmentTransaction ft = VelvavelDialogFragment.fragmentManager.beginTransaction();
                    dashboardFragment.setArguments(bundle);
                    ft.replace(R.id.container, dashboardFragment);
                    ft.commit();
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    // =====================================
    // PUBLIC METHODS
    // =====================================
    public void openResult() {
        // Opens the result screen only when stored summary questions exist and the first one's
        // goal id equals the current sub-skill id; otherwise it shows the play-now prompt.
        try {
            String xactGoal, goalId;
            goalId = currentGoal.getSubSkillId();
            // Stored summary questions decide the path. The result screen opens only if the first
            // entry's goal id equals the current sub-skill id.
            UserQuestionVO[] summeryQ = BaseActivity.keyValueStore.getUserQuestions("summery");

            if (summeryQ != null && summeryQ.length > 0) {
                xactGoal = summeryQ[0].getGoalId();

                // Exact, case-sensitive match, unlike the case-insensitive lookup in onCreateView.
                if (xactGoal.equals(goalId)) {
                    // Stores the goal in the application before switching to the result screen.
                    BaseActivity.application.setGoal(currentGoal);

                    final FragmentTransaction ft = VelvavelDialogFragment.fragmentManager.beginTransaction();
                    ft.replace(R.id.container, new ResultFragment());
                    ft.commit();
                } else {
                    GameFlow.showPlayNowPrompt(
                            currentGoal, selectedIndex, BaseActivity.application, activityRef);
                }
            } else {
                GameFlow.showPlayNowPrompt(
                        currentGoal, selectedIndex, BaseActivity.application, activityRef);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * ButterKnife links these four view ids to this method when binding in onCreateView.
     */
    @OnClick({R.id.iv_share, R.id.rl_coins, R.id.ll_leaderboard, R.id.btnPlay})
    public void onClick(android.view.View view) {
        try {
            Fragment profileFragment;

            switch (view.getId()) {
                case R.id.iv_share:
                    // Show menu
                    PopupMenu popup = new PopupMenu(activityRef, view);
                    popup.getMenuInflater().inflate(R.menu.performance_grid_sheet, popup.getMenu());

                    // Menu items are hidden by position, so these indexes depend on the item order
                    // in performance_grid_sheet: contest goals hide item 0, all others hide items
                    // 0 and 3.
                    if ("contest".equalsIgnoreCase(currentGoal.getSubskillType())) {
                        popup.getMenu().getItem(0).setVisible(false);
                    } else {
                        popup.getMenu().getItem(0).setVisible(false);
                        popup.getMenu().getItem(3).setVisible(false);
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Every menu choice is handled in onMenuAction and counted as
                            // consumed.
                            onMenuAction(item.getItemId());
                            return true;
                        }
                    });

                    // Force the popup to show item icons through its internal helper
                    try {
                        // Reads PopupMenu's private field "c" by reflection and calls
                        // setForceShowIcon(true) on it; if any step fails, the catch shows the
                        // popup without forced icons, and its break skips the later show, so the
                        // popup is shown once either way.
                        Field fMenuHelper = PopupMenu.class.getDeclaredField("c");
                        fMenuHelper.setAccessible(true);
                        Object menuHelper = fMenuHelper.get(popup);
                        Class[] argTypes = new Class[]{boolean.class};
                        menuHelper.getClass().getDeclaredMethod(
                                "setForceShowIcon", argTypes).invoke(menuHelper, true);
                    } catch (Exception e) {
                        popup.show();
                        break;
                    }

                    popup.show();
                    break;
                case R.id.ll_leaderboard:
                    openLeaderboard();
                    break;
                // For "test" goals the coins area opens the purchase screen for this sub-skill;
                // for other goals it shows the overview dialog, and only when there is a
                // connection.
                case R.id.rl_coins:
                    try {
                        if ("test".equalsIgnoreCase(currentGoal.getSubskillType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("deep_linking", currentGoal.getSubSkillId());
                            profileFragment = new PurchaseFragment();

                            FragmentTransaction ft = VelvavelDialogFragment.fragmentManager.beginTransaction();
                            profileFragment.setArguments(bundle);
                            ft.replace(R.id.container, profileFragment);
                            ft.commit();
                        } else {
                            if (VelvavelDialogFragment.checkConnection(activityRef)) {
                                String title = "OVERVIEW";
                                String message = currentGoal.getContestDetails();
                                showRulesDialog(title, message);
                            }
                        }
                    } catch (Exception e) {
                        AppLog.logException("Velvavel", e);
                    }
                    break;
                case R.id.btnPlay:
                    // Needs a connection; an active sub-skill ("Y") starts the game in "test"
                    // mode, otherwise a message dialog explains that play is not available.
                    if (checkConnection(activityRef)) {
                        if ("Y".equalsIgnoreCase(currentGoal.getSubskillActive())) {
                            GameFlow.startGame(currentGoal, selectedIndex, BaseActivity.application, activityRef, "test");
                        } else {
                            // A dialog is not shown over an activity that is finishing.
                            if (!activityRef.isFinishing()) {
                                // The ProgressDialog only serves as a window: its content is
                                // replaced by a custom layout on a transparent background.
                                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_message_with_ok);

                                CirculerTextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                                tvLoading.setText(BaseActivity.messages.getString("PLAY_INACTIVITY"));

                                Button btnOk = (Button) dialog.findViewById(R.id.tv_ok);
                                btnOk.setOnClickListener(new android.view.View.OnClickListener() {

                                    @Override
                                    public void onClick(android.view.View v) {
                                        dialog.dismiss();
                                    }

                                });

                                dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

                                    @Override
                                    public boolean onKey(android.content.DialogInterface arg0, int keyCode,
                                                         android.view.KeyEvent event) {
                                        // Back dismisses the dialog on key release; returning
                                        // false lets the event continue to default handling.
                                        if (event.getAction() == android.view.KeyEvent.ACTION_UP && keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                AppLog.logException("Velvavel", e);
                                            }
                                        }
                                        return false;
                                    }
                                });

                                dialog.show();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void onMenuAction(int itemId) {
        // Handles the item ids from the share popup built in onClick.
        switch (itemId) {
            case R.id.rules:
                try {
                    // Shows the goal's contest rules as HTML in the rules dialog.
                    String title1 = "RULES";
                    String message1 = currentGoal.getContestRules();
                    showRulesDialog(title1, message1);
                } catch (Exception e) {
                    AppLog.logException("Velvavel", e);
                }

                break;
            case R.id.summary:
                try {
                    // Same path as the summary flow: the result screen or the play-now prompt.
                    openResult();
                } catch (Exception e) {
                    AppLog.logException("Velvavel", e);
                }

                break;
            case R.id.overview:
                try {
                    String title = "OVERVIEW";
                    String message = currentGoal.getContestDetails();
                    showRulesDialog(title, message);
                } catch (Exception e) {
                    AppLog.logException("Velvavel", e);
                }

                break;
            case R.id.share:
                try {
                    VelvavelDialogFragment.checkConnection(activityRef);
                } catch (Exception e) {
                    AppLog.logException("Velvavel", e);
                }

                break;
        }
    }

    /**
     * Shows a full-screen dialog whose WebView renders the message as HTML under the given title;
     * nothing is shown while the activity is finishing.
     */
    public final void showRulesDialog(String title, String message) {
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                // Background is a grey with AA alpha, so the screen behind shows through.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AAcccccc")));
                dialog.setContentView(R.layout.dialog_rules);

                if (dialog != null) {
                    dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                }

                WebView web_rules = (WebView) dialog.findViewById(R.id.web_rules);
                // The message goes into the HTML as it is, so any markup in it is rendered; the
                // div sets black text.
                String text = "<div style=\"color:#000000 ;  \">" + message + " </div>";
                // Loads the markup with empty base and history URLs, as UTF-8 text/html.
                web_rules.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
                web_rules.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                // Single-column layout with far zoom fits the text to the dialog width.
                web_rules.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                CirculerTextView tvHeader = (CirculerTextView) dialog.findViewById(R.id.tv_header);
                tvHeader.setText(title);

                ImageView btnOk = (ImageView) dialog.findViewById(R.id.tv_ok);
                btnOk.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                    }

                });

                dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(android.content.DialogInterface arg0, int keyCode, android.view.KeyEvent event) {
                        // Back closes the dialog on key release, and returning false leaves the
                        // event to default handling.
                        if (event.getAction() == android.view.KeyEvent.ACTION_UP && keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });

                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Returns whatever is held in the static sharedInstance field.
     */
    public static AppPaths getSharedInstance() {
        return sharedInstance;
    }


}
