/*
 * Runs a timed multiple-choice quiz game through an OfflineGamePlay engine: it starts a game,
 * shows questions one at a time, scores each answer through the engine, then uploads a two-player
 * result record and opens a summary screen. Control is chained through CountDownTimers: a 5-second
 * intro timer fetches and shows a question, a 3-second option timer reveals the choices, the
 * question countdown closes the answer window, and scoring restarts the intro timer until the
 * goal's questions-per-game count is reached. The engine, goal, current question and timers are
 * static fields, and AtomicBoolean flags coordinate the timers, click handlers and async tasks.
 */
package com.cynolix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.fragment.app.FragmentTransaction;

import app.database.AppDatabase;
import app.base.BaseActivity;
import app.survey.VelvavelDialogFragment;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.JsonMapper;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.offline.Data;
import com.cynolix.offline.GameStatus;
import com.cynolix.offline.OfflineGamePlay;
import com.cynolix.vo.User;
import com.cynolix.s2.AnswerTimeResponse;
import com.cynolix.s2.ApiQuestion;
import com.cynolix.s2.FinalResult;
import com.cynolix.vo.Goal;
import com.cynolix.vo.UserOption;
import com.cynolix.vo.UserQuestionVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The activityRef, appContext and httpClient fields used throughout are inherited and are filled
 * in onAttach and onCreateView, so no game method works before those have run.
 */
public class OnePlrOfflineGameFragment extends VelvavelDialogFragment {

    /**
     * Id of the question on screen, set when a question is displayed with step "Q" and copied into
     * every answer packet as QuestionId.
     */
    public transient String questionId;
    /**
     * Index 0 to 3 of each option array holds the view for options 1 to 4, so an answer such as
     * "choice_3" selects index 2; initOptionViews fills them after view binding.
     */
    public transient CirculerTextView[] textOptions;
    public transient ImageView[] imageOptions;
    public transient WebView[] webOptions;
    /**
     * tickMillis is the countdown interval read from the goal, default 1000; tickSeconds is
     * tickMillis / 100, which equals the countdown length in seconds because the countdown lasts
     * ten ticks. selectedOption is 0 while nothing is picked and 1 to 4 after a press.
     */
    public transient int tickSeconds, tickMillis, selectedOption;
    /**
     * Answer string held while AnswerSubmitTimer delays a quick answer; the timer reads it when it
     * finishes.
     */
    public transient String pendingAnswer;
    public transient ProgressDialog exitDialog;
    public transient Typeface digitTypeface;
    /**
     * Answer time on a 0 to 10 scale, written by each countdown tick, forced to 10 on timeout, and
     * sent as the Time field.
     */
    public transient long elapsedTime;
    /**
     * Running count of text and image options laid out by displayOptions; each image load callback
     * receives the count reached at its own option.
     */
    public transient int imageOptionCount;
    public transient int pendingImageCount;
    /**
     * "Y" when finishGame is called from the abandon paths, "N" after a normal last question; the
     * upload marks a tie only for "N".
     */
    public transient String resultFlag;
    public transient AnswerSubmitTimer answerSubmitTimer;
    public static transient String userIdPrefix;
    public static transient OfflineGamePlay gamePlay;
    public static transient Goal currentGoal;
    /**
     * Incremented each time a question is displayed with step "Q" and compared with the goal's
     * quesPerGame to decide whether another round follows.
     */
    public final transient AtomicInteger questionCounter = new AtomicInteger(0);
    public final transient AtomicBoolean finishedFlag = new AtomicBoolean(true);
    /**
     * Starts true so the first intro tick shows the get-ready dialog; the intro timer then clears
     * it, and the exit paths set it again.
     */
    public final transient AtomicBoolean destroyedFlag = new AtomicBoolean(true);
    /**
     * Set once the final result is saved after the last question, so the next OptionIntroTimer
     * finish uploads the result instead of revealing options.
     */
    public final transient AtomicBoolean resultShownFlag = new AtomicBoolean(false);
    /**
     * Set by abandonGame; it suppresses the exit dialog on back press, sends a finished game
     * straight to upload, and makes the upload report is_ab as "Y".
     */
    public final transient AtomicBoolean abandonedFlag = new AtomicBoolean(false);
    /**
     * Cleared when a question is displayed and set by the first answer, so each question accepts
     * one answer from clicks, web-view touches or the countdown's timeout.
     */
    public final transient AtomicBoolean answerLocked = new AtomicBoolean(false);
    /**
     * Set after a question is fetched so the following intro round shows the next-question dialog
     * once; the intro timer clears it after showing a dialog.
     */
    public final transient AtomicBoolean questionReady = new AtomicBoolean(false);
    @BindView(R.id.tv_player_skill)
    public transient CirculerTextView playerSkill;
    @BindView(R.id.tv_score)
    public transient CirculerTextView tvScore;
    @BindView(R.id.tv_time)
    public transient CirculerTextView tvTime;
    @BindView(R.id.btn_option_4)
    public transient CirculerTextView btnOption4;
    @BindView(R.id.btn_option_3)
    public transient CirculerTextView btnOption3;
    @BindView(R.id.btn_option_2)
    public transient CirculerTextView btnOption2;
    @BindView(R.id.btn_option_1)
    public transient CirculerTextView btnOption1;
    @BindView(R.id.img_option_1)
    public transient ImageView imgOption1;
    @BindView(R.id.img_option_2)
    public transient ImageView imgOption2;
    @BindView(R.id.img_option_3)
    public transient ImageView imgOption3;
    @BindView(R.id.img_option_4)
    public transient ImageView imgOption4;
    @BindView(R.id.rl_option_1)
    public transient LinearLayout rlOption1;
    @BindView(R.id.rl_option_2)
    public transient LinearLayout rlOption2;
    @BindView(R.id.rl_option_3)
    public transient LinearLayout rlOption3;
    @BindView(R.id.rl_option_4)
    public transient LinearLayout rlOption4;
    @BindView(R.id.tv_question)
    public transient CirculerTextView txtQuestion;
    @BindView(R.id.li_question_layout)
    public transient LinearLayout linearQuestion;
    @BindView(R.id.web_option1)
    public transient WebView webOption1;
    @BindView(R.id.web_option2)
    public transient WebView webOption2;
    @BindView(R.id.web_option3)
    public transient WebView webOption3;
    @BindView(R.id.web_option4)
    public transient WebView webOption4;
    @BindView(R.id.web_question)
    public transient WebView webQuestion;
    /**
     * Player key in the form userId-goalId-cLevelId, built in initDisplay; the same string names
     * the engine user and is matched against userName in answer responses.
     */
    public static String playerUsername;
    public static ApiQuestion currentQuestion;
    public static AppPaths gameSession;
    /**
     * Timers are created in onCreateView and shared statically; each runs its callbacks on the
     * main-thread looper it was created on.
     */
    public static QuestionCountdownTimer questionTimer;
    public static OptionIntroTimer optionIntroTimer;
    public static QuestionIntroTimer questionIntroTimer;
    public static SharedPreferences prefs4;

    /** stores the current question */
    public static ApiQuestion setCurrentQuestion(ApiQuestion question) {
        currentQuestion = question; return question;
    }

