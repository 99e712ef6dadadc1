/*
 * Runs a one-opponent matchmaking screen with a fallback to an offline match. On view creation it
 * sets up the Warp client, connects under a name built from player id, goal id and level id, and
 * starts a 30-second search timer. Connection, zone, room and notification listeners post results
 * to one Handler whose callback, messageCallback, reacts to result codes: on connect it adds
 * listeners and creates a two-player room, on an opponent message it fetches that opponent's
 * profile, and on error codes it disconnects and falls back offline. The roomPending flag lets the
 * callback act only on the first message after each time it is set to true. Three CountDownTimers
 * move control on: expiry of the search or offline timer loads a locally built sample opponent,
 * and once a parsed opponent has status "201" the 3-second wait timer opens the online or offline
 * game fragment.
 */
package com.cynolix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.game.CircleTransformation;
import app.network.ApiRequest;
import app.network.HttpApi;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.s2.WarpConnectionRequestListener;
import com.cynolix.s2.WarpNotifyListener;
import com.cynolix.s2.WarpZoneRequestListener;
import com.cynolix.vo.Goal;
import com.cynolix.vo.OpponentResponse;
import com.cynolix.vo.OpponentVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State is kept in public transient fields shared by the Handler callback, the three timers and
 * the dialogs. Warp results reach this class only as messages on handler, so they run on the
 * thread that constructed the fragment.
 */
public class OnePlrSearchFragment extends VelvavelDialogFragment {

