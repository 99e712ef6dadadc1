/*
 * Shows the details screen after a game ends. onCreateView reads the stored final results, the
 * opponent and the summary questions from the local key-value store. It fills in both scores, the
 * outcome text and an HTML sentence counting correct, incorrect and skipped answers, then posts
 * the question ids to fetch explanations. applyExplanations puts the returned explanations into an
 * expandable list that keeps one group open at a time. Rows call back into this fragment to open
 * an info dialog or a form; the form posts the user's own explanation, and a failed post can be
 * retried from the pending fields.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import app.base.BaseActivity;
import app.velvavel.adapter.ExplanationAdapter;
import app.database.AppDatabase;
import app.survey.VelvavelDialogFragment;
import app.game.CircleTransformation;
import app.game.SessionChecker;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.api.ApiResponseParser;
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
import com.cynolix.vo.OpponentVO;
import com.cynolix.vo.QueInfoVO;
import com.cynolix.vo.UserQuestionVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter gets this fragment as its listener in applyExplanations, so showLoadingDialog and
 * showExplanationDialog run when the user acts on a list row.
 */
public class GameExplanationFragment extends VelvavelDialogFragment implements ExplanationAdapter.ExplanationListener {
    /**
     * Static and public, and replaced with the store's "result" entries on every onCreateView. The
     * last screen built decides what any other reader sees.
     */
    public static FinalResult[] results;
    /**
     * Loaded from the store key "opponent" in onCreateView; supplies the opponent's name initials
     * and picture URL.
     */
    public static OpponentVO opponent;
    public static AppPaths sessionHelper;
    @BindView(R.id.tv_local_score)
    public transient CirculerTextView txtUserScore;
    @BindView(R.id.tv_opponent_score)
    public transient CirculerTextView txtOppScore;
    @BindView(R.id.tv_game_status)
    public transient CirculerTextView tvGameStatus;
    @BindView(R.id.tv_summary)
    public transient CirculerTextView tvSummary;
    /**
     * Set to summaryQuestions.length; it bounds the loop that builds questionIds.
     */
    public transient int summaryCount;
    @BindView(R.id.ev_summary)
    public transient ExpandableListView evSummary;
    @BindView(R.id.tv_player_skill)
    public transient CirculerTextView playerSkill;
    @BindView(R.id.ibUserImage)
    public transient ImageView ivPlayerimage;
    @BindView(R.id.iv_opponent_dp)
    public transient ImageView ivOppimage;
    @BindView(R.id.tvOppLetter)
    public transient CirculerTextView tvOppLetters;
    @BindView(R.id.tvUserLetter)
    public transient CirculerTextView tvUserLetters;
    /**
     * Rebuilt by each applyExplanations call, after loadQuestions has refreshed questionList and
     * explanationMap.
     */
    public transient ExplanationAdapter summaryAdapter;
    public transient List<UserQuestionVO> questionList;
    /**
     * Maps each question to a list holding exactly one string, its explanation, as loadQuestions
     * builds it.
     */
    public transient HashMap<UserQuestionVO, List<String>> explanationMap;
    /**
     * The stored "summery" questions. applyExplanations writes the server explanations back into
     * these same objects by position.
     */
    public transient UserQuestionVO[] summaryQuestions;
    public transient Goal goal;
    /**
     * pendingExplanation, pendingUrl and pendingQuestion keep the last submitted review so the
     * retry dialog can send it again unchanged.
     */
    public transient String pendingExplanation;
    public transient String pendingUrl;
    public transient UserQuestionVO pendingQuestion;
    /**
     * Built in onCreateView as quoted ids, each followed by a comma, for example "'7','9',".
     */
    public StringBuilder questionIds;

    public static AppPaths getSessionHelper() {
        return sessionHelper;
    }

