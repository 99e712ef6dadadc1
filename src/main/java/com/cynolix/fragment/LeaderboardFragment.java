/*
 * Shows leaderboards for the player's two-player goals: a goal spinner, three tabs (business unit,
 * function unit and global), a row of weekly, monthly and all-time buttons, a top-three podium and
 * a full-list dialog. onCreateView filters the goals and builds the spinner, tab strip and
 * listeners. A spinner selection runs onItemSelected, then setupTabs, then loadData. loadData
 * reuses a response stored in BaseActivity.keyValueStore when it is at most 15 minutes old, and
 * otherwise calls fetchLeaderboard, which posts the request and stores the reply. The fields
 * subSkillId, period, currentType, functionUnit and businessUnit are written by the spinner, tab
 * and period handlers and read when each request is built.
 */
package com.cynolix.fragment;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.velvavel.adapter.LeaderboardPagerAdapter;
import app.base.BaseActivity;
import app.game.CircleTransformation;
import app.game.UserSummaryActivity;
import app.model.Event;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.LoginActivity;
import com.cynolix.adapter.LeaderboardAdapter;
import com.cynolix.adapter.LeaderboardAllAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.DataVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.LeaderVO;
import com.cynolix.vo.LeaderboardDataVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the listener for the goal spinner and, through onItemClick, receives row taps from the
 * leaderboard list adapters.
 */
