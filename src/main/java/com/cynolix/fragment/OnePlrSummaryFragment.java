/*
 * Shows the end-of-game summary for a one-player game. onCreateView reads the stored goal, the
 * answered questions and the final results from the local store, then fills the skill, the score
 * and a coloured HTML tally of correct, incorrect and unanswered questions. It then fires two
 * network requests: updatePlayerLocation posts the game location, and loadQuestionInfo fetches
 * explanations whose reply flows through applyQueInfo and storeQuestions into the expandable list
 * adapter. The adapter calls back into showExplanationDialog and showLoadingDialog, and a
 * submitted form goes to submitExplanation. A failed submission opens showRestartDialog, which
 * replays it from the selectedQuestion, explanationText and explanationUrl fields, while the back
 * key and the header arrow both route through goBack to the dashboard.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.velvavel.adapter.ExplanationAdapter;
import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;
import com.cynolix.s2.FinalResult;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.QueInfoVO;
import com.cynolix.vo.UserQuestionVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment showing the summary of a single player game.
 */
@SuppressWarnings("unchecked")
public class OnePlrSummaryFragment extends VelvavelDialogFragment implements ExplanationAdapter.ExplanationListener {

    /** Update location. */
    public transient double latitude = 0.0, longitude = 0.0;

    /** Preferences holding the result flag. */
    public transient SharedPreferences prefs5;

    /**
     * Current goal from the application; it supplies the sub-skill name and the ids used in every
     * request, so it must be set in onCreateView before any request is built.
     */
    public transient Goal goal;

    @BindView(R.id.tv_player_skill)
    public transient CirculerTextView playerSkill;

    @BindView(R.id.tv_score)
    public transient CirculerTextView tvScore;

    @BindView(R.id.tv_summary)
    public transient CirculerTextView tvSummary;

    /** The ev summary. */
    @BindView(R.id.ev_summary)
    public transient ExpandableListView evSummary;

    /**
     * Questions read from the local store under the "summery" key; their array order is the order
     * used to pair server explanations in applyQueInfo.
     */
    public transient UserQuestionVO[] questions;

    public transient int questionCount;

    /**
     * Single-quoted question ids joined by commas, built in onCreateView with a trailing comma
     * that loadQuestionInfo trims before sending.
     */
    public StringBuilder questionIds;

    public transient ExplanationAdapter adapter;
    /**
     * Built by storeQuestions: the list gives the group order and the map gives each group its
     * single child, the explanation text.
     */
    public transient List<UserQuestionVO> questionList;
    public transient HashMap<UserQuestionVO, List<String>> explanationMap;

    /** Logger */
    public static AppPaths logHelper;

    /**
     * Last question passed to submitExplanation; together with explanationText and explanationUrl
     * it lets the retry dialog send the same submission again.
     */
    public transient UserQuestionVO selectedQuestion;

    public transient String explanationText, explanationUrl;

    /**
     * Static, so every instance of this fragment sees the last loaded results array; entry 0
     * supplies gameId.
     */
    public static FinalResult[] results;

    public transient int gameId;

    /**
     * No-argument constructor so the framework can recreate the fragment.
     */
    public OnePlrSummaryFragment() {
        // Empty Constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation fails, in which case the catch logs the error and null is
        // returned as the view.
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_oneplr_summary, container, false);
            ButterKnife.bind(this, v);
            // The hosting activity must be an VelvavelActivity; any other type fails the cast and
            // the catch below logs it.
            activityRef = (VelvavelActivity) getActivity();
            fragmentManager = getActivity().getSupportFragmentManager();

            // Shows the back arrow and the orange header and locks the drawer while the summary is
            // up; goBack relies on activityRef and fragmentManager, which are set just above.
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
            // currentFragment here and activeFragment in onResume both point the activity at this
            // instance.
            VelvavelActivity.currentFragment = this;
            activityRef.setDrawerLocked(true);

            activityRef.headerTxt.setText(BaseActivity.messages.getString("GAME_DETAILS_C"));
            activityRef.playerInfo = BaseActivity.application.getSession();

