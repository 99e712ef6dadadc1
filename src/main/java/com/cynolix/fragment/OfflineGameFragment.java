/*
 * Plays one offline quiz match against an opponent read from the app's key-value store, then
 * uploads the result. onCreateView builds the timers and an engine settings packet, and
 * StartGameTask has OfflineGamePlay start the game. Each round runs QuestionDelayTimer (gap
 * dialog, fetch question), then displayQuestion and displayOption (text, HTML or image options,
 * sometimes after OptionDelayTimer). Next come QuestionCountdownTimer (ten-frame clock, automatic
 * No Answer), sendAnswerToServer (direct or via AnswerTimeoutTimer) and updateAnswerAndScore,
 * which starts the next gap or saves final results for UploadResultTask. Rounds share static
 * timers and game objects plus atomic flags, chiefly answerLocked and questionCounter.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import app.survey.VelvavelDialogFragment;
import app.game.CircleTransformation;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmptyMarkerTwo;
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
import com.cynolix.vo.OpponentVO;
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
 * Much of the match state lives in static fields (timers, gamePlay, currentQuestion, currentGoal,
 * opponent, userKey), so the static startQuestionDelay can reach the delay timer; onCreateView
 * reassigns all of them for every new match, while per-instance fields hold the flags and view
 * references.
 */
public class OfflineGameFragment extends VelvavelDialogFragment {

    // Log tag and timer constants.
    private static final String SOURCE_IDENTIFIER = "Velvavel";
    /**
     * Tick interval in milliseconds for the delay timers and the early-answer timer;
     * QuestionCountdownTimer also compares it with timeLimit to decide whether to add one frame to
     * its clock.
     */
    private static final int QUESTION_COUNTDOWN_INTERVAL = 1000;
    /**
     * Number of clock frames and of wave images per side; the question countdown lasts MAX_TIME
     * ticks of timeLimit milliseconds and its final frame is drawable timer_10.
     */
    private static final int MAX_TIME = 10;
    /**
     * How long an answer given at clock frame 6 or earlier is held before it is scored, see
     * sendAnswerToServer.
     */
    private static final long ANSWER_TIMEOUT = 3000L;
    /**
     * Length of OptionDelayTimer, which serves both as the pause before text-only options appear
     * and as the pause between the last score and the result upload.
     */
    private static final long RESULT_DELAY = 3000L;
    /**
     * Length of the gap before every question, during which QuestionDelayTimer shows its get-ready
     * or next-question dialog.
     */
    private static final long QUESTION_DELAY = 5000L;

    /**
     * Created afresh for each early answer, so it can be null; onDestroy and abandonGame cancel it
     * only when one exists.
     */
    public transient AnswerTimeoutTimer answerTimer;

    /**
     * Local player's identity as userId-goalId-levelId, built in initDisplay; it must equal the
     * name StartGameTask registers with gamePlay, because updateAnswerAndScore tells the two score
     * entries apart by comparing with it.
     */
    public static String userKey;
    /**
     * Holds the velvavel$result flag that UploadResultTask writes after a successful upload.
     */
    public static SharedPreferences preferences;

    /**
     * Game engine for the current match, created in onCreateView before StartGameTask runs; it
     * starts the game, serves questions, scores answers and builds the final results.
     */
    public static transient OfflineGamePlay gamePlay;

    public static EmptyMarkerTwo serviceConfig;

    // Timers and shared UI resources.
    public transient ProgressDialog exitDialog;
    /**
     * Reused for two jobs: with resultsPending false its finish reveals the options, with
     * resultsPending true it triggers the result upload.
     */
    public static OptionDelayTimer optionDelayTimer;
    /**
     * leftWaveImages is the local player's ring and rightWaveImages the opponent's in fill order;
     * reversedRightWaveImages holds the same opponent images from the tenth down, used to clear
     * the unfilled tail.
     */
    public static ImageView[] leftWaveImages, rightWaveImages, reversedRightWaveImages;
    /**
     * Built in onCreateView with a length of MAX_TIME * timeLimit and a tick of timeLimit.
     */
    public static QuestionCountdownTimer questionTimer;
    /**
     * Started by startQuestionDelay before the first question and by updateAnswerAndScore before
     * each later one.
     */
    public static QuestionDelayTimer questionDelayTimer;

    // Live question state.
    public static ApiQuestion currentQuestion;
    /**
     * Goal of this match, reloaded from the application in onCreateView and openResultScreen; it
     * supplies the tick, questions per game, level, colour and the goal screen to return to.
     */
    public static transient Goal currentGoal;
    /**
     * Opponent read from the key-value store under opponent; its name, level, country and image
     * fill the right-hand side in initDisplay.
     */
    public static OpponentVO opponent;

    /**
     * Counts questions shown so far; displayQuestion increments it and updateAnswerAndScore ends
     * the match once it reaches the goal's quesPerGame.
     */
    public final transient AtomicInteger questionCounter = new AtomicInteger(0);
    /**
     * Starts true, so the first gap of a match shows the get-ready text rather than the
     * next-question text.
     */
    public final transient AtomicBoolean questionPending = new AtomicBoolean(true);
    public final transient AtomicBoolean optionsPending = new AtomicBoolean(true);
    /**
     * Set only when final results have been saved after a normal finish, so the next
     * OptionDelayTimer finish uploads instead of revealing options.
     */
    public final transient AtomicBoolean resultsPending = new AtomicBoolean(false);
    /**
     * Set by abandonGame; afterwards the back key no longer opens the dialog and the upload is
     * marked as abandoned.
     */
    public final transient AtomicBoolean gameAbandoned = new AtomicBoolean(false);
    /**
     * Set from the moment an answer is taken until displayQuestion shows the next question; every
     * selection path and the timeout check it first, and while it is set the countdown stops
     * painting the local ring.
     */
    public final transient AtomicBoolean answerLocked = new AtomicBoolean(false);
    /**
     * Set when a question has been shown and cleared when a gap dialog is shown, so
     * QuestionDelayTimer shows the next-question dialog at most once per gap.
     */
    public final transient AtomicBoolean questionStarted = new AtomicBoolean(false);

    public transient ImageView[] optionImages;
    public transient WebView[] optionWebViews;
    /**
     * N for a normal finish, Y for an abandoned one; UploadResultTask sends is_tie Y only when
     * this is N.
     */
    public transient String endReason;
    /**
     * Clock frame from 0 to 10 reached by the question countdown; it freezes once the countdown is
     * cancelled, decides whether an answer is delayed and is sent as the answer time.
     */
    public transient long answerTime;
    /**
     * Options placed so far by the image and text branches of displayOption; the text branch
     * starts the countdown once it reaches 3.
     */
    public transient int loadedOptionCount;
    public transient int imageOptionTotal;
    public transient CirculerTextView[] optionTexts;
    /**
     * Set to the user id; StartGameTask appends the goal and level ids so the registered name
     * matches userKey.
     */
    public static transient String localPlayerName;
    /**
     * Answer held until AnswerTimeoutTimer finishes and sends it.
     */
    public transient String pendingAnswer;
    public transient CirculerTextView localScoreText;
    public transient CirculerTextView opponentScoreText;

    /**
     * Option number 1 to 4 picked by the player; updateAnswerSlots uses it to flag the user's
     * option in the summary.
     */
    public transient int selectedOption;
    /**
     * Milliseconds per countdown tick, taken from the goal's tick, or 1000 when that value is
     * missing, empty or not a number.
     */
    public transient int timeLimit;
    /**
     * Whole seconds of the full countdown, which lasts 10 * timeLimit ms and so spans timeLimit /
     * 100 seconds; a timeLimit of 2000 gives 20.
     */
    public transient int tickUnit;
    /**
     * Id of the shown question, sent with every answer.
     */
    public transient String questionId;

    @BindView(R.id.iv_local_user_badge)
    public transient ImageView userBadge;

    @BindView(R.id.iv_opponent_user_badge)
    public transient ImageView oppBadge;

    @BindView(R.id.tv_player_skill)
    public transient CirculerTextView playerSkill;

    @BindView(R.id.iv_timer)
    public transient ImageView watchImage;

    @BindView(R.id.btn_option_1)
    public transient CirculerTextView btnOption1;

