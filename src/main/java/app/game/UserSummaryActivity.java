/*
 * Fetches one player's summary from the server and shows it as a profile dialog with name,
 * employee ID, join date, business and function units, goal cards and course cards. Every member
 * is static, so the views, goal array, card size, host activity and dialogs are shared state.
 * Either loadSummary overload must run first: it sets itemSize and activity, sends a POST request,
 * and on success hands the parsed data to buildProfileDialog. That method fills the static views
 * that updateGoals later redraws when a goal card is picked. openCoursesFragment closes the
 * dialogs and swaps in the courses screen.
 */
package app.game;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.BEHorizontalUserCourseLayout;
import com.cynolix.customview.BEHorizontalUserGoalLayout;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.CoursesFragment;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.LearningAssignVO;
import com.cynolix.vo.GoalTempVO;
import com.cynolix.vo.UserSummaryVO;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lint's Registered check warns about an Activity subclass missing from the manifest; this
 * annotation silences it.
 */
@SuppressLint("Registered")
public class UserSummaryActivity extends VelvavelActivity {

    /**
     * Set by both loadSummary overloads; openCoursesFragment uses its fragment manager to swap the
     * screen.
     */
    public static VelvavelActivity activity;
    /**
     * The points, rank and level views are kept in static fields so updateGoals can rewrite the
     * header after the dialog is built.
     */
    public static CirculerTextView pointsView;
    public static CirculerTextView rankView;
    public static ImageView levelImage;
    /**
     * A quarter of the size passed to loadSummary, used as both width and height of every goal and
     * course card; for example, a size of 1080 gives square 270-pixel cards.
     */
    public static int itemSize;