            // Set Database instance
            BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);
            goal = BaseActivity.application.getGoal();

            activityRef.responseParser = new ApiResponseParser(appContext);

            playerSkill.setText(goal.getSubSkill());

            questions = BaseActivity.keyValueStore.getUserQuestions("summery");

            // Cached length, used by the id-building loop further down.
            questionCount = questions.length;

            // GoBack press

            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goBack();
                }
            });

            // Private preferences that updatePlayerLocation reads for its result flag.
            prefs5 = activityRef.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);

            results = BaseActivity.keyValueStore.getFinalResults("result");

            // The game id comes from the first result; an empty array throws here and the catch
            // logs it, so nothing below runs.
            gameId = results[0].gameId;

            // Scans every result and acts on those whose user name, up to the first '-', equals
            // the current player id; a name "42-Ann" matches player "42".
            for (int k = 0; k < results.length; k++) {
                String[] userId = results[k].userName.split("-");
                if (activityRef.playerInfo.getPlayerId().equals(userId[0])) {
                    // The shown total is the sum of four parts, e.g. completion 10 + bonus 5 +
                    // speed 3 + base 20 gives 38.
                    int totalScore = results[k].completionScore + results[k].winBounas + results[k].speedScore
                            + results[k].totalScore;
                    // Score
                    tvScore.setText(String.valueOf(totalScore));

                    int correct = 0, incorrect = 0, noAnswer = 0, attended = 0;

                    // Each question is tallied by its answer flag, compared ignoring case: "No
                    // Answer" and "Correct Answer" are counted as such and any other flag counts
                    // as incorrect, while attended ends up as the total question count.
                    for (UserQuestionVO question : questions) {
                        attended = questions.length;
                        if ("No Answer".equalsIgnoreCase(question.getAnswerFlag())) {
                            noAnswer++;
                        } else if ("Correct Answer".equalsIgnoreCase(question.getAnswerFlag())) {
                            correct++;
                        } else {
                            incorrect++;
                        }
                    }

                    // Builds the tally from HTML pieces: green for correct, red for incorrect and
                    // grey for not attempted, joined so that only the last part is preceded by
                    // "and".
                    String summeryText = "";

                    if (correct > 0) {
                        summeryText = "<font color='#669933'><big><b>" + correct
                                + "</b></big></font><font color='#FFFFFF'> " + "correct"
                                + "</font>";
                    }
                    // With 3 correct, 1 incorrect and 0 unanswered this reads "3 correct and 1
                    // incorrect"; with 2 unanswered it reads "3 correct, 1 incorrect and 2 not
                    // attempted", because the comma is used when a not-attempted part will follow.
                    if (incorrect > 0) {
                        if (noAnswer == 0 && summeryText.length() > 0) { // and
                                                                         // instead
                                                                         // of
                                                                         // comma
                            summeryText = summeryText
                                    + "<font color='#FFFFFF'> and </font>"
                                    + "<font color='#EE3042'><big><b> " + incorrect
                                    + "</b></big></font><font color='#FFFFFF'> " + "incorrect"
                                    + "</font>";
                        } else if (summeryText.length() > 0) { // comma
                                                               // separated
                            summeryText = summeryText + "<font color='#FFFFFF'>,</font>"
                                    + "<font color='#EE3042'><big><b> " + incorrect
                                    + "</b></big></font><font color='#FFFFFF'> " + "incorrect"
                                    + "</font>";
                        } else { // append incorrect number
                            summeryText = summeryText + "<font color='#EE3042'><big><b> " + incorrect
                                    + "</b></big></font><font color='#FFFFFF'> " + "incorrect"
                                    + "</font>";
                        }
                    }

                    // The not-attempted part always comes last, so it takes "and" whenever any
                    // earlier part exists.
                    if (noAnswer > 0) {
                        if (summeryText.length() > 0) {
                            summeryText = summeryText + "<font color='#FFFFFF'> and </font>"
                                    + "<font color='#808080'><big><b> " + noAnswer
                                    + "</b></big></font><font color='#FFFFFF'> " + "not attempted" + "</font>";
                        } else {
                            summeryText = summeryText + "<font color='#808080'><big><b> " + noAnswer
                                    + "</b></big></font><font color='#FFFFFF'> " + "not attempted" + "</font>";
                        }

                    }
                    // Html.fromHtml turns the font, big and bold tags into styled text, e.g. "Out
                    // of 4 attempted question, you got 3 correct and 1 incorrect".
                    tvSummary.setText(
                            Html.fromHtml("<font color='#FFFFFF'>" + "Out of " + "<big><b>"
                                    + attended
                                    + "</b></big> attempted question,"
                                    + " you got " + "</font>" + summeryText));
                }
            }

            // Each id is wrapped in single quotes and followed by a comma, so two questions give
            // 'x','y', and loadQuestionInfo drops the final comma.
            questionIds = new StringBuilder();
            for (int ans = 0; ans < questionCount; ans++) {
                questionIds.append("'").append(questions[ans].getQuestionId()).append("'").append(",");
            }

            // Both calls are asynchronous; the explanation list is filled only when the
            // question-info reply arrives.
            updatePlayerLocation();
            loadQuestionInfo(questionIds.toString());

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return v;
    }

    /**
     * Sets the adapter.
     * 
     * @param userQuestions
     *            the new adapter
     */
    @SuppressWarnings("resource")
    public final void storeQuestions(UserQuestionVO[] userQuestions) {
        // Rebuilds questionList and explanationMap from scratch on each call, so a later reply
        // replaces earlier data rather than adding to it.
        try {

            questionList = new ArrayList<UserQuestionVO>();
            explanationMap = new HashMap<UserQuestionVO, List<String>>();

            for (int i = 0; i < userQuestions.length; i++) {
                questionList.add(userQuestions[i]);

                // Each question gets a one-element list holding its explanation, which the
                // expandable list shows as that group's only child.
                List<String> optionList = new ArrayList<String>();
                optionList.clear();
                optionList.add(userQuestions[i].getExplanation());
                explanationMap.put(questionList.get(i), optionList);

            }

        } catch (Exception e2) {
            AppLog.logException("Velvavel", e2);
        }

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // appContext is set here, before onCreateView runs, and is then used for the database, the
        // parser, the dialogs and the adapter.
        appContext = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Focus and a key listener on the root view let this fragment handle hardware keys
            // while it is shown.
            activityRef.activeFragment = this;
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Back on key-down goes through goBack, the same path as the header arrow.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            goBack();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            // The volume keys are adjusted by hand here because this listener
                            // consumes every key event.
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Returning true consumes all keys, including key-up events, so only back
                        // and the volume keys on press have any effect.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Go back.
     */
    public void goBack() {
        try {
            // An open drawer is closed first; only when the drawer is closed does back replace the
            // container with a new DashboardFragment.
            if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
                activityRef.drawer.closeDrawer(Gravity.START);
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, new DashboardFragment());
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Sends the player's game location to the server.
     */
    public final void updatePlayerLocation() {
        // Sends only when online and the "velvavel$result" preference is true. Latitude and
        // longitude are sent as they stand on the fields, which start at 0.0.
        if (checkConnection(activityRef) && prefs5.getBoolean("velvavel$result", false)) {
            try {
                AppLog.logDebug("Velvavel", "updatePlayerLocation");
                // Calender instance
                Calendar instance = Calendar.getInstance();
                // The offset is taken for the current instant, so any daylight-saving shift is
                // included before AppUtils formats it.
                TimeZone timeZone = instance.getTimeZone();
                // Offset to GMT in Milliseconds
                int offsetFromUTC = timeZone.getOffset(instance.getTimeInMillis());
                String offset = AppUtils.formatUtcOffset(offsetFromUTC);
                // Date/Time format
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date d1 = instance.getTime();
                String currDateTime = sd.format(d1);

                // Posts the game, skill, player and goal ids with the location, offset and local
                // time to the updategamelocation endpoint.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "updategamelocation");
                request.params.put("game_id", gameId);
                request.params.put("skill_id", goal.getSubSkillId());
                request.params.put("latitude", latitude);
                request.params.put("longitude", longitude);
                request.params.put("player_id", activityRef.playerInfo.getPlayerId());
                request.params.put("player_profile_id", goal.getGoalId());

                request.params.put("timeZone", offset);
                request.params.put("currentDateTime", currDateTime);

                request.method = "Post";
                // Handler
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(android.os.Message msg) {
                        String data = (String) msg.obj;
                        if (null != data) {
                            // The response is not used
                            "Try again!".equalsIgnoreCase(data);
                        }
                        return true;
                    }
                });
                // Call WebService
                new RequestTask(activityRef, handler, 1, "Updating").execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Load question info
     */
    public final void loadQuestionInfo(final String quesIdd) {
        if (checkConnection(activityRef)) {
            try {

                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "getquesinfo");
                // Drops the trailing comma added in onCreateView, so 'x','y', becomes 'x','y'; an
                // empty string throws here and the catch logs it, so no request is sent.
                String quesId = quesIdd.substring(0, quesIdd.length() - 1);
                request.params.put("ques_id", quesId);
                request.params.put("skill_name", goal.getSubSkill());

                request.method = "Post";

                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(android.os.Message msg) {
                        String response = (String) msg.obj;
                        AppLog.logDebug("Velvavel", response);
                        // Only status "201" applies the explanations; any other status leaves the
                        // list without an adapter.
                        QueInfoVO vo = activityRef.responseParser.parseQueInfo((String) msg.obj, request);
                        if ("201".equalsIgnoreCase(vo.getStatus())) {
                            applyQueInfo(vo.data);
                        }

                        return true;
                    }
                });
                new RequestTask(activityRef, handler, 1, "Processing").execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Pairs reply entries with stored questions by position: entry j fills questions[j]. Each
     * first gets the "none available" string and keeps it when the reply's explanation is empty;
     * the list adapter is then rebuilt from the updated questions.
     */
    public final void applyQueInfo(QueInfoVO.QueInfoData[] data) {
        try {
            for (int j = 0; j < data.length; j++) {
                String none = getResources().getString(R.string.none_avaiable);
                questions[j].setExplanation(none);
                if (!"".equalsIgnoreCase(data[j].getExplanation())) {
                    questions[j].setExplanation(data[j].getExplanation());
                }
            }
            // storeQuestions must run before the adapter is created, because the adapter takes
            // questionList and explanationMap.
            storeQuestions(questions);

            adapter = new ExplanationAdapter(appContext, questionList, explanationMap, this);
            evSummary.setAdapter(adapter);

            // Collapses every other group when one expands, so at most one explanation is open at
            // a time.
            evSummary.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {

                    ExplanationAdapter expandableListAdapter = (ExplanationAdapter) evSummary
                            .getExpandableListAdapter();

                    if (expandableListAdapter == null)
                        return;

                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        if (i == groupPosition)
                            continue;

                        evSummary.collapseGroup(i);
                    }

                }
            });

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Shows a message with an OK button in a ProgressDialog whose content is replaced by a custom
     * layout; nothing is shown while the activity is finishing.
     */
    public final void showMessageDialog(String message) {
        try {
            if (!activityRef.isFinishing()) {

                // ProgressDialog.show already displays the dialog; the transparent background lets
                // the custom layout supply its own look.
                final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);

                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(message);

                Button button = (Button) dialog.findViewById(R.id.tv_ok);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        // Back on key-up dismisses the dialog, and returning false lets the
                        // dialog's own key handling run as well.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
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

        } catch (Exception e2) {
            AppLog.logException("Velvavel", e2);
        }

    }

    /**
     * Yes/no dialog; with mode 0 the yes button resends the last explanation from the stored
     * fields, and with any other mode both buttons only dismiss.
     */
    public final void showRestartDialog(String message, final int mode) {
        try {
            if (!activityRef.isFinishing()) {

                final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(message);

                Button yes = (Button) dialog.findViewById(R.id.tv_yes);
                yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // submitExplanation saved these three fields before its request, so this
                        // repeats that exact submission.
                        if (mode == 0) {
                            submitExplanation(selectedQuestion, explanationText, explanationUrl);
                        }

                    }
                });

                Button no = (Button) dialog.findViewById(R.id.tv_no);
                no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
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

        } catch (Exception e2) {
            AppLog.logException("Velvavel", e2);
        }

    }

    /**
     * Static wrappers used from handler callbacks to reach the given fragment's dialogs.
     */
    public static void showMessageFor(OnePlrSummaryFragment fragment, String message) {
        fragment.showMessageDialog(message);

    }

    public static void showRestartDialogFor(OnePlrSummaryFragment fragment, String message, int mode) {
        fragment.showRestartDialog(message, mode);

    }

    /**
     * Adapter callback that opens a form for an explanation text and a url for the given question.
     */
    @Override
    public void showExplanationDialog(final UserQuestionVO question) {
        try {
            if (!activityRef.isFinishing()) {
                final Dialog dialog = new Dialog(activityRef);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_explanation);
                dialog.show();

                Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                final MobiEditText explanationEdit = (MobiEditText) dialog.findViewById(R.id.mobiEditExp);
                final MobiEditText urlEdit = (MobiEditText) dialog.findViewById(R.id.mobiEditUrl);

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Button submit = (Button) dialog.findViewById(R.id.btn_submit);
                submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Checks run in order: the explanation must be non-blank, then both fields
                        // must pass AppUtils.isAllowedInput. Only when all checks pass is the
                        // dialog closed and the untrimmed text sent.
                        if ("".equalsIgnoreCase(explanationEdit.getText().toString().trim())) {
                            explanationEdit.setError(activityRef.messages.getString("REQUIRE"));
                        } else if (!AppUtils.isAllowedInput(explanationEdit.getText().toString())) {
                            explanationEdit.setError("Abusive language not allowed");
                        } else if (!AppUtils.isAllowedInput(urlEdit.getText().toString())) {
                            urlEdit.setError("Abusive language not allowed");
                        } else {
                            dialog.dismiss();
                            submitExplanation(question, explanationEdit.getText().toString(),
                                    urlEdit.getText().toString());
                        }

                    }
                });

                explanationEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clears the required error as soon as the text has a non-blank character
                        // and restores it, with focus, when the text is blank again.
                        if (explanationEdit.getText().toString().trim().length() > 0) {
                            explanationEdit.setError(null);
                        } else {
                            explanationEdit.requestFocus();
                            explanationEdit.setError(activityRef.messages.getString("REQUIRE"));
                        }

                    }
                });
                urlEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
        } catch (Exception e2) {
            AppLog.logException("Velvavel", e2);
        }

    }

    /**
     * Adapter callback that shows a fixed explanatory message with a close icon in the same
     * transparent ProgressDialog style.
     */
    @Override
    public void showLoadingDialog(final UserQuestionVO question) {
        try {
            if (!activityRef.isFinishing()) {
                // Loading Dialog
                final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Custom layout
                dialog.setContentView(R.layout.dialog_message_with_cross);
                CirculerTextView tvMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvMessage.setText(getResources().getString(R.string.exp_txt));

                ImageView ibClose = (ImageView) dialog.findViewById(R.id.iv_cross);

                ibClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        } catch (Exception e2) {
            AppLog.logException("Velvavel", e2);
        }

    }

    /**
     * Stores the arguments in fields before sending, so a retry from showRestartDialog can resend
     * them; nothing happens when offline.
     */
    public final void submitExplanation(final UserQuestionVO question, final String explanation, final String url) {
        if (checkConnection(activityRef)) {
            try {

                this.selectedQuestion = question;
                this.explanationText = explanation;
                this.explanationUrl = url;

                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "quesexplain");
                request.params.put("player_id", activityRef.playerInfo.getPlayerId());
                request.params.put("skill_name", goal.getSubSkill());
                request.params.put("ques_id", question.getQuestionId());
                request.params.put("expl", explanation);
                request.params.put("url", url);

                request.method = "Post";

                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(android.os.Message msg) {
                        String data = (String) msg.obj;
                        // A null reply or the literal "Try again!" opens the retry dialog in mode
                        // 0. Otherwise a "201" status hides the keyboard and shows the server
                        // message, and any other status shows nothing.
                        if (null != data && !"Try again!".equalsIgnoreCase(data)) {
                            CommonResVO vo = activityRef.responseParser.parseCommonResponse(data, request);
                            if ("201".equalsIgnoreCase(vo.getStatus())) {
                                activityRef.hideKeyboard(appContext);
                                showMessageFor(OnePlrSummaryFragment.this, vo.getMsg());
                            }

                        } else {
                            showRestartDialogFor(OnePlrSummaryFragment.this, "Slow internet connection. Try again?",
                                    0);
                        }
                        return true;
                    }
                });
                new RequestTask(activityRef, handler, 1, "Processing").execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }

    }

    /**
     * Method to get log helper instance during runtime.
     * 
     * @return the log helper
     */
    public static AppPaths getLogHelper() {
        return logHelper;
    }
}
