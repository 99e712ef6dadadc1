/*
 * Runs the opponent-search screen: it connects to the AppWarp multiplayer service, waits for a
 * match, shows both players and then hands over to a game fragment. onCreateView builds the three
 * timers and the Warp client, and initUi starts the 30-second search and connects. Warp results
 * come back as Message codes on warpHandler, whose callback handles at most one message for each
 * pending request and steps through listener setup, room lookup or creation, and receipt of an
 * opponent. The opponent's profile comes from a server request or a built-in sample, and
 * displayOpponent shows it before a 3-second wait calls startGameActivity. When Warp reports an
 * error or the search times out, the screen falls back to offline mode with a sample opponent,
 * coordinated through shared AtomicBoolean flags that teardown in onDestroy and the exit dialogs
 * also read.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.survey.VelvavelDialogFragment;
import app.game.CircleTransformation;
import app.base.BaseActivity;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;
import app.api.ApiResponseParser;
import app.network.ApiRequest;
import app.network.HttpApi;
import app.network.RequestTask;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.LoadingView;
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

public class SearchOpponentFragment extends VelvavelDialogFragment {
	/**
	 * The view fields below are filled by ButterKnife.bind in onCreateView and stay null until
	 * that runs; initUi and displayOpponent use them directly.
	 */
	@BindView(R.id.tv_playername)
	public transient CirculerTextView playname;

	@BindView(R.id.tv_player_skill)
	public transient CirculerTextView playerSkill;

	/**
	 * Its background must be a LayerDrawable that holds a GradientDrawable layer with id shape_id.
	 * initUi casts both and recolours that layer, so any other background throws a
	 * ClassCastException, which ends in initUi's catch.
	 */
	@BindView(R.id.iv_random)
	public transient View view;
	@BindView(R.id.ll_header)
	public transient LinearLayout llHeader;

	@BindView(R.id.loading_view)
	public transient LoadingView mLoadingView;

	@BindView(R.id.iv_playerimage)
	public transient ImageView ivPlayerimage;

	@BindView(R.id.tvUserLetters)
	public transient CirculerTextView tvUserLetters;

	@BindView(R.id.iv_playerCountryFlag)
	public transient ImageView playerCountryFlag;

	@BindView(R.id.tv_serch)
	public transient CirculerTextView tvSerchOpp;
	@BindView(R.id.iv_opponentBadge)
	public transient ImageView opponentBadge;

	@BindView(R.id.iv_opponentImage)
	public transient ImageView opponentImage;
	@BindView(R.id.iv_opponentCountryFlag)
	public transient ImageView oppCuntyFlg;
	@BindView(R.id.iv_playerBadge)
	public transient ImageView playerBadgeView;

	@BindView(R.id.tv_opponentName)
	public transient CirculerTextView opponentName;

	/**
	 * Created in onCreateView: the search timer runs 30 s, the wait timer 3 s and the offline
	 * timer 5 s, each ticking every second. onDestroy and both exit dialogs cancel all three
	 * without null checks, so they must be created before those paths can run.
	 */
	public transient WaitCountDownTimer waitTimer;
	public transient SearchCountDownTimer searchTimer;
	public transient OfflineCountDownTimer offlineTimer;
	/**
	 * The notify and connection listeners post to warpHandler. zoneRequestListener is built in
	 * initUi and is registered as both the zone and the room listener.
	 */
	public transient WarpClient warpClient;
	public transient WarpNotifyListener notifyListener;
	public transient WarpZoneRequestListener zoneRequestListener;
	public transient WarpConnectionRequestListener connectionListener;

	// ----- Instance Variables -----//
	public final transient AtomicBoolean opponentReceived = new AtomicBoolean(false);// check
																					// for
																					// opponent
	// count down timer is
	// stopped or not
	public final transient AtomicBoolean connected2 = new AtomicBoolean(true);// still connected
																				// to Warp; cleared
																				// once the game
																				// starts
	public final transient AtomicBoolean requestPending = new AtomicBoolean(true);
	/**
	 * Set by initWarpListeners so that removeListeners removes the notification, zone and room
	 * listeners only after they were added; the connection listener is tracked separately.
	 */
	public final transient AtomicBoolean listenersAdded = new AtomicBoolean(false);
	/**
	 * Set when play falls back to a sample opponent (search timeout or offline timer) and cleared
	 * by getOpponentProfile for a real opponent. startGameActivity opens OfflineGameFragment while
	 * it is set, and onResume then starts the game at once.
	 */
	public final transient AtomicBoolean offlineMode = new AtomicBoolean(false);
	public transient String errorMessage;// last connection error, reported to the server
	public transient Goal goal;// store to get details from that goal
	/**
	 * Payload of Warp message 1008. getOpponentProfile reads element 0, or element 1 when element
	 * 0 is this player's own Warp name.
	 */
	public transient String[] opponentData;
	/**
	 * Reused by every createRoom call, and passed to WarpZoneRequestListener.updateRoomProperties
	 * when the opponent id is 0-0-0.
	 */
	public final transient HashMap<String, Object> roomProperties = new HashMap<>();

	@BindView(R.id.li_opponent)
	public transient LinearLayout liOpponent;
	@BindView(R.id.rl_randomimg)
	public transient RelativeLayout rlRandomImage;

	@BindView(R.id.tvOppLetters)
	public transient CirculerTextView tvOppLetters;

	public static AppPaths logger;

	/**
	 * The Warp session is torn down only while connected2 is set; startGameActivity clears it, so
	 * the connection stays open when a game fragment replaces this one.
	 * removeCallbacksAndMessages(null) drops every queued message and runnable, including a
	 * pending 5-second recovery attempt. All the calls share one try, so an exception in an
	 * earlier call skips the later cancels, but super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {

		AppLog.logDebug("Velvavel", "onDestroy Start");

		try {
			if (connected2.get()) {
				warpClient.disconnect();
				removeListeners();
			}
			warpHandler.removeCallbacksAndMessages(null);
			searchTimer.cancel();
			waitTimer.cancel();
			offlineTimer.cancel();

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);

		}

		super.onDestroy();
		AppLog.logDebug("Velvavel", "onDestroy Stop");

	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// If the fragment resumes in offline mode, the remaining 3-second wait is cancelled
			// and the offline game starts at once.
			if (offlineMode.get()) {
				waitTimer.cancel();
				startGameActivity();
			}

			activityRef.activeFragment = this;
			if (getView() != null) {
				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				// The root view takes focus so that this listener receives hardware keys. It
				// returns true for every key and action, so every key that reaches it is consumed.
				// On key-down, back opens the exit dialog, and the volume keys are applied by hand
				// through the activity's AudioManager with a feedback sound.
				getView().setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
							onBackPressed();
						}

						if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
							activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
									AudioManager.FLAG_PLAY_SOUND);

						}

						if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
							activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
									AudioManager.FLAG_PLAY_SOUND);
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
	 * ProgressDialog.show both creates and shows the dialog; its content is then swapped for the
	 * restart-message layout on a transparent window. Yes cancels all three timers, disconnects
	 * Warp and removes the listeners before replacing the container with DashboardFragment. No
	 * only dismisses the dialog. Nothing is shown while the activity is finishing.
	 */
	public final void showExitDialog() {
		AppLog.logDebug("Velvavel", "appExitDialogs Start");

		try {
			if (!activityRef.isFinishing()) {

				// set data on dialog and show
				final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_restart);
				CirculerTextView dialogLine1 = dialog.findViewById(R.id.tv_loading);
				dialogLine1.setText(BaseActivity.messages.getString("ABONDAN_MSG"));
				Button yesButton = dialog.findViewById(R.id.tv_yes);
				yesButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The wait, search and offline timers are always cancelled.
						waitTimer.cancel();

						searchTimer.cancel();
						offlineTimer.cancel();
						warpClient.disconnect();
						removeListeners();

						Fragment fragment;
						FragmentTransaction transaction;
						Bundle b = new Bundle();
						b.putString("title", "ProfileActivity");
						fragment = new DashboardFragment();
						transaction = httpClient.beginTransaction();
						fragment.setArguments(b);
						transaction.replace(R.id.container, fragment);
						transaction.commit();
						dialog.dismiss();

					}
				});
				Button noButton = dialog.findViewById(R.id.tv_no);
				noButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();

					}
				});
				dialog.show();
			}

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}

		AppLog.logDebug("Velvavel", "appExitDialogs Stop");
	}

	/**
	 * Reached from handler message 1007. It fills roomProperties with the goal's level id,
	 * subskill, configured host name and a "false" virtual flag. It re-arms requestPending so that
	 * the next Warp result is handled. It then requests a room named after the subskill, owned by
	 * the player's name, with room for 2 users.
	 */
	public final synchronized void createRoom() {
		AppLog.logDebug("Warp", "createRoom Start");
		try {
			this.roomProperties.put("level", goal.cLevelId);
			this.roomProperties.put("subskill", goal.subSkill);
			this.roomProperties.put("ipAddress", BaseActivity.keyValueStore.getAppKey("HOST_NAME"));
			this.roomProperties.put("isVirtual", "false");
			requestPending.set(true);

			warpClient.createRoom(goal.getSubSkill(), activityRef.playerInfo.name, 2, roomProperties);

		} catch (final Exception e) {
			AppLog.logException("Velvavel", e);

		}
		AppLog.logDebug("Velvavel", "createRoom Stop");
	}

	@SuppressLint("SetTextI18n")
	public void initUi() {

		// Runs from onCreateView's finally block, even when an earlier step failed. The search
		// timer starts before connecting, so a connection that never answers still ends in the
		// offline fallback after 30 s. zoneRequestListener is built before connecting because the
		// CONNECTION_DONE path registers it. requestPending is set just before connectWithUserName
		// so that the first Warp result is accepted.
		try {
			opponentReceived.set(false);
			tvSerchOpp.setVisibility(View.VISIBLE);
			tvSerchOpp.setText(BaseActivity.messages.getString("SEARCHING_OPPONENT"));

			searchTimer.start();
			warpClient.addConnectionRequestListener(connectionListener);

			// The badge name defaults to the novice diamond badge. With level Gold and sub-level
			// Two it becomes drawable/gold_two_index, lower-cased in the default locale.
			// pendingTitle keeps the name so that displayOpponent can fall back to it.
			String titleId = "drawable/novice_diamond_index";
			activityRef.pendingTitle = titleId;
			if (goal.getcLevel() != null && goal.getcSubLevel() != null) {
				titleId = "drawable/"
						+ goal.getcLevel().toLowerCase(Locale.getDefault()) + "_"
						+ goal.getcSubLevel().toLowerCase(Locale.getDefault()) + "_index";
				activityRef.pendingTitle = titleId;

			}
			// Both branches take the header colour from the goal's colour string, and contest
			// goals also hide both badges. Color.parseColor throws on a malformed string, which
			// skips the rest of initUi, including the connect.
			if ("contest".equalsIgnoreCase(goal.getSubskillType())) {
				llHeader.setBackgroundColor(Color.parseColor(goal.getColor()));
				opponentBadge.setVisibility(View.GONE);
				playerBadgeView.setVisibility(View.GONE);
			} else {
				llHeader.setBackgroundColor(Color.parseColor(goal.getColor()));
			}
			playerSkill.setText(goal.getSubSkill());
			playname.setText(activityRef.playerInfo.getUserName());
			if (activityRef.playerInfo.getUserName() != null) {
				String userLetter = AppUtils.getInitials(activityRef.playerInfo.getUserName());
				tvUserLetters.setText(userLetter);
			}

			// The profile image is requested only when its URL is not empty. The initials stay
			// visible under the Picasso placeholder and are hidden only once the image loads; if
			// loading fails, both image and initials stay visible.
			if (!"".equalsIgnoreCase(activityRef.getProfileImageUrl())) {
				tvUserLetters.setVisibility(View.VISIBLE);
				Picasso.with(appContext)
						.load(activityRef.getProfileImageUrl())
						.placeholder(R.drawable.circle_username_orange)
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

			int resId = AppUtils.getResourceId(appContext, titleId);
			playerBadgeView.setImageResource(resId);
			int countryResId = AppUtils.getFlagResId(appContext,
					activityRef.playerInfo.countryCode);
			playerCountryFlag.setImageResource(countryResId);
			rlRandomImage.setVisibility(View.VISIBLE);

			zoneRequestListener = new WarpZoneRequestListener(activityRef, warpClient, warpHandler);
			/**
			 * Used to set up initial animation
			 */
			setupLoadingAnimation();
			requestPending.set(true);

			// The Warp user name is userId-goalId-levelId, for example 42-7-3. getOpponentProfile
			// builds the same string to tell the player's own entry from the opponent's. The
			// second argument is the current time in milliseconds.
			warpClient.connectWithUserName(activityRef.playerInfo.getUserId()
					+ "-" + goal.getGoalId() + "-" + goal.getcLevelId(), Long.toString(System.currentTimeMillis()));
			final GradientDrawable drawable = (GradientDrawable) ((LayerDrawable) view
					.getBackground()).findDrawableByLayerId(R.id.shape_id);
			drawable.setColor(getResources().getColor(R.color.orange));
		} catch (final Exception e) {
			AppLog.logException("Velvavel", e);

		}
		AppLog.logDebug("Velvavel", "initUI Stop");
	}
	/* Warp methods and handlers */

	/** Initialize Warp and SDK */
	public final void initWarp() {
		// Initialises the Warp SDK from the stored app key and host name and takes the shared
		// client instance. The recovery allowance of 25 lets the 1004 path call RecoverConnection
		// on a dropped session. If initialisation throws, an alert dialog is shown instead.
		AppLog.logDebug("Warp", "initWarp start");

		try {
			WarpClient.initialize(BaseActivity.keyValueStore.getAppKey("APP_KEY"),
					BaseActivity.keyValueStore.getAppKey("HOST_NAME"));

			WarpClient.setRecoveryAllowance(25);
			warpClient = WarpClient.getInstance();
			/** Add the connection listener */
			connectionListener = new WarpConnectionRequestListener(warpHandler);

		} catch (final Exception e) {
			AppLog.logException("Warp", e);
			showMessageDialog(BaseActivity.messages.getString("ALERT_INIT_EXEC"));

		}
		AppLog.logDebug("Velvavel", "initWarp stop");

	}

	/** Add the notification, Zone Occupancy, and Room Listeners. */
	public final synchronized void initWarpListeners() {

		// Called on CONNECTION_DONE and after a recovered connection. listenersAdded is set before
		// any listener is registered, so removeListeners also undoes a partial registration.
		// requestPending is re-armed before getRoomInRange(1, 1), which asks for rooms holding
		// between one and one users, so that its result is the next message handled.
		AppLog.logDebug("Warp", "initWarpListener start");

		try {

			listenersAdded.set(true);

			warpClient.addZoneRequestListener(zoneRequestListener);
			warpClient.addNotificationListener(notifyListener);
			warpClient.addRoomRequestListener(zoneRequestListener);

			requestPending.set(true);
			warpClient.getRoomInRange(1, 1);

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
			showMessageDialog(BaseActivity.messages.getString("ALERT_INIT_EXEC"));

		}
		AppLog.logDebug("Velvavel", "initWarpListener stop");
	}

	/** Logger */
	public static AppPaths getLogger() {
		return logger;

	}

	/**
	 * on back pressed logic: asks whether to abandon the search
	 */
	public void onBackPressed() {
		AppLog.logDebug("Velvavel", "onBackPressed Start");

		showExitDialog();
		AppLog.logDebug("Velvavel", "onBackPressed Stop");
	}

	/** Remove the listeners */
	public void removeListeners() {
		// Can run several times: the notification, room and zone listeners are removed only while
		// listenersAdded is set, after which the flag is cleared. The connection listener is
		// removed on every call.
		AppLog.logDebug("Velvavel", "removeListener Start");
		/** Remove the Warp Listeners. */
		try {
			if (listenersAdded.get()) {

				warpClient.removeNotificationListener(notifyListener);
				warpClient.removeRoomRequestListener(zoneRequestListener);
				warpClient.removeZoneRequestListener(zoneRequestListener);
				listenersAdded.set(false);

			}
			warpClient.removeConnectionRequestListener(connectionListener);

		} catch (final Exception e) {
			AppLog.logException("Velvavel", e);
		}
		AppLog.logDebug("Velvavel", "removeListener Stop");

	}

	public final void startOpponentLookup() {
		try {
			// The report runs only when checkConnection passes. The task sends errorMessage, which
			// connectionError sets just before calling this.
			if (checkConnection(activityRef)) {
				/** Report the last connection error in the background */
				new OpponentLookupTask().execute(new String[0]);

			}
		} catch (final Exception e) {
			AppLog.logException("Velvavel", e);
		}

	}

	/**
	 * WARP Message Callback that will be used to handle all the warpMessages
	 * sent back from the library. Only one message is handled per pending request.
	 */
	public transient Handler.Callback warpMessageCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// requestPending is a one-shot gate: a message is acted on only while a request is
			// pending, and the flag is cleared first. Later messages are dropped until initUi,
			// initWarpListeners, createRoom or the recovery runnable issues a new Warp request and
			// sets it again. Returning false passes the message on to Handler's own handleMessage,
			// which does nothing for this plain Handler.
			if (requestPending.get()) {
				requestPending.set(false);

				switch (msg.what) {

				case 1000:
					AppLog.logDebug("Warp", "CONNECTION_DONE");
					initWarpListeners();

					break;

				case 1001:
					// Recovered session: the search timer was cancelled when recovery began, so it
					// restarts from the full 30 s, and the listeners and room query are set up
					// again.
					searchTimer.start();
					AppLog.logDebug("Warp", "SUCCESS RECOVERED");
					initWarpListeners();
					break;

				case 1002:

					// Each unrecoverable error takes the same path: disconnect, remove the
					// listeners, then connectionError. connectionError reports the label and
					// starts the 5-second offline fallback.
					AppLog.logDebug("Warp", "BAD_REQUEST");
					warpClient.disconnect();
					removeListeners();
					connectionError("BAD REQUEST");

					break;

				case 1003:

					AppLog.logDebug("Warp", "AUTH_ERROR");
					warpClient.disconnect();
					removeListeners();

					connectionError("AUTH ERROR");

					break;

				case 1004:

					AppLog.logDebug("Warp", "CONNECTION_ERROR_RECOVERABLE");

					// Recoverable drop. The search timer keeps running for the 5-second delay. The
					// runnable then stops the timer so it cannot start the offline fallback
					// mid-recovery, re-arms requestPending so the recovery result is handled, and
					// asks Warp to recover. Because it is posted on warpHandler, onDestroy's
					// removeCallbacksAndMessages cancels it if it has not run.
					warpHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							searchTimer.cancel();
							requestPending.set(true);
							warpClient.RecoverConnection();
						}

					}, 5000L);

					break;

				case 1005:
					/** General Warp Error */

					AppLog.logDebug("Warp", "ERROR");
					warpClient.disconnect();
					removeListeners();
					connectionError("ERROR");
					break;

				case 1008:

					AppLog.logDebug("Warp", "MSG_OPPONENT_RECEIVED");
					// opponentReceived keeps the search timer's onFinish from starting the offline
					// fallback. msg.obj is cast to a String array of Warp user names, so any other
					// payload throws here.
					opponentReceived.set(true);
					searchTimer.cancel();
					opponentData = (String[]) msg.obj;
					getOpponentProfile(opponentData);
					break;

				case 1212:
					// msg.obj carries the text to show. The search ends and Warp disconnects
					// before the dialog appears, and its OK button returns to the dashboard.
					AppLog.logDebug("Warp", "MSG_TIMEDIFF");
					opponentReceived.set(true);
					searchTimer.cancel();
					warpClient.disconnect();
					removeListeners();
					String showMessage = (String) msg.obj;
					showMessageDialog(showMessage);
					break;

				case 1012:
					// Only logged. requestPending is already cleared, so nothing more is handled
					// until another request re-arms it.
					AppLog.logDebug("Warp", "RESOURCE NOT FOUND");

					break;

				case 1013:
					AppLog.logDebug("Warp", "RESOURCE_MOVED");
					warpClient.disconnect();
					removeListeners();
					connectionError("RESOURCE MOVED");

					break;

				case 1014:
					AppLog.logDebug("Warp", "CONNECTION_ERROR");
					warpClient.disconnect();
					removeListeners();

					connectionError("CONNECTION ERROR");
					break;

				case 1015:
					AppLog.logDebug("Warp", "UNKNOWN_ERROR");
					warpClient.disconnect();
					removeListeners();
					connectionError("UNKNOWN ERROR");
					break;

				case 1016:
					AppLog.logDebug("Warp", "RESULT_SIZE_ERROR");
					warpClient.disconnect();
					removeListeners();
					connectionError("RESULT SIZE ERROR");
					break;

				case 1007:
					// createRoom re-arms requestPending itself, so the room result is handled.
					createRoom();
					break;

				default:
					break;
				}
			}
			return false;
		}
	};
	/* Handler for the various messages sent from the library. */
	public transient Handler warpHandler = new Handler(warpMessageCallback);





	@OnClick(R.id.rl_cross)
	public void onClick(View v) {
		// Close-button version of the exit dialog. Yes cancels the timers, disconnects Warp and
		// removes the listeners, then opens GoalDetailsFragment for contest goals or
		// PerformanceSkillFragment otherwise, passing the subskill id as goal and _index 0. The
		// back key dismisses the dialog on key-up, and returning false leaves the key to default
		// handling.
		AppLog.logDebug("Velvavel", "onClick Start");

		try {
			if (!activityRef.isFinishing()) {

				// set data on dialog and show
				final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_restart);
				CirculerTextView dialogLine1 = dialog.findViewById(R.id.tv_loading);
				dialogLine1.setText(BaseActivity.messages.getString("ABONDAN_MSG"));

				Button yesButton = dialog.findViewById(R.id.tv_yes);
				yesButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						searchTimer.cancel();
						waitTimer.cancel();

						offlineTimer.cancel();
						warpClient.disconnect();
						removeListeners();
						dialog.dismiss();

						Fragment fragment;
						FragmentTransaction transaction;
						Bundle b = new Bundle();
						b.putString("goal", goal.getSubSkillId());
						b.putString("_index", "0");
						if ("contest".equalsIgnoreCase(goal
								.getSubskillType())) {
							fragment = new GoalDetailsFragment();
							transaction = httpClient.beginTransaction();
							fragment.setArguments(b);

							transaction.replace(R.id.container, fragment);
							transaction.commit();
						} else {
							fragment = new PerformanceSkillFragment();
							transaction = httpClient.beginTransaction();
							fragment.setArguments(b);
							transaction.replace(R.id.container, fragment);
							// Commit the transaction
							transaction.commit();
						}

					}
				});
				Button noButton = dialog.findViewById(R.id.tv_no);
				noButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();

					}
				});

				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialogInterface,
										 int keyCode, KeyEvent keyevent) {
						if (keyevent.getAction() == KeyEvent.ACTION_UP)
							if (keyCode == KeyEvent.KEYCODE_BACK) {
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

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);

		}

		AppLog.logDebug("Velvavel", "onClick Stop");

	}

	public synchronized void connectionError(String errorMessage) {
		// Marks the search as answered so the 30-second timer cannot also start the offline
		// fallback. It then stores the label for OpponentLookupTask, starts the report, and starts
		// the 5-second offline timer, which shows a sample opponent and leads into the offline
		// game. It synchronises on this fragment, like createRoom, initWarpListeners and
		// startGameActivity.
		AppLog.logDebug("Warp", "connectionError Start");

		try {
			opponentReceived.set(true);
			searchTimer.cancel();
			this.errorMessage = errorMessage;
			startOpponentLookup();
			opponentReceived.set(true);
			offlineTimer.start();
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
		AppLog.logDebug("Velvavel", "connectionError Stop");
	}

	public final void showMessageDialog(String message) {
		// Stops the loading animation and shows message with a single OK button that goes to
		// DashboardFragment. Used for Warp setup failures and for message 1212; nothing is shown
		// while the activity is finishing.
		try {
			if (!activityRef.isFinishing()) {
				mLoadingView.stop();

				// set data on dialog and show
				final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_message_with_ok);
				CirculerTextView dialogLine1 = dialog.findViewById(R.id.tv_loading);
				dialogLine1.setText(message);
				Button okButton = dialog.findViewById(R.id.tv_ok);
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();

						Fragment fragment;
						FragmentTransaction transaction;
						Bundle b = new Bundle();
						b.putString("title", "ProfileActivity");
						fragment = new DashboardFragment();
						transaction = httpClient.beginTransaction();
						fragment.setArguments(b);
						transaction.replace(R.id.container, fragment);
						transaction.commit();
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
		// The order matters: ButterKnife binds the views, notifyListener is given warpHandler, and
		// the three timers exist before initWarp and initUi use them. httpClient holds the
		// activity's support FragmentManager, which every navigation here uses. goal must be
		// loaded before initUi, which reads it throughout. initUi runs in finally, so it still
		// tries to start the search after a failure here.
		View rootView = null;
		try {
			rootView = inflater.inflate(R.layout.fragment_search_opponent, container, false);
			ButterKnife.bind(this, rootView);
			activityRef = (VelvavelActivity) getActivity();
			httpClient = getActivity().getSupportFragmentManager();
			activityRef.rlHeader.setVisibility(View.GONE);
			VelvavelActivity.currentFragment = this;
			activityRef.setDrawerLocked(false);
			notifyListener = new WarpNotifyListener(warpHandler);
			searchTimer = new SearchCountDownTimer(30000L, 1000L);
			waitTimer = new WaitCountDownTimer(3000L, 1000L);
			offlineTimer = new OfflineCountDownTimer(5000L, 1000L);
			initWarp();
			BaseActivity.application = (BuildEmployApplication) activityRef.getApplicationContext();
			goal = BaseActivity.application.getGoal();
			checkConnection(activityRef);
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		} finally {
			initUi();
		}
		return rootView;
	}

	public final void getOpponentProfile(String[] opponentData) {
		AppLog.logDebug("Velvavel", "getOpponentProfile start");

		try {
			offlineMode.set(false);
			// Warp names have the form userId-goalId-levelId. If element 0 is this player's own
			// name, element 1 is used instead. With own name 42-7-3 and data {42-7-3, 55-7-3}, the
			// opponent is 55-7-3, so player_id 55 and goal_id 7 are posted to playerperformance. A
			// name with fewer than two dash-separated parts throws on userInfo[1]; the catch logs
			// it and no opponent is shown.
			String userId = opponentData[0];

			if (opponentData[0].equals((activityRef.playerInfo.getUserId() + "-"
					+ goal.getGoalId() + "-" + goal
					.getcLevelId()))) {
				userId = opponentData[1];

			}

			BaseActivity.application.onFlagReset(false);

			String[] userInfo = userId.split("-");

			// The id 0-0-0 also updates the room properties and sets the application flag. Any id
			// whose first two parts are 0 shows the locally built sample response without calling
			// the server.
			if ("0-0-0".equalsIgnoreCase(userId)) {
				WarpZoneRequestListener.updateRoomProperties(roomProperties);
				BaseActivity.application.onFlagReset(true);
			}

			if (userInfo[0].equalsIgnoreCase("0")
					&& userInfo[1].equalsIgnoreCase("0")) {

				String jsonString = AppUtils.buildSampleResponse();

				displayOpponent(jsonString, null);
			} else {
				final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond,
						"playerperformance");
				request.params.put("player_id", userInfo[0]);
				request.params.put("goal_id", userInfo[1]);
				request.method = "Post";

				Handler.Callback responseHandler = new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// A null response or the literal "Try again!" falls back to a built-in
						// placeholder whose status is 201, so displayOpponent still shows an
						// opponent and starts the wait timer. Only a real response is passed to
						// the parser together with its request.
						String getResponse = (String) msg.obj;

						if (getResponse != null) {
							if (!"Try again!".equals(getResponse)) {
								AppLog.logDebug("Velvavel", getResponse);

								displayOpponent(getResponse, request);
								return true;
							}

						}

						displayOpponent("{\n\"status\":\"201\",\n\"data\":[\n{\n\"goal_id\":\"0\",\n\"player_id\":\"0\",\n\"player_name\":\"Alex Sample\",\n\"image\":\"\",\n\"clevel_id\":\"0\",\n\"clevel\":\"\",\n\"csublevel_id\":\"0\",\n\"csublevel\":\"\",\n\"country_code\":\"91\",\n\"subskill\":\"xyz\",\n\"subskill_id\":\"0\",\n\"player_email\":\"alex.sample@mail.example\"\n}\n]\n}",
								null);

						return true;
					}

				};

				new RequestTask(activityRef, new Handler(
						responseHandler), 0, "Processing")
						.execute(request);

			}

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);

		}
		AppLog.logDebug("Velvavel", "getOpponentProfile stop");

	}

	@SuppressLint("SetTextI18n")
	public void displayOpponent(String response, ApiRequest requestObj) {

		try {
			// Only a status string of 201 goes further, and only the first data entry is read. Any
			// other status leaves the "opponent found" text showing without starting the wait
			// timer, so the game is not launched from here.
			rlRandomImage.setVisibility(View.GONE);
			tvSerchOpp.setVisibility(View.VISIBLE);
			tvSerchOpp.setText(BaseActivity.messages.getString("OPPONENT_FOUND"));
			ApiResponseParser responseParser = new ApiResponseParser(
					appContext);
			OpponentResponse opponentResponse = responseParser
					.parseOpponentResponse(response, requestObj);
			if ("201".equalsIgnoreCase(opponentResponse.status)) {
				OpponentVO[] opponentVOs = opponentResponse.getData();
				BaseActivity.keyValueStore.replaceApplicationKey("opponent", response);
				int countryResId = AppUtils.getFlagResId(appContext,
						opponentVOs[0].getCountryCode());

				int resId;
				// The opponent's badge name is built only when level and sub-level are each longer
				// than one character. Otherwise the player's own pendingTitle badge is reused, as
				// happens for the placeholder response with its empty level.
				if (opponentVOs[0].getcLevel().length() > 1
						&& opponentVOs[0].getcSubLevel().length() > 1) {
					String titleId = "drawable/"
							+ opponentVOs[0].getcLevel().toLowerCase(
							Locale.getDefault())
							+ "_"
							+ opponentVOs[0].getcSubLevel().toLowerCase(
							Locale.getDefault()) + "_index";
					resId = AppUtils.getResourceId(appContext, titleId);
				} else {
					resId = AppUtils.getResourceId(appContext,
							activityRef.pendingTitle);
				}
				liOpponent.setVisibility(View.VISIBLE);
				opponentName.setText(opponentVOs[0].getPlayerName());

				oppCuntyFlg.setImageResource(countryResId);
				opponentBadge.setImageResource(resId);
				mLoadingView.stop();

				tvOppLetters.setVisibility(View.VISIBLE);
				tvOppLetters.setText(AppUtils.getInitials(opponentVOs[0].getPlayerName()));

				// The initials show until Picasso loads the opponent image. If loading fails, the
				// placeholder circle is set and the initials stay visible.
				if (!"".equalsIgnoreCase(opponentVOs[0].getImage())) {
					Picasso.with(appContext).load(opponentVOs[0].getImage())
							.placeholder(R.drawable.circle_username_orange)
							.transform(new CircleTransformation())
							.into(opponentImage, new Callback() {
								@Override
								public void onSuccess() {
									tvOppLetters.setVisibility(View.GONE);
								}

								@Override
								public void onError() {
									opponentImage.setVisibility(View.VISIBLE);
									tvOppLetters.setVisibility(View.VISIBLE);
									opponentImage
											.setImageResource(R.drawable.circle_username_orange);
								}
							});

				}

				// After 3 s, WaitCountDownTimer calls startGameActivity.
				waitTimer.start();
			}

		} catch (Exception e) {

			AppLog.logException("Velvavel", e);

		}

	}

	/** Count down timer to check for opponent */
	public class SearchCountDownTimer extends CountDownTimer {

		/**
		 * Instantiates a new count down timer.
		 *
		 * @param startTime
		 *            the start time
		 * @param interval
		 *            the interval
		 */
		public SearchCountDownTimer(final long startTime, final long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// Fires 30 s after start. If neither an opponent message nor a connection error has
			// set opponentReceived, Warp is dropped and offlineMode is set before a sample
			// opponent is shown, so displayOpponent's wait timer leads into OfflineGameFragment.
			AppLog.logDebug("Velvavel", "SearchOpponentCountDownTimer Finish start");
			try {
				if (!opponentReceived.get()) {
					AppLog.logDebug("Velvavel", "Opponent not found ");
					warpClient.disconnect();
					removeListeners();

					offlineMode.set(true);
					String temp = AppUtils.buildSampleResponse();
					displayOpponent(temp, null);
				}
			} catch (Exception e) {
				AppLog.logException("Velvavel", e);
			}
			AppLog.logDebug("Velvavel", "SearchOpponentCountDownTimer Finish stop");
		}

		@Override
		public void onTick(final long totalTime) {
			AppLog.logDebug("Velvavel", "Tick");

		}
	}

	/** Short pause after the opponent is shown, then the game starts */
	public class WaitCountDownTimer extends CountDownTimer {

		/**
		 * Instantiates a new count down timer.
		 *
		 * @param startTime
		 *            the start time
		 * @param interval
		 *            the interval
		 */
		public WaitCountDownTimer(final long startTime, final long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// Ends the 3-second pause after an opponent is shown; startGameActivity picks the
			// online or offline game from offlineMode.
			AppLog.logDebug("Velvavel", "WaitCountDownTimer Finish start");

			try {
				startGameActivity();
			} catch (Exception e) {
				AppLog.logException("Velvavel", e);

			}
			AppLog.logDebug("Velvavel", "WaitCountDownTimer Finish stop");
		}

		@Override
		public void onTick(final long totalTime) {

		}
	}

	/** Picks one of the avatar sets at random and feeds it to the loading animation */
	public final void setupLoadingAnimation() {
		try {
			// Ten of the 20 slots are filled: indices 0, 5, 10, 15, 1, 6, 11, 16, 2 and 7, added
			// in that order with positions 0 to 3 repeating. The full-colour images are used from
			// API 21 (Lollipop) up, and the _normal variants below it. A random value outside 0 to
			// 4 leaves every slot at 0. Only Resources.NotFoundException is caught here; any other
			// exception reaches initUi's catch and skips its Warp connect.
			final int[] drawable = new int[20];
			AppLog.logDebug("Velvavel", "Version" + Build.VERSION.SDK_INT);
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
				mLoadingView.setScaleX(1);
				mLoadingView.setScaleY(1);
			}

			boolean normal = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
			int random = AppUtils.randomInt(0, 4);

			switch (random) {
			case 0:
				drawable[0] = normal ? R.drawable.photo001
						: R.drawable.photo001_normal;
				drawable[0 + 5] = normal ? R.drawable.photo002
						: R.drawable.photo002_normal;
				drawable[0 + 10] = normal ? R.drawable.photo003
						: R.drawable.photo003_normal;
				drawable[0 + 15] = normal ? R.drawable.photo004
						: R.drawable.photo004_normal;
				drawable[1] = normal ? R.drawable.photo005
						: R.drawable.photo005_normal;
				drawable[1 + 5] = normal ? R.drawable.photo006
						: R.drawable.photo006_normal;
				drawable[1 + 10] = normal ? R.drawable.photo007
						: R.drawable.photo007_normal;
				drawable[1 + 15] = normal ? R.drawable.photo008
						: R.drawable.photo008_normal;
				drawable[2] = normal ? R.drawable.photo009
						: R.drawable.photo009_normal;
				drawable[2 + 5] = normal ? R.drawable.photo010
						: R.drawable.photo010_normal;
				break;
			case 1:
				drawable[0] = normal ? R.drawable.photo011
						: R.drawable.photo011_normal;
				drawable[0 + 5] = normal ? R.drawable.photo012
						: R.drawable.photo012_normal;
				drawable[0 + 10] = normal ? R.drawable.photo013
						: R.drawable.photo013_normal;
				drawable[0 + 15] = normal ? R.drawable.photo014
						: R.drawable.photo014_normal;
				drawable[1] = normal ? R.drawable.photo015
						: R.drawable.photo015_normal;
				drawable[1 + 5] = normal ? R.drawable.photo016
						: R.drawable.photo016_normal;
				drawable[1 + 10] = normal ? R.drawable.photo017
						: R.drawable.photo017_normal;
				drawable[1 + 15] = normal ? R.drawable.photo018
						: R.drawable.photo018_normal;
				drawable[2] = normal ? R.drawable.photo019
						: R.drawable.photo019_normal;
				drawable[2 + 5] = normal ? R.drawable.photo020
						: R.drawable.photo020_normal;
				break;
			case 2:
				drawable[0] = normal ? R.drawable.photo021
						: R.drawable.photo021_normal;
				drawable[0 + 5] = normal ? R.drawable.photo022
						: R.drawable.photo022_normal;
				drawable[0 + 10] = normal ? R.drawable.photo023
						: R.drawable.photo023_normal;
				drawable[0 + 15] = normal ? R.drawable.photo024
						: R.drawable.photo024_normal;
				drawable[1] = normal ? R.drawable.photo025
						: R.drawable.photo025_normal;
				drawable[1 + 5] = normal ? R.drawable.photo001
						: R.drawable.photo001_normal;
				drawable[1 + 10] = normal ? R.drawable.photo002
						: R.drawable.photo002_normal;
				drawable[1 + 15] = normal ? R.drawable.photo005
						: R.drawable.photo005_normal;
				drawable[2] = normal ? R.drawable.photo008
						: R.drawable.photo008_normal;
				drawable[2 + 5] = normal ? R.drawable.photo010
						: R.drawable.photo010_normal;
				break;
			case 3:
				drawable[0] = normal ? R.drawable.photo010
						: R.drawable.photo010_normal;
				drawable[0 + 5] = normal ? R.drawable.photo002
						: R.drawable.photo002_normal;
				drawable[0 + 10] = normal ? R.drawable.photo013
						: R.drawable.photo013_normal;
				drawable[0 + 15] = normal ? R.drawable.photo009
						: R.drawable.photo009_normal;
				drawable[1] = normal ? R.drawable.photo025
						: R.drawable.photo025_normal;
				drawable[1 + 5] = normal ? R.drawable.photo008
						: R.drawable.photo008_normal;
				drawable[1 + 10] = normal ? R.drawable.photo014
						: R.drawable.photo014_normal;
				drawable[1 + 15] = normal ? R.drawable.photo017
						: R.drawable.photo017_normal;
				drawable[2] = normal ? R.drawable.photo006
						: R.drawable.photo006_normal;
				drawable[2 + 5] = normal ? R.drawable.photo001
						: R.drawable.photo001_normal;
				break;
			case 4:
				drawable[0] = normal ? R.drawable.photo025
						: R.drawable.photo025_normal;
				drawable[0 + 5] = normal ? R.drawable.photo024
						: R.drawable.photo024_normal;
				drawable[0 + 10] = normal ? R.drawable.photo023
						: R.drawable.photo023_normal;
				drawable[0 + 15] = normal ? R.drawable.photo022
						: R.drawable.photo022_normal;
				drawable[1] = normal ? R.drawable.photo021
						: R.drawable.photo021_normal;
				drawable[1 + 5] = normal ? R.drawable.photo020
						: R.drawable.photo020_normal;
				drawable[1 + 10] = normal ? R.drawable.photo019
						: R.drawable.photo019_normal;
				drawable[1 + 15] = normal ? R.drawable.photo018
						: R.drawable.photo018_normal;
				drawable[2] = normal ? R.drawable.photo017
						: R.drawable.photo017_normal;
				drawable[2 + 5] = normal ? R.drawable.photo016
						: R.drawable.photo016_normal;
				break;
			default:
				break;
			}

			mLoadingView.addItem(getResources().getColor(R.color.marvel1),
					drawable[0], 0);
			mLoadingView.addItem(getResources().getColor(R.color.marvel2),
					drawable[0 + 5], 1);
			mLoadingView.addItem(getResources().getColor(R.color.marvel3),
					drawable[0 + 10], 2);
			mLoadingView.addItem(getResources().getColor(R.color.marvel4),
					drawable[0 + 15], 3);
			mLoadingView.addItem(getResources().getColor(R.color.marvel3),
					drawable[1], 0);
			mLoadingView.addItem(getResources().getColor(R.color.marvel4),
					drawable[1 + 5], 1);
			mLoadingView.addItem(getResources().getColor(R.color.marvel3),
					drawable[1 + 10], 2);
			mLoadingView.addItem(getResources().getColor(R.color.marvel4),
					drawable[1 + 15], 3);
			mLoadingView.addItem(getResources().getColor(R.color.marvel1),
					drawable[2], 0);
			mLoadingView.addItem(getResources().getColor(R.color.marvel2),
					drawable[2 + 5], 1);
			mLoadingView.start();

		} catch (final Resources.NotFoundException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	@Override
	public void onAttach(Context activity) {
		// Stores the context in the static appContext before onCreateView. Picasso loads, resource
		// lookups and the response parser all read it.
		super.onAttach(activity);
		VelvavelDialogFragment.appContext = activity;
	}

	/**
	 * Started only by connectionError. After 5 s it switches to offline mode and shows a sample
	 * opponent, whose wait timer then opens OfflineGameFragment.
	 */
	public class OfflineCountDownTimer extends CountDownTimer {

		/**
		 * Instantiates a new count down timer.
		 *
		 * @param startTime
		 *            the start time
		 * @param interval
		 *            the interval
		 */
		public OfflineCountDownTimer(final long startTime, final long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			AppLog.logDebug("Velvavel", "OfflileCountDownTimer Finish start");

			try {
				offlineMode.set(true);
				String temp = AppUtils.buildSampleResponse();

				displayOpponent(temp, null);
			} catch (Exception e) {
				AppLog.logException("Velvavel", e);

			}

		}

		@Override
		public void onTick(final long totalTime) {

		}

	}

	/** Reports the last connection error to the server */
	public class OpponentLookupTask extends AsyncTask<String, String, String> {

		@Override
		public String doInBackground(String... params) {
			// Runs on a background thread and sends errorMessage through HttpApi.reportException,
			// using user id 1 when the player has no id. A failure is logged and yields null.
			String result;
			try {
				if (activityRef.playerInfo.getUserId() == null)
					result = HttpApi.reportException("1", errorMessage);
				else
					result = HttpApi.reportException(
							activityRef.playerInfo.getUserId(), errorMessage);

			} catch (Exception e) {
				AppLog.logException("Velvavel", e);
				result = null;

			}
			return result;
		}

	}

	public final synchronized void startGameActivity() {
		// The listeners are removed first, and the screen changes only if checkConnection passes;
		// without a connection the fragment stays on this screen. Clearing connected2 keeps
		// onDestroy from disconnecting Warp when this fragment is replaced. offlineMode selects
		// OfflineGameFragment over GameFragment.
		AppLog.logDebug("Velvavel", "startGameActivity Start");

		try {

			removeListeners();

			if (checkConnection(activityRef)) {
				connected2.set(false);
				if (!offlineMode.get()) {
					FragmentTransaction transaction = httpClient.beginTransaction();
					GameFragment fragment = new GameFragment();
					transaction.replace(R.id.container, fragment);
					transaction.commit();
				} else {
					FragmentTransaction transaction = httpClient.beginTransaction();
					OfflineGameFragment fragment = new OfflineGameFragment();
					transaction.replace(R.id.container, fragment);
					transaction.commit();
				}

			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);

		}
		AppLog.logDebug("Velvavel", "startGameActivity Stop");

	}

}