    /**
     * Replaced on every build, so openCoursesFragment and the error path always dismiss the most
     * recent profile dialog.
     */
    public static ProgressDialog profileDialog;
    public static HorizontalScrollView goalScroll;
    public static BEHorizontalUserGoalLayout goalLayout;
    /**
     * Goals from the last built profile, kept so updateGoals can redraw the cards without another
     * request.
     */
    public static  UserSummaryVO.UserSummary.UserGoal[] userGoals;
    /**
     * Only delegates to buildProfileDialog; skillId picks which goal fills the points, rank and
     * level header.
     */
    public static void showProfile(UserSummaryVO.UserSummary summaryVO, final VelvavelActivity activities, String skillId) {
        buildProfileDialog(summaryVO, activities, skillId);

    }
    /**
     * 1 when the overload taking a Dialog started the load, 0 otherwise; openCoursesFragment
     * checks it before dismissing loadDialog.
     */
    public static int fromDialog;
    public static Dialog loadDialog;
    /**
     * Any exception during setup, such as a null goal array, course array or created date, is
     * caught below and closes the dialog.
     */
    public static void buildProfileDialog(final UserSummaryVO.UserSummary summaryVO, final VelvavelActivity activities, String skillId) {
        try {
            // Showing a dialog on a finishing activity can fail, so nothing is built in that case.
            if(!activities.isFinishing()){
                // ProgressDialog.show displays the dialog at once with an empty title and message;
                // the content is then replaced by the profile layout on a transparent window, so
                // only the layout's own background shows.
                profileDialog = ProgressDialog.show(activities, "", "", true);
                profileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                profileDialog.setContentView(R.layout.dialog_user_pofile);
                profileDialog.setCancelable(true);
                CirculerTextView nameText = (CirculerTextView) profileDialog.findViewById(R.id.tv_name);
                CirculerTextView empIdText = (CirculerTextView) profileDialog.findViewById(R.id.tv_emp);
                CirculerTextView sinceText = (CirculerTextView) profileDialog.findViewById(R.id.tv_since);

                CirculerTextView userLetters = (CirculerTextView) profileDialog.findViewById(R.id.tvUserLetters);
                CirculerTextView courseText = (CirculerTextView) profileDialog.findViewById(R.id.tv_course);
                ImageView userImage = (ImageView) profileDialog.findViewById(R.id.ibUserImage);
                pointsView = (CirculerTextView) profileDialog.findViewById(R.id.tvpoints);
                rankView = (CirculerTextView) profileDialog.findViewById(R.id.tvrank);
                levelImage = (ImageView) profileDialog.findViewById(R.id.ivlevel);
                CirculerTextView levelText = (CirculerTextView) profileDialog.findViewById(R.id.tvlevel);
                CirculerTextView noCourse = (CirculerTextView) profileDialog.findViewById(R.id.tv_nocourse);
                CirculerTextView noGoal = (CirculerTextView) profileDialog.findViewById(R.id.tv_nogoals);
                CirculerTextView buss_unit = (CirculerTextView) profileDialog.findViewById(R.id.tv_buss_unit);
                CirculerTextView fun_unit = (CirculerTextView) profileDialog.findViewById(R.id.tv_fun_unit);
                // The initials stay visible behind the photo and act as the fallback when no image
                // loads.
                if (summaryVO.getName() != null) {
                    userLetters.setText(AppUtils.getInitials(summaryVO.getName()));
                }
                if (summaryVO.getBusinessUnit() != null && !summaryVO.getBusinessUnit().equalsIgnoreCase("")) {
                    // Uppercases only the first character and keeps the rest as given, so
                    // "finance" becomes "Finance"; empty values are skipped because substring(0,
                    // 1) would throw on them.
                    buss_unit.setText(summaryVO.getBusinessUnit().substring(0, 1).toUpperCase() + summaryVO.getBusinessUnit().substring(1));
                }
                if (summaryVO.getFunctionUnit() != null && !summaryVO.getFunctionUnit().equalsIgnoreCase("")) {
                    fun_unit.setText(summaryVO.getFunctionUnit().substring(0, 1).toUpperCase() + summaryVO.getFunctionUnit().substring(1));
                }

                //Loading Picasso image
                if (!"".equalsIgnoreCase(summaryVO.getImage())) {

                    userLetters.setVisibility(View.VISIBLE);
                    // skipMemoryCache makes Picasso fetch the photo again instead of reusing a
                    // cached copy, and the circle transformation crops it round.
                    Picasso.with(BaseActivity.currentActivity)
                            .load(summaryVO.getImage())
                            .placeholder(R.drawable.circle_username_orange)
                            .transform(new CircleTransformation())
                            .skipMemoryCache()
                            .into(userImage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    AppLog.logDebug("Velvavel", "Success");
                                    // The initials are hidden only once the photo has loaded, so a
                                    // failed load leaves them showing.
                                    userLetters.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onError() {
                                    AppLog.logDebug("Velvavel", "Error");
                                    userLetters.setVisibility(View.VISIBLE);
                                }
                            });

                }
                String formatName = summaryVO.getName();
                // Names of three or more words break after the second word. "Anna Maria Lopez"
                // becomes "Anna Maria" over "Lopez", and with four words the fourth is not shown.
                // Names of one or two words are left unchanged.
                if(summaryVO.getName() != null && summaryVO.getName().trim().contains(" ")){
                    String[] spltName = summaryVO.getName().split(" ");
                    if(spltName.length>2){
                        formatName = spltName[0] + " "  + spltName[1] + "\n" + spltName[2];
                    }
                }
                nameText.setText(formatName);
                empIdText.setText(summaryVO.getEmployId());
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // The created date must match the "yyyy-MM-dd HH:mm:ss" pattern. A ParseException
                // skips the rest of the setup and lands in the catch below, which dismisses the
                // dialog.
                Date d = sdf1.parse(summaryVO.getCreatedDate());
                // Reformats the parsed time as a three-letter English month, a two-digit day and a
                // four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                String updatedDate = sdf.format(d);
                sinceText.setText("Member since " + updatedDate);

                //Setting Goals
                goalScroll = (HorizontalScrollView) profileDialog.findViewById(R.id.hsv_goal);
                goalLayout = (BEHorizontalUserGoalLayout) profileDialog.findViewById(R.id.hgl_goal);
                CirculerTextView currentHeadingText = (CirculerTextView) profileDialog.findViewById(R.id.tv_current_heading);
                // Ensures the goal row starts empty before cards are added.
                goalLayout.removeAllViews();
                userGoals = summaryVO.getUserGoals();
                int counter = 0;
                // Each goal makes the heading and scroll row visible, so with no goals they keep
                // the layout's default state.
                for (UserSummaryVO.UserSummary.UserGoal goal : userGoals) {
                    currentHeadingText.setVisibility(View.VISIBLE);
                    goalScroll.setVisibility(View.VISIBLE);
                    GoalTempVO ugv = newGoalData();
                    ugv.setCheck(false);
                    // Skill IDs are compared ignoring case. If several goals match, the last one
                    // sets the header, and if none matches the header keeps the layout's values.
                    if(goal.getSkillId().equalsIgnoreCase(skillId)){
                       ugv.setCheck(true);
                       pointsView.setText(goal.getPoints());
                       rankView.setText(goal.getRank());
                        // The drawable name is built from level and sublevel in lower case; for
                        // example, level "Gold" with sublevel "A" gives "drawable/gold_a_index".
                        String level_drawable = "drawable/" + goal.getLevel().toLowerCase(Locale.getDefault()) + "_" + goal.getSubLevel().toLowerCase(Locale.getDefault()) + "_index";
                        int resID = AppUtils.getResourceId(BaseActivity.currentActivity, level_drawable);
                        levelImage.setImageResource(resID);
                    }
                    ugv.setGoalId(goal.getId());
                    ugv.setLogo(goal.getLogo());
                    ugv.setClevel(goal.getLevel());
                    ugv.setcSublevel(goal.getSubLevel());
                    ugv.setSkillId(goal.getSkillId());
                    ugv.setColor(goal.getColor());
                    ugv.setSkillName(goal.getSkillName());
                    ugv.setRank(goal.getRank());
                    ugv.setPoint(goal.getPoints());
                    ugv.setType(goal.getType());
                    // Each card is added as an itemSize-by-itemSize square.
                    goalLayout.addGoal(ugv,itemSize,itemSize);
                    counter++;
                }
                if(counter>=1){
                  AppLog.logDebug("Velvavel", "counter-"+counter);
                }
                // With no goals, the header shows "NA" for points, rank and level, the level image
                // is removed from the layout, and the no-goals text appears.
                if(counter==0){
                    levelText.setVisibility(View.VISIBLE);
                    pointsView.setText("NA");
                    rankView.setText("NA");
                    levelText.setText("NA");
                    levelImage.setVisibility(View.GONE);
                    noGoal.setVisibility(View.VISIBLE);
                }

                //Setting Courses
                if (summaryVO.getCourse().length > 0) {
                    HorizontalScrollView courseScroll = (HorizontalScrollView) profileDialog.findViewById(R.id.hsv_course);
                    BEHorizontalUserCourseLayout courseLayout = (BEHorizontalUserCourseLayout) profileDialog.findViewById(R.id.hgl_course);
                    courseLayout.removeAllViews();
                    courseText.setVisibility(View.VISIBLE);
                    for (LearningAssignVO data : summaryVO.getCourse()) {
                        LearningAssignVO dataNew = newCourseData();
                        dataNew.setId(data.getId());
                        dataNew.setName(data.getName());
                        dataNew.setLink(data.getLink());
                        dataNew.setLogo(data.getLogo());
                        dataNew.setVendor(data.getVendor());
                        dataNew.setSkillId(data.getSkillId());
                        dataNew.setCourseGroup(data.getCourseGroup());
                        courseLayout.addCourse(dataNew,itemSize,itemSize);
                    }
                } else {
                    noCourse.setVisibility(View.VISIBLE);
                }
                profileDialog.show();
            }
        } catch (Exception e) {
            // Logs the exception and removes a partly filled dialog rather than leaving it on
            // screen.
            AppLog.logException("Velvavel", e);
            if (profileDialog != null && profileDialog.isShowing()) {
                profileDialog.dismiss();
            }
        }

    }

    /**
     * Same as showNotice; the two loadSummary overloads differ in which one reports a failed
     * status.
     */
    public static void showMessage(String message, String title) {
        BaseActivity.showMessageDialog(message, title);
    }

    public static void showNotice(String message, String title){BaseActivity.showMessageDialog(message,title);}

    /**
     * Fresh value objects for the course and goal cards, filled by the caller with copied fields.
     */
    public static LearningAssignVO newCourseData() {
        return new LearningAssignVO();
    }

    public static GoalTempVO newGoalData() {
        return new GoalTempVO();
    }

        /**
         * Refreshes the shared connected flag and shows the offline dialog when there is no
         * connection. If the check throws, the previous flag value is returned.
         */
        public static boolean hasConnection() {
        try {
            // The shared flag is updated before it is returned, so other readers of
            // BaseActivity.connected see the result of this check.
            BaseActivity.connected = BaseActivity.isNetworkConnected(BaseActivity.currentActivity);
            if (!BaseActivity.connected) {
                // An Alert Call
                showNoInternetDialog3();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return BaseActivity.connected;
    }

    public static void showNoInternetDialog3() {
        try {
            // Built the same way as the profile dialog: shown at once, then given a transparent
            // window and a message-with-OK layout.
            final ProgressDialog progressDialog = ProgressDialog.show(BaseActivity.currentActivity, "", "", true);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.dialog_message_with_ok);
            CirculerTextView tvLoading = (CirculerTextView) progressDialog.findViewById(R.id.tv_loading);
            tvLoading.setText(BaseActivity.messages.getString("NO_INTERNET_AVAILABLE"));
            Button enbBtn = (Button) progressDialog.findViewById(R.id.tv_ok);
            enbBtn.setText(R.string.enable);
            // The button dismisses the dialog and opens the system settings screen so the user can
            // turn on a connection.
            enbBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.dismiss();
                    BaseActivity.currentActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
            // Back dismisses the dialog when the key is released; returning false lets the
            // dialog's default key handling run as well.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        try {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            AppLog.logException("Velvavel", e);
                        }
                    }
                    return false;
                }
            });
            progressDialog.show();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }



    /**
     * This overload records the caller's dialog so a later course tap in openCoursesFragment
     * closes it along with the profile.
     */
    public static void loadSummary(final BuildEmployApplication application, final VelvavelActivity activity, String userId, int size, final String skillId, Dialog dialog) {
        try {
            loadDialog = dialog;
            fromDialog = 1;
            itemSize = size / 4;
            UserSummaryActivity.activity = activity;
            // Offline calls send no request; hasConnection has already shown the no-internet
            // dialog.
            if (hasConnection()) {
                try {
                    // POST to the "plrsummary" endpoint with the player's ID as the only
                    // parameter.
                    final ApiRequest request = new ApiRequest(BaseActivity.apiEndpoints.baseUrl, "plrsummary");
                    request.params.put("player_id", userId);
                    request.method = "Post";
                    Handler.Callback callback = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // The request result arrives as a string in msg.obj; a null result or
                            // the text "Try again!" is ignored without any message.
                            String response = (String) msg.obj;
                            if (response != null
                                    && !"Try again!"
                                    .equalsIgnoreCase(response)) {
                                ApiResponseParser parser = new ApiResponseParser(activity);
                                UserSummaryVO sumryObj;
                                sumryObj = parser
                                        .parseUserSummary(response, request);
                                // Only status "201" counts as success; any other status shows the
                                // server's msg text instead.
                                if ("201".equalsIgnoreCase(sumryObj.getStatus())) {
                                    showProfile(sumryObj.getData(), activity,skillId);
                                } else {
                                    showMessage(sumryObj.getMsg(), "Velvavel");
                                }
                            }
                            return true;
                        }
                    };
                    // Handler(Callback) binds to the calling thread's Looper, so the callback and
                    // the dialog building it triggers run on that thread.
                    Handler m_handlerTips = new Handler(callback);
                    RequestTask reqTask = new RequestTask(activity, m_handlerTips, 1, "Getting tips");
                    reqTask.execute(request);
                } catch (Exception e) {
                    AppLog.logException("Velvavel", e);
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }
    /**
     * Differs from the Dialog overload only in setting fromDialog to 0, leaving loadDialog
     * untouched, and reporting failures through showNotice.
     */
    public static void loadSummary(final BuildEmployApplication application, final VelvavelActivity activity, String userId, int size,  final String skillId) {
        try {
            fromDialog = 0;
            itemSize = size / 4;
            UserSummaryActivity.activity = activity;
            if (hasConnection()) {
                try {
                    final ApiRequest request = new ApiRequest(BaseActivity.apiEndpoints.baseUrl, "plrsummary");
                    request.params.put("player_id", userId);
                    request.method = "Post";
                    Handler.Callback callback = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            String response = (String) msg.obj;
                            if (response != null
                                    && !"Try again!"
                                    .equalsIgnoreCase(response)) {
                                ApiResponseParser parser = new ApiResponseParser(activity);
                                UserSummaryVO sumryObj;
                                sumryObj = parser
                                        .parseUserSummary(response, request);
                                if ("201".equalsIgnoreCase(sumryObj.getStatus())) {
                                    showProfile(sumryObj.getData(),activity,skillId);
                                } else {
                                    showNotice(sumryObj.getMsg(), "Velvavel");
                                }
                            }
                            return true;
                        }
                    };
                    Handler m_handlerTips = new Handler(callback);
                    RequestTask reqTask = new RequestTask(activity, m_handlerTips, 1, "Getting tips");
                    reqTask.execute(request);
                } catch (Exception e) {
                    AppLog.logException("Velvavel", e);
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Depends on the static views and userGoals set by buildProfileDialog; before any profile is
     * built they are null, and the resulting exception is caught and logged.
     */
    public static void updateGoals(GoalTempVO skillCards) {
        try {
            pointsView.setText(skillCards.getPoint());
            rankView.setText(skillCards.getRank());
            // Builds the same drawable name as buildProfileDialog, but from the picked card's
            // level and sublevel.
            String level_drawable = "drawable/" + skillCards.getClevel().toLowerCase(Locale.getDefault()) + "_" + skillCards.getcSublevel().toLowerCase(Locale.getDefault()) + "_index";
            int resID = AppUtils.getResourceId(BaseActivity.currentActivity, level_drawable);
            levelImage.setImageResource(resID);
            // All cards are rebuilt from userGoals, and only the goal whose skill ID matches the
            // picked card, ignoring case, is marked checked.
            goalLayout.removeAllViews();
            for (UserSummaryVO.UserSummary.UserGoal goal : userGoals) {
                goalScroll.setVisibility(View.VISIBLE);
                GoalTempVO ugv = newGoalData();
                ugv.setCheck(false);
                if(skillCards.getSkillId().equalsIgnoreCase(goal.getSkillId())){
                    ugv.setCheck(true);
                }
                ugv.setGoalId(goal.getId());
                ugv.setLogo(goal.getLogo());
                ugv.setClevel(goal.getLevel());
                ugv.setcSublevel(goal.getSubLevel());
                ugv.setSkillId(goal.getSkillId());
                ugv.setColor(goal.getColor());
                ugv.setSkillName(goal.getSkillName());
                ugv.setRank(goal.getRank());
                ugv.setPoint(goal.getPoints());
                ugv.setType(goal.getType());
                goalLayout.addGoal(ugv,itemSize,itemSize);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Passes the course's skill ID to CoursesFragment under the key "skill_id".
     */
    public static void openCoursesFragment(LearningAssignVO coursesDetailData) {
        try {
            // Also close the dialog that was passed to loadSummary
            if(fromDialog ==1){
                loadDialog.dismiss();
            }
            // Dismissed before the transaction so the new screen is not hidden behind the profile
            // dialog.
            profileDialog.dismiss();
            AppLog.logDebug("Velvavel","Click");
            Bundle args = new Bundle();
            args.putString("skill_id", coursesDetailData.getSkillId());
            Fragment courses = new CoursesFragment();
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // Arguments are attached before the commit, so the fragment has them when it is
            // created.
            courses.setArguments(args);
            // Replaces whatever fragment occupies R.id.container in the stored activity with the
            // courses screen.
            fragmentTransaction.replace(R.id.container, courses);
            fragmentTransaction.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }
}