    public static AppPaths appPaths;
    /**
     * Three-second timer started by loadOpponent after a successful parse; when it finishes it
     * calls startGameActivity.
     */
    public transient WaitCountDownTimer waitTimer;
    @BindView(R.id.iv_playerCountryFlag)
    public transient ImageView playerCountryFlag;
    @BindView(R.id.tv_serch)
    public transient CirculerTextView tvSerchOpp;
    @BindView(R.id.tv_player_skill)
    public transient CirculerTextView playerSkill;
    @BindView(R.id.iv_playerimage)
    public transient ImageView ivPlayerimage;
    @BindView(R.id.tv_playername)
    public transient CirculerTextView playname;
    @BindView(R.id.tvUserLetters)
    public transient CirculerTextView tvUserLetters;
    @BindView(R.id.ll_header)
    public transient LinearLayout llHeader;
    /**
     * Created in initWarp and bound to handler; initUi registers it before connecting so that the
     * connect result reaches messageCallback.
     */
    public transient WarpConnectionRequestListener connectionListener;
    public transient WarpNotifyListener notifyListener;
    /**
     * Created in initUi and registered by initWarpListener both as the zone listener and as the
     * room request listener, so removeListeners takes it off both lists.
     */
    public transient WarpZoneRequestListener zoneListener;
    /**
     * Five-second timer started only by onConnectionError; when it finishes it switches to offline
     * mode with a sample opponent.
     */
    public transient OfflineCountDownTimer offlineTimer;
    /**
     * Thirty-second opponent search, started in initUi and restarted after a recovered connection;
     * cancelled as soon as an opponent, a time-difference message or a connection error is
     * handled.
     */
    public transient SearchOpponentCountDownTimer searchTimer;
    public transient WarpClient warpClient;
    public transient String roomId;
    /**
     * The room's user names taken from the opponent message; getOpponentProfile uses the entry
     * that is not this player's own connect name.
     */
    public transient String opponentIds[];
    public transient Goal goal;
    /**
     * Becomes true once an opponent, a time-difference message or a connection error has been
     * handled. The search timer's finish checks it so that the offline fallback does not also run,
     * and the exit dialogs use it to decide whether to cancel waitTimer.
     */
    public final transient AtomicBoolean opponentFound = new AtomicBoolean(false);
    /**
     * Stays true until startGameActivity hands off to a game fragment; onDestroy disconnects and
     * removes listeners only while it is still true.
     */
    public final transient AtomicBoolean warpActive = new AtomicBoolean(true);
    /**
     * Gate for messageCallback: the callback acts only when this is true and clears it at once, so
     * a burst of messages is handled once. createRoom, initUi, initWarpListener and the recovery
     * runnable set it to true again.
     */
    public final transient AtomicBoolean roomPending = new AtomicBoolean(true);
    /**
     * Records whether the zone, room and notification listeners are registered, so removeListeners
     * removes those three at most once per registration.
     */
    public final transient AtomicBoolean listenersAdded = new AtomicBoolean(false);
    /**
     * Chooses OnePlrOfflineGameFragment over OnePlrGameFragment in startGameActivity. It is set by
     * the search and offline timers and cleared when a real opponent's profile is requested.
     * onResume starts the game at once while it is set.
     */
    public final transient AtomicBoolean offlineMode = new AtomicBoolean(false);
    /**
     * Properties sent with each createRoom call. The same map is reused, so each call overwrites
     * the same three keys, and for a "0-0-0" opponent it is handed to
     * WarpZoneRequestListener.updateRoomProperties.
     */
    public final transient HashMap<String, Object> roomProperties = new HashMap<String, Object>();
    /**
     * Single dispatcher for every Warp listener message. The branches that log an error label
     * disconnect, remove listeners and route to onConnectionError, which falls back to the offline
     * path. The other branches advance the connect, room and opponent steps.
     */
    public transient Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Checking the flag and clearing it right away means that later messages are dropped
            // until some step sets roomPending again.
            if (roomPending.get()) {
                roomPending.set(false);
                switch (msg.what) {
                    // Fatal result: disconnect first, then detach listeners, then pass a readable
                    // label to onConnectionError, which starts the offline fallback. The
                    // AUTH_ERROR, BAD_REQUEST, RESOURCE_MOVED, CONNECTION_ERROR, UNKNOWN_ERROR and
                    // RESULT_SIZE_ERROR branches below follow the same three steps.
                    case 1005:
                        AppLog.logDebug("Warp", "ERROR");
                        warpClient.disconnect();
                        removeListeners();
                        onConnectionError("ERROR");
                        break;
                    case 1003:
                        AppLog.logDebug("Warp", "AUTH_ERROR");
                        warpClient.disconnect();
                        removeListeners();
                        onConnectionError("AUTH ERROR");
                        break;
                    // Recoverable failure: nothing is torn down. After 5000 ms the runnable pauses
                    // the search timer, reopens the gate so that the recovery result is handled,
                    // and asks the client to recover.
                    case 1004:
                        AppLog.logDebug("Warp", "CONNECTION_ERROR_RECOVERABLE");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchTimer.cancel();
                                roomPending.set(true);
                                warpClient.RecoverConnection();
                            }
                        }, 5000);
                        break;
                    case 1002:
                        AppLog.logDebug("Warp", "BAD_REQUEST");
                        warpClient.disconnect();
                        removeListeners();
                        onConnectionError("BAD REQUEST");
                        break;
                    case 1013:
                        AppLog.logDebug("Warp", "RESOURCE_MOVED");
                        warpClient.disconnect();
                        removeListeners();
                        onConnectionError("RESOURCE MOVED");
                        break;
                    case 1014:
                        AppLog.logDebug("Warp", "CONNECTION_ERROR");
                        warpClient.disconnect();
                        removeListeners();
                        onConnectionError("CONNECTION ERROR");
                        break;
                    case 1015:
                        AppLog.logDebug("Warp", "UNKNOWN_ERROR");
                        warpClient.disconnect();
                        removeListeners();
                        onConnectionError("UNKNOWN ERROR");
                        break;
                    case 1016:
                        AppLog.logDebug("Warp", "RESULT_SIZE_ERROR");
                        warpClient.disconnect();
                        removeListeners();
                        onConnectionError("RESULT SIZE ERROR");
                        break;
                    // Only logged. roomPending has already been cleared above, so further messages
                    // are ignored until another call sets it again.
                    case 1012:
                        AppLog.logDebug("Warp", "RESOURCE NOT FOUND");
                        break;
                    // Connected: initWarpListener registers the remaining listeners and then
                    // creates the room.
                    case 1000:
                        AppLog.logDebug("Warp", "CONNECTION_DONE");
                        initWarpListener();
                        break;
                    // Recovered: start() on a CountDownTimer runs from the full duration, so the
                    // search gets a fresh 30 seconds before the listeners are added again and the
                    // room is recreated.
                    case 1001:
                        searchTimer.start();
                        AppLog.logDebug("Warp", "SUCCESS RECOVERED");
                        initWarpListener();
                        break;
                    // This listener message asks for the room to be created again; createRoom
                    // reopens the gate so that the next reply is handled.
                    case 1007:
                        createRoom();
                        break;
                    // The opponent message carries a String[] of room user names. The search stops
                    // before the profile lookup so that its expiry cannot switch to offline mode.
                    case 1008:
                        AppLog.logDebug("Warp", "MSG_OPPONENT_RECEIVED");
                        opponentFound.set(true);
                        searchTimer.cancel();
                        opponentIds = (String[]) msg.obj;
                        getOpponentProfile(opponentIds);
                        break;
                    // Time-difference message: searching stops and Warp is shut down, and the text
                    // carried in msg.obj is shown in an OK dialog that leads back to the
                    // dashboard.
                    case 1212:
                        AppLog.logDebug("Warp", "MSG_TIMEDIFF");
                        opponentFound.set(true);
                        searchTimer.cancel();
                        warpClient.disconnect();
                        removeListeners();
                        String message = (String) msg.obj;
                        showMessage(message);
                        break;
                }
            }
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    };
    /**
     * Built with messageCallback and passed to every Warp listener, so every listener result is
     * dispatched here.
     */
    public transient Handler handler = new Handler(messageCallback);

    @Override
    public void onDestroy() {
        AppLog.logDebug("Velvavel", "onDestroy Start");
        try {
            if (warpActive.get()) {
                warpClient.disconnect();
                removeListeners();
            }
            handler.removeCallbacksAndMessages(null);
            searchTimer.cancel();
            waitTimer.cancel();
            offlineTimer.cancel();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        super.onDestroy();
        AppLog.logDebug("Velvavel", "onDestroy Stop");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (offlineMode.get()) {
                startGameActivity();
            }
            activityRef.activeFragment = this;
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Back opens the exit confirmation, and the volume keys adjust volume
                        // through the activity's AudioManager. The listener returns true for every
                        // key and action, so this view consumes all key events it gets.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                onBackPressed();
                            }
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                                activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 4);
                            }
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                                activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 4);
                            }
                        }
                        return true;
                    }
                });
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Confirmation dialog for leaving the search, shown only while the activity is not finishing.
     * ProgressDialog.show opens the dialog, and setContentView then swaps its content for the
     * custom message layout on a transparent background.
     */
    public final void showExitDialog() {
        AppLog.logDebug("Velvavel", "appExitDialogs Start");
        try {
            if (!((Activity) appContext).isFinishing()) {
                /**
                 * Creating the Dialog...
                 */
                final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView textView1 = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                textView1.setText(BaseActivity.messages.getString("ABONDAN_MSG"));
                Button textView2 = (Button) dialog.findViewById(R.id.tv_yes);
                Button textView3 = (Button) dialog.findViewById(R.id.tv_no);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // waitTimer is cancelled only once an opponent or a connection error has
                        // been recorded, or offline mode has begun.
                        if (opponentFound.get() || offlineMode.get())
                            waitTimer.cancel();
                        // Yes: stop the remaining timers and Warp before swapping in
                        // DashboardFragment, with "title" set to "ProfileActivity", through
                        // httpClient, the activity's support fragment manager set in onCreateView.
                        // The No button only dismisses.
                        searchTimer.cancel();
                        offlineTimer.cancel();
                        warpClient.disconnect();
                        removeListeners();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "ProfileActivity");
                        Fragment fragment = new DashboardFragment();
                        FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.container, fragment);
                        fragmentTransaction.commit();
                        dialog.dismiss();
                    }
                });
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "appExitDialogs Stop");
    }

    /**
     * Background call made after a connection error. It sends the player id, or "1" when the id is
     * null, together with roomId, which onConnectionError has just set to the error label. Any
     * exception is logged and gives a null result.
     */
    public class OpponentProfileTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            String responseStr = null;
            try {
                if (activityRef.playerInfo.getPlayerId() == null) {
                    responseStr = HttpApi.reportException("1", roomId);
                } else {
                    responseStr = HttpApi.reportException(activityRef.playerInfo.getPlayerId(), roomId);
                }
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
            return responseStr;
        }
    }

    /**
     * Synchronized with initWarpListener and the other locked methods on this fragment.
     * roomPending is reopened before the request so that the listener's reply gets through the
     * gate. The room is named by the subskill, owned by the player name, and limited to 2 users.
     */
    public final synchronized void createRoom() {
        AppLog.logDebug("Warp", "createRoom Start");
        try {
            this.roomProperties.put("level", goal.cLevelId);
            this.roomProperties.put("subskill", goal.subSkill);
            this.roomProperties.put("isVirtual", "false");
            roomPending.set(true);
            warpClient.createRoom(goal.getSubSkill(), activityRef.playerInfo.name, 2, this.roomProperties);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "createRoom Stop");
    }

    @SuppressLint("SetTextI18n")
    public void initUi() {
        try {
            opponentFound.set(false);
            tvSerchOpp.setVisibility(View.VISIBLE);
            searchTimer.start();
            warpClient.addConnectionRequestListener(connectionListener);
            // Default badge name, replaced by a level-based one when both parts exist. For
            // example, a cLevel of "Gold" and a cSubLevel of "II" give "drawable/gold_ii_index".
            activityRef.pendingTitle = "drawable/novice_diamond_index";
            if (goal.getcLevel() != null && goal.getcSubLevel() != null) {
                activityRef.pendingTitle = "drawable/" + goal.getcLevel().toLowerCase(Locale.getDefault()) + "_" + goal.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
            }
            llHeader.setBackgroundColor(Color.parseColor(goal.getColor()));
            playerSkill.setText(goal.getSubSkill());
            playname.setText(activityRef.playerInfo.getDisplayName());
            if (activityRef.playerInfo.getDisplayName() != null) {
                String playerInitials = AppUtils.getInitials(activityRef.playerInfo.getDisplayName());
                tvUserLetters.setText(playerInitials);
            }
            // The initials stay visible under the placeholder and are hidden only when the image
            // loads. On error, both the image view and the initials are shown.
            if (!"".equalsIgnoreCase(activityRef.getProfileImageUrl())) {
                tvUserLetters.setVisibility(View.VISIBLE);
                Picasso.with(appContext).load(activityRef.getProfileImageUrl()).placeholder(R.drawable.circle_username_orange).transform(new CircleTransformation()).into(ivPlayerimage, new Callback() {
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
            int resID = AppUtils.getFlagResId(appContext, activityRef.playerInfo.countryCode);
            playerCountryFlag.setImageResource(resID);
            zoneListener = new WarpZoneRequestListener(activityRef, warpClient, handler);
            roomPending.set(true);
            // The connect name is "<playerId>-<goalId>-<cLevelId>", for example "42-7-3".
            // getOpponentProfile compares room user names against this exact format to skip the
            // player's own entry. The current time in milliseconds is sent as the second argument.
            warpClient.connectWithUserName(activityRef.playerInfo.getPlayerId() + "-" + goal.getGoalId() + "-" + goal.getcLevelId(), Long.toString(System.currentTimeMillis()));
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "initUI Stop");
    }

    /**
     * Initializes the Warp client with the app key and host name from keyValueStore, passes 25 as
     * the recovery allowance, and builds the connection listener on handler. If this fails, an
     * alert dialog is shown and warpClient keeps its earlier value.
     */
    public final void initWarp() {
        AppLog.logDebug("Warp", "initWarp start");
        try {
            WarpClient.initialize(BaseActivity.keyValueStore.getAppKey("APP_KEY"), BaseActivity.keyValueStore.getAppKey("HOST_NAME"));
            WarpClient.setRecoveryAllowance(25);
            warpClient = WarpClient.getInstance();
            connectionListener = new WarpConnectionRequestListener(handler);
        } catch (Exception ex) {
            AppLog.logException("Warp", ex);
            VelvavelDialogFragment.showMessageDialog(BaseActivity.messages.getString("ALERT_INIT_EXEC"), "Velvavel", activityRef);
        }
        AppLog.logDebug("Velvavel", "initWarp stop");
    }

    /**
     * Marks listenersAdded before registering, so removeListeners will detach them even if
     * registration stops partway. It then creates the room, and createRoom reopens roomPending
     * itself.
     */
    public final synchronized void initWarpListener() {
        AppLog.logDebug("Warp", "initWarpListener start");
        try {
            listenersAdded.set(true);
            warpClient.addZoneRequestListener(zoneListener);
            warpClient.addNotificationListener(notifyListener);
            warpClient.addRoomRequestListener(zoneListener);
            roomPending.set(true);
            createRoom();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
            VelvavelDialogFragment.showMessageDialog(BaseActivity.messages.getString("ALERT_INIT_EXEC"), "Velvavel", activityRef);
        }
        AppLog.logDebug("Velvavel", "initWarpListener stop");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_one_plr_search, container, false);
            ButterKnife.bind(this, rootView);
            activityRef = (VelvavelActivity) getActivity();
            httpClient = getActivity().getSupportFragmentManager();
            activityRef.rlHeader.setVisibility(View.GONE);
            VelvavelActivity.currentFragment = this;
            activityRef.setDrawerLocked(false);
            notifyListener = new WarpNotifyListener(handler);
            searchTimer = new SearchOpponentCountDownTimer(30000L, 1000);
            waitTimer = new WaitCountDownTimer(3000L, 1000);
            offlineTimer = new OfflineCountDownTimer(5000L, 1000);
            // Initialize the warp
            initWarp();
            BaseActivity.application = (BuildEmployApplication) activityRef.getApplicationContext();
            goal = BaseActivity.application.getGoal();
            checkConnection(activityRef);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        } finally {
            initUi();
        }
        return rootView;
    }

    /**
     * Picks the other player's id and loads that player's profile. For example, with ["42-7-3",
     * "99-7-3"] and the player's own name "42-7-3", it uses "99-7-3", which splits into player_id
     * "99" and goal_id "7".
     */
    public final void getOpponentProfile(String opponentIds[]) {
        AppLog.logDebug("Velvavel", "getOpponentProfile start");
        try {
            offlineMode.set(false);
            String opponentId = opponentIds[0];
            if (opponentIds[0].equals(activityRef.playerInfo.getPlayerId() + "-" + goal.getGoalId() + "-" + goal.getcLevelId())) {
                opponentId = opponentIds[1];
            }
            BaseActivity.application.onFlagReset(false);
            String ids[] = opponentId.split("-");
            // The all-zero id also updates the room properties and calls onFlagReset(true) in
            // place of the false set just above.
            if ("0-0-0".equalsIgnoreCase(opponentId)) {
                WarpZoneRequestListener.updateRoomProperties(roomProperties);
                BaseActivity.application.onFlagReset(true);
            }
            // An id beginning "0-0" gets a locally built sample opponent; a real one's profile
            // comes from the server, with the sample standing in when no reply comes.
            if (ids[0].equalsIgnoreCase("0") && ids[1].equalsIgnoreCase("0")) {
                String jsonResp = AppUtils.buildSampleResponse();
                loadOpponent(jsonResp, null);
            } else {
                // POSTs to "playerperformance" through RequestTask. A null reply or the text "Try
                // again!" falls back to the sample response with no request attached, and any
                // other reply is parsed together with the request.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "playerperformance");
                request.params.put("player_id", ids[0]);
                request.params.put("goal_id", ids[1]);
                request.method = "Post";
                new RequestTask(activityRef, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String reply = (String) msg.obj;
                        if (reply != null && !"Try again!".equals(reply)) {
                            loadOpponent(reply, request);
                        } else {
                            loadOpponent(AppUtils.buildSampleResponse(), null);
                        }
                        return true;
                    }
                }), 0, "Processing").execute(request);
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "getOpponentProfile stop");
    }

    @SuppressLint("SetTextI18n")
    public void loadOpponent(String response, ApiRequest errorResponse) {
        try {
            tvSerchOpp.setVisibility(View.VISIBLE);
            ApiResponseParser parser = new ApiResponseParser(appContext);
            OpponentResponse opponent = parser.parseOpponentResponse(response, errorResponse);
            if ("201".equalsIgnoreCase(opponent.status)) {
                OpponentVO vo[] = opponent.getData();
                BaseActivity.keyValueStore.replaceApplicationKey("opponent", response);
                AppUtils.getFlagResId(appContext, vo[0].getCountryCode());
                if (vo[0].getcLevel().length() > 1 && vo[0].getcSubLevel().length() > 1) {
                    String levelDrawable = "drawable/" + vo[0].getcLevel().toLowerCase(Locale.getDefault()) + "_" + vo[0].getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
                    AppUtils.getResourceId(appContext, levelDrawable);
                } else {
                    AppUtils.getResourceId(appContext, activityRef.pendingTitle);
                }
                waitTimer.start();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Marks the search as settled so that the search timer's finish does nothing, and stores the
     * error label in roomId before fetchOpponent sends it. It then starts the 5-second offline
     * timer, which loads the sample opponent.
     */
    public synchronized void onConnectionError(String event) {
        AppLog.logDebug("Warp", "connectionError Start");
        try {
            opponentFound.set(true);
            searchTimer.cancel();
            roomId = event;
            fetchOpponent();
            opponentFound.set(true);
            offlineTimer.start();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "connectionError Stop");
    }

    /**
     * OK-only dialog showing msg. Pressing OK dismisses it and replaces the container with
     * DashboardFragment, as the exit dialog does.
     */
    public final void showMessage(String msg) {
        try {
            if (!activityRef.isFinishing()) {
                /**
                 * Creating the Dialog...
                 */
                final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView textMessage = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                Button textView3 = (Button) dialog.findViewById(R.id.tv_ok);
                textMessage.setText(msg);
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "ProfileActivity");
                        Fragment fragment = new DashboardFragment();
                        FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.container, fragment);
                        fragmentTransaction.commit();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Reached from the key listener set in onResume, and opens the same confirmation as the exit
     * path.
     */
    public void onBackPressed() {
        AppLog.logDebug("Velvavel", "onBackPressed Start");
        showExitDialog();
        AppLog.logDebug("Velvavel", "onBackPressed Stop");
    }

    /**
     * The zone, room and notification listeners are removed only while listenersAdded is true, so
     * repeated calls are harmless for them. The connection listener is removed on every call.
     */
    public void removeListeners() {
        AppLog.logDebug("Velvavel", "removeListener Start");
        try {
            if (listenersAdded.get()) {
                warpClient.removeNotificationListener(notifyListener);
                warpClient.removeRoomRequestListener(zoneListener);
                warpClient.removeZoneRequestListener(zoneListener);
                listenersAdded.set(false);
            }
            warpClient.removeConnectionRequestListener(connectionListener);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "removeListener Stop");
    }

    /**
     * The background task runs only when checkConnection reports a connection. Otherwise nothing
     * is sent, and the offline timer still carries the flow on.
     */
    public final void fetchOpponent() {
        try {
            boolean isConnected = checkConnection(activityRef);
            if (isConnected) {
                new OpponentProfileTask().execute();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Listeners come off before the handoff. Only when connected is warpActive cleared, so that
     * onDestroy leaves the client connected, and the game fragment is then chosen by offlineMode.
     * When not connected, the screen stays as it is with its listeners removed.
     */
    public final synchronized void startGameActivity() {
        AppLog.logDebug("Velvavel", "startGameActivity Start");
        try {
            removeListeners();
            boolean isConnected = checkConnection(activityRef);
            if (isConnected) {
                warpActive.set(false);
                if (!offlineMode.get()) {
                    Fragment fragment = new OnePlrGameFragment();
                    FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();
                } else {
                    Fragment fragment = new OnePlrOfflineGameFragment();
                    FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();
                }
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "startGameActivity Stop");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @OnClick(R.id.btnBack)
    public void onClick(View view) {
        AppLog.logDebug("Velvavel", "onClick Start");
        try {
            if (!((Activity) appContext).isFinishing()) {
                /**
                 * Creating the Dialog...
                 */
                final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                CirculerTextView textView1 = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                textView1.setText(BaseActivity.messages.getString("ABONDAN_MSG"));
                Button textView2 = (Button) dialog.findViewById(R.id.tv_yes);
                Button textView3 = (Button) dialog.findViewById(R.id.tv_no);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchTimer.cancel();
                        if (opponentFound.get() || offlineMode.get())
                            waitTimer.cancel();
                        offlineTimer.cancel();
                        warpClient.disconnect();
                        removeListeners();
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("goal", goal.getSubSkillId());
                        bundle.putString("_index", "0");
                        if ("contest".equalsIgnoreCase(goal.getSubskillType())) {
                            Fragment fragment = new GoalDetailsFragment();
                            FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                            fragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.container, fragment);
                            fragmentTransaction.commit();
                        } else {
                            Fragment fragment = new PerformanceSkillFragment();
                            FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                            fragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.container, fragment);
                            fragmentTransaction.commit();
                        }
                    }
                });
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The back key dismisses the dialog on key-up. Returning false leaves the event to
                // the dialog's default handling as well.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    AppLog.logException("Velvavel", ex);
                                }
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        AppLog.logDebug("Velvavel", "onClick Stop");
    }

    /**
     * One-shot delay between showing a loaded opponent and opening the game. Ticks are ignored.
     */
    public class WaitCountDownTimer extends CountDownTimer {

        public WaitCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            AppLog.logDebug("Velvavel", "WaitCountDownTimer Finish start");
            try {
                startGameActivity();
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
            AppLog.logDebug("Velvavel", "WaitCountDownTimer Finish stop");
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * When 30 seconds pass without an opponent or an error, it shuts down Warp, enters offline
     * mode and loads a locally built sample opponent, which then goes through the normal
     * wait-timer path. It does nothing if opponentFound is already set.
     */
    public class SearchOpponentCountDownTimer extends CountDownTimer {

        public SearchOpponentCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            AppLog.logDebug("Velvavel", "SearchOpponentCountDownTimer Finish start");
            try {
                if (!opponentFound.get()) {
                    AppLog.logDebug("Velvavel", "Opponent not found ");
                    warpClient.disconnect();
                    removeListeners();
                    offlineMode.set(true);
                    String jsonResp = AppUtils.buildSampleResponse();
                    loadOpponent(jsonResp, null);
                }
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
            AppLog.logDebug("Velvavel", "SearchOpponentCountDownTimer Finish stop");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Fires once per second for logging only.
            AppLog.logDebug("Velvavel", "Tick");

        }
    }

    /**
     * Fallback after a connection error: it sets offline mode before loading the sample, so
     * startGameActivity later picks the offline game fragment.
     */
    public class OfflineCountDownTimer extends CountDownTimer {

        public OfflineCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            AppLog.logDebug("Velvavel", "OfflileCountDownTimer Finish start");
            try {
                offlineMode.set(true);
                String jsonResp = AppUtils.buildSampleResponse();
                loadOpponent(jsonResp, null);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