    @BindView(R.id.btn_option_2)
    public transient CirculerTextView btnOption2;

    @BindView(R.id.btn_option_3)
    public transient CirculerTextView btnOption3;

    @BindView(R.id.btn_option_4)
    public transient CirculerTextView btnOption4;

    @BindView(R.id.img_option_1)
    public transient ImageView imgOption1;

    @BindView(R.id.img_option_2)
    public transient ImageView imgOption2;

    @BindView(R.id.img_option_3)
    public transient ImageView imgOption3;

    @BindView(R.id.img_option_4)
    public transient ImageView imgOption4;

    @BindView(R.id.tv_question)
    public transient CirculerTextView txtQuestion;

    @BindView(R.id.tv_question_number)
    public transient CirculerTextView txtQuestionNo;

    @BindView(R.id.tv_local_user)
    public transient CirculerTextView txtUserName;

    @BindView(R.id.ibUserImage)
    public transient ImageView ivPlayerimage;

    @BindView(R.id.tvUserLetter)
    public transient CirculerTextView tvUserLetters;

    @BindView(R.id.rl_option_1)
    public transient LinearLayout rlOption1;

    @BindView(R.id.rl_option_2)
    public transient LinearLayout rlOption2;

    @BindView(R.id.rl_option_3)
    public transient LinearLayout rlOption3;

    @BindView(R.id.rl_option_4)
    public transient LinearLayout rlOption4;

    @BindView(R.id.li_question_layout)
    public transient LinearLayout linearQuestion;

    @BindView(R.id.tv_opponent_user)
    public transient CirculerTextView txtOppName;

    @BindView(R.id.iv_opponent_dp)
    public transient ImageView ivOppimage;

    @BindView(R.id.tvOppLetter)
    public transient CirculerTextView tvOppLetters;

    @BindView(R.id.web_question)
    public transient WebView webQuestion;

    @BindView(R.id.web_option1)
    public transient WebView webOption1;

    @BindView(R.id.web_option2)
    public transient WebView webOption2;

    @BindView(R.id.web_option3)
    public transient WebView webOption3;

    @BindView(R.id.web_option4)
    public transient WebView webOption4;

    /**
     * Ten wave images per side, one per clock frame, painted by index through the arrays built in
     * prepareViewArrays.
     */
    @BindView(R.id.iv_left_b1)
    public transient ImageView leftImage1;

    @BindView(R.id.iv_left_b2)
    public transient ImageView leftImage2;

    @BindView(R.id.iv_left_b3)
    public transient ImageView leftImage3;

    @BindView(R.id.iv_left_b4)
    public transient ImageView leftImage4;

    @BindView(R.id.iv_left_b5)
    public transient ImageView leftImage5;

    @BindView(R.id.iv_left_b6)
    public transient ImageView leftImage6;

    @BindView(R.id.iv_left_b7)
    public transient ImageView leftImage7;

    @BindView(R.id.iv_left_b8)
    public transient ImageView leftImage8;

    @BindView(R.id.iv_left_b9)
    public transient ImageView leftImage9;

    @BindView(R.id.iv_left_b10)
    public transient ImageView leftImage10;

    @BindView(R.id.iv_right_b1)
    public transient ImageView rightImage1;

    @BindView(R.id.iv_right_b2)
    public transient ImageView rightImage2;

    @BindView(R.id.iv_right_b3)
    public transient ImageView rightImage3;

    @BindView(R.id.iv_right_b4)
    public transient ImageView rightImage4;

    @BindView(R.id.iv_right_b5)
    public transient ImageView rightImage5;

    @BindView(R.id.iv_right_b6)
    public transient ImageView rightImage6;

    @BindView(R.id.iv_right_b7)
    public transient ImageView rightImage7;

    @BindView(R.id.iv_right_b8)
    public transient ImageView rightImage8;

    @BindView(R.id.iv_right_b9)
    public transient ImageView rightImage9;

    @BindView(R.id.iv_right_b10)
    public transient ImageView rightImage10;

    @BindView(R.id.iv_local_user_flag)
    public transient ImageView userCountryFlag;

    @BindView(R.id.iv_opponent_user_flag)
    public transient ImageView oppCountryFlag;


    /**
     * Starts the offline game and registers the local player.
     */
    public class StartGameTask extends AsyncTask<String, String, String> {

        public Data gameData;
        public transient ProgressDialog progressDialog;

        public StartGameTask(Data data) {
            gameData = data;
        }

        @Override
        public String doInBackground(String... params) {
            // Null is returned when the engine throws, and onPostExecute treats null like any
            // result other than Y.
            String game = null;
            try {
                game = gamePlay.getStartGame(gameData);
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
            return game;
        }

        @Override
        public void onPreExecute() {
            // activityRef is assigned in onCreateView before this task is executed, so the dialog
            // has an activity to attach to.
            progressDialog = ProgressDialog.show(activityRef, "", "", true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.dialog_message_connecting);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissed first so that neither the question flow nor the error dialog opens
                // beneath it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only a case-insensitive Y starts play; any other value, null included, shows the
                // no-question message and then leads back to the goal screen.
                if ("Y".equalsIgnoreCase(result)) {
                    final User localUser = new User();
                    // The registered name repeats userKey's pattern of user id, goal id and level
                    // id, which is how this player's score entries are found later.
                    localUser.setName(localPlayerName + "-" + currentGoal.getGoalId() + "-" + currentGoal.getcLevelId());
                    gamePlay.addUser(localUser);
                    // Begins the first gap; questionPending is still true at this point, so the
                    // get-ready dialog appears.
                    startQuestionDelay();
                } else {
                    showNoQuestionError();
                }
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
        }
    }

