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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.database.AppDatabase;
import app.game.CircleTransformation;
import app.base.BaseActivity;
import app.survey.VelvavelDialogFragment;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;
import app.util.JsonMapper;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.s2.AnswerTimeResponse;
import com.cynolix.s2.ApiQuestion;
import com.cynolix.s2.FinalResult;
import com.cynolix.s2.WarpGameNotifyListener;
import com.cynolix.s2.WarpUpdateRequestListener;
import com.cynolix.vo.Goal;
import com.cynolix.vo.OpponentVO;
import com.cynolix.vo.UserOption;
import com.cynolix.vo.UserQuestionVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Two-player quiz screen. A question message starts the 5 s question delay, and then the question
 * is shown. Text-only options wait a further 3 s before appearing, and then the ten-step answer
 * timer runs. The score response colours the options and appends the round to
 * BaseActivity.userQuestions.
 */
public class GameFragment extends VelvavelDialogFragment {

    public static AppPaths appPaths;
    /**
     * The opponent, timers and listeners are static, so creating another GameFragment replaces
     * them. Each timer is an inner-class instance tied to the fragment that built it in
     * onCreateView.
     */
    @SuppressLint("StaticFieldLeak")
    public static OpponentVO opponent;
    @SuppressLint("StaticFieldLeak")
    public static QuestionDelayTimer questionDelayTimer;
    /**
     * Set in initWarpAndStartGame to the WarpClient singleton. The start, answer and abandon
     * messages are all sent through its sendUpdatePeers.
     */
    public static WarpClient warpClient;
    /**
     * Built in onCreateView around handler, so the messages it delivers arrive in handlerCallback.
     * Its own timer is started after each answer and stopped when the game ends or is abandoned.
     */
    public static WarpGameNotifyListener notifyListener;
    public static WarpUpdateRequestListener updateRequestListener;
    @SuppressLint("StaticFieldLeak")
    public static AnswerTimer answerTimer;
    @SuppressLint("StaticFieldLeak")
    public static OptionDelayTimer optionDelayTimer;
    /**
     * Looked up with findViewById rather than bound. updateAnswerAndScore writes the points from
     * each score response into these views.
     */
    public transient CirculerTextView localScoreView;
    public transient CirculerTextView opponentScoreView;
    public static SharedPreferences preferences;
    /**
     * Holds only the exit prompt built by showExitDialog. dismissProgressDialog closes it at the
     * start of every handler message.
     */
    public transient ProgressDialog progressDialog;
    public transient Goal goal;
    /**
     * Latest AnswerTimer step, from 0 to 10, with 10 after a timeout, written through
     * setAnswerTime. It is sent as Time with the answer and recorded as player 1's time for the
     * round.
     */
    public transient long answerTime;
    /**
     * Reset at the start of displayOptions and raised once for each image or text option laid out.
     * HTML options do not count.
     */
    public transient int answeredOptionCount;
    /**
     * Number of the option picked this round, 1 to 4, or 0 when none has been picked. The "Q" path
     * of displayQuestion sets it back to 0.
     */
    public transient int selectedOption;
    public transient int imageOptionCount;
    /**
     * Id of the question on screen. It is taken in the "Q" path and sent with the answer.
     */
    public transient String questionId;
    /**
     * tickInterval divided by 100 in integer arithmetic. sendAnswerToServer uses it to size the
     * wait for a reply.
     */
    public transient int maxTicks;
    /**
     * Milliseconds per AnswerTimer tick. It comes from the goal's tick and falls back to 100 when
     * that is missing or not a number.
     */
    public transient int tickInterval;
    public static String playerKey;
    /**
     * Replaced by storeCurrentQuestion on every question message, even mid-round. displayQuestion
     * and changeOptionBackground read it later through the timers and the score response.
     */
    public static ApiQuestion currentQuestion;
    /**
     * Incremented each time the "Q" path shows a new question.
     */
    public final transient AtomicInteger questionCounter = new AtomicInteger(0);
    /**
     * True when no round is running. It starts true, so the first question message opens a round.
     * Opening a round clears it, and sendAnswerToServer sets it again, so question messages that
     * arrive mid-round only replace currentQuestion.
     */
    public final transient AtomicBoolean answerTimerStopped = new AtomicBoolean(true);
    /**
     * Starts true, so the first QuestionDelayTimer tick shows the get-ready dialog, and that tick
     * clears it. It is set again when the game stops, on exit, on result, on the goal screen or in
     * onDestroy.
     */
    public final transient AtomicBoolean questionTimerStopped = new AtomicBoolean(true);
    /**
     * QuestionDelayTimer.onFinish sets it, and it is cleared when a waiting dialog is shown. This
     * limits the next-question dialog to one per delay.
     */
    public final transient AtomicBoolean readyToShowQuestion = new AtomicBoolean(false);
    /**
     * Set once final results are saved without an exit request. The next OptionDelayTimer finish
     * then shows the result screen instead of the options.
     */
    public final transient AtomicBoolean resultPending = new AtomicBoolean(false);
    /**
     * Set when the user confirms leaving while connected. Further back presses then stop offering
     * the prompt, and the next final results go straight to the result screen.
     */
    public final transient AtomicBoolean exitRequested = new AtomicBoolean(false);
    /**
     * Lets only the first tap, or the timeout, send an answer in each round. It is cleared only by
     * the "Q" path of displayQuestion.
     */
    public final transient AtomicBoolean optionSelected = new AtomicBoolean(false);
    /**
     * Filled by initWaveImageArrays. The left waves track the local timer until the player
     * answers. The right waves track the timer and then show the opponent's time.
     */
    public static ImageView[] leftWaveImages;
    public static ImageView[] rightWaveImages;
    /**
     * The same right images from the last to the first. displayOpponentRing uses it to reset the
     * tail of the ring.
     */
    public static ImageView[] reversedRightWaveImages;
    @BindView(R.id.tvUserLetter)
    public transient CirculerTextView tvUserLetters;
    @BindView(R.id.tv_local_user)
    public transient CirculerTextView txtUserName;
    @BindView(R.id.tv_opponent_user)
    public transient CirculerTextView txtOppName;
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
    @BindView(R.id.ibUserImage)
    public transient ImageView ivPlayerimage;
    @BindView(R.id.iv_opponent_dp)
    public transient ImageView ivOppimage;
    @BindView(R.id.tvOppLetter)
    public transient CirculerTextView tvOppLetters;
    @BindView(R.id.iv_local_user_badge)
    public transient ImageView userBadge;
    @BindView(R.id.iv_local_user_flag)
    public transient ImageView userCountryFlag;
    @BindView(R.id.iv_opponent_user_badge)
    public transient ImageView oppBadge;
    @BindView(R.id.iv_opponent_user_flag)
    public transient ImageView oppCountryFlag;
    @BindView(R.id.tv_player_skill)
    public transient CirculerTextView playerSkill;
    @BindView(R.id.tv_question_number)
    public transient CirculerTextView txtQuestionNo;
    @BindView(R.id.tv_question)
    public transient CirculerTextView txtQuestion;
    @BindView(R.id.iv_timer)
    public transient ImageView watchImage;
    /**
     * Index k of each option array belongs to option k + 1, which is also the N of "choice_N"
     * minus one.
     */
    public transient CirculerTextView[] optionButtons;
    public transient ImageView[] optionImages;
    public transient WebView[] optionWebViews;
    @BindView(R.id.li_question_layout)
    public transient LinearLayout linearQuestion;
    @BindView(R.id.rl_option_1)
    public transient LinearLayout rlOption1;
    @BindView(R.id.rl_option_2)
    public transient LinearLayout rlOption2;
    @BindView(R.id.rl_option_3)
    public transient LinearLayout rlOption3;
    @BindView(R.id.rl_option_4)
    public transient LinearLayout rlOption4;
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

