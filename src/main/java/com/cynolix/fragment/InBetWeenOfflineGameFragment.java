/*
 * Runs one offline quiz match against a stored opponent. It restores any answered questions
 * already stored for the goal, starts an OfflineGamePlay session in the background, then plays
 * question after question until the per-game count is reached, and finally uploads a summary
 * result. Each round flows from displayQuestion through OptionDelayTimer or the image-load
 * callbacks to displayOptions and QuestionTimer. An answer from a click, a web-view touch or timer
 * expiry then passes through sendAnswerToServer, directly or via AnswerTimer, to offlinePlay, and
 * updateAnswerAndScore colours the options, records the round and starts QuestionDelayTimer for
 * the next question. Much state is static and shared: the goal, opponent, player keys, current
 * question, the three timers and the timer-ring image arrays; onCreateView must set these up
 * before initDisplay and the first question run.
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
import app.util.AppPaths;
import app.util.AppUtils;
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

public class InBetWeenOfflineGameFragment extends VelvavelDialogFragment
{

    /**
     * Shows the question when its text contains the marker "< html>"; otherwise it is hidden and
     * txtQuestion shows the text instead.
     */
    @BindView(R.id.web_question)
    public transient WebView webQuestion;
    public static AppPaths appPaths;
    /**
     * Player id of the local player, assigned in onCreateView before StartGameTask is executed;
     * StartGameTask joins it with the goal id and level id to name the user it adds to
     * offlinePlay.
     */
    public static transient String userPlayerKey;
    @BindView(R.id.tv_local_user)
    public transient CirculerTextView txtUserName;
    @BindView(R.id.tv_player_skill)
    public transient CirculerTextView playerSkill;
    /**
     * Score labels looked up by id in onCreateView rather than bound by annotation;
     * updateAnswerAndScore writes the points from each AnswerTimeResponse into them, and a resumed
     * game starts them from the last stored question.
     */
    public transient CirculerTextView localScoreText;
    public transient CirculerTextView opponentScoreText;
    @BindView(R.id.ibUserImage)
    public transient ImageView ivPlayerimage;
    @BindView(R.id.iv_opponent_dp)
    public transient ImageView ivOppimage;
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
    @BindView(R.id.rl_option_1)
    public transient LinearLayout rlOption1;
    @BindView(R.id.rl_option_2)
    public transient LinearLayout rlOption2;
    @BindView(R.id.rl_option_3)
    public transient LinearLayout rlOption3;
    @BindView(R.id.rl_option_4)
    public transient LinearLayout rlOption4;
    @BindView(R.id.web_option1)
    public transient WebView webOption1;
    @BindView(R.id.web_option2)
    public transient WebView webOption2;
    @BindView(R.id.web_option3)
    public transient WebView webOption3;
    @BindView(R.id.web_option4)
    public transient WebView webOption4;
    @BindView(R.id.img_option_1)
    public transient ImageView imgOption1;
    @BindView(R.id.img_option_2)
    public transient ImageView imgOption2;
    @BindView(R.id.img_option_3)
    public transient ImageView imgOption3;
    @BindView(R.id.img_option_4)
    public transient ImageView imgOption4;
    @BindView(R.id.iv_opponent_user_flag)
    public transient ImageView oppCountryFlag;
    @BindView(R.id.iv_local_user_flag)
    public transient ImageView userCountryFlag;
    @BindView(R.id.iv_opponent_user_badge)
    public transient ImageView oppBadge;
    @BindView(R.id.iv_local_user_badge)
    public transient ImageView userBadge;
    /**
     * First of ten right-ring segments showing the opponent's time; initOptionViews gathers them
     * in order into rightTimerImages and in reverse into reversedRightTimerImages.
     */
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
    /**
     * First of ten left-ring segments showing the local player's time, gathered into
     * leftTimerImages; QuestionTimer fills them only while no answer is locked, so this ring stops
     * growing once the player answers.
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
    /**
     * Counts questions displayed in this session; displayQuestion increments it for each new
     * question, and updateAnswerAndScore ends the game once it is no longer below questionsLeft.
     */
    public final transient AtomicInteger questionCount = new AtomicInteger(0);

    /**
     * Offline game engine created in onCreateView; it starts the game, hands out questions as
     * JSON, scores answers and builds final results, and the timers and tasks reach it through
     * this static.
     */
    public static transient OfflineGamePlay offlinePlay;
    /**
     * Read from keyValueStore under "opponent" in onCreateView before initDisplay reads its name,
     * levels, country and image and before opponentKey is built from it.
     */
    public static OpponentVO opponent;

    @BindView(R.id.li_question_layout)
    public transient LinearLayout linearQuestion;
    @BindView(R.id.tvUserLetter)
    public transient CirculerTextView tvUserLetters;
    @BindView(R.id.tv_question)
    public transient CirculerTextView txtQuestion;
    @BindView(R.id.tv_question_number)
    public transient CirculerTextView txtQuestionNo;
    @BindView(R.id.tv_opponent_user)
    public transient CirculerTextView txtOppName;
    @BindView(R.id.tvOppLetter)
    public transient CirculerTextView tvOppLetters;

    /**
     * Id of the question on screen, copied in displayQuestion and put into every answer packet,
     * both immediate and delayed.
     */
    public transient String questionId;
    // Timer Related
    public transient int tickMillis;
    /**
     * Current goal, read from the application in onCreateView and again in openResultScreen; its
     * ids, levels, subskill type, colour and scoring settings feed the header, the Data passed to
     * offlinePlay and the result payload.
     */
    public static transient Goal goal;
    /**
     * tickMillis divided by 100, so 10 for the default tickMillis of 1000; QuestionTimer.onTick
     * divides by it to scale elapsed seconds onto the ten ring segments.
     */
    public transient int tickSeconds;

    /**
     * Ring step reached when the answer was given: 0 to 9 from QuestionTimer ticks, or 10 when
     * time ran out. It decides whether the answer is sent at once and is stored as the player's
     * time for the round.
     */
    public transient long answerTime;
    /**
     * 1 to 4 for the option the player picked, 0 when none; changeOptionBackground uses it to mark
     * the user's choice among the recorded options.
     */
    public transient int selectedOption;
    /**
     * Key of the form playerId-goalId-cLevelId; response entries whose userName equals it are
     * taken as the local player's, and the upload splits it on "-" for the abandoning player id.
     */
    public static String userKey;
    /**
     * Key of the form playerId-goalId-cLevelId built from the opponent; ResultUploadTask compares
     * it with the first final result to see which entry belongs to whom.
     */
    public static String opponentKey;
    /**
     * Option views indexed 0 to 3 for options 1 to 4, filled by initOptionViews; for each option
     * displayOptions shows one of the text, image or web view kinds and hides the other two.
     */
    public transient CirculerTextView[] optionTexts;
    public transient ImageView[] optionImages;
    public transient WebView[] optionWebViews;
    public static ImageView[] leftTimerImages;
    public static ImageView[] rightTimerImages;
    /**
     * Right-ring segments in reverse order, so displayOpponentRing can clear the unused segments
     * counting back from the tenth.
     */
    public static ImageView[] reversedRightTimerImages;

    /**
     * Created in onCreateView with ten steps of tickMillis; started by displayOptions or an image
     * callback and cancelled as soon as an answer is sent.
     */
    public static QuestionTimer questionTimer;
    /**
     * Five-second pause after a scored round; its finish fetches and shows the next question.
     */
    public static QuestionDelayTimer questionDelayTimer;
    /**
     * Three-second pause used both before text-only options appear and, once gameOver is set,
     * before the final result is submitted.
     */
    public static OptionDelayTimer optionDelayTimer;

    /**
     * Starts true and is set true on destroy, when leaving for result screens and after a
     * successful upload; isDestroyed exposes it to the inner classes.
     */
    public final transient AtomicBoolean finished = new AtomicBoolean(true);
    /**
     * Gate admitting one answer per question: every answer path tests it, sets it and then sends;
     * displayQuestion clears it for the next question, and QuestionTimer skips the timeout answer
     * and left-ring updates while it is set.
     */
    public final transient AtomicBoolean answerLocked = new AtomicBoolean(false);
    public transient int httpOptionCount;
    public transient int imageOptionCount;
    /**
     * Questions to play in this session: quesPerGame minus the questions already stored, e.g. 10 −
     * 3 = 7; it is also what Data receives as the per-game count.
     */
    public int questionsLeft = 0;
    /**
     * Choice held for AnswerTimer while an early answer waits its three seconds.
     */
    public transient String pendingAnswer;
    public transient AnswerTimer answerTimer;
    /**
     * Restored from the last stored question when resuming and handed to offlinePlay.setScore,
     * together with opponentScore, before the first question is shown.
     */
    public int localScore = 0;
    public int opponentScore = 0;
    public final transient AtomicBoolean timersStopped = new AtomicBoolean(true);
    public static ApiQuestion currentQuestion;
    /**
     * Toggled by QuestionDelayTimer around opening its progress dialog and set again in its
     * onFinish.
     */
    public final transient AtomicBoolean dialogShown = new AtomicBoolean(false);

    /**
     * Set once final results are saved after the last question, so the next OptionDelayTimer
     * finish submits the result instead of showing options.
     */
    public final transient AtomicBoolean gameOver = new AtomicBoolean(false);

    /**
     * Set when the player confirms leaving; it stops further exit dialogs, makes the game-over
     * path submit with "Y", and sets is_ab in the uploaded payload.
     */
    public final transient AtomicBoolean abandoned = new AtomicBoolean(false);

    public transient ProgressDialog exitDialog;
    /**
     * Questions already stored for this goal when the fragment opened; added to each question's
     * own number so numbering continues, e.g. 3 stored plus question number 2 is shown and
     * recorded as 5.
     */
    public int answeredCount = 0;

    public static SharedPreferences preferences;
    /**
     * Value passed to submitResult; the upload reads it only to decide is_tie when the game is a
     * tie.
     */
    public transient String abandonFlag;


    /**
     * Stores the question statically so timers and score handling can reach it, and returns the
     * same object so it can be used inline.
     */
    public static ApiQuestion setCurrentQuestion(ApiQuestion currentQuestion) {
        InBetWeenOfflineGameFragment.currentQuestion = currentQuestion;
        return currentQuestion;
    }

    public static ApiQuestion getCurrentQuestion() {
        return InBetWeenOfflineGameFragment.currentQuestion;
    }

    @Override
    public void onDestroy()
    {
        // Stops the game before the fragment goes: flags first, then each timer that exists, so no
        // countdown callback touches views afterwards. Errors are only logged so super.onDestroy
        // is still reached.
        AppLog.logDebug("Velvavel", "Game activity On Destroy");
        try
        {
            this.finished.set(true);
            this.timersStopped.set(true);
            if (InBetWeenOfflineGameFragment.questionTimer != null) InBetWeenOfflineGameFragment.questionTimer.cancel();
            if (InBetWeenOfflineGameFragment.optionDelayTimer != null) InBetWeenOfflineGameFragment.optionDelayTimer.cancel();
            if (InBetWeenOfflineGameFragment.questionDelayTimer != null) InBetWeenOfflineGameFragment.questionDelayTimer.cancel();
            if (this.answerTimer != null) this.answerTimer.cancel();
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Registers this fragment as the activity's active one each time it resumes.
            VelvavelDialogFragment.activityRef.activeFragment = InBetWeenOfflineGameFragment.this;
            // The root view is made focusable and given focus so its key listener receives the
            // hardware keys.
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener( new View.OnKeyListener() {
                    @Override
                    public boolean onKey( View v, int keyCode, KeyEvent event ) {
                        // Back only opens the exit confirmation; the volume keys are forwarded to
                        // the activity's AudioManager with a feedback sound.
                        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            handleBackPress();
                        }
                        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                        {
                            VelvavelDialogFragment.activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        {
                            VelvavelDialogFragment.activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }

                        // Returning true reports every key event as handled, including keys not
                        // tested above and key-up events, so none is passed on for default
                        // handling.
                        return true;
                    }
                } );
            }

        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Opens the contest or skill details screen
     */
    public synchronized void openResultScreen()
    {
        // Leaves the game for the goal's detail screen: GoalDetailsFragment when the subskill type
        // is "contest" in any letter case, otherwise PerformanceSkillFragment, each replacing the
        // container with goal set to the subskill id and _index to "0". The goal is re-read from
        // the application first, and the flags mark the game finished.
        AppLog.logDebug("Velvavel", "callResultActivity Start");
        FragmentTransaction transaction;
        try {
            goal = BaseActivity.application.getGoal();

            this.finished.set(true);
            this.timersStopped.set(true);

            final Bundle args = new Bundle();

            args.putString("goal", InBetWeenOfflineGameFragment.goal.getSubSkillId());
            args.putString("_index", "0");
            if ("contest".equalsIgnoreCase(InBetWeenOfflineGameFragment.goal
                    .getSubskillType())) {
                Fragment contestDetailFragment = new GoalDetailsFragment();
                transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                contestDetailFragment.setArguments(args);
                transaction.replace(
                        R.id.container, contestDetailFragment);
                transaction.commit();
            } else {
                Fragment skillDetailFragment = new PerformanceSkillFragment();
                transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                skillDetailFragment.setArguments(args);
                transaction.replace(
                        R.id.container, skillDetailFragment);
                transaction.commit();
            }
        }
        catch(Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "callResultActivity Stop");
    }

    public static AppPaths getGameState()
    {
        return InBetWeenOfflineGameFragment.appPaths;
    }

    /**
     * Factory for the per-option records that changeOptionBackground fills and stores with each
     * round.
     */
    public final UserOption newUserOption()
    {
        return new UserOption();
    }


    public void hideExitDialog() {
        // Closes the exit confirmation if it is up; updateAnswerAndScore calls it before
        // scheduling the next question so an open dialog does not stay over the new round.
        try {
            if (InBetWeenOfflineGameFragment.this.exitDialog != null
                    && InBetWeenOfflineGameFragment.this.exitDialog.isShowing()) {
                InBetWeenOfflineGameFragment.this.exitDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * function to initialize layout components
     */
    public final void initDisplay()
    {
        // Fills the header for both players. initOptionViews must run first because the ring and
        // option arrays are used by every later round, and goal and opponent must already be set
        // by onCreateView.
        AppLog.logDebug("Velvavel", "initDisplay start");
        try
        {
            initOptionViews();
            // Initials are written only for a non-null player name; loadUserImage may later hide
            // them behind the profile picture.
            if (VelvavelDialogFragment.activityRef.playerInfo.getPlayerName() !=null)
            {
                String letter = AppUtils.getInitials(VelvavelDialogFragment.activityRef.playerInfo.getPlayerName());
                tvUserLetters.setText(letter);
            }
            loadUserImage(ivPlayerimage,tvUserLetters);
            AppLog.logDebug("Velvavel", "image path not exists");
                // Badge resource path from the goal's levels in lower case: cLevel "Silver" and
                // sub-level "B" give "drawable/silver_b_index". It is kept on the activity as
                // pendingTitle and resolved just below for the user's badge.
                VelvavelDialogFragment.activityRef.pendingTitle = "drawable/"
                        + goal.getcLevel().toLowerCase(Locale.getDefault())
                        + "_"
                        + goal.getcSubLevel().toLowerCase(
                        Locale.getDefault()) + "_index";

            txtUserName.setText(VelvavelDialogFragment.activityRef.playerInfo
                    .getPlayerName());
            // Same key format as in onCreateView, built here too because initDisplay runs before
            // onCreateView assigns it.
            userKey = VelvavelDialogFragment.activityRef.playerInfo.getPlayerId() +
                    "-" + goal.getGoalId() + "-" + goal.getcLevelId();
            txtOppName.setText(opponent.getPlayerName());
                int userCLevelResId = AppUtils.getResourceId(VelvavelDialogFragment.appContext,
                        VelvavelDialogFragment.activityRef.pendingTitle);
            userBadge.setImageResource(userCLevelResId);
                int userCountryCodeResId = AppUtils.getFlagResId
                        (VelvavelDialogFragment.appContext,VelvavelDialogFragment.activityRef.playerInfo.getCountryCode());
            userCountryFlag.setImageResource(userCountryCodeResId);

                String opponentLevelPath = "drawable/"
                        + opponent.getcLevel().toLowerCase(
                        Locale.getDefault())
                        + "_"
                        + opponent.getcSubLevel().toLowerCase(
                        Locale.getDefault()) + "_index";

                int oppCLevelResId = AppUtils.getResourceId(VelvavelDialogFragment.appContext, opponentLevelPath);
                int oppCLevelCodeResId = AppUtils.getFlagResId(VelvavelDialogFragment.appContext,
                        opponent.getCountryCode());
                oppCountryFlag.setImageResource(oppCLevelCodeResId);
                // The opponent gets its own badge only when both level strings are longer than one
                // character; otherwise the user's badge is reused.
                if(opponent.getcLevel().length() > 1 && opponent.getcSubLevel().length() > 1 )
                {
                    oppBadge.setImageResource(oppCLevelResId);
                }else {
                    oppBadge.setImageResource(userCLevelResId);
                }
                // An empty image string means initials only; otherwise initials stay visible under
                // the placeholder until Picasso reports the circular image loaded, and stay
                // visible on failure.
                if ("".equalsIgnoreCase(opponent.getImage())) {
                    String letter = AppUtils.getInitials(opponent.getPlayerName());
                    tvOppLetters.setText(letter);
                } else {
                    String letter = AppUtils.getInitials(opponent.getPlayerName());
                    tvOppLetters.setText(letter);
                    tvOppLetters.setVisibility(View.VISIBLE);

                        Picasso picasso = Picasso.with(VelvavelDialogFragment.appContext);
                        picasso.load(opponent.getImage())
                                .placeholder(R.drawable.circle_username_white)
                                .transform(new CircleTransformation())
                                .into(ivOppimage, new Callback() {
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


        }
        catch(Exception e)
        {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "initDisplay stop");
    }

    public void handleBackPress() {
        // Once the game is abandoned, back presses do nothing further, so the confirmation cannot
        // be opened again while the abandon is being handled.
        AppLog.logDebug("Velvavel", "onBackPressed start");
        if ( !this.abandoned.get()) {
            showExitDialog();
        }
        AppLog.logDebug("Velvavel", "onBackPressed stop");

    }

    /**
     * Press option4
     */
    public final void pressOption4() {
        // Web-view counterpart of onClick for option 4, reached through touchOption4 from the
        // touch listener displayOptions installs. Testing then setting answerLocked lets only the
        // first touch of a question count; the row margin narrows and the web view turns purple
        // before "choice_4" is sent.
        try {
            if ( !this.answerLocked.get()) {
                this.answerLocked.set(true);
                this.selectedOption = 0;

                AppLog.logDebug("Velvavel", "Press option4");
                setOptionMargin(rlOption4);
                webOption4.setBackgroundColor(webOption4.getResources().getColor(R.color.purpal));
                this.selectedOption = 4;
                sendAnswerToServer("choice_4");
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Press option1
     */
    public final void pressOption1() {
        // Same steps as pressOption4 for option 1, sending "choice_1".
        try {
            if ( !this.answerLocked.get()) {
                this.answerLocked.set(true);
                this.selectedOption = 0;

                AppLog.logDebug("Velvavel", "Press option1");
                setOptionMargin(rlOption1);
                webOption1.setBackgroundColor(webOption1.getResources().getColor(R.color.purpal));
                this.selectedOption = 1;
                sendAnswerToServer("choice_1");
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Press option3
     */
    public final void pressOption3() {
        // Same steps as pressOption4 for option 3, sending "choice_3".
        try {
            if ( !this.answerLocked.get()) {
                this.answerLocked.set(true);
                this.selectedOption = 0;

                AppLog.logDebug("Velvavel", "Press option3");
                setOptionMargin(rlOption3);
                webOption3.setBackgroundColor(webOption3.getResources().getColor(R.color.purpal));
                this.selectedOption = 3;
                sendAnswerToServer("choice_3");
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Press option2
     */
    public final void pressOption2() {
        // Same steps as pressOption4 for option 2, sending "choice_2".
        try {
            if ( !this.answerLocked.get()) {
                this.answerLocked.set(true);
                this.selectedOption = 0;

                AppLog.logDebug("Velvavel", "Press option2");
                setOptionMargin(rlOption2);
                webOption2.setBackgroundColor(webOption2.getResources().getColor(R.color.purpal));
                this.selectedOption = 2;
                sendAnswerToServer("choice_2");
            }
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Per-question countdown of ten steps of tickMillis; each tick advances the watch face and
     * both rings and records answerTime, and finishing without an answer sends "No Answer".
     */
    public class QuestionTimer extends CountDownTimer {

        public QuestionTimer(final long millisInFuture,
                             final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Time ran out: the last watch face and tenth right segment are shown. If no answer
            // was locked, answerTime becomes 10 and "No Answer" goes through relayAnswer, which
            // locks and sends it like a choice; since 10 exceeds 6 it is scored at once.
            try
            {
                InBetWeenOfflineGameFragment.this.watchImage.setImageResource(AppUtils.getResourceId(VelvavelDialogFragment.appContext,
                        "drawable/timer_" + 10));
                InBetWeenOfflineGameFragment.getRightTimerImages() [9].setImageResource(R.drawable.timerwave_right_a);
                if ( !isAnswerLocked(InBetWeenOfflineGameFragment.this).get()) {
                    setAnswerTime(InBetWeenOfflineGameFragment.this, 10L);
                    AppLog.logDebug("Velvavel", "No Answer");
                    InBetWeenOfflineGameFragment.getLeftTimerImages()[9].setImageResource(
                            R.drawable.timerwave_left_a);
                    relayAnswer(InBetWeenOfflineGameFragment.this, "No Answer");
                }
            }
            catch(Exception e)
            {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BECountDownTimer onFinish stop");
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            try
            {
                // Converts remaining time to a step from 0 to 10. Default tick: remaining 6500 ms
                // gives 10 − 6 = 4, times 10 divided by 10 stays 4, so answerTime is 4, the watch
                // shows timer_4 and segment 4 fills.
                int seconds = InBetWeenOfflineGameFragment.this.tickSeconds
                        - (int) (millisUntilFinished / 1000);
                seconds = seconds * 10 / InBetWeenOfflineGameFragment.this.tickSeconds;
                // With a non-default tick one is added: tickMillis 2000 gives tickSeconds 20, and
                // remaining 14000 ms gives 20 − 14 = 6, then 6 × 10 / 20 = 3, then 4.
                if (1000 != InBetWeenOfflineGameFragment.this.tickMillis)
                {
                    seconds++;
                }
                setAnswerTime(InBetWeenOfflineGameFragment.this, seconds);

                InBetWeenOfflineGameFragment.this.watchImage.setImageResource(AppUtils.getResourceId(VelvavelDialogFragment.appContext,
                        "drawable/timer_" + seconds));
                // Step 0 has no segment of its own, so the first segment is filled for it as well.
                if (seconds > 0)
                {
                    if ( !isAnswerLocked(InBetWeenOfflineGameFragment.this).get()) {
                        InBetWeenOfflineGameFragment.getLeftTimerImages() [seconds - 1]
                                .setImageResource(R.drawable.timerwave_left_a);
                    }
                    InBetWeenOfflineGameFragment.getRightTimerImages() [seconds - 1]
                            .setImageResource(R.drawable.timerwave_right_a);

                } else {
                    if ( !isAnswerLocked(InBetWeenOfflineGameFragment.this).get()) {
                        InBetWeenOfflineGameFragment.getLeftTimerImages() [0]
                                .setImageResource(R.drawable.timerwave_left_a);
                    }
                    InBetWeenOfflineGameFragment.getRightTimerImages() [0]
                            .setImageResource(R.drawable.timerwave_right_a);
                }
            }
            catch (Exception e)
            {
                AppLog.logException("Velvavel", e);
            }
        }
    }


    /**
     * End game with abandoned context. If connected, upload the result,
     * else display an error message
     */
    public final void finishAbandoned() {
        // Reached only after the player confirms leaving, through abandonGame; ends the game as
        // abandoned whether or not results can be uploaded.
        try

        {
            // The timers are cancelled first so none fires after the game is ended. The three
            // static ones are created in onCreateView.
            InBetWeenOfflineGameFragment.questionTimer.cancel();
            InBetWeenOfflineGameFragment.optionDelayTimer.cancel();
            InBetWeenOfflineGameFragment.questionDelayTimer.cancel();
            if (this.answerTimer != null) this.answerTimer.cancel();
            this.finished.set(true);
            this.timersStopped.set(true);
            // abandoned is set before the upload so ResultUploadTask reports is_ab as "Y".
            this.abandoned.set(true);
            // With a network, final results are built with ABANDONED status for the local player's
            // key, saved under "result" where ResultUploadTask reads them, and uploaded.
            if (VelvavelDialogFragment.isNetworkConnected((Activity) VelvavelDialogFragment.activityRef)) {
                FinalResult finalResults[] = InBetWeenOfflineGameFragment.offlinePlay
                        .finalResponse(GameStatus.ABANDONED,
                                InBetWeenOfflineGameFragment.userKey);
                BaseActivity.keyValueStore.saveFinalResults(
                        "result",
                        finalResults);
                submitResult("Y");


            } else {
                // Without a network only a message is shown; its OK button leads to the same
                // detail screen choice as openResultScreen.
                final ProgressDialog dialog = ProgressDialog.show(
                        VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                final CirculerTextView tvLoading = (CirculerTextView) dialog
                        .findViewById(R.id.tv_loading);
                tvLoading
                        .setText("Sorry their is some internet problem to upload your result");
                final Button ok = (Button) dialog.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                        final Bundle args = new Bundle();

                        args.putString("goal", InBetWeenOfflineGameFragment.goal
                                .getSubSkillId());
                        args.putString("_index", "0");
                        if ("contest"
                                .equalsIgnoreCase(InBetWeenOfflineGameFragment.goal
                                        .getSubskillType())) {
                            Fragment contestDetailFragment = new GoalDetailsFragment();
                            final FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                            contestDetailFragment.setArguments(args);
                            transaction.replace(
                                    R.id.container, contestDetailFragment);
                            transaction.commit();
                        } else {
                            Fragment skillDetailFragment = new PerformanceSkillFragment();
                            final FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                            skillDetailFragment.setArguments(args);
                            transaction.replace(
                                    R.id.container, skillDetailFragment);
                            transaction.commit();
                        }

                    }
                });
                dialog.show();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * confirm for abandoned the game
     */

    public final void showExitDialog() {
        // Asks whether to abandon the game. Yes dismisses and abandons through abandonGame; No
        // only dismisses, so the round continues with its timers untouched.
        AppLog.logDebug("Velvavel", "showExitDialog start");

        try {
            // No dialog is built while the activity is finishing.
            if ( !((Activity) VelvavelDialogFragment.appContext).isFinishing()) {

                this.exitDialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "",
                        "", true);
                this.exitDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.exitDialog.setContentView(R.layout.dialog_message_restart);
                final CirculerTextView tvLoading = (CirculerTextView) this.exitDialog
                        .findViewById(R.id.tv_loading);
                // Message text comes from the shared messages bundle under key "ABONDAN_MSG".
                tvLoading.setText(BaseActivity.messages
                        .getString("ABONDAN_MSG"));
                final Button yes = (Button) this.exitDialog
                        .findViewById(R.id.tv_yes);
                yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        InBetWeenOfflineGameFragment.this.exitDialog.dismiss();
                        InBetWeenOfflineGameFragment.abandonGame(InBetWeenOfflineGameFragment.this);
                    }
                });

                final Button no = (Button) this.exitDialog
                        .findViewById(R.id.tv_no);
                no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        InBetWeenOfflineGameFragment.this.exitDialog.dismiss();
                    }
                });
                this.exitDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "showExitDialog stop");

    }

    /**
     * Static bridge so the dialog listener reaches finishAbandoned on the given fragment.
     */
    public static void abandonGame(InBetWeenOfflineGameFragment fragment)
    {
        fragment.finishAbandoned();
    }

    public static AtomicBoolean isAbandoned(InBetWeenOfflineGameFragment fragment)
    {
        return fragment.abandoned;
    }

    /*
     * Event listener when press option button
     */
    @OnClick({R.id.btn_option_1, R.id.btn_option_2, R.id.btn_option_3, R.id.btn_option_4, R.id.img_option_1,
              R.id.img_option_2, R.id.img_option_3, R.id.img_option_4})
    public void onClick(final View v) {
        // ButterKnife click handler for text and image option views. It shares answerLocked with
        // pressOption1 to pressOption4, so whichever input comes first wins; text options turn
        // purple with white text, image options get the purple shape, then the matching choice is
        // sent.
        AppLog.logDebug("Velvavel", "onClick start");
        if ( !InBetWeenOfflineGameFragment.this.answerLocked.get()) {
            InBetWeenOfflineGameFragment.this.answerLocked.set(true);
            InBetWeenOfflineGameFragment.this.selectedOption = 0;

            switch (v.getId())
            {
                case R.id.btn_option_1:
                    AppLog.logDebug("Velvavel", "Press option1");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption1);
                    btnOption1.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    btnOption1.setTextColor(Color.WHITE);
                    InBetWeenOfflineGameFragment.this.selectedOption =1;
                    sendAnswerToServer("choice_1");
                    break;

                case R.id.btn_option_2:
                    AppLog.logDebug("Velvavel", "Press option2");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption2);
                    btnOption2.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    btnOption2.setTextColor(Color.WHITE);
                    InBetWeenOfflineGameFragment.this.selectedOption = 2;
                    sendAnswerToServer("choice_2");
                    break;
                case R.id.btn_option_3:
                    AppLog.logDebug("Velvavel", "Press option3");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption3);
                    btnOption3.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    btnOption3.setTextColor(Color.WHITE);
                    InBetWeenOfflineGameFragment.this.selectedOption = 3;
                    sendAnswerToServer("choice_3");
                    break;

                case R.id.btn_option_4:
                    AppLog.logDebug("Velvavel", "Press option4");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption4);
                    btnOption4.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    btnOption4.setTextColor(Color.WHITE);
                    InBetWeenOfflineGameFragment.this.selectedOption = 4;
                    sendAnswerToServer("choice_4");
                    break;

                // imageView based option
                case R.id.img_option_1:
                    AppLog.logDebug("Velvavel", "Press option1");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption1);
                    imgOption1.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    InBetWeenOfflineGameFragment.this.selectedOption =1;
                    sendAnswerToServer("choice_1");
                    break;

                case R.id.img_option_2:
                    AppLog.logDebug("Velvavel", "Press option2");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption2);
                    imgOption2.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    InBetWeenOfflineGameFragment.this.selectedOption = 2;
                    sendAnswerToServer("choice_2");
                    break;
                case R.id.img_option_3:
                    AppLog.logDebug("Velvavel", "Press option3");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption3);
                    imgOption3.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    InBetWeenOfflineGameFragment.this.selectedOption = 3;
                    sendAnswerToServer("choice_3");
                    break;

                case R.id.img_option_4:
                    AppLog.logDebug("Velvavel", "Press option4");
                    setOptionMargin(InBetWeenOfflineGameFragment.this.rlOption4);
                    imgOption4.setBackgroundResource(
                            R.drawable.shape_purpel_option);
                    InBetWeenOfflineGameFragment.this.selectedOption = 4;
                    sendAnswerToServer("choice_4");
                    break;

                default:
                    break;
            }// End of Switch
        }
        AppLog.logDebug("Velvavel", "onClick stop");

    }

    /**
     * Display no Question error
     */
    public void showNoQuestionError()
    {
        // Tells the player no question is available; OK leaves through openResultScreen. Used when
        // the game cannot start or the engine reports "No Question".
        AppLog.logDebug("Velvavel", "showNoQuestionError Start");
        try
        {
            if ( !VelvavelDialogFragment.activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog
                        .show(VelvavelDialogFragment.activityRef, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                final CirculerTextView tvLoading = (CirculerTextView) dialog
                        .findViewById(R.id.tv_loading);
                tvLoading.setText(BaseActivity.messages.getString("NO_QUESTION"));
                final Button ok = (Button) dialog.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                        openResultScreen();

                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "showNoQuestionError Stop");
    }

    public static ImageView[] getLeftTimerImages() {
        return InBetWeenOfflineGameFragment.leftTimerImages;
    }

    public static ImageView[] getRightTimerImages() {
        return InBetWeenOfflineGameFragment.rightTimerImages;
    }



    public final void initOptionViews()
    {
        try
        {
            InBetWeenOfflineGameFragment.leftTimerImages = new ImageView[10];
            InBetWeenOfflineGameFragment.leftTimerImages[0] = this.leftImage1;
            InBetWeenOfflineGameFragment.leftTimerImages[1] = this.leftImage2;
            InBetWeenOfflineGameFragment.leftTimerImages[2] = this.leftImage3;
            InBetWeenOfflineGameFragment.leftTimerImages[3] = this.leftImage4;
            InBetWeenOfflineGameFragment.leftTimerImages[4] = this.leftImage5;
            InBetWeenOfflineGameFragment.leftTimerImages[5] = this.leftImage6;
            InBetWeenOfflineGameFragment.leftTimerImages[6] = this.leftImage7;
            InBetWeenOfflineGameFragment.leftTimerImages[7] = this.leftImage8;
            InBetWeenOfflineGameFragment.leftTimerImages[8] = this.leftImage9;
            InBetWeenOfflineGameFragment.leftTimerImages[9] = this.leftImage10;


            InBetWeenOfflineGameFragment.rightTimerImages = new ImageView[10];
            InBetWeenOfflineGameFragment.rightTimerImages[0] = this.rightImage1;
            InBetWeenOfflineGameFragment.rightTimerImages[1] = this.rightImage2;
            InBetWeenOfflineGameFragment.rightTimerImages[2] = this.rightImage3;
            InBetWeenOfflineGameFragment.rightTimerImages[3] = this.rightImage4;
            InBetWeenOfflineGameFragment.rightTimerImages[4] = this.rightImage5;
            InBetWeenOfflineGameFragment.rightTimerImages[5] = this.rightImage6;
            InBetWeenOfflineGameFragment.rightTimerImages[6] = this.rightImage7;
            InBetWeenOfflineGameFragment.rightTimerImages[7] = this.rightImage8;
            InBetWeenOfflineGameFragment.rightTimerImages[8] = this.rightImage9;
            InBetWeenOfflineGameFragment.rightTimerImages[9] = this.rightImage10;

            // Index 0 holds the tenth right segment and index 9 the first, letting
            // displayOpponentRing clear from the far end with a plain forward loop.
            InBetWeenOfflineGameFragment.reversedRightTimerImages = new ImageView[10];
            InBetWeenOfflineGameFragment.reversedRightTimerImages[0] = this.rightImage10;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[1] = this.rightImage9;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[2] = this.rightImage8;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[3] = this.rightImage7;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[4] = this.rightImage6;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[5] = this.rightImage5;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[6] = this.rightImage4;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[7] = this.rightImage3;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[8] = this.rightImage2;
            InBetWeenOfflineGameFragment.reversedRightTimerImages[9] = this.rightImage1;


            // Option views are stored in display order so option N sits at index N − 1, matching
            // the "choice_N" values parsed in changeOptionBackground.
            this.optionTexts = new CirculerTextView[4];
            this.optionTexts[0] = this.btnOption1;
            this.optionTexts[1] = this.btnOption2;
            this.optionTexts[2] = this.btnOption3;
            this.optionTexts[3] = this.btnOption4;

            this.optionImages = new ImageView[4];
            this.optionImages[0] = this.imgOption1;
            this.optionImages[1] = this.imgOption2;
            this.optionImages[2] = this.imgOption3;
            this.optionImages[3] = this.imgOption4;

            this.optionWebViews = new WebView[4];
            this.optionWebViews[0] = this.webOption1;
            this.optionWebViews[1] = this.webOption2;
            this.optionWebViews[2] = this.webOption3;
            this.optionWebViews[3] = this.webOption4;
        }
        catch(Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Starts the offline game in the background with the goal's settings, then shows the first
     * question or the no-question error.
     */
    public class StartGameTask extends AsyncTask<String, String, String>
    {
        public transient ProgressDialog progressDialog;
        public Data data;

        public StartGameTask(Data data)
        {
            super();
            this.data = data;
        }

        @Override
        public String doInBackground(final String... params)
        {
            // getStartGame runs off the main thread; an exception leaves the response null, which
            // onPostExecute handles like any reply other than "Y".
            String response = null;
            try
            {
                response = InBetWeenOfflineGameFragment.offlinePlay.getStartGame(this.data);
            }
            catch(Exception e)
            {
                AppLog.logException("Velvavel", e);
            }
            return response;
        }

        @Override
        public void onPreExecute()
        {
            // Covers the screen with the next-question progress dialog while the game starts.
            this.progressDialog = ProgressDialog.show(
                    VelvavelDialogFragment.activityRef, "",
                    "", true);
            this.progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            this.progressDialog.setContentView(R.layout.next_question_progress);
            final CirculerTextView mProgressText = (CirculerTextView) this.progressDialog
                    .findViewById(R.id.tv_prog);
            mProgressText.setText(R.string.next_question);
        }

        @Override
        public void onPostExecute(final String response)
        {
            super.onPostExecute(response);
            try
            {
                if ((this.progressDialog != null) && this.progressDialog.isShowing())
                {
                    this.progressDialog.dismiss();
                }
                // Only "Y" starts play. This runs on the main thread after onCreateView has
                // returned, so userKey and opponentKey, assigned after execute() there, are
                // already in place for setScore.
                if (("Y").equalsIgnoreCase(response))
                {
                    User user =new User();
                    // The engine user is named playerId-goalId-cLevelId, the same shape as
                    // userKey.
                    user.setName(InBetWeenOfflineGameFragment.userPlayerKey
                            + "-" + goal.getGoalId() + "-" + goal.getcLevelId());

                    InBetWeenOfflineGameFragment.offlinePlay.addUser(user);

                    InBetWeenOfflineGameFragment.offlinePlay.setScore(
                            getUserKey(), InBetWeenOfflineGameFragment.this.localScore,
                            getOpponentKey(),
                            InBetWeenOfflineGameFragment.this.opponentScore);
                            // The first question arrives as JSON and is stored statically before
                            // display, since later timers read it back through getCurrentQuestion.
                            InBetWeenOfflineGameFragment.setCurrentQuestion(JsonMapper.fromJson(InBetWeenOfflineGameFragment.offlinePlay.getQuestion(), ApiQuestion.class));

                            InBetWeenOfflineGameFragment.this
                                    .displayQuestion(getCurrentQuestion(), "Q");



                }
                else
                {
                    showNoQuestionError();
                }

            }
            catch (Exception e)
            {
                AppLog.logException("Velvavel", e);
            }
        }

    }


    public final synchronized void displayOpponentRing(final int sec) {

        // Draws the opponent's time on the right ring: the first sec segments get the filled image
        // and the last 10 − sec the empty one. With sec 4, segments 1 to 4 fill and 10 down to 5
        // clear. A sec above 10 or below 0 runs past an array end and is only logged.
        AppLog.logDebug("Velvavel", "displayOpponenRing start");
        try {
            for (int index = 0; index < sec; index++) {
                rightTimerImages[index].setImageResource(R.drawable.timerwave_right_a);

            }

            final int counter2 = 10 - sec;
            for (int index = 0; index < counter2; index++) {

                reversedRightTimerImages[index].setImageResource(R.drawable.timerwave_right_b);

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "displayOpponenRing stop");
    }

    public final Callback createImageCallback(final int position)
    {
        // Picasso callback for one image option; success and failure are treated alike. Only the
        // callback whose position equals httpOptionCount starts questionTimer, so with images at
        // options 2 and 4 (positions 1 and 2, count 2) only option 4's load starts the clock.
        return new Callback()
        {

            @Override
            public void onError()
            {
                AppLog.logDebug("Velvavel", "Error");
                if (InBetWeenOfflineGameFragment.this.httpOptionCount == position)
                {

                    QuestionTimer questionTimer = getQuestionTimer();
                    questionTimer.start();

                }
            }

            @Override
            public void onSuccess()
            {
                AppLog.logDebug("Velvavel", "Success");
                if (InBetWeenOfflineGameFragment.this.httpOptionCount == position)
                {
                    QuestionTimer questionTimer = getQuestionTimer();
                    questionTimer.start();

                }
            }
        };
    }

    public static QuestionTimer getQuestionTimer()
    {
        return InBetWeenOfflineGameFragment.questionTimer;
    }

    public synchronized void submitResult(final String isAbandoned)
    {
        // Records the flag for the tie rule and starts the upload; the result screen or an error
        // dialog follows from ResultUploadTask.
        AppLog.logDebug("Velvavel", "callResultActivity Start");
        try
        {
            abandonFlag = isAbandoned;
            final ResultUploadTask resultUploadTask = new ResultUploadTask();
            resultUploadTask.execute();
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "callResultActivity Stop");
    }

    public final synchronized void sendAnswerToServer(final String answer)
    {
        // Every answer path ends here. questionTimer is cancelled so answerTime stays at the step
        // reached. After step 6 the answer is scored at once; otherwise it waits three seconds,
        // e.g. an answer at step 4 is sent later still carrying time 4.
        AppLog.logDebug("Velvavel", "sendAnswerToServer start");
        try
        {
            InBetWeenOfflineGameFragment.questionTimer.cancel();
            this.answerLocked.set(true);
            if (this.answerTime > 6L)
            {
                // Packet for offlinePlay: question id, the "choice_N" string or "No Answer", the
                // step as text, and the local key as username.
                final JSONObject answerPacketArray = new JSONObject();
                answerPacketArray.put("QuestionId", this.questionId);
                answerPacketArray.put("Answers", answer);
                answerPacketArray.put("Time", String.valueOf(this.answerTime));
                answerPacketArray.put("username", InBetWeenOfflineGameFragment.userKey);
                AnswerTimeResponse[] score = InBetWeenOfflineGameFragment.offlinePlay
                        .sendOfflineAnswer(answerPacketArray);
                // A null response leaves the round without a score update and without scheduling
                // the next question.
                if (score != null) {
                    updateAnswerAndScore(score);
                }
            }
            else
            {
                // Early answers are sent after a short delay
                this.pendingAnswer = answer;
                this.answerTimer = new AnswerTimer(3000L, 1000L);
                this.answerTimer.start();
            }
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "sendAnswerToServer stop");
    }

    /**
     * Static bridge so QuestionTimer can send the timeout answer through the instance method.
     */
    public static void relayAnswer(InBetWeenOfflineGameFragment fragment, String answer)
    {
        fragment.sendAnswerToServer(answer);
    }

    /**
     * Static setter used by QuestionTimer; returns the value it stored.
     */
    public static long setAnswerTime(InBetWeenOfflineGameFragment fragment, long answerTime)
    {
        fragment.answerTime = answerTime;
        return answerTime;
    }

    /**
     * Uploads the finished game: reads the two saved final results, works out points, winner and
     * levels, and posts one payload; on success moves to ResultFragment, otherwise offers the
     * detail screens.
     */
    public class ResultUploadTask extends AsyncTask<String, String, String>
    {
        public transient ProgressDialog progressDialog;
        @Override
        public String doInBackground(final String... arg0)
        {
            String result = null;
            try
            {
                // Results saved under "result" by finishAbandoned or updateAnswerAndScore; indexes
                // 0 and 1 are read, so at least two entries are expected.
                final FinalResult summery[] = BaseActivity.keyValueStore
                        .getFinalResults("result");
                // is_ab follows the abandoned flag, not the abandonFlag argument of submitResult.
                String isAbandoned = "N";
                if(abandoned.get()){
                    isAbandoned = "Y";
                }
                final JSONObject payLoad = new JSONObject();
                String summary = "N";
                // Timestamp in a fixed English-locale pattern so the text does not vary with the
                // device language.
                final SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd-HH:mm:ss", Locale.ENGLISH);
                final String date = dateFormat.format(new Date());

                String winId;
                String looserId;

                // userPlayer
                String userPlayer[] = summery[0].userName
                        .split("-");

                // opponentPlayer
                String opponentPlayer[] = summery[1].userName
                        .split("-");

                // Points are the sum of four result fields: completion 10, speed 5, win bonus 20
                // and total 40 give 75.
                int userPlayerPoint = summery[0].completionScore
                        + summery[0].speedScore + summery[0].winBounas
                        + summery[0].totalScore;
                int OppPlayerPoint = summery[1].completionScore
                        + summery[1].speedScore + summery[1].winBounas
                        + summery[1].totalScore;

                // The first result belongs to the opponent: swap the players
                if ((InBetWeenOfflineGameFragment.getOpponentKey())
                        .equalsIgnoreCase(summery[0].userName))
                {
                    opponentPlayer = summery[0].userName
                            .split("-");
                    userPlayer = summery[1].userName
                            .split("-");

                    userPlayerPoint = summery[1].completionScore
                            + summery[1].speedScore + summery[1].winBounas
                            + summery[1].totalScore;
                    OppPlayerPoint = summery[0].completionScore
                            + summery[0].speedScore + summery[0].winBounas
                            + summery[0].totalScore;

                }

                // The abandoning player id is always taken from the local key, whichever player's
                // results come first.
                final String list[] = InBetWeenOfflineGameFragment.getUserKey().split(
                        "-");
                // The opponent is the default winner; the user wins only with strictly more
                // points, so equal points without a "Tie" status name the opponent.
                winId = opponentPlayer[0];
                looserId = userPlayer[0];

                if (userPlayerPoint > OppPlayerPoint)
                {
                    winId = userPlayer[0];
                    looserId = opponentPlayer[0];
                }
                // A level id of "0" is replaced by the other player's level so both level fields
                // carry a value.
                if (opponentPlayer[2].equals("0")) {
                    opponentPlayer[2] = userPlayer[2];

                }
                if (userPlayer[2].equals("0")) {
                    userPlayer[2] = opponentPlayer[2];

                }

                // A "Tie" status on either result clears winner and loser to "0"; is_tie is "Y"
                // only when submitResult was called with "N".
                if (summery[0].gameStatus.equals("Tie")
                        || summery[1].gameStatus.equals("Tie"))
                {
                    if (("N").equalsIgnoreCase(abandonFlag))
                    {
                        summary = "Y";
                    }
                    winId = "0";
                    looserId = "0";
                }
                // Name fields split on "-" give player id, goal id and level id, sent as the
                // player id, profile id and level for each side.
                payLoad.put("game_id", summery[0].getGameId());
                payLoad.put("date", date);
                payLoad.put("is_deleted", "Y");
                payLoad.put("player1_id", userPlayer[0]);
                payLoad.put("player1_profile_id",
                        userPlayer[1]);
                payLoad.put("player1_points",
                        userPlayerPoint);
                payLoad.put("player1_level", userPlayer[2]);
                payLoad.put("player2_id", opponentPlayer[0]);
                payLoad.put("player2_profile_id",
                        opponentPlayer[1]);
                payLoad.put("player2_points", OppPlayerPoint);
                payLoad.put("player2_level",
                        opponentPlayer[2]);

                payLoad.put("is_vp", "Y");
                payLoad.put(
                        "is_tie",summary);
                payLoad.put("skill_id",
                        InBetWeenOfflineGameFragment.goal.getSubSkillId());
                payLoad.put("status", "9");
                payLoad.put("winner_player_id", winId);
                payLoad.put("loser_player_id", looserId);
                payLoad.put("is_ab",
                        isAbandoned);
                payLoad.put("abandon_player_id",
                        list[0]);

                result = OfflineGamePlay.uploadDataOnServer(payLoad);

            }
            catch (Exception e)
            {
                AppLog.logException("Velvavel", e);
            }
            return result;
        }

        @Override
        public void onPreExecute() {

            this.progressDialog = ProgressDialog.show(VelvavelDialogFragment.activityRef, "", "", true);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.progressDialog.setContentView(R.layout.dialog_message_connecting);
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result)
        {

            this.progressDialog.dismiss();
            AppLog.logDebug(
                    "Velvavel",
                    "Response:-"
                            + result);

            // Any reply containing "201" counts as success.
            if (result != null && result.contains("201"))
            {
                isDestroyed(InBetWeenOfflineGameFragment.this).set(true);
                isTimersStopped(InBetWeenOfflineGameFragment.this).set(true);
                // The recorded rounds are saved under "summery", which onCreateView reads back to
                // resume, and a boolean preference flags that a result exists.
                BaseActivity.keyValueStore
                        .saveUserQuestions("summery",
                                BaseActivity.userQuestions);

                final SharedPreferences.Editor editor = InBetWeenOfflineGameFragment.preferences
                        .edit();
                editor.putBoolean("velvavel$result", true);
                editor.apply();
                FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                transaction.replace(R.id.container, new ResultFragment());
                transaction.commit();

            }
            else
            {
                    // Failure shows a message whose OK leads to the same detail screen choice as
                    // openResultScreen.
                    if ( !VelvavelDialogFragment.activityRef.isFinishing()) {
                        final ProgressDialog dialog = ProgressDialog.show(
                                VelvavelDialogFragment.activityRef, "", "", true);
                        dialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_message_with_ok);
                        final CirculerTextView tvLoading = (CirculerTextView) dialog
                                .findViewById(R.id.tv_loading);
                        tvLoading
                                .setText(InBetWeenOfflineGameFragment.this.getResources()
                                        .getString(
                                                R.string.sorry_their_is));
                        final Button ok = (Button) dialog
                                .findViewById(R.id.tv_ok);
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {

                                dialog.dismiss();

                                final Bundle args = new Bundle();

                                args.putString(
                                        "goal",
                                        InBetWeenOfflineGameFragment.goal
                                                .getSubSkillId());
                                args.putString("_index", "0");
                                if ("contest"
                                        .equalsIgnoreCase(InBetWeenOfflineGameFragment.goal
                                                .getSubskillType())) {
                                    Fragment contestDetailFragment = new GoalDetailsFragment();
                                    final FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                                    contestDetailFragment.setArguments(args);
                                    transaction.replace(
                                            R.id.container,
                                            contestDetailFragment);
                                    transaction.commit();
                                } else {

                                    Fragment skillDetailFragment = new PerformanceSkillFragment();
                                    final FragmentTransaction transaction = VelvavelDialogFragment.httpClient.beginTransaction();
                                    skillDetailFragment.setArguments(args);
                                    transaction.replace(
                                            R.id.container, skillDetailFragment);
                                    transaction.commit();
                                }

                            }
                        });
                        dialog.show();
                    }
            }
            super.onPostExecute(result);
        }
    }




    /**
     * Five-second pause between rounds: a progress dialog appears on the tick at step 4 and the
     * finish loads the next question or reports there is none.
     */
    public class QuestionDelayTimer extends CountDownTimer
    {

        public transient ProgressDialog progressDialog;

        public QuestionDelayTimer(final long millisInFuture, final long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
            // A plain dialog is created up front so onFinish can always call dismiss, even if no
            // tick opened the real one.
            this.progressDialog = new ProgressDialog(VelvavelDialogFragment.appContext);
        }

        @Override
        public void onFinish()
        {
            AppLog.logDebug("Velvavel", "BEBeforeQuestionCountDownTimer Finish start");
            try
            {
                AppLog.logDebug("Velvavel", "Stop Dialog");
                // The engine returns "No Question" in any letter case when nothing is left; any
                // other reply is parsed as the next question's JSON.
                String getQuestion = offlinePlay.getQuestion();
                if ("No Question".equalsIgnoreCase(getQuestion))
                {
                    this.progressDialog.dismiss();
                    showNoQuestionError();
                }
                else
                {
                    currentQuestion = JsonMapper.fromJson(getQuestion, ApiQuestion.class);
                    this.progressDialog.dismiss();
                    dialogShown.set(true);
                    displayQuestion( currentQuestion, "Q");

                }
            }
            catch (Exception e)
            {
                AppLog.logException("Velvavel", e);
            }
            AppLog.logDebug("Velvavel", "BEBeforeQuestionCountDownTimer Finish stop");
        }

        @Override
        public void onTick(final long millisUntilFinished)
        {
            try
            {
                // Remaining 1500 ms gives 5 − 1 = 4, the tick on which the dialog opens.
                // dialogShown is set true just before the test, so the step value alone decides;
                // it is cleared after opening.
                int seconds = 5 - (int) (millisUntilFinished / 1000);
                dialogShown.set(true);
                if (4 == seconds && dialogShown.get())
                {
                    AppLog.logDebug("Velvavel", "Start Dialog");
                    this.progressDialog = ProgressDialog.show(VelvavelDialogFragment.activityRef,
                            "", "", true);
                    this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    this.progressDialog.setContentView(R.layout.next_question_progress);

                    CirculerTextView mProgressText = (CirculerTextView) this.progressDialog.findViewById(R.id.tv_prog);
                    mProgressText.setText(R.string.next_question);
                    dialogShown.set(false);
                }
            }
            catch (Exception e)
            {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public synchronized void displayQuestion(final ApiQuestion question, final String string)
    {
        // "Q" starts a new question: resets the lock, rings and numbering, shows the question,
        // then reveals options at once when any option is an image URL, or after OptionDelayTimer
        // when all are text. "O" only reveals the options of the given question.
        AppLog.logDebug("Velvavel", "displayQuestion start");
        try
        {
            switch (string) {
                case "Q":



                    // Clearing the lock and selection here is what allows answers for the new
                    // question.
                    this.answerLocked.set(false);
                    this.selectedOption = 0;
                    // Options are hidden until displayOptions shows the layout again.
                    this.linearQuestion.setVisibility(View.GONE);
                    this.watchImage.setImageResource(
                            R.drawable.timer_0);
                    // Both rings return to the empty image before the new countdown.
                    for (int index = 0; index < 10; index++) {
                        InBetWeenOfflineGameFragment.leftTimerImages[index]
                                .setImageResource(R.drawable.timerwave_left_b);
                        InBetWeenOfflineGameFragment.rightTimerImages[index]
                                .setImageResource(R.drawable.timerwave_right_b);
                    }
                    this.questionCount.getAndIncrement();
                    this.txtQuestionNo.setVisibility(View.VISIBLE);
                    this.txtQuestion.setVisibility(View.VISIBLE);

                    String questionText = question.getQuestionWrapper().getQuestion().getQuestionString();
                    this.questionId =question.getQuestionWrapper().getQuestionId();
                    // Numbering continues across sessions: stored count plus the question's own
                    // number.
                    int questionNumber = Integer.parseInt(question.getQuestionWrapper().getQuestionNumber());
                    questionNumber = this.answeredCount + questionNumber;
                    String questionNo = getResources().getString(R.string.q) + questionNumber;
                    this.txtQuestionNo.setText(questionNo);
                    if (questionText.contains("< html>"))
                    {
                        this.webQuestion.setVisibility(View.VISIBLE);
                        this.txtQuestion.setVisibility(View.GONE);
                        // "< " is turned into "<" before loading, so the spaced marker becomes a
                        // real HTML tag; the text is wrapped in a black-text div with an empty
                        // base URL.
                        String text = questionText.replace("< ", "<");
                        this.webQuestion.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + text + " </div>", "text/html", "utf-8", "");

                        this.webQuestion.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        this.webQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    }
                    else
                    {
                        this.webQuestion.setVisibility(View.GONE);
                        this.txtQuestion.setVisibility(View.VISIBLE);
                        this.txtQuestion.setText(Html.fromHtml(questionText));

                    }
                    this.httpOptionCount = 0;
                    Boolean isText = true;
                    for (int i = 0; i < 4; i++)
                    {
                        if ((question.getQuestionWrapper().getQuestion().options[i].getValue()).contains("https://"))
                        {
                            isText = false;
                            this.httpOptionCount++;
                        }
                    }
                    // All-text options appear after the three-second OptionDelayTimer; with
                    // images, displayOptions runs now and the last image callback starts the
                    // countdown.
                    if (isText)
                    {
                        InBetWeenOfflineGameFragment.optionDelayTimer.start();

                    }
                    else
                    {
                        displayOptions( question);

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
     * Static accessors used by the inner timer classes to read and flag this fragment's state.
     */
    public static long getAnswerTime(InBetWeenOfflineGameFragment fragment) {
        return fragment.answerTime;
    }

    public static String getQuestionId2(InBetWeenOfflineGameFragment fragment) {
        return fragment.questionId;
    }

    public static AtomicBoolean isTimersStopped(InBetWeenOfflineGameFragment fragment) {
        return fragment.timersStopped;
    }

    public static AtomicBoolean isAnswerLocked(InBetWeenOfflineGameFragment fragment) {
        return fragment.answerLocked;
    }

    public static AtomicBoolean isGameOver(InBetWeenOfflineGameFragment fragment) {
        return fragment.gameOver;
    }

    public static AtomicBoolean isDialogShown(InBetWeenOfflineGameFragment fragment) {
        return fragment.dialogShown;
    }

    /**
     * Returns the finished flag under the name isDestroyed.
     */
    public static AtomicBoolean isDestroyed(InBetWeenOfflineGameFragment fragment) {
        return fragment.finished;
    }

    /**
     * Three-second pause whose finish either submits the game result, once gameOver is set, or
     * reveals the current question's options.
     */
    public class OptionDelayTimer extends CountDownTimer

    {

        public OptionDelayTimer(final long millisInFuture,
                                final long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            AppLog.logDebug("Velvavel", "BEBeforeOptionCountDownTimer Finish start");
            try
            {
                // gameOver is only set after the last round's results are saved, so this branch
                // runs once at the end of a completed game.
                if (isGameOver(InBetWeenOfflineGameFragment.this).get())
                {
                    submitResult("N");

                }
                else
                {
                    AppLog.logDebug("Velvavel", "display option");
                    displayQuestion(getCurrentQuestion(), "O");

                }
            }
            catch (Exception e)
            {
                AppLog.logException("Velvavel", e);
            }

            AppLog.logDebug("Velvavel", "BEBeforeOptionCountDownTimer Finish stop");
        }

        @Override
        public void onTick(final long millisUntilFinished)
        {

            AppLog.logDebug("Velvavel", "display option tick");
        }

    }

    public static String getUserKey() {
        return InBetWeenOfflineGameFragment.userKey;
    }

    public static String getOpponentKey() {
        return InBetWeenOfflineGameFragment.opponentKey;
    }


    public synchronized void updateAnswerAndScore(final AnswerTimeResponse score[])
    {
        // Applies a scored round: fills both score labels, the opponent ring and option colours,
        // then either schedules the next question or builds final results. Entries whose userName
        // equals userKey are the player's; any other entry is taken as the opponent's.
        AppLog.logDebug("Velvavel", "updateAnswerAndScore start");
        String userGiveAnswer = "No Answer";
        int oppIndex = 0;
        int userScore = 0;
        int oppTime = 0;
        try
        {
            for (int index = 0; index < score.length; index++)
            {
                if (InBetWeenOfflineGameFragment.userKey.equals(score[index].userName)) {
                    userScore = score[index].ponits;
                    InBetWeenOfflineGameFragment.this.localScoreText.setText(String.valueOf(userScore));
                    userGiveAnswer = score[index].userAnswer;
                } else {
                    InBetWeenOfflineGameFragment.this.opponentScoreText.setText(String.valueOf(score[index].ponits));
                    // Opponent time is parsed from text and drives displayOpponentRing.
                    oppTime = Integer.parseInt(score[index].time);
                    displayOpponentRing(oppTime);
                    oppIndex = index;
                }
                // Option colours are set once, after the last entry, using the opponent's answer,
                // correct answer and points.
                if (index == (score.length - 1)) {
                    changeOptionBackground(userGiveAnswer, score[oppIndex].userAnswer, score[oppIndex].correctAnswer, userScore, score[oppIndex].ponits, oppTime);
                }
            }
            // Example: with questionsLeft 7, after the seventh displayed question the count is 7,
            // so the final-results branch runs.
            if (InBetWeenOfflineGameFragment.this.questionCount.get() < InBetWeenOfflineGameFragment.this.questionsLeft)
            {
                hideExitDialog();
                InBetWeenOfflineGameFragment.questionDelayTimer.start();
            }
            else
            {
                FinalResult finalResults[] = InBetWeenOfflineGameFragment.offlinePlay.finalResponse(GameStatus.GAME_OVER, InBetWeenOfflineGameFragment.userKey);
                // An abandoned game submits straight away with "Y"; otherwise the results, when
                // not null, are saved, gameOver is set, and OptionDelayTimer submits after three
                // seconds.
                if (InBetWeenOfflineGameFragment.this.abandoned.get()) {
                    BaseActivity.keyValueStore.saveFinalResults("result", finalResults);
                    submitResult("Y");
                } else {
                    if (finalResults != null) {
                        BaseActivity.keyValueStore.saveFinalResults("result", finalResults);
                        InBetWeenOfflineGameFragment.this.gameOver.set(true);
                        InBetWeenOfflineGameFragment.optionDelayTimer.start();
                    }
                }
            }
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }
        AppLog.logDebug("Velvavel", "updateAnswerAndScore stop");

    }
    public final synchronized void changeOptionBackground(final String userAnswer, final String otherPlayerAnswer,
                                             final String correctAnswer, final int userScore,
                               final int opponentScore, final int opponentTime)
    {
        // Colours the options and records the round. Margins reset first; the opponent's choice
        // turns orange, then the correct one green, so an opponent's correct answer ends up green.
        AppLog.logDebug("Velvavel", "changeOptionBackGround Start");
        try
        {
            resetOptionMargin(InBetWeenOfflineGameFragment.this.rlOption1);
            resetOptionMargin(InBetWeenOfflineGameFragment.this.rlOption2);
            resetOptionMargin(InBetWeenOfflineGameFragment.this.rlOption3);
            resetOptionMargin(InBetWeenOfflineGameFragment.this.rlOption4);

            int opponentPress = 0;
            // Answers look like "choice_N": "choice_3" splits to 3 and marks index 2.
            if (!"No Answer".equals(otherPlayerAnswer) && (otherPlayerAnswer != null))
            {
                opponentPress = Integer.parseInt((otherPlayerAnswer.split("_"))[1]);
                InBetWeenOfflineGameFragment.this.optionImages[opponentPress - 1].setBackgroundResource(R.drawable.shape_orange_option);
                InBetWeenOfflineGameFragment.this.optionTexts[opponentPress - 1].setBackgroundResource(R.drawable.shape_orange_option);
                InBetWeenOfflineGameFragment.this.optionTexts[opponentPress - 1].setTextColor(Color.WHITE);
            }

            // The correct answer is parsed the same way and is expected in that form.
            int correctPress = Integer.parseInt((correctAnswer.split("_"))[1]);
            InBetWeenOfflineGameFragment.this.optionImages[correctPress - 1].setBackgroundResource(R.drawable.shape_green_option);
            InBetWeenOfflineGameFragment.this.optionTexts[correctPress - 1].setBackgroundResource(R.drawable.shape_green_option);

            InBetWeenOfflineGameFragment.this.optionTexts[correctPress - 1].setTextColor(Color.WHITE);

            ArrayList<UserOption> userOptions = new ArrayList<UserOption>();

            // Flags are applied in order and later ones win: correct answer over the user's
            // answer, over the opponent's, over "No Answer".
            for (int index = 0; index < 4; index++)

            {
                UserOption userOption = newUserOption();
                userOption.setFlag("No Answer");
                if (opponentPress > 0)
                {
                    if (opponentPress - 1 == index)
                    {
                        userOption.setFlag("Opp Answer");
                    }
                }

                if (InBetWeenOfflineGameFragment.this.selectedOption > 0)
                {
                    if (InBetWeenOfflineGameFragment.this.selectedOption - 1 == index)
                    {
                        userOption.setFlag("User Answer");
                    }
                }
                if (correctPress > 0)
                {
                    if (correctPress - 1 == index)
                    {
                        userOption.setFlag("Correct Answer");
                    }
                }
                // Sequence and value of each option are copied from the current question so the
                // round can be shown again later.
                userOption.setSeq(currentQuestion.getQuestionWrapper()
                        .getQuestion().options[index].getSeq());
                userOption.setValue(currentQuestion.getQuestionWrapper()
                        .getQuestion().options[index].getValue());
                userOptions.add(userOption);
            }
            // The recorded question number continues from the stored count, matching the number on
            // screen.
            int qCount = Integer.parseInt(currentQuestion
                    .getQuestionWrapper().getQuestionNumber());
            qCount = this.answeredCount + qCount;

            UserQuestionVO userQuestion = new UserQuestionVO();
            userQuestion.setQuestion(currentQuestion.getQuestionWrapper()
                   .getQuestion().getQuestionString());
            userQuestion.setQuestionId(currentQuestion
                    .getQuestionWrapper().getQuestionId());
            userQuestion.setQuestionNo(String.valueOf(qCount));
            userQuestion.setPlayer1Score(userScore);
            userQuestion.setPlayer2Score(opponentScore);
            // answerTime is stored as the player's time, 10 when time ran out.
            userQuestion.setPlayer1Time(Integer.parseInt(String
                    .valueOf(this.answerTime)));
            userQuestion.setPlayer2Time(opponentTime);
            userQuestion.setOptions(userOptions);
            userQuestion.setPlayerCLevel(goal
                    .getcLevel().toLowerCase(Locale.getDefault()));
            userQuestion.setPlayerCSubLevel(goal
                    .getcSubLevel().toLowerCase(Locale.getDefault()));

            userQuestion.setGoalId(goal.getSubSkillId());

            // A null or "No Answer" user answer is flagged as unanswered; otherwise it is compared
            // with the correct answer ignoring case.
            if ("No Answer".equals(userAnswer) || (userAnswer == null))
            {
                userQuestion
                        .setAnswerFlag("No Answer");
            }
            else
            {
                if (correctAnswer.equalsIgnoreCase(userAnswer))
                {
                    userQuestion
                            .setAnswerFlag("Correct Answer");
                }
                else
                {
                    userQuestion
                            .setAnswerFlag("Wrong Answer");
                }
            }

            // Appended to the shared list that ResultUploadTask saves on success and onCreateView
            // restores on resume.
            BaseActivity.userQuestions.add(userQuestion);
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }

        AppLog.logDebug("Velvavel", "changeOptionBackGround Stop");
    }


    // reset option margin
    public final void resetOptionMargin(final LinearLayout button)
    {
        // Restores the 8-pixel margins that setOptionMargin narrows to 5 on the chosen row.
        try
        {
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button
                    .getLayoutParams();
            lp.setMargins(8, 8, 8, 8);
            button.setLayoutParams(lp);
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Shows the four options of a question, each as a web view, a loaded image or text, and starts
     * questionTimer once the options are ready.
     */
    public void displayOptions(final ApiQuestion question) {
        AppLog.logDebug("Velvavel", "displayOption stop");
        // imageOptionCount restarts at 0 for each question; imagePosition numbers only the image
        // options for their load callbacks.
        this.imageOptionCount = 0;
        int imagePosition = 0;
        try {

            this.linearQuestion.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                // An option containing "< html>" is rendered like an HTML question, with the
                // marker repaired and a white background.
                if (question.getQuestionWrapper().getQuestion().options[i].getValue().contains("< html>")) {

                    String optionString = question.getQuestionWrapper().getQuestion().options[i].getValue();
                    this.optionWebViews[i].setVisibility(View.VISIBLE);
                    this.optionTexts[i].setVisibility(View.GONE);
                    this.optionImages[i].setVisibility(View.GONE);

                    String text = optionString.replace("< ", "<");
                    this.optionWebViews[i].setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.optionWebViews[i].getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    this.optionWebViews[i].loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + text + " </div>", "text/html", "utf-8", "");
                    this.optionWebViews[i].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                    // Touch listeners are attached to all four web views; each forwards to the
                    // matching pressOption method and returns false so the web view still receives
                    // the touch.
                    this.optionWebViews[0].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            InBetWeenOfflineGameFragment.touchOption1(InBetWeenOfflineGameFragment.this);
                            return false;
                        }
                    });
                    this.optionWebViews[1].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            InBetWeenOfflineGameFragment.touchOption2(InBetWeenOfflineGameFragment.this);
                            return false;
                        }
                    });
                    this.optionWebViews[2].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            InBetWeenOfflineGameFragment.touchOption3(InBetWeenOfflineGameFragment.this);
                            return false;
                        }
                    });
                    this.optionWebViews[3].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            InBetWeenOfflineGameFragment.touchOption4(InBetWeenOfflineGameFragment.this);
                            return false;
                        }
                    });
                    // HTML options start the countdown right away, without waiting for any image.
                    InBetWeenOfflineGameFragment.questionTimer.start();
                } else if (question.getQuestionWrapper().getQuestion().options[i].getValue().contains("https://")) {

                    this.optionTexts[i].setVisibility(View.GONE);
                    this.optionImages[i].setVisibility(View.VISIBLE);
                    this.optionWebViews[i].setVisibility(View.GONE);
                    this.optionImages[i].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    this.optionImages[i].setClickable(true);
                    // imageOptionCount is a running count over both image and text options. Each
                    // image load receives its position among the image options, and the callback
                    // whose position equals httpOptionCount starts the question timer.
                    this.imageOptionCount++;
                    Picasso.with(VelvavelDialogFragment.appContext)
                            .load(question.getQuestionWrapper()
                                    .getQuestion().options[i].getValue())
                            .into(this.optionImages[i],
                                    this.createImageCallback(++imagePosition));

                } else {
                    // A text option counts toward imageOptionCount and gets black text on the
                    // bordered shape.
                    this.imageOptionCount++;
                    this.optionTexts[i].setVisibility(View.VISIBLE);
                    this.optionTexts[i].setClickable(true);
                    this.optionTexts[i].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    this.optionTexts[i].setTextColor(Color.BLACK);
                    this.optionImages[i].setVisibility(View.GONE);
                    this.optionWebViews[i].setVisibility(View.GONE);
                    this.optionTexts[i].setText(Html.fromHtml(question.getQuestionWrapper().getQuestion().options[i].getValue()));

                    // The countdown is started from a text option once the running count reaches
                    // 3; with four text options that first happens at the third option.
                    if (imageOptionCount >= 3) {
                        InBetWeenOfflineGameFragment.questionTimer.start();
                    }

                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);

        }
        AppLog.logDebug("Velvavel", "displayOption stop");

    }

    // Delay timer before sending the answer

    public class AnswerTimer extends CountDownTimer {
        /**
         * Constructed in sendAnswerToServer with 3000 ms and 1000 ms; only onFinish does anything.
         */
        public AnswerTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Builds the same packet as the immediate path in sendAnswerToServer, using
            // pendingAnswer and the answerTime fixed at the early step, then applies the score the
            // same way.
            try {
                JSONObject answerPacketArray = new JSONObject();

                answerPacketArray.put("QuestionId", getQuestionId2(InBetWeenOfflineGameFragment.this));
                answerPacketArray.put("Answers", InBetWeenOfflineGameFragment.this.pendingAnswer);
                answerPacketArray
                        .put("Time",
                                String.valueOf(
                                        getAnswerTime(InBetWeenOfflineGameFragment.this)));
                answerPacketArray.put("username", getUserKey());

                AppLog.logDebug("Velvavel", "User give question answerPacketArray:" + answerPacketArray.toString());
                AnswerTimeResponse[] score = offlinePlay
                        .sendOfflineAnswer( answerPacketArray);

                if (score != null) {
                    updateAnswerAndScore(score);
                }
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }

        @Override
        public void onTick(final long millisUntilFinished) {

        }

    }

    /**
     * Static bridges from the web view touch listeners to pressOption1 to pressOption4 on the
     * given fragment.
     */
    public static void touchOption3(InBetWeenOfflineGameFragment fragment)
    {
        fragment.pressOption3();
    }

    public static void touchOption1(InBetWeenOfflineGameFragment fragment)
    {
        fragment.pressOption1();
    }

    public static void touchOption4(InBetWeenOfflineGameFragment fragment)
    {
        fragment.pressOption4();
    }

    public final void setOptionMargin(final LinearLayout button)
    {
        try
        {
            // Narrows the chosen row's margins to 5 pixels, against 8 when reset; the cast expects
            // the row's layout params to be LinearLayout ones.
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
            lp.setMargins(5, 5, 5, 5);
            button.setLayoutParams(lp);
        }
        catch (Exception e)
        {
            AppLog.logException("Velvavel", e);
        }

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The context is stored statically for resource lookups, Picasso and dialogs elsewhere in
        // the game.
        VelvavelDialogFragment.appContext = context;
    }

    public static void touchOption2(InBetWeenOfflineGameFragment fragment)
    {
        fragment.pressOption2();
    }

    @Override
    public  View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Builds the game screen and all session state. Order matters: views are bound, shared
        // statics set, the tick parsed, timers created, and goal and opponent loaded before
        // initDisplay; stored rounds are restored before the start task runs.
        View view = null;
        try
        {
            view = inflater.inflate (R.layout.fragment_game, container, false);
            ButterKnife.bind(this, view);
            VelvavelDialogFragment.activityRef = (VelvavelActivity) getActivity();
            // The activity's fragment manager is kept statically and used for every later screen
            // change.
            VelvavelDialogFragment.httpClient = getActivity().getSupportFragmentManager();
            VelvavelDialogFragment.activityRef.rlHeader.setVisibility(View.GONE);
            VelvavelActivity.currentFragment = this;
            VelvavelDialogFragment.activityRef.setDrawerLocked(false);
            this.localScoreText = (CirculerTextView) view.findViewById(R.id.tv_local_score);
            this.opponentScoreText = (CirculerTextView) view.findViewById(R.id.tv_opponent_score);
            goal = BaseActivity.application.getGoal();
            this.selectedOption = 0;

            // tickMillis is 1000 unless the goal has a non-empty tick that parses as an integer; a
            // parse error falls back to 1000.
            this.tickMillis = 1000;
            try
            {
                if ((goal.getTick() != null) && !("").equalsIgnoreCase(goal.getTick()))
                {
                    this.tickMillis = Integer.parseInt(goal.getTick());

                }
            }
            catch (Exception e)
            {
                this.tickMillis = 1000;
            }

            // Default 1000 gives tickSeconds 10; 2000 gives 20.
            this.tickSeconds = this.tickMillis / 100;
            preferences = VelvavelDialogFragment.activityRef.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);
            BaseActivity.keyValueStore = AppDatabase.getInstance(VelvavelDialogFragment.appContext);
            // A fresh round list for this fragment, refilled below from stored rounds when
            // resuming.
            BaseActivity.userQuestions = new ArrayList<UserQuestionVO>();
            InBetWeenOfflineGameFragment.opponent = BaseActivity.keyValueStore.getOpponent("opponent");
            // Timers are created before initDisplay and the start task, since later rounds start
            // and cancel these same objects.
            InBetWeenOfflineGameFragment.optionDelayTimer = new OptionDelayTimer(3000L, 1000L);
            InBetWeenOfflineGameFragment.questionDelayTimer = new QuestionDelayTimer(5000L, 1000L);
            // Ten intervals of tickMillis: 10000 ms in 1000 ms steps by default.
            InBetWeenOfflineGameFragment.questionTimer =  new QuestionTimer(this.tickMillis * 10L,
                    this.tickMillis);
                // Contest goals hide both level badges; both kinds colour the skill label with the
                // goal's colour.
                if ((goal.getSubskillType() != null) && "contest".equalsIgnoreCase(goal.getSubskillType())) {

                    this.playerSkill.setBackgroundColor(Color.parseColor(goal.getColor()));
                    this.userBadge.setVisibility(View.GONE);
                    this.oppBadge.setVisibility(View.GONE);
                } else {
                    this.playerSkill.setBackgroundColor(Color
                            .parseColor(goal.getColor()));
                }
                this.playerSkill.setText(goal.getSubSkill());
                this.initDisplay();

                final UserQuestionVO userQuestion[] = BaseActivity.keyValueStore
                        .getUserQuestions("summery");

                InBetWeenOfflineGameFragment.offlinePlay = new OfflineGamePlay();
                final Data data = new Data();
                data.setMaxGame(goal.subskillMaxGame);
                data.setCorrectSnswerScore(goal.subskillCorrectAnsScore);
                data.setSpeedBonus(goal.subskillSpeedBonus);
                data.setFinishBonus(goal.subskillFinishBonus);
                data.setWinningBonus(goal.subskillWinningBonus);
                data.setTick(goal.tick);
                data.setDifficultyLvl(goal.difficultyLvl);

                // Stored rounds set the numbering offset and reduce questionsLeft, and the engine
                // is told only the remaining count.
                this.answeredCount = userQuestion.length;
                this.questionsLeft = Integer.parseInt(goal.quesPerGame) - (userQuestion.length);

                AppLog.logDebug("Velvavel", "question count" + questionsLeft);

                data.setQuesPerGame(String.valueOf(this.questionsLeft));
                data.setSkillId(goal.subSkillId);
                data.setSkillName(goal.subSkill);

                // Level id must parse as an integer; a failure here is caught by the outer handler
                // and skips the rest of setup.
                data.setLevel(Integer.parseInt(goal.cLevelId));
                InBetWeenOfflineGameFragment.userPlayerKey = VelvavelDialogFragment.activityRef.playerInfo.getPlayerId();
                // Stored questions and scores are restored only when at least one stored question
                // exists. The scores come from the last stored record.
                if (userQuestion.length > 0) {
                    for (int i = 0; i < userQuestion.length; i++) {
                        UserQuestionVO savedQuestion = userQuestion[i];
                        BaseActivity.userQuestions.add(savedQuestion);
                    }

                    // The last stored round holds the running totals for both players.
                    this.localScore = userQuestion[this.answeredCount-1].getPlayer1Score();
                    this.opponentScore = userQuestion[this.answeredCount-1].getPlayer2Score();
                    this.localScoreText.setText(String.valueOf(this.localScore));
                    this.opponentScoreText.setText(String.valueOf(this.opponentScore));
                }
                // The first question appears only after this background start finishes.
                StartGameTask startGameTask = new StartGameTask(data);
                startGameTask.execute();

                BaseActivity.application.setTag("");
                // Keys are rebuilt here so both are set before StartGameTask's onPostExecute uses
                // them.
                userKey = VelvavelDialogFragment.activityRef.playerInfo.getPlayerId() +
                        "-" + goal.getGoalId() + "-" + goal.getcLevelId();
                opponentKey = opponent.getPlayerId() + "-" + opponent.getGoalId() + "-" +opponent.getcLevelId();

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        return view;
    }

    /**
     * Loads the profile image into a circle when the activity has a non-empty URL, keeping
     * initials visible until it loads and on failure; with an empty URL nothing changes.
     */
    public final void loadUserImage(final ImageView imageView, final CirculerTextView textView) {
        try {
            BaseActivity.lastUrl =VelvavelDialogFragment.activityRef.getProfileImageUrl();
            if (!BaseActivity.lastUrl.equalsIgnoreCase("")) {
                textView.setVisibility(View.VISIBLE);

                    Picasso picasso = Picasso.with(VelvavelDialogFragment.appContext);
                    picasso.load(VelvavelDialogFragment.activityRef.getProfileImageUrl())
                            .placeholder(R.drawable.circle_username_white)
                            .transform(new CircleTransformation())
                            .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            textView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            imageView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                        }
                    });

            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }
}