    @Override
    public void onDestroy() {
        AppLog.logDebug(SOURCE_IDENTIFIER, "Game activity On Destroy");
        try {
            // Flags are reset and every timer cancelled so that no countdown callback keeps
            // driving this fragment's views after destruction.
            questionPending.set(true);
            optionsPending.set(true);
            // Each timer is checked for null because onCreateView may not have got as far as
            // building them.
            if (questionTimer != null) {
                questionTimer.cancel();
            }
            if (optionDelayTimer != null) {
                optionDelayTimer.cancel();
            }
            if (questionDelayTimer != null) {
                questionDelayTimer.cancel();
            }
            if (answerTimer != null) {
                answerTimer.cancel();
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            activityRef.activeFragment = this;
            if (getView() != null) {
                // The root view must be focusable and focused to receive key events through the
                // listener set below.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Back opens the abandon dialog instead of leaving the screen, and the
                        // volume keys are forwarded to the activity's AudioManager.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            onBackPressed();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Returning true consumes every key event, key-up included, so the
                        // activity's default back handling does not run while this view has focus.
                        return true;
                    }
                });
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Routes back to the goal screen that fits the current goal type.
     */
    public synchronized void openResultScreen() {
        AppLog.logDebug(SOURCE_IDENTIFIER, "callResultActivity Start");
        try {
            // Reloaded from the application so that the destination uses the goal's current
            // sub-skill id and type.
            currentGoal = BaseActivity.application.getGoal();
            questionPending.set(true);
            optionsPending.set(true);
            Fragment goalFragment = null;
            Bundle goalParam = new Bundle();
            goalParam.putString("goal", currentGoal.getSubSkillId());
            goalParam.putString("_index", "0");
            // Contest goals return to GoalDetailsFragment and all others to
            // PerformanceSkillFragment; httpClient is the activity's support FragmentManager
            // assigned in onCreateView.
            if ("contest".equalsIgnoreCase(currentGoal.getSubskillType())) {
                goalFragment = new GoalDetailsFragment();
                FragmentTransaction tx = httpClient.beginTransaction();
                goalFragment.setArguments(goalParam);
                tx.replace(R.id.container, goalFragment);
                tx.commit();
            } else {
                goalFragment = new PerformanceSkillFragment();
                FragmentTransaction tx = httpClient.beginTransaction();
                goalFragment.setArguments(goalParam);
                tx.replace(R.id.container, goalFragment);
                tx.commit();
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "callResultActivity Stop");
    }

    /**
     * Fresh summary entry per option, filled by updateAnswerSlots.
     */
    public final UserOption createUserOption() {
        return new UserOption();
    }

    /**
     * Hides the abandon dialog without crashing when the dialog is already gone.
     */
    public void dismissExitDialog() {
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                // dismiss() detaches the dialog window, so a later dialog can replace exitDialog.
                exitDialog.dismiss();
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Paints player badges and resolves whether the image should come from a URL or a local asset.
     */
    public final void initDisplay() {
        AppLog.logDebug(SOURCE_IDENTIFIER, "initDisplay start");
        try {
            // Built first because later code reaches the option and wave views through these
            // arrays by index.
            prepareViewArrays();
            if (activityRef.playerInfo.getPlayerName() != null) {
                String letter = AppUtils.getInitials(activityRef.playerInfo.getPlayerName());
                tvUserLetters.setText(letter);
            }
            // Draws the profile picture over the initials when one is set.
            loadPlayerImage(ivPlayerimage, tvUserLetters);
            AppLog.logDebug(SOURCE_IDENTIFIER, "image path not exists");
            // Badge resource name from the goal's level and sub-level in lower case; for a level
            // Gold and sub-level B it is drawable/gold_b_index. The same name is kept in
            // activityRef.pendingTitle.
            activityRef.pendingTitle = "drawable/" + currentGoal.getcLevel().toLowerCase(Locale.getDefault()) + "_" + currentGoal.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
            String lvl = activityRef.pendingTitle;
            txtUserName.setText(activityRef.playerInfo.getPlayerName());
            // Built from the player's user id directly, because localPlayerName is assigned only
            // later in onCreateView.
            userKey = activityRef.playerInfo.getUserId() + "-" + currentGoal.getGoalId() + "-" + currentGoal.getcLevelId();
            txtOppName.setText(opponent.getPlayerName());
            int resourceId = AppUtils.getResourceId(appContext, lvl);
            userBadge.setImageResource(resourceId);
            int userFlag = AppUtils.getFlagResId(appContext, activityRef.playerInfo.getCountryCode());
            userCountryFlag.setImageResource(userFlag);
            String oppLvl = "drawable/" + opponent.getcLevel().toLowerCase(Locale.getDefault()) + "_" + opponent.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
            int oppResId = AppUtils.getResourceId(appContext, oppLvl);
            int oppFlag = AppUtils.getFlagResId(appContext, opponent.getCountryCode());
            oppCountryFlag.setImageResource(oppFlag);
            // The opponent's own badge is used only when both its level and sub-level are longer
            // than one character; otherwise the local player's badge is shown on both sides.
            if (opponent.getcLevel().length() > 1 && opponent.getcSubLevel().length() > 1) {
                oppBadge.setImageResource(oppResId);
            } else {
                oppBadge.setImageResource(resourceId);
            }
            // Initials are set in both branches; with an image they stay visible until Picasso
            // succeeds, and on error the image view and the initials are both shown.
            if ("".equalsIgnoreCase(opponent.getImage())) {
                String oppName = AppUtils.getInitials(opponent.getPlayerName());
                tvOppLetters.setText(oppName);
            } else {
                String oppName = AppUtils.getInitials(opponent.getPlayerName());
                tvOppLetters.setText(oppName);
                tvOppLetters.setVisibility(View.VISIBLE);
                Picasso.with(appContext).load(opponent.getImage()).placeholder(R.drawable.circle_username_white).transform(new CircleTransformation()).into(ivOppimage, new Callback() {
                    @Override
                    public void onSuccess() {
                        tvOppLetters.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        ivOppimage.setVisibility(View.VISIBLE);
                        tvOppLetters.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "initDisplay stop");
    }

    public void onBackPressed() {
        AppLog.logDebug(SOURCE_IDENTIFIER, "onBackPressed start");
        // After an abandon, back does nothing, so the confirmation cannot appear twice in one
        // match.
        if (!gameAbandoned.get()) {
            showExitDialog();
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "onBackPressed stop");
    }

    /**
     * Handles the fourth-option selection.
     */
    public final void selectOption4() {
        try {
            // The lock is checked and set before any work, so the several touch events of one
            // press on the WebView produce a single answer.
            if (!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug(SOURCE_IDENTIFIER, "Press option4");
                setSelectedMargins(rlOption4);
                // Only the WebView's background marks the choice for HTML options.
                webOption4.setBackgroundColor(getResources().getColor(R.color.purpal));
                selectedOption = 4;
                String answerLabel = "choice_" + selectedOption;
                // The answer format choice_N is what updateAnswerSlots and the engine compare
                // against; the digit after the underscore is the option number.
                sendAnswerToServer(answerLabel);
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Handles the first-option selection.
     */
    public final void selectOption1() {
        try {
            if (!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug(SOURCE_IDENTIFIER, "Press option1");
                // Same steps as the other WebView handlers, only the card, view and number differ.
                setSelectedMargins(rlOption1);
                webOption1.setBackgroundColor(getResources().getColor(R.color.purpal));
                selectedOption = 1;
                String answer = "choice_" + selectedOption;
                sendAnswerToServer(answer);
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Handles the third-option selection.
     */
    public final void selectOption3() {
        try {
            if (!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug(SOURCE_IDENTIFIER, "Press option3");
                setSelectedMargins(rlOption3);
                webOption3.setBackgroundColor(getResources().getColor(R.color.purpal));
                selectedOption = 3;
                String answer = "choice_" + selectedOption;
                sendAnswerToServer(answer);
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Handles the second-option selection.
     */
    public final void selectOption2() {
        try {
            if (!answerLocked.get()) {
                answerLocked.set(true);
                selectedOption = 0;
                AppLog.logDebug(SOURCE_IDENTIFIER, "Press option2");
                setSelectedMargins(rlOption2);
                webOption2.setBackgroundColor(getResources().getColor(R.color.purpal));
                selectedOption = 2;
                String answer = "choice_" + selectedOption;
                sendAnswerToServer(answer);
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Sends the abandoned result, or returns the user to the goal screen when that is not possible.
     */
    public final void abandonGame() {
        try {
            // All timers stop first, so no question, option display, held answer or result upload
            // fires after the player leaves.
            questionTimer.cancel();
            optionDelayTimer.cancel();
            questionDelayTimer.cancel();
            if (answerTimer != null) {
                answerTimer.cancel();
            }
            questionPending.set(true);
            optionsPending.set(true);
            // Makes the upload send is_ab Y and turns later back presses into no-ops.
            gameAbandoned.set(true);
            // With a connection the abandoned results are stored under result, where
            // UploadResultTask reads them back, and uploaded with reason Y.
            if (isNetworkConnected(activityRef)) {
                FinalResult[] results = gamePlay.finalResponse(GameStatus.ABANDONED, userKey);
                BaseActivity.keyValueStore.saveFinalResults("result", results);
                uploadResult("Y");
            } else {
                // Without a connection nothing is uploaded; the dialog's OK button leads to the
                // goal screen chosen by goal type, as in openResultScreen.
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                String networkNotificationText = getResources().getString(R.string.sorry_their_is_some);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading)).setText(networkNotificationText);
                Button ok = (Button) dialog.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Bundle param = new Bundle();
                        param.putString("goal", currentGoal.getSubSkillId());
                        param.putString("_index", "0");
                        if ("contest".equalsIgnoreCase(currentGoal.getSubskillType())) {
                            Fragment fragment = new GoalDetailsFragment();
                            FragmentTransaction tx = httpClient.beginTransaction();
                            fragment.setArguments(param);
                            tx.replace(R.id.container, fragment);
                            tx.commit();
                        } else {
                            Fragment fragment = new PerformanceSkillFragment();
                            FragmentTransaction tx = httpClient.beginTransaction();
                            fragment.setArguments(param);
                            tx.replace(R.id.container, fragment);
                            tx.commit();
                        }
                    }
                });
                dialog.show();
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Shows the exit dialog and, when confirmed, abandons the game.
     */
    public final void showExitDialog() {
        AppLog.logDebug(SOURCE_IDENTIFIER, "showExitDialog start");
        try {
            // appContext is cast to Activity here, so it must be the hosting activity assigned in
            // onAttach.
            if (!((Activity) appContext).isFinishing()) {
                // ProgressDialog.show already displays the dialog; setContentView then swaps in
                // the yes/no layout.
                exitDialog = ProgressDialog.show(activityRef, "", "", true);
                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                exitDialog.setContentView(R.layout.dialog_message_restart);
                ((CirculerTextView) exitDialog.findViewById(R.id.tv_loading)).setText(BaseActivity.messages.getString("ABONDAN_MSG"));
                Button sure = (Button) exitDialog.findViewById(R.id.tv_yes);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Yes closes the dialog first and then abandons; No only closes it and the
                        // match continues.
                        exitDialog.dismiss();
                        abandonGame();
                    }
                });
                Button cancel = (Button) exitDialog.findViewById(R.id.tv_no);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                exitDialog.show();
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "showExitDialog stop");
    }

    /**
     * ButterKnife routes the four text buttons and the four image options here; HTML options reach
     * the selectOption methods through WebView touch listeners instead.
     */
    @OnClick({R.id.btn_option_1, R.id.btn_option_2, R.id.btn_option_3, R.id.btn_option_4, R.id.img_option_1, R.id.img_option_2, R.id.img_option_3, R.id.img_option_4})
    public void onClick(View view) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "onClick start");
        // One answer per question: the first click locks, and later clicks fall through until
        // displayQuestion unlocks.
        if (!answerLocked.get()) {
            answerLocked.set(true);
            String answer = "";
            selectedOption = 0;
            switch (view.getId()) {
                case R.id.img_option_1:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option1");
                    setSelectedMargins(rlOption1);
                    // Image options are marked by background only, while text buttons also switch
                    // to black text.
                    imgOption1.setBackgroundResource(R.drawable.shape_purpel_option);
                    selectedOption = 1;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                case R.id.img_option_2:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option2");
                    setSelectedMargins(rlOption2);
                    imgOption2.setBackgroundResource(R.drawable.shape_purpel_option);
                    selectedOption = 2;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                case R.id.img_option_3:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option3");
                    setSelectedMargins(rlOption3);
                    imgOption3.setBackgroundResource(R.drawable.shape_purpel_option);
                    selectedOption = 3;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                case R.id.img_option_4:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option4");
                    setSelectedMargins(rlOption4);
                    imgOption4.setBackgroundResource(R.drawable.shape_purpel_option);
                    selectedOption = 4;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                case R.id.btn_option_1:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option1");
                    setSelectedMargins(rlOption1);
                    btnOption1.setBackgroundResource(R.drawable.shape_purpel_option);
                    btnOption1.setTextColor(Color.BLACK);
                    selectedOption = 1;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                case R.id.btn_option_2:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option2");
                    setSelectedMargins(rlOption2);
                    btnOption2.setBackgroundResource(R.drawable.shape_purpel_option);
                    btnOption2.setTextColor(Color.BLACK);
                    selectedOption = 2;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                case R.id.btn_option_3:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option3");
                    setSelectedMargins(rlOption3);
                    btnOption3.setBackgroundResource(R.drawable.shape_purpel_option);
                    btnOption3.setTextColor(Color.BLACK);
                    selectedOption = 3;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                case R.id.btn_option_4:
                    AppLog.logDebug(SOURCE_IDENTIFIER, "Press option4");
                    setSelectedMargins(rlOption4);
                    btnOption4.setBackgroundResource(R.drawable.shape_purpel_option);
                    btnOption4.setTextColor(Color.BLACK);
                    selectedOption = 4;
                    answer = "choice_" + selectedOption;
                    sendAnswerToServer(answer);
                    break;
                default:
                    break;
            }
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "onClick stop");
    }

    /**
     * Shows a message when no playable question is left and returns to the goal screen.
     */
    public void showNoQuestionError() {
        AppLog.logDebug(SOURCE_IDENTIFIER, "showNoQuestionError Start");
        try {
            // Nothing is shown while the activity is finishing.
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading)).setText(BaseActivity.messages.getString("NO_QUESTION"));
                Button ok = (Button) dialog.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // OK leads back to the goal screen through openResultScreen.
                        openResultScreen();
                    }
                });
                dialog.show();
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "showNoQuestionError Stop");
    }

    /**
     * Collects every view array used by the controller so rendering can use indexes.
     */
    public final void prepareViewArrays() {
        try {
            leftWaveImages = new ImageView[]{leftImage1, leftImage2, leftImage3, leftImage4, leftImage5, leftImage6, leftImage7, leftImage8, leftImage9, leftImage10};
            rightWaveImages = new ImageView[]{rightImage1, rightImage2, rightImage3, rightImage4, rightImage5, rightImage6, rightImage7, rightImage8, rightImage9, rightImage10};
            // Tenth-to-first order lets displayOpponentRing clear the opponent ring from its far
            // end.
            reversedRightWaveImages = new ImageView[]{rightImage10, rightImage9, rightImage8, rightImage7, rightImage6, rightImage5, rightImage4, rightImage3, rightImage2, rightImage1};
            optionTexts = new CirculerTextView[]{btnOption1, btnOption2, btnOption3, btnOption4};
            optionImages = new ImageView[]{imgOption1, imgOption2, imgOption3, imgOption4};
            optionWebViews = new WebView[]{webOption1, webOption2, webOption3, webOption4};
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Redraws the opponent ring from the reported time: images 1 to timeTaken are filled and the
     * remaining 10 - timeTaken, counted from the tenth, emptied; 4 fills images 1 to 4 and empties
     * 10 down to 5. A value above 10 or below 0 runs past the arrays after ten images are painted
     * and the exception is logged.
     */
    public final synchronized void displayOpponentRing(int timeTaken) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "displayOpponenRing start");
        try {
            // Fill the opponent's elapsed time and reset the rest, counting from the far end.
            for (int index = 0; index < timeTaken; index++) {
                rightWaveImages[index].setImageResource(R.drawable.timerwave_right_a);
            }
            for (int index = 0; index < 10 - timeTaken; index++) {
                reversedRightWaveImages[index].setImageResource(R.drawable.timerwave_right_b);
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "displayOpponenRing stop");
    }

    /**
     * Starts the question timer once the last image option has loaded or failed.
     */
    public final Callback createImageCallback(final int imageIndex) {
        return new Callback() {
            @Override
            public void onSuccess() {
                AppLog.logDebug(SOURCE_IDENTIFIER, "Success");
                // The index compared is the placement order, not the completion order; Picasso
                // loads asynchronously, so the clock can start while earlier images are still
                // loading.
                if (imageOptionTotal == imageIndex) {
                    questionTimer.start();
                }
            }

            @Override
            public void onError() {
                AppLog.logDebug(SOURCE_IDENTIFIER, "Error");
                if (imageOptionTotal == imageIndex) {
                    questionTimer.start();
                }
            }
        };
    }

    /**
     * Uploads the final result payload with the supplied end reason.
     */
    public synchronized void uploadResult(String reason) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "callResultActivity Start");
        try {
            // Set before the task starts because the task's background step reads it.
            endReason = reason;
            // A new task is created on each call, since an AsyncTask instance can execute only
            // once.
            new UploadResultTask().execute();
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "callResultActivity Stop");
    }

    /**
     * Shows the get-ready dialog, then loads and displays the next question.
     */
    public class QuestionDelayTimer extends CountDownTimer {

        public transient ProgressDialog progressDialog;

        public QuestionDelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Created without being shown, so onFinish has a dialog to dismiss even when no tick
            // replaced it.
            progressDialog = new ProgressDialog(appContext);
        }

        @Override
        public void onFinish() {
            AppLog.logDebug(SOURCE_IDENTIFIER, "BEBeforeQuestionCountDownTimer Finish start");
            try {
                AppLog.logDebug(SOURCE_IDENTIFIER, "Stop Dialog");
                // The engine signals an exhausted question pool with the text No Question;
                // anything else is parsed as an ApiQuestion.
                String question = gamePlay.getQuestion();
                if (!"No Question".equalsIgnoreCase(question)) {
                    currentQuestion = JsonMapper.fromJson(question, ApiQuestion.class);
                    // Dismisses whichever dialog the last tick showed.
                    progressDialog.dismiss();
                    // Lets the next gap's tick show the next-question dialog once this question
                    // has been answered.
                    questionStarted.set(true);
                    displayQuestion(currentQuestion, "Q");
                } else {
                    progressDialog.dismiss();
                    showNoQuestionError();
                }
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
            AppLog.logDebug(SOURCE_IDENTIFIER, "BEBeforeQuestionCountDownTimer Finish stop");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Elapsed whole seconds: with QUESTION_DELAY at 5000 and 1500 ms left, 1500 / 1000
                // is 1 and timer is 5 - 1 = 4.
                int timer = (int) ((QUESTION_DELAY / 1000) - (millisUntilFinished / 1000));
                // questionPending is true only for the first gap after it is set (at field
                // creation, in onDestroy(), in openResultScreen, after abandoning or after an upload). The
                // get-ready dialog therefore shows once, and then the flag is cleared.
                if (questionPending.get()) {
                    questionStarted.set(true);
                    // Always true right after the set above, so a pending gap shows the get-ready
                    // dialog on its first tick.
                    if (questionStarted.get()) {
                        AppLog.logDebug(SOURCE_IDENTIFIER, "Start Dialog");
                        progressDialog = ProgressDialog.show(activityRef, "", "", true);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.next_question_progress);
                        ((CirculerTextView) progressDialog.findViewById(R.id.tv_prog)).setText(R.string.get_ready);
                        questionStarted.set(false);
                    }
                    questionPending.set(false);
                }
                // In later gaps the next-question dialog appears on the tick where timer is 4,
                // that is with 1000 to 1999 ms left, and only if a question was shown since the
                // last dialog.
                if (!questionPending.get() && (QUESTION_DELAY / 1000) - 1 == timer) {
                    if (questionStarted.get()) {
                        AppLog.logDebug(SOURCE_IDENTIFIER, "Start Dialog");
                        progressDialog = ProgressDialog.show(activityRef, "", "", true);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.next_question_progress);
                        ((CirculerTextView) progressDialog.findViewById(R.id.tv_prog)).setText(R.string.next_question);
                        questionStarted.set(false);
                    }
                }
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
        }
    }

    /**
     * Waits before showing the options, or uploads the result once the game is over.
     */
    public class OptionDelayTimer extends CountDownTimer {
        public OptionDelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            AppLog.logDebug(SOURCE_IDENTIFIER, "BEBeforeOptionCountDownTimer Finish start");
            try {
                // Separates the final pause, after which results are uploaded, from the pause
                // before text-only options.
                if (resultsPending.get()) {
                    // N marks a normal finish, which allows is_tie Y in the upload.
                    uploadResult("N");
                } else {
                    AppLog.logDebug(SOURCE_IDENTIFIER, "display option");
                    displayQuestion(currentQuestion, "O");
                }
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
            AppLog.logDebug(SOURCE_IDENTIFIER, "BEBeforeOptionCountDownTimer Finish stop");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AppLog.logDebug(SOURCE_IDENTIFIER, "display option tick");
        }
    }

    /**
     * Starts the countdown before the next question.
     */
    public static void startQuestionDelay() {
        AppLog.logDebug(SOURCE_IDENTIFIER, "initWarpAndStartGame start");
        try {
            // Works only after onCreateView has built questionDelayTimer; an exception such as a
            // null timer is logged.
            questionDelayTimer.start();
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "initWarpAndStartGame stop");
    }

    /**
     * Loads the player's profile picture over the initials when a picture is set.
     */
    public final void loadPlayerImage(final ImageView iv_player, final CirculerTextView txtName) {
        try {
            // The profile URL is also kept in BaseActivity.lastUrl.
            BaseActivity.lastUrl = activityRef.getProfileImageUrl();
            if (!BaseActivity.lastUrl.equalsIgnoreCase("")) {
                // Initials stay visible until Picasso succeeds; on error both the image view and
                // the initials are shown.
                txtName.setVisibility(View.VISIBLE);
                Picasso.with(appContext).load(activityRef.getProfileImageUrl()).placeholder(R.drawable.circle_username_white).transform(new CircleTransformation()).into(iv_player, new Callback() {
                    @Override
                    public void onSuccess() {
                        txtName.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        iv_player.setVisibility(View.VISIBLE);
                        txtName.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Paints both selected answers and the correct answer, and records the question for the summary.
     */
    public final synchronized void updateAnswerSlots(String userAnswer, String opponentAnswer, String correctOption, int userScoreDelta, int opponentScoreDelta, int oppTimeDelta) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "changeOptionBackGround Start");
        try {
            // Every card returns to the 12-pixel margin, undoing the 5-pixel margin set when the
            // player selected it.
            setNormalMargins(rlOption1);
            setNormalMargins(rlOption2);
            setNormalMargins(rlOption3);
            setNormalMargins(rlOption4);
            int opponentAnswerIndex = 0;
            // The opponent's answer has the form choice_N; choice_3 gives N = 3 and paints the
            // third option orange, while No Answer or null leaves no orange option.
            if (!"No Answer".equals(opponentAnswer) && opponentAnswer != null) {
                String delimiter = "_";
                String[] oppAnsSeprater = opponentAnswer.split(delimiter);
                int oppAns = Integer.parseInt(oppAnsSeprater[1]);
                opponentAnswerIndex = oppAns;
                optionImages[oppAns - 1].setBackgroundResource(R.drawable.shape_orange_option);
                optionTexts[oppAns - 1].setBackgroundResource(R.drawable.shape_orange_option);
                optionTexts[oppAns - 1].setTextColor(Color.WHITE);
            }
            // The correct option is painted green after the orange one, so when the opponent
            // answered correctly that option ends up green.
            String rightOptionSeprater[] = correctOption.split("_");
            int rightAns = Integer.parseInt(rightOptionSeprater[1]);
            optionImages[rightAns - 1].setBackgroundResource(R.drawable.shape_green_option);
            optionTexts[rightAns - 1].setBackgroundResource(R.drawable.shape_green_option);
            optionTexts[rightAns - 1].setTextColor(Color.WHITE);
            // One summary entry per option; later checks overwrite earlier ones, so Correct Answer
            // beats User Answer, which beats Opp Answer and No Answer. With user and opponent on
            // option 2 and option 3 correct, option 2 is User Answer and option 3 Correct Answer.
            ArrayList<UserOption> userOptionList = new ArrayList<>();
            for (int count = 0; count < 4; count++) {
                UserOption option = createUserOption();
                option.setFlag("No Answer");
                if (opponentAnswerIndex > 0) {
                    if (opponentAnswerIndex - 1 == count) {
                        option.setFlag("Opp Answer");
                    }
                }
                if (selectedOption > 0) {
                    if (selectedOption - 1 == count) {
                        option.setFlag("User Answer");
                    }
                }
                if (rightAns > 0) {
                    if (rightAns - 1 == count) {
                        option.setFlag("Correct Answer");
                    }
                }
                // Seq and value are copied from currentQuestion, which must still be the question
                // being scored.
                option.setSeq(currentQuestion.getQuestionWrapper().getQuestion().options[count].getSeq());
                option.setValue(currentQuestion.getQuestionWrapper().getQuestion().options[count].getValue());
                userOptionList.add(option);
            }
            UserQuestionVO userQuestion = new UserQuestionVO();
            userQuestion.setQuestion(currentQuestion.getQuestionWrapper().getQuestion().getQuestionString());
            userQuestion.setQuestionId(currentQuestion.getQuestionWrapper().getQuestionId());
            userQuestion.setQuestionNo(currentQuestion.getQuestionWrapper().getQuestionNumber());
            userQuestion.setPlayer1Score(userScoreDelta);
            userQuestion.setPlayer2Score(opponentScoreDelta);
            // answerTime is a long; the string round-trip turns it into an int for the summary.
            userQuestion.setPlayer1Time(Integer.parseInt(String.valueOf(answerTime)));
            userQuestion.setPlayer2Time(oppTimeDelta);
            userQuestion.setOptions(userOptionList);
            userQuestion.setPlayerCLevel(currentGoal.getcLevel().toLowerCase(Locale.getDefault()));
            userQuestion.setPlayerCSubLevel(currentGoal.getcSubLevel().toLowerCase(Locale.getDefault()));
            userQuestion.setGoalId(currentGoal.getSubSkillId());
            // The whole answer text is compared with the correct option ignoring case, so choice_2
            // against CHOICE_2 counts as correct.
            if ("No Answer".equals(userAnswer) || userAnswer == null) {
                userQuestion.setAnswerFlag("No Answer");
            } else if (correctOption.equalsIgnoreCase(userAnswer)) {
                userQuestion.setAnswerFlag("Correct Answer");
            } else {
                userQuestion.setAnswerFlag("Wrong Answer");
            }
            // Entries accumulate in BaseActivity.userQuestions, which onCreateView empties and
            // UploadResultTask saves as summery after a successful upload.
            BaseActivity.userQuestions.add(userQuestion);
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "changeOptionBackGround Stop");
    }

    /**
     * Shows each option as HTML, image or text and starts the question timer.
     */
    public void displayOption(ApiQuestion currentQuestions) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "displayOption stop");
        // Reset per question so the text branch counts from zero.
        loadedOptionCount = 0;
        int imageCount = 0;
        try {
            linearQuestion.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                // HTML options are recognised by the text < html> with a space; the space after
                // every < is removed before the markup is loaded.
                if (currentQuestions.getQuestionWrapper().getQuestion().options[i].getValue().contains("< html>")) {
                    String htmltext1 = currentQuestions.getQuestionWrapper().getQuestion().options[i].getValue();
                    optionWebViews[i].setVisibility(View.VISIBLE);
                    optionTexts[i].setVisibility(View.GONE);
                    optionImages[i].setVisibility(View.GONE);
                    htmltext1 = htmltext1.replace("< ", "<");
                    optionWebViews[i].setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionWebViews[i].getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    optionWebViews[i].loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + htmltext1 + " </div>", "text/html", "utf-8", "");
                    optionWebViews[i].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // All four WebView touch listeners are set whenever any option is HTML; each
                    // returns false so the WebView still gets the touch, and answerLocked keeps
                    // repeated touch events from answering twice.
                    webOption1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            selectOption1();
                            return false;
                        }
                    });
                    webOption2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            selectOption2();
                            return false;
                        }
                    });
                    webOption3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            selectOption3();
                            return false;
                        }
                    });
                    webOption4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            selectOption4();
                            return false;
                        }
                    });
                    // HTML options start the countdown directly from this branch.
                    questionTimer.start();
                } else if (currentQuestions.getQuestionWrapper().getQuestion().options[i].getValue().contains("https://")) {
                    optionTexts[i].setVisibility(View.GONE);
                    optionImages[i].setVisibility(View.VISIBLE);
                    optionWebViews[i].setVisibility(View.GONE);
                    optionImages[i].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    optionImages[i].setClickable(true);
                    loadedOptionCount++;
                    imageCount++;
                    // The callback receives the running count of image options placed so far.
                    // With four image options the counts are 1 to 4 and imageOptionTotal is
                    // 4, so only the fourth image's callback starts the timer, whether it succeeds
                    // or fails.
                    Picasso.with(appContext).load(currentQuestions.getQuestionWrapper().getQuestion().options[i].getValue()).into(optionImages[i], createImageCallback(imageCount));

                } else {
                    loadedOptionCount++;
                    optionTexts[i].setVisibility(View.VISIBLE);
                    optionTexts[i].setClickable(true);
                    optionTexts[i].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    optionTexts[i].setTextColor(Color.BLACK);
                    optionImages[i].setVisibility(View.GONE);
                    optionWebViews[i].setVisibility(View.GONE);
                    optionTexts[i].setText(Html.fromHtml(currentQuestions.getQuestionWrapper().getQuestion().options[i].getValue()));
                    // With four text options the count reaches 3 at the third option, so start is
                    // reached at the third and again at the fourth; when images come first, their
                    // placements count toward the 3 as well.
                    if (loadedOptionCount >= 3) {

                        questionTimer.start();
                    }
                }
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "displayOption stop");
    }

    /**
     * Shows a new question ("Q") or its options ("O").
     */
    @SuppressLint("SetTextI18n")
    public synchronized void displayQuestion(ApiQuestion currentQuestions, String type) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "displayQuestion start");
        try {
            switch (type) {
                case "Q":
                    // Reopens answering for the new question; the lock has held through the gap
                    // since the last answer.
                    answerLocked.set(false);
                    linearQuestion.setVisibility(View.GONE);
                    watchImage.setImageResource(R.drawable.timer_0);
                    // Both rings are emptied and the clock reset to frame 0 before the question
                    // appears.
                    for (int i = 0; i < 10; i++) {
                        leftWaveImages[i].setImageResource(R.drawable.timerwave_left_b);
                        rightWaveImages[i].setImageResource(R.drawable.timerwave_right_b);
                    }
                    // Counted when the question is shown, so the match ends after the answer to
                    // question number quesPerGame.
                    questionCounter.getAndIncrement();
                    String question = null;
                    String question_no;
                    txtQuestionNo.setVisibility(View.VISIBLE);
                    txtQuestion.setVisibility(View.VISIBLE);
                    question = currentQuestions.getQuestionWrapper().getQuestion().getQuestionString();
                    questionId = currentQuestions.getQuestionWrapper().getQuestionId();
                    question_no = currentQuestions.getQuestionWrapper().getQuestionNumber();
                    txtQuestionNo.setText(getResources().getString(R.string.q) + question_no);
                    // HTML questions go to the WebView with the same < html> marker handling as
                    // the options; others are shown as formatted text.
                    if (question.contains("< html>")) {
                        webQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setVisibility(View.GONE);
                        question = question.replace("< ", "<");
                        webQuestion.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + question + " </div>", "text/html", "utf-8", "");
                        webQuestion.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        webQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    } else {

                        webQuestion.setVisibility(View.GONE);
                        txtQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setText(Html.fromHtml(question));

                    }
                    // imageOptionTotal must be known before displayOption runs, because the image
                    // callbacks compare their index with it.
                    imageOptionTotal = 0;
                    Boolean nonImageOption = true;
                    for (int i = 0; i < 4; i++) {
                        if (currentQuestions.getQuestionWrapper().getQuestion().options[i].getValue().contains("https://")) {
                            nonImageOption = false;
                            imageOptionTotal += 1;
                        }

                    }
                    // Without image options the question stands alone for RESULT_DELAY before the
                    // options appear; with any image option they are shown at once and
                    // displayOption starts the clock.
                    if (nonImageOption) {
                        optionDelayTimer.start();
                    } else {
                        displayOption(currentQuestions);
                    }
                    break;
                case "O":
                    displayOption(currentQuestions);
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "displayQuestion stop");
    }

    /**
     * Shows the scores of both players, then moves on to the next question or to the result.
     */
    public synchronized void updateAnswerAndScore(AnswerTimeResponse[] scoreArray) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "updateAnswerAndScore start");
        // oppAns stays 0 when no entry differs from userKey, so the opponent values then come from
        // the first entry.
        int userScore = 0, oppAns = 0, oppTime = 0;
        String playerAnswer = "No Answer";
        try {
            for (int i = 0; i < scoreArray.length; i++) {
                // An entry named userKey is the local player's; any other entry is treated as the
                // opponent's.
                if (userKey.equals(scoreArray[i].userName)) {
                    userScore = scoreArray[i].ponits;
                    localScoreText.setText(String.valueOf(scoreArray[i].ponits));
                    playerAnswer = scoreArray[i].userAnswer;
                } else {
                    opponentScoreText.setText(String.valueOf(scoreArray[i].ponits));
                    // The opponent's time arrives as text and redraws their ring; a value that is
                    // not a number throws and the rest of the method is skipped.
                    oppTime = Integer.parseInt(scoreArray[i].time);
                    displayOpponentRing(oppTime);
                    oppAns = i;
                }
                // Slots are painted once, after every entry has been read, so both answers are
                // known; the correct answer is taken from the opponent's entry.
                if (i == scoreArray.length - 1) {
                    updateAnswerSlots(playerAnswer, scoreArray[oppAns].userAnswer, scoreArray[oppAns].correctAnswer, userScore, scoreArray[oppAns].ponits, oppTime);
                }
            }
            // quesPerGame is text on the goal; with 5 and questionCounter at 3 another gap starts,
            // and at 5 the final results are built.
            int numberOfGame = Integer.parseInt(currentGoal.quesPerGame);
            if (questionCounter.get() < numberOfGame) {
                // An open abandon dialog is closed before the next gap begins.
                dismissExitDialog();
                questionDelayTimer.start();
            } else {
                FinalResult[] finalresult = gamePlay.finalResponse(GameStatus.GAME_OVER, userKey);
                // An abandoned match uploads at once with reason Y.
                if (gameAbandoned.get()) {
                    BaseActivity.keyValueStore.saveFinalResults("result", finalresult);
                    uploadResult("Y");
                } else {
                    // A normal finish waits RESULT_DELAY on the reused OptionDelayTimer, leaving
                    // the last answers on screen; a null result leaves the screen as it is.
                    if (finalresult != null) {
                        BaseActivity.keyValueStore.saveFinalResults("result", finalresult);
                        resultsPending.set(true);
                        optionDelayTimer.start();
                    }
                }
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "updateAnswerAndScore stop");
    }

    /**
     * Submits the answer; answers given very early are sent after a short delay.
     */
    public final synchronized void sendAnswerToServer(String answers) {
        AppLog.logDebug(SOURCE_IDENTIFIER, "sendAnswerToServer start");
        try {
            // Stopping the countdown freezes answerTime at the frame when the answer was given.
            questionTimer.cancel();
            // Also set for the timeout path, which checks the lock but does not set it.
            answerLocked.set(true);
            // Answers at frame 7 or later, and the automatic No Answer at frame 10, are scored at
            // once; frame 6 or earlier waits ANSWER_TIMEOUT. A click at frame 4 is sent 3 s later,
            // still reporting 4.
            if (answerTime > 6) {
                JSONObject answerObject = new JSONObject();
                answerObject.put("QuestionId", questionId);
                answerObject.put("Answers", answers);
                answerObject.put("Time", String.valueOf(answerTime));
                answerObject.put("username", userKey);
                AnswerTimeResponse[] answerPacket;
                // The engine returns both players' score entries; on null the round does not
                // advance.
                answerPacket = gamePlay.sendOfflineAnswer(answerObject);
                if (answerPacket != null) {
                    updateAnswerAndScore(answerPacket);
                }
            } else {
                pendingAnswer = answers;
                answerTimer = new AnswerTimeoutTimer(ANSWER_TIMEOUT, QUESTION_COUNTDOWN_INTERVAL);
                answerTimer.start();
            }
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        AppLog.logDebug(SOURCE_IDENTIFIER, "sendAnswerToServer stop");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // appContext feeds Picasso, resource lookups and the QuestionDelayTimer dialog, and
        // showExitDialog casts it to Activity.
        appContext = context;
    }

    /**
     * Shrinks the outer margins of the selected card.
     */
    public final void setSelectedMargins(LinearLayout layout) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Margins are in pixels on all four sides; setLayoutParams applies them to the card.
            params.setMargins(5, 5, 5, 5);
            layout.setLayoutParams(params);
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    /**
     * Restores the card to its unselected outer-margin state.
     */
    public final void setNormalMargins(LinearLayout layout) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // 12 pixels on each side is the unselected size that updateAnswerSlots restores.
            params.setMargins(12, 12, 12, 12);
            layout.setLayoutParams(params);
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerArg, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_game, containerArg, false);
            // Binding comes first so every annotated view exists before anything below uses it.
            ButterKnife.bind(OfflineGameFragment.this, rootView);
            // activityRef and httpClient must be set before the dialogs, the task and any screen
            // change that rely on them.
            activityRef = (VelvavelActivity) getActivity();
            httpClient = getActivity().getSupportFragmentManager();

            activityRef.rlHeader.setVisibility(View.GONE);
            VelvavelActivity.currentFragment = OfflineGameFragment.this;
            activityRef.setDrawerLocked(false);
            localScoreText = (CirculerTextView) rootView.findViewById(R.id.tv_local_score);
            opponentScoreText = (CirculerTextView) rootView.findViewById(R.id.tv_opponent_score);
            currentGoal = BaseActivity.application.getGoal();
            selectedOption = 0;
            // Default tick of one second, kept when the goal's tick is missing or fails to parse.
            timeLimit = 1000;
            try {
                if (currentGoal.getTick() != null && !"".equalsIgnoreCase(currentGoal.getTick())) {
                    timeLimit = Integer.parseInt(currentGoal.getTick());
                }
            } catch (Exception exception) {
                timeLimit = 1000;
            }
            // A timeLimit of 1000 gives 10; a tick below 100 gives 0, and every countdown tick
            // then fails on division by zero and is logged.
            tickUnit = timeLimit / 100;
            preferences = activityRef.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);
            BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);
            // The per-question summary starts empty for each match.
            BaseActivity.userQuestions = new ArrayList<>();
            // Loaded before initDisplay, which reads the opponent's name, level, country and
            // image.
            opponent = BaseActivity.keyValueStore.getOpponent("opponent");
            // All timers are built before StartGameTask so its onPostExecute finds
            // questionDelayTimer.
            optionDelayTimer = new OptionDelayTimer(RESULT_DELAY, QUESTION_COUNTDOWN_INTERVAL);
            questionDelayTimer = new QuestionDelayTimer(QUESTION_DELAY, QUESTION_COUNTDOWN_INTERVAL);
            long maxTime = Long.valueOf(MAX_TIME);
            // Ten ticks of timeLimit; 2000 ms ticks give a 20 s countdown.
            questionTimer = new QuestionCountdownTimer((maxTime * timeLimit), timeLimit);
            // Contest goals hide both level badges; in either case the goal's colour text is
            // parsed by Color.parseColor.
            if (currentGoal.getSubskillType() != null && "contest".equalsIgnoreCase(currentGoal.getSubskillType())) {
                playerSkill.setBackgroundColor(Color.parseColor(currentGoal.getColor()));
                userBadge.setVisibility(View.GONE);
                oppBadge.setVisibility(View.GONE);
            } else {
                playerSkill.setBackgroundColor(Color.parseColor(currentGoal.getColor()));
            }
            playerSkill.setText(currentGoal.getSubSkill());
            initDisplay();
            // A new engine per match, created after the display is set up and before the task that
            // starts the game.
            gamePlay = new OfflineGamePlay();
            Data gameData = new Data();
            // Copies the goal's scoring, pacing and level settings into the packet the engine
            // starts from; the level id must be numeric.
            gameData.setMaxGame(currentGoal.subskillMaxGame);
            gameData.setCorrectSnswerScore(currentGoal.subskillCorrectAnsScore);
            gameData.setSpeedBonus(currentGoal.subskillSpeedBonus);
            gameData.setFinishBonus(currentGoal.subskillFinishBonus);
            gameData.setWinningBonus(currentGoal.subskillWinningBonus);
            gameData.setTick(currentGoal.tick);
            gameData.setDifficultyLvl(currentGoal.difficultyLvl);
            gameData.setQuesPerGame(currentGoal.quesPerGame);
            gameData.setSkillId(currentGoal.subSkillId);
            gameData.setSkillName(currentGoal.subSkill);
            gameData.setLevel(Integer.parseInt(currentGoal.cLevelId));
            // Set before the task runs, because onPostExecute builds the registered player name
            // from it.
            localPlayerName = activityRef.playerInfo.getUserId();
            StartGameTask startGameTask = new StartGameTask(gameData);
            startGameTask.execute();
            BaseActivity.application.setTag("");
        } catch (Exception exception) {
            AppLog.logException(SOURCE_IDENTIFIER, exception);
        }
        return rootView;
    }

    /**
     * Uploads the final game result as JSON and opens the result screen on success.
     */
    public class UploadResultTask extends AsyncTask<String, String, String> {
        public transient ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... params) {
            String result = null;
            try {
                // Results saved under result by updateAnswerSlots' caller or by abandonGame; two
                // entries are expected.
                FinalResult[] finalResults = BaseActivity.keyValueStore.getFinalResults("result");
                boolean abandon = gameAbandoned.get();
                String toask = "N";
                String isAbandoned = abandon ? "Y" : "N";
                // Current time as year-month-day-hour:minute:second, formatted with the English
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.ENGLISH);
                String date = sdf.format(new Date());
                // Extract the raw user identities from the two result entries.
                String[] player1 = finalResults[0].userName.split("-");
                String[] player2 = finalResults[1].userName.split("-");
                // Each final score includes completion score, speed bonus, win bonus and total.
                int player1Points = finalResults[0].completionScore + finalResults[0].speedScore + finalResults[0].winBounas + finalResults[0].totalScore;
                int player2Points = finalResults[1].completionScore + finalResults[1].speedScore + finalResults[1].winBounas + finalResults[1].totalScore;
                // A "0-0-0" entry in the first slot is moved to the second player.
                if ("0-0-0".equalsIgnoreCase(finalResults[0].userName)) {
                    // The second entry becomes player 1 and the 0-0-0 entry player 2, with both
                    // point sums recomputed in the swapped order.
                    player2 = finalResults[0].userName.split("-");
                    player1 = finalResults[1].userName.split("-");
                    player1Points = finalResults[1].completionScore + finalResults[1].speedScore + finalResults[1].winBounas + finalResults[1].totalScore;
                    player2Points = finalResults[0].totalScore + finalResults[0].completionScore + finalResults[0].speedScore + finalResults[0].winBounas;
                }
                // Only the first part of userKey, the user id, is sent, as abandon_player_id.
                String[] currentUser = userKey.split("-");
                // Player 2 wins unless player 1 has strictly more points, so 40 against 40 makes
                // player 2 the winner unless a Tie status below overrides it.
                String gameWinner = player2[0];
                String gameLooser = player1[0];
                if (player1Points > player2Points) {
                    gameWinner = player1[0];
                    gameLooser = player2[0];
                }
                // A level of 0 is replaced by the other player's level, so a 0-0-0 entry reports
                // the real player's level.
                if (player2[2].equals("0")) {
                    player2[2] = player1[2];
                }
                if (player1[2].equals("0")) {
                    player1[2] = player2[2];
                }
                // A Tie status on either entry sets winner and loser to 0; is_tie becomes Y only
                // for a normal finish, so an abandoned tie is sent with is_tie N.
                if (finalResults[0].gameStatus.equals("Tie") || finalResults[1].gameStatus.equals("Tie")) {
                    if ("N".equalsIgnoreCase(endReason)) {
                        toask = "Y";
                    }
                    gameWinner = "0";
                    gameLooser = "0";
                }
                JSONObject packet = new JSONObject();
                packet.put("game_id", finalResults[0].getGameId());
                packet.put("date", date);
                packet.put("is_deleted", "Y");
                packet.put("player1_id", player1[0]);
                packet.put("player1_profile_id", player1[1]);
                packet.put("player1_points", player1Points);
                packet.put("player1_level", player1[2]);
                packet.put("player2_id", player2[0]);
                packet.put("player2_profile_id", player2[1]);
                packet.put("player2_points", player2Points);
                packet.put("player2_level", player2[2]);
                packet.put("is_vp", "Y");
                packet.put("is_tie", toask);
                packet.put("skill_id", currentGoal.getSubSkillId());
                packet.put("status", "9");
                packet.put("winner_player_id", gameWinner);
                packet.put("loser_player_id", gameLooser);
                packet.put("is_ab", isAbandoned);
                packet.put("abandon_player_id", currentUser[0]);
                // The engine posts the packet and returns the response text; any exception in this
                // method leaves null.
                result = OfflineGamePlay.uploadDataOnServer(packet);
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
                result = null;
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(activityRef, "", "", true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.dialog_message_connecting);
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            AppLog.logDebug(SOURCE_IDENTIFIER, "Response:-" + result);
            // Any response containing 201 counts as success.
            if (result != null && result.contains("201")) {
                questionPending.set(true);
                optionsPending.set(true);
                // The summary is saved before switching screens so ResultFragment can read it.
                BaseActivity.keyValueStore.saveUserQuestions("summery", BaseActivity.userQuestions);
                SharedPreferences.Editor editor = preferences.edit();
                // velvavel$result is set only after a successful upload.
                editor.putBoolean("velvavel$result", true);
                editor.apply();
                // Replaces this game screen with ResultFragment in the same container.
                FragmentTransaction tx = httpClient.beginTransaction();
                Fragment fragment = new ResultFragment();
                tx.replace(R.id.container, fragment);
                tx.commit();
            } else if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                String networkNotificationText = getResources().getString(R.string.sorry_their_is_some);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading)).setText(networkNotificationText);
                Button ok = (Button) dialog.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Bundle param = new Bundle();
                        param.putString("goal", currentGoal.getSubSkillId());
                        param.putString("_index", "0");
                        if ("contest".equalsIgnoreCase(currentGoal.getSubskillType())) {
                            Fragment fragment = new GoalDetailsFragment();
                            FragmentTransaction tx = httpClient.beginTransaction();
                            fragment.setArguments(param);
                            tx.replace(R.id.container, fragment);
                            tx.commit();
                        } else {
                            Fragment fragment = new PerformanceSkillFragment();
                            FragmentTransaction tx = httpClient.beginTransaction();
                            fragment.setArguments(param);
                            tx.replace(R.id.container, fragment);
                            tx.commit();
                        }
                    }
                });
                dialog.show();

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends an answer that was given very early once a short delay has passed.
     */
    public class AnswerTimeoutTimer extends CountDownTimer {
        public AnswerTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                // Uses answerTime as frozen by the cancel in sendAnswerToServer, so the delay does
                // not change the reported time.
                JSONObject answerObject = new JSONObject();
                answerObject.put("QuestionId", questionId);
                answerObject.put("Answers", pendingAnswer);
                answerObject.put("Time", String.valueOf(answerTime));
                answerObject.put("username", userKey);
                AppLog.logDebug(SOURCE_IDENTIFIER, "User give question answerPacketArray:" + answerObject.toString());
                AnswerTimeResponse[] answerPacket;
                answerPacket = gamePlay.sendOfflineAnswer(answerObject);
                if (answerPacket != null) {
                    updateAnswerAndScore(answerPacket);
                }

            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
        }

        /**
         * Only the finish matters for the held answer.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Main question timer that fills the clock frame by frame and auto-submits No Answer on timeout.
     */
    public class QuestionCountdownTimer extends CountDownTimer {

        public QuestionCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                // On finish the clock shows its last frame and the opponent's tenth wave image
                // fills.
                watchImage.setImageResource(AppUtils.getResourceId(appContext, "drawable/timer_" + MAX_TIME));
                rightWaveImages[9].setImageResource(R.drawable.timerwave_right_a);
                // Only an unanswered question is auto-submitted; answerTime 10 makes
                // sendAnswerToServer score it without delay.
                if (!answerLocked.get()) {
                    answerTime = 10L;
                    AppLog.logDebug(SOURCE_IDENTIFIER, "No Answer");
                    leftWaveImages[9].setImageResource(R.drawable.timerwave_left_a);
                    sendAnswerToServer("No Answer");
                }
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
            AppLog.logDebug(SOURCE_IDENTIFIER, "BECountDownTimer onFinish stop");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Scales elapsed whole seconds to 10 frames: with timeLimit 1000 (tickUnit 10) and
                // 7500 ms left, (10 - 7) * 10 / 10 = 3.
                int time = (tickUnit - (int) (millisUntilFinished / 1000L)) * MAX_TIME / tickUnit;
                // Any tick other than 1000 ms adds one frame: timeLimit 2000 (tickUnit 20) with
                // 15000 ms left gives (20 - 15) * 10 / 20 = 2, then 3.
                if (QUESTION_COUNTDOWN_INTERVAL != timeLimit) {
                    time = time + 1;
                }
                answerTime = time;
                watchImage.setImageResource(AppUtils.getResourceId(appContext, "drawable/timer_" + time));
                // Frame 0 still fills the first wave image, so the ring is never empty after a
                // tick.
                if (time > 0) {
                    // The local ring stops advancing once the player has answered, while the
                    // opponent ring keeps filling until displayOpponentRing redraws it.
                    if (!answerLocked.get()) {
                        leftWaveImages[time - 1].setImageResource(R.drawable.timerwave_left_a);
                    }
                    rightWaveImages[time - 1].setImageResource(R.drawable.timerwave_right_a);
                } else {
                    if (!answerLocked.get()) {
                        leftWaveImages[0].setImageResource(R.drawable.timerwave_left_a);
                    }
                    rightWaveImages[0].setImageResource(R.drawable.timerwave_right_a);
                }
            } catch (Exception exception) {
                AppLog.logException(SOURCE_IDENTIFIER, exception);
            }
        }
    }

}