    public static ImageView[] getRightWaveImages() {
        return rightWaveImages;
    }

    public static ImageView[] getLeftWaveImages() {
        return leftWaveImages;
    }

    public static AtomicBoolean getReadyToShowQuestion(GameFragment gameFragment) {
        return gameFragment.readyToShowQuestion;
    }

    public static AtomicBoolean getAnswerTimerStopped(GameFragment gameFragment) {
        return gameFragment.answerTimerStopped;
    }

    /**
     * Routes a touch on the first option's WebView to pressOption1. The next three methods do the
     * same for options 2 to 4.
     */
    public static void onOption1Touched(GameFragment gameFragment) {
        gameFragment.pressOption1();
    }

    public static void onOption2Touched(GameFragment gameFragment) {
        gameFragment.pressOption2();
    }

    public static void onOption3Touched(GameFragment gameFragment) {
        gameFragment.pressOption3();
    }

    public static void onOption4Touched(GameFragment gameFragment) {
        gameFragment.pressOption4();
    }

    public static AtomicBoolean getExitRequested(GameFragment gameFragment) {
        return gameFragment.exitRequested;
    }

    public static AtomicBoolean getQuestionTimerStopped(GameFragment gameFragment) {
        return gameFragment.questionTimerStopped;
    }

    public static AtomicBoolean getResultPending(GameFragment gameFragment) {
        return gameFragment.resultPending;
    }


    public static AtomicBoolean getOptionSelected(GameFragment gameFragment) {
        return gameFragment.optionSelected;
    }

    public static AppPaths getAppPaths() {
        return appPaths;
    }

    public static QuestionDelayTimer getQuestionDelayTimer() {
        return questionDelayTimer;
    }

    public static OpponentVO getOpponent() {
        return opponent;
    }

    public static AnswerTimer getAnswerTimer() {
        return answerTimer;
    }

    public static OptionDelayTimer getOptionDelayTimer() {
        return optionDelayTimer;
    }

    public static ApiQuestion getCurrentQuestion() {
        return currentQuestion;
    }

    public static WarpGameNotifyListener getNotifyListener() {
        return notifyListener;
    }

    public static WarpClient getWarpClient() {
        return warpClient;
    }

