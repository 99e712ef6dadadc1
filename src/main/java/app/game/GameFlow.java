/*
 * Decides whether a game round may start for a chosen goal and level, and then opens it. All state
 * lives in public static fields that the static methods share. startGame checks connectivity and
 * the plan, stores the goal, level, application, origin and activity, and posts a "canplay"
 * request. Its handler either goes on to showGameIntro or opens an update, profile, restart or
 * logout dialog, depending on the returned status. showGameIntro shows a start message or the
 * one-time rules page before openGameFragment swaps in a fragment chosen by the goal's game type.
 * The dialog and flow methods log caught exceptions instead of throwing them.
 */
package app.game;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.OnePlrSearchFragment;
import com.cynolix.fragment.ProfileFragment;
import com.cynolix.fragment.BralalixGameFragment;
import com.cynolix.fragment.SearchOpponentFragment;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.CanPlayResVO;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.Goal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * All fields and methods of this activity subclass are static, so the game flow runs without an
 * instance of it and carries its state between calls in class fields.
 */
@SuppressLint("Registered")
public class GameFlow extends VelvavelActivity {

    /**
     * Origin tag passed to startGame. A case-insensitive "courses" sends showGameIntro to the
     * short start message, and any other value goes to the first-run rules path.
     */
    public static transient String origin;
    /**
     * Set by showGameIntro on the non-courses path. It holds the "firstrunforgame" flag, which
     * decides whether the rules page is shown.
     */
    public static transient SharedPreferences preferences;
    /**
     * Goal of the round being started. openGameFragment reads its game type to pick a fragment,
     * and the canplay handler hands it to the application.
     */
    public static transient Goal currentGoal;
    /**
     * Level given to startGame. The canplay handler passes it to the application's setScore before
     * showing the game entry.
     */
    public static transient int currentLevel;
    /**
     * Application object that supplies the session's player id and auth type and receives the goal
     * and score.
     */
    public static transient BuildEmployApplication application2;
    /**
     * Activity from the last successful startGame. It hosts each RequestTask and is the one
     * checked with isFinishing by several dialogs.
     */
    public static transient VelvavelActivity currentActivity2;

    /**
     * Entry used by the OK buttons of the intro dialogs. It goes straight to fragment selection.
     */
    public static void openGameScreen(VelvavelActivity activity) {
        openGameFragment(activity);
    }


    /**
     * Entry point after a success status from the canplay or tips handlers. It forwards to
     * showGameIntro, which decides whether a dialog comes first.
     */
    public static void showGameEntry(VelvavelActivity activity) {
        showGameIntro(activity);
    }

    /**
     * Shows the text in a message dialog through BaseActivity rather than writing a log. logDebug
     * and logError below do exactly the same.
     */
    public static void logInfo(String text, String activity) {
        BaseActivity.showMessageDialog(text, activity);
    }

    public static void logDebug(String text, String activity) {
        BaseActivity.showMessageDialog(text, activity);
    }

    public static void logError(String text, String activity) {
        BaseActivity.showMessageDialog(text, activity);
    }

    /**
     * In this file the fields these getters return are assigned only in startGame, after both the
     * network check and the plan check pass. Until then they hold null or zero.
     */
    public static Goal getCurrentGoal() {
        return currentGoal;
    }

    public static BuildEmployApplication getApplication2() {
        return application2;
    }

    public static int getCurrentLevel() {
        return currentLevel;
    }

    public static VelvavelActivity getCurrentActivity() {
        return currentActivity2;
    }

    /**
     * Refreshes the shared BaseActivity.connected flag from BaseActivity.currentActivity and opens
     * the no-internet dialog when offline. If the check throws, the flag keeps its previous value,
     * and that value is returned.
     */
    public static boolean isNetworkAvailable() {
        try {

            BaseActivity.connected = BaseActivity.isNetworkConnected(BaseActivity.currentActivity);

            if (!BaseActivity.connected) {
                showNoInternetDialog2();
            }

        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }

        return BaseActivity.connected;
    }