    /** finished flag */
    public static AtomicBoolean getFinishedFlag(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {
        return onePlrOfflineGameFragment.finishedFlag;
    }

    /**
     * The static accessors and trigger methods below let the inner timer and task classes and
     * anonymous listeners reach instance state through an explicit fragment reference.
     */
    public static long getElapsedTime(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {
        return onePlrOfflineGameFragment.elapsedTime;
    }

    public static AppPaths getGameSession() {
        return gameSession;
    }

    /** start question intro timer */
    public static void startQuestionDelay() {
        initAndStartGame();
    }

    /** user question id */
    public static String getQuestionId4(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {
        return onePlrOfflineGameFragment.questionId;
    }

    public static AtomicBoolean getQuestionReadyFlag(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {
        return onePlrOfflineGameFragment.questionReady;
    }

    public static AtomicBoolean getDestroyedFlag(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {
        return onePlrOfflineGameFragment.destroyedFlag;
    }
    public static AtomicBoolean getResultShownFlag(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {

        return onePlrOfflineGameFragment.resultShownFlag;
    }
    public static AtomicBoolean getAnswerLockedFlag(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {

        return onePlrOfflineGameFragment.answerLocked;
    }
    public static void submitAnswer(OnePlrOfflineGameFragment fragment, String param) {
        fragment.sendAnswerToServer(param);
    }

    public static long setElapsedTime(OnePlrOfflineGameFragment fragment, long answerTime) {
        fragment.elapsedTime = answerTime;
        return answerTime;
    }

    public static AtomicBoolean getAbandonedFlag(OnePlrOfflineGameFragment fragment) {
        return fragment.abandonedFlag;
    }
    public static void triggerOption1(OnePlrOfflineGameFragment fragment) {
        fragment.pressOption1();
    }

    public static void triggerOption2(OnePlrOfflineGameFragment fragment) {
        fragment.pressOption2();
    }

    public static void triggerOption3(OnePlrOfflineGameFragment fragment) {
        fragment.pressOption3();
    }

    public static void triggerOption4(OnePlrOfflineGameFragment fragment) {
        fragment.pressOption4();
    }

    public static void triggerAbandon(OnePlrOfflineGameFragment onePlrOfflineGameFragment) {
        onePlrOfflineGameFragment.abandonGame();
    }

    /** get user play name to track score */
    public static String getPlayerUsername() {
        return OnePlrOfflineGameFragment.playerUsername;
    }

    /** current question */
    public static ApiQuestion getCurrentQuestion() {
        return currentQuestion;
    }

    /** question countdown timer */
    public static QuestionCountdownTimer getQuestionTimer() {
        return OnePlrOfflineGameFragment.questionTimer;
    }

    /** init and start game */
    public static void initAndStartGame() {
        AppLog.logDebug("Velvavel", "initWarpAndStartGame start");
        // Only starts the intro timer; onCreateView must have created it first, otherwise the
        // exception is caught and logged and no question is ever fetched.
        try{

            questionIntroTimer.start();
        }catch (Exception e){
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "initWarpAndStartGame stop");
    }

    @Override
    public void onDestroy() {
        AppLog.logDebug("Velvavel", "Game activity On Destroy");
        // Marking the flags and cancelling every timer keeps pending ticks from touching this
        // fragment's views after it is destroyed; the null checks cover a failed onCreateView and
        // a game where no quick answer created answerSubmitTimer.
        try {

            getFinishedFlag(this).set(true);
            destroyedFlag.set(true);
            if (questionTimer != null) questionTimer.cancel();
            if (optionIntroTimer != null) optionIntroTimer.cancel();
            if (questionIntroTimer != null) questionIntroTimer.cancel();
            if (answerSubmitTimer != null) answerSubmitTimer.cancel();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The view must be focusable in touch mode and hold focus to receive key events. The
            // listener returns true for every key and action, so all keys, key-up events included,
            // are consumed here.
            activityRef.activeFragment = this;
            if(getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        // Back presses go to the exit dialog, and because the volume keys are
                        // consumed too, the volume is adjusted here through the activity's audio
                        // manager.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            handleBackPress();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        return true;
                    }
                });
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /** on open result screen  */
    public synchronized void openResultScreen() {
        AppLog.logDebug("Velvavel", "callResultActivity Start");
        try {
            // The goal is re-read from the application before navigating; the bundle passes its
            // sub-skill id with index "0", and contest goals open GoalDetailsFragment while all
            // others open PerformanceSkillFragment in the container. The same navigation appears
            // in the abandon and upload-failure dialogs.
            currentGoal = BaseActivity.application.getGoal();
            getFinishedFlag(this).set(true);
            destroyedFlag.set(true);

            Bundle data = new Bundle();
            data.putString("goal",currentGoal.getSubSkillId());
            data.putString("_index","0");
            if("contest".equalsIgnoreCase(currentGoal.getSubskillType())){
                Fragment contestFragment = new GoalDetailsFragment();
                FragmentTransaction transaction = httpClient.beginTransaction();
                contestFragment.setArguments(data);
                transaction.replace(R.id.container, contestFragment);
                transaction.commit();
            } else {
                Fragment nonContestFragment = new PerformanceSkillFragment();
                FragmentTransaction transaction = httpClient.beginTransaction();
                nonContestFragment.setArguments(data);
                transaction.replace(R.id.container, nonContestFragment);
                transaction.commit();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "callResultActivity Stop");

    }

    public final UserOption newUserOption(){
        return new UserOption();
    }



    /**
     * Called before each new intro round so an exit dialog left open during scoring is closed; the
     * isShowing check lets it run when no dialog is open.
     */
    public void dismissExitDialog() {
        try {
            if (null != exitDialog && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        } catch (Exception ex) { AppLog.logException("Velvavel", ex); }

    }


    /**
     * Must run after view binding and after currentGoal is set, since it reads both; it shows the
     * full countdown length, for example 10 with the default tick of 1000, before any countdown
     * starts.
     */
    public final void initDisplay() {
        AppLog.logDebug("Velvavel", "initDisplay start");
        try{

            initOptionViews();

            // This key must match the user name added in GameStartTask, built from the same user
            // id, goal id and level id, or no response entry is recognised as the player's.
            playerUsername=activityRef.playerInfo.getUserId()+"-"+currentGoal.getGoalId()+"-"+currentGoal.getcLevelId();
            tvTime.setText(String.valueOf(tickSeconds));
        }catch(Exception e){
            AppLog.logException("Velvavel",e);
        }

        AppLog.logDebug("Velvavel", "initDisplay stop");
    }

    public void handleBackPress() {
        AppLog.logDebug("Velvavel", "onBackPressed start");
        // Once the game is abandoned the back key is ignored, so a second exit dialog cannot start
        // a second abandon.
        if (!this.abandonedFlag.get()) {
            showExitDialog();
        }
        AppLog.logDebug("Velvavel", "onBackPressed stop");
    }
    /**
     * Answers for an HTML option shown in a web view, reached from its touch listener. The lock is
     * checked and set first because one touch produces several events; only the first shrinks the
     * row, colours it orange and submits "choice_4".
     */
    public final void pressOption4(){

        try {
            if(!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option4");

                setSmallMargins(rlOption4);
                webOption4.setBackgroundColor(getResources().getColor(R.color.orange));

                selectedOption = 4;
                sendAnswerToServer("choice_4");

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Same flow as pressOption4 for the first web-view option, submitting "choice_1".
     */
    public final void pressOption1(){

        try {
            if(!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option1");

                setSmallMargins(rlOption1);
                webOption1.setBackgroundColor(getResources().getColor(R.color.orange));

                selectedOption = 1;
                sendAnswerToServer("choice_1");

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Same flow for the second web-view option, submitting "choice_2".
     */
    public final void pressOption2(){

        try {
            if(!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option2");

                setSmallMargins(rlOption2);
                webOption2.setBackgroundColor(getResources().getColor(R.color.orange));

                selectedOption = 2;
                sendAnswerToServer("choice_2");

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Same flow for the third web-view option, submitting "choice_3".
     */
    public final void pressOption3(){

        try {
            if(!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option3");

                setSmallMargins(rlOption3);
                webOption3.setBackgroundColor(getResources().getColor(R.color.orange));

                selectedOption = 3;
                sendAnswerToServer("choice_3");

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * All timers are cancelled first, so a pending intro, option reveal, countdown or answer
     * submit cannot fire after the game is abandoned.
     */
    public final void abandonGame() {
        // With a connection, the ABANDONED final result is computed for the player, saved under
        // "result" and uploaded with play status "Y". Without one, nothing is uploaded and an
        // error dialog offers only the way back to the goal screen.
        try {
            questionTimer.cancel();
            optionIntroTimer.cancel();
            questionIntroTimer.cancel();
            if (answerSubmitTimer != null) answerSubmitTimer.cancel();

            getFinishedFlag(this).set(true);
            destroyedFlag.set(true);
            abandonedFlag.set(true);

            if (isNetworkConnected(activityRef)) {
                FinalResult[] fr = gamePlay.finalResponse(GameStatus.ABANDONED,playerUsername);
                BaseActivity.keyValueStore.saveFinalResults("result",fr);
                finishGame("Y");
            } else {

                // ProgressDialog.show serves only as a window here: its content is replaced by the
                // OK layout over a transparent background.
                final ProgressDialog dp = ProgressDialog.show(appContext, "", "", true);
                dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dp.setContentView(R.layout.dialog_message_with_ok);

                CirculerTextView tvMsg = (CirculerTextView) dp.findViewById(R.id.tv_loading);
                tvMsg.setText(getResources().getString(R.string.sorry_their_is_some));

                Button tvOk = (Button) dp.findViewById(R.id.tv_ok);

                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dp.dismiss();
                        Bundle data = new Bundle();
                        data.putString("goal",currentGoal.getSubSkillId());
                        data.putString("_index","0");
                        if("contest".equalsIgnoreCase(currentGoal.getSubskillType())){
                            Fragment contestFragment = new GoalDetailsFragment();
                            FragmentTransaction transaction = httpClient.beginTransaction();
                            contestFragment.setArguments(data);
                            transaction.replace(R.id.container, contestFragment);
                            transaction.commit();
                        } else {
                            Fragment nonContestFragment = new PerformanceSkillFragment();
                            FragmentTransaction transaction = httpClient.beginTransaction();
                            nonContestFragment.setArguments(data);
                            transaction.replace(R.id.container, nonContestFragment);
                            transaction.commit();
                        }
                    }
                });
                dp.show();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);

        }
    }

    public final void showExitDialog() {
        AppLog.logDebug("Velvavel", "showExitDialog start");

        try {
            // appContext is the context received in onAttach and is cast to Activity, so the
            // fragment must be attached to an activity; no dialog is shown while that activity is
            // finishing.
            if(!((Activity)(appContext)).isFinishing()) {
               exitDialog = ProgressDialog.show(appContext, "", "", true);

                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

               exitDialog.setContentView(R.layout.dialog_message_restart);

                CirculerTextView tvMsg = (CirculerTextView) exitDialog.findViewById(R.id.tv_loading);
                tvMsg.setText(BaseActivity.messages.getString("ABONDAN_MSG"));

                Button tvYes = (Button) exitDialog.findViewById(R.id.tv_yes);

                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The dialog is dismissed before abandoning so it does not stay over the
                       // result or error screens that follow.
                       exitDialog.dismiss();
                        triggerAbandon(OnePlrOfflineGameFragment.this);
                    }
                });
                Button tvNo = (Button) exitDialog.findViewById(R.id.tv_no);

                tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       exitDialog.dismiss();
                    }
                });
               exitDialog.show();


            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);

        }

        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    /**
     * Handles the text and image options bound through ButterKnife; HTML options use the
     * pressOption methods instead. The lock lets only the first press count, and selectedOption is
     * kept so the summary can flag the user's choice.
     */
    @OnClick({R.id.btn_option_1, R.id.btn_option_2, R.id.btn_option_3, R.id.btn_option_4,R.id.img_option_1, R.id.img_option_2, R.id.img_option_3, R.id.img_option_4})
    public void onClick(View view) {
        AppLog.logDebug("Velvavel", "onClick start");
        if(!answerLocked.get()) {
            answerLocked.set(true);
            selectedOption = 0;

            // Each case shrinks the row, colours the pressed view orange and submits choice_1 to
            // choice_4; text buttons also get black text on the orange shape.
            switch (view.getId()) {
                case R.id.btn_option_1:
                    AppLog.logDebug("Velvavel", "Press option1");
                    setSmallMargins(rlOption1);
                    btnOption1.setBackgroundResource(R.drawable.shape_orange_option);
                    btnOption1.setTextColor(Color.BLACK);
                    selectedOption = 1;
                    sendAnswerToServer("choice_1");
                    break;
                case R.id.btn_option_2:
                    AppLog.logDebug("Velvavel", "Press option2");
                    setSmallMargins(rlOption2);
                    btnOption2.setBackgroundResource(R.drawable.shape_orange_option);
                    btnOption2.setTextColor(Color.BLACK);
                    selectedOption = 2;
                    sendAnswerToServer("choice_2");
                    break;
                case R.id.btn_option_3:
                    AppLog.logDebug("Velvavel", "Press option3");
                    setSmallMargins(rlOption3);
                    btnOption3.setBackgroundResource(R.drawable.shape_orange_option);
                    btnOption3.setTextColor(Color.BLACK);
                    selectedOption = 3;
                    sendAnswerToServer("choice_3");
                    break;
                case R.id.btn_option_4:
                    AppLog.logDebug("Velvavel", "Press option4");
                    setSmallMargins(rlOption4);
                    btnOption4.setBackgroundResource(R.drawable.shape_orange_option);
                    btnOption4.setTextColor(Color.BLACK);
                    selectedOption = 4;
                    sendAnswerToServer("choice_4");
                    break;
                case R.id.img_option_1:
                    AppLog.logDebug("Velvavel", "Press option1");
                    setSmallMargins(rlOption1);
                    imgOption1.setBackgroundResource(R.drawable.shape_orange_option);

                    selectedOption = 1;
                    sendAnswerToServer("choice_1");
                    break;
                case R.id.img_option_2:
                    AppLog.logDebug("Velvavel", "Press option2");
                    setSmallMargins(rlOption2);
                    imgOption2.setBackgroundResource(R.drawable.shape_orange_option);

                    selectedOption = 2;
                    sendAnswerToServer("choice_2");
                    break;
                case R.id.img_option_3:
                    AppLog.logDebug("Velvavel", "Press option3");
                    setSmallMargins(rlOption3);
                    imgOption3.setBackgroundResource(R.drawable.shape_orange_option);

                    selectedOption = 3;
                    sendAnswerToServer("choice_3");
                    break;
                case R.id.img_option_4:
                    AppLog.logDebug("Velvavel", "Press option4");
                    setSmallMargins(rlOption4);
                    imgOption4.setBackgroundResource(R.drawable.shape_orange_option);

                    selectedOption = 4;
                    sendAnswerToServer("choice_4");
                    break;
            }
        }
        AppLog.logDebug("Velvavel", "onClick stop");
    }

    public void showNoQuestionError() {
        AppLog.logDebug("Velvavel", "showNoQuestionError Start");
        // Shown when the game could not be started or the engine has no further question; its OK
        // button leads to the result screen.
        try {
            if(!activityRef.isFinishing()){
                final ProgressDialog dp = ProgressDialog.show(appContext, "", "", true);
                dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dp.setContentView(R.layout.dialog_message_with_ok);

                CirculerTextView tvMsg = (CirculerTextView) dp.findViewById(R.id.tv_loading);
                tvMsg.setText(BaseActivity.messages.getString("NO_QUESTION"));

                Button tvOk = (Button) dp.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dp.dismiss();
                        openResultScreen();
                    }
                });
                dp.show();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "showNoQuestionError Stop");
    }

    public final void initOptionViews() {
        try{
            // Order must match the option numbers, since answers are later turned into array
            // indexes by subtracting one.
            this.textOptions = new CirculerTextView[]{btnOption1,btnOption2,btnOption3,btnOption4};
            this.imageOptions =new ImageView[] {imgOption1,imgOption2,imgOption3,imgOption4};
            this.webOptions =new WebView[]{webOption1,webOption2,webOption3,webOption4};
        }catch(Exception e){
            AppLog.logException("Velvavel",e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_oneplr_game, container, false);

            // Steps are ordered: views are bound and the goal read before initDisplay uses them,
            // and the timers exist before GameStartTask can start the intro timer. Any exception
            // aborts the rest of setup while rootView is still returned.
            ButterKnife.bind(this, rootView);
            activityRef = (VelvavelActivity) getActivity();
            httpClient = getActivity().getSupportFragmentManager();
            activityRef.rlHeader.setVisibility(View.GONE);
            VelvavelActivity.currentFragment = this;
            activityRef.setDrawerLocked(false);
            currentGoal = BaseActivity.application.getGoal();
            selectedOption = 0;

            tickMillis = 1000;
            try {
                // tickMillis defaults to 1000 and takes the goal's tick when it is non-empty and
                // numeric. For a tick of "1500", tickMillis is 1500, tickSeconds is 15 and the
                // countdown lasts 15000 ms with a tick every 1.5 s.
                if (currentGoal.getTick() != null && !"".equalsIgnoreCase(currentGoal.getTick())) {
                    tickMillis = Integer.parseInt(currentGoal.getTick());

                }
            } catch (Exception e) {
                tickMillis = 1000;
            }

            tickSeconds = tickMillis / 100;

            // The same preferences file later receives "velvavel$result" after a successful upload.
            prefs4 = activityRef.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);
            // userQuestions is reset to a fresh list for this game; each scored question appends
            // one summary to it.
            BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);
            BaseActivity.userQuestions = new ArrayList<UserQuestionVO>();
            BaseActivity.keyValueStore.getOpponent("opponent");

            // The option delay is 3 s, the intro before each question 5 s, and the answer
            // countdown ten ticks of tickMillis.
            optionIntroTimer = new OptionIntroTimer(3000, 1000);
            questionIntroTimer = new QuestionIntroTimer(5000, 1000);
            questionTimer = new QuestionCountdownTimer(10L * tickMillis, tickMillis);

            if(currentGoal.getSubskillType() != null && "contest".equalsIgnoreCase(currentGoal.getSubskillType())){
                // Both branches colour the skill badge from the goal's colour string;
                // Color.parseColor throws on a malformed value, which aborts the remaining setup.
                this.playerSkill.setBackgroundColor(Color.parseColor(currentGoal.getColor()));
            } else {
                this.playerSkill.setBackgroundColor(Color.parseColor(currentGoal.getColor()));
            }
            this.playerSkill.setText(currentGoal.getSubSkill());
            digitTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DS-DIGIB.TTF");
            this.tvTime.setTypeface(digitTypeface);
            initDisplay();

            gamePlay = new OfflineGamePlay();
            // The engine's game settings are copied from the goal; cLevelId must parse as an
            // integer or setup stops before the game is started.
            Data data = new Data();
            data.setMaxGame(currentGoal.subskillMaxGame);
            data.setCorrectSnswerScore(currentGoal.subskillCorrectAnsScore);
            data.setSpeedBonus(currentGoal.subskillSpeedBonus);
            data.setFinishBonus(currentGoal.subskillFinishBonus);
            data.setWinningBonus(currentGoal.subskillWinningBonus);
            data.setTick(currentGoal.tick);
            data.setDifficultyLvl(currentGoal.difficultyLvl);
            data.setQuesPerGame(currentGoal.quesPerGame);
            data.setSkillId(currentGoal.subSkillId);
            data.setSkillName(currentGoal.subSkill);
            data.setLevel(Integer.parseInt(currentGoal.cLevelId));
            userIdPrefix = activityRef.playerInfo.getUserId();
            // Starting the game runs off the main thread; the first question is only scheduled
            // from its onPostExecute.
            new GameStartTask(data).execute();

            BaseActivity.application.setTag("");

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return rootView;
    }

    /**
     * Starts a game on the engine in the background and, on success, registers the player and
     * starts the first intro countdown; a connecting dialog covers the wait.
     */
    public class GameStartTask extends AsyncTask<String, String, String> {
        public Data gameData;
        public transient ProgressDialog loadingDialog;

        public GameStartTask(Data data){
            this.gameData=data;
        }
        @Override
        public String doInBackground(String... param) {
            // Any exception leaves the response null, which onPostExecute treats like a refusal.
            String loginResponse = null;
            try {

                loginResponse = gamePlay.getStartGame(gameData);

            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
            return loginResponse;
        }

        @Override
        public void onPreExecute () {

            loadingDialog = ProgressDialog.show(appContext, "", "", true);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.dialog_message_connecting);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            try {

                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }

                // Only a "Y" response, in any case, starts the game; anything else shows the
                // no-question dialog.
                if ("Y".equalsIgnoreCase(response) ) {
                User user = new User();
                // The user is named with the same userId-goalId-cLevelId pattern as playerUsername
                // so the engine's answer and result entries can be matched back to the player.
                user.setName(userIdPrefix+"-"+currentGoal.getGoalId()+"-"+currentGoal.getcLevelId());
                gamePlay.addUser(user);
                    startQuestionDelay();
                } else {
                    showNoQuestionError();
                }

            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
        }
    }

    /**
     * on attach fragment
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // appContext is set before onCreateView runs and is used for every dialog, the intro
        // timer's dialog and the Picasso loads.
        appContext = context;
    }



    /**
     * Records the outcome of one question: it restores full margins on all rows, marks the correct
     * option green and appends a UserQuestionVO for the summary. Answers arrive as strings like
     * "choice_3", whose part after the underscore is the option number; "No Answer" or null for
     * the opponent means no opponent choice.
     */
    public final synchronized void changeOptionBackground(String USERANSWER, String OPPANSWER, String CORANSWER, int userscore, int oppscore, int opptime) {
        AppLog.logDebug("Velvavel", "changeOptionBackGround Start");
        try{

            setLargeMargins(rlOption1);
            setLargeMargins(rlOption2);
            setLargeMargins(rlOption3);
            setLargeMargins(rlOption4);

            // For example a correct answer "choice_2" gives answer 2, so index 1 of the image and
            // text arrays turns green with white text. A correct answer without an underscore
            // throws, and the question is not recorded.
            int oppanswer=0;
            int answer = 0;
            if(!"No Answer".equals(OPPANSWER) && OPPANSWER != null){
                String opt = OPPANSWER.split("_")[1];
                oppanswer = Integer.parseInt(opt);
            }
            String opt = CORANSWER.split("_")[1];
            answer = Integer.parseInt(opt);
            imageOptions[answer-1].setBackgroundResource(R.drawable.shape_green_option);
            textOptions[answer - 1].setBackgroundResource(R.drawable.shape_green_option);
            textOptions[answer - 1].setTextColor(Color.WHITE);

            ArrayList<UserOption> listUserOption=new ArrayList<UserOption>();
            UserOption userOption;

            // Later checks overwrite earlier ones, so each option's flag takes the strongest match
            // in the order Correct Answer, User Answer, Opp Answer, No Answer; an option that is
            // both the user's and the correct one is flagged Correct Answer.
            for(int i=0; i < 4; i++) {

                userOption = newUserOption();

                userOption.setFlag("No Answer");
                if (oppanswer > 0 && (oppanswer - 1) == i) {
                    userOption.setFlag("Opp Answer");
                }
                if (selectedOption > 0 && (selectedOption - 1) == i) {
                    userOption.setFlag("User Answer");
                }
                if (answer > 0 && (answer - 1) == i) {
                    userOption.setFlag("Correct Answer");
                }
                // Option seq and value are copied from the static current question, so this must
                // run before the next question replaces it.
                userOption.setSeq(currentQuestion.getQuestionWrapper().getQuestion().options[i].getSeq());
                userOption.setValue(currentQuestion.getQuestionWrapper().getQuestion().options[i].getValue());
                listUserOption.add(userOption);
            }
            UserQuestionVO userQuestionVO = new UserQuestionVO();
            userQuestionVO.setQuestion(currentQuestion.getQuestionWrapper().getQuestion().getQuestionString());
            userQuestionVO.setQuestionId(currentQuestion.getQuestionWrapper().getQuestionId());
            userQuestionVO.setQuestionNo(currentQuestion.getQuestionWrapper().getQuestionNumber());
            userQuestionVO.setPlayer1Score(userscore);
            userQuestionVO.setPlayer2Score(oppscore);
            // elapsedTime is only ever set from int values, so the string round trip into an int
            // always fits.
            userQuestionVO.setPlayer1Time(Integer.parseInt(String.valueOf(elapsedTime)));
            userQuestionVO.setPlayer2Time(opptime);
            userQuestionVO.setOptions(listUserOption);
            userQuestionVO.setPlayerCLevel(currentGoal.getcLevel().toLowerCase(Locale.getDefault()));
            userQuestionVO.setPlayerCSubLevel(currentGoal.getcSubLevel().toLowerCase(Locale.getDefault()));
            userQuestionVO.setGoalId(currentGoal.getSubSkillId());

            // The answer flag compares the player's answer with the correct one ignoring case; a
            // null or "No Answer" answer is recorded as No Answer.
            if (!"No Answer".equals(USERANSWER) && USERANSWER != null) {
                if (CORANSWER.equalsIgnoreCase(USERANSWER)) {
                    userQuestionVO.setAnswerFlag("Correct Answer");
                } else {
                    userQuestionVO.setAnswerFlag("Wrong Answer");
                }
            } else {
                userQuestionVO.setAnswerFlag("No Answer");
            }
            // The list is saved under "summery" only after the final result upload succeeds.
            BaseActivity.userQuestions.add(userQuestionVO);
        }catch(Exception e){
            AppLog.logException("Velvavel",e);
        }
        AppLog.logDebug("Velvavel", "changeOptionBackGround Stop");

    }


    public void displayOptions(ApiQuestion question) {

        AppLog.logDebug("Velvavel", "displayOption stop");
        this.imageOptionCount = 0;
        try {
            linearQuestion.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++){

                // The marker has a space after "<"; replacing "< " with "<" restores the tags, so
                // "< b>x< /b>" becomes "<b>x</b>" before it loads into the web view inside a
                // black-text div.
                if (question.getQuestionWrapper().getQuestion().options[i].getValue().contains("< html>")) {
                    String htmlToDisplay =  question.getQuestionWrapper().getQuestion().options[i].getValue();
                    webOptions[i].setVisibility(View.VISIBLE);
                    textOptions[i].setVisibility(View.GONE);
                    imageOptions[i].setVisibility(View.GONE);
                    htmlToDisplay = htmlToDisplay.replace("< ","<");
                    webOptions[i].setBackgroundColor(Color.parseColor("#FFFFFF"));
                    webOptions[i].getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    webOptions[i].loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">"+htmlToDisplay+" </div>", "text/html", "utf-8", "");
                    webOptions[i].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                    // All four web views get touch listeners whenever any option is HTML. Each
                    // listener returns false so the web view still handles the touch, and the
                    // answer lock turns the several events of one touch into a single answer.
                    webOptions[0].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            triggerOption1(OnePlrOfflineGameFragment.this);
                            return false;
                        }
                    });

                    webOptions[1].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            triggerOption2(OnePlrOfflineGameFragment.this);
                            return false;
                        }
                    });

                    webOptions[2].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            triggerOption3(OnePlrOfflineGameFragment.this);
                            return false;
                        }
                    });

                    webOptions[3].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            triggerOption4(OnePlrOfflineGameFragment.this);
                            return false;
                        }
                    });

