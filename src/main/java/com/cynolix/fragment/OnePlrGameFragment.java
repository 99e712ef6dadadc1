/*
 * Runs a timed quiz round against one opponent over a WarpClient session: it shows each question,
 * then its options, collects one answer, and records the outcome of each question.
 * WarpGameNotifyListener posts messages to handler, and handlerCallback branches on msg.what: a
 * question message starts questionTimer, answer responses update the score and option colours,
 * final results lead to the summary page, and error codes lead to other fragments. Three
 * CountDownTimers run in a chain. questionTimer shows a waiting dialog and then calls
 * displayQuestion with "Q", which either starts optionTimer or shows the options at once.
 * optionTimer ends in displayQuestion with "O", and showing the options starts answerTimer, whose
 * finish sends "No Answer" if no answer was given. The AtomicBoolean flags are shared between the
 * timers, the handler and the taps, and the client, timers, listeners and current question are
 * static fields read through static getters.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.survey.VelvavelDialogFragment;
import app.database.AppDatabase;
import app.util.AppPaths;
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

import static app.base.BaseActivity.application;
import static app.base.BaseActivity.keyValueStore;
import static app.base.BaseActivity.messages;
import static app.base.BaseActivity.userQuestions;
import static app.util.AppLog.logDebug;
import static app.util.AppLog.logException;

public class OnePlrGameFragment extends VelvavelDialogFragment {

    /**
     * Seconds shown on tvTime at the start of each question, set in onCreateView to tickMillis /
     * 100 with integer division: a tick of 1000 gives 10, and a tick of 150 gives 1.
     */
    public transient int timeLimit;
    /**
     * Interval of answerTimer in milliseconds, taken from goal.getTick(); it stays 100 when the
     * tick is null or empty and falls back to 100 when it does not parse. answerTimer always runs
     * ten of these intervals.
     */
    public transient int tickMillis;
    public transient int imageOptionCount;
    /**
     * Copied from the current question in displayQuestion("Q") and sent as "QuestionId" by
     * sendAnswer.
     */
    public transient String questionId;
    /**
     * Progress value written by each answerTimer tick and forced to 10 when the timer finishes
     * unanswered; sendAnswer sends it as "Time" and uses it to compute the listener's timer, and
     * highlightOptions stores it as the player's time.
     */
    public transient long answerTime;
    /**
     * Counts image and text options in displayOptions; a text option that brings the count to 3 or
     * more starts answerTimer.
     */
    public transient int optionLoadCount;

    /**
     * Read from application in onCreateView and again in showResultPage; supplies the tick, the
     * skill colour and label, and the ids and levels stored with each answered question.
     */
    public transient Goal goal;

    /**
     * 1-based index of the option the user picked, or 0 when none was picked; highlightOptions
     * uses it to flag the "User Answer" option.
     */
    public transient int selectedOption;
    /**
     * Filled by initOptionViews in option order, so index i always holds the view for option i +
     * 1.
     */
    public transient ImageView[] optionImages;
    public transient CirculerTextView[] optionButtons;
    public transient WebView[] optionWebViews;
    public transient Typeface digitTypeface;
    /**
     * Holds the exit confirmation dialog. hideProgressDialog dismisses only this field, and it
     * does so whenever the handler receives a message.
     */
    public transient ProgressDialog progressDialog;

    public static AppPaths tracker;
    /**
     * Built in initDisplay as playerId-goalId-cLevelId, for example "p1-g2-3". It is sent with
     * every answer and matched against AnswerTimeResponse.userName to tell the user's entry from
     * the opponent's.
     */
    public static String username;
    /**
     * Replaced by each question message (1009). The timers read it when they display the question
     * and its options, and highlightOptions reads the option values from it.
     */
    public static ApiQuestion currentQuestion;
    /**
     * Loaded from keyValueStore under "opponent" in onCreateView; its level strings decide how
     * message 2020 is handled.
     */
    public static OpponentVO opponent;
    /**
     * Static, so the client, listeners and timers are shared by every instance of this fragment;
     * they are created in onCreateView and torn down in onDestroy, showResultPage or
     * showSummaryPage.
     */
    public static WarpClient warpClient;
    public static AnswerCountDownTimer answerTimer;
    public static OptionCountDownTimer optionTimer;
    public static WarpUpdateRequestListener updateRequestListener;
    public static WarpGameNotifyListener gameNotifyListener;
    public static QuestionCountDownTimer questionTimer;
    public static SharedPreferences preferences;

    public final transient AtomicInteger questionCounter = new AtomicInteger(0); // Counter to track number of questions asked to a user
    /**
     * While true, the next question message (1009) starts questionTimer and clears this flag.
     * sendAnswer sets it back to true, so each answer lets the following question start the next
     * cycle, and repeated question messages before an answer do not restart the timer.
     */
    public final transient AtomicBoolean awaitingFirstQuestion = new AtomicBoolean(true); // Flag to control when to trigger question start
    /**
     * While true, the next questionTimer tick shows the "get ready" dialog and clears this flag,
     * so later questions show the "next question" dialog instead. Exit, destroy, the result page
     * and the summary page set it back to true.
     */
    public final transient AtomicBoolean dialogPending = new AtomicBoolean(true); // Flag to control when to trigger question dialog start
    /**
     * Set only when final results arrive during play; optionTimer's finish then opens the summary
     * instead of showing options.
     */
    public final transient AtomicBoolean resultReceived = new AtomicBoolean(false); // Flag to control when to trigger result
    /**
     * Set when the user confirms leaving while online. After that, final results go straight to
     * the summary page and the back key no longer opens the exit dialog.
     */
    public final transient AtomicBoolean gameEnded = new AtomicBoolean(false); //Flag to control the end of the game exactly
    /**
     * Set by the first selection or by sendAnswer, and cleared in displayQuestion("Q"). Every tap
     * handler and the timeout path check it first, so each question sends at most one answer from
     * them.
     */
    public final transient AtomicBoolean answerSubmitted = new AtomicBoolean(false); // Flag to control if we need to submit the answer or not
    /**
     * Gate for the "next question" dialog. questionTimer's finish sets it to true, and it is
     * cleared once a dialog is shown, so each question cycle shows that dialog at most once.
     */
    public final transient AtomicBoolean questionShown = new AtomicBoolean(false); // Flag to control when to show the question dialog

    /**
     * Views bound by ButterKnife.bind in onCreateView; they stay null until that call.
     */
    @BindView(R.id.img_option_1) public transient ImageView imgOption1;
    @BindView(R.id.img_option_2) public transient ImageView imgOption2;
    @BindView(R.id.img_option_3) public transient ImageView imgOption3;
    @BindView(R.id.img_option_4) public transient ImageView imgOption4;
    /**
     * Container layouts of the four options. Their margins drop to 5 when an option is chosen and
     * return to 12 when the outcome is shown.
     */
    @BindView(R.id.rl_option_1) public transient LinearLayout rlOption1;
    @BindView(R.id.rl_option_2) public transient LinearLayout rlOption2;
    @BindView(R.id.rl_option_3) public transient LinearLayout rlOption3;
    @BindView(R.id.rl_option_4) public transient LinearLayout rlOption4;

    @BindView(R.id.btn_option_1) public transient CirculerTextView btnOption1;
    @BindView(R.id.btn_option_2) public transient CirculerTextView btnOption2;
    @BindView(R.id.btn_option_3) public transient CirculerTextView btnOption3;
    @BindView(R.id.btn_option_4) public transient CirculerTextView btnOption4;
    @BindView(R.id.web_question) public transient WebView webQuestion;
    @BindView(R.id.web_option1) public transient WebView webOption1;
    @BindView(R.id.web_option2) public transient WebView webOption2;
    @BindView(R.id.web_option3) public transient WebView webOption3;
    @BindView(R.id.web_option4) public transient WebView webOption4;
    @BindView(R.id.li_question_layout) public transient LinearLayout linearQuestion;
    @BindView(R.id.tv_question) public transient CirculerTextView txtQuestion;
    @BindView(R.id.tv_time) public transient CirculerTextView tvTime;
    @BindView(R.id.tv_score) public transient CirculerTextView tvScore;
    @BindView(R.id.tv_player_skill) public transient CirculerTextView playerSkill;

    // Handles the messages sent by the game listener
    public transient Handler.Callback handlerCallback = new Handler.Callback() {
        // Every message first dismisses the exit dialog if it is open, then is handled by its what
        // code. The Handler is built without an explicit Looper, so it uses the looper of the
        // thread that creates the fragment.
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                // Answer responses for the question just played; a null array is ignored.
                case 1010:
                    AnswerTimeResponse[] answerTimeResponse = (AnswerTimeResponse[]) msg.obj;
                    if (answerTimeResponse != null) updateAnswerAndScore(answerTimeResponse);
                    break;
                // The new question is stored every time, but questionTimer starts only when
                // awaitingFirstQuestion is true, that is, for the first question or right after an
                // answer was sent.
                case 1009:
                    setCurrentQuestion((ApiQuestion) msg.obj);
                    if (getCurrentQuestion() != null) {
                        if (getAwaitingFirstQuestion(OnePlrGameFragment.this).get()) {
                            getAwaitingFirstQuestion(OnePlrGameFragment.this).set(false);
                            getQuestionTimer().start();
                        }
                    }
                    break;
                // Connection error: shows INTERNET_ERROR and leaves for the result page.
                case 2021:
                    showMessageDialog(messages.getString("INTERNET_ERROR"), "Velvavel", activityRef);
                    showResultPage();
                    break;
                // No question available: shows a dialog whose OK button leads to the result page.
                case 1111:
                    showNoQuestionError();
                    break;
                // When both opponent level strings are longer than one character, the game error
                // is shown and the result page opens; otherwise the answers so far are saved under
                // "summery" and the offline in-between fragment replaces this one.
                case 2020:
                    if (getOpponent().getcLevel().length() > 1 && getOpponent().getcSubLevel().length() > 1) {
                        showMessageDialog(messages.getString("GAME_ERROR"), "Velvavel", activityRef);
                        showResultPage();
                    } else {
                        keyValueStore.saveUserQuestions("summery", userQuestions);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, new InBetWeenOfflineGameFragment());
                        transaction.commit();
                    }
                    break;
                // Final results for the game go to handleFinalResults, which handles a null array
                // itself.
                case 1011:
                    FinalResult[] finalResult = (FinalResult[]) msg.obj;
                    handleFinalResults(finalResult);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    };

    public transient Handler handler = new Handler(handlerCallback);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_oneplr_game, container, false);
            ButterKnife.bind(this, view);
            activityRef = (VelvavelActivity) getActivity();
            fragmentManager = getActivity().getSupportFragmentManager();
            activityRef.rlHeader.setVisibility(View.GONE);
            // Marks this fragment as the activity's current fragment.
            VelvavelActivity.currentFragment = this;
            activityRef.setDrawerLocked(false);
            goal = application.getGoal();
            // Loads the digital-style font from the app assets for the countdown text.
            digitTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DS-DIGIB.TTF");
            tvTime.setTypeface(digitTypeface);
            selectedOption = 0;
            tickMillis = 100;
            // Example: a tick of "1000" gives tickMillis 1000; a tick of "abc" throws
            // NumberFormatException and leaves 100.
            try {
                if (goal.getTick() != null && !"".equalsIgnoreCase(goal.getTick())) {
                    tickMillis = Integer.parseInt(goal.getTick());
                }
            } catch (Exception e) {
                tickMillis = 100;
            }

            timeLimit = tickMillis / 100;

            preferences = activityRef.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);
            // Starts an empty list of answered questions for this game in the shared static field;
            // highlightOptions appends one entry per question.
            userQuestions = new ArrayList<>();
            keyValueStore = AppDatabase.getInstance(appContext);
            opponent = keyValueStore.getOpponent("opponent");

            // Ten answer ticks plus four seconds, for example 10 * 1000 + 4000 = 14000 ms, handed
            // to the listener along with tickMillis + 2.
            long gameTimerTime = 10L * tickMillis + 4000L;
            gameNotifyListener = new WarpGameNotifyListener(handler, activityRef, gameTimerTime, tickMillis + 2);
            updateRequestListener = new WarpUpdateRequestListener();
            // optionTimer waits 3 s and questionTimer 5 s, both ticking each second; answerTimer
            // runs ten ticks, for example 10000 ms at 1000 ms per tick.
            optionTimer = new OptionCountDownTimer(3000L, 1000L);
            questionTimer = new QuestionCountDownTimer(5000L, 1000L);
            answerTimer = new AnswerCountDownTimer(10L * tickMillis, tickMillis);
            if (goal.getSubskillType() != null && "contest".equalsIgnoreCase(goal.getSubskillType())) {
                playerSkill.setBackgroundColor(Color.parseColor(goal.getColor()));
            } else {
                playerSkill.setBackgroundColor(Color.parseColor(goal.getColor()));
            }
            playerSkill.setText(goal.getSubSkill());
            // startWarpGame runs before initDisplay, so the listeners are registered and "Start
            // Game" is sent before username and the option arrays are set.
            startWarpGame();
            initDisplay();
            application.setTag("");
        } catch (Exception e) {
            logException("Velvavel", e);
        }
        return view;
    }

    @OnClick({R.id.btn_option_1, R.id.btn_option_2, R.id.btn_option_3, R.id.btn_option_4, R.id.img_option_1, R.id.img_option_2, R.id.img_option_3, R.id.img_option_4})
    public void onClick(View v) {
        logDebug("Velvavel","onClick start");
        try {
            if (!answerSubmitted.get()) {
                answerSubmitted.set(true);
                // Cleared before the switch; each matched case then sets its own index.
                selectedOption = 0;
                switch (v.getId()) {
                    case R.id.btn_option_1:
                        logDebug("Velvavel","Press option1");
                        reduceLayoutMargin(rlOption1);
                        btnOption1.setBackgroundResource(R.drawable.shape_orange_option);
                        btnOption1.setTextColor(Color.BLACK);
                        selectedOption = 1;
                        sendAnswer("choice_1");
                        break;
                    case R.id.btn_option_2:
                        logDebug("Velvavel","Press option2");
                        reduceLayoutMargin(rlOption2);
                        btnOption2.setBackgroundResource(R.drawable.shape_orange_option);
                        btnOption2.setTextColor(Color.BLACK);
                        selectedOption = 2;
                        sendAnswer("choice_2");
                        break;
                    case R.id.btn_option_3:
                        logDebug("Velvavel","Press option3");
                        reduceLayoutMargin(rlOption3);
                        btnOption3.setBackgroundResource(R.drawable.shape_orange_option);
                        btnOption3.setTextColor(Color.BLACK);
                        selectedOption = 3;
                        sendAnswer("choice_3");
                        break;
                    case R.id.btn_option_4:
                        logDebug("Velvavel","Press option4");
                        reduceLayoutMargin(rlOption4);
                        btnOption4.setBackgroundResource(R.drawable.shape_orange_option);
                        btnOption4.setTextColor(Color.BLACK);
                        selectedOption = 4;
                        sendAnswer("choice_4");
                        break;
                    case R.id.img_option_1:
                        logDebug("Velvavel","Press option1");
                        reduceLayoutMargin(rlOption1);
                        imgOption1.setBackgroundResource(R.drawable.shape_orange_option);
                        selectedOption = 1;
                        sendAnswer("choice_1");
                        break;
                    case R.id.img_option_2:
                        logDebug("Velvavel","Press option2");
                        reduceLayoutMargin(rlOption2);
                        imgOption2.setBackgroundResource(R.drawable.shape_orange_option);
                        selectedOption = 2;
                        sendAnswer("choice_2");
                        break;
                    case R.id.img_option_3:
                        logDebug("Velvavel","Press option3");
                        reduceLayoutMargin(rlOption3);
                        imgOption3.setBackgroundResource(R.drawable.shape_orange_option);
                        selectedOption = 3;
                        sendAnswer("choice_3");
                        break;
                    case R.id.img_option_4:
                        logDebug("Velvavel","Press option4");
                        reduceLayoutMargin(rlOption4);
                        imgOption4.setBackgroundResource(R.drawable.shape_orange_option);
                        selectedOption = 4;
                        sendAnswer("choice_4");
                        break;
                }
            }
        }catch (Exception e){
            logException("Velvavel",e);
        }
        logDebug("Velvavel","onClick stop");
    }
    /**
     * Dismisses the progress dialog if it is showing.
     */
    public void hideProgressDialog() {
        try {
            // Only the field dialog is covered; the no-question dialog and the questionTimer
            // dialog are separate objects.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            logException("Velvavel",e);
        }
    }

    @Override
    public void onResume() {
        // Makes this fragment the activity's active fragment, then makes the root view focusable
        // and requests focus so that its key listener receives hardware keys.
        super.onResume();
        try {
            activityRef.activeFragment = this;
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener( new View.OnKeyListener() {
                    @Override
                    public boolean onKey( View v, int keyCode, KeyEvent event )
                    {
                        // Back acts only on key down, so one press opens the exit dialog once
                        // rather than on both down and up.
                        if( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
                        {
                            handleBackPress();
                        }
                        // The volume keys are handled here by hand because the listener consumes
                        // every key event, including these.
                        if( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }
                        if( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }

                        // Every key and every action is consumed, so no key event is passed on
                        // past this view.
                        return true;
                    }
                } );
            }
        }catch (Exception e){
            logException("Velvavel",e);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the start flags, tells peers "ABANDONED" when a connection is available,
        // disconnects, removes both listeners and cancels all three timers. An exception at any
        // step is logged and the remaining steps are skipped.
        logDebug("Velvavel","Game activity On Destroy");
        try {
            awaitingFirstQuestion.set(true);
            dialogPending.set(true);
            if(checkConnection(activityRef)) {
                warpClient.sendUpdatePeers("ABANDONED".getBytes());
            }
            warpClient.disconnect();
            warpClient.removeNotificationListener(gameNotifyListener);
            warpClient.removeUpdateRequestListener(updateRequestListener);
            answerTimer.cancel();
            optionTimer.cancel();
            questionTimer.cancel();
        } catch (Exception e) {
            logException("Velvavel",e);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for later use by AppDatabase, Picasso and the dialog field of
        // QuestionCountDownTimer. onAttach runs before onCreateView, so the context is set before
        // the timers are built.
        appContext = context;
    }

    /**
     * Handle the initial setup of the display
     */
    public final void initDisplay() {
        // Fills the option view arrays, builds username from the player id and the goal ids, and
        // shows the full time limit on the clock.
        logDebug("Velvavel","initDisplay start");
        try {
            initOptionViews();
            logDebug("Velvavel", "image path not exists");
            username = activityRef.playerInfo.getPlayerId() + "-" + goal.getGoalId() + "-" + goal.getcLevelId();
            tvTime.setText(String.valueOf(timeLimit));
        } catch (Exception e) {
            logException("Velvavel",e);
        }
        logDebug("Velvavel","initDisplay stop");
    }


    /**
     * Start the game
     */
    public final void startWarpGame() {
        // Gets the WarpClient instance and registers the game listener, which posts to handler,
        // and the update listener. Registration comes before the send, so both listeners are in
        // place when the "Start Game" bytes go to the peers.
        logDebug("Velvavel","initWarpAndStartGame start");
        try {
            warpClient = WarpClient.getInstance();
            warpClient.addNotificationListener(gameNotifyListener);
            warpClient.addUpdateRequestListener(updateRequestListener);
            warpClient.sendUpdatePeers("Start Game".getBytes());
        } catch (Exception e) {
            logException("Velvavel",e);
        }
        logDebug("Velvavel","initWarpAndStartGame stop");
    }

    public void handleBackPress() {
        logDebug("Velvavel","onBackPressed start");
        // After the game has ended, the back key does nothing, because the key listener still
        // consumes it.
        if (!gameEnded.get()) {
            showExitDialog();
        }
        logDebug("Velvavel","onBackPressed stop");
    }

    /**
     * Dialog to confirm if user actually want to quit the game.
     */
    public final void showExitDialog() {
        // The dialog is stored in progressDialog, so any incoming handler message closes it as
        // well.
        logDebug("Velvavel","showExitDialog start");
        try {
            if (!((Activity) appContext).isFinishing()) {
                progressDialog = ProgressDialog.show(activityRef, "", "", true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView textView = progressDialog.findViewById(R.id.tv_loading);
                textView.setText(messages.getString("ABONDAN_MSG"));
                Button yesBtn = progressDialog.findViewById(R.id.tv_yes);
                yesBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming while online stops all timers, resets the flags,
                                // marks the game ended, stops the listener's timer and sends
                                // "ABANDONED". Leaving the screen then follows from the final
                                // results message, which sees gameEnded and opens the summary.
                                // Offline, the result page opens at once.
                                progressDialog.dismiss();
                                if (checkConnection(activityRef)) {
                                    getAnswerTimer().cancel();
                                    getOptionTimer().cancel();
                                    getQuestionTimer().cancel();
                                    getAwaitingFirstQuestion(OnePlrGameFragment.this).set(true);
                                    getDialogPending(OnePlrGameFragment.this).set(true);
                                    getGameEnded(OnePlrGameFragment.this).set(true);
                                    getGameNotifyListener().stopTimer();
                                    getWarpClient().sendUpdatePeers("ABANDONED".getBytes());
                                } else {
                                    showResultPage();
                                }
                            }
                        });

                Button noBtn = progressDialog.findViewById(R.id.tv_no);
                noBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining only closes the dialog; the game continues.
                                progressDialog.dismiss();
                            }
                        });
                progressDialog.show();
            }
        } catch (Exception e) {
            logException("Velvavel",e);
        }
        logDebug("Velvavel","showExitDialog stop");
    }

    /**
     * Show dialog when no question found(type of error)
     */
    public void showNoQuestionError() {
        // Uses a local dialog instead of the progressDialog field, so incoming handler messages do
        // not close it; only its OK button does, and that button then opens the result page.
        logDebug("Velvavel","showNoQuestionError Start");
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog progressDialog = ProgressDialog.show(activityRef, "", "", true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView textView = progressDialog.findViewById(R.id.tv_loading);
                textView.setText(messages.getString("NO_QUESTION"));
                Button yesBtn = progressDialog.findViewById(R.id.tv_ok);
                yesBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressDialog.dismiss();
                                showResultPage();
                            }
                        });
                progressDialog.show();
            }
        } catch (Exception e) {
            logException("Velvavel",e);
        }
        logDebug("Velvavel","showNoQuestionError Stop");
    }


    /**
     * Initialize the option views at the beginning of the display
     */
    public final void initOptionViews() {
        // Order matters: highlightOptions and displayOptions index these arrays with option number
        // minus one.
        try {
            optionButtons = new CirculerTextView[]{btnOption1, btnOption2, btnOption3, btnOption4};
            optionImages = new ImageView[]{imgOption1, imgOption2, imgOption3, imgOption4};
            optionWebViews = new WebView[]{webOption1, webOption2, webOption3, webOption4};
        }catch (Exception e){
            logException("Velvavel",e);
        }
    }

    /**
     * Reduce layout margin when choice is clicked.
     *
     * @param layout Layout/Relative layout of the choice.
     */
    public final void reduceLayoutMargin(LinearLayout layout) {
        // Margins are set in pixels on the option's LinearLayout parameters; a parent that is not
        // a LinearLayout causes a ClassCastException, which is logged.
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(5, 5, 5, 5);
            layout.setLayoutParams(layoutParams);
        }catch (Exception e){
            logException("Velvavel",e);
        }
    }

    /**
     * Reset the layout margin of the choice.
     *
     * @param layout Layout/Relative layout of the choice.
     */
    public final void enlargeLayoutMargin(LinearLayout layout) {
        try {
            // Restores the 12 pixel margin that reduceLayoutMargin shrank, so all four options
            // match again before the outcome is shown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(12, 12, 12, 12);
            layout.setLayoutParams(layoutParams);
        }catch (Exception e){
            logException("Velvavel",e);
        }
    }

    /**
     * Logs the start and stop of showing the opponent's response time.
     *
     * @param opponent_time opponent's value received from warp.
     */
    public final synchronized void showOpponentRing(int opponent_time) {
        logDebug("Velvavel","displayOpponenRing start");
        logDebug("Velvavel","displayOpponenRing stop");
    }

    /**
     * Change the options background according to flags received from warp.
     *
     * @param my_choice            user's selected option.
     * @param opponent_choice      opponent's selected option.
     * @param correctScoreFlag     correct option.
     * @param player_score         user's score.
     * @param opponent_score       opponent's score.
     * @param calculated_opponenet opponent's response time.
     */
    public final synchronized void highlightOptions(final String my_choice, String opponent_choice, String correctScoreFlag, int player_score, int opponent_score, int calculated_opponenet) {
        // Resets all four option margins, turns the correct option green, then builds a
        // UserQuestionVO for this question and appends it to userQuestions. Later showSummaryPage
        // or message 2020 save that list. Any parse failure is logged and no record is added.
        logDebug("Velvavel","changeOptionBackGround Start");
        try {
            enlargeLayoutMargin(rlOption1);
            enlargeLayoutMargin(rlOption2);
            enlargeLayoutMargin(rlOption3);
            enlargeLayoutMargin(rlOption4);
            // "choice_3" gives 3; a null value or "No Answer" gives 0, meaning the opponent chose
            // nothing.
            int opponentChoice = "No Answer".equals(opponent_choice) || opponent_choice == null ? 0 : Integer.parseInt(opponent_choice.split("_")[1]);
            // "choice_2" gives 2 and index 1 in the option arrays; a flag without "_" throws, so
            // nothing below runs.
            int correctChoice = Integer.parseInt(correctScoreFlag.split("_")[1]);
            // Change correct option UI properties
            optionWebViews[correctChoice - 1].setBackgroundColor(Color.parseColor("#669933"));
            optionImages[correctChoice - 1].setBackgroundResource(R.drawable.shape_green_option);
            optionButtons[correctChoice - 1].setBackgroundResource(R.drawable.shape_green_option);
            optionButtons[correctChoice - 1].setTextColor(Color.WHITE);

            ArrayList<UserOption> options = new ArrayList<UserOption>();
            // The flags are checked in order and later ones overwrite earlier ones, so "Correct
            // Answer" outranks "User Answer", which outranks "Opp Answer". Example: user 2,
            // opponent 3, correct 2 gives option 2 "Correct Answer", option 3 "Opp Answer" and the
            // others "No Answer".
            for (int i = 0; i < 4; i++) {
                UserOption userOption = createUserOption();
                userOption.setFlag("No Answer");
                if (opponentChoice > 0 && opponentChoice - 1 == i) {
                    userOption.setFlag("Opp Answer");
                }
                if (selectedOption > 0 && selectedOption - 1 == i) {
                    userOption.setFlag("User Answer");
                }
                if (correctChoice > 0 && correctChoice - 1 == i) {
                    userOption.setFlag("Correct Answer");
                }
                // Reads options 0 to 3 of the current question, so a question with fewer than four
                // options throws here.
                userOption.setSeq(currentQuestion.getQuestionWrapper().getQuestion().options[i].getSeq());
                userOption.setValue(currentQuestion.getQuestionWrapper().getQuestion().options[i].getValue());
                options.add(userOption);
            }
            UserQuestionVO userQuestionsVO = new UserQuestionVO();
            userQuestionsVO.setQuestion(currentQuestion.getQuestionWrapper().getQuestion().getQuestionString());
            userQuestionsVO.setQuestionId(currentQuestion.getQuestionWrapper().getQuestionId());
            userQuestionsVO.setQuestionNo(currentQuestion.getQuestionWrapper().getQuestionNumber());
            // Player 1 is this user and player 2 is the opponent, both for scores and for times.
            userQuestionsVO.setPlayer1Score(player_score);
            userQuestionsVO.setPlayer2Score(opponent_score);
            userQuestionsVO.setPlayer1Time(Integer.parseInt(String.valueOf(answerTime)));
            userQuestionsVO.setPlayer2Time(calculated_opponenet);
            userQuestionsVO.setOptions(options);
            userQuestionsVO.setPlayerCLevel(goal.getcLevel().toLowerCase(Locale.getDefault()));
            userQuestionsVO.setPlayerCSubLevel(goal.getcSubLevel().toLowerCase(Locale.getDefault()));
            userQuestionsVO.setGoalId(goal.getSubSkillId());
            logDebug("Velvavel","myAnswer--->" + my_choice);
            // The answer counts as "No Answer" when it is null or "No Answer", as "Correct Answer"
            // when it matches the correct flag ignoring case, and as "Wrong Answer" otherwise.
            if ("No Answer".equalsIgnoreCase(my_choice) || my_choice == null) {
                userQuestionsVO.setAnswerFlag("No Answer");
            } else {
                if (correctScoreFlag.equalsIgnoreCase(my_choice)) {
                    userQuestionsVO.setAnswerFlag("Correct Answer");
                } else {
                    userQuestionsVO.setAnswerFlag("Wrong Answer");
                }
            }
            userQuestions.add(userQuestionsVO);
        }catch (Exception e){
            logException("Velvavel",e);
        }
        logDebug("Velvavel","changeOptionBackGround Stop");
    }


    /**
     * Creates UserOption Object
     * @return UserOption return type
     */
    public final UserOption createUserOption(){
        return new UserOption();
    }
    /**
     * Counts down the time left to answer a question.
     */
    public class AnswerCountDownTimer extends CountDownTimer {
        /**
         * startTime is the total countdown and interval is the tick length, both in milliseconds.
         */
        public AnswerCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            logDebug("Velvavel","BECountDownTimer onTick start");
            try {
                int progress = ((timeLimit - (int) (millisUntilFinished / 1000)) * 10) / timeLimit;
                tvTime.setText(String.valueOf((int) (millisUntilFinished / 1000)));
                if (tickMillis != 1000) {
                    progress++;
                }
                tvTime.setTextColor(getResources().getColor(R.color.green));
                if( (int) (millisUntilFinished / 1000) < 5 ) {
                    tvTime.setTextColor(getResources().getColor(R.color.red));
                }
                // Written on every tick, so an answer sent by a tap carries the progress of the
                // most recent tick.
                OnePlrGameFragment.setAnswerTime(OnePlrGameFragment.this, progress);
            } catch (Exception e) {
                logException("Velvavel",e);
            }
            logDebug("Velvavel","BECountDownTimer onTick stop");
        }

        @Override
        public void onFinish() {
            logDebug("Velvavel","BECountDownTimer onFinish start");
            try {
                tvTime.setText("0");
                if(!getAnswerSubmitted(OnePlrGameFragment.this).get()) {
                    OnePlrGameFragment.setAnswerTime(OnePlrGameFragment.this, 10L);
                    logDebug("Velvavel","No Answer");
                    sendAnswer("No Answer");
                }
            } catch (Exception e) {
                logException("Velvavel",e);
            }
            logDebug("Velvavel","BECountDownTimer onFinish stop");
        }
    }

    /**
     * Represents display delay before the options are shown
     */
    public class OptionCountDownTimer extends CountDownTimer {
        /**
         * Gives the question a 3 s head start before text options appear, and is also started by
         * handleFinalResults to delay the move to the summary page.
         */
        public OptionCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            logDebug("Velvavel","display option tick");
        }

        @Override
        public void onFinish() {
            logDebug("Velvavel","BEBeforeOptionCountDownTimer Finish start");
            try {
                if (getResultReceived(OnePlrGameFragment.this).get()) {
                    showSummaryPage();
                } else {
                    logDebug("Velvavel","display option");
                    displayQuestion(getCurrentQuestion(), "O");
                }
            } catch (Exception e) {
                logException("Velvavel",e);
            }
            logDebug("Velvavel","BEBeforeOptionCountDownTimer Finish stop");
        }
    }

    /**
     * Represents display delay, with a dialog, before the next question is shown
     */
    public class QuestionCountDownTimer extends CountDownTimer {
        /**
         * Created with appContext when the timer is built, then replaced by each dialog shown in
         * onTick; onFinish dismisses whichever dialog is held.
         */
        public transient ProgressDialog dialog = new ProgressDialog(appContext);

        public QuestionCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // remainingTime counts seconds from the start of the 5 s wait, for example 1200 ms
            // left gives 5 - 1 = 4. The first question shows "get ready" on the first tick and
            // leaves questionShown false, so the second block does not add another dialog. Later
            // questions show "next question" on the tick where remainingTime is 4, because the
            // previous onFinish left questionShown true.
            try {
                int remainingTime = 5 - (int) (millisUntilFinished / 1000);
                if (getDialogPending(OnePlrGameFragment.this).get()) {
                    getQuestionShown(OnePlrGameFragment.this).set(true);
                    if (getQuestionShown(OnePlrGameFragment.this).get()) {
                        logDebug("Velvavel","Start Dialog");
                        dialog = ProgressDialog.show(activityRef, "", "", true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                        dialog.setContentView(R.layout.next_question_progress);
                        CirculerTextView tvProgress = dialog.findViewById(R.id.tv_prog);
                        tvProgress.setText(R.string.get_ready);
                        getQuestionShown(OnePlrGameFragment.this).set(false);
                    }
                    getDialogPending(OnePlrGameFragment.this).set(false);
                }
                if (!getDialogPending(OnePlrGameFragment.this).get()) {
                    if (4 == remainingTime && getQuestionShown(OnePlrGameFragment.this).get()) {
                        logDebug("Velvavel","Start Dialog");
                        dialog = ProgressDialog.show(activityRef, "", "", true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                        dialog.setContentView(R.layout.next_question_progress);
                        CirculerTextView tvProgress = dialog.findViewById(R.id.tv_prog);
                        tvProgress.setText(R.string.next_question);
                        getQuestionShown(OnePlrGameFragment.this).set(false);
                    }
                }
            } catch (Exception e) {
                logException("Velvavel",e);
            }
        }

        @Override
        public void onFinish() {
            logDebug("Velvavel","BEBeforeQuestionCountDownTimer Finish start");
            try {
                logDebug("Velvavel","Stop Dialog");
                dialog.dismiss();
                getQuestionShown(OnePlrGameFragment.this).set(true);
                displayQuestion(getCurrentQuestion(), "Q");
            } catch (Exception e) {
                logException("Velvavel",e);
            }
            logDebug("Velvavel","BEBeforeQuestionCountDownTimer Finish stop");
        }
    }

    /**
     * Method to handle final result
     * @param finalResult FinalResult pojo to handle
     */
    public final void handleFinalResults(FinalResult[] finalResult){
        // When the user has already left, the results are saved and the summary opens at once,
        // even if the array is null. During play, non-null results are saved, resultReceived is
        // set and optionTimer is started, so the summary opens 3 s later from its finish; null
        // results during play are ignored.
        try {
            hideProgressDialog();
            if (gameEnded.get()) {
                keyValueStore.saveFinalResults("result", finalResult);
                showSummaryPage();
            }else{
                if (finalResult != null) {
                    keyValueStore.saveFinalResults("result", finalResult);
                    resultReceived.set(true);
                    optionTimer.start();
                }
            }
        }catch (Exception e){
            logException("Velvavel",e);
        }
    }

    /**
     * Show the result page of the goal
     */
    public synchronized void showResultPage() {
        // Resets the flags, cancels the three timers and ends the Warp session, then replaces this
        // fragment with the goal's page, passing the sub-skill id and index "0". Contest goals
        // open GoalDetailsFragment; all others open PerformanceSkillFragment.
        logDebug("Velvavel","callResultActivity Start");
        try {
            goal = application.getGoal();
            awaitingFirstQuestion.set(true);
            dialogPending.set(true);
            answerTimer.cancel();
            optionTimer.cancel();
            questionTimer.cancel();
            warpClient.disconnect();
            warpClient.removeNotificationListener(gameNotifyListener);
            warpClient.removeUpdateRequestListener(updateRequestListener);
            Bundle bundle = new Bundle();
            bundle.putString("goal", goal.getSubSkillId());
            bundle.putString("_index", "0");
            Fragment mainMenuFragment;
            if("contest".equalsIgnoreCase(goal.getSubskillType())) {
                mainMenuFragment = new GoalDetailsFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                mainMenuFragment.setArguments(bundle);
                transaction.replace(R.id.container, mainMenuFragment);
                transaction.commit();
            }
            else{
                mainMenuFragment = new PerformanceSkillFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                mainMenuFragment.setArguments(bundle);
                transaction.replace(R.id.container, mainMenuFragment);
                transaction.commit();
            }
        } catch (Exception e) {
            logException("Velvavel",e);
        }
        logDebug("Velvavel","callResultActivity Stop");
    }

    public synchronized void showSummaryPage(){
         // Ends the session: stops the listener's timer, disconnects and removes both listeners
         // before the summary fragment replaces this one.
         logDebug("Velvavel","callResultActivity Start");
        try {
            awaitingFirstQuestion.set(true);
            dialogPending.set(true);
            gameNotifyListener.stopTimer();
            warpClient.disconnect();
            warpClient.removeNotificationListener(gameNotifyListener);
            warpClient.removeUpdateRequestListener(updateRequestListener);
            // The answers are saved and "velvavel$result" is set before the summary fragment
            // replaces this one.
            keyValueStore.saveUserQuestions("summery", userQuestions);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("velvavel$result", true);
            editor.apply();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new OnePlrSummaryFragment());
            transaction.commit();
        }catch (Exception e){
            logException("Velvavel",e);
        }
        logDebug("Velvavel","callResultActivity Stop");
    }

    @SuppressLint("SetTextI18n")
    public synchronized void displayQuestion(ApiQuestion NominationQuestion, String type) {
        // "Q" resets the clock and the answer state, hides the options, counts the question and
        // renders its text; "O" only renders the options. Any other type does nothing, and a null
        // question throws, which is logged.
        logDebug("Velvavel","displayQuestion start");
        try {
            switch (type) {
                case "Q":
                    tvTime.setTextColor(getResources().getColor(R.color.green));
                    tvTime.setText(String.valueOf(timeLimit));
                    answerSubmitted.set(false);
                    selectedOption = 0;
                    // Options are hidden until optionTimer or the direct call below shows them.
                    linearQuestion.setVisibility(View.GONE);
                    questionCounter.getAndIncrement();
                    String questions = NominationQuestion.getQuestionWrapper().getQuestion().getQuestionString();
                    questionId = NominationQuestion.getQuestionWrapper().getQuestionId();
                    String questionNumber = NominationQuestion.getQuestionWrapper().getQuestionNumber();
                    // HTML questions are recognised by "< html>" and have every "< " replaced by
                    // "<" before they are loaded into the WebView in black text. Other questions
                    // go to the text view prefixed with the q string and the question number.
                    if (questions.contains("< html>")) {
                        webQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setVisibility(View.GONE);
                        questions = questions.replace("< ", "<");
                        webQuestion.loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + questions + " </div>", "text/html", "utf-8", "");
                        webQuestion.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        webQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    } else {
                        webQuestion.setVisibility(View.GONE);
                        txtQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setText(Html.fromHtml(getResources().getString(R.string.q) + questionNumber + ". " + questions));
                    }
                    imageOptionCount = 0;
                    Boolean hasText = true;

                    for (int i = 0; i < 4; i++) {
                        if (NominationQuestion.getQuestionWrapper().getQuestion().options[i].getValue().contains("https://")) {
                            hasText = false;
                            imageOptionCount = imageOptionCount+1;
                        }
                    }

                    if (hasText)
                        optionTimer.start();
                    else
                        displayOptions(NominationQuestion);
                    break;
                case "O":
                    displayOptions(NominationQuestion);
                    break;
            }
        }catch (Exception e){
            logException("Velvavel",e);
        }
        logDebug("Velvavel","displayQuestion stop");
    }

    public void displayOptions(ApiQuestion NominationQuestion) {
        logDebug("Velvavel","displayOption stop");
        optionLoadCount = 0;
        int imageLoadCount = 0;
        try {
            linearQuestion.setVisibility(View.VISIBLE);
            for (int index = 0; index < 4; index++) {
                if (NominationQuestion.getQuestionWrapper().getQuestion().options[index].getValue().contains("< html>")) {
                    String option = NominationQuestion.getQuestionWrapper().getQuestion().options[index].getValue();
                    optionWebViews[index].setVisibility(View.VISIBLE);
                    optionButtons[index].setVisibility(View.GONE);
                    optionImages[index].setVisibility(View.GONE);
                    option = option.replace("< ", "<");
                    optionWebViews[index].setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionWebViews[index].getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    optionWebViews[index].loadDataWithBaseURL("", "<div style=\"color:#000000 ;  \">" + option + " </div>", "text/html", "utf-8", "");
                    optionWebViews[index].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // Whenever any option is HTML, all four option WebViews get touch listeners
                    // that call the matching pressOption method. Returning false lets the WebView
                    // still handle the touch.
                    optionWebViews[0].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            pressOption1();
                            return false;
                        }
                    });
                    optionWebViews[1].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            pressOption2();
                            return false;
                        }
                    });
                    optionWebViews[2].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            pressOption3();
                            return false;
                        }
                    });
                    optionWebViews[3].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            pressOption4();
                            return false;
                        }
                    });
                    answerTimer.start();
                }
                else if (NominationQuestion.getQuestionWrapper().getQuestion().options[index].getValue().contains("https://")) {
                    optionWebViews[index].setVisibility(View.GONE);
                    optionButtons[index].setVisibility(View.GONE);
                    optionImages[index].setVisibility(View.VISIBLE);
                    optionImages[index].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    optionImages[index].setClickable(true);
                    optionLoadCount = optionLoadCount +1;
                    imageLoadCount = imageLoadCount +1;
                    Picasso.with(appContext).load(NominationQuestion.getQuestionWrapper().getQuestion().options[index].getValue()).into(optionImages[index], createImageCallback(imageLoadCount));
                } else {
                    // Example: with options image, text, text, text the count reaches 3 at the
                    // third option and answerTimer starts there.
                    optionLoadCount = optionLoadCount +1;
                    optionButtons[index].setVisibility(View.VISIBLE);
                    optionButtons[index].setClickable(true);
                    optionButtons[index].setBackgroundResource(R.drawable.shape_black_border_pressed);
                    optionButtons[index].setTextColor(Color.BLACK);
                    optionImages[index].setVisibility(View.GONE);
                    optionWebViews[index].setVisibility(View.GONE);
                    optionButtons[index].setText(Html.fromHtml(NominationQuestion.getQuestionWrapper().getQuestion().options[index].getValue()));
                    if(optionLoadCount >= 3) {
                        answerTimer.start();
                    }
                }
            }
        }catch (Exception e){
            logException("Velvavel",e);
        }
        logDebug("Velvavel","displayOption stop");
    }

    /**
     * Creates a Picasso callback that starts the answer timer once the last image option has loaded
     * @param index load order of the image option
     * @return Image Callback Object
     */
    public final com.squareup.picasso.Callback createImageCallback(final int index) {
        com.squareup.picasso.Callback imageCallback = new com.squareup.picasso.Callback() {
            @Override
            public void onError() {
                logDebug("Velvavel", "Error");
                // index is the running count of image options up to this one. The timer
                // starts only from the callback whose index equals imageOptionCount. Example: four
                // image options get 1 to 4 and imageOptionCount is 4, so only the fourth image's
                // callback starts it. An error starts it as well, so a failed image still opens
                // answering.
                if(imageOptionCount == index){
                    answerTimer.start();
                }
            }

            @Override
            public void onSuccess() {
                logDebug("Velvavel", "Success");
                if(imageOptionCount == index){
                    answerTimer.start();
                }
            }
        };
        return imageCallback;
    }


    //Option Selector Events
    /**
     * On Click listener for user answer selection
     */
    public final void pressOption4(){
        // Answers through the fourth HTML option. A single touch delivers several MotionEvents,
        // and the answerSubmitted check lets only the first one send "choice_4".
        try {
            if (!answerSubmitted.get()) {
                answerSubmitted.set(true);
                selectedOption = 0;
                logDebug("Velvavel", "Press option4");
                reduceLayoutMargin(rlOption4);
                webOption4.setBackgroundColor(getResources().getColor(R.color.orange));
                selectedOption = 4;
                sendAnswer("choice_4");
            }
        } catch (Exception e) {
            logException("Velvavel", e);
        }
    }

    /**
     * Same as pressOption4 for the first option; called from the touch listener on
     * optionWebViews[0].
     */
    public final void pressOption1(){
        try {
            if (!answerSubmitted.get()) {
                answerSubmitted.set(true);
                selectedOption = 0;
                logDebug("Velvavel", "Press option1");
                reduceLayoutMargin(rlOption1);
                webOption1.setBackgroundColor(getResources().getColor(R.color.orange));
                selectedOption = 1;
                sendAnswer("choice_1");
            }
        } catch (Exception e) {
            logException("Velvavel", e);
        }
    }

    /**
     * Same as pressOption4 for the third option; called from the touch listener on
     * optionWebViews[2].
     */
    public final void pressOption3(){
        try {
            if (!answerSubmitted.get()) {
                answerSubmitted.set(true);
                selectedOption = 0;
                logDebug("Velvavel", "Press option3");
                reduceLayoutMargin(rlOption3);
                webOption3.setBackgroundColor(getResources().getColor(R.color.orange));
                selectedOption = 3;
                sendAnswer("choice_3");
            }
        } catch (Exception e) {
            logException("Velvavel", e);
        }
    }

    /**
     * Same as pressOption4 for the second option; called from the touch listener on
     * optionWebViews[1].
     */
    public final void pressOption2(){
        try {
            if (!answerSubmitted.get()) {
                answerSubmitted.set(true);
                selectedOption = 0;
                logDebug("Velvavel", "Press option2");
                reduceLayoutMargin(rlOption2);
                webOption2.setBackgroundColor(getResources().getColor(R.color.orange));
                selectedOption = 2;
                sendAnswer("choice_2");
            }
        } catch (Exception e) {
            logException("Velvavel", e);
        }
    }


    /**
     * Updates the score and the option highlights from the answer responses
     */
    public synchronized void updateAnswerAndScore(AnswerTimeResponse[] answerTimeResponses) {
        // Stops the answer clock, then reads the entries: the entry whose userName equals username
        // supplies the score and the answer, and any other entry counts as the opponent, with the
        // last such entry kept. On the final entry highlightOptions gets the opponent entry's
        // answer, correct flag and points. Example: [me, opp] gives opponent_index 1. An empty
        // array calls nothing, and a non-numeric opponent time throws before highlighting.
        logDebug("Velvavel","updateAnswerAndScore start");
        try {
            answerTimer.cancel();
            String answer = "No Answer";
            int player_score = 0;
            int opponent_index = 0;
            int calculated_opponent = 0;
            for (int i = 0; i < answerTimeResponses.length; i++) {
                if (username.equals(answerTimeResponses[i].userName)) {
                    player_score = answerTimeResponses[i].ponits;
                    answer = String.valueOf(answerTimeResponses[i].userAnswer);
                    tvScore.setText(String.valueOf(answerTimeResponses[i].ponits));
                } else {
                    calculated_opponent = Integer.parseInt(answerTimeResponses[i].time);
                    showOpponentRing(calculated_opponent);
                    opponent_index = i;
                }

                if (i == answerTimeResponses.length - 1) {
                    highlightOptions(answer, answerTimeResponses[opponent_index].userAnswer, answerTimeResponses[opponent_index].correctAnswer, player_score, answerTimeResponses[opponent_index].ponits, calculated_opponent);
                }
            }
        } catch (Exception e) {
            logException("Velvavel",e);
        }
        logDebug("Velvavel","updateAnswerAndScore stop");
    }

    public final synchronized void sendAnswer(String answerChoice) {
        // Sends this question's answer to the peers as JSON and restarts the listener's timer from
        // the time used. It re-arms awaitingFirstQuestion so that the next question message starts
        // questionTimer. ConcurrentHashMap rejects null values, so a null questionId or username
        // throws before anything is sent.
        logDebug("Velvavel","sendAnswerToServer start");
        try {
            awaitingFirstQuestion.set(true);
            answerSubmitted.set(true);
            Map<String, String> userObject = new ConcurrentHashMap<String, String>();
            userObject.put("QuestionId", questionId);
            userObject.put("Answers", answerChoice);
            userObject.put("Time", String.valueOf(answerTime));
            userObject.put("username", username);
            warpClient.sendUpdatePeers(JsonMapper.toJson(userObject).getBytes());
            // Example: timeLimit 10 and answerTime 3 give (10 + 6 - 3) * 1000 = 13000 ms and key
            // 10 + 4 - 3 = 11; a timeout with answerTime 10 gives 6000 ms and key 4.
            long gameTimerTime = (timeLimit + 6 - answerTime) * 1000L;
            int resultKey = (timeLimit + 4) - (int) answerTime;
            gameNotifyListener.startTimer(gameTimerTime, resultKey);
        } catch (Exception e) {
           logException("Velvavel",e);
        }
        logDebug("Velvavel","sendAnswerToServer stop");
    }

    public static OpponentVO getOpponent() {
        return opponent;
    }

    /**
     * Static accessors used by the inner timers and anonymous listeners; flags that belong to one
     * fragment take that fragment as an argument, while the static collaborators need none.
     */
    public static AtomicBoolean getDialogPending(OnePlrGameFragment fragment) {
        return fragment.dialogPending;
    }

    public static AppPaths getTracker() {
        return tracker;
    }

    public static AnswerCountDownTimer getAnswerTimer() {
        return answerTimer;
    }

    public static OptionCountDownTimer getOptionTimer() {
        return optionTimer;
    }

    public static AtomicBoolean getAwaitingFirstQuestion(OnePlrGameFragment fragment) {
        return fragment.awaitingFirstQuestion;
    }

    public static AtomicBoolean getResultReceived(OnePlrGameFragment fragment) {
        return fragment.resultReceived;
    }

    public static AtomicBoolean getGameEnded(OnePlrGameFragment fragment) {
        return fragment.gameEnded;
    }

    public static AtomicBoolean getAnswerSubmitted(OnePlrGameFragment fragment) {
        return fragment.answerSubmitted;
    }

    public static WarpGameNotifyListener getGameNotifyListener() {
        return gameNotifyListener;
    }

    public static ApiQuestion getCurrentQuestion() {
        return currentQuestion;
    }

    public static WarpClient getWarpClient() {
        return warpClient;
    }

    public static QuestionCountDownTimer getQuestionTimer() {
        return questionTimer;
    }

    /**
     * Returns the value just assigned, so the call can be used as an expression.
     */
    public static ApiQuestion setCurrentQuestion(ApiQuestion currentQuestion1) {
        return (currentQuestion = currentQuestion1);
    }

    /**
     * Used by answerTimer's ticks and finish to write the enclosing fragment's answerTime; returns
     * the value written.
     */
    public static long setAnswerTime(OnePlrGameFragment fragment, long answerTime1) {
        return fragment.answerTime = answerTime1;
    }

    public static AtomicBoolean getQuestionShown(OnePlrGameFragment fragment) {
        return fragment.questionShown;
    }

}