    /**
     * Builds its dialog on BaseActivity.currentActivity, not on currentActivity2. The message
     * comes from the NO_INTERNET_AVAILABLE entry of the shared messages bundle.
     */
    public static void showNoInternetDialog2() {

        try {

            // ProgressDialog.show with an indeterminate flag creates and shows a non-cancelable
            // dialog. setContentView then replaces its content with the custom layout, and the
            // transparent background lets that layout draw its own frame. The other dialogs here
            // follow the same pattern.
            final ProgressDialog completeDialog = ProgressDialog.show(BaseActivity.currentActivity, "", "", true);
            completeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            completeDialog.setContentView(R.layout.dialog_message_with_ok);
            CirculerTextView titleName = (CirculerTextView) completeDialog.findViewById(R.id.tv_loading);
            titleName.setText(BaseActivity.messages.getString("NO_INTERNET_AVAILABLE"));

            Button btnOk = (Button) completeDialog.findViewById(R.id.tv_ok);
            // The OK button is relabelled and opens the device's main Settings screen after
            // dismissing the dialog.
            btnOk.setText(R.string.enable);
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();

                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    BaseActivity.currentActivity.startActivity(intent);

                }
            });

            // The dialog is non-cancelable, so this listener is what lets the back key close it,
            // on key release. Returning false leaves the event unconsumed.
            completeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((event.getAction() ==
                            KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        try {
                            completeDialog.dismiss();
                        } catch (Exception e) {
                            AppLog.logException("Quizline", e);
                        }
                    }
                    return false;
                }
            });

            completeDialog.show();
        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }
    }

    /**
     * Fetches tips for the selected goal
     *
     * @param goal     the goal for which the user wants to play a game
     * @param activity the activity in which the goal has been launched
     */
    public static void requestGoalTips(Goal goal, VelvavelActivity activity) {
        // fetchGoalTips does its own network check, so calling this while offline only shows the
        // no-internet dialog.
        fetchGoalTips(goal, activity);
    }

    /**
     * Whether to show the dialog is decided by currentActivity2, but the dialog is built on the
     * activity argument. There is no key listener and the dialog is non-cancelable, so OK is the
     * only way out.
     */
    public static void showLogoutDialog(final Activity activity, String message) {
        try {
            if (!currentActivity2.isFinishing()) {
                final ProgressDialog logoutDialog = ProgressDialog.show(activity, "", "", true);
                logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                logoutDialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView messageView = (CirculerTextView) logoutDialog.findViewById(R.id.tv_loading);
                messageView.setText(message);

                Button logout = (Button) logoutDialog.findViewById(R.id.tv_ok);
                logout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // clear the local user data, reset the flags and close this activity
                        AppDatabase database = AppDatabase.getInstance(activity);
                        database.clearLeaderboard();
                        database.setUserLoggedOut(getApplication2().getSession().getPlayerId());

                        getApplication2().setPaused(false);
                        getApplication2().onFlagRefreshed(false);
                        getApplication2().setMuted(false);
                        database.deleteApplicationData();
                        database.deleteCourses();
                        getApplication2().useDefaultStore();

                        logoutDialog.dismiss();
                        // Finishes currentActivity2 through its getter, which need not be the
                        // activity the dialog was shown on.
                        getCurrentActivity().finish(); // close current activity
                    }
                });

                logoutDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }
    }

    /**
     * Takes one of three paths. If origin is "courses", a start message appears whose OK opens the
     * game. Otherwise, on the first run, a rules page appears whose OK opens the game. On later
     * runs the fragment opens at once with no dialog.
     */
    public static void showGameIntro(final VelvavelActivity activity) {

        try {

            // Case-insensitive, so "Courses" or "COURSES" also take the start-message path.
            if (origin.equalsIgnoreCase("courses")) {
                if (!activity.isFinishing()) {
                    final ProgressDialog gameStart = ProgressDialog.show(activity, "", "", true);
                    gameStart.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    gameStart.setContentView(R.layout.dialog_message_with_ok);
                    CirculerTextView titleName = (CirculerTextView) gameStart.findViewById(R.id.tv_loading);
                    titleName.setText("Brace yourself.\nThe game starts now!");

                    Button btnOk = (Button) gameStart.findViewById(R.id.tv_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            gameStart.dismiss();
                            openGameScreen(activity);

                        }
                    });
                    gameStart.show();
                }
            } else {
                // The default of true means a device that has never stored the flag sees the rules
                // page.
                preferences = activity.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);
                boolean firstrunforgame = preferences.getBoolean("firstrunforgame", true);
                if (firstrunforgame) {

                    if (!activity.isFinishing()) {

                        final ProgressDialog completeDialog = ProgressDialog.show(activity, "", "", true);
                        // A semi-opaque grey backdrop. The alpha byte AA is 170 of 255, about 67%
                        // opacity, over light grey.
                        completeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AAcccccc")));
                        completeDialog.setContentView(R.layout.dialog_rules);
                        if (completeDialog != null)
                            completeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                        WebView web = (WebView) completeDialog.findViewById(R.id.web_rules);
                        // The rules are built as inline HTML with black text in a small font. The
                        // run of br tags adds blank space below the closing line.
                        String html = "<div style=\"color:#000000 ;  \">";

                        html += "<font size=\"2\">\n" +
                                "<center><b>Welcome to the Game room!</b></center><br>\n" +
                                "<p>It is a short (~2 minute), real-time, two player quiz game based on multiple choice questions with a single correct response. </p>\n" +
                                "<br>\n" +
                                "<ul>\n" +
                                "<li>Each question can be answered within the time-limit shown on the top of the screen. If you do not choose an option, the next question will automatically appear. </li>\n" +
                                "<li>The best answer option cannot be changed once selected, so be careful before locking an option.</li>\n" +
                                "<li>There is no negative marking and the scores are displayed on the top of the screen for both the players.</li>\n" +
                                "<li>You get some bonus points for Correct Answer, Speed, Finishing a game, Winning a game.</li>\n" +
                                "</ul>\n" +
                                "<br><br>\n" +
                                "<center><b>Let the Game Begin!</b></center>\n" +
                                "</font>\n";
                        html += "<br><br><br><br><br><br><br><br>\n";
                        html += " </div>";
                        // Loads the HTML as UTF-8 text with an empty base URL and history URL.
                        web.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
                        // A far zoom and the single-column layout make the text reflow to the
                        // dialog's width.
                        web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                        CirculerTextView header = (CirculerTextView) completeDialog.findViewById(R.id.tv_header);
                        header.setText("GAME RULES");
                        // In the rules layout tv_ok is an ImageView, while in
                        // dialog_message_with_ok it is a Button, so the cast differs per layout.
                        ImageView btnOk = (ImageView) completeDialog.findViewById(R.id.tv_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                completeDialog.dismiss();
                                openGameScreen(activity);
                            }
                        });
                        completeDialog.show();
                    }

                    // The flag is cleared as soon as the dialog has been shown, without waiting
                    // for the OK tap. apply writes it in the background, and later non-course
                    // intros skip to openGameFragment.
                    preferences.edit()
                            .putBoolean("firstrunforgame", false)
                            .apply();
                } else {
                    openGameFragment(activity);
                }
            }

        } catch (Exception e) {
            AppLog.logException("Quizline", e);

        }

    }

    /**
     * Compares currentGoal's game type ignoring case. "two_player" opens SearchOpponentFragment
     * and "one_player" opens OnePlrSearchFragment. Any other value, including null, opens
     * BralalixGameFragment, because equalsIgnoreCase(null) returns false.
     */
    public static void openGameFragment(VelvavelActivity activity) {

        try {

            if ("two_player".equalsIgnoreCase(currentGoal.getGameType())) {

                // Each branch replaces whatever is in R.id.container without adding to the back
                // stack. Plain commit throws if the activity has already saved its state, and that
                // exception ends up in the catch below.
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.replace(R.id.container, new SearchOpponentFragment());
                fragmentTransaction.commit();
                
            } else if ("one_player".equalsIgnoreCase(currentGoal.getGameType())) {

                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.replace(R.id.container, new OnePlrSearchFragment());
                fragmentTransaction.commit();

            } else {

                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.replace(R.id.container, new BralalixGameFragment());
                fragmentTransaction.commit();
            }

        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }

    }

    public static void showRestartPrompt(String message, VelvavelActivity activity, Goal goal, int level) {
        showRestartDialog(message, activity, goal, level);
    }

    public static void showLogoutMessage(Activity activity, String message) {
        showLogoutDialog(activity, message);
    }

    /**
     * Does nothing visible beyond the no-internet dialog if the device is offline, and nothing at
     * all if the plan is not active. In either case the static fields keep their old values. The
     * origin parameter shadows the field, hence the qualified GameFlow.origin assignment.
     */
    public static void startGame(final Goal goal, final int level, final BuildEmployApplication application, final VelvavelActivity activity, String origin) {

        boolean networkAvailable;
        try {
            networkAvailable = isNetworkAvailable();

            if (networkAvailable) {
                boolean validPlan = ProfileActivation.isActive(activity);
                if (validPlan) {

                    currentGoal = goal;
                    currentLevel = level;
                    application2 = application;
                    GameFlow.origin = origin;
                    currentActivity2 = activity;

                    Calendar calendar = Calendar.getInstance();
                    // Takes the zone offset in milliseconds at the current instant, so daylight
                    // saving is included. For example, 19800000 ms is five and a half hours ahead
                    // of UTC.
                    String timeZone = AppUtils.formatUtcOffset(calendar.getTimeZone().getOffset(calendar.getTimeInMillis()));
                    // Locale.ENGLISH keeps the digits ASCII whatever the device language. The time
                    // is local, not UTC.
                    String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());

                    // The ANDROID_ID is read through BaseActivity.currentActivity's content
                    // resolver.
                    String device_id = Settings.Secure.getString(BaseActivity.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

                    final ApiRequest request = new ApiRequest(ApiConstants.SDK_URL, "canplay");
                    request.params.put("player_id", application2.getSession().getPlayerId());
                    request.params.put("player_profile_id", getCurrentGoal().getGoalId());
                    request.params.put("skill_id", getCurrentGoal().getSubSkillId());
                    request.params.put("app_version", BaseActivity.appVersion);
                    request.params.put("timeZone", timeZone);
                    request.params.put("client_name", "brightway");
                    request.params.put("device_id", device_id);
                    request.params.put("auth_type", application2.getSession().getAuthType());
                    request.params.put("currentDateTime", currentDateandTime);
                    request.method = "Post";

                    // new Handler(callback) binds to the calling thread's Looper, so startGame
                    // must run on a thread that has one, such as the main thread. The callback
                    // then runs there when RequestTask delivers the response.
                    Handler.Callback callback = new Handler.Callback() {

                        public boolean handleMessage(Message msg) {
                            String result = (String) msg.obj;

                            // no usable answer from the server: start the game anyway
                            if (result == null || "Try again!".equalsIgnoreCase(result)) {
                                getApplication2().setGoal(getCurrentGoal());
                                getApplication2().setScore(getCurrentLevel());
                                showGameEntry(getCurrentActivity());
                                return true;
                            }

                            ApiResponseParser parser = new ApiResponseParser(getCurrentActivity());
                            CanPlayResVO canPlayResVO = parser.parseCanPlay(result, request);

                            // Statuses are compared ignoring case. "404B", "404F" and "404H" do
                            // nothing, and any status not listed falls to the final branch, which
                            // shows the server's message in a dialog.
                            if ("201".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                getApplication2().setGoal(getCurrentGoal());
                                getApplication2().setScore(getCurrentLevel());
                                showGameEntry(getCurrentActivity());

                            } else if ("404A".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                // Built on BaseActivity.currentActivity. That context is later
                                // cast to Activity when the update button finishes it.
                                showAppUpdateDialog(BaseActivity.currentActivity);

                            } else if ("404B".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                // nothing to do for this status

                            } else if ("404C".equalsIgnoreCase(canPlayResVO.getStatus())) {

                                logDebug(canPlayResVO.getMsg(), "Quizline");

                            } else if ("404D".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                showProfileUpdateDialog(BaseActivity.currentActivity);

                            } else if ("404F".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                // nothing to do for this status

                            } else if ("404G".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                // Opens ProfileFragment with "_index" set to "city".
                                // commitAllowingStateLoss lets the replace go through even if the
                                // response arrives after the activity saved its state, at the cost
                                // of the change being lost if state is restored.
                                Bundle bundle = new Bundle();
                                bundle.putString("_index", "city");

                                Fragment fragment = new ProfileFragment();
                                fragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction.replace(R.id.container, fragment);
                                fragmentTransaction.commitAllowingStateLoss();

                            } else if ("404H".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                // nothing to do for this status

                            } else if ("404I".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                // Passes the stored goal and level along. The restart dialog's
                                // reset button writes them to the application and then requests
                                // the goal's tips.
                                showRestartPrompt(canPlayResVO.getMsg(), activity, getCurrentGoal(), getCurrentLevel());

                            } else if ("404L".equalsIgnoreCase(canPlayResVO.getStatus())) {
                                showLogoutMessage(BaseActivity.currentActivity, canPlayResVO.getMsg());

                            } else if ("000".equalsIgnoreCase(canPlayResVO.getStatus())) {

                                getApplication2().setGoal(getCurrentGoal());
                                getApplication2().setScore(getCurrentLevel());
                                showGameEntry(getCurrentActivity());

                            } else {
                                logError(canPlayResVO.getMsg(), "Quizline");
                            }

                            return true;
                        }
                    };

                    // The task is hosted by currentActivity2 and carries a "Starting game" label.
                    // The handler above receives the raw response string in msg.obj.
                    Handler handler = new Handler(callback);
                    RequestTask requestTask = new RequestTask(currentActivity2, handler, 1, "Starting game");
                    requestTask.execute(request);
                }
            }

        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }
    }

    /**
     * Works on BaseActivity.currentActivity, both for the finishing check and as the dialog's
     * host. Reset stores the goal and level, then goes through fetchGoalTips, which reaches the
     * intro only on a "201" reply.
     */
    public static void showRestartDialog(String message, final VelvavelActivity activity, final Goal goal, final int level) {

        try {
            if (!BaseActivity.currentActivity.isFinishing()) {
                final ProgressDialog playCountDialog = ProgressDialog.show(BaseActivity.currentActivity, "", "", true);
                playCountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                playCountDialog.setContentView(R.layout.dialog_message_restart);
                // Overrides the non-cancelable default from ProgressDialog.show, so the back key
                // closes this dialog without any key listener.
                playCountDialog.setCancelable(true);
                CirculerTextView msg = (CirculerTextView) playCountDialog.findViewById(R.id.tv_loading);
                msg.setText(message);

                Button reset = (Button) playCountDialog.findViewById(R.id.tv_yes);
                reset.setText(BaseActivity.currentActivity.getResources().getString(R.string.reset));
                reset.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        playCountDialog.dismiss();
                        getApplication2().setGoal(goal);
                        getApplication2().setScore(level);
                        GameFlow.requestGoalTips(goal, activity);
                    }
                });

                Button cancel = (Button) playCountDialog.findViewById(R.id.tv_no);
                cancel.setText(BaseActivity.currentActivity.getResources().getString(R.string.cancel));
                cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        playCountDialog.dismiss();
                    }
                });
                playCountDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }
    }

    /**
     * The finishing check uses currentActivity2 while the dialog is built on the given context.
     * The update button opens ProfileFragment with no arguments, unlike the "404G" path, which
     * passes "_index".
     */
    public static void showProfileUpdateDialog(final Context context) {

        try {

            if (!currentActivity2.isFinishing()) {
                final ProgressDialog logoutDialog = ProgressDialog.show(context, "", "", true);
                logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                logoutDialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView messageView = (CirculerTextView) logoutDialog.findViewById(R.id.tv_loading);
                messageView.setText(BaseActivity.messages.getString("PROFILE_UPDATE"));

                Button update = (Button) logoutDialog.findViewById(R.id.tv_yes);
                update.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        logoutDialog.dismiss();

                        FragmentTransaction fragmentTransaction = getCurrentActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.replace(R.id.container, new ProfileFragment());
                        // A plain commit here, unlike the commitAllowingStateLoss used for the
                        // "404G" path.
                        fragmentTransaction.commit();

                    }
                });

                Button cancel = (Button) logoutDialog.findViewById(R.id.tv_no);
                cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        logoutDialog.dismiss();
                    }
                });

                logoutDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((event.getAction() ==
                                KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            try {
                                logoutDialog.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Quizline", e);
                            }
                        }
                        return false;
                    }
                });

                logoutDialog.show();
            }

        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }
    }

    /**
     * The network check runs outside the try. A null or "Try again!" response is ignored silently
     * here, whereas startGame treats it as permission to play. On "201" the intro uses the static
     * origin left by the last startGame, since this method does not set it.
     */
    public static void fetchGoalTips(Goal goal, final VelvavelActivity activity) {

        boolean networkAvailable = isNetworkAvailable();

        if (networkAvailable) {

            try {
                final ApiRequest request = new ApiRequest(ApiConstants.SDK_URL, "psychomretest");// params - pass goal id
                request.params.put("goal_id", goal.getGoalId());
                request.method = "Post";


                Handler.Callback callback = new Handler.Callback() {

                    public boolean handleMessage(Message msg) {

                        String result = (String) msg.obj;

                        if (result != null && !"Try again!".equalsIgnoreCase(result)) {
                            ApiResponseParser parser = new ApiResponseParser(getCurrentActivity());
                            CommonResVO commonResVO = parser.parseCommonResponse(result, request);

                            // Any status other than "201" shows the server's message through
                            // logInfo, which is a dialog.
                            if ("201".equalsIgnoreCase(commonResVO.getStatus())) {
                                showGameEntry(activity);

                            } else {

                                logInfo(commonResVO.getMsg(), "Quizline");
                            }
                        }
                        return true;
                    }
                };
                Handler handler = new Handler(callback);
                RequestTask requestTask = new RequestTask(currentActivity2, handler, 1, "Getting tips");
                requestTask.execute(request);

            } catch (Exception e) {
                AppLog.logException("Quizline", e);
            }
        }
    }

    /**
     * Shows the NOT_PLAY_ANY_GAME message. PLAY NOW starts the game with origin "test", so the
     * intro takes the non-courses path and may show the rules on first run.
     */
    public static void showPlayNowPrompt(final Goal goal, final int level, final BuildEmployApplication application, final VelvavelActivity activity) {

        try {

            if (!activity.isFinishing()) {
                final ProgressDialog test = ProgressDialog.show(activity, "", "", true);
                test.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                test.setContentView(R.layout.dialog_message_restart);
                CirculerTextView msg = (CirculerTextView) test.findViewById(R.id.tv_loading);
                msg.setText(BaseActivity.messages.getString("NOT_PLAY_ANY_GAME"));

                Button reset = (Button) test.findViewById(R.id.tv_yes);
                reset.setText("PLAY NOW");
                reset.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        test.dismiss();
                        startGame(goal, level, application, activity, "test");
                    }
                });

                Button cancel = (Button) test.findViewById(R.id.tv_no);
                cancel.setText(R.string.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Cancel and the back key both clear the selection on VelvavelActivity's
                        // static slider adapter before dismissing the dialog.
                        VelvavelActivity.sliderAdapter.clearSelection();
                        test.dismiss();
                    }
                });

                test.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((event.getAction() ==
                                KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            try {
                                VelvavelActivity.sliderAdapter.clearSelection();
                                test.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Quizline", e);
                            }
                        }
                        return false;
                    }
                });

                test.show();
            }

        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }
    }

    /**
     * Performs the same local reset as the logout dialog except deleteCourses, then opens the URL
     * stored under PLAY_STORE_URL. The context must be an Activity, because it is cast to one to
     * finish it inside the click handler, outside the surrounding try.
     */
    public static void showAppUpdateDialog(final Context context) {

        try {
            if (!currentActivity2.isFinishing()) {
                final ProgressDialog logoutDialog = ProgressDialog.show(context, "", "", true);
                logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                logoutDialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView messageView = (CirculerTextView) logoutDialog.findViewById(R.id.tv_loading);
                messageView.setText(BaseActivity.messages.getString("APP_VERSION_UPDATE"));

                Button update = (Button) logoutDialog.findViewById(R.id.tv_yes);
                update.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // clear the local user data, then open the store page and close this activity
                        AppDatabase database = AppDatabase.getInstance(context);
                        database.clearLeaderboard();
                        database.setUserLoggedOut(getApplication2().getSession().getPlayerId());

                        getApplication2().setPaused(false);
                        getApplication2().onFlagRefreshed(false);
                        getApplication2().setMuted(false);
                        database.deleteApplicationData();
                        getApplication2().useDefaultStore();

                        logoutDialog.dismiss();

                        // The store link comes from the app database's key table rather than a
                        // constant, and it is read after the application data has been deleted.
                        Uri uri = Uri.parse(database.getAppKey("PLAY_STORE_URL"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        ((Activity) context).finish(); // close current activity
                    }
                });

                Button cancel = (Button) logoutDialog.findViewById(R.id.tv_no);
                cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        logoutDialog.dismiss();
                    }
                });

                logoutDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((event.getAction() ==
                                KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            try {
                                logoutDialog.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Quizline", e);
                            }
                        }
                        return false;
                    }
                });

                logoutDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Quizline", e);
        }
    }
}