    @Override
    public void onDestroy() {
        AppLog.logDebug("Velvavel", "Game activity On Destroy");

        // Failures are logged so that super.onDestroy() still runs. ABANDONED is sent only when connected,
        // but disconnecting and removing the listeners are always attempted.
        try {
            answerTimerStopped.set(true);
            questionTimerStopped.set(true);
            if (checkConnection(activityRef)) {
                warpClient.sendUpdatePeers("ABANDONED".getBytes());
            }
            warpClient.disconnect();
            warpClient.removeNotificationListener(notifyListener);
            warpClient.removeUpdateRequestListener(updateRequestListener);
            // The three timers are cancelled and notifyListener's timer is stopped so none of them
            // fires into destroyed views. Removing every handler callback and message drops game
            // messages still queued. All steps share one try, so an exception in an earlier step
            // skips the later ones.
            getAnswerTimer().cancel();
            getOptionDelayTimer().cancel();
            getQuestionDelayTimer().cancel();
            notifyListener.stopTimer();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Registers this fragment as the activity's active one. The root view is made
            // focusable in touch mode and given focus so that its key listener receives the back
            // and volume keys.
            activityRef.activeFragment = this;
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Every key event is consumed because true is always returned. On press,
                        // back asks to leave the game, volume up and down raise and lower the
                        // volume by one step, and all other keys are swallowed.
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            handleBackPressed();
                        }
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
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

    /**
     * Leaves the game for the goal screen without showing results. It clears both round flags,
     * disconnects, and removes both listeners. It then replaces the container with
     * GoalDetailsFragment for a "contest" sub-skill type, compared ignoring case, or with
     * PerformanceSkillFragment otherwise, passing the sub-skill id as "goal" and "0" as "_index".
     * A null goal throws after the flags are set and before the disconnect, and the exception is
     * logged.
     */
    public synchronized void navigateToGoalResult() {
        AppLog.logDebug("Velvavel", "callResultActivity Start");
        try {
            // The goal is read again from BaseActivity rather than taken from the field.
            goal = BaseActivity.application.getGoal();
            answerTimerStopped.set(true);
            questionTimerStopped.set(true);
            warpClient.disconnect();
            warpClient.removeNotificationListener(notifyListener);
            warpClient.removeUpdateRequestListener(updateRequestListener);
            Bundle bundle = new Bundle();
            bundle.putString("goal", goal.getSubSkillId());
            bundle.putString("_index", "0");
            Fragment detailsFragment;
            if ("contest".equalsIgnoreCase(goal.getSubskillType())) {
                detailsFragment = new GoalDetailsFragment();
                FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                detailsFragment.setArguments(bundle);
                transaction.replace(R.id.container, detailsFragment);
                transaction.commit();
            } else {
                detailsFragment = new PerformanceSkillFragment();
                FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                detailsFragment.setArguments(bundle);
                transaction.replace(R.id.container, detailsFragment);
                transaction.commit();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "callResultActivity Stop");
    }

    /**
     * Ends the match and switches to ResultFragment. It is reached when final results arrive after
     * a confirmed exit, or when OptionDelayTimer finishes with resultPending set. Unlike
     * navigateToGoalResult, it also stops notifyListener's timer before disconnecting.
     */
    public synchronized void showResultFragment() {
        AppLog.logDebug("Velvavel", "callResultActivity Start");
        try {
            answerTimerStopped.set(true);
            questionTimerStopped.set(true);
            notifyListener.stopTimer();
            warpClient.disconnect();
            warpClient.removeNotificationListener(notifyListener);
            warpClient.removeUpdateRequestListener(updateRequestListener);
            // The questions are saved under "summery" and "velvavel$result" is set before the result
            // screen is switched in.
            BaseActivity.keyValueStore.saveUserQuestions("summery", BaseActivity.userQuestions);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("velvavel$result", true);
            editor.apply();
            FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
            transaction.replace(R.id.container, new ResultFragment());
            transaction.commit();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "callResultActivity Stop");
    }

    public final UserOption createUserOption() {
        return new UserOption();
    }

    /**
     * Called at the start of every handler message, so any incoming game message closes an exit
     * prompt that is still open.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Fills the header for both players. It needs the bound views, goal and opponent, which
     * onCreateView provides in that order. It sets the static playerKey that sendAnswerToServer
     * and updateAnswerAndScore compare against. An exception, such as one from a null opponent or
     * null level strings, skips the rest of the header, including playerKey if that line has not
     * been reached yet.
     */
    public final void initDisplay() {
        AppLog.logDebug("Velvavel", "initDisplay start");
        try {
            initWaveImageArrays();
            if (activityRef.playerInfo.getPlayerName() != null) {
                String substring = AppUtils.getInitials(activityRef.playerInfo.getPlayerName());
                tvUserLetters.setText(substring);
            }
            loadPlayerAvatar(ivPlayerimage, tvUserLetters);
            AppLog.logDebug("Velvavel", "image path not exists");
            // Badge resource name built from the goal's levels, lower-cased in the default locale.
            // For example, levels "A" and "B" give "drawable/a_b_index". The name is kept in
            // activityRef.pendingTitle and resolved to a resource id a few lines below.
            activityRef.pendingTitle = "drawable/" + goal.getcLevel().toLowerCase(Locale.getDefault()) + "_" + goal.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
            txtUserName.setText(activityRef.playerInfo.getPlayerName());
            // playerKey is built as userId-goalId-levelId. The same key marks the local player
            // in the answers sent and in the score responses received.
            playerKey = activityRef.playerInfo.getUserId() + "-" + goal.getGoalId() + "-" + goal.getcLevelId();
            txtOppName.setText(opponent.getPlayerName());
            int userBadgeId = AppUtils.getResourceId(appContext, activityRef.pendingTitle);
            userBadge.setImageResource(userBadgeId);
            int userFlagId = AppUtils.getFlagResId(appContext, activityRef.playerInfo.getCountryCode());
            userCountryFlag.setImageResource(userFlagId);
            // Same naming scheme for the opponent's badge. The id is looked up even when the
            // fallback below ends up being shown.
            String oppLevelImageName = "drawable/" + opponent.getcLevel().toLowerCase(Locale.getDefault()) + "_" + opponent.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
            int badgeId = AppUtils.getResourceId(appContext, oppLevelImageName);
            int oppFlagId = AppUtils.getFlagResId(appContext, opponent.getCountryCode());
            oppCountryFlag.setImageResource(oppFlagId);
            // The opponent's own badge is shown only when both of its level strings are longer
            // than one character. Otherwise the local player's badge is shown in its place.
            if (opponent.getcLevel().length() > 1 && opponent.getcSubLevel().length() > 1) {
                oppBadge.setImageResource(badgeId);
            } else {
                oppBadge.setImageResource(userBadgeId);
            }

            // An empty image string leaves only the initials. Otherwise the initials stay visible
            // behind the placeholder until Picasso reports back: success hides them, and error
            // keeps both views visible.
            if ("".equalsIgnoreCase(opponent.getImage())) {
                String substring1 = AppUtils.getInitials(opponent.getPlayerName());
                tvOppLetters.setText(substring1);
            } else {
                String substring1 = AppUtils.getInitials(opponent.getPlayerName());
                tvOppLetters.setText(substring1);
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

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "initDisplay stop");
    }

    /**
     * Registers both listeners before sending "Start Game", so that replies reach notifyListener
     * and from there the handler. onCreateView builds both listeners just before calling this.
     */
    public final void initWarpAndStartGame() {
        AppLog.logDebug("Velvavel", "initWarpAndStartGame start");
        try {
            warpClient = WarpClient.getInstance();
            warpClient.addNotificationListener(notifyListener);
            warpClient.addUpdateRequestListener(updateRequestListener);
            warpClient.sendUpdatePeers("Start Game".getBytes());
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "initWarpAndStartGame stop");
    }

    /**
     * The exit prompt is offered only until the user has confirmed leaving. After exitRequested is
     * set, back presses are still consumed by the key listener but do nothing.
     */
    public void handleBackPressed() {
        AppLog.logDebug("Velvavel", "onBackPressed start");

        if (!getExitRequested(this).get()) {
            showExitDialog();
        }
        AppLog.logDebug("Velvavel", "onBackPressed stop");
    }

    /**
     * Touch entry point for an HTML option shown in a WebView. The first touch of a round marks
     * optionSelected, narrows the option's margins, tints its WebView and sends "choice_4". Later
     * touches in the same round are ignored. pressOption1 to pressOption3 do the same for their
     * own options.
     */
    public final void pressOption4() {
        try {
            if (!getOptionSelected(this).get()) {
                getOptionSelected(this).set(true);
                this.selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option4");

                setSmallOptionMargin(this.rlOption4);
                this.webOption4.setBackgroundColor(ContextCompat.getColor(appContext, R.color.purpal));
                this.selectedOption = 4;
                this.sendAnswerToServer("choice_4");
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void pressOption1() {
        try {
            if (!getOptionSelected(this).get()) {
                getOptionSelected(this).set(true);
                this.selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option1");
                setSmallOptionMargin(this.rlOption1);
                this.webOption1.setBackgroundColor(ContextCompat.getColor(appContext, R.color.purpal));
                this.selectedOption = 1;
                this.sendAnswerToServer("choice_1");
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void pressOption3() {
        try {
            if (!getOptionSelected(this).get()) {
                getOptionSelected(this).set(true);
                this.selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option3");
                setSmallOptionMargin(this.rlOption3);
                this.webOption3.setBackgroundColor(ContextCompat.getColor(appContext, R.color.purpal));
                this.selectedOption = 3;
                this.sendAnswerToServer("choice_3");

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }


    public final void pressOption2() {
        try {
            if (!getOptionSelected(this).get()) {
                getOptionSelected(this).set(true);
                this.selectedOption = 0;
                AppLog.logDebug("Velvavel", "Press option2");
                setSmallOptionMargin(this.rlOption2);
                this.webOption2.setBackgroundColor(ContextCompat.getColor(appContext, R.color.purpal));
                this.selectedOption = 2;
                this.sendAnswerToServer("choice_2");

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }


    /**
     * Taps on the text buttons and image options arrive here through ButterKnife. As with the
     * WebView touches, only the first tap of a round counts. The chosen view gets the purple
     * option shape, text buttons also get black text, and the answer is sent as "choice_N" with N
     * from 1 to 4.
     */
    @OnClick({R.id.btn_option_1, R.id.btn_option_2, R.id.btn_option_3, R.id.btn_option_4, R.id.img_option_1, R.id.img_option_2, R.id.img_option_3, R.id.img_option_4})
    public void onClick(View view) {
        AppLog.logDebug("Velvavel", "onClick start");
        try {
            if (!getOptionSelected(this).get()) {
                getOptionSelected(this).set(true);
                // selectedOption is cleared before the switch and set inside it to the tapped
                // option's number. changeOptionBackground later uses it to flag the user's pick.
                this.selectedOption = 0;
                switch (view.getId()) {
                    case R.id.img_option_1:
                        AppLog.logDebug("Velvavel", "Press option1");
                        setSmallOptionMargin(this.rlOption1);
                        this.imgOption1.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.selectedOption = 1;
                        sendAnswerToServer("choice_1");
                        break;
                    case R.id.img_option_2:
                        AppLog.logDebug("Velvavel", "Press option2");
                        setSmallOptionMargin(this.rlOption2);
                        this.imgOption2.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.selectedOption = 2;
                        sendAnswerToServer("choice_2");

                        break;
                    case R.id.img_option_3:
                        AppLog.logDebug("Velvavel", "Press option3");
                        setSmallOptionMargin(this.rlOption3);
                        this.imgOption3.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.selectedOption = 3;
                        sendAnswerToServer("choice_3");

                        break;
                    case R.id.img_option_4:
                        AppLog.logDebug("Velvavel", "Press option4");
                        setSmallOptionMargin(this.rlOption4);
                        this.imgOption4.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.selectedOption = 4;
                        sendAnswerToServer("choice_4");

                        break;
                    case R.id.btn_option_1:
                        AppLog.logDebug("Velvavel", "Press option1");
                        setSmallOptionMargin(this.rlOption1);
                        this.btnOption1.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.btnOption1.setTextColor(Color.BLACK);
                        this.selectedOption = 1;
                        sendAnswerToServer("choice_1");

                        break;
                    case R.id.btn_option_2:
                        AppLog.logDebug("Velvavel", "Press option2");
                        setSmallOptionMargin(this.rlOption2);
                        this.btnOption2.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.btnOption2.setTextColor(Color.BLACK);
                        this.selectedOption = 2;
                        sendAnswerToServer("choice_2");

                        break;
                    case R.id.btn_option_3:
                        AppLog.logDebug("Velvavel", "Press option3");
                        setSmallOptionMargin(this.rlOption3);
                        this.btnOption3.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.btnOption3.setTextColor(Color.BLACK);
                        this.selectedOption = 3;
                        sendAnswerToServer("choice_3");

                        break;
                    case R.id.btn_option_4:
                        AppLog.logDebug("Velvavel", "Press option4");
                        setSmallOptionMargin(this.rlOption4);
                        this.btnOption4.setBackgroundResource(R.drawable.shape_purpel_option);
                        this.btnOption4.setTextColor(Color.BLACK);
                        this.selectedOption = 4;
                        sendAnswerToServer("choice_4");
                        break;
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "onClick stop");
    }

    /**
     * Builds a custom confirmation from a ProgressDialog using the dialog_message_restart layout
     * and the "ABONDAN_MSG" text. appContext must be an Activity, or the cast throws, the
     * exception is logged and no prompt appears.
     */
    public final void showExitDialog() {
        AppLog.logDebug("Velvavel", "showExitDialog start");
        try {
            if (!((Activity) appContext).isFinishing()) {
                progressDialog = ProgressDialog.show(activityRef,
                        "", "", true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView tv_txt = (CirculerTextView) progressDialog.findViewById(R.id.tv_loading);
                tv_txt.setText(BaseActivity.messages.getString("ABONDAN_MSG"));
                Button tv_yes = (Button) progressDialog.findViewById(R.id.tv_yes);
                tv_yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        progressDialog.dismiss();
                        // When connected, confirming cancels all three timers, stops
                        // notifyListener's timer, sets exitRequested and sends ABANDONED, but
                        // stays on this screen. With exitRequested set, a later final-results
                        // message goes straight to the result screen. When offline, the user goes
                        // at once to the goal screen.
                        if (checkConnection(activityRef)) {
                            getAnswerTimer().cancel();
                            getOptionDelayTimer().cancel();
                            getQuestionDelayTimer().cancel();
                            getAnswerTimerStopped(GameFragment.this).set(true);
                            getQuestionTimerStopped(GameFragment.this).set(true);
                            getExitRequested(GameFragment.this).set(true);
                            getNotifyListener().stopTimer();
                            getWarpClient().sendUpdatePeers("ABANDONED".getBytes());
                        } else {
                            navigateToGoalResult();
                        }

                    }
                });
                Button tv_no = (Button) progressDialog.findViewById(R.id.tv_no);
                tv_no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                    }
                });
                progressDialog.show();

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "showExitDialog stop");
    }

    /**
     * Used for message code 1111. It shows an OK-only dialog with the "NO_QUESTION" text, and the
     * button leaves for the goal screen. Nothing is shown while the activity is finishing.
     */
    public void showNoQuestionError() {
        AppLog.logDebug("Velvavel", "showNoQuestionError Start");
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef,
                        "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tv_txt = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                tv_txt.setText(BaseActivity.messages.getString("NO_QUESTION"));
                Button tv_ok = (Button) dialog.findViewById(R.id.tv_ok);
                tv_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        navigateToGoalResult();
                    }
                });
                dialog.show();

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "showNoQuestionError Stop");
    }

    /**
     * Gathers the bound views into indexed arrays. It must run after ButterKnife.bind, because
     * before that the fields are null. initDisplay calls it first for that reason.
     */
    public final void initWaveImageArrays() {
        try {
            leftWaveImages = new ImageView[]{leftImage1, leftImage2, leftImage3, leftImage4, leftImage5, leftImage6, leftImage7, leftImage8, leftImage9, leftImage10};
            rightWaveImages = new ImageView[]{rightImage1, rightImage2, rightImage3, rightImage4, rightImage5, rightImage6, rightImage7, rightImage8, rightImage9, rightImage10};
            reversedRightWaveImages = new ImageView[]{rightImage10, rightImage9, rightImage8, rightImage7, rightImage6, rightImage5, rightImage4, rightImage3, rightImage2, rightImage1};
            optionButtons = new CirculerTextView[]{this.btnOption1, this.btnOption2, this.btnOption3, this.btnOption4};
            optionImages = new ImageView[]{this.imgOption1, this.imgOption2, this.imgOption3, this.imgOption4};
            optionWebViews = new WebView[]{this.webOption1, this.webOption2, this.webOption3, this.webOption4};
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public static void onFinalResults(GameFragment gameFragment, FinalResult[] finalResultArr) {
        gameFragment.applyFinalResults(finalResultArr);
    }

    public static ApiQuestion storeCurrentQuestion(ApiQuestion apiQuestion) {
        currentQuestion = apiQuestion;
        return apiQuestion;
    }

    // Message codes posted by the game notification listener
    public transient Handler.Callback handlerCallback = new Handler.Callback() {
        // Every message first closes the exit prompt. Returning false lets the Handler's own
        // handleMessage run as well; for the plain Handler built below, that method does nothing.
        // Codes not listed are ignored.
        public boolean handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                case 1111:
                    showNoQuestionError();
                    break;
                case 2020:
                    // For code 2020 the branch depends on the same opponent level test that
                    // initDisplay uses for the badge. When both strings are longer than one
                    // character, an error dialog is shown and the game leaves for the goal screen.
                    // Otherwise the rounds so far are saved under "summery" and
                    // InBetWeenOfflineGameFragment replaces this screen.
                    if (getOpponent().getcLevel().length() > 1 && getOpponent().getcSubLevel().length() > 1) {
                        showMessageDialog(BaseActivity.messages.getString("GAME_ERROR"), "Velvavel", activityRef);
                        navigateToGoalResult();
                    } else {
                        BaseActivity.keyValueStore.saveUserQuestions("summery", BaseActivity.userQuestions);
                        FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                        transaction.replace(R.id.container, new InBetWeenOfflineGameFragment());
                        transaction.commit();
                    }
                    break;
                case 2021:
                    // Code 2021 shows the "INTERNET_ERROR" message and leaves for the goal screen.
                    showMessageDialog(BaseActivity.messages.getString("INTERNET_ERROR"), "Velvavel", activityRef);
                    navigateToGoalResult();
                    break;
                case 1009:
                    // Code 1009 carries the next question. It is always stored, but it opens a
                    // round only when answerTimerStopped is true, which holds at the start and
                    // after each answer is sent. Opening the round clears the flag, so a repeated
                    // question message does not restart the 5 s delay.
                    ApiQuestion question = (ApiQuestion) msg.obj;
                    storeCurrentQuestion(question);
                    if (getCurrentQuestion() != null && getAnswerTimerStopped(GameFragment.this).get()) {
                        getAnswerTimerStopped(GameFragment.this).set(false);
                        getQuestionDelayTimer().start();
                    }
                    break;
                case 1011:
                    // Code 1011 carries the final results, which are handed to applyFinalResults.
                    FinalResult[] finalResults = (FinalResult[]) msg.obj;
                    onFinalResults(GameFragment.this, finalResults);
                    break;
                case 1010:
                    // Code 1010 carries the score response for the round. A null array is ignored.
                    AnswerTimeResponse[] answerTimeResponse = (AnswerTimeResponse[]) msg.obj;
                    if (answerTimeResponse != null) {
                        updateAnswerAndScore(answerTimeResponse);
                    }
                    break;
            }
            return false;
        }
    };
    /**
     * Declared after handlerCallback because instance fields are initialised in textual order.
     * Placed above it, the Handler would be given a null callback. The Handler binds to the looper
     * of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    public transient Handler handler = new Handler(this.handlerCallback);

    /**
     * Saves the final results under "result" and then chooses how to leave. After a confirmed
     * exit, the result screen is shown at once, even for a null array. Otherwise a non-null array
     * sets resultPending and starts OptionDelayTimer, so the result screen appears about 3 s later
     * from its onFinish, with the last round's colours still on screen until then. A null array
     * with no exit request does nothing.
     */
    public final void applyFinalResults(FinalResult[] finalResultArr) {
        try {
            dismissProgressDialog();
            if (exitRequested.get()) {
                BaseActivity.keyValueStore.saveFinalResults("result", finalResultArr);
                showResultFragment();
            } else if (finalResultArr != null) {
                BaseActivity.keyValueStore.saveFinalResults("result", finalResultArr);
                resultPending.set(true);
                optionDelayTimer.start();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Applies one score response. The answer timer is cancelled first so it cannot submit "No
     * Answer" after the response has arrived. An entry whose userName equals playerKey is the
     * local player, and any other entry is taken as the opponent, with the last such entry
     * winning. When the loop reaches the final entry, it calls changeOptionBackground once, using
     * the correct answer from the opponent entry.
     */
    public synchronized void updateAnswerAndScore(AnswerTimeResponse[] answerTimeResponseArr) {
        AppLog.logDebug("Velvavel", "updateAnswerAndScore start");
        try {
            String myAnswer = "No Answer";
            int opponentIndex = 0;
            int myScore = 0;
            int opponentTime = 0;
            int i = 0;

            getAnswerTimer().cancel();
            // For [local, opponent]: i = 0 sets the local score and answer; i = 1 sets the
            // opponent's score and ring, sets opponentIndex to 1, and then records the round. With
            // no opponent entry, opponentIndex stays 0 and the first entry's fields are used
            // instead.
            while (i < answerTimeResponseArr.length) {
                if (playerKey.equals(answerTimeResponseArr[i].userName)) {
                    myScore = answerTimeResponseArr[i].ponits;
                    localScoreView.setText(String.valueOf(answerTimeResponseArr[i].ponits));
                    myAnswer = String.valueOf(answerTimeResponseArr[i].userAnswer);
                } else {
                    opponentScoreView.setText(String.valueOf(answerTimeResponseArr[i].ponits));
                    // A time that is not an integer makes parseInt throw before the round is
                    // recorded. The exception is logged and no UserQuestionVO is added.
                    opponentTime = Integer.parseInt(answerTimeResponseArr[i].time);
                    displayOpponentRing(opponentTime);
                    opponentIndex = i;
                }
                if (i == answerTimeResponseArr.length - 1) {
                    changeOptionBackground(myAnswer, answerTimeResponseArr[opponentIndex].userAnswer, answerTimeResponseArr[opponentIndex].correctAnswer, myScore, answerTimeResponseArr[opponentIndex].ponits, opponentTime);
                }
                i += 1;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "updateAnswerAndScore stop");
    }

    /**
     * Reveals the round and records it. All four options get their 12 px margins back. The
     * opponent's pick gets the orange drawables, and then the correct option gets the green
     * drawables and a fixed background colour. Because the correct option is painted last, an
     * option the opponent picked that is also correct shows as correct.
     */
    public final synchronized void changeOptionBackground(String myAnswer, String opponentAnswer, String correctAnswer, int myScore, int opponentScore, int opponentTime) {

        AppLog.logDebug("Velvavel", "changeOptionBackGround Start");
        try {
            setLargeOptionMargin(rlOption1);
            setLargeOptionMargin(rlOption2);
            setLargeOptionMargin(rlOption3);
            setLargeOptionMargin(rlOption4);
            int option = 0;
            int opponentChoice;
            if ("No Answer".equals(opponentAnswer) || opponentAnswer == null) {
                opponentChoice = 0;
            } else {
                // Answers arrive as "choice_N", and the part after the first underscore is parsed.
                // For example, "choice_3" gives 3, which is array index 2. A null or "No Answer"
                // opponent answer paints nothing and leaves opponentChoice at 0.
                opponentChoice = Integer.parseInt(opponentAnswer.split("_")[1]);
                optionWebViews[opponentChoice - 1].setBackgroundColor(ContextCompat.getColor(appContext, R.color.orange));
                optionImages[opponentChoice - 1].setBackgroundResource(R.drawable.shape_orange_option);
                optionButtons[opponentChoice - 1].setBackgroundResource(R.drawable.shape_orange_option);
                optionButtons[opponentChoice - 1].setTextColor(Color.WHITE);
            }
            int correctChoice = Integer.parseInt(correctAnswer.split("_")[1]);
            this.optionWebViews[correctChoice - 1].setBackgroundColor(Color.parseColor("#669933"));
            this.optionImages[correctChoice - 1].setBackgroundResource(R.drawable.shape_green_option);
            this.optionButtons[correctChoice - 1].setBackgroundResource(R.drawable.shape_green_option);
            this.optionButtons[correctChoice - 1].setTextColor(Color.WHITE);
            ArrayList<UserOption> arrayList = new ArrayList<>();
            // Later checks overwrite each option's flag, so the order sets priority: correct beats
            // the user's pick, which beats the opponent's. For example, with the user on 2, the
            // opponent on 3 and 2 correct, option 2 is "Correct Answer", option 3 is "Opp Answer",
            // and options 1 and 4 are "No Answer".
            for (option = 0; option < 4; option++) {
                UserOption userOption = createUserOption();
                userOption.setFlag("No Answer");
                if (opponentChoice > 0 && opponentChoice - 1 == option) {
                    userOption.setFlag("Opp Answer");
                }
                if (selectedOption > 0 && selectedOption - 1 == option) {
                    userOption.setFlag("User Answer");
                }
                if (correctChoice > 0 && correctChoice - 1 == option) {
                    userOption.setFlag("Correct Answer");
                }
                // Seq and value are copied from currentQuestion's options 0 to 3, so the question
                // needs at least four options here.
                userOption.setSeq(currentQuestion.getQuestionWrapper().getQuestion().options[option].getSeq());
                userOption.setValue(currentQuestion.getQuestionWrapper().getQuestion().options[option].getValue());
                arrayList.add(userOption);
            }

            UserQuestionVO userQuestion = new UserQuestionVO();
            userQuestion.setQuestion(currentQuestion.getQuestionWrapper().getQuestion().getQuestionString());
            userQuestion.setQuestionId(currentQuestion.getQuestionWrapper().getQuestionId());
            userQuestion.setQuestionNo(currentQuestion.getQuestionWrapper().getQuestionNumber());
            userQuestion.setPlayer1Score(myScore);
            userQuestion.setPlayer2Score(opponentScore);
            // answerTime goes through its decimal string to become an int, so the recorded time is
            // the step from 0 to 10.
            userQuestion.setPlayer1Time(Integer.parseInt(String.valueOf(this.answerTime)));
            userQuestion.setPlayer2Time(opponentTime);
            userQuestion.setOptions(arrayList);
            userQuestion.setPlayerCLevel(this.goal.getcLevel().toLowerCase(Locale.getDefault()));
            userQuestion.setPlayerCSubLevel(this.goal.getcSubLevel().toLowerCase(Locale.getDefault()));
            userQuestion.setGoalId(this.goal.getSubSkillId());
            AppLog.logDebug("Velvavel", "myAnswer--->" + myAnswer);
            // The round's answer flag compares the local "choice_N" with the correct answer,
            // ignoring case. A timeout sent "No Answer", and the round is recorded as that.
            if ("No Answer".equalsIgnoreCase(myAnswer) || myAnswer == null) {
                userQuestion.setAnswerFlag("No Answer");
            } else if (correctAnswer.equalsIgnoreCase(myAnswer)) {
                userQuestion.setAnswerFlag("Correct Answer");
            } else {
                userQuestion.setAnswerFlag("Wrong Answer");
            }
            // Appended to the shared BaseActivity.userQuestions list. onCreateView resets that
            // list, and both showResultFragment and message code 2020 save it under "summery".
            BaseActivity.userQuestions.add(userQuestion);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "changeOptionBackGround Stop");
    }

    public void displayOptions(ApiQuestion apiQuestion) {
        AppLog.logDebug("Velvavel", "displayOption stop");
        this.answeredOptionCount = 0;
        int imageCount = 0;

        try {
            this.linearQuestion.setVisibility(View.VISIBLE);
            for (int response = 0; response < 4; response++) {
                if (apiQuestion.getQuestionWrapper().getQuestion().options[response].getValue().contains("< html>")) {

                    String value = apiQuestion.getQuestionWrapper().getQuestion().options[response].getValue();
                    this.optionWebViews[response].setVisibility(View.VISIBLE);
                    this.optionButtons[response].setVisibility(View.GONE);
                    this.optionImages[response].setVisibility(View.GONE);
                    // Every "< " becomes "<", which turns tags written with a space after the
                    // bracket into real tags. The value is wrapped in a div with black text and
                    // loaded with an empty base URL.
                    value = value.replace("< ", "<");
                    this.optionWebViews[response].setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.optionWebViews[response].getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

                    this.optionWebViews[response].loadDataWithBaseURL("", ("<div style=\"color:#000000 ;  \">" + value) + " </div>", "text/html", "utf-8", "");
                    this.optionWebViews[response].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // Touch listeners go on all four WebViews whenever any option is HTML. They
                    // return false so the WebView still handles the touch, and the first touch of
                    // a round selects the option through pressOption1 to pressOption4.
                    this.optionWebViews[0].setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            GameFragment.onOption1Touched(GameFragment.this);
                            return false;
                        }
                    });

                    this.optionWebViews[1].setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            GameFragment.onOption2Touched(GameFragment.this);
                            return false;
                        }
                    });

                    this.optionWebViews[2].setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            GameFragment.onOption3Touched(GameFragment.this);
                            return false;
                        }
                    });

                    this.optionWebViews[3].setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            GameFragment.onOption4Touched(GameFragment.this);
                            return false;
                        }
                    });
                    getAnswerTimer().start();
                } else {
                    if (apiQuestion.getQuestionWrapper().getQuestion().options[response].getValue().contains("https://")) {
                        this.optionWebViews[response].setVisibility(View.GONE);
                        this.optionButtons[response].setVisibility(View.GONE);
                        this.optionImages[response].setVisibility(View.VISIBLE);
                        this.optionImages[response].setBackgroundResource(R.drawable.shape_black_border_pressed);
                        this.optionImages[response].setClickable(true);
                        // answeredOptionCount counts the image and text options laid out so far.
                        // Each image callback receives the number of image options requested so
                        // far.
                        this.answeredOptionCount++;
                        imageCount++;

                        // Picasso loads the option's value as the image URL. Its callback carries
                        // this image's running index, which createImageCallback compares with
                        // imageOptionCount.
                        Picasso.with(appContext).load(apiQuestion.getQuestionWrapper().getQuestion().options[response].getValue()).into(this.optionImages[response], createImageCallback(imageCount));
                    } else {
                        this.answeredOptionCount++;

                        this.optionButtons[response].setVisibility(View.VISIBLE);
                        this.optionButtons[response].setClickable(true);
                        this.optionButtons[response].setBackgroundResource(R.drawable.shape_black_border_pressed);
                        this.optionButtons[response].setTextColor(Color.BLACK);
                        this.optionImages[response].setVisibility(View.GONE);
                        this.optionWebViews[response].setVisibility(View.GONE);
                        this.optionButtons[response].setText(Html.fromHtml(apiQuestion.getQuestionWrapper().getQuestion().options[response].getValue()));
                        // With only text options, the counts run 1, 2, 3, 4, so start is called at
                        // the third option and again at the fourth. With two image options, at
                        // most two text options remain, and both counts add up to reach three.
                        if (this.answeredOptionCount >= 3) {
                            getAnswerTimer().start();
                        }
                    }
                }

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "displayOption stop");
    }

