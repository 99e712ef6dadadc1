/*
 * Drives the main dashboard screen: it sizes the profile, contest, assessment and course bands
 * from the display height, fills them from the stored session and the key-value store, and moves
 * between the dashboard, an all-goals list and a contest-details panel by toggling view
 * visibility. Server calls share one pattern: build an ApiRequest, run it through RequestTask, and
 * read the reply string in a Handler callback, where null or "Try again!" leads to showRetryDialog
 * with an option code naming the call to repeat. Adding a contest is a chain: loadContestData
 * fills selectedContest, etaMessage and subSkillId through showContestDetails, then the continue
 * button runs showTermsDialog, confirmPaymentThenAdd, checkAddPermission and addGoal, and success
 * reloads goals through downloadGoals and refreshDashboard. Three application flags stop repeat
 * work, and each is set or cleared by the matching callback: getEnabled for the goal download,
 * getMuted for updatePlayer and getPaused for loadSessionKey.
 */
package com.cynolix.fragment;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.velvavel.adapter.TextPagerAdapter;
import app.api.ApiResponseParser;
import app.game.CircleTransformation;
import app.game.GameFlow;
import app.game.ProfileActivation;
import app.model.Event;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.base.BaseActivity;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.LoginActivity;
import com.cynolix.adapter.GoalAdapter;
import com.cynolix.customview.BEHorizontalContestLayout;
import com.cynolix.customview.BEHorizontalCourseLayout;
import com.cynolix.customview.BEHorizontalGoalLayout;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.AddGoalVO;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.CoursesTempVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.PlayVO;
import com.cynolix.vo.SkillDataVO;
import com.cynolix.vo.SkillVO;
import com.cynolix.vo.UserQuestionVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Dashboard Fragment class will display current active goals and user details.
 * Menu provided on an active goal will provide options to navigate PerformanceSkillFragment,
 * CoursesFragment and LeaderboardFragment
 * <p>
 * Add button will provide option to add new contest for player
 */
