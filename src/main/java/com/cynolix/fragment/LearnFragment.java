/*
 * Shows the player's assigned learning courses in a searchable list and carries each course
 * through start, open, end and assessment steps. onCreateView reads the arguments, may move one
 * course to the top, and passes the array to refreshCourseList, which builds a new adapter; each
 * edit in the search box re-filters the full list through afterTextChanged. The adapter calls back
 * into the onCourse methods, which confirm with a dialog, post a coursetrack request through
 * RequestTask and, on a "201" status, update the row's buttons and the course's dates before
 * opening a video player or web view. Choosing an assessment starts the matching goal's game, or
 * first adds the goal with addGoal, whose success leads to loadGoalDetails to refresh the goals
 * and start the game. Shared state lives in the static activityRef and appContext of the parent
 * class.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.game.GameFlow;
import app.game.SessionChecker;
import app.model.Event;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.adapter.MyCoursesAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;
import com.cynolix.vo.AddGoalVO;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.LearningAssignVO;
import com.cynolix.vo.PlayVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as both the adapter's action listener and the search box's TextWatcher, so every row action
 * and every edit of the search text reaches this one object.
 */
public class LearnFragment extends VelvavelDialogFragment implements MyCoursesAdapter.CourseActionListener
        , TextWatcher {

    /**
     * Static, so one value is shared by every instance; getLogger returns it as it is.
     */
    public static AppPaths logger;
    /**
     * Array currently given to the adapter; onCreateView, afterTextChanged and the placeholder
     * branch of refreshCourseList replace it as a whole instead of changing it in place.
     */
    public LearningAssignVO[] displayedCourses;
    public MyCoursesAdapter coursesAdapter;
    /**
     * Value of the "skill_id" argument; onCreateView compares it with each course's getId, not
     * getSkillId, to choose the course shown first.
     */
    public String skillId;
    /**
     * Value of the "data" argument; an empty string leaves learningCount at 0, which makes
     * refreshCourseList show only the placeholder row.
     */
    public String dataFilter;
    /**
     * Set only in onCreateView; zero tells refreshCourseList to swap in the placeholder, and
     * afterTextChanged leaves it unchanged.
     */
    public int learningCount;

    public static AppPaths getLogger() {
        return logger;
    }

    /**
     * These views are filled by ButterKnife.bind in onCreateView and are used by
     * refreshCourseList, so that method must not run before binding.
     */
    @BindView(R.id.tv_history)
    public CirculerTextView tvHistory;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.et_search)
    public MobiEditText etSearch;
    @BindView(R.id.iv_search_cancel)
    public ImageView ivSearchCancel;

    /**
     * Static, so the response handlers of onCourseEnd and onCourseStart can call it without an
     * instance; it works on the shared activityRef and does nothing once that activity is
     * finishing.
     */
    public static void showEarlyExitDialog() {
        AppLog.logDebug("Velvavel", "showExitDialog start");
        try {
            if (!VelvavelDialogFragment.activityRef.isFinishing()) {
                // ProgressDialog.show with these arguments shows an indeterminate, non-cancelable
                // dialog; setContentView then replaces its content with the message layout, and
                // the transparent background lets that layout's own shape show.
                final ProgressDialog dialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText("You cannot end the course before the required duration to complete it");
                Button okBtn = dialog.findViewById(R.id.tv_ok);
                okBtn.setText("Ok");
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Because the dialog is non-cancelable, this listener is what lets the back key
                // close it; it reacts only to the key release, so one press dismisses once, and
                // returning false lets normal key handling still run.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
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
            // Any failure while building the dialog, such as a view id missing from the layout, is
            // logged, and the method still reaches the stop log.
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    /**
     * Only afterTextChanged does work; the interface requires these two callbacks, and both are
     * left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering always starts from the activity's full learning array, so deleting characters
        // widens the result again instead of narrowing the previous one.
        LearningAssignVO[] allCourses = VelvavelDialogFragment.activityRef.courseAssignVO.getLearning();
        // An empty box restores the full array; the cancel icon wired in onCreateView leads here
        // by clearing the text.
        if (s.length() == 0) {
            displayedCourses = allCourses;
        } else {
            // The match is a case-insensitive substring test on the course name under the default
            // locale; for the names "Java Basics" and "Intro to Python", the query "JA" lowers to
            // "ja" and keeps only the first.
            String query = s.toString().toLowerCase(Locale.getDefault());
            List<LearningAssignVO> filteredCourses = new ArrayList<>();
            for (LearningAssignVO c : allCourses) {
                if (c.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                    filteredCourses.add(c);
                }
            }

            // The matches are copied into an array of exactly the right size because the adapter
            // takes an array; no matches gives a zero-length array.
            displayedCourses = new LearningAssignVO[filteredCourses.size()];
            for (int i = 0; i < filteredCourses.size(); i++) {
                displayedCourses[i] = filteredCourses.get(i);
            }
        }

        // Rebuilds the adapter; when learningCount is 0, refreshCourseList replaces the filtered
        // array with the placeholder row.
        refreshCourseList();

    }

    /**
     * Fetches the logged-in user's goal details and, on a "201" status, refreshes the session's
     * goals and starts the game for the goal linked to this course; addGoal calls it after a goal
     * is created. Without a connection nothing is sent and nothing is shown.
     */
    public final void loadGoalDetails(final LearningAssignVO learningAssignVO) {
        if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
            try {
                // The stored user record supplies the contact, version and year values checked and
                // sent below.
                Event session = BaseActivity.keyValueStore.getLoggedInUser();

                // The request is built before the session check because the response handler needs
                // the same object for the parser.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
                        "goaldetails");
                // With neither contact nor year stored, the leaderboard is cleared, the user is
                // marked logged out, and the app is closed without sending a request.
                if (session.getContact() == null && session.getYear() == null) {
                    BaseActivity.keyValueStore.clearLeaderboard();
                    BaseActivity.keyValueStore.setUserLoggedOut(activityRef.playerInfo.playerId);
                    BaseActivity.application.setEnabled(true);
                    BaseActivity.finishApp();
                } else {
                    // The username param takes the contact, auth_type takes the version and
                    // country_code takes the year, the same fields the check above tests.
                    request.params.put("username", session.getContact());
                    request.params.put("auth_type", session.getVersion());
                    request.params.put("client_name", "acme");
                    request.params.put("country_code", session.getYear());
                    request.method = "Post";

                    Handler.Callback respHandler = new Handler.Callback() {
                        public boolean handleMessage(Message msg) {

                            // A null body, or the text "Try again!" compared ignoring case, counts
                            // as a failed call and is ignored with no change to the UI.
                            String respmsg = (String) msg.obj;
                            if (respmsg != null && "Try again!".equalsIgnoreCase(
                                    respmsg) == false) {
                                // The body goes through the login parser, so the status and the
                                // profile and education flags are read as they would be for a
                                // login.
                                PlayVO playVO = activityRef.responseParser.parseLogin(
                                        respmsg, request);
                                if ("201".equalsIgnoreCase(playVO.getStatus())) {
                                    BaseActivity.application.setEnabled(false);
                                    BaseActivity
                                            .application.onFlagCleared(playVO.isProfile());
                                    BaseActivity.application.
                                            onFlagDismissed(playVO.isEducation());
                                    // playerInfo and goals are reloaded from the application
                                    // session before the search, so a goal that addGoal just
                                    // created can be found.
                                    activityRef.playerInfo = BaseActivity.application.getSession();
                                    activityRef.goals = activityRef.playerInfo.getGoals();
                                    // The loop does not stop at a match, so every goal whose
                                    // sub-skill id equals this course's skill id, ignoring case,
                                    // starts a game.
                                    for (int i = 0; i < activityRef.goals.length; i++) {
                                        if (learningAssignVO.getSkillId().equalsIgnoreCase(activityRef.goals[i].getSubSkillId())) {
                                            GameFlow.startGame(activityRef.goals[i], i,
                                                    BaseActivity.application, activityRef, "courses");
                                        }
                                    }
                                } else if ("404".equalsIgnoreCase(playVO.getStatus())) {
                                    // A "404" status clears the leaderboard and the stored data and
                                    // marks the user logged out, then closes the app. Any other status
                                    // besides "201" only re-enables it.
                                    BaseActivity.keyValueStore.clearLeaderboard();
                                    BaseActivity.keyValueStore.deleteApplicationData();
                                    BaseActivity.keyValueStore.setUserLoggedOut(activityRef.playerInfo.playerId);
                                    BaseActivity.application.setEnabled(true);
                                    BaseActivity.finishApp();
                                } else {
                                    BaseActivity.application.setEnabled(true);
                                }
                            }
                            return true;
                        }
                    };

                    // RequestTask sends the request and delivers the response string as msg.obj to
                    // the handler above; the 1 and the progress text are passed to it as they are.
                    RequestTask requestTask = new RequestTask(VelvavelDialogFragment.activityRef,
                            new Handler(respHandler), 1,
                            "Downloading your goals");
                    requestTask.execute(request);
                }


            } catch (Exception e) {
                // Any exception, such as a null stored user, is logged, and no request is sent.
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Puts the screen in list mode and builds a fresh adapter over displayedCourses on each call,
     * so callers change the array and then call this instead of notifying the old adapter.
     */
    public final void refreshCourseList() {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);

            // With no courses counted, a single fixed placeholder row replaces whatever
            // displayedCourses held, search results included.
            if (learningCount == 0) {
                displayedCourses = new LearningAssignVO[1];
                LearningAssignVO noCourseVo = new LearningAssignVO();
                noCourseVo.setId("0");
                noCourseVo.setName("Course Name");
                noCourseVo.setDuration("Duration");
                noCourseVo.setVendor("Learning provider");
                noCourseVo.setDescription("Lifetime Access. No Limits!");
                noCourseVo.setFees("FREE");
                noCourseVo.setLogo("");
                noCourseVo.setLink("");
                noCourseVo.setSkillId("0");
                // This start date is the exact text that onCourseTapped treats as not started, so
                // tapping the placeholder takes the start branch.
                noCourseVo.setStartDate("0000-00-00 00:00:00");
                noCourseVo.setEndDate("0000-00-00 00:00:00");
                noCourseVo.setDomainId("3");
                // addGoal parses this ETA as the integer 38 and passes it to formatDateOffset to
                // build the expected date.
                noCourseVo.setChampEta("38");
                displayedCourses[0] = noCourseVo;
            } else {
                rlSearch.setVisibility(View.VISIBLE);
            }
            // The adapter gets this fragment as its listener, which sends row actions back to the
            // onCourse methods below.
            coursesAdapter = new MyCoursesAdapter(VelvavelDialogFragment.activityRef, displayedCourses, "learning", this);
            recyclerView.setAdapter(coursesAdapter);

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Returns a listener that only dismisses the given dialog; onCourseSelected uses it for the OK
     * button of the inactivity notice.
     */
    public final View.OnClickListener dismissOnClickListener(final ProgressDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
    }

    /**
     * Opens a course. A course not yet started is first recorded as started on the server, while a
     * started course opens at once. currentFragment is set and the session check runs before
     * either branch.
     */
    @Override
    public void onCourseTapped(final String myCourse, final LearningAssignVO
            courseAssign, final MyCoursesAdapter.ViewHolder holder, final String course_url) {
        try {
            VelvavelActivity.currentFragment = LearnFragment.this;
            SessionChecker.checkSession(VelvavelDialogFragment.activityRef);
            // The all-zero start date marks a course that was never started; only an exact match
            // of that text takes this branch.
            if ("0000-00-00 00:00:00".equalsIgnoreCase(courseAssign.getStartDate())) {
                if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
                    final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
                            "coursetrack");
                    request.params.put("player_id", activityRef.playerInfo.playerId);
                    request.params.put("course_id", courseAssign.getId());
                    request.params.put("group", myCourse);
                    // The key is fixed to "start" here, while onCourseStart and onCourseEnd send
                    // the key the adapter passes in.
                    request.params.put("key", "start");
                    request.method = "Post";

                    Handler.Callback respHandler = new Handler.Callback() {
                        public boolean handleMessage(Message msg) {
                            String respmsg = (String) msg.obj;
                            if (respmsg != null && "Try again!".equalsIgnoreCase(
                                    respmsg) == false) {
                                CommonResVO commonResVO = activityRef.responseParser.parseCommonResponse(respmsg, request);
                                // Only "201" goes on; any other status, or a failed call, leaves
                                // the start date unchanged and opens nothing.
                                if ("201".equalsIgnoreCase
                                        (commonResVO.getStatus())) {
                                    // The start date is stamped from the device clock in
                                    // yyyy-MM-dd HH:mm:ss with the English locale, so the digits
                                    // and separators don't change with the user's locale, and the
                                    // current adapter then redraws the row.
                                    Calendar cal = Calendar.getInstance();
                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    String dateTime = sdf.format(cal.getTime());
                                    courseAssign.setStartDate(dateTime);
                                    coursesAdapter.notifyDataSetChanged();
                                    // The extension test looks for .mp4, .wav or .avi anywhere in
                                    // course_url, while the intent carries getLink; a URL with
                                    // none of these opens in the web view.
                                    if (course_url.contains(".mp4") || course_url.contains
                                            (".wav") || course_url.contains(".avi")) {
                                        // The video opens with plain startActivity, so no result
                                        // comes back; the web view is started for a result with
                                        // request code 502.
                                        Intent newIntent = new Intent(VelvavelDialogFragment.appContext,
                                                VideoPlayerFragment.class);
                                        newIntent.putExtra("url", courseAssign.getLink());
                                        newIntent.putExtra("name", courseAssign.getName());
                                        activityRef.startActivity(newIntent);
                                    } else {
                                        Intent newIntent = new Intent(VelvavelDialogFragment.appContext,
                                                WebViewFragment.class);
                                        newIntent.putExtra("url", courseAssign.getLink());
                                        newIntent.putExtra("name", courseAssign.getName());
                                        activityRef.startActivityForResult(newIntent,
                                                502);
                                    }
                                }
                            }
                            return true;
                        }
                    };

                    RequestTask requestTask = new RequestTask(VelvavelDialogFragment.activityRef,
                            new Handler(respHandler), 1, "Getting leaderboard");
                    requestTask.execute(request);
                }
            } else {
                // A course that has already started skips the server and opens at once, with the
                // same extension test and launch calls as above.
                if (course_url.contains(".mp4") || course_url.contains
                        (".wav") || course_url.contains(".avi")) {
                    Intent newIntent = new Intent(VelvavelDialogFragment.appContext,
                            VideoPlayerFragment.class);
                    newIntent.putExtra("url", courseAssign.getLink());
                    newIntent.putExtra("name", courseAssign.getName());
                    activityRef.startActivity(newIntent);
                } else {
                    Intent newIntent = new Intent(VelvavelDialogFragment.appContext,
                            WebViewFragment.class);
                    newIntent.putExtra("url", courseAssign.getLink());
                    newIntent.putExtra("name", courseAssign.getName());
                    activityRef.startActivityForResult(newIntent,
                            502);
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Asks the player to confirm completion and, on yes, posts the end with the pid, cid and key
     * the adapter supplied; holder is the row whose buttons are then changed directly.
     */
    @Override
    public void onCourseEnd(final String myCourse, final String pid, final String
            cid, final String keyString, final MyCoursesAdapter.ViewHolder holder,
                            final LearningAssignVO courseAssignVO) {
        try {
            if (!VelvavelDialogFragment.activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText("Have you completed your Course?");
                final Button btnYes = dialog.findViewById(R.id.tv_yes);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation closes before the connection check, so with no
                        // connection the tap ends with no message.
                        dialog.dismiss();
                        if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
                            final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
                                    "coursetrack");
                            request.params.put("player_id", pid);
                            request.params.put("course_id", cid);
                            request.params.put("group", myCourse);
                            request.params.put("key", keyString);
                            request.method = "Post";

                            Handler.Callback respHandler = new Handler.Callback() {
                                public boolean handleMessage(Message msg) {
                                    String respmsg = (String) msg.obj;
                                    if (respmsg != null && "Try again!".equalsIgnoreCase(
                                            respmsg) == false) {
                                        CommonResVO commonResVO = activityRef.responseParser.parseCommonResponse(respmsg, request);
                                        // On "201" the row shows completion, the end date is
                                        // stamped and the server's msg is shown; any other status
                                        // is answered with the early-exit dialog.
                                        if ("201".equalsIgnoreCase
                                                (commonResVO.getStatus())) {
                                            // Switch the buttons to the completed state
                                            holder.btnEnd.setBackgroundResource(R.drawable.shape_dark_grey);
                                            holder.btnEnd.setClickable(false);
                                            holder.btnTest.setClickable(true);
                                            holder.btnTest.setBackgroundResource(R.drawable.button_shape_click);
                                            // One timestamp is both shown in the button through
                                            // reformatDateTimeToDate and saved as the course's end
                                            // date, so the data and the row agree after
                                            // notifyDataSetChanged rebinds it.
                                            Calendar cal = Calendar.getInstance();
                                            SimpleDateFormat sdf = new SimpleDateFormat(
                                                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                            String dateTime = sdf.format(cal.getTime());
                                            holder.btnEnd.setText("Completed on \n" +
                                                    AppUtils.reformatDateTimeToDate(dateTime));
                                            courseAssignVO.setEndDate(dateTime);
                                            coursesAdapter.notifyDataSetChanged();
                                            VelvavelDialogFragment.showMessageDialog(commonResVO.msg,
                                                    "", VelvavelDialogFragment.activityRef);
                                        } else {
                                            // Every status other than "201" is shown as an early
                                            // end, whatever the server's message says.
                                            showEarlyExitDialog();
                                        }
                                    }
                                    return true;
                                }
                            };

                            RequestTask requestTask = new RequestTask(VelvavelDialogFragment.activityRef,
                                    new Handler(respHandler), 1, "Getting leaderboard");
                            requestTask.execute(request);
                        }
                    }
                });
                // No only closes the dialog; nothing is sent.
                Button btnNo = dialog.findViewById(R.id.tv_no);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Same back-key handling as showEarlyExitDialog: the dialog is dismissed on key
                // release, and returning false lets normal handling continue.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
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
     * Binds the views, reads the arguments, wires the search box and sets the first order and
     * count before the first refreshCourseList. getArguments must be non-null, and "data" and
     * "skill_id" must be present whenever they are compared below, or the call throws before a
     * view is returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courses_tab, container, false);
        ButterKnife.bind(this, view);
        getArguments().getString("_index", null);
        // currentFragment points at this fragment as soon as the view is built, before any row can
        // be tapped.
        VelvavelActivity.currentFragment = this;
        skillId = getArguments().getString("skill_id");
        dataFilter = getArguments().getString("data");


        LinearLayoutManager layoutManager = new LinearLayoutManager(VelvavelDialogFragment.appContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Registering this fragment as the TextWatcher sends every edit to afterTextChanged.
        etSearch.addTextChangedListener(this);
        ivSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty value, which restores the
                // full list.
                etSearch.setText("");
            }
        });

        // learningCount starts at 0, so an empty data argument keeps the full array here, but
        // refreshCourseList still swaps in the placeholder.
        displayedCourses = VelvavelDialogFragment.activityRef.courseAssignVO.getLearning();
        learningCount = 0;
        if (dataFilter.equalsIgnoreCase("")) {

        } else {
            displayedCourses = VelvavelDialogFragment.activityRef.courseAssignVO.getLearning();
            learningCount = displayedCourses.length;
            // An empty skill id keeps the activity's order unchanged.
            if (skillId.equalsIgnoreCase("")) {

            } else {
                // Put the course with the requested id first, keep the others in order after it
                displayedCourses = new LearningAssignVO[learningCount];
                LearningAssignVO[] allCourses = VelvavelDialogFragment.activityRef.courseAssignVO.getLearning();
                boolean resetRest = false;
                for (int i = 0; i < learningCount; i++) {
                    LearningAssignVO course = allCourses[i];
                    if (course.getId().equalsIgnoreCase(skillId)) {
                        displayedCourses[0] = course;
                        resetRest = true;
                        break;
                    }
                }
                // Example: for ids 5, 7 and 9 with skill id "7", the first loop puts course 7 in
                // slot 0 and a becomes 1; the second loop skips it and fills slots 1 and 2 with 5
                // and 9, giving 7, 5, 9. With no match, a stays 0 and the order is unchanged.
                int a = 0;
                if (resetRest) {
                    a = 1;
                }
                // Ids are compared ignoring case; if several courses share the id, only the first
                // goes to slot 0, the others are skipped, and the last slots stay null.
                for (int i = 0; i < learningCount; i++) {
                    LearningAssignVO course = allCourses[i];
                    if (course.getId().equalsIgnoreCase(skillId)) {
                    } else {
                        displayedCourses[a] = course;
                        a++;
                    }
                }
            }
        }
        refreshCourseList();

        return view;
    }

    /**
     * Creates a goal for the course on the server and, on "201", hands off to loadGoalDetails to
     * refresh the goals and start the game; this request goes to sdkUrl while the others use
     * sdkUrlSecond.
     */
    public final void addGoal(final LearningAssignVO course) {

        if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
            try {
                // The course's ETA must parse as an integer; a non-numeric value throws, lands in
                // the catch below and shows "Try again!" without sending anything.
                String expdate = AppUtils.formatDateOffset(Integer.parseInt(course.getChampEta()));
                // Player info is reloaded from the session first, so the player id and auth type
                // below match the current session.
                VelvavelDialogFragment.activityRef.playerInfo = BaseActivity.application.getSession();
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl,
                        "addgoal");
                request.method = "Post";
                request.params.put("player_id", activityRef.playerInfo.getPlayerId());
                request.params.put("domain_id", course.getDomainId());
                request.params.put("subskill_id", course.getSkillId());
                // Levels and statistics are sent as fixed starting values; rlevel, clevel and
                // tlevel go in as numbers and the rest as strings.
                request.params.put("rlevel", 1);
                request.params.put("clevel", 1);
                request.params.put("skill_auth_key", "");
                request.params.put("tlevel", 16);
                request.params.put("expected_date", expdate);
                request.params.put("points", "0");
                request.params.put("strike_rate", "");
                request.params.put("win_percentage", "0");
                request.params.put("avg_points", "0");
                request.params.put("total_win", "0");
                request.params.put("total_lost", "0");
                request.params.put("total_abandon", "0");
                request.params.put("auth_type", activityRef.playerInfo.getAuthType());
                request.params.put("client_name", "acme");

                Handler.Callback respHandler = new Handler.Callback() {
                    public boolean handleMessage(Message msg) {

                        String respmsg = (String) msg.obj;
                        // Unlike the other handlers, this one compares "Try again!"
                        // case-sensitively.
                        if (respmsg != null && respmsg.equals("Try again!") == false) {
                            AppLog.logDebug("Velvavel", respmsg);
                            AddGoalVO addGoalVO = activityRef.responseParser.parseAddGoal
                                    (respmsg, request);
                            if ("201".equalsIgnoreCase(addGoalVO.getStatus())) {
                                loadGoalDetails(course);
                            } else {
                                // On "404A" a plain-text mail is composed, with its subject and
                                // body taken from the activity's messages plus the skill id,
                                // player id and emp id; any other failing status does nothing.
                                if ("404A".equalsIgnoreCase(addGoalVO.getStatus())) {
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.putExtra(Intent.EXTRA_EMAIL,
                                            new String[]{"support@helpdesk.example"});
                                    i.putExtra(Intent.EXTRA_SUBJECT, activityRef.messages.
                                            getString("LAUNCH_SUB"));
                                    String text = "Dear Team,\n\n " +
                                            activityRef.messages.
                                                    getString("LAUNCH_CODE_MSG") +
                                            course.getSkillId() + "\n" +
                                            " My player ID is " +
                                            activityRef.playerInfo.getPlayerId() +
                                            "\n My EMP ID is " +
                                            activityRef.playerInfo.getEmpId() +
                                            activityRef.messages.
                                                    getString("THANKS_MSG");
                                    i.putExtra(Intent.EXTRA_TEXT, text);
                                    i.setType("text/plain");
                                    // Prefer a Gmail client when one is installed
                                    List<ResolveInfo> activities = VelvavelDialogFragment.appContext.
                                            getPackageManager().queryIntentActivities(i, 0);
                                    // The loop keeps the last matching activity, not the first;
                                    // with no match the class name stays unset and the system
                                    // resolves the intent.
                                    ResolveInfo ri = null;
                                    for (ResolveInfo temp : activities) {
                                        if (temp.activityInfo.packageName.endsWith(".gm") ||
                                                temp.activityInfo.name.toLowerCase(Locale.ENGLISH).
                                                        contains("gmail")) {
                                            ri = temp;
                                        }
                                    }
                                    if (ri != null) {
                                        i.setClassName(ri.activityInfo.packageName, ri.
                                                activityInfo.name);
                                    }
                                    // The mail intent is started from the application context, not
                                    // from the activity.
                                    VelvavelDialogFragment.appContext.startActivity(i);
                                }


                            }
                        }
                        return true;
                    }
                };

                RequestTask requestTask = new RequestTask(VelvavelDialogFragment.activityRef,
                        new Handler(respHandler), 1,
                        "Adding new contest");
                requestTask.execute(request);
            } catch (Exception e) {
                // Any exception while building or sending, including the ETA parse above, is
                // logged, and the user sees "Try again!".
                AppLog.logException("Velvavel", e);
                VelvavelDialogFragment.showMessage("Try again!", VelvavelDialogFragment.activityRef);
            }
        }
    }

    /**
     * Shows a server message and, on OK, opens the link in the web view with request code 504; OK
     * is the only button and no back-key listener is set on this dialog.
     */
    public final void showMessageAndOpenLink(final String message, final String link, final String title, final VelvavelActivity activity) {
        if (!activity.isFinishing()) {
            final ProgressDialog dialog = ProgressDialog.show(activity, "", "", true);
            dialog.setContentView(R.layout.dialog_message_with_ok);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
            tvMessage.setText(message);
            Button btnOK = dialog.findViewById(R.id.tv_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // currentFragment is set to this fragment just before the launch, as
                    // onCourseTapped also does.
                    VelvavelActivity.currentFragment = LearnFragment.this;
                    Intent newIntent = new Intent(VelvavelDialogFragment.appContext,
                            WebViewFragment.class);
                    newIntent.putExtra("url", link);
                    newIntent.putExtra("name", title);
                    activity.startActivityForResult(newIntent,
                            504);
                }
            });
            dialog.show();
        }
    }

    /**
     * Offers an assessment for the course. A matching goal that is active starts its game, an
     * inactive one shows a notice, and a course with no matching goal goes to addGoal, which adds
     * the goal and starts it through loadGoalDetails.
     */
    @Override
    public void onCourseSelected(final LearningAssignVO courseAssignVO) {
        try {
            if (!VelvavelDialogFragment.activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText("Would you like to take an Assessment now?");
                final Button btnYes = dialog.findViewById(R.id.tv_yes);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Goals are reread from playerInfo and searched for the first whose
                        // sub-skill id equals the course's skill id, ignoring case; match records
                        // whether one was found, because position 0 is also a valid index.
                        boolean match = false;
                        int position = 0;
                        activityRef.goals = activityRef.playerInfo.getGoals();
                        for (int i = 0; i < activityRef.goals.length; i++) {
                            if (courseAssignVO.getSkillId().equalsIgnoreCase(activityRef.goals[i].getSubSkillId())) {
                                position = i;
                                match = true;
                                break;
                            }
                        }
                        if (match) {
                            Goal goal = activityRef.goals[position];
                            // Only the flag "Y", ignoring case, counts as active.
                            if (goal.getSubskillActive().equalsIgnoreCase("Y")) {
                                GameFlow.startGame(goal, position,
                                        BaseActivity.application, activityRef, "courses");
                            } else {
                                if (!VelvavelDialogFragment.activityRef.isFinishing()) {
                                    // This is a new dialog that hides the outer name; its message
                                    // is the activity's PLAY_INACTIVITY text, and the dismiss
                                    // listener and back handler act on it alone.
                                    final ProgressDialog dialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
                                    dialog.setContentView(R.layout.dialog_message_with_ok);
                                    CirculerTextView tvMessage1 = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                                    tvMessage1.setText(activityRef.messages.getString("PLAY_INACTIVITY"));
                                    Button btnOK = dialog.findViewById(R.id.tv_ok);
                                    btnOK.setOnClickListener(dismissOnClickListener(dialog));
                                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                        @Override
                                        public boolean onKey(DialogInterface arg0, int keyCode,
                                                             KeyEvent event) {
                                            if (event.getAction() == KeyEvent.ACTION_UP
                                                    && keyCode == KeyEvent.KEYCODE_BACK) {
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
                        } else {
                            // With no goal yet, addGoal sends the request and, on success,
                            // loadGoalDetails starts the game, so the player reaches the
                            // assessment without another tap.
                            addGoal(courseAssignVO);
                        }
                    }

                });
                Button btnNo = dialog.findViewById(R.id.tv_no);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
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
     * Asks before starting the course and, on yes, posts the start with the adapter's pid, cid and
     * key. On "201" the status button becomes a greyed label, the end button becomes active, and
     * the server's message is shown before the link opens.
     */
    @Override
    public void onCourseStart(final String myCourse, final String pid, final String
            cid, final String keyString, final MyCoursesAdapter.ViewHolder holder,
                              final LearningAssignVO courseAssignVO) {
        try {
            if (!VelvavelDialogFragment.activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText("Would you like to Start the Course now?");
                final Button btnYes = dialog.findViewById(R.id.tv_yes);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
                            final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
                                    "coursetrack");
                            request.params.put("player_id", pid);
                            request.params.put("course_id", cid);
                            request.params.put("group", myCourse);
                            request.params.put("key", keyString);
                            request.method = "Post";

                            Handler.Callback respHandler = new Handler.Callback() {
                                public boolean handleMessage(Message msg) {
                                    String respmsg = (String) msg.obj;
                                    if (respmsg != null && "Try again!".equalsIgnoreCase(
                                            respmsg) == false) {
                                        CommonResVO commonResVO = activityRef.responseParser.parseCommonResponse(respmsg, request);
                                        if ("201".equalsIgnoreCase
                                                (commonResVO.getStatus())) {
                                            // Switch the buttons to the started state
                                            holder.btnStatus.setClickable(false);
                                            holder.btnEnd.setClickable(true);
                                            holder.btnStatus.setBackgroundResource(R.drawable.shape_dark_grey);
                                            holder.btnEnd.setBackgroundResource(R.drawable.button_shape_click);
                                            Calendar cal = Calendar.getInstance();
                                            SimpleDateFormat sdf = new SimpleDateFormat(
                                                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                            String dateTime = sdf.format(cal.getTime());
                                            // The label shows the date produced by
                                            // reformatDateTimeToDate from the full timestamp,
                                            // while the course keeps the full timestamp, so a
                                            // later tap skips the start branch of onCourseTapped
                                            // and opens the course.
                                            holder.btnStatus.setText("Started on \n" +
                                                    AppUtils.reformatDateTimeToDate(dateTime));
                                            courseAssignVO.setStartDate(dateTime);
                                            coursesAdapter.notifyDataSetChanged();
                                            // The link opens only after the player presses OK on
                                            // the server message, through showMessageAndOpenLink.
                                            showMessageAndOpenLink(commonResVO.msg, courseAssignVO.
                                                            getLink(), courseAssignVO.getName(),
                                                    VelvavelDialogFragment.activityRef);
                                        } else {
                                            // Any status other than "201" shows the early-exit
                                            // dialog, the same one onCourseEnd uses.
                                            showEarlyExitDialog();
                                        }
                                    }
                                    return true;
                                }
                            };

                            RequestTask requestTask = new RequestTask(VelvavelDialogFragment.activityRef,
                                    new Handler(respHandler), 1, "Getting leaderboard");
                            requestTask.execute(request);
                        }
                    }
                });
                Button btnNo = dialog.findViewById(R.id.tv_no);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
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
     * The web view launches go through the activity, so this runs only when the activity passes
     * the result on; it logs and defers to the superclass without reading the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        try {
            AppLog.logDebug("Velvavel", "Learn");
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
