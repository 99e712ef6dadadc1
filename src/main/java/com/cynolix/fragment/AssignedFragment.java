/*
 * Shows the courses assigned to the player in a searchable list and reacts to the row actions of
 * the list adapter. onCreateView reads the arguments and the assigned courses from the shared
 * activityRef, and can move the course matching skill_id to the top. refreshCourseList then
 * rebuilds the adapter from displayedCourses, which the search watcher also replaces on each edit.
 * Row actions open confirmation dialogs that post "coursetrack" requests and, on status "201",
 * stamp the course's start or end date and refresh the adapter. Choosing an assessment starts a
 * game for the goal matching the course's skill; when no goal matches, it first posts "addgoal"
 * and then "goaldetails" to reload the goals.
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
import android.widget.TextView;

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
import app.util.EmptyMarkerOne;
import app.util.AppLog;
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

/** shows the list of courses that are assigned */
public class AssignedFragment extends VelvavelDialogFragment implements MyCoursesAdapter.CourseActionListener, TextWatcher
{

    public static EmptyMarkerOne shared;

    /**
     * These views are bound by ButterKnife.bind in onCreateView and stay null until then, so no
     * method below that touches them may run before the view is created.
     */
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.et_search)
    public MobiEditText etSearch;
    @BindView(R.id.iv_search_cancel)
    public ImageView ivSearchCancel;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.tv_history)
    public CirculerTextView tvHistory;

    /**
     * Array currently handed to the adapter: the full assigned list, the reordered copy, a search
     * result or the single placeholder row. A change to it shows only after refreshCourseList
     * builds a new adapter from it.
     */
    public LearningAssignVO[] displayedCourses;

    /**
     * Comes from the "skill_id" argument and names the course id to move to the top; it is
     * compared with course ids ignoring case.
     */
    public String skillId;
    /**
     * Comes from the "data" argument; only whether it is empty is used.
     */
    public String extraData;
    public MyCoursesAdapter courseAdapter;
    /**
     * Set to the length of the assigned list in onCreateView when "data" is non-empty, and left at
     * zero otherwise. refreshCourseList shows the placeholder row whenever it is zero. Only
     * onCreateView sets it, so searching never changes it.
     */
    public int assignedCount;

    public static EmptyMarkerOne getShared()
    {
        return shared;
    }

    /**
     * Static forwarders to the instance methods of the given fragment; CourseTrackCallback reaches
     * showMessageAndOpen through showMessageAndOpenFor.
     */
    public static void showMessageAndOpenFor(AssignedFragment fragment, String msg, String url, String title, VelvavelActivity activity)
    {
        fragment.showMessageAndOpen(msg, url, title, activity);
    }

    public static void fetchGoalDetailsFor(AssignedFragment fragment, LearningAssignVO course)
    {
        fragment.fetchGoalDetails(course);
    }

    public static View.OnClickListener createDismissListenerFor(AssignedFragment fragment, ProgressDialog dialog)
    {
        return fragment.createDismissListener(dialog);
    }

    public static void addGoalFor(AssignedFragment fragment, LearningAssignVO course)
    {
        fragment.addGoal(course);
    }

    /** tells the user that the course cannot be ended yet */
    public static void showExitDialog()
    {
        // Shown after a "coursetrack" reply whose status is not "201", by onCourseEnd and
        // CourseTrackCallback. Being static, it uses the shared activityRef and builds nothing
        // when that activity is finishing.
        AppLog.logDebug("Velvavel", "showExitDialog start");
        try
        {
            if (!activityRef.isFinishing())
            {
                // ProgressDialog.show with these arguments returns a dialog that is already
                // showing and not cancelable. Its content is then replaced by the message layout,
                // and the window is made transparent so only that layout's own background shows.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                TextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvLoading.setText("You cannot end the course before the required duration to complete it");
                final Button btnOK = (Button) dialog.findViewById(R.id.tv_ok);
                btnOK.setText("Ok");
                btnOK.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                // The dialog is not cancelable, so the back key would not close it on its own.
                // This listener dismisses it when the key is released and returns false, so the
                // event is not marked as consumed.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            try
                            {
                                dialog.dismiss();
                            }
                            catch (final Exception e)
                            {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        }
        catch (final Exception e)
        {
            // Any failure while building the dialog, such as a view missing from the layout, is
            // only logged.
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_courses_tab, container, false);

        // The bind must run before any use of the @BindView fields below.
        ButterKnife.bind(this, v);
        // the index argument is read but not used
        getArguments().getString("_index", null);
        // getArguments() must not be null, and "data" must be present because equalsIgnoreCase is
        // called on it below; "skill_id" is read the same way only when "data" is non-empty.
        skillId = getArguments().getString("skill_id");
        extraData = getArguments().getString("data");
        VelvavelActivity.currentFragment = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        etSearch.addTextChangedListener(this);
        // Clearing the text fires afterTextChanged, which restores the full assigned list.
        ivSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        // With an empty "data" argument assignedCount stays 0, so refreshCourseList swaps this
        // list for the placeholder row even when courses are assigned.
        displayedCourses = activityRef.courseAssignVO.getAssigned();
        assignedCount = 0;
        if(!extraData.equalsIgnoreCase(""))
        {
            displayedCourses = activityRef.courseAssignVO.getAssigned();
            assignedCount = displayedCourses.length;
            if(!skillId.equalsIgnoreCase(""))
            {
                // move the requested course to the top of the list
                boolean foundItem = false;
                displayedCourses = new LearningAssignVO[assignedCount];
                LearningAssignVO[] savedArray = activityRef.courseAssignVO.getAssigned();
                // The first pass finds only the first course whose id equals skillId, ignoring
                // case, and puts it in slot 0.
                for(int i=0;i<assignedCount;i++)
                {
                    if(savedArray[i].getId().equalsIgnoreCase(skillId))
                    {
                        foundItem = true;
                        displayedCourses[0] = savedArray[i];
                        break;
                    }
                }
                // newIndex is the next free slot: 1 when the match already holds slot 0, else 0.
                // Example: ids A, B, C with skill_id "b" become B, A, C; with no match they stay
                // A, B, C.
                int newIndex = 0;
                if(foundItem)
                    newIndex = 1;
                // The second pass copies every other course after the match, keeping its original
                // order.
                for(int i=0; i<assignedCount;i++)
                {
                    if(!savedArray[i].getId().equalsIgnoreCase(skillId))
                    {
                        displayedCourses[newIndex] = savedArray[i];
                        newIndex++;
                    }
                }
            }
        }

        refreshCourseList();
        return v;
    }

    /** displays the list of assigned courses */
    public final void refreshCourseList()
    {
        try
        {
            // Each call resets visibility: the list and search bar are shown and the history label
            // is hidden.
            recyclerView.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);

            // without assigned courses a single placeholder row is shown
            if (assignedCount == 0)
            {
                // The placeholder depends on assignedCount, not on displayedCourses, so an empty
                // search result shows as an empty list. Its start and end dates equal the
                // zero-date sentinel that onCourseTapped treats as not started.
                displayedCourses = new LearningAssignVO[1];
                LearningAssignVO learningAssignVOs = new LearningAssignVO();
                learningAssignVOs.setId("0");
                learningAssignVOs.setName("Course Name");
                learningAssignVOs.setDuration("Duration");
                learningAssignVOs.setVendor("Learning provider");
                learningAssignVOs.setDescription("");
                learningAssignVOs.setFees("FREE");
                learningAssignVOs.setLogo("");
                learningAssignVOs.setLink("");
                learningAssignVOs.setSkillId("0");
                learningAssignVOs.setStartDate("0000-00-00 00:00:00");
                learningAssignVOs.setEndDate("0000-00-00 00:00:00");
                learningAssignVOs.setDomainId("3");
                learningAssignVOs.setChampEta("38");
                displayedCourses[0] = learningAssignVOs;
            }
            else
            {
                rlSearch.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every call, including each search edit. This fragment is
            // passed in as its CourseActionListener, so the row actions reach the on... methods
            // below.
            courseAdapter = new MyCoursesAdapter(activityRef, displayedCourses, "assigned", this);
            recyclerView.setAdapter(courseAdapter);
        }
        catch (final Exception e)
        {
            // A failure is only logged, and the previous adapter stays on screen.
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Opens a tapped course. A course whose start date is still the zero-date sentinel is first
     * reported to the server with key "start", and only a "201" reply stamps the date and opens
     * the course. No connection, a null or "Try again!" reply or another status opens nothing. A
     * course with a real start date opens at once.
     */
    @Override
    public void onCourseTapped(final String checkGroup, final LearningAssignVO course,
                               final MyCoursesAdapter.ViewHolder h, final String url)
    {
        try
        {
            VelvavelActivity.currentFragment = this;
            SessionChecker.checkSession(activityRef);
            if ("0000-00-00 00:00:00".equalsIgnoreCase(course.getStartDate()))
            {
                // send start date to server
                if (checkConnection(activityRef))
                {
                    ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlSecond, "coursetrack");
                    // player_id is read from playerInfo.playerId. addGoal sends the same field,
                    // and fetchGoalDetails keeps it across a session clear.
                    apiRequest.params.put("player_id", activityRef.playerInfo.playerId);
                    apiRequest.params.put("course_id", course.getId());
                    apiRequest.params.put("group", checkGroup);
                    apiRequest.params.put("key", "start");
                    apiRequest.method = "Post";

                    // RequestTask delivers the reply through a Handler built on this callback,
                    // with the body as msg.obj. The callback returns true to mark the message
                    // handled.
                    Handler.Callback c = new Handler.Callback()
                    {
                        @Override
                        public boolean handleMessage(Message msg)
                        {
                            String res = (String) msg.obj;
                            // A null or "Try again!" reply, compared ignoring case, is dropped.
                            // The date stays the sentinel and nothing opens, so the next tap sends
                            // the request again.
                            if (res != null && !"Try again!".equalsIgnoreCase(res))
                            {
                                CommonResVO resVO = activityRef.responseParser.parseCommonResponse(res, apiRequest);
                                if ("201".equalsIgnoreCase(resVO.getStatus()))
                                {
                                    // replace start date with current date
                                    Calendar calendar = Calendar.getInstance();
                                    // The current time is stamped in the sentinel's own pattern,
                                    // so later taps skip the request and open the course directly.
                                    // Locale.ENGLISH keeps the digits ASCII whatever the device
                                    // locale.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    String currentDate = sdf.format(calendar.getTime());
                                    course.setStartDate(currentDate);
                                    courseAdapter.notifyDataSetChanged();
                                    // The screen is chosen from the url argument, but the intent
                                    // carries course.getLink(). contains matches the extension
                                    // anywhere, so a url like "clip.mp4?x" also goes to the video
                                    // player. Every other url opens WebViewFragment under request
                                    // code 501.
                                    if (url.contains(".mp4") || url.contains(".wav") || url.contains(".avi"))
                                    {
                                        Intent intent = new Intent(appContext, VideoPlayerFragment.class);
                                        intent.putExtra("url", course.getLink());
                                        intent.putExtra("name", course.getName());
                                        activityRef.startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(appContext, WebViewFragment.class);
                                        intent.putExtra("url", course.getLink());
                                        intent.putExtra("name", course.getName());
                                        activityRef.startActivityForResult(intent, 501);
                                    }
                                }
                            } // if (!"Try again!".equals(res)) ends
                            return true;
                        } // handleMessage ends
                    }; // Callback c ends

                    new RequestTask(activityRef, new Handler(c), 1, "Getting leaderboard").execute(apiRequest);
                } // if (checkConnection(activityRef)) ends
            } // if ("0000-00-00 00:00:00".equals(course.getStartDate())) ends
            else
            {
                // Same choice of screen as after a successful start report.
                if (url.contains(".mp4") || url.contains(".wav") || url.contains(".avi"))
                {
                    Intent intent = new Intent(appContext, VideoPlayerFragment.class);
                    intent.putExtra("url", course.getLink());
                    intent.putExtra("name", course.getName());
                    activityRef.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(appContext, WebViewFragment.class);
                    intent.putExtra("url", course.getLink());
                    intent.putExtra("name", course.getName());
                    activityRef.startActivityForResult(intent, 501);
                }
            }
        }
        catch (final Exception e)
        {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Asks before starting a course. Yes is handled by a CourseTrackClickListener that carries the
     * row's ids, group, key, holder and course; it posts "coursetrack" and lets
     * CourseTrackCallback update the row. No and the back key only close the dialog.
     */
    @Override
    public void onCourseStart(final String checkGroup, final String playerId, final String courseId, final String key,
                              final MyCoursesAdapter.ViewHolder holder, final LearningAssignVO course)
    {

        try
        {
            if (!activityRef.isFinishing())
            {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                TextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvLoading.setText("Would you like to Start the Course now?");
                ((Button) dialog.findViewById(R.id.tv_yes)).setOnClickListener(new CourseTrackClickListener(this, dialog, playerId,
                        courseId, checkGroup, key, holder, course));
                ((Button) dialog.findViewById(R.id.tv_no)).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                // Same back-key handling as in showExitDialog, needed because this dialog is not
                // cancelable either.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        if ((event.getAction() == KeyEvent.ACTION_UP)
                                && keyCode == KeyEvent.KEYCODE_BACK)
                        {

                            try
                            {
                                dialog.dismiss();
                            }
                            catch (final Exception e)
                            {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            } // if(!activityRef.isFinishing()) ends
        }
        catch (final Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Asks whether the course is complete, and Yes posts "coursetrack" with the given key. On
     * "201" the row's End button is greyed and disabled, the Test button is enabled, the end date
     * is stamped and the server message is shown. Any other status shows showExitDialog, and a
     * null or "Try again!" reply changes nothing.
     */
    @Override
    public void onCourseEnd(final String checkGroup, final String playerId, final String courseId, final String key,
                            final MyCoursesAdapter.ViewHolder holder, final LearningAssignVO course)
    {
        try
        {
            if (!activityRef.isFinishing())
            {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                TextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvLoading.setText("Have you completed your Course?");
                ((Button) dialog.findViewById(R.id.tv_yes)).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The question is dismissed first, so it closes even when checkConnection
                        // fails and nothing is sent.
                        dialog.dismiss();
                        if (checkConnection(activityRef))
                        {
                            ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlSecond, "coursetrack");
                            apiRequest.params.put("player_id", playerId);
                            apiRequest.params.put("course_id", courseId);
                            apiRequest.params.put("group", checkGroup);
                            apiRequest.params.put("key", key);
                            apiRequest.method = "Post";

                            Handler.Callback c = new Handler.Callback()
                            {
                                @Override
                                public boolean handleMessage(Message msg)
                                {
                                    String res = (String) msg.obj;
                                    if (res != null && !"Try again!".equalsIgnoreCase(res))
                                    {
                                        CommonResVO resVO = activityRef.responseParser.parseCommonResponse(res, apiRequest);
                                        if ("201".equalsIgnoreCase(resVO.getStatus()))
                                        {
                                            // The bound holder is updated directly for immediate
                                            // feedback, and the adapter is also notified; the
                                            // label uses AppUtils.reformatDateTimeToDate on the
                                            // stamped value.
                                            holder.btnEnd.setBackgroundResource(R.drawable.shape_dark_grey);
                                            holder.btnEnd.setClickable(false);
                                            holder.btnTest.setClickable(true);
                                            holder.btnTest.setBackgroundResource(R.drawable.button_shape_click);
                                            Calendar calendar = Calendar.getInstance();
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                            String currentDate = sdf.format(calendar.getTime());
                                            holder.btnEnd.setText("Completed on \n" + AppUtils.reformatDateTimeToDate(currentDate));
                                            course.setEndDate(currentDate);
                                            courseAdapter.notifyDataSetChanged();
                                            showMessageDialog(resVO.msg, "", activityRef);
                                        }
                                        else
                                        {
                                            // A failed end report shows the fixed message that the
                                            // course cannot end before its required duration, and
                                            // the row is left as it was.
                                            showExitDialog();
                                        }

                                    }//if (!"Try again!".equals(res)) ends
                                    return true;
                                } // handleMessage ends
                            }; // Callback c ends

                            new RequestTask(activityRef, new Handler(c), 1, "Getting leaderboard").execute(apiRequest);

                        } // if (checkConnection(activityRef)) ends
                    } // public void onClick(View v) ends
                });

                ((Button) dialog.findViewById(R.id.tv_no)).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        if ((event.getAction() == KeyEvent.ACTION_UP)
                                && keyCode == KeyEvent.KEYCODE_BACK)
                        {

                            try
                            {
                                dialog.dismiss();
                            }
                            catch (final Exception e)
                            {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            } // if(!activityRef.isFinishing()) ends
        }
        catch (final Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Offers an assessment for the course. Yes looks for the first goal whose sub-skill id equals
     * the course's skill id, ignoring case. An active goal starts a game, an inactive one shows
     * the PLAY_INACTIVITY message, and no match adds a goal through addGoal.
     */
    @Override
    public void onCourseSelected(final LearningAssignVO course)
    {
        try
        {
            if (!activityRef.isFinishing())
            {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                TextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvLoading.setText("Would you like to take an Assessment now?");
                ((Button) dialog.findViewById(R.id.tv_yes)).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // The goals are reread from activityRef.playerInfo on each click; addGoal
                        // and fetchGoalDetails replace playerInfo from the session.
                        activityRef.goals = activityRef.playerInfo.getGoals();
                        boolean inGoals = false;
                        for (int i = 0; i < activityRef.goals.length; i++)
                        {
                            if (course.getSkillId().equalsIgnoreCase(activityRef.goals[i].getSubSkillId()))
                            {
                                inGoals = true;
                                Goal selectedGoal = activityRef.goals[i];
                                // "Y" is compared ignoring case; any other value counts as
                                // inactive.
                                if (selectedGoal.getSubskillActive().equalsIgnoreCase("Y"))
                                {
                                    // The goal's position in activityRef.goals and the source
                                    // "courses" are passed along with it.
                                    GameFlow.startGame(selectedGoal, i,
                                            BaseActivity.application, activityRef, "courses");
                                }
                                else
                                {
                                    if (!activityRef.isFinishing())
                                    {
                                        // This dialog shadows the outer one, which is already
                                        // dismissed. Unlike the other dialogs here, it keeps the
                                        // default window background.
                                        final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                                        dialog.setContentView(R.layout.dialog_message_with_ok);
                                        final TextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                                        tvLoading.setText(activityRef.messages.getString("PLAY_INACTIVITY"));
                                        final Button btnOK = (Button) dialog.findViewById(R.id.tv_ok);
                                        btnOK.setOnClickListener(createDismissListener(dialog));
                                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                                        {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                                            {
                                                if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK)
                                                {
                                                    try
                                                    {
                                                        dialog.dismiss();
                                                    }
                                                    catch (final Exception e)
                                                    {
                                                        AppLog.logException("Velvavel", e);
                                                    }
                                                }
                                                return false;
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                                // The break means only the first matching goal counts.
                                break;
                            }
                        }
                        // inGoals stays false only when the loop finds no match, which includes an
                        // empty goals array.
                        if (!inGoals)
                        {
                            // create a goal and start
                            addGoal(course);
                        }
                    }
                });
                ((Button) dialog.findViewById(R.id.tv_no)).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        if ((event.getAction() == KeyEvent.ACTION_UP)
                                && keyCode == KeyEvent.KEYCODE_BACK)
                        {

                            try
                            {
                                dialog.dismiss();
                            }
                            catch (final Exception e)
                            {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            } // if(!activityRef.isFinishing()) ends
        }
        catch (final Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
    }

    /** returns click listener for an OK kind of button in dialog */
    public final View.OnClickListener createDismissListener(final ProgressDialog dialog)
    {
        // Used by the inactivity message in onCourseSelected, and reachable statically through
        // createDismissListenerFor.
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        };
    }

    /** displays a message dialog; opens the given url if user clicks OK */
    public final void showMessageAndOpen(final String msg, final String url, final String title, final VelvavelActivity activity)
    {
        // Checks the activity that is passed in rather than activityRef; CourseTrackCallback
        // passes activityRef. The dialog has no key listener and is not cancelable, so only OK
        // closes it. OK opens url under the given title in WebViewFragment with request code 503.
        if (!activity.isFinishing())
        {
            final ProgressDialog dialog = ProgressDialog.show(activity, "", "", true);
            dialog.setContentView(R.layout.dialog_message_with_ok);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            final TextView tvLoading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
            tvLoading.setText(msg);
            final Button btnOK = (Button) dialog.findViewById(R.id.tv_ok);
            btnOK.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    VelvavelActivity.currentFragment = AssignedFragment.this;
                    Intent intent = new Intent(appContext, WebViewFragment.class);
                    intent.putExtra("url", url);
                    intent.putExtra("name", title);
                    activity.startActivityForResult(intent, 503);
                }
            });
            dialog.show();
        }
    }

    /**
     * beforeTextChanged and onTextChanged are required by TextWatcher; filtering runs once per
     * edit in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // not using this one
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // not using this one
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Filtering always starts from the full assigned list, not from displayedCourses, so
        // deleting characters widens the result again. Example: "jav" keeps a course named "Java
        // Basics" because both sides are lowercased with the default locale; empty text restores
        // the full list.
        LearningAssignVO[] assigned = activityRef.courseAssignVO.getAssigned();
        if (s.length() == 0)
        {
            displayedCourses = assigned;
        }
        else
        {
            ArrayList<LearningAssignVO> filtered = new ArrayList<>();
            for (LearningAssignVO aC : assigned)
            {
                if (aC.getName().toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault())))
                {
                    filtered.add(aC);
                }
            }
            displayedCourses = new LearningAssignVO[filtered.size()];
            for (int i = 0; i < filtered.size(); i++)
            {
                displayedCourses[i] = filtered.get(i);
            }
        }
        // The adapter is rebuilt on each edit, and the placeholder still follows assignedCount.
        refreshCourseList();
    }

    /**
     * Only logs and passes the call to the superclass; request codes 501 and 503 get no handling
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            AppLog.logDebug("Velvavel", "Assigned");
        }
        catch (final Exception e)
        {
            AppLog.logException("Velvavel", e);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts "addgoal" for the course's domain and skill, and does nothing when checkConnection
     * fails. "201" goes on to fetchGoalDetails, which reloads the goals and starts the game.
     * "404A" opens a prefilled support email. Other statuses, and a null or "Try again!" reply, do
     * nothing.
     */
    public final void addGoal(final LearningAssignVO course)
    {
        if (checkConnection(activityRef))
        {
            try
            {
                // champEta must be a decimal integer string. A non-numeric or null value makes
                // parseInt throw, and the catch then shows a "Try again!" dialog without sending
                // anything. The placeholder's "38" parses.
                String expectedDate = AppUtils.formatDateOffset(Integer.parseInt(course.getChampEta()));

                // playerInfo is reloaded from the session first, so the category, version and
                // location values read below and in the reply handler are current.
                activityRef.playerInfo = BaseActivity.application.getSession();
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "addgoal");
                request.method = "Post";
                request.params.put("player_id", activityRef.playerInfo.getCategory());
                request.params.put("domain_id", course.getDomainId());
                request.params.put("subskill_id", course.getSkillId());
                // Levels, points and counters are sent as fixed literals, not read from the
                // course.
                request.params.put("rlevel", 1);
                request.params.put("clevel", 1);
                request.params.put("skill_auth_key", "");
                request.params.put("tlevel", 16);
                request.params.put("expected_date", expectedDate);
                request.params.put("points", "0");
                request.params.put("strike_rate", "");
                request.params.put("win_percentage", "0");
                request.params.put("avg_points", "0");
                request.params.put("total_win", "0");
                request.params.put("total_lost", "0");
                request.params.put("total_abandon", "0");
                request.params.put("auth_type", activityRef.playerInfo.getVersion());
                request.params.put("client_name", "democlient");

                Handler.Callback c = new Handler.Callback()
                {
                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        String res = (String) msg.obj;
                        if (res != null && !res.equals("Try again!"))
                        {
                            AppLog.logDebug("Velvavel", res);
                            AddGoalVO resVO = activityRef.responseParser.parseAddGoal(res, request);
                            if ("201".equalsIgnoreCase(resVO.getStatus()))
                            {

                                fetchGoalDetails(course);

                            }
                            else if ("404A".equalsIgnoreCase(resVO.getStatus()))
                            {
                                // Builds a plain-text send intent whose subject and body come from
                                // the messages bundle, with the skill id, category and location
                                // values added to the body.
                                Intent sendMail = new Intent(Intent.ACTION_SEND);
                                sendMail.putExtra(Intent.EXTRA_EMAIL,
                                        new String[]{"support@courses.example"});
                                sendMail.putExtra(Intent.EXTRA_SUBJECT, activityRef.messages.getString("LAUNCH_SUB"));
                                sendMail.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n " + activityRef.messages.getString("LAUNCH_CODE_MSG")
                                        + course.getSkillId() + "\n My player ID is " + activityRef.playerInfo.getCategory()
                                        + "\n My EMP ID is " + activityRef.playerInfo.getLocation()
                                        + activityRef.messages.getString("THANKS_MSG"));
                                sendMail.setType("text/plain");
                                // prefer the Gmail app when it is installed
                                List<ResolveInfo> matches = appContext.getPackageManager().queryIntentActivities(sendMail, 0);
                                // Every activity that resolves the intent is checked, and the last
                                // one whose package ends in ".gm" or whose class name contains the
                                // mail app's name is kept. With no match the intent stays
                                // implicit.
                                ResolveInfo best = null;
                                for (ResolveInfo info : matches)
                                {
                                    if (info.activityInfo.packageName.endsWith(".gm")
                                            || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail"))
                                    {
                                        best = info;
                                    }
                                }
                                if (best != null)
                                {
                                    sendMail.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                                }
                                // The mail screen is started from appContext, not from the
                                // activity.
                                appContext.startActivity(sendMail);
                            }
                        } // if (res!=null && !"Try again!".equals(res)) ends
                        return true;
                    } // handleMessage(Message msg) ends
                }; // Handler.Callback c ends

                new RequestTask(activityRef, new Handler(c), 1, "Adding new contest").execute(request);
            } // try ends

            catch (final Exception e)
            {
                AppLog.logException("Velvavel", e);
                // The dialog is shown only for exceptions raised while building or sending the
                // request, such as a bad champEta.
                showLoadingDialog("Try again!", activityRef);
            }
        }
    }

    /**
     * Reloads the player's goals with a "goaldetails" request built from the stored logged-in
     * Event, then starts a game for the course's skill. Nothing happens when checkConnection
     * fails.
     */
    public final void fetchGoalDetails(final LearningAssignVO course)
    {
        if (checkConnection(activityRef))
        {
            try
            {
                // A stored Event with both contact and year null is treated as having no login.
                // The leaderboard is cleared and the user marked logged out, the app finishes, and
                // no request is sent.
                final Event event = BaseActivity.keyValueStore.getLoggedInUser();
                // The request object is created before the check, but it is filled and sent only
                // in the else branch.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "goaldetails");
                if (event.getContact() == null && event.getYear() == null)
                {
                    BaseActivity.keyValueStore.clearLeaderboard();
                    BaseActivity.keyValueStore.setUserLoggedOut(activityRef.playerInfo.playerId);
                    BaseActivity.application.setEnabled(true);
                    BaseActivity.finishApp();
                }
                else
                {
                    request.params.put("username", event.getContact());
                    request.params.put("auth_type", event.getVersion());
                    request.params.put("client_name", "democlient");
                    request.params.put("country_code", event.getYear());

                    request.method = "Post";
                    Handler.Callback c = new Handler.Callback()
                    {
                        @Override
                        public boolean handleMessage(Message msg)
                        {
                            String response = (String) msg.obj;
                            if (response != null && !"Try again!".equalsIgnoreCase(response))
                            {
                                // The reply is parsed with parseLogin into a PlayVO. On "201" the
                                // application flag is turned off and the profile and education
                                // flags are passed on. Then the session, playerInfo and goals are
                                // reloaded, in that order, so the goal loop sees the new goals.
                                final PlayVO resVO = activityRef.responseParser.parseLogin(response, request);
                                if ("201".equalsIgnoreCase(resVO.getStatus()))
                                {
                                    /** start the game */
                                    BaseActivity.application.setEnabled(false);
                                    BaseActivity.application.onFlagCleared(resVO.isProfile());
                                    BaseActivity.application.onFlagDismissed(resVO.isEducation());
                                    activityRef.playerInfo = BaseActivity.application.getSession();
                                    activityRef.goals = activityRef.playerInfo.getGoals();
                                    // The loop has no break, so each goal whose sub-skill id
                                    // matches the course skill, ignoring case, is passed to
                                    // GameFlow.startGame; with no match no game starts.
                                    for (int i = 0; i < activityRef.goals.length; i++)
                                    {
                                        if (course.getSkillId().equalsIgnoreCase(activityRef.goals[i].getSubSkillId()))
                                        {
                                            GameFlow.startGame(activityRef.goals[i], i, BaseActivity.application, activityRef, "courses");
                                        } // if (course.getSkillId().equals(activityRef.goals[i].getSubSkillId())) ends
                                    } // for (int i = 0; i < activityRef.goals.length; i ++) ends
                                }
                                else if ("404".equalsIgnoreCase(resVO.getStatus()))
                                {
                                    // Status 404 clears the leaderboard and the stored data and
                                    // marks the user logged out, then finishes the app. Any other status
                                    // only re-enables.
                                    BaseActivity.keyValueStore.clearLeaderboard();
                                    BaseActivity.keyValueStore.deleteApplicationData();
                                    BaseActivity.keyValueStore.setUserLoggedOut(activityRef.playerInfo.playerId);
                                    BaseActivity.application.setEnabled(true);
                                    BaseActivity.finishApp();
                                }
                                else
                                {
                                    BaseActivity.application.setEnabled(true);
                                }
                            } // if (!"Try again!".equals(response)) ends
                            return true;
                        } // handleMessage(Message msg) ends
                    }; // Handler.Callback c ends

                    new RequestTask(activityRef, new Handler(c), 1, "Downloading your goals")
                            .execute(request);

                }// else ends
            } // try ends
            catch (final Exception e)
            {
                // Failures here are only logged; unlike addGoal, no dialog is shown.
                AppLog.logException("Velvavel", e);
            }
        } // if (checkConnection(activityRef)) ends
    }
}