public class DashboardFragment extends VelvavelDialogFragment implements ViewPager.OnPageChangeListener,
        BEHorizontalContestLayout.ContestListener, BEHorizontalGoalLayout.GoalActionListener,
        GoalAdapter.OnItemActionListener, BEHorizontalCourseLayout.CourseListener {
    public static AppPaths tracer;
    /**
     * Read only by the onboarding overlay's click handler: a value of 1 makes that click open
     * showOverlayDialog(2), and any other value just closes the overlay.
     */
    public int onboardingStep;
    @BindView(R.id.btn_overview)
    public transient Button btnOverview;
    @BindView(R.id.btn_rules)
    public transient Button btnRules;
    @BindView(R.id.gridView)
    public transient ListView gridView;
    /**
     * Rebuilt by refreshDashboard, first as one entry per contest goal the player holds, then
     * replaced by the stored contests not listed in subSkillIds.
     */
    public transient SkillDataVO[] contestSkills;
    @BindView(R.id.hgl_contest)
    public transient BEHorizontalContestLayout hglContest;
    @BindView(R.id.hgl_course)
    public transient BEHorizontalCourseLayout hglCourse;
    @BindView(R.id.hgl_goal)
    public transient BEHorizontalGoalLayout hglGoal;
    /**
     * Contest shown in the details panel, set only by showContestDetails from the first item of
     * the server list. onPageSelected, the overview and rules buttons, the continue flow,
     * confirmPaymentThenAdd and addGoal all read it, so they rely on showContestDetails having run
     * first.
     */
    public transient SkillDataVO selectedContest;
    @BindView(R.id.tv_default_image)
    public transient ImageView ivDefaultImage;
    @BindView(R.id.iv_header)
    public transient ImageView ivHeader;
    @BindView(R.id.iv_user_image)
    public transient ImageView ivUserImage;
    @BindView(R.id.iv_edit_icon)
    public transient ImageView ivUserImageEdit;
    /**
     * Filled by loadAssessments from the key-value store after a successful assess call, and used
     * there only to count the skills of type "test".
     */
    public transient SkillDataVO[] allSkills;
    /**
     * Stored course list read by refreshDashboard, where each entry becomes one course tile.
     */
    public SkillDataVO[] courses;
    @BindView(R.id.ll_contest_header)
    public transient LinearLayout llContestHeader;
    @BindView(R.id.li_lets_continue)
    public transient LinearLayout llContinue;
    @BindView(R.id.ll_dashbord)
    public transient RelativeLayout llDashbord;
    public transient GoalAdapter adapter;
    /**
     * Pixel sizes worked out once in onCreateView from the display metrics; refreshDashboard
     * derives the square tile sizes from assessHeight, contestHeight and courseHeight.
     */
    public transient int availableHeight;
    public transient int contentHeight;
    public transient int screenWidth;
    public transient int profileHeight;
    public transient int assessHeight;
    @BindView(R.id.rl_assesment)
    public transient RelativeLayout rlAssess;
    @BindView(R.id.rl_contest)
    public transient RelativeLayout rlContest;
    @BindView(R.id.rl_contest_details)
    public transient RelativeLayout rlContestDetails;
    @BindView(R.id.rlcontest)
    public transient RelativeLayout rlContestTemp;
    @BindView(R.id.rl_course)
    public transient RelativeLayout rlCourse;
    @BindView(R.id.rlcourse)
    public transient RelativeLayout rlCourseTemp;
    @BindView(R.id.rlgoal)
    public transient RelativeLayout rlGoal;
    @BindView(R.id.rl_grid)
    public transient RelativeLayout rlGrid;
    @BindView(R.id.rl_profile)
    public transient RelativeLayout rlProfile;
    public transient int contestHeight;
    @BindView(R.id.sv_goals)
    public transient ScrollView svGoal;
    public transient int courseHeight;
    @BindView(R.id.tv_back)
    public transient CirculerTextView tvBack;
    @BindView(R.id.tv_buss_unit)
    public CirculerTextView tvBussUnit;
    @BindView(R.id.tv_contest_name)
    public transient CirculerTextView tvContent;
    @BindView(R.id.tv_contest)
    public transient CirculerTextView tvContest;
    @BindView(R.id.tv_contest_txt)
    public transient CirculerTextView tvContestTxt;
    @BindView(R.id.tv_contest_continue)
    public transient CirculerTextView tvContinue;
    @BindView(R.id.tv_course)
    public transient CirculerTextView tvCourse;
    @BindView(R.id.tv_emailadd)
    public transient CirculerTextView tvEmail;
    @BindView(R.id.tv_fun_unit)
    public CirculerTextView tvFunUnit;
    @BindView(R.id.tv_mobileno)
    public transient CirculerTextView tvMobile;
    @BindView(R.id.tv_username)
    public transient CirculerTextView tvName;
    @BindView(R.id.tv_see_all)
    public transient CirculerTextView tvSeeAll;
    @BindView(R.id.tv_assesment)
    public transient CirculerTextView tvSkill;
    public transient int gridHeight;
    /**
     * Set by refreshDashboard to the number of counted test goals plus one, and loadAssessments
     * and showAllGoals subtract that one back. Example: two test goals give 3.
     */
    public transient int assessmentCount;
    @BindView(R.id.view_overview)
    public transient View viewOverview;
    @BindView(R.id.view_rules2)
    public transient View viewRules;
    @BindView(R.id.viewPagerContest)
    public transient ViewPager vpContest;
    /**
     * Number of contest goals whose goal id is not "0", counted by refreshDashboard and used to
     * size contestSkills before it is filled.
     */
    public transient int contestCount;
    @BindView(R.id.web_contest)
    public transient WebView webContest;
    /**
     * Target date text set in showContestDetails from the contest's max level; addGoal sends it as
     * expected_date.
     */
    public transient String etaMessage;
    /**
     * Id of the contest in the details panel, set in showContestDetails and sent by
     * checkAddPermission as subskill_id.
     */
    public transient String subSkillId;
    public transient SharedPreferences prefs2;
    /**
     * Comma-terminated list of the held contests' sub skill ids, built in refreshDashboard so that
     * stored contests the player already holds are left out of the rest of the contest row.
     */
    public transient String subSkillIds = "";

    /**
     * Method to create new course object
     *
     * @return CoursesTempVO
     */
    public final CoursesTempVO newCourseItem() {
        CoursesTempVO courseVO = new CoursesTempVO();
        return courseVO;
    }

    /**
     * Method to create new Skill Data Object (used to handle Contests Data)
     *
     * @return new SkillDataVO object
     */
    public final SkillDataVO newSkillData() {
        SkillDataVO skillDataVO = new SkillDataVO();
        return skillDataVO;
    }


    @Override
    public void onDownloadClick() {
        // The download action on the contest row fetches the contest list again, and every parsed
        // reply ends with the dashboard being redrawn.
        loadContests();
    }

    @Override
    public void onActionClick(SkillDataVO skillDataVO) {
        // Replaces the container with GoalDetailsFragment, passing the contest id under "goal" and
        // "0" under "_index"; nothing is added to the back stack, and any failure is only logged.
        try {
            AppLog.logDebug("Velvavel", "Contest Type" + skillDataVO.getGameType());
            Bundle dashboardBundle = new Bundle();
            dashboardBundle.putString("goal", skillDataVO.getId());
            dashboardBundle.putString("_index", "0");
            Fragment fragment = new GoalDetailsFragment();
            FragmentTransaction ft = httpClient.beginTransaction();
            fragment.setArguments(dashboardBundle);
            ft.replace(R.id.container, fragment);
            ft.commit();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    @Override
    public void onAddClick() {
        // Uses choice 1, so declining or pressing back in that dialog redraws the dashboard.
        showAddGoalDialog(1);
    }

    @Override
    public void onAddClick(String id) {
        // Tapping add on a contest tile fetches that contest's details, which open the details
        // panel when the reply status is 201.
        loadContestData(id);
    }

    @Override
    public void onPlayClick2(String assessId) {
        // Both play callbacks and onGoalItemClick share one path: with a connection,
        // openGoalBySubSkill finds the goal by sub skill id and starts it or reports it inactive;
        // without one, this method does nothing more.
        if (checkConnection(activityRef)) {
            openGoalBySubSkill(assessId);
        }
    }

    @Override
    public void onPlayClick(String id) {
        if (checkConnection(activityRef)) {
            openGoalBySubSkill(id);
        }
    }

    @Override
    public void onLearnMoreClick(String courseId) {
        // Opens CoursesFragment for the tapped course, passing its id under "skill_id", the same
        // key navigateFromMenu uses for its courses item.
        try {
            Bundle dashBoardbundle = new Bundle();
            dashBoardbundle.putString("skill_id", courseId);
            Fragment fragment = new CoursesFragment();
            FragmentTransaction ft = httpClient.beginTransaction();
            fragment.setArguments(dashBoardbundle);
            ft.replace(R.id.container, fragment);
            ft.commit();


        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    @Override
    public void onActionClick(String skillId) {
        // Opens PerformanceSkillFragment with the skill id under "goal", the same argument
        // navigateFromMenu sends for its performance item.
        try {
            Bundle fromDashboardBundle = new Bundle();
            fromDashboardBundle.putString("goal", skillId);
            Fragment fragment = new PerformanceSkillFragment();
            FragmentTransaction ft = VelvavelDialogFragment.httpClient.beginTransaction();
            fragment.setArguments(fromDashboardBundle);
            ft.replace(R.id.container, fragment);
            ft.commit();

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    public void onGoalItemClick(String goalId) {
        if (checkConnection(activityRef)) {
            openGoalBySubSkill(goalId);
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Page 0 of the contest pager is the overview tab and any other index is rules; each
        // switch recolours both buttons and their underline views, then reloads the web view with
        // the matching selectedContest HTML wrapped in a black-text div.
        try {
            if (index == 0) {

                btnOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                btnRules.setBackgroundColor(getResources().getColor(R.color.gray));
                viewOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                viewRules.setBackgroundColor(getResources().getColor(R.color.white));
                webContest.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + selectedContest.getContestDetails() + " </div>", "text/html", "utf-8", "");

            } else {
                btnOverview.setBackgroundColor(getResources().getColor(R.color.gray));
                btnRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                viewOverview.setBackgroundColor(getResources().getColor(R.color.white));
                viewRules.setBackgroundColor(getResources().getColor(R.color.purpal));

                webContest.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + selectedContest.getContestRules() + " </div>", "text/html", "utf-8", "");


            }

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    @Override
    public void onPageScrolled(int i1, float f1, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i1) {

    }

    /**
     * Interface Method to handle Fragment view creation
     *
     * @param inflater           LayoutInflater used to inflate resource XML file
     * @param container          view group in which the resource need to inflate
     * @param savedInstanceState Saved Fragment Bundle data
     * @return Inflated View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = null;
        try {
            // ButterKnife.bind has to run before any bound view is touched; it also reassigns the
            // three horizontal layout fields that onAttach filled, so they point at the views of
            // this layout.
            v = inflater.inflate(R.layout.fragment_dashboard, container, false);
            ButterKnife.bind(this, v);

            // activityRef and httpClient are static fields of VelvavelDialogFragment, so these
            // assignments are seen by every other fragment that uses them. Every navigation in
            // this class goes through this httpClient.
            activityRef = (VelvavelActivity) getActivity();
            httpClient = getActivity().getSupportFragmentManager();
            // These changes act on the shared activity: header title, locked drawer, hidden back
            // image and an orange header bar made visible; showContestDetails later hides the bar
            // and refreshDashboard shows it again.
            activityRef.headerTxt.setText(BaseActivity.messages.getString("DASHBOARDTXT"));
            VelvavelActivity.currentFragment = this;
            activityRef.setDrawerLocked(true);
            activityRef.imageViewback.setVisibility(View.GONE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));

            // A RelativeSizeSpan over the range 0 to 1 draws only the first letter at 1.5 times
            // the size; showOnboarding styles its three labels the same way.
            SpannableString spanString = new SpannableString("CONTESTS");
            spanString.setSpan(new RelativeSizeSpan(1.5f), 0, 1, 0);
            tvContest.setText(spanString);

            SpannableString spanString1 = new SpannableString("ASSESSMENTS");
            spanString1.setSpan(new RelativeSizeSpan(1.5f), 0, 1, 0);
            tvSkill.setText(spanString1);

            SpannableString spanString2 = new SpannableString("COURSES");
            spanString2.setSpan(new RelativeSizeSpan(1.5f), 0, 1, 0);
            tvCourse.setText(spanString2);


            GoogleSignInOptions.a_2 gsoBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.q);
            gsoBuilder.b();
            GoogleSignInOptions gso = gsoBuilder.a();
            c.c.a.a.f.g.f_2.a_2 clientBuilder = new c.c.a.a.f.g.f_2.a_2(activityRef);
            clientBuilder.a(c.c.a.a.e.a.a_2.g, gso);
            clientBuilder.a();
            // prefs2 is assigned only here, and onResume() reads it for the "firstrunfordash" flag.
            prefs2 = activityRef.getSharedPreferences("com.cynolix", Context.MODE_PRIVATE);

            // Example with a display 1920 px tall on API 21 or later, if dpToPx gives 210 px for
            // 70 dp: availableHeight 1905, contentHeight 1695, profile 1695*17/100 = 288, each of
            // the three bands 474, list 1406. Multiplying before dividing keeps integer truncation
            // under one pixel per band.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activityRef.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            availableHeight = displaymetrics.heightPixels - 15;
            screenWidth = displaymetrics.widthPixels;
            // Before Lollipop only 50 dp is taken off instead of 70 dp; the percentages are the
            // same in both branches.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                contentHeight = availableHeight - AppUtils.dpToPx(activityRef, 50.0F);
                profileHeight = contentHeight * 17 / 100;
                assessHeight = contentHeight * 28 / 100;
                contestHeight = contentHeight * 28 / 100;
                courseHeight = contentHeight * 28 / 100;
                gridHeight = contentHeight * 83 / 100;
            } else {
                contentHeight = availableHeight - AppUtils.dpToPx(activityRef, 70.0F);
                profileHeight = contentHeight * 17 / 100;
                assessHeight = contentHeight * 28 / 100;
                contestHeight = contentHeight * 28 / 100;
                courseHeight = contentHeight * 28 / 100;
                gridHeight = contentHeight * 83 / 100;
            }


            // The BELOW rules set the stacking: profile at the top, contests under it, assessments
            // under contests and courses under assessments. The list area sits straight under the
            // profile, in the space the contest and assessment bands leave when showAllGoals hides
            // them.
            RelativeLayout.LayoutParams profileParams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, profileHeight);
            profileParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            RelativeLayout.LayoutParams assessParams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, assessHeight);
            assessParams.addRule(RelativeLayout.BELOW, R.id.rl_contest);

            RelativeLayout.LayoutParams contestParams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, contestHeight);
            contestParams.addRule(RelativeLayout.BELOW, R.id.rl_profile);

            RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, courseHeight);
            courseParams.addRule(RelativeLayout.BELOW, R.id.rl_assesment);

            RelativeLayout.LayoutParams listviewParams = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, gridHeight);
            listviewParams.addRule(RelativeLayout.BELOW, R.id.rl_profile);


            rlProfile.setLayoutParams(profileParams);
            rlAssess.setLayoutParams(assessParams);
            rlContest.setLayoutParams(contestParams);
            rlCourse.setLayoutParams(courseParams);
            rlGrid.setLayoutParams(listviewParams);


            // A new parser is attached to the activity each time this view is built; every
            // callback in this class parses through activityRef.responseParser.
            activityRef.responseParser = new ApiResponseParser(appContext);
            BaseActivity.application = (BuildEmployApplication) activityRef.getApplication();


            // Deep links are routed first, and refreshDashboard below still runs afterwards in
            // every case.
            if ((getArguments() != null) && (getArguments().getString("deep_linking") != null)) {
                handleDeepLink(getArguments());
            }

            // Goals are downloaded only when a "title" argument is present and the enabled flag is
            // set; downloadGoals clears that flag on a 201 reply and sets it again on any other
            // parsed status.
            if ((getArguments() != null) && (getArguments().getString("title") != null) && (BaseActivity.application.getEnabled())) {
                downloadGoals();
            }
            refreshDashboard();

            // updatePlayer sets the muted flag on success, so the update is not sent again until a
            // failure clears the flag.
            if (!BaseActivity.application.getMuted()) {
                updatePlayer(activityRef.playerInfo.getPlayerId());
            }

            // loadSessionKey sets the paused flag once keys are stored; its callback also calls
            // updatePlayer while the muted flag is still unset, so the player update can be
            // requested from both places.
            if (!BaseActivity.application.getPaused()) {
                loadSessionKey();
            }

            VelvavelActivity.sliderAdapter.clearSelection();

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);

        }
        return v;
    }

    /**
     * Fragment resume event; shows onboarding on first run and handles hardware keys
     */
    @Override
    public void onResume() {
        super.onResume();
        // The default true makes the onboarding appear on the first resume; the flag is then
        // written false, so it does not appear again while that preference stays stored.
        if (prefs2.getBoolean("firstrunfordash", true)) {
            showOnboarding();
            prefs2.edit().putBoolean("firstrunfordash", false).apply();
        }
        activityRef.activeFragment = this;

        // The key listener is attached only when getView() returns a view.
        if (getView() != null) {
            // Focus is requested so that the root view receives the hardware keys for the listener
            // below.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is acted on at key down; the listener returns true for every key and
                    // action, so the up events and all other keys are consumed here too.
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_BACK) {
                        DashboardFragment.this.handleBack();
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        // Because this listener consumes the volume keys, they are applied to the
                        // activity's AudioManager here, with FLAG_PLAY_SOUND for the feedback
                        // tone.
                        activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                    }
                    return true;
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        AppLog.logDebug("Velvavel", "On Destroy");
        super.onDestroy();
    }

    @OnClick({R.id.btn_overview, R.id.btn_rules, R.id.tv_back, R.id.li_lets_continue, R.id.tv_see_all,
            R.id.iv_share, R.id.iv_action_back, R.id.iv_user_image})
    public void onClick(View v) {
        try {
            // One handler serves all eight bound ids: the share icon and the user image both open
            // ProfileFragment, and tv_back and iv_action_back both redraw the dashboard.
            switch (v.getId()) {
                case R.id.li_lets_continue:
                    // A contest whose question count is "0" gets the launching notice instead of
                    // the add flow; showContestDetails labels that contest "coming soon". Any
                    // other count, an unset one included, goes to showTermsDialog.
                    if ("0".equalsIgnoreCase(selectedContest.getQuestionCount())) {
                        if (!activityRef.isFinishing()) {
                            final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_message_with_ok);

                            // Touching outside closes the notice; back at key up closes it as
                            // well, and returning false lets the dialog's default key handling run
                            // too.
                            dialog.setCanceledOnTouchOutside(true);
                            CirculerTextView tvMessage = dialog.findViewById(R.id.tv_loading);
                            tvMessage.setText(BaseActivity.messages.getString("CONTEST_LAUNCHING"));

                            Button okBtn = dialog.findViewById(R.id.tv_ok);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                        try {
                                            dialog.dismiss();

                                        } catch (Exception ex) {
                                            AppLog.logException("Velvavel", ex);

                                        }
                                    }
                                    return false;
                                }
                            });
                            dialog.show();
                        }

                    } else {
                        showTermsDialog();
                    }
                    break;
                case R.id.iv_share:
                    FragmentTransaction ft1 = VelvavelDialogFragment.httpClient.beginTransaction();
                    ft1.replace(R.id.container, new ProfileFragment());
                    ft1.commit();
                    break;
                case R.id.tv_back:
                    refreshDashboard();
                    break;
                case R.id.btn_overview:

                    // Same recolouring and reload as onPageSelected for index 0, but the pager
                    // page itself is not moved.
                    btnOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                    btnRules.setBackgroundColor(getResources().getColor(R.color.gray));
                    viewOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
                    viewRules.setBackgroundColor(getResources().getColor(R.color.white));
                    webContest.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + selectedContest.getContestDetails() + " </div>", "text/html", "utf-8", "");

                    break;
                case R.id.btn_rules:

                    // Same recolouring and reload as onPageSelected for the rules tab, again
                    // without moving the pager.
                    btnOverview.setBackgroundColor(getResources().getColor(R.color.gray));
                    btnRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                    viewOverview.setBackgroundColor(getResources().getColor(R.color.white));
                    viewRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                    webContest.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + selectedContest.getContestRules() + " </div>", "text/html", "utf-8", "");


                    break;
                case R.id.tv_see_all:
                    showAllGoals();
                    break;

                case R.id.iv_action_back:
                    refreshDashboard();
                    break;
                case R.id.iv_user_image:
                    FragmentTransaction ftUserImg = VelvavelDialogFragment.httpClient.beginTransaction();
                    ftUserImg.replace(R.id.container, new ProfileFragment());
                    ftUserImg.commit();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    /**
     * Handles Backpress action based on Current active Grid view
     */
    public void handleBack() {
        try {


            // Back closes the drawer first; otherwise, from the all-goals list or the contest
            // details, it returns to the dashboard, and only from the plain dashboard does it call
            // VelvavelActivity.restartApp.
            if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
                activityRef.drawer.closeDrawer(Gravity.START);
            } else if (rlGrid.getVisibility() == View.VISIBLE) {
                refreshDashboard();

            } else if (rlContestDetails.getVisibility() == View.VISIBLE) {
                refreshDashboard();

            } else {
                VelvavelActivity.restartApp();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }

    }

    public final void showAddGoalDialog(int msgId) {
        // Asks whether to add a goal: yes closes and runs loadAssessments, while no or back at key
        // up closes and, when msgId is 1, redraws the dashboard. Both shown callers pass 1.
        AppLog.logDebug("Velvavel", "showExitDialog start");
        try {
            if (!activityRef.isFinishing()) {
                final int choice = msgId;
                // ProgressDialog serves as a plain container here and in the other dialogs: it is
                // shown with empty texts, given a transparent window, and its content replaced by
                // a custom layout whose buttons are wired below.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(BaseActivity.messages.getString("ADDGOAL_MSG"));

                Button okBtn = (Button) dialog.findViewById(R.id.tv_yes);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        loadAssessments();
                    }
                });

                okBtn = (Button) dialog.findViewById(R.id.tv_no);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (1 == choice) {
                            refreshDashboard();
                        }
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();
                                if (1 == choice) {
                                    refreshDashboard();
                                }

                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);

                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    public final void showTermsDialog() {
        // Shows the terms for the selected contest: yes goes on to confirmPaymentThenAdd, and the
        // second button, relabelled "VIEW RULES", closes the dialog and switches the details panel
        // to the rules text. No key listener is set, so back falls to the dialog's default
        // handling.
        AppLog.logDebug("Velvavel", "showExitDialog start");
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(BaseActivity.messages.getString("ADDCONTEST_TANDCMSG"));

                Button okBtn = (Button) dialog.findViewById(R.id.tv_yes);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        confirmPaymentThenAdd();
                    }
                });

                okBtn = (Button) dialog.findViewById(R.id.tv_no);
                okBtn.setText("VIEW RULES");
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        // The rules tab is applied through colours and web content only; the
                        // contest pager stays on its current page.
                        btnOverview.setBackgroundColor(getResources().getColor(R.color.gray));
                        btnRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                        viewOverview.setBackgroundColor(getResources().getColor(R.color.white));
                        viewRules.setBackgroundColor(getResources().getColor(R.color.purpal));
                        webContest.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + selectedContest.getContestRules() + " </div>", "text/html", "utf-8", "");


                    }
                });

                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    public final void confirmPaymentThenAdd() {
        try {
            // A payment mode matching "paid" in any case shows the amount and needs a yes before
            // checkAddPermission; any other mode, or a paid contest while the activity is
            // finishing, goes straight to checkAddPermission. Retry option 2 re-enters here, so a
            // paid contest asks again after a failed permission check.
            if ("paid".equalsIgnoreCase(selectedContest.getPaymentMode())
                    && !activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                // The text is prefix, amount and suffix joined by single spaces; an amount of "50"
                // gives the paid-contest text, then 50, then the deduction text.
                tvMessage.setText(BaseActivity.messages.getString("THIS_IS_A_PAID_CONTEST")
                        + " " + selectedContest.getAmount()
                        + " " + BaseActivity.messages.getString("COINS_WILL_BE_DEDUCTED"));

                Button okBtn = (Button) dialog.findViewById(R.id.tv_yes);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        checkAddPermission();
                    }
                });

                Button noBtn = (Button) dialog.findViewById(R.id.tv_no);
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();

                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);

                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            } else {
                checkAddPermission();
            }

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }


    /**
     * Method to download user active goal from server
     */
    public final void downloadGoals() {
        // Goals come back in a login-style reply read by parseLogin: only 201 redraws the
        // dashboard from the session, 404 and 404B wipe local data and finish the app, and other
        // statuses set the enabled flag so the download is tried on a later load.
        if (checkConnection(activityRef)) {

            try {

                // ANDROID_ID is sent as device_id, alongside the logged-in user's stored contact,
                // version and year.
                String android_id = Settings.Secure.getString(VelvavelDialogFragment.appContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);


                Event event = BaseActivity.keyValueStore.getLoggedInUser();
                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlSecond, "goaldetails");

                // When the stored login has neither a contact nor a year, no request is sent. The
                // leaderboard is cleared and the user is marked logged out, a refresh is flagged,
                // and the app is finished.
                if ((null == event.getContact()) && (null == event.getYear())) {
                    BaseActivity.keyValueStore.clearLeaderboard();
                    BaseActivity.keyValueStore.setUserLoggedOut(activityRef.playerInfo.playerId);
                    BaseActivity.application.setEnabled(true);
                    BaseActivity.finishApp();
                } else {
                    Map<String, Object> textParam = apiRequest.params;
                    // The request keys differ from the getter names: username carries getContact,
                    // auth_type getVersion and country_code getYear.
                    textParam.put("username", event.getContact());
                    textParam.put("auth_type", event.getVersion());
                    textParam.put("client_name", "acme");
                    textParam.put("country_code", event.getYear());
                    textParam.put("device_id", android_id);
                    apiRequest.method = "Post";

                    // RequestTask delivers the reply through this callback with message.obj cast
                    // to the response string; returning true marks the message handled.
                    Handler.Callback callback = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            String jsonData = (String) message.obj;
                            if (jsonData != null && !"Try again!".equalsIgnoreCase(jsonData)) {
                                PlayVO playVO = activityRef.responseParser.parseLogin(jsonData, apiRequest);
                                // 201 clears the enabled flag, so onCreateView skips the next
                                // download, and hands the profile and education flags from the
                                // reply to the application before the redraw.
                                if ("201".equalsIgnoreCase(playVO.getStatus())) {
                                    BaseActivity.application.setEnabled(false);
                                    BaseActivity.application.onFlagCleared(playVO.isProfile());
                                    BaseActivity.application.onFlagDismissed(playVO.isEducation());

                                    refreshDashboard();
                                } else if ("404".equalsIgnoreCase(playVO.getStatus())) {
                                    // A 404 removes leaderboard, application data and courses,
                                    // logs the user out, sets the enabled flag and finishes the
                                    // app; 404B takes the same steps in a different order.
                                    BaseActivity.keyValueStore.clearLeaderboard();
                                    BaseActivity.keyValueStore.deleteApplicationData();
                                    BaseActivity.keyValueStore.deleteCourses();
                                    // The user is marked logged out in the local store.
                                    BaseActivity.keyValueStore.setUserLoggedOut(activityRef.playerInfo.playerId);
                                    BaseActivity.application.setEnabled(true);
                                    BaseActivity.keyValueStore.deleteCourses();
                                    BaseActivity.finishApp();
                                } else if ("404B".equalsIgnoreCase(playVO.getStatus())) {
                                    BaseActivity.keyValueStore.clearLeaderboard();
                                    BaseActivity.keyValueStore.deleteApplicationData();
                                    BaseActivity.keyValueStore.setUserLoggedOut(activityRef.playerInfo.playerId);
                                    BaseActivity.application.setEnabled(true);
                                    BaseActivity.keyValueStore.deleteCourses();
                                    BaseActivity.keyValueStore.deleteCourses();
                                    BaseActivity.finishApp();
                                } else {
                                    BaseActivity.application.setEnabled(true);
                                }
                            } else {
                                // A null reply or the "Try again!" text means the request failed;
                                // retry option 0 calls downloadGoals again.
                                showRetryDialog("Slow internet connection. Try again?", 0);
                            }
                            return true;
                        }
                    };
                    new RequestTask(activityRef, new Handler(callback), 1, "Downloading your goals").execute(apiRequest);
                }
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);

            }

        }
    }

    public final void checkAddPermission() {
        // Asks the server whether this player may add the contest in subSkillId. When
        // ProfileActivation reports the profile inactive, no request is made and nothing is shown.
        try {
            boolean isProfile = ProfileActivation.isActive(activityRef);
            if (isProfile) {
                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrl, "canadd");
                Map<String, Object> canAddParams = apiRequest.params;
                canAddParams.put("player_id", activityRef.playerInfo.getPlayerId());
                canAddParams.put("type", "contest");
                canAddParams.put("subskill_id", subSkillId);

                canAddParams.put("skill_auth_type", "acme");
                apiRequest.method = "Post";

                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        String jsonData = (String) message.obj;
                        if (jsonData != null && !"Try again!".equalsIgnoreCase(jsonData)) {
                            CommonResVO commonResVO = activityRef.responseParser.parseCommonResponse(jsonData, apiRequest);
                            // 201 continues to addGoal with an empty skill_auth_key, 406 shows the
                            // server message with an offer to open the profile, and any other
                            // status shows the message alone.
                            if ("201".equalsIgnoreCase(commonResVO.getStatus())) {
                                addGoal("");
                            } else if ("406".equalsIgnoreCase(commonResVO.getStatus())) {
                                showProfilePrompt(commonResVO.getMsg());
                            } else {
                                showMessageDialogAlt(commonResVO.getMsg());
                            }
                        } else {
                            // Retry option 2 restarts at confirmPaymentThenAdd rather than at this
                            // method.
                            showRetryDialog("Slow internet connection. Try again?", 2);
                        }
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(callback), 0, "Processing").execute(apiRequest);
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Checks for new skill tests; opens skill selection when one is available
     */
    public final void loadAssessments() {
        // Runs only with a connection and an active profile; otherwise a yes in showAddGoalDialog
        // ends without anything shown here.
        if (checkConnection(activityRef) && ProfileActivation.isActive(activityRef)) {
            try {
                TelephonyManager tm = (TelephonyManager) activityRef.getSystemService(Context.TELEPHONY_SERVICE);
                // getNetworkCountryIso returns the network country's ISO code in lowercase, sent
                // as is here; loadContests sends the same value uppercased.
                String countryCode = tm.getNetworkCountryIso();
                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlThird, "assess");
                Map<String, Object> textParam = apiRequest.params;
                textParam.put("country", countryCode);
                textParam.put("skill_auth_type", "acme");
                apiRequest.method = "Post";

                Handler.Callback callback = new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message message) {
                        String jsonData = (String) message.obj;
                        if (jsonData != null && !"Try again!".equals(jsonData)) {
                            // storeSkillData saves the reply under type "test"; when the status
                            // passes the "201" check the stored skills are read back and the test
                            // ones counted.
                            CommonResVO commonResVO = activityRef.responseParser.storeSkillData(jsonData, "test", 0, apiRequest);
                            if ("201".contains(commonResVO.getStatus())) {
                                allSkills = BaseActivity.keyValueStore.getSkills();
                                int skillCount = 0;
                                for (SkillDataVO skillDataVO : allSkills) {
                                    if (skillDataVO.getType().equalsIgnoreCase("test")) {
                                        skillCount++;
                                    }
                                }
                                AppLog.logDebug("Velvavel", "assessCount-" + assessmentCount);
                                AppLog.logDebug("Velvavel", "skillCount-" + skillCount);
                                // assessmentCount minus one is the number of test goals held; if
                                // the store has more test skills than that, LoginActivity opens in
                                // skill-adding mode and this activity finishes. Example: two held
                                // goals give assessmentCount 3, and three stored test skills make
                                // 2 < 3 true.
                                if (assessmentCount - 1 < skillCount) {
                                    BaseActivity.application.setSkillsSelected(false);
                                    Intent intent = new Intent(activityRef, LoginActivity.class);
                                    intent.putExtra("comingFromLoginDetails", false);
                                    intent.putExtra("ADD SKILL", true);
                                    intent.putExtra("is_back", false);
                                    activityRef.startActivity(intent);
                                    activityRef.finish();
                                    return true;
                                }
                                // Reached when the store has no more test skills than the player
                                // holds, so a fixed notice says none are new.
                                if (!activityRef.isFinishing()) {
                                    final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.dialog_message_with_ok);

                                    CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                                    tvMessage.setText("There are no new skill tests available at the moment. Please check back later.");

                                    Button okBtn = (Button) dialog.findViewById(R.id.tv_ok);
                                    okBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                                return true;
                            }
                            // A status that fails the check shows the server message under the
                            // ADD_GOAL title; a failed request shows the slow-internet text with
                            // no retry.
                            AppLog.logDebug("Velvavel", commonResVO.getMsg());
                            showMessageDialog(commonResVO.getMsg(), BaseActivity.messages.getString("ADD_GOAL"), activityRef);
                            return true;
                        }
                        showMessageDialog(BaseActivity.messages.getString("SLOW_INTERNET_AVAILABLE"), "Velvavel", activityRef);
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(callback), 1, "Processing").execute(apiRequest);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
                showAlert("Try again!", activityRef);
            }
        }
    }

    public final void addGoal(String skillAuthKey) {

        if (checkConnection(activityRef)) {
            try {
                // playerInfo is reloaded from the session so the player id and auth type sent are
                // current. selectedContest and etaMessage are read below, so showContestDetails
                // must have filled them first.
                activityRef.playerInfo = BaseActivity.application.getSession();

                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrl, "addgoal");


                Map<String, Object> textParam = apiRequest.params;
                textParam.put("player_id", activityRef.playerInfo.getPlayerId());
                textParam.put("domain_id", selectedContest.getDomainId());
                textParam.put("subskill_id", selectedContest.getId());
                // Starting levels are fixed at 1, the target level is the contest's max level
                // passed through AppUtils.scaleCode, and every result counter starts at "0" with
                // strike_rate empty.
                textParam.put("rlevel", 1);
                textParam.put("clevel", 1);
                textParam.put("skill_auth_key", skillAuthKey);
                apiRequest.method = "Post";
                textParam.put("tlevel", AppUtils.scaleCode(selectedContest.getMaxLevel()));
                textParam.put("expected_date", etaMessage);
                textParam.put("points", "0");
                textParam.put("strike_rate", "");
                textParam.put("win_percentage", "0");
                textParam.put("avg_points", "0");
                textParam.put("total_win", "0");
                textParam.put("total_lost", "0");
                textParam.put("total_abandon", "0");
                textParam.put("auth_type", activityRef.playerInfo.getAuthType());
                textParam.put("client_name", "acme");

                Handler.Callback callback = new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message message) {
                        // The continue row is made clickable again whatever the reply is.
                        llContinue.setClickable(true);
                        String jsonData = (String) message.obj;
                        if (jsonData != null && !jsonData.equals("Try again!")) {
                            AppLog.logDebug("Velvavel", jsonData);
                            AddGoalVO addGoalVO = activityRef.responseParser.parseAddGoal(jsonData, apiRequest);
                            // On 201 the application is told a goal was added and goals are
                            // downloaded again, whose own 201 branch redraws the dashboard with
                            // the new contest. Statuses other than 201 and 404A leave the screen
                            // as it is.
                            if ("201".equalsIgnoreCase(addGoalVO.status)) {
                                showMessageDialog(addGoalVO.getMsg(), BaseActivity.messages.getString("ADD_CONTESTS"), activityRef);
                                BaseActivity.application.setGoalAdded(true);
                                downloadGoals();

                            } else if ("404A".equalsIgnoreCase(addGoalVO.getStatus())) {
                                // 404A prepares a plain-text support e-mail whose body holds the
                                // contest id, player id and employee id, for the user to send from
                                // a mail app.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                                intent.putExtra(Intent.EXTRA_SUBJECT, BaseActivity.messages.getString("LAUNCH_SUB"));
                                String msg = "Dear Team,\n\n " + BaseActivity.messages.getString("LAUNCH_CODE_MSG") + selectedContest.getId() + "\n" +
                                        " My player ID is " + activityRef.playerInfo.getPlayerId() + "\n My EMP ID is " + activityRef.playerInfo.getEmpId() + BaseActivity.messages.getString("THANKS_MSG");
                                intent.putExtra(Intent.EXTRA_TEXT, msg);
                                intent.setType("text/plain");
                                List<ResolveInfo> matches = appContext.getPackageManager().queryIntentActivities(intent, 0);
                                ResolveInfo best = null;
                                // Among the apps that accept the send intent, one whose package
                                // ends in ".gm" or whose activity name contains "gmail" is
                                // targeted directly; with several matches the last one wins, and
                                // with none the intent stays implicit.
                                for (final ResolveInfo info : matches)
                                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail"))
                                        best = info;
                                if (best != null)
                                    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                                appContext.startActivity(intent);
                            }
                        } else {
                            // A failed request offers retry option 1, which calls addGoal with an
                            // empty key again.
                            showRetryDialog("Slow internet connection. Try again?", 1);
                        }
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(callback), 1, "Adding new contest").execute(apiRequest);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
                showAlert("Try again!", activityRef);
            }
        }

    }

    /**
     * Connects to server to get contests to display on contest window
     */
    public final void loadContests() {
        // Fetches contests for the network country and stores them; every parsed reply ends with a
        // redraw, either at once or from the OK button, so the contest row shows what the store
        // now holds.
        if (checkConnection(activityRef)) {
            try {
                TelephonyManager tm = (TelephonyManager) activityRef.getSystemService(Context.TELEPHONY_SERVICE);
                String countryCode = tm.getNetworkCountryIso();
                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlThird, "contest");
                Map<String, Object> textParam = apiRequest.params;
                textParam.put("country", countryCode.toUpperCase(Locale.ENGLISH));
                textParam.put("skill_auth_type", "acme");
                apiRequest.method = "Post";

                Handler.Callback callback = new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message message) {
                        String jsonData = (String) message.obj;
                        if (jsonData != null && !"Try again!".equalsIgnoreCase(jsonData)) {
                            // A not-found reply shows NO_NEW_CONTEST and returns before
                            // storeSkills runs; its OK button is what redraws the dashboard.
                            Boolean notFound = activityRef.responseParser.checkContestNotFound(jsonData, apiRequest);
                            if (!activityRef.isFinishing() && notFound) {
                                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_message_with_ok);

                                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                                tvMessage.setText(BaseActivity.messages.getString("NO_NEW_CONTEST"));

                                Button okBtn = (Button) dialog.findViewById(R.id.tv_ok);
                                okBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        refreshDashboard();
                                    }
                                });
                                dialog.show();
                                return true;
                            }
                            // storeSkills saves the list; a true result also shows NO_NEW_CONTEST,
                            // and unlike the branch above the redraw below runs at once, under the
                            // dialog.
                            Boolean check = activityRef.responseParser.storeSkills(jsonData, apiRequest);
                            if (!activityRef.isFinishing() && check) {
                                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_message_with_ok);

                                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                                tvMessage.setText(BaseActivity.messages.getString("NO_NEW_CONTEST"));

                                Button okBtn = (Button) dialog.findViewById(R.id.tv_ok);
                                okBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                            try {
                                                dialog.dismiss();

                                            } catch (Exception ex) {
                                                AppLog.logException("Velvavel", ex);

                                            }
                                        }
                                        return false;
                                    }
                                });
                                dialog.show();
                            }
                            refreshDashboard();
                        } else {
                            // Retry option 3 calls loadContests again, and choosing no with option
                            // 3 still redraws the dashboard.
                            showRetryDialog("Slow internet connection. Try again?", 3);
                        }
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(callback), 1, "Getting contests for you").execute(apiRequest);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);

            }
        }

    }

    /**
     * Starts the goal of the given sub skill, or tells the player it is inactive
     */
    public final void openGoalBySubSkill(String subSkillId) {

        try {
            // Goals are searched by sub skill id, ignoring case, and the loop stops at the first
            // match; with no match nothing happens. A null subSkillId throws on the first
            // comparison and is only logged.
            activityRef.goals = activityRef.playerInfo.getGoals();
            for (int j = 0; j < activityRef.goals.length; j++) {
                if (subSkillId.equalsIgnoreCase(activityRef.goals[j].getSubSkillId())) {
                    Goal goal = activityRef.goals[j];
                    // Only a goal whose active flag is "Y" in any case is started, together with
                    // its index in the goals array; any other value shows the PLAY_INACTIVITY
                    // notice.
                    if (goal.getSubskillActive().equalsIgnoreCase("Y")) {
                        GameFlow.startGame(goal, j, BaseActivity.application, activityRef, "test");
                    } else {
                        if (!activityRef.isFinishing()) {
                            final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                            dialog.setContentView(R.layout.dialog_message_with_ok);
                            CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                            tvMessage.setText(BaseActivity.messages.getString("PLAY_INACTIVITY"));
                            Button okBtn = (Button) dialog.findViewById(R.id.tv_ok);
                            okBtn.setOnClickListener(createDismissListener(dialog));
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_UP &&
                                            keyCode == KeyEvent.KEYCODE_BACK) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception ex) {
                                            AppLog.logException("Velvavel", ex);
                                        }
                                    }
                                    return false;
                                }
                            });
                            dialog.show();
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Handle deeplink routing based on deep_linking data provided by intent object
     *
     * @param bundle Incoming intent extras data
     */
    public final void handleDeepLink(Bundle bundle) {
        try {
            // Switching on a null string throws, which the catch logs; onCreateView calls this
            // only when "deep_linking" is present.
            String deepLinking = bundle.getString("deep_linking");
            switch (deepLinking) {
                // NewGoal asks to add a goal, NewContest only redraws, LastGame resumes the last
                // game, and Help or any unknown value does nothing.
                case "NewGoal":
                    showAddGoalDialog(1);
                    break;
                case "NewContest":
                    refreshDashboard();
                    break;
                case "LastGame":
                    resumeLastGame();
                    break;
                case "Help":
                    break;
                case "PlayNow":
                    // An empty deep_link_skill plays the first goal of type "test" in a fresh
                    // session, or nothing if there is none; a missing deep_link_skill key throws
                    // here and is only logged.
                    if (bundle.getString("deep_link_skill").equalsIgnoreCase("")) {
                        activityRef.playerInfo = BaseActivity.application.getSession();
                        Goal[] goals = activityRef.playerInfo.getGoals();
                        for (Goal goal : goals) {
                            if ("test".equalsIgnoreCase(goal.getSubskillType())) {
                                openGoalBySubSkill(goal.getSubSkillId());
                                break;
                            }
                        }
                    } else {
                        openGoalBySubSkill(bundle.getString("deep_link_skill"));
                    }
                    break;
                default:
                    break;

            }

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    public void resumeLastGame() {
        try {
            // The stored "summery" questions decide whether the last goal's result screen can be
            // reopened or a new game offered.
            BuildEmployApplication application = (BuildEmployApplication) VelvavelDialogFragment.activityRef.getApplication();
            Goal[] goals = VelvavelDialogFragment.activityRef.playerInfo.getGoals();
            UserQuestionVO[] questionVOs = BaseActivity.keyValueStore.getUserQuestions("summery");
            if ((questionVOs != null) && (questionVOs.length > 0)) {
                Goal goal = application.getGoal();
                String subSkillId = goal.getSubSkillId();
                // The match checks whether the first stored question's goal id equals the last
                // goal's subskill id.
                if (questionVOs[0].getGoalId().equals(subSkillId)) {
                    BaseActivity.application.setGoal(goal);
                    // Once the goal is set on the application, two-player games reopen
                    // ResultFragment and all others OnePlrSummaryFragment.
                    if ("two_player".equalsIgnoreCase(goal.getGameType())) {
                        FragmentTransaction ft = VelvavelDialogFragment.httpClient.beginTransaction();
                        ft.replace(R.id.container, new ResultFragment());
                        ft.commit();
                    } else {
                        FragmentTransaction ft = VelvavelDialogFragment.httpClient.beginTransaction();
                        ft.replace(R.id.container, new OnePlrSummaryFragment());
                        ft.commit();
                    }
                } else {
                    // Without a match, or with no stored questions, the player's first goal is
                    // offered through showPlayNowPrompt at index 0; an empty goals array throws
                    // and is logged.
                    GameFlow.showPlayNowPrompt(goals[0], 0, application, activityRef);
                }
            } else {
                GameFlow.showPlayNowPrompt(goals[0], 0, application, activityRef);
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }


    @Override
    public void onAttach(Context context) {
        try {
            super.onAttach(context);
            // appContext is static on VelvavelDialogFragment, so every fragment using it sees this
            // context.
            VelvavelDialogFragment.appContext = context;
            // These instances exist before the view is built; ButterKnife.bind in onCreateView
            // assigns the fields to the layout's views, replacing them.
            hglGoal = new BEHorizontalGoalLayout(context);
            hglContest = new BEHorizontalContestLayout(context);
            hglCourse = new BEHorizontalCourseLayout(context);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    public final TextPagerAdapter createContestAdapter() {
        // A new pager adapter is made each time details are shown, and showContestDetails sets it
        // on vpContest.
        TextPagerAdapter adapter = new TextPagerAdapter(activityRef);
        return adapter;
    }

    @SuppressLint("SetTextI18n")
    public final void showContestDetails(List<SkillDataVO> listvo) {
        try {
            // Only the first item is used; an empty list throws here and is logged before anything
            // on screen has changed.
            selectedContest = listvo.get(0);
            btnOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
            btnRules.setBackgroundColor(getResources().getColor(R.color.gray));
            viewOverview.setBackgroundColor(getResources().getColor(R.color.purpal));
            viewRules.setBackgroundColor(getResources().getColor(R.color.white));
            // Hides the dashboard and the activity header and shows the details panel; handleBack
            // and tv_back undo this through refreshDashboard.
            llDashbord.setVisibility(View.GONE);
            activityRef.rlHeader.setVisibility(View.GONE);
            rlContestDetails.setVisibility(View.VISIBLE);
            // Color.parseColor throws on a malformed colour string, which stops the rest of the
            // setup at this point.
            llContestHeader.setBackgroundColor(Color.parseColor(selectedContest.getColor()));

            tvContent.setText(selectedContest.getName());
            // The label defaults to coming soon and becomes lets continue when the question count
            // is not "0", matching the branch in onClick.
            tvContinue.setText(getResources().getString(R.string.coming_soon));
            if (!"0".equalsIgnoreCase(selectedContest.getQuestionCount()))
                tvContinue.setText(getResources().getString(R.string.lets_continue));
            // The ETA field follows the max level: "1" novice, "2" amateur, "3" pro, "4" champ,
            // anything else novice. Example: level "2" with an amateur ETA of "45" gives
            // formatDateOffset(45); a non-numeric ETA throws NumberFormatException, which the
            // catch logs.
            switch (selectedContest.getMaxLevel()) {
                case "1":
                    etaMessage = AppUtils.formatDateOffset(Integer.parseInt(selectedContest.getNoviceEta()));
                    break;
                case "2":
                    etaMessage = AppUtils.formatDateOffset(Integer.parseInt(selectedContest.getAmateurEta()));
                    break;
                case "3":
                    etaMessage = AppUtils.formatDateOffset(Integer.parseInt(selectedContest.getProEta()));
                    break;
                case "4":
                    etaMessage = AppUtils.formatDateOffset(Integer.parseInt(selectedContest.getChampEta()));
                    break;
                default:
                    etaMessage = AppUtils.formatDateOffset(Integer.parseInt(selectedContest.getNoviceEta()));
                    break;
            }
            subSkillId = selectedContest.getId();
            // Id and date are joined by "#", so contest 12 shows "12#" followed by the formatted
            // date.
            tvContestTxt.setText(selectedContest.getId() + "#" + etaMessage);
            TextPagerAdapter mAdapter = createContestAdapter();
            vpContest.setAdapter(mAdapter);
            vpContest.setCurrentItem(0);
            // This fragment listens to the pager, so a swipe recolours the tabs and swaps the text
            // through onPageSelected.
            vpContest.setOnPageChangeListener(this);

            // The panel opens on the overview text, matching the overview colours set above.
            webContest.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + selectedContest.getContestDetails() + " </div>", "text/html", "utf-8", "");
            // A banner URL is loaded only if it is non-empty and longer than five characters;
            // otherwise, and when loading fails, the bundled banner drawable is shown.
            if (!"".equalsIgnoreCase(selectedContest.getLargeBanner()) && selectedContest.getLargeBanner().length() > 5) {
                Picasso.with(appContext).load(selectedContest.getLargeBanner())
                        .error(R.drawable.banner_xxhdpi)
                        .placeholder(R.drawable.banner_xxhdpi)
                        .into(ivHeader);
            } else {
                Picasso.with(appContext).load(R.drawable.banner_xxhdpi)
                        .into(ivHeader);
            }

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    /**
     * Returns click listener for provided Progress Dialog object
     *
     * @param dialog Reference for Progress Dialog box
     * @return click lister to dismiss provided Progress Dialog
     */
    public final View.OnClickListener createDismissListener(final ProgressDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
    }

    /**
     * Method to show info message to user with retry option
     *
     * @param msg    Message to be shown to user
     * @param option Selected operation option to Yes/No Click Event
     */
    public final void showRetryDialog(String msg, int option) {
        try {
            // Nothing is shown when the activity is finishing, and the failed call is then not
            // repeated.
            if (!activityRef.isFinishing()) {
                final int choice = option;
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView tvMessage = dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(msg);

                Button okBtn = dialog.findViewById(R.id.tv_yes);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Option 0 runs downloadGoals again, 1 runs addGoal(""), 2 runs
                        // confirmPaymentThenAdd, 4 runs loadSessionKey, and any other value runs
                        // loadContests.
                        if (0 == choice) {
                            downloadGoals();
                        } else if (1 == choice) {
                            addGoal("");
                        } else if (2 == choice) {
                            confirmPaymentThenAdd();
                        } else if (3 == choice) {
                            loadContests();
                        } else if (4 == choice) {
                            loadSessionKey();
                        } else {
                            loadContests();
                        }
                    }
                });
                okBtn = dialog.findViewById(R.id.tv_no);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only option 3 redraws on no, so a declined contest reload still leaves
                        // the dashboard filled.
                        if (3 == choice) {
                            refreshDashboard();
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Method Refresh Dashboard activity with most recent updated player model
     */
    public final void refreshDashboard() {
        try {
            // Restores the dashboard view: goal scroll view, contest and assessment bands and main
            // panel visible, list and details panel hidden. It runs after most successful calls
            // and on each back action that leaves a sub view.
            activityRef.headerTxt.setText("Dashboard".toUpperCase());
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            svGoal.setVisibility(View.VISIBLE);
            rlGrid.setVisibility(View.GONE);
            rlContest.setVisibility(View.VISIBLE);
            rlAssess.setVisibility(View.VISIBLE);
            rlContestDetails.setVisibility(View.GONE);
            llDashbord.setVisibility(View.VISIBLE);

            // Player data is read again from the application session each time, so whatever the
            // session holds after downloadGoals or addGoal shows up here.
            activityRef.playerInfo = BaseActivity.application.getSession();
            activityRef.goals = activityRef.playerInfo.getGoals();
            tvName.setText(activityRef.playerInfo.getName());
            tvEmail.setText(activityRef.playerInfo.getEmail());
            tvMobile.setText(activityRef.playerInfo.getEmpId());
            activityRef.tvNotiCount.setText(String.valueOf(activityRef.playerInfo.getNotificationCount()));

            // A non-empty unit name gets its first letter upper-cased, so "sales" becomes "Sales";
            // an empty or null name leaves the previous text.
            if (activityRef.playerInfo.getBusinessUnit() != null && !activityRef.playerInfo.getBusinessUnit().equalsIgnoreCase("")) {
                String fName = activityRef.playerInfo.getBusinessUnit();
                String buss = fName.substring(0, 1).toUpperCase() + fName.substring(1);
                tvBussUnit.setText(buss);
            }

            if (activityRef.playerInfo.getFunctionUnit() != null && !activityRef.playerInfo.getFunctionUnit().equalsIgnoreCase("")) {
                String fName = activityRef.playerInfo.getFunctionUnit();
                String buss = fName.substring(0, 1).toUpperCase() + fName.substring(1);
                tvFunUnit.setText(buss);
            }
            ivUserImageEdit.setColorFilter(VelvavelDialogFragment.appContext.getResources().getColor(R.color.white));

            // An empty profile image URL shows the default image; otherwise Picasso loads a
            // circular version, hiding the default on success and showing both views on error.
            if ("".equalsIgnoreCase(activityRef.getProfileImageUrl())) {
                ivDefaultImage.setVisibility(View.VISIBLE);
            } else {
                Picasso.with(appContext).load(activityRef.getProfileImageUrl()).placeholder(R.drawable.circle_username_orange)
                        .transform(new CircleTransformation()).into(ivUserImage,
                        new Callback() {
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


            // Both counts are rebuilt from the goals: a goal with id "0" is never counted,
            // contests are matched by type "contest" and assessments by type "test".
            contestCount = 0;
            assessmentCount = 0;
            for (Goal goal : activityRef.goals) {
                if (!"0".equalsIgnoreCase(goal.getGoalId()) && "contest".equalsIgnoreCase(goal.getSubskillType())) {
                    contestCount++;
                }
            }
            for (Goal goal : activityRef.goals) {
                if (!"0".equalsIgnoreCase(goal.getGoalId()) && "test".equalsIgnoreCase(goal.getSubskillType())) {

                    // The course band becomes visible once any counted test goal exists; this
                    // method does not hide it again.
                    rlCourse.setVisibility(View.VISIBLE);
                    assessmentCount = assessmentCount + 1;
                }
            }

            // The extra one is the offset that loadAssessments and showAllGoals subtract; with at
            // least one real assessment the count exceeds 1 and See all appears.
            assessmentCount++;

            // Tiles are square, the band height less 39 dp: a 474 px band with 39 dp at 117 px
            // gives 357 px tiles.
            int goalSize = assessHeight - AppUtils.dpToPx(activityRef, 39.0F);
            RelativeLayout.LayoutParams goalLayoutparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            goalLayoutparams.setMargins(15, 20, 15, 20);
            goalLayoutparams.addRule(RelativeLayout.BELOW, R.id.rl_header);
            rlGoal.setLayoutParams(goalLayoutparams);
            // Each refresh empties the row before adding tiles, so repeated calls do not duplicate
            // them.
            hglGoal.removeAllViews();
            int space = screenWidth / 25;
            if (assessmentCount > 1)
                tvSeeAll.setVisibility(View.VISIBLE);
            subSkillIds = "";

            if (assessmentCount >= 1) {
                for (Goal goal : activityRef.goals) {

                    // Goal tiles are added in goals order: each goal of type "test" and each goal
                    // whose id is "0".
                    if ("test".equalsIgnoreCase(goal.getSubskillType())) {
                        hglGoal.addGoal(goal, goalSize, goalSize, DashboardFragment.this);
                    }

                    if ("0".equalsIgnoreCase(goal.getGoalId())) {
                        hglGoal.addGoal(goal, goalSize, goalSize, DashboardFragment.this);
                    }

                }
            }

            int contestSize = contestHeight - AppUtils.dpToPx(activityRef, 39.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 20, 15, 20);
            params.addRule(RelativeLayout.BELOW, R.id.rl_headercontest);
            rlContestTemp.setLayoutParams(params);
            hglContest.removeAllViews();
            contestSkills = BaseActivity.keyValueStore.getContestSkillsExcluding(subSkillIds);
            space = screenWidth / 25;
            // The array holds exactly contestCount slots because the loop below uses the same
            // condition as the count above.
            contestSkills = new SkillDataVO[contestCount];

            subSkillIds = "";
            int n = 0;
            for (Goal goal : activityRef.goals) {
                if (!"0".equalsIgnoreCase(goal.getGoalId()) && "contest".equalsIgnoreCase(goal.getSubskillType())) {
                    contestSkills[n] = newSkillData();
                    contestSkills[n].setDomainId(goal.getDomainId());
                    contestSkills[n].setLogo(goal.getSubskillLogo());
                    contestSkills[n].setId(goal.getSubSkillId());
                    contestSkills[n].setPromoText2(goal.getPromoText2());
                    contestSkills[n].setName(goal.getSubSkill());
                    contestSkills[n].setPromoText1(goal.getPromoText1());
                    contestSkills[n].setContestAdded("Y");
                    contestSkills[n].setActive(goal.getSubskillActive());
                    contestSkills[n].setColor(goal.getColor());
                    contestSkills[n].setEndDate(goal.getSubskillEndDate());
                    contestSkills[n].setGameType(goal.getGameType());
                    AppLog.logDebug("Velvavel", goal.getSubskillActive());
                    hglContest.addContest(contestSkills[n], contestSize, contestSize, DashboardFragment.this);
                    // Builds a comma-terminated id list, e.g. "12,15,", that is passed to
                    // getContestSkillsExcluding below.
                    subSkillIds += goal.getSubSkillId() + ",";
                    n++;
                }
            }


            // Stored contests whose ids are not in subSkillIds follow the held ones, so the row
            // shows the player's contests first and the others after.
            contestSkills = BaseActivity.keyValueStore.getContestSkillsExcluding(subSkillIds);
            if (contestSkills.length > 0) {
                for (SkillDataVO skillDataVO : contestSkills) {
                    hglContest.addContest(skillDataVO, contestSize, contestSize, DashboardFragment.this);
                }
            }
            // A blank contest with id "0" is appended as the last tile of the row on each refresh.
            addPlaceholderContest(contestSize, contestSize);

            int courseSize = courseHeight - AppUtils.dpToPx(activityRef, 39.0F);
            RelativeLayout.LayoutParams coursePrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            coursePrams.setMargins(15, 20, 15, 20);
            coursePrams.addRule(RelativeLayout.BELOW, R.id.rl_headercourse);
            rlCourseTemp.setLayoutParams(coursePrams);
            hglCourse.removeAllViews();
            // Each stored course becomes a CoursesTempVO with an empty image, its own id also used
            // as the skill id.
            courses = BaseActivity.keyValueStore.getCourses();
            for (SkillDataVO courseVO : courses) {
                CoursesTempVO courseVO2 = newCourseItem();
                courseVO2.setId(courseVO.getId());
                courseVO2.setImage("");
                courseVO2.setSkillId(courseVO.getId());
                courseVO2.setName(courseVO.getName());
                courseVO2.setColor(courseVO.getColor());
                courseVO2.setType(courseVO.getType());
                hglCourse.addCourse(courseVO2, courseSize, courseSize, this);
            }

        } catch (Resources.NotFoundException ex) {
            // Only this exception type is caught; any other one raised above, for example from a
            // null session, reaches the caller.
            AppLog.logException("Velvavel", ex);

        }
    }


    public final void addPlaceholderContest(int width, int height) {
        try {
            // Builds a contest item with id "0" and every other field empty, then adds it at the
            // given size as the last tile of the contest row.
            SkillDataVO skillDataVO = newSkillData();
            skillDataVO.setDomainId("");
            skillDataVO.setLogo("");
            skillDataVO.setId("0");
            skillDataVO.setPromoText2("");
            skillDataVO.setName("");
            skillDataVO.setPromoText1("");
            skillDataVO.setContestAdded("");
            skillDataVO.setActive("");
            skillDataVO.setColor("");
            skillDataVO.setEndDate("");
            skillDataVO.setGameType("");
            hglContest.addContest(skillDataVO, width, height, this);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    public final void navigateFromMenu(int codeId, String goalId) {
        try {
            Bundle fromGridBundle = new Bundle();
            // Maps the goal popup items to screens: performance passes the id under "goal",
            // leaderboard under "deep_linking" with "_index" set to "goal_list", and courses under
            // "skill_id"; other ids do nothing.
            switch (codeId) {
                case R.id.performance:
                    fromGridBundle.putString("goal", goalId);
                    Fragment performanceSkillFragment = new PerformanceSkillFragment();
                    FragmentTransaction ft1 = VelvavelDialogFragment.httpClient.beginTransaction();
                    performanceSkillFragment.setArguments(fromGridBundle);
                    ft1.replace(R.id.container, performanceSkillFragment);
                    ft1.commit();
                    break;
                case R.id.leaderboard:
                    fromGridBundle.putString("_index", "goal_list");
                    fromGridBundle.putString("deep_linking", goalId);
                    Fragment leaderBoardNewFragment = new LeaderboardFragment();
                    FragmentTransaction ft2 = VelvavelDialogFragment.httpClient.beginTransaction();
                    leaderBoardNewFragment.setArguments(fromGridBundle);
                    ft2.replace(R.id.container, leaderBoardNewFragment);
                    ft2.commit();
                    break;
                case R.id.courses:

                    fromGridBundle.putString("skill_id", goalId);
                    Fragment coursesFragment = new CoursesFragment();
                    FragmentTransaction ft4 = VelvavelDialogFragment.httpClient.beginTransaction();
                    coursesFragment.setArguments(fromGridBundle);
                    ft4.replace(R.id.container, coursesFragment);
                    ft4.commit();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    /**
     * Shows the popup menu of an active goal
     *
     * @param goalId     GID of selected game
     * @param viewHolder Reference for View holder which clicked
     */
    @Override
    public void onMenuClick(final String goalId, GoalAdapter.ViewHolder viewHolder) {
        PopupMenu popup = null;
        try {
            // The popup is anchored to the tapped row's menu icon and routes each choice through
            // navigateFromMenu.
            popup = new PopupMenu(activityRef, viewHolder.ivMenu);
            //Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.goal_menu, popup.getMenu());
            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    navigateFromMenu(item.getItemId(), goalId);
                    return true;
                }
            });
        } catch (Exception ex){
            AppLog.logException("Velvavel", ex);
            // If the popup cannot be built, nothing is shown.
            return;
        }
        try {
            // Forces icons to be shown in the popup menu
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            // The reflection depends on the private field name mPopup and the method
            // setForceShowIcon of the library class; if either is absent, the catch below still
            // shows the menu.
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, true);
        } catch (Exception rx){
            // Default menu is used, no icons
            try {
                popup.show();
            } catch (Exception ax){
                AppLog.logException("Velvavel", ax);
            }
            return;
        }
        try {
            popup.show();
        } catch (Exception ex){
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Method to show all active assessment goals in a list
     */
    public final void showAllGoals() {
        try {
            // Switches to the list view: goal scroll view, contest and assessment bands hidden,
            // the list area shown under the active-goals header.
            activityRef.headerTxt.setText(getResources().getString(R.string.active_goals).toUpperCase());
            svGoal.setVisibility(View.GONE);
            rlContest.setVisibility(View.GONE);
            rlAssess.setVisibility(View.GONE);
            rlGrid.setVisibility(View.VISIBLE);
            // The list is rebuilt only when refreshDashboard counted at least one test goal, sized
            // as assessmentCount minus the offset; test goals whose sub skill id is "0" are left
            // out.
            if (assessmentCount > 1) {
                Goal[] sportGoals = new Goal[assessmentCount - 1];
                int j = 0;
                for (Goal goal : activityRef.goals) {
                    if ("test".equalsIgnoreCase(goal.getSubskillType())) {
                        if (!"0".equalsIgnoreCase(goal.getSubSkillId())) {
                            sportGoals[j] = goal;
                            j++;
                        }
                    }
                }
                adapter = new GoalAdapter(VelvavelDialogFragment.appContext,
                        R.id.gridView, sportGoals, this);
                gridView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    /**
     * Method to show onbording dialog
     */
    public final void showOnboarding() {
        // Shown from onResume on the first run; the full-screen overlay repeats the three band
        // labels with the enlarged first letter, a tap anywhere closes it, and when onboardingStep
        // is 1 the second overlay image follows.
        if (!activityRef.isFinishing()) {
            final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AAcccccc")));
            dialog.setContentView(R.layout.dialog_onbording);
            CirculerTextView tvContest = dialog.findViewById(R.id.tv_contest);
            CirculerTextView tvAssesment = dialog.findViewById(R.id.tv_assesment);
            CirculerTextView tvCourses = dialog.findViewById(R.id.tv_courses);

            SpannableString spanString = new SpannableString("CONTESTS");
            spanString.setSpan(new RelativeSizeSpan(1.5f), 0, 1, 0);
            tvContest.setText(spanString);

            spanString = new SpannableString("ASSESSMENTS");
            spanString.setSpan(new RelativeSizeSpan(1.5f), 0, 1, 0);
            tvAssesment.setText(spanString);

            spanString = new SpannableString("COURSES");
            spanString.setSpan(new RelativeSizeSpan(1.5f), 0, 1, 0);
            tvCourses.setText(spanString);

            if (dialog != null)
                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout llOverlay = dialog.findViewById(R.id.ll_overlay);
            llOverlay.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (onboardingStep == 1) {
                                showOverlayDialog(2);
                            }
                        }
                    }
            );

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            dialog.dismiss();

                        } catch (Exception ex) {
                            AppLog.logException("Velvavel", ex);

                        }
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Method to show a full screen dashboard overlay image
     *
     * @param step Overlay step; step 1 leads to step 2 on click
     */
    public final void showOverlayDialog(final int step) {
        try {
            if (!activityRef.isFinishing()) {
                AppLog.logDebug("Velvavel", "showInternetDialog");
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_overlay);
                dialog.setCancelable(true);
                if (dialog != null)
                    dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

                ImageView ivOverlay = (ImageView) dialog.findViewById(R.id.image_overylay);
                // Step 1 shows the first dashboard image and its tap opens step 2; any other step
                // shows the second image and its tap only closes it.
                if (step == 1) {
                    ivOverlay.setImageResource(R.drawable.dashboard_final1);
                } else {
                    ivOverlay.setImageResource(R.drawable.dashboard_final2);
                }

                RelativeLayout llOverlay = dialog.findViewById(R.id.ll_overlay);
                llOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (step == 1) {
                            showOverlayDialog(2);
                        }
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();

                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);

                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Method to update user GCM and player info data on dashboard load
     *
     * @param playerId Active user GID
     */
    public final void updatePlayer(String playerId) {
        try {
            // Sends the player id, the value from AppUtils.getFirebaseInstanceId as gcm_id, and
            // the email. Success sets the muted flag so later loads skip this call; failure shows
            // an alert and leaves the flag false so the next dashboard load tries again.
            if (checkConnection(activityRef) && !BaseActivity.application.getMuted()) {
                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrl, "updateplayer");

                Map<String, Object> textParam = apiRequest.params;
                textParam.put("id", playerId);
                textParam.put("gcm_id", AppUtils.getFirebaseInstanceId(VelvavelDialogFragment.appContext));
                textParam.put("client_name", "acme");
                textParam.put("email", activityRef.playerInfo.getEmail());

                apiRequest.method = "Post";

                Handler.Callback callback = new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message message) {
                        String jsonData = (String) message.obj;
                        AppLog.logDebug("Velvavel", jsonData);
                        if (jsonData != null && !"Try again!".equalsIgnoreCase(jsonData)) {
                            BaseActivity.application.setMuted(true);
                        } else {
                            showAlert("Try again!", activityRef);
                            BaseActivity.application.setMuted(false);
                        }
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(callback), 0, "Updating").execute(apiRequest);
            }

        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);

        }
    }

    public final void loadSessionKey() {
        if (checkConnection(activityRef)) {

            try {
                // Fetches keys with a GET and stores them through storeKeys; success sets the
                // paused flag so later loads skip this call, while failure offers retry option 4
                // and clears the flag.
                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlThird, "key");
                apiRequest.method = "Get";


                final Handler.Callback callback = new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message message) {
                        String jsonData = (String) message.obj;
                        if (jsonData != null && !"Try again!".equalsIgnoreCase(jsonData)) {
                            activityRef.responseParser.storeKeys(jsonData, apiRequest);
                            BaseActivity.application.setPaused(true);
                        } else {
                            showRetryDialog("Slow internet connection. Try again?", 4);
                            BaseActivity.application.setPaused(false);
                        }
                        // Whatever the result, the player update is then requested if it has not
                        // yet succeeded.
                        if (!BaseActivity.application.getMuted()) {
                            updatePlayer(activityRef.playerInfo.getPlayerId());
                        }
                        return true;
                    }
                };

                // The task is created and started inside the activity's runOnUiThread.
                activityRef.runOnUiThread(new Runnable() {
                    public void run() {
                        new RequestTask(activityRef, new Handler(callback), 0, "Processing").execute(apiRequest);

                    }
                });

            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);

            }
        }

    }

    public final void showOkDialog(String msg) {
        try {
            // Shows a message whose OK reloads goals through downloadGoals; loadContestData uses
            // it when a contest is no longer available. No key listener is set, so back uses the
            // dialog's default handling.
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);

                CirculerTextView tvMessage = dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(msg);

                Button okBtn = dialog.findViewById(R.id.tv_ok);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        downloadGoals();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    public final void showMessageDialogAlt(String msg) {
        try {
            // Plain message with an OK button, and back at key up closes it too;
            // checkAddPermission uses it for refusals other than 406.
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);

                CirculerTextView tvMessage = dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(msg);

                Button okBtn = dialog.findViewById(R.id.tv_ok);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();

                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);

                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Shows the given message and offers to open the profile screen
     *
     * @param msg Message to be shown to user
     */
    public final void showProfilePrompt(String msg) {
        try {
            // Yes replaces the screen with ProfileFragment, while no or back only closes;
            // checkAddPermission shows this for a 406 reply.
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView tvMessage = dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(msg);

                Button okBtn = dialog.findViewById(R.id.tv_yes);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        FragmentTransaction ft = VelvavelDialogFragment.httpClient.beginTransaction();
                        ft.replace(R.id.container, new ProfileFragment());
                        ft.commit();
                    }
                });

                Button noBtn = dialog.findViewById(R.id.tv_no);
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();

                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);

                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Method to invoke contest info with provided skill data information
     *
     * @param skillId Selected contest skill id
     */
    public final void loadContestData(String skillId) {
        // Fetches the full data for one contest: 201 opens it in the details panel, any other
        // status says it is no longer available, and a failed request offers retry option 0, which
        // reloads goals rather than this contest.
        if (checkConnection(activityRef)) {

            try {
                final ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlThird, "getcontestdata");
                Map<String, Object> textParam = apiRequest.params;
                textParam.put("skill_id", skillId);
                apiRequest.method = "Post";

                Handler.Callback callback = new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message message) {
                        String jsonData = (String) message.obj;
                        if (jsonData != null && !"Try again!".equalsIgnoreCase(jsonData)) {
                            AppLog.logDebug("Velvavel", jsonData);
                            SkillVO skillVO = activityRef.responseParser.parseSkills(jsonData, apiRequest);
                            if ("201".equalsIgnoreCase(skillVO.getStatus())) {
                                showContestDetails(skillVO.getSkillData());
                            } else {
                                showOkDialog(getResources().getString(R.string.no_longer));
                            }
                        } else {
                            showRetryDialog("Slow internet connection. Try again?", 0);
                        }
                        return true;
                    }
                };
                new RequestTask(activityRef, new Handler(callback), 1, "Processing").execute(apiRequest);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);

            }
        }

    }
}