    @SuppressLint("SetTextI18n")
    public synchronized void displayQuestion(ApiQuestion apiQuestion, String str) {
        AppLog.logDebug("Velvavel", "displayQuestion start");
        int i = -1;
        try {
            // The hash switch maps the code to a case index: "O".hashCode() is 79 and
            // "Q".hashCode() is 81. equals then confirms the match, so "O" gives 1 and "Q" gives
            // 0.
            switch (str.hashCode()) {
                case 79:
                    if (str.equals("O")) {
                        i = 1;
                        break;
                    }
                    break;
                case 81:
                    if (str.equals("Q")) {
                        i = 0;
                        break;
                    }
                    break;
                default:
                    break;
            }

            switch (i) {
                case 0:
                    // Starts a new round. The selection guard is cleared so a tap can answer
                    // again, the option area is hidden until the options are laid out, and the
                    // dial and all ten wave images on both sides are reset.
                    optionSelected.set(false);
                    this.selectedOption = 0;
                    this.linearQuestion.setVisibility(View.GONE);
                    this.watchImage.setImageResource(R.drawable.timer_0);
                    for (int i4 = 0; i4 < 10; i4++) {
                        leftWaveImages[i4].setImageResource(R.drawable.timerwave_left_b);
                        rightWaveImages[i4].setImageResource(R.drawable.timerwave_right_b);
                    }
                    this.questionCounter.getAndIncrement();
                    this.txtQuestionNo.setVisibility(View.VISIBLE);
                    String questionString = apiQuestion.getQuestionWrapper().getQuestion().getQuestionString();
                    this.questionId = apiQuestion.getQuestionWrapper().getQuestionId();
                    String questionNumber = apiQuestion.getQuestionWrapper().getQuestionNumber();
                    // Shows the "q" string resource followed by the question number from the
                    // wrapper.
                    this.txtQuestionNo.setText(getResources().getString(R.string.q) + questionNumber);
                    // An HTML question is handled like an HTML option: "< " becomes "<", the text
                    // is wrapped in a black-text div, and it is shown in the WebView instead of
                    // the text view.
                    if (questionString.contains("< html>")) {
                        this.webQuestion.setVisibility(View.VISIBLE);
                        this.txtQuestion.setVisibility(View.GONE);
                        questionString = questionString.replace("< ", "<");

                        this.webQuestion.loadDataWithBaseURL("", ("<div style=\"color:#000000 ;  \">" + questionString) + " </div>", "text/html", "utf-8", "");
                        this.webQuestion.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        this.webQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                    } else {
                        this.webQuestion.setVisibility(View.GONE);
                        this.txtQuestion.setVisibility(View.VISIBLE);
                        this.txtQuestion.setText(Html.fromHtml(questionString));
                    }
                    // The options are scanned for images first. With none, the options wait for
                    // OptionDelayTimer (3 s) and appear from its onFinish through the "O" path.
                    // With any images, the options are laid out at once so the images can load.
                    // For example, images at options 2 and 4 give imageOptionCount 2.
                    Boolean allLinksEmpty = true;
                    this.imageOptionCount = 0;
                    for (int i5 = 0; i5 < 4; i5++) {
                        if (apiQuestion.getQuestionWrapper().getQuestion().options[i5].getValue().contains("https://")) {
                            allLinksEmpty = false;
                            this.imageOptionCount++;
                        }
                    }
                    if (allLinksEmpty) {
                        getOptionDelayTimer().start();
                        break;
                    } else {
                        displayOptions(apiQuestion);
                        break;
                    }
                case 1:
                    displayOptions(apiQuestion);
                    break;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "displayQuestion stop");
    }

    // The answer timer starts once the last image option has finished loading
    public final Callback createImageCallback(final int i) {
        // i is the running image count at the moment the load was requested, so only the last
        // requested image's callback can start the timer, whether it succeeds or fails. For images
        // at options 2 and 4, option 2's callback has i = 1 and option 4's has i = 2, which
        // matches imageOptionCount. That image may finish before the other images do.
        return new Callback() {
            public void onSuccess() {
                AppLog.logDebug("Velvavel", "Success");
                if (GameFragment.this.imageOptionCount == i) {
                    GameFragment.getAnswerTimer().start();
                }
            }

            public void onError() {
                AppLog.logDebug("Velvavel", "Error");
                if (GameFragment.this.imageOptionCount == i) {
                    GameFragment.getAnswerTimer().start();
                }
            }
        };
    }

    /**
     * Sends the local answer and arms notifyListener's wait for the response. answerTimerStopped
     * is set so the next question message opens a round, and optionSelected is set so neither a
     * tap nor the timeout sends a second answer. The JSON holds QuestionId, Answers ("choice_N" or
     * "No Answer"), Time (the current step) and username (playerKey). ConcurrentHashMap rejects
     * null values, so a null questionId or playerKey throws before anything is sent.
     */
    public final synchronized void sendAnswerToServer(String str) {
        AppLog.logDebug("Velvavel", "sendAnswerToServer start");
        try {
            this.answerTimerStopped.set(true);
            this.optionSelected.set(true);
            Map<String, String> ConcurrentHashMap = new ConcurrentHashMap<>();
            ConcurrentHashMap.put("QuestionId", this.questionId);
            ConcurrentHashMap.put("Answers", str);
            ConcurrentHashMap.put("Time", String.valueOf(this.answerTime));
            ConcurrentHashMap.put("username", playerKey);
            warpClient.sendUpdatePeers(JsonMapper.toJson(ConcurrentHashMap).getBytes());
            // The wait shrinks by the steps already used. With maxTicks 1 and answerTime 4, it is
            // (1 + 6 - 4) * 1000 = 3000 ms, and the second argument is (1 + 4) - 4 = 1.
            long longValue = (this.maxTicks + 6 - this.answerTime) * 1000L;
            notifyListener.startTimer(longValue, ((this.maxTicks + 4) - ((int) this.answerTime)));
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "sendAnswerToServer stop");
    }

    /**
     * Draws the opponent's answer time, in steps, on the right waves. The first i images get the
     * _a drawable, and the last 10 - i get the _b drawable, filled from index 9 downwards through
     * reversedRightWaveImages. For i = 3, indexes 0 to 2 become _a and indexes 9 down to 3 become
     * _b. Outside 0 to 10, an index throws after some images are set, and the exception is logged.
     */
    public final synchronized void displayOpponentRing(int i) {
        AppLog.logDebug("Velvavel", "displayOpponenRing start");
        int i2 = 0;
        try {
            for (int response = 0; response < i; response++) {
                rightWaveImages[response].setImageResource(R.drawable.timerwave_right_a);
            }
            int remaining = 10 - i;
            while (i2 < remaining) {
                reversedRightWaveImages[i2].setImageResource(R.drawable.timerwave_right_b);
                i2++;
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "displayOpponenRing stop");
    }

    /**
     * Built in onCreateView as a 3 s timer with 1 s ticks that only log. displayQuestion starts it
     * for questions without image options, and applyFinalResults starts it after final results
     * arrive. Its finish shows the result screen when results are waiting, and otherwise shows the
     * current question's options.
     */
    public class OptionDelayTimer extends CountDownTimer {

        public OptionDelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            AppLog.logDebug("Velvavel", "BEBeforeOptionCountDownTimer Finish start");
            try {
                if (GameFragment.getResultPending(GameFragment.this).get()) {
                    GameFragment.this.showResultFragment();
                } else {
                    AppLog.logDebug("Velvavel", "display option");
                    GameFragment.this.displayQuestion(getCurrentQuestion(), "O");
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BEBeforeOptionCountDownTimer Finish stop");
        }

        public void onTick(long j) {
            AppLog.logDebug("Velvavel", "display option tick");
        }
    }

    /**
     * Built as a 5 s timer with 1 s ticks. Each question message that opens a round starts it. Its
     * ticks show a waiting dialog, and its finish dismisses that dialog and shows the question
     * through the "Q" path.
     */
    public class QuestionDelayTimer extends CountDownTimer {
        @SuppressLint({"StaticFieldLeak"})
        public transient ProgressDialog dialog = new ProgressDialog(appContext);

        public QuestionDelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            AppLog.logDebug("Velvavel", "BEBeforeQuestionCountDownTimer Finish start");
            try {
                AppLog.logDebug("Velvavel", "Stop Dialog");
                this.dialog.dismiss();
                // Leaves readyToShowQuestion set so that the next round's delay can show its
                // next-question dialog.
                getReadyToShowQuestion(GameFragment.this).set(true);
                GameFragment.this.displayQuestion(getCurrentQuestion(), "Q");
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BEBeforeQuestionCountDownTimer Finish stop");
        }

        public void onTick(long j) {
            try {
                // i counts whole seconds elapsed. For example, with 1500 ms left, 1500 / 1000 = 1
                // and i = 4.
                int i = 5 - ((int) (j / 1000));
                // While questionTimerStopped is true, as at the start of the game, a tick shows
                // the get-ready dialog. readyToShowQuestion is set just before the check, so this
                // branch always shows it, and clearing questionTimerStopped keeps it to a single
                // tick.
                if (getQuestionTimerStopped(GameFragment.this).get()) {
                    getReadyToShowQuestion(GameFragment.this).set(true);
                    if (getReadyToShowQuestion(GameFragment.this).get()) {
                        AppLog.logDebug("Velvavel", "Start Dialog");
                                this.dialog = ProgressDialog.show(activityRef, "", "", true);
                                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                this.dialog.setContentView(R.layout.next_question_progress);
                                ((CirculerTextView) this.dialog.findViewById(R.id.tv_prog)).setText(R.string.get_ready);
                        getReadyToShowQuestion(GameFragment.this).set(false);
                    }
                    getQuestionTimerStopped(GameFragment.this).set(false);
                }
                // In later rounds the next-question dialog appears on the tick where i is 4, but
                // only if the previous onFinish left readyToShowQuestion set. In the first round
                // it was cleared after the get-ready dialog, so no second dialog appears.
                if (!getQuestionTimerStopped(GameFragment.this).get() && 4 == i) {
                    if (getReadyToShowQuestion(GameFragment.this).get()) {
                        AppLog.logDebug("Velvavel", "Start Dialog");
                                this.dialog = ProgressDialog.show(activityRef, "", "", true);
                                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                this.dialog.setContentView(R.layout.next_question_progress);
                                ((CirculerTextView) this.dialog.findViewById(R.id.tv_prog)).setText(R.string.next_question);
                        getReadyToShowQuestion(GameFragment.this).set(false);
                    }
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }

    }

    /**
     * Runs ten ticks of tickInterval ms each, built in onCreateView. It is started by
     * displayOptions or an image callback and cancelled when a score response arrives. Ticks store
     * the step in answerTime and advance the dial and waves, and the finish submits "No Answer" if
     * nothing was picked.
     */
    public class AnswerTimer extends CountDownTimer {

        public AnswerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            AppLog.logDebug("Velvavel", "BECountDownTimer onFinish start");
            try {
                // The finish always draws the dial at step 10 and lights the last right wave
                // image. The left wave, which tracks only the local player, advances only while no
                // option is selected.
                watchImage.setImageResource(AppUtils.getResourceId(appContext, "drawable/" + "timer_" + 10));
                getRightWaveImages()[9].setImageResource(R.drawable.timerwave_right_a);
                // With no selection the round times out: answerTime becomes 10 and "No Answer"
                // goes through sendAnswerToServer, which then sets optionSelected.
                if (!getOptionSelected(GameFragment.this).get()) {
                    GameFragment.setAnswerTime(GameFragment.this, 10);
                    AppLog.logDebug("Velvavel", "No Answer");
                    getLeftWaveImages()[9].setImageResource(R.drawable.timerwave_left_a);
                    GameFragment.submitAnswer(GameFragment.this, "No Answer");
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BECountDownTimer onFinish stop");
        }

        public void onTick(long millisUntilFinished) {
            AppLog.logDebug("Velvavel", "BECountDownTimer onTick start");
            try {
                // Maps the time left onto a 10-step scale used by the dial and the waves. The
                // first tick (just under ten intervals left) gives 10 - 9 = 1 for any tick
                // interval, and the step never exceeds 10.
                int step = 10 - ((int) (millisUntilFinished / GameFragment.this.tickInterval));

                GameFragment.setAnswerTime(GameFragment.this, step);
                // The dial drawable is looked up by name, so step 4 gives "drawable/timer_4".
                watchImage.setImageResource(AppUtils.getResourceId(appContext, "drawable/" + "timer_" + step));
                // Step k lights wave image k - 1, and a step of 0 falls back to image 0. For
                // example, with tickInterval 100 and 650 ms left, step = 10 - 6 = 4 and image 3
                // lights. The left side stops advancing once the player answers, so it stays at
                // the step they answered on.
                if (step > 0) {
                    if (!getOptionSelected(GameFragment.this).get()) {
                        getLeftWaveImages()[step - 1].setImageResource(R.drawable.timerwave_left_a);
                    }
                    getRightWaveImages()[step - 1].setImageResource(R.drawable.timerwave_right_a);
                } else {
                    if (!getOptionSelected(GameFragment.this).get()) {
                        getLeftWaveImages()[0].setImageResource(R.drawable.timerwave_left_a);
                    }
                    getRightWaveImages()[0].setImageResource(R.drawable.timerwave_right_a);
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BECountDownTimer onTick stop");
        }

    }

    public static long setAnswerTime(GameFragment gameFragment, long j) {
        gameFragment.answerTime = j;
        return j;
    }

    /**
     * Marks a picked option by shrinking its margins to 5 px on each side, since setMargins takes
     * pixels. changeOptionBackground restores all four to 12 px. The params must be
     * LinearLayout.LayoutParams, or the cast throws and is logged.
     */
    public final void setSmallOptionMargin(LinearLayout linearLayout) {
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(5, 5, 5, 5);
            linearLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void setLargeOptionMargin(LinearLayout linearLayout) {
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(12, 12, 12, 12);
            linearLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = null;
        try {
            rootView = layoutInflater.inflate(R.layout.fragment_game, viewGroup, false);
            ButterKnife.bind(this, rootView);
            // activityRef and httpClient, which is the activity's support fragment manager, are
            // set before anything that uses them. The result and goal screens switch fragments
            // through httpClient.
            activityRef = (VelvavelActivity) getActivity();
            httpClient = getActivity().getSupportFragmentManager();
            activityRef.rlHeader.setVisibility(View.GONE);
            VelvavelActivity.currentFragment = this;
            activityRef.setDrawerLocked(false);
            this.localScoreView = (CirculerTextView) rootView.findViewById(R.id.tv_local_score);
            this.opponentScoreView = (CirculerTextView) rootView.findViewById(R.id.tv_opponent_score);
            this.goal = BaseActivity.application.getGoal();
            this.selectedOption = 0;
            // tickInterval is the goal's tick in milliseconds, with a default of 100 when the tick
            // is null, empty or not an integer. maxTicks keeps only whole hundreds: 250 gives 2
            // and 50 gives 0.
            this.tickInterval = 100;
            AppLog.logDebug("Velvavel", "goal:-" + this.goal.getTick());
            try {
                if (!(this.goal.getTick() == null || "".equalsIgnoreCase(this.goal.getTick()))) {
                    this.tickInterval = Integer.parseInt(this.goal.getTick());
                }
            } catch (Exception e) {
                this.tickInterval = 100;
            }
            this.maxTicks = this.tickInterval / 100;
            AppLog.logDebug("Velvavel", "intervel:-" + this.tickInterval);
            AppLog.logDebug("Velvavel", "max:-" + this.maxTicks);
            preferences = activityRef.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);
            // Each game starts with a fresh list of rounds, which changeOptionBackground appends
            // to.
            BaseActivity.userQuestions = new ArrayList<>();
            BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);
            opponent = BaseActivity.keyValueStore.getOpponent("opponent");
            // The listener's timeout is ten ticks plus 4000 ms, so 100 ms ticks give 10 * 100 +
            // 4000 = 5000 ms. Its last argument is tickInterval + 2.
            long longValue = 10L * this.tickInterval + 4000L;
            notifyListener = new WarpGameNotifyListener(this.handler, activityRef, longValue, this.tickInterval + 2);
            updateRequestListener = new WarpUpdateRequestListener();
            optionDelayTimer = new OptionDelayTimer(3000, 1000);
            questionDelayTimer = new QuestionDelayTimer(5000, 1000);
            // AnswerTimer spans ten ticks, so 100 ms ticks give a 1000 ms timer firing every 100
            // ms. The timers rely on appContext from onAttach and on handler, which is built at
            // field initialisation.
            answerTimer = new AnswerTimer(10L * this.tickInterval, this.tickInterval);
            // Both branches apply the goal's colour, and a "contest" sub-skill type also hides
            // both level badges. Color.parseColor throws on a null or malformed colour, which
            // skips the rest of this setup, including the game start and the header.
            if (this.goal.getSubskillType() == null || !"contest".equalsIgnoreCase(this.goal.getSubskillType())) {
                this.playerSkill.setBackgroundColor(Color.parseColor(this.goal.getColor()));
            } else {
                this.playerSkill.setBackgroundColor(Color.parseColor(this.goal.getColor()));
                this.userBadge.setVisibility(View.GONE);
                this.oppBadge.setVisibility(View.GONE);
            }
            this.playerSkill.setText(this.goal.getSubSkill());
            // Runs after both listeners and all timers exist. initDisplay then fills the header
            // and sets playerKey, which answers and score responses use.
            initWarpAndStartGame();
            initDisplay();
            BaseActivity.application.setTag("");
        } catch (Exception e2) {
            AppLog.logException("Velvavel", e2);
        }
        return rootView;
    }

    /**
     * Shows the local player's profile image over the initials and stores the URL in
     * BaseActivity.lastUrl. An empty URL loads nothing and keeps the initials. Otherwise success
     * hides the initials and error leaves both views visible. A null URL makes equalsIgnoreCase
     * throw, which is logged.
     */
    public final void loadPlayerAvatar(ImageView img, final CirculerTextView textView) {
        try {
            BaseActivity.lastUrl = activityRef.getProfileImageUrl();
            if (!BaseActivity.lastUrl.equalsIgnoreCase("")) {
                textView.setVisibility(View.VISIBLE);
                Picasso.with(appContext).load(activityRef.getProfileImageUrl()).placeholder(R.drawable.circle_username_white).transform(new CircleTransformation()).into(img, new Callback() {
                    @Override
                    public void onSuccess() {
                        textView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        img.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                    }

                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public static void submitAnswer(GameFragment gameFragment, String str) {
        gameFragment.sendAnswerToServer(str);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // appContext is set here, before onCreateView builds the timers; QuestionDelayTimer
        // creates its first ProgressDialog with it. showExitDialog also casts appContext to
        // Activity.
        appContext = context;
    }
}