    /**
     * <pre>
     *     Sets the back and volume key handling on the fragment view when it resumes
     * </pre>
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers this fragment as the activity's current one each time it comes back to the
            // foreground.
            activityRef.currentFragment = GameExplanationFragment.this;
            if (getView() != null) {
                // The view must be focusable and hold focus, or its OnKeyListener never receives
                // hardware key events.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            goBack();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Returning true consumes every key event, including key-up events and
                        // keys not handled above. Because the volume keys are consumed, the volume
                        // has to be changed by hand through the audio manager.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * <pre>
     *     Shows an information dialog with a close button
     * </pre>
     *
     * @param question user question
     */
    @Override
    public void showLoadingDialog(UserQuestionVO question) {
        try {
            if (!activityRef.isFinishing()) {
                // A ProgressDialog serves only as a styled container: its default content is
                // replaced by the custom layout right after it is shown.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                // A transparent window background lets the layout's own shape show without the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_cross);
                CirculerTextView tvloading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                // The text always comes from the exp_txt resource, whichever question was tapped.
                tvloading.setText(getResources().getString(R.string.exp_txt));
                ImageView img = (ImageView) dialog.findViewById(R.id.iv_cross);
                img.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public void goBack() {
        try {
            // An open drawer takes priority: back only closes it and does not leave the screen.
            if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
                activityRef.drawer.closeDrawer(Gravity.START);
            } else if ("ResultActivity".equalsIgnoreCase(getArguments().getString("_index"))) {
                // httpClient holds the support FragmentManager assigned in onCreateView.
                FragmentTransaction ftTransaction = httpClient.beginTransaction();
                ftTransaction.replace(R.id.container, new ResultFragment());
                ftTransaction.commit();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * fetch explanations for the given comma separated question ids
     */
    public final void fetchQuestionInfo(final String questionIds) {

        // When there is no connection, no request is made and the list stays empty.
        if (VelvavelDialogFragment.checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "getquesinfo");
                // Drops the last character, the trailing comma left by onCreateView's loop. For
                // example, "'7','9'," is sent as "'7','9'".
                request.params.put("ques_id", questionIds.substring(0, questionIds.length() - 1));
                request.params.put("skill_name", goal.getSubSkill());
                request.method = "Post";

                Handler.Callback response = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {

                        String jsonString = (String) msg.obj;
                        AppLog.logDebug("Velvavel", jsonString);

                        // The request object is passed along with the raw JSON string to the
                        // parser.
                        QueInfoVO questionsResp = activityRef.responseParser.parseQueInfo((String) msg.obj, request);

                        // Only status "201" fills the list. Any other status is ignored without a
                        // message.
                        if ("201".equalsIgnoreCase(questionsResp.getStatus())) {
                            applyExplanations(questionsResp.data);
                        }
                        return true;
                    }
                };
                // The Handler is created here, on the thread that builds the fragment's view, so
                // handleMessage and the list updates it triggers run on that thread.
                RequestTask requestTask = new RequestTask(activityRef,
                        new Handler(response), 1, "Processing");
                requestTask.execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /***
     * NOTE: This is used to show messages dialog.
     *
     * @param message dialog message
     */
    public final void showMessageDialog(String message) {
        try {
            if (!activityRef.isFinishing()) {
                // Uses the same ProgressDialog container trick as showLoadingDialog, but with an
                // OK button and the caller's message.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tvloading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvloading.setText(message);
                Button img = (Button) dialog.findViewById(R.id.tv_ok);
                img.setOnClickListener(new View.OnClickListener() {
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
                        // Returning false lets the dialog's own back handling run as well, after
                        // the explicit dismiss.
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation throws, and null is then returned to the framework.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_game_explanation, container, false);
            // Binding must happen before any @BindView field is touched below.
            ButterKnife.bind(this, view);
            activityRef = (VelvavelActivity) getActivity();
            // Stored for goBack, which uses it to swap fragments.
            httpClient = getActivity().getSupportFragmentManager();
            // Locks the drawer on this screen; goBack still closes it if it is open.
            activityRef.setDrawerLocked(true);
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.headerTxt.setText(BaseActivity.messages.getString("GAME_DETAILS_C"));
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
            activityRef.activeFragment = this;
            // The session must be loaded before the results loop, which compares its player id
            // with each result.
            activityRef.playerInfo = BaseActivity.application.getSession();

            // Resets the shared static store to the database instance for the context saved in
            // onAttach.
            BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);
            goal = BaseActivity.application.getGoal();
            // A new parser is placed on the activity; both network callbacks use
            // activityRef.responseParser.
            activityRef.responseParser = new ApiResponseParser(appContext);

            opponent = BaseActivity.keyValueStore.getOpponent("opponent");
            // Color.parseColor throws IllegalArgumentException on an unreadable color string. That
            // skips the rest of setup through the catch block below.
            if ("contest".equalsIgnoreCase(goal.getSubskillType())) {
                playerSkill.setTextColor(Color.parseColor(goal.getColor()));
            } else {
                playerSkill.setTextColor(Color.parseColor(goal.getColor()));
            }
            playerSkill.setText(goal.getSubSkill());

            summaryQuestions = BaseActivity.keyValueStore.getUserQuestions("summery");
            // A missing store entry makes this line throw, so the rest of setup is skipped and the
            // exception is logged.
            summaryCount = summaryQuestions.length;

            activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            SessionChecker.checkSession(activityRef);
            results = BaseActivity.keyValueStore.getFinalResults("result");
            // Each result goes to exactly one side: the local player's box or the opponent's.
            for (int i = 0; i < results.length; i++) {

                String[] username = results[i].userName.split("-");
                String final_result = "";

                // A result belongs to the local player when the part of userName before the first
                // hyphen equals the session's player id.
                if (activityRef.playerInfo.getPlayerId().equals(username[0])) {
                    final_result = "";
                    //show Final score
                    int finalScore = results[i].completionScore + results[i].winBounas + results[i].speedScore + results[i].totalScore;
                    txtUserScore.setText(String.valueOf(finalScore));
                    //set Game Staus text WON, LOSE, ABANDONED, TIE

                    if (results[i].gameStatus.equals("Win")) {
                        tvGameStatus.setText("You WON");
                    } else if (results[i].gameStatus.equals("Lose")) {
                        tvGameStatus.setText("You LOSE");
                    } else if (results[i].gameStatus.equals("Abandoned")) {
                        tvGameStatus.setText("Game ABANDONED");
                    } else {
                        tvGameStatus.setText("It's a TIE");
                    }

                    int total_skipped = 0;
                    int total_correct = 0;
                    int total_incorrect = 0;
                    int total = 0;

                    //counting correct, incorrect and not attempted questions
                    for (UserQuestionVO questionsVO : summaryQuestions) {

                        // Assigned inside the loop, so with no summary questions total stays 0 and
                        // the sentence reads "Out of 0".
                        total = summaryQuestions.length;

                        // Any flag other than the two known texts, null included, counts as
                        // incorrect.
                        if ("No Answer".equalsIgnoreCase(questionsVO.getAnswerFlag())) {
                            total_skipped++;
                        } else if ("Correct Answer".equalsIgnoreCase(questionsVO.getAnswerFlag())) {
                            total_correct++;
                        } else {
                            total_incorrect++;
                        }

                    }
                    //apply format
                    if (total_correct > 0) {
                        final_result = "<font color='#669933'>" +
                                "<big><b>" + total_correct + "</b></big>" +
                                "</font>" +
                                "<font color='#FFFFFF'> correct</font>";
                    }

                    if (total_incorrect > 0) {
                        // "and" is used only when incorrect is the last part (no skipped count
                        // follows) and something comes before it. Otherwise a comma is used, or no
                        // joiner at all when incorrect comes first.
                        if (total_skipped == 0 && final_result.length() > 0) {
                            final_result += "<font color='#FFFFFF'> and </font>" +
                                    "<font color='#EE3042'>" +
                                    "<big><b> " + total_incorrect + "</b></big>" +
                                    "</font>" +
                                    "<font color='#FFFFFF'> incorrect</font>";
                        } else if (final_result.length() > 0) {
                            final_result += "<font color='#FFFFFF'>,</font>" +
                                    "<font color='#EE3042'>" +
                                    "<big><b> " + total_incorrect + "</b></big>" +
                                    "</font>" +
                                    "<font color='#FFFFFF'> incorrect</font>";
                        } else {
                            // Reached when there were no correct answers, so incorrect starts the
                            // phrase, for example "2 incorrect and 1 not attempted".
                            final_result += "<font color='#EE3042'>" +
                                    "<big><b> " + total_incorrect + "</b></big>" +
                                    "</font>" +
                                    "<font color='#FFFFFF'> incorrect</font>";
                        }
                    }

                    if (total_skipped > 0) {
                        // Skipped is always the last part, so when anything comes before it the
                        // joiner is "and".
                        if (final_result.length() > 0) {
                            final_result += "<font color='#FFFFFF'> and </font>" +
                                    "<font color='#808080'>" +
                                    "<big><b> " + total_skipped + "</b></big>" +
                                    "</font>" +
                                    "<font color='#FFFFFF'> not attempted</font>";
                        } else {
                            final_result += "<font color='#808080'>" +
                                    "<big><b> " + total_skipped + "</b></big>" +
                                    "</font>" +
                                    "<font color='#FFFFFF'> not attempted</font>";
                        }
                    }
                    // Html.fromHtml turns the font, big and bold tags into styled text. For
                    // example, 6 questions give "Out of 6 attempted question, you got 3 correct, 1
                    // incorrect and 2 not attempted".
                    tvSummary.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Out of " + "<big><b>" + total + "</b></big>"
                            + " attempted question, you got " + "</font>" + final_result));
                } else {
                    // Uses the same four-part sum as the local score. If more than one result does
                    // not match the player, the last one processed is shown.
                    int finalOppScore = results[i].completionScore + results[i].winBounas + results[i].speedScore + results[i].totalScore;
                    txtOppScore.setText(String.valueOf(finalOppScore));
                }
            }

            questionIds = new StringBuilder();
            for (int q = 0; q < summaryCount; q++) {
                // Each id is quoted and followed by a comma. For example, ids 7 and 9 give
                // "'7','9',", and fetchQuestionInfo later drops the final comma.
                questionIds.append("'").append(summaryQuestions[q].getQuestionId()).append("'").append(",");

            }
            //set Player image on local player box
            if (!"".equalsIgnoreCase(activityRef.getProfileImageUrl())) {
                tvUserLetters.setVisibility(View.VISIBLE);
                Picasso.with(appContext).
                        load(activityRef.getProfileImageUrl())
                        .placeholder(R.drawable.circle_username_white)
                        .transform(new CircleTransformation())
                        .into(ivPlayerimage, new Callback() {
                            @Override
                            public void onSuccess() {
                                tvUserLetters.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError() {
                                ivPlayerimage.setVisibility(View.VISIBLE);
                                tvUserLetters.setVisibility(View.VISIBLE);
                            }
                        });

            }
            //set opponent initials on opponent player box
            if ("".equalsIgnoreCase(opponent.getImage())) {
                String oppInitials = AppUtils.getInitials(opponent.getPlayerName());
                tvOppLetters.setText(oppInitials);
            } else {
                String oppInitials = AppUtils.getInitials(opponent.getPlayerName());
                tvOppLetters.setText(oppInitials);
                tvOppLetters.setVisibility(View.VISIBLE);
                //set opponent player image and initials
                Picasso.with(appContext).
                        load(opponent.getImage())
                        .placeholder(R.drawable.circle_username_white)
                        .transform(new CircleTransformation())
                        .into(ivOppimage, new Callback() {
                            @Override
                            public void onSuccess() {
                                tvOppLetters.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError() {
                                tvOppLetters.setVisibility(View.VISIBLE);
                                ivOppimage.setVisibility(View.VISIBLE);
                            }
                        });
            }
            // Runs last so that questionIds is complete. The explanations arrive later through the
            // handler and applyExplanations.
            fetchQuestionInfo(questionIds.toString());

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return view;
    }

    /**
     * builds the question list and the explanation map used by the adapter
     *
     * @param question questions with their explanations
     */
    public final void loadQuestions(final UserQuestionVO[] question) {
        try {
            // New collections are made on each call, so an earlier adapter's data is not changed
            // in place.
            questionList = new ArrayList<UserQuestionVO>();
            explanationMap = new HashMap<UserQuestionVO, List<String>>();
            for (int i = 0; i < question.length; i++) {
                questionList.add(question[i]);
                List<String> explanationList = new ArrayList<String>();
                explanationList.clear();
                explanationList.add(question[i].getExplanation());
                // Keys are the question objects themselves, in the same order as questionList,
                // which the adapter receives together with the map.
                explanationMap.put(questionList.get(i), explanationList);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * <pre>
     *     Display explanation if explanation availabe for that question
     *     NOTE: If explanation not availabe then show none availabe
     * </pre>
     *
     * @param dat question info from the web service
     */
    public final void applyExplanations(final QueInfoVO.QueInfoData[] dat) {
        try {
            // Pairs dat[i] with summaryQuestions[i] by position only. The response must list
            // questions in the same order as the ids were sent and have no more entries than
            // summaryQuestions; extra entries throw and are caught.
            for (int i = 0; i < dat.length; i++) {
                // The "none available" text is written first and replaced only when the server
                // gives a non-empty explanation. An empty string from the server therefore shows
                // the resource text.
                summaryQuestions[i].setExplanation(getResources().getString(R.string.none_avaiable));
                if (!"".equalsIgnoreCase(dat[i].getExplanation())) {
                    summaryQuestions[i].setExplanation(dat[i].getExplanation());
                }
            }
            //load explanation list
            loadQuestions(summaryQuestions);
            summaryAdapter = new ExplanationAdapter(appContext, questionList, explanationMap, this);
            evSummary.setAdapter(summaryAdapter);
            // Keeps one group open at a time: expanding a group collapses every other group.
            evSummary.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    final ExplanationAdapter adapter = (ExplanationAdapter) evSummary.getExpandableListAdapter();
                    // Returns early if the list has no adapter, since the collapse loop needs its
                    // group count.
                    if (adapter == null) {
                        return;
                    }

                    for (int collapseIx = 0; collapseIx < adapter.getGroupCount(); collapseIx++) {
                        if (collapseIx != groupPosition) {
                            evSummary.collapseGroup(collapseIx);
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView and the adapter use appContext, which is saved here because onAttach runs
        // before the view is created.
        appContext = context;
    }

    /**
     * <pre>
     *     This is used to submit review of explanation by user
     * </pre>
     *
     * @param question user question
     * @param review   review ot user about explanation
     * @param url      web url about extra explanation
     */
    public final void submitExplanation(final UserQuestionVO question, final String review, final String url) {
        if (VelvavelDialogFragment.checkConnection(activityRef)) {
            try {
                //hold it for Try again
                pendingQuestion = question;
                pendingExplanation = review;
                pendingUrl = url;

                final ApiRequest request =
                        new ApiRequest(ApiConstants.sdkUrl, "quesexplain");
                request.params.put("player_id", activityRef.playerInfo.getPlayerId());
                request.params.put("skill_name", goal.getSubSkill());
                request.params.put("ques_id", question.getQuestionId());
                request.params.put("expl", review);
                request.params.put("url", url);
                request.method = "Post";

                Handler.Callback response = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {

                        // A null reply or the literal text "Try again!" counts as a failed request
                        // and leads to the retry dialog instead of parsing.
                        if (((String) msg.obj) != null && !"Try again!".equalsIgnoreCase((String) msg.obj)) {

                            CommonResVO msgResp = activityRef.responseParser.parseCommonResponse((String) msg.obj, request);
                            // Only status "201" closes the keyboard and shows the server's
                            // message. Other statuses show nothing.
                            if ("201".equalsIgnoreCase(msgResp.getStatus())) {
                                activityRef.hideKeyboard(appContext);
                                showMessageDialog(msgResp.getMsg());
                            }
                        } else {
                            // Code 0 tells showRestartDialog that "yes" should resend the pending
                            // explanation.
                            showRestartDialog("Slow internet connection. Try again?", 0);
                        }
                        return true;
                    }
                };
                RequestTask requestTask = new RequestTask(activityRef,
                        new Handler(response), 1, "Processing");
                requestTask.execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /***
     * NOTE: This is used to show Restart dialog.
     *
     * @param dialogMessage message to display in dialog
     * @param _request      0 retries the explanation submit on yes
     */
    public final void showRestartDialog(final String dialogMessage, final int _request) {
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tvloading = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tvloading.setText(dialogMessage);
                Button tvyes = (Button) dialog.findViewById(R.id.tv_yes);
                tvyes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Only code 0 resubmits. submitExplanation checks the connection again and
                        // saves the same pending values again.
                        if (_request == 0) {
                            submitExplanation(pendingQuestion, pendingExplanation, pendingUrl);
                        }
                    }
                });
                // "No" only dismisses the dialog; the pending values stay until the next submit
                // replaces them.
                Button tvno = (Button) dialog.findViewById(R.id.tv_no);
                tvno.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        // As in showMessageDialog, false lets the default back handling run after
                        // the dismiss.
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
     * <pre>
     *     This is used to show explanatikon dialog
     *     where user can posts review of that explanation
     * </pre>
     *
     * @param question user question
     */
    @Override
    public void showExplanationDialog(final UserQuestionVO question) {
        try {
            if (!activityRef.isFinishing()) {
                // A plain Dialog with no title bar, unlike the ProgressDialog containers used for
                // messages.
                final Dialog dialog = new Dialog(activityRef);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_explanation);
                // The views are looked up after setContentView, so findViewById finds them from
                // the dialog's own layout.
                dialog.show();
                Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
                final MobiEditText explanationInput = (MobiEditText) dialog.findViewById(R.id.mobiEditExp);
                final MobiEditText urlInput = (MobiEditText) dialog.findViewById(R.id.mobiEditUrl);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button btnSend = (Button) dialog.findViewById(R.id.btn_submit);
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The explanation is checked in order: if blank after trimming it is
                        // required, and then it must pass AppUtils.isAllowedInput. The URL is
                        // checked last, and only then is the dialog closed and the review sent.
                        if ("".equalsIgnoreCase(explanationInput.getText()
                                .toString().trim())) {
                            explanationInput.setError(activityRef.messages.getString("REQUIRE"));
                        } else if (AppUtils.isAllowedInput(explanationInput.getText().toString())) {
                            if (AppUtils.isAllowedInput(urlInput.getText().toString())) {
                                dialog.dismiss();
                                // The untrimmed explanation and URL texts are sent as typed.
                                submitExplanation(question, explanationInput.getText().toString()
                                        , urlInput.getText().toString());
                            } else {
                                urlInput.setError("Abusive language not allowed");
                            }
                        } else {
                            explanationInput.setError("Abusive language not allowed");
                        }
                    }
                });
                explanationInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clears the required-field error as soon as text is typed, and brings it
                        // back with focus when the field becomes blank again.
                        if (explanationInput.getText().toString().trim().length() > 0) {
                            explanationInput.setError(null);
                        } else {
                            explanationInput.requestFocus();
                            explanationInput.setError(activityRef.messages.getString("REQUIRE"));
                        }
                    }
                });

                urlInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }


}