                    // Started for each HTML option, regardless of whether other options are still
                    // loading.
                    questionTimer.start();

                } else if(question.getQuestionWrapper().getQuestion().options[i].getValue().contains("https://")){

                    textOptions[i].setVisibility(View.GONE);
                    imageOptions[i].setVisibility(View.VISIBLE);
                    webOptions[i].setVisibility(View.GONE);

                    imageOptions[i].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    imageOptions[i].setClickable(true);
                    imageOptionCount++;
                    Picasso.with(appContext).load(question.getQuestionWrapper().getQuestion().options[i].getValue()).into(imageOptions[i], createImageCallback(this.imageOptionCount));
                }else {
                    // Text options also advance imageOptionCount, so with four text options the
                    // count reaches 3 at the third option and the countdown starts there.
                    imageOptionCount++;
                    textOptions[i].setVisibility(View.VISIBLE);
                    textOptions[i].setClickable(true);
                    textOptions[i].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    textOptions[i].setTextColor(Color.BLACK);
                    imageOptions[i].setVisibility(View.GONE);
                    webOptions[i].setVisibility(View.GONE);
                    textOptions[i].setText(Html.fromHtml(question.getQuestionWrapper().getQuestion().options[i].getValue()));

                   // In a mixed question the same count decides: for text, image, text, image the
                   // second option's callback gets 2, matching pendingImageCount 2, and the third
                   // option also starts the countdown since the count has reached 3.
                   if(imageOptionCount >= 3){
                       questionTimer.start();
                   }
                }

            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "displayOption stop");

    }

    /**
     * Step "Q" starts a new question with the option area hidden; step "O", sent by
     * OptionIntroTimer, reveals the options. Any other step does nothing.
     */
    @SuppressLint("SetTextI18n")
    public synchronized void displayQuestion(ApiQuestion question, String step) {
        AppLog.logDebug("Velvavel", "displayQuestion start");
        try {
            switch (step) {
                case "Q":
                    // Each new question unlocks answering and clears the previous selection before
                    // anything else.
                    answerLocked.set(false);
                    selectedOption = 0;

                    linearQuestion.setVisibility(View.GONE);
                    this.questionCounter.getAndIncrement();
                    txtQuestion.setVisibility(View.VISIBLE);
                    String question_string = question.getQuestionWrapper().getQuestion().getQuestionString();
                    questionId = question.getQuestionWrapper().getQuestionId();
                    String quesioNumber = question.getQuestionWrapper().getQuestionNumber();
                    // HTML question text goes to the web view after the same "< " repair as the
                    // options; plain text is shown as the q string resource, the question number,
                    // a full stop and the text.
                    if(question_string.contains("< html>")){
                        webQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setVisibility(View.GONE);
                        question_string = question_string.replace("< ","<");
                        webQuestion.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">"+question_string+" </div>", "text/html", "utf-8", "");
                        webQuestion.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        webQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    }else {
                        webQuestion.setVisibility(View.GONE);
                        txtQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setText(Html.fromHtml(getResources().getString(R.string.q) + quesioNumber + ". " + question_string));
                    }
                    // pendingImageCount must be known before displayOptions starts image loads,
                    // because the load callbacks compare against it.
                    pendingImageCount = 0;
                    Boolean imageOptionNotPresent = true;
                    for(int i = 0;i<4;i++) {
                        if(question.getQuestionWrapper().getQuestion().options[i].getValue().contains("https://")){

                            imageOptionNotPresent = false;
                            pendingImageCount++;

                        }
                    }

                    // Without images the options appear after the 3-second option timer. With
                    // images they are laid out at once so loading overlaps with reading, and the
                    // countdown waits for the images instead.
                    if(imageOptionNotPresent){
                        optionIntroTimer.start();
                    } else {
                        displayOptions(question);
                    }
                    break;
                case "O":
                    displayOptions(question);
                    break;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "displayQuestion stop");
    }

    /**
     * Submits one answer: the countdown is cancelled first so its onFinish cannot also submit No
     * Answer, and the lock is set for callers that did not set it, such as the timeout. Late
     * answers go to the engine at once; early ones are held.
     */
    public final synchronized void sendAnswerToServer(final String answer) {
        AppLog.logDebug("Velvavel", "sendAnswerToServer start");

        try {

            questionTimer.cancel();
            answerLocked.set(true);

            // An answer with elapsedTime above 6 is scored now; one at 6 or less waits 3 s in
            // AnswerSubmitTimer. For example, a press at elapsedTime 3 is stored in pendingAnswer,
            // while a timeout, forced to 10, is scored immediately.
            if(elapsedTime > 6) {

                JSONObject answerPacketArray = new JSONObject();
                answerPacketArray.put("QuestionId", this.questionId);
                answerPacketArray.put("Answers", answer);
                answerPacketArray.put("Time", String.valueOf(this.elapsedTime));
                answerPacketArray.put("username", playerUsername);

                // The engine scores the answer synchronously on the calling thread; a null
                // response leaves the round unscored, so no next intro timer is started.
                final AnswerTimeResponse[] response = gamePlay.sendOfflineAnswer(answerPacketArray);

                if(response != null) {

                    this.updateAnswerAndScore(response);
                }

            } else {
               this.pendingAnswer = answer;
                this.answerSubmitTimer = new AnswerSubmitTimer(3000, 1000);
                this.answerSubmitTimer.start();

            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "sendAnswerToServer stop");
    }

    /**
     * Applies one scored round: it picks the player's and opponent's entries from the response,
     * records the question, then either starts the next intro round or ends the game.
     */
    public synchronized void updateAnswerAndScore(final AnswerTimeResponse[] response) {
        AppLog.logDebug("Velvavel", "updateAnswerAndScore start");

        try {

            int currentScore = 0;
            int oppTime = 0;

            int oppPos = 0;

            String userAnswer = "No Answer";

            for (int i = 0; i < response.length; i++) {

                // The entry named playerUsername is the player's: its points update the score view
                // and its answer is kept. Any other entry is taken as the opponent, and the last
                // such index wins.
                if(playerUsername.equals(response[i].userName)){
                    currentScore = response[i].ponits;

                    tvScore.setText(String.valueOf(response[i].ponits));
                    userAnswer = response[i].userAnswer;

                } else {
                     oppTime = Integer.parseInt(response[i].time);
                    oppPos = i;
                }

                // On the final entry, the opponent entry supplies the opponent answer, points and
                // time as well as the correct answer; oppPos stays 0 if no opponent entry exists.
                if (i == response.length - 1) {
                    changeOptionBackground(userAnswer,response[oppPos].userAnswer,response[oppPos].correctAnswer,currentScore,response[oppPos].ponits,oppTime);
                }

            }

            // For example with quesPerGame "5", questions 1 to 4 restart the intro timer and the
            // fifth ends the game with a GAME_OVER result.
            if(this.questionCounter.get()<Integer.parseInt(currentGoal.quesPerGame)){
                dismissExitDialog();
                questionIntroTimer.start();
            } else {
                FinalResult[] fr = gamePlay.finalResponse(GameStatus.GAME_OVER,playerUsername );

                // An abandoned game uploads at once with status "Y". Otherwise a non-null result
                // is saved and resultShownFlag turns the option timer into a 3-second pause that
                // keeps the last answer colours visible before finishGame("N").
                if(abandonedFlag.get())
                {
                    BaseActivity.keyValueStore.saveFinalResults("result",fr);
                    finishGame("Y");
                } else if(fr != null){
                    BaseActivity.keyValueStore.saveFinalResults("result",fr);
                    resultShownFlag.set(true);
                    optionIntroTimer.start();
                }
            }


        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "updateAnswerAndScore stop");
    }

    /**
     * Shrinks the option row margins when an option is pressed
     * @param option
     */

    public final void setSmallMargins(LinearLayout option) {

        // Pixel margins shrink to 5 to mark a pressed row and return to 12 in setLargeMargins; the
        // row's layout params must be LinearLayout params or the cast fails and is logged.
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) option
                    .getLayoutParams();
            params.setMargins(5, 5, 5, 5);// setting margin
            option.setLayoutParams(params);

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }


    /**
     * Restores the 12-pixel margins on every row when a question's outcome is shown.
     */
    public final void setLargeMargins(LinearLayout option) {

        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) option
                    .getLayoutParams();
            params.setMargins(12, 12, 12, 12);// setting margin
            option.setLayoutParams(params);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Builds a Picasso callback tied to one image option's position in imageOptionCount. Success
     * and error act alike, so a failed image still lets the countdown begin; only the callback
     * whose position equals pendingImageCount starts it, so with four image options the fourth
     * option's callback does, whatever order the loads finish in.
     */
    public final Callback createImageCallback(final int currentOption){

        return new Callback() {
            @Override
            public void onSuccess() {
                AppLog.logDebug("Velvavel", "Success");
                if(pendingImageCount == currentOption){
                    questionTimer.start();
                }
            }

            @Override
            public void onError() {
                AppLog.logDebug("Velvavel", "Error");
                if(pendingImageCount == currentOption){
                    questionTimer.start();
                }
            }
        };
    }

    /** uploads the final game result */
    public synchronized void finishGame(String playStatus) {
        AppLog.logDebug("Velvavel", "callResultActivity Start");
        try {
            // resultFlag is stored for the upload task, whose background step reads it to decide
            // the tie flag.
            this.resultFlag = playStatus;
            new ResultUploadTask().execute();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "callResultActivity Stop");
    }

    /**
     * Uploads the saved final result: the background step builds a report from the two FinalResult
     * entries saved under "result", and on a response containing "201" the question summaries are
     * saved and the summary fragment replaces this one.
     */
    public class ResultUploadTask extends AsyncTask<String, String, String> {

        public transient ProgressDialog loadingDialog;

        @Override
        public String doInBackground(String... param) {
            String response = null;
            try {

                FinalResult[] fr =  BaseActivity.keyValueStore.getFinalResults("result");
                // Both entries of the saved array are read, so it must hold at least two results
                // or the task returns null and the error dialog appears.
                boolean isAbandoned = getAbandonedFlag(OnePlrOfflineGameFragment.this).get();

                String abandoned = "N";

                if(isAbandoned){
                    abandoned = "Y";
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.ENGLISH);
                String date = dateFormat.format(new Date());

                // Each userName splits on "-" into user id, goal id and level id, matching
                // playerUsername's pattern; a name with fewer than three parts makes the task
                // fail.
                String[] userId = fr[0].userName.split("-");
                String[] userId2 = fr[1].userName.split("-");

                // A final score is the sum of completion, speed, win bonus and total scores; for
                // example 20 + 5 + 10 + 60 gives 95.
                int FinalScore1=fr[0].completionScore+fr[0].speedScore+fr[0].winBounas+fr[0].totalScore;
                int FinalScore2=fr[1].completionScore+fr[1].speedScore+fr[1].winBounas+fr[1].totalScore;

                // When the first entry is named "0-0-0", the two entries swap roles, scores
                // included, so player 1 is always the other entry.
                if("0-0-0".equalsIgnoreCase(fr[0].userName)){
                    userId2 = fr[0].userName.split("-");
                    userId = fr[1].userName.split("-");

                    FinalScore1=fr[1].completionScore+fr[1].speedScore+fr[1].winBounas+fr[1].totalScore;
                    FinalScore2=fr[0].completionScore+fr[0].speedScore+fr[0].winBounas+fr[0].totalScore;
                }


                String[] au = getPlayerUsername().split("-");

                // Player 2 is the winner unless player 1's score is strictly higher, so equal
                // scores without a Tie status report player 2 as winner.
                String winnerId = userId2[0];
                String loserID = userId[0];
                String isTie1 = "N";
                if (FinalScore1 > FinalScore2) {
                    winnerId = userId[0];
                    loserID = userId2[0];
                }

                // A level of "0" is replaced by the other player's level. For example, players
                // "42-7-3" and "0-0-0" both report level 3.
                if("0".equals(userId2[2]) ){
                    userId2[2]=userId[2];
                }

                if("0".equals(userId[2])){
                    userId[2]=userId2[2];
                }

                // A Tie status on either entry sets winner and loser to "0"; is_tie becomes "Y"
                // only when the game ended normally with resultFlag "N".
                if (fr[0].gameStatus.equals("Tie") || fr[1].gameStatus.equals("Tie")) {
                    if ("N".equalsIgnoreCase(resultFlag)) {
                        isTie1 = "Y";
                    }
                    winnerId = "0";
                    loserID = "0";


                }

                // The report gives each player's user id, the second part of the user name as
                // profile id, points and level; abandon_player_id always carries the current
                // player's user id, while is_ab says whether the game was abandoned.
                JSONObject postFinalReport = new JSONObject();
                postFinalReport.put("game_id", fr[0].getGameId());
                postFinalReport.put("date", date);
                postFinalReport.put("is_deleted", "Y");
                postFinalReport.put("player1_id", userId[0]);
                postFinalReport.put("player1_profile_id", userId[1]);
                postFinalReport.put("player1_points", FinalScore1);
                postFinalReport.put("player1_level", userId[2]);
                postFinalReport.put("player2_id", userId2[0]);
                postFinalReport.put("player2_profile_id", userId2[1]);
                postFinalReport.put("player2_points", FinalScore2);
                postFinalReport.put("player2_level", userId2[2]);
                postFinalReport.put("is_vp", "Y");
                postFinalReport.put("is_tie", isTie1);
                postFinalReport.put("skill_id", currentGoal.getSubSkillId());
                postFinalReport.put("status", "9");
                postFinalReport.put("winner_player_id", winnerId);
                postFinalReport.put("loser_player_id", loserID);
                postFinalReport.put("is_ab", abandoned);
                postFinalReport.put("abandon_player_id", au[0]);

               response = gamePlay.uploadDataOnServer(postFinalReport);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            return response;
        }

        @Override
        public void onPreExecute() {

            loadingDialog = ProgressDialog.show(appContext, "", "", true);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.dialog_message_connecting);

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String response) {
            // The response check looks for "201" anywhere in the text; a null response, from an
            // exception, takes the error path.
            loadingDialog.dismiss();
            AppLog.logDebug("Velvavel", "Response:-"+response);
            if (response != null && response.contains("201")) {

                getFinishedFlag(OnePlrOfflineGameFragment.this).set(true);
                getDestroyedFlag(OnePlrOfflineGameFragment.this).set(true);

                // Success saves the collected question summaries and sets velvavel$result in the
                // preferences opened in onCreateView before switching fragments.
                BaseActivity.keyValueStore.saveUserQuestions("summery",BaseActivity.userQuestions);

                SharedPreferences.Editor editor = prefs4.edit();
                editor.putBoolean("velvavel$result", true);
                editor.apply();
                FragmentTransaction transaction = httpClient.beginTransaction();
                transaction.replace(R.id.container, new OnePlrSummaryFragment());
                transaction.commit();
            } else if(! activityRef.isFinishing()){

                final ProgressDialog dp = ProgressDialog.show(appContext, "", "", true);
                dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dp.setContentView(R.layout.dialog_message_with_ok);

                CirculerTextView tvMsg = (CirculerTextView) dp.findViewById(R.id.tv_loading);
                tvMsg.setText(getResources().getString(R.string.sorry_their_is_some));

                Button tvOk = (Button) dp.findViewById(R.id.tv_ok);

                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dp.dismiss();
                        Bundle data = new Bundle();
                        data.putString("goal", currentGoal.getSubSkillId());
                        data.putString("_index", "0");
                        if("contest".equalsIgnoreCase(currentGoal.getSubskillType())){
                            Fragment contestFragment = new GoalDetailsFragment();
                            FragmentTransaction transaction = httpClient.beginTransaction();
                            contestFragment.setArguments(data);
                            transaction.replace(R.id.container, contestFragment);
                            transaction.commit();
                        } else {
                            Fragment nonContestFragment = new PerformanceSkillFragment();
                            FragmentTransaction transaction = httpClient.beginTransaction();
                            nonContestFragment.setArguments(data);
                            transaction.replace(R.id.container, nonContestFragment);
                            transaction.commit();
                        }
                    }
                });
                dp.show();
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Sends a pending answer after a short delay
     */
    public class AnswerSubmitTimer extends CountDownTimer {

        public AnswerSubmitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Used for early answers: the packet is built from the fragment's fields when the 3 s end,
         * and since the countdown was cancelled, elapsedTime and the question id are still those
         * of the answered question. The ticks do nothing.
         */
        @Override
        public void onFinish() {
            try{

                JSONObject answerPacketArray =new JSONObject();
                answerPacketArray.put("QuestionId", getQuestionId4(OnePlrOfflineGameFragment.this));
                answerPacketArray.put("Answers",pendingAnswer);
                answerPacketArray.put("Time", String.valueOf(getElapsedTime(OnePlrOfflineGameFragment.this)));
                answerPacketArray.put("username", getPlayerUsername());
                AppLog.logDebug("Velvavel", "User give question answerPacketArray:" + answerPacketArray.toString());
                // A null response skips scoring, so the round does not advance.
                final AnswerTimeResponse[] response = gamePlay.sendOfflineAnswer(answerPacketArray);

                if(response != null) {
                    updateAnswerAndScore(response);
                }

            } catch(Exception e){
                AppLog.logException("Velvavel",e);
            }
        }
    }

    /**
     * Check time on the question
     */
    public class QuestionCountdownTimer extends CountDownTimer {


        /**
         * Answer countdown of ten ticks; each tick shows whole seconds left and converts the time
         * used into the 0 to 10 elapsedTime scale.
         */
        public QuestionCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {

                // For the default tick, tickSeconds is 10, so at 6500 ms left (6 s) progress is
                // (10 - 6) * 10 / 10 = 4. With a tick of 1500, tickSeconds is 15, and at 12000 ms
                // left progress is (15 - 12) * 10 / 15 = 2, plus 1 for the non-default tick,
                // giving 3.
                int progress1 = ((tickSeconds - (int) (millisUntilFinished / 1000)) * (10)) /tickSeconds;
                tvTime.setText(String.valueOf((int) (millisUntilFinished / 1000)));
                if(1000 !=tickMillis){
                    progress1=progress1+1;
                }
                tvTime.setTextColor(getResources().getColor(R.color.green));

                // The seconds are set green on every tick and turn red once fewer than 5 remain.
                if( ((millisUntilFinished / 1000) < 5)){
                    tvTime.setTextColor(getResources().getColor(R.color.red));
                }

                setElapsedTime(OnePlrOfflineGameFragment.this,progress1);

            } catch (Exception ex) {
               AppLog.logException("Velvavel", ex);
            }

        }

        /**
         * A countdown that runs out while no answer is locked submits "No Answer" with the maximum
         * time of 10, which sendAnswerToServer scores immediately because 10 is above 6.
         */
        @Override
        public void onFinish() {
            try {
                tvTime.setText("0");
                if(!getAnswerLockedFlag(OnePlrOfflineGameFragment.this).get()) {
                    setElapsedTime(OnePlrOfflineGameFragment.this, 10);
                    AppLog.logDebug("Velvavel", "No Answer");
                    submitAnswer(OnePlrOfflineGameFragment.this, "No Answer");
                }
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
            AppLog.logDebug("Velvavel", "BECountDownTimer onFinish stop");
        }
    }

    /**
     * Show questions
     */
    public class QuestionIntroTimer extends CountDownTimer {
        /**
         * Intro before each question: the first round shows a get-ready dialog on its first tick,
         * later rounds a next-question dialog on the tick with 1 to 2 seconds left, and onFinish
         * fetches and shows the next question.
         */
        public transient ProgressDialog progressDialog;

        public QuestionIntroTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // An unshown dialog is created up front so onFinish can call dismiss even when no tick
            // showed one.
            this.progressDialog = new ProgressDialog(appContext);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // seconds counts up from the remaining time; for example 1500 ms left gives 5 - 1
                // = 4.
                int seconds = 5 - (int) (millisUntilFinished / 1000);
                // While destroyedFlag is true, as on the first round, setting questionReady and
                // testing it at once always shows get-ready; both flags are then cleared so later
                // rounds take the next branch.
                if (getDestroyedFlag(OnePlrOfflineGameFragment.this).get()) {
                    getQuestionReadyFlag(OnePlrOfflineGameFragment.this).set(true);
                    if(getQuestionReadyFlag(OnePlrOfflineGameFragment.this).get()){
                        AppLog.logDebug("Velvavel", "Start Dialog");
                        this.progressDialog= ProgressDialog.show(appContext, "", "", true);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.next_question_progress);
                        CirculerTextView tvMsg = (CirculerTextView) progressDialog.findViewById(R.id.tv_prog);
                        tvMsg.setText(R.string.get_ready);

                        getQuestionReadyFlag(OnePlrOfflineGameFragment.this).set(false);
                    }
                    getDestroyedFlag(OnePlrOfflineGameFragment.this).set(false);
                }
                // In later rounds questionReady is true from the previous fetch, so the
                // next-question dialog appears once, on the tick where seconds is 4.
                if (!getDestroyedFlag(OnePlrOfflineGameFragment.this).get()) {
                    if (4 == seconds) {
                        if(getQuestionReadyFlag(OnePlrOfflineGameFragment.this).get()){
                            AppLog.logDebug("Velvavel", "Start Dialog");
                            this.progressDialog= ProgressDialog.show(appContext, "", "", true);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.next_question_progress);
                            CirculerTextView tvMsg = (CirculerTextView) progressDialog.findViewById(R.id.tv_prog);
                            tvMsg.setText(R.string.next_question);

                            getQuestionReadyFlag(OnePlrOfflineGameFragment.this).set(false);
                        }
                    }
                }
            } catch (Exception e){
                AppLog.logException("Velvavel",e);
            }
        }

        /**
         * Fetches the engine's next question on the main thread; "No Question", in any case, ends
         * the game through the no-question dialog, otherwise the JSON packet is parsed into the
         * current question and shown with step "Q".
         */
        @Override
        public void onFinish() {
            AppLog.logDebug("Velvavel", "BEBeforeQuestionCountDownTimer Finish start");
            try {
                AppLog.logDebug("Velvavel", "Stop Dialog");
                String questionPacket=gamePlay.getQuestion();
                this.progressDialog.dismiss();

                if (!"No Question".equalsIgnoreCase(questionPacket)) {
                    setCurrentQuestion(JsonMapper.fromJson(questionPacket, ApiQuestion.class));
                    // Setting questionReady here arms the next-question dialog for the following
                    // intro round.
                    getQuestionReadyFlag(OnePlrOfflineGameFragment.this).set(true);
                    displayQuestion(getCurrentQuestion(), "Q");
                }else {

                    showNoQuestionError();
                }

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BEBeforeQuestionCountDownTimer Finish stop");
        }
    }
    /**
     * Show option
     */

    public class OptionIntroTimer extends CountDownTimer {

        /**
         * A 3-second delay with two uses: normally its onFinish reveals the options of the current
         * question, but once resultShownFlag is set it starts the final upload instead. Its ticks
         * only log.
         */
        public OptionIntroTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AppLog.logDebug("Velvavel", "display option tick");
        }

        @Override
        public void onFinish() {
            AppLog.logDebug("Velvavel", "BEBeforeOptionCountDownTimer Finish start");
            try {
                if (getResultShownFlag(OnePlrOfflineGameFragment.this).get()) {
                    finishGame("N");
                } else {
                    AppLog.logDebug("Velvavel", "display option");
                    displayQuestion(getCurrentQuestion(), "O");
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BEBeforeOptionCountDownTimer Finish stop");
        }
    }
}