public class LeaderboardFragment extends VelvavelDialogFragment implements
        AdapterView.OnItemSelectedListener, LeaderboardAdapter.OnLeaderClickListener {
    /**
     * Lists the subskill names of the two-player goals in the same order as twoPlayerGoals, so a
     * spinner position indexes that list directly.
     */
    @BindView(R.id.spinnerGoal) public transient Spinner spinnerGoals;
    /**
     * The three period buttons. selectPeriod and onCreateView give the active one the orange oval
     * and check icon and give the others the gray oval.
     */
    @BindView(R.id.tv_alltime) public transient CirculerTextView tvAllTime;
    @BindView(R.id.tv_monthly) public transient CirculerTextView tvMonthly;
    @BindView(R.id.tv_weekly) public transient CirculerTextView tvWeekly;
    /**
     * Shows the current player's name from playerInfo.
     */
    @BindView(R.id.tv_username) public transient CirculerTextView tvUserName;
    /**
     * Stays visible when the profile image URL is empty or the Picasso load fails, and is made
     * invisible once the load succeeds.
     */
    @BindView(R.id.tvUserLetterlbd) public transient ImageView ivDefaultImage;
    @BindView(R.id.ivlbdImage) public transient ImageView ivUserImage;
    @BindView(R.id.iv_tooltip) public transient ImageView ivTooltip;
    /**
     * Podium avatars. image1 is first place and uses circle_orange, while the second and third
     * places use circle_username_orange.
     */
    @BindView(R.id.image1) public transient ImageView image1;
    @BindView(R.id.image2) public transient ImageView image2;
    @BindView(R.id.image3) public transient ImageView image3;
    /**
     * Podium score labels, filled from each entry's total score by setTopEntry.
     */
    @BindView(R.id.tvone) public transient CirculerTextView tvOne;
    @BindView(R.id.tvtwo) public transient CirculerTextView tvTwo;
    @BindView(R.id.tvthree) public transient CirculerTextView tvThree;
    /**
     * Podium initials labels. They are hidden when an avatar image loads and show the player's
     * initials otherwise.
     */
    @BindView(R.id.tvUser1) public transient CirculerTextView tvUser1;
    @BindView(R.id.tvUser2) public transient CirculerTextView tvUser2;
    @BindView(R.id.tvUser3) public transient CirculerTextView tvUser3;
    /**
     * The player's own rank. It is hidden before each network parse and is shown only for a
     * response with status "201".
     */
    @BindView(R.id.tv_rank) public transient CirculerTextView tvRank;
    /**
     * Holds the three leaderboard pages. Its current item is set to 0, 1 or 2 to match
     * currentType.
     */
    @BindView(R.id.viewpagerlbd) public transient ViewPager viewPager;
    @BindView(R.id.tabslbd) public transient TabLayout tabLayout;
    /**
     * The "view all" label, routed through onClick to refreshLeaderboard and the full-list dialog.
     */
    @BindView(R.id.text_view_all) public transient CirculerTextView tvAllLeaderboard;
    // Bound only by LeaderboardNewFragment_ViewBinding (the flat-tab layout).
    public transient RelativeLayout rlFun, rlBus, rlAll;
    public transient CirculerTextView tvFun, tvBus, tvAll, tvLeaderBoard;
    public transient View viewFun, viewBus, viewAll;
    public transient ListView listLeaderboard;

    /**
     * Built fresh in showTopThree and indexed 0 to 2 by place. setTopEntry and its Picasso
     * callbacks read them, so they must be assigned before any slot is filled.
     */
    public CirculerTextView[] topScoreViews, topNameViews;
    public ImageView[] topImageViews;
    /**
     * Taken from the application session in onCreateView. Its name and category are handed to
     * LeaderboardAllAdapter.
     */
    public transient Event session;
    /**
     * The last spinner position chosen, passed to the pager adapter in setupTabs.
     */
    public transient int selectedPosition;
    /**
     * subSkillId is the id of the chosen goal and is null until the spinner reports a selection.
     * It keys the cache and is sent as subskill_id. domainColor is the chosen goal's colour and is
     * copied onto each list row.
     */
    public transient String subSkillId, domainColor;
    /**
     * The goals whose game type is two_player and whose id is not "0" or empty, in spinner order.
     */
    public List<Goal> twoPlayerGoals;
    public transient Goal[] allGoals;
    /**
     * Rebuilt on every full-list or placeholder dialog and handed to LeaderboardAllAdapter.
     */
    public ArrayList<LeaderVO> leaderList;
    /**
     * Screen width in pixels, read in onCreateView and passed to UserSummaryActivity.loadSummary.
     */
    public transient int screenWidth;
    public transient LeaderVO leaderItem;
    /**
     * Set only by storeLeaderboardData after a fetchLeaderboardData reply, and read back through
     * getLeaderboardData.
     */
    public transient LeaderboardDataVO leaderboardData;
    public transient Goal selectedGoal;
    /**
     * Sent as l_type on every request. It starts at WEEKLY to match the button state set in
     * onCreateView, and onDestroy clears the cache when it differs.
     */
    public transient String period = "WEEKLY";
    /**
     * currentType holds the business unit name, the function unit name or the global_txt string,
     * and it picks the tab and the request filter. functionUnit and businessUnit come from
     * playerInfo, falling back to "FUNCTION" and "BUSINESS" when empty.
     */
    public transient String currentType,functionUnit,businessUnit;
    public static AppPaths appPaths;

    /**
     * Replaced on each setupTabs call, so it always belongs to the goal most recently selected.
     */
    public static LeaderboardPagerAdapter pagerAdapter;
    /**
     * Tab labels in tab order: business unit, function unit, then "ALL". This matches indices 0, 1
     * and 2 used by the tab listener and the setCurrentItem mapping.
     */
    public List<String> tabTypes = new ArrayList<>();
    /**
     * The length of the longer unit name, given to the pager adapter. For example, "Sales" (5) and
     * "Engineering" (11) give 11.
     */
    public int maxNameLength;

    public static AppPaths getAppPaths() {
        return appPaths;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next visit starts on Weekly, so boards cached for another period go now.
        if (!"WEEKLY".equalsIgnoreCase(period)) {
            BaseActivity.keyValueStore.clearLeaderboard();
        }
    }

    /**
     * Registers this fragment as activityRef.activeFragment and installs the key handling on getView().
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Lets the activity know this fragment is the one on screen.
            activityRef.activeFragment = this;
            if (getView() != null) {
                // getView() must be focusable in touch mode and hold focus, or the key listener below
                // receives no events.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                // The listener returns true for every key and action, so this view consumes all
                // keys it sees. Volume changes are therefore applied by hand through the
                // activity's AudioManager with an audible click, and only on ACTION_DOWN.
                getView().setOnKeyListener((_view, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back is routed to handleBack instead of the default back-stack pop.
                        handleBack();
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_PLAY_SOUND);
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_PLAY_SOUND);
                    }
                    return true;
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Offered when the player has no two-player goal. Yes clears premium, opens LoginActivity with
     * extras asking to add a skill, and finishes the current activity. No replaces the container
     * with a DashboardFragment titled "Contribute".
     */
    public final void showExitDialog() {
        ProgressDialog loadProgressDialog;
        AppLog.logDebug("Velvavel", "showExitDialog start");
        try {
            // Showing a dialog over a finishing activity can throw, so nothing is shown in that
            // case.
            if (!activityRef.isFinishing()) {
                loadProgressDialog = ProgressDialog.show(activityRef, "", "", true);
                loadProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                // The progress dialog's default spinner is replaced by the custom yes/no layout.
                // The button lookups below depend on tv_loading, tv_yes and tv_no existing in that
                // layout.
                loadProgressDialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tvDialog = (CirculerTextView) loadProgressDialog
                        .findViewById(R.id.tv_loading);
                tvDialog.setText(BaseActivity.messages.getString("CONTEST_ALERT"));
                Button tvYesBtn = (Button) loadProgressDialog.findViewById(R.id.tv_yes);
                tvYesBtn.setText(BaseActivity.messages.getString("ADD_GOAL_TXT"));
                tvYesBtn.setOnClickListener(v -> {
                    loadProgressDialog.dismiss();
                    BaseActivity.application.setPremium(false);
                    Intent intent = new Intent(activityRef,
                            LoginActivity.class);
                    intent.putExtra("comingFromLoginDetails", false);
                    intent.putExtra("ADD SKILL", true);
                    intent.putExtra("is_back", false);
                    activityRef.startActivity(intent);
                    activityRef.finish();
                });
                Button tvNoBtn = (Button) loadProgressDialog.findViewById(R.id.tv_no);
                tvNoBtn.setText(BaseActivity.messages.getString("CANCEL"));
                tvNoBtn.setOnClickListener(v -> {
                    loadProgressDialog.dismiss();
                    Bundle args = new Bundle();
                    args.putString("title", "Contribute");
                    Fragment fragment = new DashboardFragment();
                    FragmentTransaction transaction = httpClient.beginTransaction();
                    fragment.setArguments(args);
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                });
                loadProgressDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    /**
     * Uses the current subSkillId and period. The reply opens the full-list dialog and does not
     * touch the podium.
     */
    public void refreshLeaderboard() {
        try {
            fetchLeaderboardData(subSkillId, period);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final LeaderVO newLeaderVO() {
        return new LeaderVO();
    }

    /**
     * Each period button writes the period field before calling selectPeriod, so later fetches,
     * including retries, send the new l_type.
     */
    @OnClick({R.id.tv_weekly, R.id.tv_monthly, R.id.tv_alltime, R.id.text_view_all})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_weekly:
                    period = "WEEKLY";
                    selectPeriod(period, subSkillId);
                    break;

                case R.id.tv_monthly:
                    period = "MONTHLY";
                    selectPeriod(period, subSkillId);
                    break;

                case R.id.tv_alltime:
                    period = "ALLTIME";
                    selectPeriod(period, subSkillId);
                    break;

                case R.id.text_view_all:
                    refreshLeaderboard();
                    break;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> aView, View view, int position, long id) {
        try {
            // Only the goal spinner is handled. The cast assumes the listener is attached to
            // Spinners alone.
            if (((Spinner) aView).getId() == R.id.spinnerGoal) {
                // The spinner's first child is the view showing the chosen item. If it is not laid
                // out yet (null), the whole selection is skipped, including the goal change.
                AppCompatCheckedTextView spinnetText = (AppCompatCheckedTextView) aView.getChildAt(0);
                if (spinnetText != null) {
                    spinnetText.setTextColor(getResources().getColor(R.color.orange));
                    selectedPosition = position;
                    // The position is valid for twoPlayerGoals because the spinner adapter was
                    // built from that list in the same order.
                    selectedGoal = twoPlayerGoals.get(position);
                    subSkillId = twoPlayerGoals.get(position).getSubSkillId();
                    String tagId = twoPlayerGoals.get(position).getSubSkill();
                    domainColor = twoPlayerGoals.get(position).getColor();
                    // Rebuilds the pager for the new goal and loads its data.
                    setupTabs();
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Creates a three-page pager adapter for the current goal, links it to the tab strip, and
     * replaces each tab with the adapter's custom view. It then picks the starting board type and
     * loads it.
     */
    public final void setupTabs() {
        try {
            pagerAdapter = new LeaderboardPagerAdapter
                    (activityRef.getSupportFragmentManager(),
                            3,businessUnit,functionUnit,subSkillId,domainColor,
                            selectedPosition,tabTypes,maxNameLength);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(pagerAdapter.getTabView(i,appContext));
            }

            //from profile screen
            AppLog.logDebug("Velvavel","type"+ currentType);
            // An "_index" of "profile_call" opens on the global board. Any other value opens on
            // the business unit board.
            if (getArguments().getString("_index")!= null
                    && getArguments().getString("_index").equalsIgnoreCase("profile_call")) {
                currentType = getResources().getString(R.string.global_txt);
            } else {
                currentType = businessUnit;
            }
            // Runs after currentType is set, so the cache key, the request filter and the chosen
            // tab all agree.
            loadData(subSkillId, currentType);
        } catch (Exception e) {
            AppLog.logException("Velvavel",e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> aView) {
        AppLog.logDebug("Velvavel", "");
    }

    /**
     * Posts a leaderboardalltime request with the goal, the current period, the player id and an
     * optional unit filter. On success it saves the raw reply, shows the rank and podium, and
     * moves the pager to the tab for currentType. When offline it only moves the pager.
     */
    public final void fetchLeaderboard(String skillId) {
        try {
            if (checkConnection(activityRef)) {
                final ProgressDialog progressDialog = ProgressDialog.show(activityRef, "", "",
                        true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_message_connecting);
                progressDialog.show();
                ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
                        "leaderboardalltime");
                request.params.put("subskill_id", skillId);
                request.params.put("l_type", period);
                request.params.put("player_id", activityRef.playerInfo.getPlayerId());
                // Global sends no unit. The function unit is sent when currentType equals it and
                // it is not the "FUNCTION" placeholder, and the business unit is handled the same
                // way. For example, functionUnit "Sales" with currentType "Sales" sends
                // function_unit=Sales, while an empty unit becomes "FUNCTION" and the board goes
                // unfiltered. If both units share a name, the function branch wins.
                if (!getResources().getString(R.string.global_txt).equalsIgnoreCase(currentType)) {
                    if(functionUnit.equalsIgnoreCase(currentType) && !functionUnit.equalsIgnoreCase("FUNCTION")) {
                        request.params.put("function_unit", currentType);
                    } else if(businessUnit.equalsIgnoreCase(currentType) && !businessUnit.equalsIgnoreCase("BUSINESS")) {
                        request.params.put("business_unit", currentType);
                    }
                }
                request.method = "Post";
                // The Handler is built on the calling thread's looper, so the reply callback
                // touches views on that same thread.
                new RequestTask(activityRef, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        progressDialog.dismiss();
                        String response = (String) msg.obj;
                        // A null reply or the text "Try again!" counts as failure and offers a
                        // retry.
                        if (response != null && !"Try again!".equalsIgnoreCase(response)) {
                            LeaderboardDataVO leaderboardData = activityRef.responseParser
                                    .parseLeaderboard(response, request);
                            // Kept under the goal and the tab's type for loadData's 15-minute
                            // cache and for the tabs' lists.
                            BaseActivity.keyValueStore.saveLeaderboard(activityRef.playerInfo.getPlayerId(), skillId,
                                    response, currentType, activityRef.dateTimeFormat.format(new Date()));
                            // The rank is hidden first and stays hidden unless the status is "201"
                            // and the rank is non-empty.
                            tvRank.setVisibility(View.GONE);
                            if ("201".equalsIgnoreCase(leaderboardData.getStatus())) {
                                if (!"".equalsIgnoreCase(leaderboardData.getRank())) {
                                    tvRank.setVisibility(View.VISIBLE);
                                    tvRank.setText(leaderboardData.getRank());
                                    if (leaderboardData.getData().length > 0) {
                                        // The podium is only refreshed when rows exist. Otherwise
                                        // the "NA" defaults set by loadData remain.
                                        invokeShowTopThree(LeaderboardFragment.this, leaderboardData);
                                    }
                                } else {
                                    "404".equalsIgnoreCase(leaderboardData.getStatus());
                                }
                            } else {
                                "404".equalsIgnoreCase(leaderboardData.getStatus());
                            }

                            AppLog.logDebug("Velvavel","Type at thst time2"+ currentType);
                            // Global maps to page 2, the function unit to page 1, and anything
                            // else to page 0, following the tabTypes order.
                            if(!getResources().getString(R.string.global_txt).equalsIgnoreCase(currentType)){
                                if(functionUnit.equalsIgnoreCase(currentType)){
                                    viewPager.setCurrentItem(1);
                                } else {
                                    viewPager.setCurrentItem(0);
                                }
                            } else {
                                viewPager.setCurrentItem(2);
                            }
                        } else {
                            showRetryDialog("Slow internet connection. Try again?", 1);
                        }
                        return true;
                    }
                }), 0, "Getting leaderboard").execute(request);
            } else {
                // Offline, no request is sent and no message is shown. The podium keeps the "NA"
                // defaults loadData set.
                AppLog.logDebug("Velvavel","Type at thst time2"+ currentType);
                if(!getResources().getString(R.string.global_txt).equalsIgnoreCase(currentType)){
                    if(functionUnit.equalsIgnoreCase(currentType)){
                        viewPager.setCurrentItem(1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    viewPager.setCurrentItem(2);
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * An open drawer is closed first. Otherwise the container is replaced according to the
     * arguments, checked in order: a deep_linking value containing "All", then an "_index"
     * containing "goal_list", then a title containing "profile_call", then a return to the
     * selected goal.
     */
    public void handleBack() {
        try {
            // Clears the side menu's highlighted item before leaving.
            VelvavelActivity.sliderAdapter.clearSelection();
            if (activityRef.drawer.isDrawerOpen(GravityCompat.START)) {
                activityRef.drawer.closeDrawer(GravityCompat.START);
            } else {
                // This read expects a "deep_linking" argument. Without one the call throws, the
                // catch logs it, and nothing is replaced.
                if (getArguments().getString("deep_linking").contains("All")) {
                    Bundle args = new Bundle();
                    args.putString("title", "ProfileActivity");
                    Fragment fragment = new DashboardFragment();
                    FragmentTransaction transaction = httpClient.beginTransaction();
                    fragment.setArguments(args);
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                } else if (getArguments().getString("_index") != null
                        && getArguments().getString("_index").contains("goal_list")) {
                    Bundle args = new Bundle();
                    args.putString("title", "ProfileActivity");
                    Fragment fragment = new DashboardFragment();
                    FragmentTransaction transaction = httpClient.beginTransaction();
                    fragment.setArguments(args);
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                } else if (getArguments().getString("title")!= null
                        && getArguments().getString("title").contains("profile_call")) {
                    Bundle args = new Bundle();
                    args.putString("title", "ProfileActivity");
                    Fragment fragment = new ProfileFragment();
                    FragmentTransaction transaction = httpClient.beginTransaction();
                    fragment.setArguments(args);
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                } else {
                    // Returns to the goal chosen in the spinner. selectedGoal must already be set,
                    // and "_index" "0" is passed along with the goal id.
                    Bundle args = new Bundle();
                    args.putString("goal", selectedGoal.getSubSkillId());
                    args.putString("_index", "0");
                    // Contest goals go back to GoalDetailsFragment, and every other type goes back
                    // to PerformanceSkillFragment.
                    if ("contest".equalsIgnoreCase(selectedGoal.getSubskillType())) {
                        Fragment fragment = new GoalDetailsFragment();
                        FragmentTransaction transaction = httpClient.beginTransaction();
                        fragment.setArguments(args);
                        transaction.replace(R.id.container, fragment);
                        transaction.commit();
                    } else {
                        Fragment fragment = new PerformanceSkillFragment();
                        FragmentTransaction transaction = httpClient.beginTransaction();
                        fragment.setArguments(args);
                        transaction.replace(R.id.container, fragment);
                        transaction.commit();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Opens the full-list dialog with a single row whose fields are all "NA". onItemClick ignores
     * the "NA" player id, so this row cannot open a summary.
     */
    public final void showAllLeaderboard() {
        Dialog dialog = null;
        try {
            leaderList = new ArrayList<LeaderVO>();
                leaderItem = newLeaderVO();
                leaderItem.setPlayerId("NA");
                leaderItem.setRank("NA");
                leaderItem.setCountry("NA");
                leaderItem.setPlayerName("NA");
                leaderItem.setcLevel("NA");
                leaderItem.setcSubLevel("NA");
                leaderItem.setAvgScore("NA");
            leaderItem.setImage("NA");
                leaderItem.setDomainColor("NA");
                leaderList.add(leaderItem);

            // Theme_Light with no title gives a full-screen light dialog. The inflated layout
            // supplies its own close icon.
            dialog = new Dialog(appContext, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.custom_dialog_leaderboard, null);
            final Dialog finalDialog = dialog;
            ImageView imageViewCross = (ImageView) dialoglayout.findViewById(R.id.imageCross);
            ListView listView = (ListView) dialoglayout.findViewById(R.id.listLeaderboardAll);
            listView.setAdapter(new LeaderboardAllAdapter(getContext(), R.layout.custom_dialog_leaderboard, leaderList,
                    session.getName(), session.getCategory(),this));
            imageViewCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                }
            });
            dialog.setContentView(dialoglayout);
            dialog.show();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Resets all three buttons to the gray, untouched look, then highlights the one matching the
     * period. An unknown period leaves all three gray.
     */
    public final void selectPeriod(String period, String skillId) {
        try {
            tvAllTime.setBackgroundResource(R.drawable.shape_gray_ovel);
            tvAllTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvMonthly.setBackgroundResource(R.drawable.shape_gray_ovel);
            tvMonthly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvWeekly.setBackgroundResource(R.drawable.shape_gray_ovel);
            tvWeekly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvWeekly.setTextColor(Color.parseColor("#5225B5"));
            tvMonthly.setTextColor(Color.parseColor("#5225B5"));
            tvAllTime.setTextColor(Color.parseColor("#5225B5"));
            if (period.equalsIgnoreCase("WEEKLY")) {
                tvWeekly.setBackgroundResource(R.drawable.shape_orange_ovel);
                tvWeekly.setTextColor(Color.parseColor("#FFFFFF"));
                tvWeekly.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
                tvWeekly.setPadding(10, 0, 0, 0);
            } else if (period.equalsIgnoreCase("MONTHLY")) {
                tvMonthly.setBackgroundResource(R.drawable.shape_orange_ovel);
                tvMonthly.setTextColor(Color.parseColor("#FFFFFF"));
                tvMonthly.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
                tvMonthly.setPadding(10, 0, 0, 0);
            } else if (period.equalsIgnoreCase("ALLTIME")) {
                tvAllTime.setBackgroundResource(R.drawable.shape_orange_ovel);
                tvAllTime.setTextColor(Color.parseColor("#FFFFFF"));
                tvAllTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
                tvAllTime.setPadding(10, 0, 0, 0);
            }
            // The cache is kept by tab, not period: boards of the period left behind go, so no tab
            // shows them under this period's button.
            BaseActivity.keyValueStore.clearLeaderboard();
            loadData(skillId, period);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Yes with action 1 retries fetchLeaderboard for the current subSkillId. Any other action, No,
     * or Back only dismisses. A failed fetchLeaderboardData also retries through fetchLeaderboard,
     * which refreshes the podium, not the dialog.
     */
    public final void showRetryDialog(String message, int action) {
        try {
            ProgressDialog loadProgressDialog = ProgressDialog.show(activityRef, "", "", true);
            loadProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            loadProgressDialog.setContentView(R.layout.dialog_message_restart);
            CirculerTextView tvDialog = (CirculerTextView) loadProgressDialog
                    .findViewById(R.id.tv_loading);
            tvDialog.setText(message);
            Button tvYesBtn = (Button) loadProgressDialog.findViewById(R.id.tv_yes);
            tvYesBtn.setOnClickListener(v -> {
                loadProgressDialog.dismiss();
                // Only action 1 triggers the retry.
                if (action != 0 && 1 == action) {
                    invokeFetchLeaderboard(this, getSubSkillId(this));
                }
            });
            Button tvNoBtn = (Button) loadProgressDialog.findViewById(R.id.tv_no);
            tvNoBtn.setOnClickListener(v -> loadProgressDialog.dismiss());
            // Back on key-up dismisses. Returning false lets the dialog's own key handling run as
            // well.
            loadProgressDialog.setOnKeyListener((DialogInterface arg0, int arg1,
                                                 KeyEvent arg2) -> {
                if (arg2.getAction() == KeyEvent.ACTION_UP
                        && arg1 == KeyEvent.KEYCODE_BACK) {
                    try {
                        loadProgressDialog.dismiss();
                    } catch (Exception e) {
                        AppLog.logException("Velvavel", e);
                    }
                }
                return false;
            });
            loadProgressDialog.show();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Resets the avatars and click handlers and then fills one slot per entry for at most three
     * entries. Later entries are counted but ignored. With fewer than three entries, the remaining
     * slots keep the reset look and the "NA" texts that loadData set.
     */
    public final void showTopThree(LeaderboardDataVO leaderboardData) {
        int counter = 0;
        try {
            topScoreViews = new CirculerTextView[]{tvOne, tvTwo, tvThree};
            topNameViews = new CirculerTextView[]{tvUser1, tvUser2, tvUser3};
            topImageViews = new ImageView[]{image1, image2, image3};
            tvUser1.setVisibility(View.VISIBLE);
            tvUser2.setVisibility(View.VISIBLE);
            tvUser3.setVisibility(View.VISIBLE);
            // Clearing listeners stops an empty slot from opening the summary of a player shown
            // there earlier.
            image1.setOnClickListener(null);
            image2.setOnClickListener(null);
            image3.setOnClickListener(null);
            image1.setImageResource(R.drawable.circle_orange);
            image2.setImageResource(R.drawable.circle_username_orange);
            image3.setImageResource(R.drawable.circle_username_orange);
            for (DataVO entry : leaderboardData.getData()) {
                if (counter < 3) {
                    setTopEntry(entry, counter);
                }
                counter++;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Fills podium slot counter (0 to 2) with the score, then the avatar or initials, then a click
     * handler. Slot 0 uses the circle_orange placeholder, and slots 1 and 2 use
     * circle_username_orange.
     */
    public final void setTopEntry(DataVO entry, int counter) {
        try {
            AppLog.logDebug("Velvavel", "counter-" + counter);
            topScoreViews[counter].setText(entry.getTotalScore());

            // An empty image URL skips Picasso and shows initials straight away.
            if (!entry.getImage().equalsIgnoreCase("")) {
                if (counter == 0) {
                    Picasso.with(appContext)
                            .load(entry.getImage())
                            .placeholder(R.drawable.circle_orange)
                            .transform(new CircleTransformation())
                            .into(topImageViews[counter], new Callback() {
                                @Override
                                public void onSuccess() {
                                    topNameViews[counter].setVisibility(View.GONE);
                                }
                                @Override
                                public void onError() {
                                    topImageViews[counter].setImageResource(R.drawable.circle_orange);
                                    topNameViews[counter].setVisibility(View.VISIBLE);
                                    String initials = AppUtils.getInitials(entry.getPlayerName());
                                    topNameViews[counter].setText(initials);
                                }
                            });
                } else {
                    Picasso.with(appContext)
                            .load(entry.getImage())
                            .placeholder(R.drawable.circle_username_orange)
                            .transform(new CircleTransformation())
                            .into(topImageViews[counter], new Callback() {
                                @Override
                                public void onSuccess() {
                                    topNameViews[counter].setVisibility(View.GONE);
                                }
                                @Override
                                public void onError() {
                                    topImageViews[counter].setImageResource(R.drawable.circle_username_orange);
                                    topNameViews[counter].setVisibility(View.VISIBLE);
                                    String initials = AppUtils.getInitials(entry.getPlayerName());
                                    topNameViews[counter].setText(initials);
                                }
                            });
                }
            } else {
                if (counter == 0) {
                    topImageViews[counter].setImageResource(R.drawable.circle_orange);
                } else {
                    topImageViews[counter].setImageResource(R.drawable.circle_username_orange);
                }
                topNameViews[counter].setVisibility(View.VISIBLE);
                String initials = AppUtils.getInitials(entry.getPlayerName());
                topNameViews[counter].setText(initials);
            }
            // Tapping an avatar opens that player's summary for the selected goal, except when the
            // slot is the current player.
            topImageViews[counter].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!entry.getPlayerId().equalsIgnoreCase(activityRef.playerInfo.getPlayerId())) {
                        UserSummaryActivity.loadSummary(BaseActivity.application, activityRef,
                                entry.getPlayerId(), screenWidth, subSkillId);
                    }
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Resets the podium to "NA" and removes its click handlers before choosing between the stored
     * reply and a network fetch. This way a stale podium never shows while a fetch is pending.
     */
    public final void loadData(String skillId, String type) {
        image1.setImageResource(R.drawable.circle_orange);
        image2.setImageResource(R.drawable.circle_username_orange);
        image3.setImageResource(R.drawable.circle_username_orange);
        tvOne.setText("NA");
        tvTwo.setText("NA");
        tvThree.setText("NA");
        tvUser1.setVisibility(View.VISIBLE);
        tvUser2.setVisibility(View.VISIBLE);
        tvUser3.setVisibility(View.VISIBLE);
        tvUser1.setText("NA");
        tvUser2.setText("NA");
        tvUser3.setText("NA");
        image1.setOnClickListener(null);
        image2.setOnClickListener(null);
        image3.setOnClickListener(null);
        try {
            LeaderboardDataVO leaderboardData;
            // Index 1 of the returned array holds the stored response and index 2 its save time. A
            // null response or a null time means a fetch is needed.
            String[] cachedResponse = BaseActivity.keyValueStore.getLeaderboard(skillId, type);
            if (cachedResponse[1] == null) {
                fetchLeaderboard(skillId);
            } else {
                // The current time is formatted in UTC as "yyyy-MM-dd HH:mm:ss" and compared with
                // the stored save time.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (cachedResponse[2] != null) {
                    int minValue = AppUtils.minutesBetween(format.format(new Date()),
                            cachedResponse[2]);
                    AppLog.logDebug("Velvavel", "Min Value" + minValue);
                    // a cached response older than 15 minutes is fetched again
                    if (minValue > 15) {
                        fetchLeaderboard(skillId);
                    } else {
                        // A cache hit is judged by the parsed status. The rank view is shown
                        // here without the non-empty check the network path makes.
                        leaderboardData = activityRef.responseParser
                                .parseLeaderboard(cachedResponse[1], null);
                        if ("201".equalsIgnoreCase(leaderboardData.getStatus())) {
                            tvRank.setVisibility(View.VISIBLE);
                            tvRank.setText(leaderboardData.getRank());
                            if (leaderboardData.getData().length > 0) {
                                showTopThree(leaderboardData);
                            }
                        }
                        AppLog.logDebug("Type at thst time3", type);
                        // Uses the same mapping as fetchLeaderboard: global goes to page 2, the
                        // function unit to page 1, and anything else to page 0.
                        if(!getResources().getString(R.string.global_txt).equalsIgnoreCase(type)){
                            if(functionUnit.equalsIgnoreCase(type)){
                                viewPager.setCurrentItem(1);
                            } else {
                                viewPager.setCurrentItem(0);
                            }
                        } else {
                            viewPager.setCurrentItem(2);
                        }
                    }
                } else {
                    fetchLeaderboard(skillId);
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Inflates and binds the view, takes over the activity header, locks the drawer, and reads the
     * player's goals. With at least one two-player goal it fills the spinner, tab strip and
     * listeners. Otherwise it shows the exit dialog. Failures are logged, and the possibly null
     * view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
            ButterKnife.bind(this, view);
            activityRef = (VelvavelActivity) getActivity();
            // httpClient is the activity's fragment manager. Every container replacement in this
            // class goes through it.
            httpClient = getActivity().getSupportFragmentManager();
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            VelvavelActivity.currentFragment = this;
            activityRef.setDrawerLocked(true);
            session = BaseActivity.application.getSession();
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
            activityRef.headerTxt.setText(BaseActivity.messages.getString("LEADERBORAD"));
            activityRef.getSharedPreferences("com.cynolix",
                    Context.MODE_PRIVATE);
            tvUserName.setText(activityRef.playerInfo.getPlayerName());
            allGoals = activityRef.playerInfo.getGoals();
            DisplayMetrics metrics = new DisplayMetrics();
            activityRef.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            List<String> goals = new ArrayList<String>();
            List<String> goalSkillId = new ArrayList<String>();
            twoPlayerGoals = new ArrayList<Goal>();
            boolean twoPlayerFound = false;
            // The test '"0".contains(id)' is true for "0" and for an empty id, so both are
            // dropped. An id such as "12" is kept when the game type is two_player.
            for (int i = 0; i < allGoals.length; i++) {
                if (!"0".contains(allGoals[i].getSubSkillId())
                        && "two_player".equalsIgnoreCase(allGoals[i].getGameType())) {
                    twoPlayerGoals.add(allGoals[i]);
                    goals.add(allGoals[i].getSubSkill());
                    goalSkillId.add(allGoals[i].getSubSkillId());
                    twoPlayerFound = true;
                }
            }
            AppLog.logDebug("Velvavel", "goals len" + goals.size());
            AppLog.logDebug("Velvavel", "goalSkillId len" + goalSkillId.size());
            for (int i = 0; i < goalSkillId.size(); i++) {
                AppLog.logDebug("Velvavel", "goalSkillId" + goalSkillId.get(i));
            }
            // Without any two-player goal, no spinner, tabs or units are set up, so onItemSelected
            // and setupTabs never run.
            if (twoPlayerFound) {

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                        activityRef,
                        android.R.layout.simple_spinner_dropdown_item, goals);
                spinnerGoals.setAdapter(spinnerArrayAdapter);
                // With no getArguments(), or a deep link containing "All", the app-wide goal is preselected
                // by name when it is a two-player goal with a usable id; otherwise the first entry
                // is selected. A null app-wide goal leaves the spinner as it is. In every other
                // case deep_linking is read as a subskill id and looked up in goalSkillId.
                if (getArguments() == null || getArguments().getString("deep_linking").contains("All")) {
                    Goal goal = BaseActivity.application.getGoal();
                    if(goal!= null) {
                        if (!"0".contains(goal.getSubSkillId())
                                && "two_player".equalsIgnoreCase(goal.getGameType())) {
                            // The goal is matched by subskill name within the filtered list.
                            spinnerGoals.setSelection(goals.indexOf(goal.getSubSkill()));
                        } else {
                            spinnerGoals.setSelection(0);
                        }
                    }
                } else {
                    // Here deep_linking carries a subskill id, and its position in goalSkillId
                    // doubles as the spinner position.
                    spinnerGoals.setSelection(goalSkillId.indexOf(getArguments().getString("deep_linking")));
                }
                // The listener is attached after setSelection. Spinner still reports the chosen
                // item once it is laid out, which starts setupTabs.
                spinnerGoals.setOnItemSelectedListener(this);
                functionUnit = activityRef.playerInfo.getFunctionUnit();
                businessUnit = activityRef.playerInfo.getBusinessUnit();
                // The empty-name placeholders let the request builders recognise "no unit" and
                // skip the filter.
                if (functionUnit.equalsIgnoreCase("")) {
                    functionUnit = "FUNCTION";
                }
                if (businessUnit.equalsIgnoreCase("")) {
                    businessUnit = "BUSINESS";
                }
                currentType = businessUnit;

                // The order here defines tab indices 0, 1 and 2 for the tab listener and the
                // setCurrentItem mapping.
                tabTypes.add(businessUnit);
                tabTypes.add(functionUnit);
                tabTypes.add("ALL");

                int businessUnitStringLength = businessUnit.length();
                int functionUnitStringLength = functionUnit.length();
                maxNameLength = functionUnitStringLength;
                if(businessUnitStringLength > functionUnitStringLength){
                    maxNameLength = businessUnitStringLength;
                }
                // The tab strip's first child is the LinearLayout that holds the tab views. A 1x1
                // gray drawable becomes a thin divider between tabs, inset by 10 pixels.
                LinearLayout linearTabs = ((LinearLayout) tabLayout.getChildAt(0));
                linearTabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.GRAY);
                drawable.setSize(1, 1);
                linearTabs.setDividerPadding(10);
                linearTabs.setDividerDrawable(drawable);

                // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild
                // them.
                viewPager.setOffscreenPageLimit(2);
                // Selecting a tab moves the pager, sets currentType to that tab's board type, and
                // loads it. Reselecting does the same without moving the pager, so a second tap
                // reloads, and the 15-minute cache still applies.
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        AppLog.logDebug("Velvavel","onTabUnselectedTab pos"+tab.getPosition());
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int pos = tab.getPosition();
                        viewPager.setCurrentItem(tab.getPosition());
                        switch (pos){
                            case 0:
                                currentType = businessUnit;
                                AppLog.logDebug("Velvavel","type"+ currentType);
                                invokeLoadData(LeaderboardFragment.this,
                                        getSubSkillId(LeaderboardFragment.this), currentType);
                                break;

                            case 1:
                                currentType = functionUnit;
                                AppLog.logDebug("Velvavel","type"+ currentType);
                                invokeLoadData(LeaderboardFragment.this,
                                        getSubSkillId(LeaderboardFragment.this), currentType);
                                break;

                            case 2:
                                currentType = getResources().getString(R.string.global_txt);
                                AppLog.logDebug("Velvavel","type"+ currentType);
                                invokeLoadData(LeaderboardFragment.this,
                                        getSubSkillId(LeaderboardFragment.this), currentType);
                                break;
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        int pos = tab.getPosition();
                        switch (pos){
                            case 0:
                                currentType = businessUnit;
                                AppLog.logDebug("Velvavel","type"+ currentType);
                                invokeLoadData(LeaderboardFragment.this,
                                        getSubSkillId(LeaderboardFragment.this), currentType);
                                break;

                            case 1:
                                currentType = functionUnit;
                                AppLog.logDebug("Velvavel","type"+ currentType);
                                invokeLoadData(LeaderboardFragment.this,
                                        getSubSkillId(LeaderboardFragment.this), currentType);
                                break;

                            case 2:
                                currentType = getResources().getString(R.string.global_txt);
                                AppLog.logDebug("Velvavel","type"+ currentType);
                                invokeLoadData(LeaderboardFragment.this,
                                        getSubSkillId(LeaderboardFragment.this), currentType);
                                break;
                        }
                    }
                });


                // An empty profile URL shows the default image. Otherwise Picasso loads a circular
                // avatar and toggles the default image on success or failure.
                if ("".equalsIgnoreCase(activityRef.getProfileImageUrl())) {
                    ivDefaultImage.setVisibility(View.VISIBLE);
                } else {
                    Picasso.with(appContext)
                            .load(activityRef.getProfileImageUrl())
                            .placeholder(R.drawable.circle_username_orange)
                            .transform(new CircleTransformation())
                            .into(ivUserImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    AppLog.logDebug("Velvavel", "Success");
                                    ivDefaultImage.setVisibility(View.INVISIBLE);
                                }
                                @Override
                                public void onError() {
                                    AppLog.logDebug("Velvavel", "Error");
                                    ivDefaultImage.setVisibility(View.VISIBLE);
                                    ivUserImage.setVisibility(View.VISIBLE);
                                }
                            });
                }
            } else {
                showExitDialog();
            }
            // The header back arrow takes the same path as the hardware back key.
            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
            AppLog.logDebug("Skill ID", subSkillId);
            // The initial button state shows Weekly as active, matching the period field's
            // starting value.
            tvAllTime.setBackgroundResource(R.drawable.shape_gray_ovel);
            tvAllTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvMonthly.setBackgroundResource(R.drawable.shape_gray_ovel);
            tvMonthly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvMonthly.setTextColor(Color.parseColor("#5225B5"));
            tvAllTime.setTextColor(Color.parseColor("#5225B5"));
            tvWeekly.setBackgroundResource(R.drawable.shape_orange_ovel);
            tvWeekly.setTextColor(Color.parseColor("#FFFFFF"));
            tvWeekly.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
            tvWeekly.setPadding(10, 0, 0, 0);

            ivTooltip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    e.c.a.a.g.j
                            builder = new e.c.a.a.g.j(appContext);
                    builder.a(v);
                    // The tooltip text states the condition for a rank to appear.
                    builder.a(Html.fromHtml("Leaderboard ranks are only visible if you have played more than 2 games and at least one game in the last 1 year"));
                    builder.b(Gravity.START);
                    builder.f(true);
                    builder.c(true);
                    builder.b(true);
                    builder.c(R.dimen.simpletooltip_max_width);
                    builder.a(R.layout.tooltip_custom, R.id.tv_text);
                    builder.a(getResources().getColor(R.color.yellow));
                    builder.d(true);
                    e.c.a.a.g tooltip = builder.a();
                    if (tooltip.g()) {
                        tooltip.e();
                    }
                    tooltip.h();
                }
            });

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return view;
    }

    /**
     * Fetch Leaderboard Data on basis of Leaderboard Type
     */
    public final void fetchLeaderboardData(String subSkillId, String period) {
        try {
            // Offline, nothing happens and no message is shown.
            if (checkConnection(activityRef)) {
                final ProgressDialog progressDialog = ProgressDialog.show(activityRef, "", "",
                        true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_message_connecting);
                progressDialog.show();
                // Same endpoint and unit filter as fetchLeaderboard, but without player_id. The
                // reply is not saved to the cache.
                ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
                        "leaderboardalltime");
                request.params.put("subskill_id", subSkillId);
                request.params.put("l_type", period);
                if (!getResources().getString(R.string.global_txt).equalsIgnoreCase(currentType)) {
                    if(functionUnit.equalsIgnoreCase(currentType) &&
                            !functionUnit.equalsIgnoreCase("FUNCTION")) {
                        request.params.put("function_unit", currentType);
                    } else if(businessUnit.equalsIgnoreCase(currentType)
                            && !businessUnit.equalsIgnoreCase("BUSINESS")) {
                        request.params.put("business_unit", currentType);
                    }
                }
                request.method = "Post";
                new RequestTask(activityRef, new Handler((Handler.Callback) msg -> {
                    progressDialog.dismiss();
                    String response = (String) msg.obj;
                    if (response != null && !"Try again!".equalsIgnoreCase(response)) {
                        LeaderboardDataVO leaderboardData = activityRef.responseParser
                                .parseLeaderboard(response, request);
                        // Kept in the leaderboardData field and read back through
                        // getLeaderboardData.
                        storeLeaderboardData(this, leaderboardData);
                        tvRank.setVisibility(View.GONE);
                        // A "201" reply with rows opens the full list. A "201" reply with no rows,
                        // or any other status, opens the "NA" placeholder dialog.
                        if ("201".equalsIgnoreCase(getLeaderboardData(this).getStatus())) {
                            if (getLeaderboardData(this).getData().length > 0) {
                                showLeaderboardDialog(getLeaderboardData(this));
                            } else {
                                showAllLeaderboard();
                            }
                        }else {
                            showAllLeaderboard();
                        }
                    } else {
                        showRetryDialog("Slow internet connection. Try again?", 1);
                    }
                    return true;
                }), 0, "Getting leaderboard").execute(request);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Static forwarders to the instance methods of the given fragment. The request callbacks and
     * listeners call these instead of the methods directly.
     */
    public static void invokeFetchLeaderboard(LeaderboardFragment leaderboardFragment, String subSkillId) {
        leaderboardFragment.fetchLeaderboard(subSkillId);
    }

    public static void invokeLoadData(LeaderboardFragment leaderboardFragment, String subSkillId, String type) {
        leaderboardFragment.loadData(subSkillId, type);
    }

    /**
     * Stores the parsed reply on the fragment and returns the same object.
     */
    public static LeaderboardDataVO storeLeaderboardData(LeaderboardFragment leaderboardFragment,
                                                         LeaderboardDataVO leaderboardData) {
        leaderboardFragment.leaderboardData = leaderboardData;
        return leaderboardData;
    }

    public static void invokeShowTopThree(LeaderboardFragment leaderboardFragment,
                                          LeaderboardDataVO leaderboardData) {
        leaderboardFragment.showTopThree(leaderboardData);
    }

    public static String getSubSkillId(LeaderboardFragment leaderboardFragment) {
        return leaderboardFragment.subSkillId;
    }

    public static LeaderboardDataVO getLeaderboardData(LeaderboardFragment leaderboardFragment) {
        return leaderboardFragment.leaderboardData;
    }

    public static void invokeShowLeaderboardDialog(LeaderboardFragment leaderboardFragment,
                                                   LeaderboardDataVO leaderboardData) {
        leaderboardFragment.showLeaderboardDialog(leaderboardData);
    }

    public static void invokeShowAllLeaderboard(LeaderboardFragment leaderboardFragment) {
        leaderboardFragment.showAllLeaderboard();
    }

    public static void invokeShowRetryDialog(LeaderboardFragment leaderboardFragment, String message, int action) {
        leaderboardFragment.showRetryDialog(message, action);
    }

    @SuppressLint("SetTextI18n")
    public final void showLeaderboardDialog(LeaderboardDataVO leaderboardData) {
        Dialog dialog = null;
        try {
            if (leaderboardData.data != null) {
                int count = 1;
                leaderList = new ArrayList<LeaderVO>();

                for (int i = 0; i < leaderboardData.data.length; i++) {

                    leaderItem = newLeaderVO();
                    leaderItem.setPlayerId(leaderboardData.data[i].getPlayerId());
                    // The global board keeps the server's ranks. Other boards number the rows in
                    // this method.
                    if (getResources().getString(R.string.global_txt).equalsIgnoreCase(currentType)) {
                        leaderItem.setRank(leaderboardData.data[i].getRank());
                    } else {
                        // equal scores share a rank, the next distinct score takes the next rank
                        if (i > 0) {
                            // Consecutive rows are compared by avgScore, so the rows are expected
                            // in score order. For example, scores 90, 90, 85 and 80 give ranks 1,
                            // 1, 2 and 3.
                            if (leaderboardData.data[i - 1].getAvgScore().equalsIgnoreCase(leaderboardData.data[i].getAvgScore())) {
                                leaderItem.setRank(String.valueOf(count));
                            } else {
                                count++;
                                leaderItem.setRank(String.valueOf(count));
                            }
                        } else {
                            leaderItem.setRank(String.valueOf(count));
                        }
                    }
                    leaderItem.setCountry(leaderboardData.data[i].getPlayerCountry());
                    leaderItem.setPlayerName(leaderboardData.data[i].getPlayerName());
                    leaderItem.setcLevel(leaderboardData.data[i].getcLevel());
                    leaderItem.setcSubLevel(leaderboardData.data[i].getcSublevel());
                    // The row's displayed score is the entry's total score, while the ranking
                    // above compares avgScore.
                    leaderItem.setAvgScore(leaderboardData.data[i].getTotalScore());
                    // A domain id that is not an integer throws NumberFormatException. The catch
                    // below logs it and no dialog appears.
                    leaderItem.setDomainId(Integer.parseInt(leaderboardData.data[i].getDomainId()));
                    leaderItem.setCcName(leaderboardData.data[i].getCcname());
                    leaderItem.setImage(leaderboardData.data[i].getImage());
                    leaderItem.setDomainColor(domainColor);
                    leaderboardData.data[i].getPlayerId().equalsIgnoreCase(session.getCategory());
                    leaderList.add(leaderItem);

                }

                dialog = new Dialog(appContext, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater.inflate(R.layout.custom_dialog_leaderboard, null);
                final Dialog finalDialog = dialog;
                ImageView imageViewCross = (ImageView) dialoglayout.findViewById(R.id.imageCross);
                ListView listView = (ListView) dialoglayout.findViewById(R.id.listLeaderboardAll);
                listView.setAdapter(new LeaderboardAllAdapter(getContext(), R.layout.custom_dialog_leaderboard, leaderList,
                        session.getName(), session.getCategory(), this));
                imageViewCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialog.dismiss();
                    }
                });
                dialog.setContentView(dialoglayout);
                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // appContext is the context used for Picasso loads, dialogs and tab views.
        appContext = context;
    }

    @Override
    public void onItemClick(LeaderVO leaderVO) {
        try {
            if (!leaderVO.getPlayerId().equalsIgnoreCase(activityRef.playerInfo.getPlayerId())
                    && !leaderVO.getPlayerId().equalsIgnoreCase("NA")) {
                UserSummaryActivity.loadSummary(BaseActivity.application, activityRef,
                        leaderVO.getPlayerId(), screenWidth, subSkillId);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel",e);
        }
    }
}
