/*
 * Shows the outcome of a finished game: the local player's and opponent's points, the game status,
 * level progress bars, a speed chart and an accuracy chart, all built from the stored final
 * results and the current goal. onCreateView loads the session, goal and opponent, sizes the cards
 * and builds the location client, then calls init, which sets up the charts and hands the stored
 * results to showResults. showResults adds the earned points, moves the current level, fills the
 * charts and calls updateGoalStats. While the "velvavel$result" preference is true,
 * updateGoalStats also updates the goal's counters, strike history and averages and posts an
 * achievement; the location callbacks post the game location under the same flag. Every stat
 * change is written to both goal and goals[goalIndex], and several results live in static fields
 * shared with other instances.
 */
package com.cynolix.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.game.GameFlow;
import app.game.TeaserMessages;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.s2.FinalResult;
import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.OpponentVO;
import com.cynolix.vo.ProgressionVO;
import com.cynolix.vo.RefreshGoalVO;
import com.cynolix.vo.UpdateGoalVO;
import com.cynolix.vo.UserQuestionVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Displays the result of a finished game.
 */

public class ResultFragment extends VelvavelDialogFragment
		implements c.c.a.a.f.g.f_2.b_2, c.c.a.a.f.g.f_2.c_2 {
	public static AppPaths tracker;

	@BindView(R.id.iv_playerBadge)
	public transient ImageView ivLevel;

	@BindView(R.id.iv_share)
	public transient ImageView ivShare;

	@BindView(R.id.iv_share_menu)
	public transient ImageView ivShareMenu;

	@BindView(R.id.iv_small_banner)
	public transient ImageView imageSmallBanner;

	@BindView(R.id.ll_level)
	public transient View levels;

	@BindView(R.id.rl_result)
	public transient RelativeLayout rlResults;

	/**
	 * Set true only in updateGoalStats while the result flag is set; cleared once a location
	 * update has been tried, so onCurrentLocation acts at most once per counted game.
	 */
	public transient Boolean waitingForLocation = false;
	/**
	 * Stay at 0.0 unless a location arrives, so a denied permission or a null location still posts
	 * the game with 0.0 coordinates.
	 */
	public transient double latitude = 0.0, longitude = 0.0;
	/**
	 * goals is the session's goal list and goal is the application's current goal; goalIndex, read
	 * from BaseActivity.application.getScore(), picks the matching entry in goals, and every stat
	 * update writes both copies.
	 */
	public transient Goal[] goals;
	public transient Goal goal;
	public transient int goalIndex;
	/**
	 * Static, so these values outlive this fragment and are shared with any other instance;
	 * showResults and updateGoalStats read them as they were last set.
	 */
	public static FinalResult[] finalResults;
	public transient UserQuestionVO[] summaryResponses;
	/**
	 * Reset to 0 in onCreateView, set in showResults from the score, then read by the teaser key
	 * and by prepareShareMessage, which gives a special message when it equals 10.
	 */
	public static int correctAnswers;
	/**
	 * Current level id before showResults moves it; compared with the new level by
	 * prepareShareMessage to detect the 4→5, 8→9 and 12→13 level changes.
	 */
	public static int previousLevelId;

	public transient LocationRequest locationRequest;
	public static OpponentVO opponent;
	public transient int gameId;
	/**
	 * Achievement id kept so a retry from showRetryDialog (action 2) can send the same id again.
	 */
	public transient String pendingMessage;
	/**
	 * Tab last asked of refreshGoal; reused when the refresh is retried with action 3.
	 */
	public int pendingActionType;
	/**
	 * Filled in onResume from activityRef.isGpsEnabled; when false, the connect callback skips the
	 * permission request and posts the game without a location.
	 */
	public transient boolean hasLocationPermission;
	public transient String subSkillName;

	public transient c.c.a.a.f.g.f_2 apiClient;
	public transient Location lastLocation;

	/**
	 * Pixel sizes worked out in onCreateView from the display height and used only for the card
	 * layout parameters.
	 */
	public transient int screenHeight, usableHeight, screenWidth;
	public transient int cardLevelHeight, cardScoreHeight, cardGraphHeight, headerHeight;

	// progress bars
	@BindView(R.id.pb_novice)
	public transient ProgressBar pbNoview;

	@BindView(R.id.pb_amature)
	public transient ProgressBar pbAmature;

	@BindView(R.id.pb_pro)
	public transient ProgressBar pbPro;

	@BindView(R.id.pb_champ)
	public transient ProgressBar pbChamp;

	@BindView(R.id.tv_view_more)
	public transient CirculerTextView tvViewMore;

	// circular pie chart definition.
	@BindView(R.id.chartSpeed)
	public transient PieChart chartSpeed;

	@BindView(R.id.chartAccuracy)
	public transient PieChart chartAccuracy;
	/**
	 * Set by setupAccuracyChart and setupSpeedChart and read by the centre-text builders, so each
	 * chart must be filled before its centre text is built.
	 */
	public transient int accuracyColor, speedColor;

	public transient SharedPreferences preferences;
	/**
	 * shareMessage and achievementTitle are overwritten in turn by getGameStatus, updateGoalStats,
	 * prepareShareMessage, handleAchievement and sendAchievement; the last writer wins.
	 */
	public static String shareMessage, playerKey, achievementTitle;
	public static ProgressionVO progression;

	@BindView(R.id.card_view_level)
	public transient CardView cardLevel;

	@BindView(R.id.card_view_score)
	public transient CardView cardScore;

	@BindView(R.id.card_view_graph)
	public transient CardView cardGraph;

	// prepare text view and button.
	@BindView(R.id.tv_gamePoints)
	public transient CirculerTextView txtGameScore;

	@BindView(R.id.tvPoints)
	public transient CirculerTextView txtTotalScore;

	@BindView(R.id.tv_winBonus)
	public transient CirculerTextView txtWinScore;

	@BindView(R.id.tv_speedBonus)
	public transient CirculerTextView txtSpeedScore;

	@BindView(R.id.tv_completionBonus)
	public transient CirculerTextView txtComScore;

	@BindView(R.id.tv_pointEarned)
	public transient CirculerTextView txtPointEarned;

	@BindView(R.id.tv_opponentUserPoint)
	public transient CirculerTextView txtOppPoint;

	@BindView(R.id.tv_localUserPoint)
	public transient CirculerTextView txtLocalUserPoint;

	@BindView(R.id.tv_localUser)
	public transient CirculerTextView tvLocalUser;

	@BindView(R.id.tv_opponentUser)
	public transient CirculerTextView tvOpponentUser;

	@BindView(R.id.btn_summary)
	public transient Button btnSummary;

	@BindView(R.id.tvTotalPoints)
	public transient CirculerTextView tvMax;

	@BindView(R.id.tv_game_status)
	public transient CirculerTextView txtGameStatus;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for the database, parser, Picasso, permission and resource lookups done later in
		// this fragment.
		appContext = context;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Inflates the result layout and sizes the result cards.
	 **/
	@Override
	@SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			// The whole setup sits in one try block, so if any step fails the rest is skipped and
			// the view is returned as far as it got; if inflation itself fails, null is returned.
			view = inflater.inflate(R.layout.fragment_game_result, container, false);
			ButterKnife.bind(this, view);
			// Assumes the host is a VelvavelActivity; the header, drawer, session and parser all
			// come from it.
			activityRef = (VelvavelActivity) getActivity();
			// Holds the activity's support fragment manager; every screen change in this fragment
			// (summary, dashboard, goal details) replaces R.id.container through it.
			httpClient = getActivity().getSupportFragmentManager();

			activityRef.imageViewback.setVisibility(View.VISIBLE);
			activityRef.rlHeader.setVisibility(View.VISIBLE);
			activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));

			// Registered as the activity's current fragment and the drawer is locked while results
			// are shown.
			VelvavelActivity.currentFragment = this;
			activityRef.setDrawerLocked(true);

			final AtomicBoolean cancelled = new AtomicBoolean(false);

			preferences = activityRef.getSharedPreferences("com.cynolix.activity", Context.MODE_PRIVATE);

			hasLocationPermission = false;

			// correctAnswers is static, so it is cleared here; otherwise a game with a zero score
			// would keep the previous game's count.
			correctAnswers = 0;

			// The database and parser are created before the opponent, results and questions are
			// read from them below.
			BaseActivity.keyValueStore = AppDatabase.getInstance(appContext);
			activityRef.responseParser = new ApiResponseParser(appContext);

			// The opponent is read before init, which splits its name for the header, and before
			// getGameStatus, which puts it in the share message.
			opponent = BaseActivity.keyValueStore.getOpponent("opponent");

			DisplayMetrics metrics = new DisplayMetrics();
			activityRef.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			screenHeight = metrics.heightPixels;
			// goals, goal and goalIndex must be set before buildGoogleApiClient and init, which
			// both read them.
			activityRef.playerInfo = BaseActivity.application.getSession();
			goals = activityRef.playerInfo.getGoals();
			goal = BaseActivity.application.getGoal();
			goalIndex = BaseActivity.application.getScore();

			// Builds the location client only after activityRef is set, because the builder is
			// given the activity.
			buildGoogleApiClient();

			btnSummary.setText(getResources().getString(R.string.responses_txt));
			ivShare.setVisibility(view.GONE);

			// Contest goals hide the share menu and the level progress section and show the goal's
			// small banner instead.
			if ("contest".equalsIgnoreCase(goal.getSubskillType())) {
				btnSummary.setText(getResources().getString(R.string.responses_txt));
				ivShareMenu.setVisibility(view.GONE);
				levels.setVisibility(View.GONE);
				imageSmallBanner.setVisibility(View.VISIBLE);
				AppLog.logDebug("Velvavel", "Image" + goal.getSubskillSmallBanner());
				// A banner value of "null" (as text) or an empty string hides the banner instead
				// of loading it.
				if ("null".equalsIgnoreCase(goal.getSubskillSmallBanner())
						|| "".equalsIgnoreCase(goal.getSubskillSmallBanner())) {
					imageSmallBanner.setVisibility(view.GONE);
				} else {
					Picasso.with(appContext).load(goal.getSubskillSmallBanner()).into(imageSmallBanner, new Callback() {

						@Override
						public void onSuccess() {
						}

						@Override
						public void onError() {
							// If the banner cannot be loaded, a bundled drawable is shown in its
							// place.
							imageSmallBanner.setImageResource(R.drawable.poweredby);
						}
					});
				}
			}
			subSkillName = goal.getSubSkill();
			// Throws if the goal has no sub-skill name, which skips the rest of the setup through
			// the outer catch.
			activityRef.headerTxt.setText(subSkillName.toUpperCase(Locale.ENGLISH));

			BaseActivity.application.setResultScreen(true);
			// Card heights are fixed percentages of the screen height less a header margin. For
			// example, with a 1920-pixel screen and dpToPx returning 180 for 60dp, usableHeight is
			// 1740, giving 609 for the level card, 278 for the score card, 330 for the graph card
			// and 487 for the header.
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				usableHeight = screenHeight - AppUtils.dpToPx(activityRef, 50.0F);

				cardLevelHeight = (usableHeight * 36) / 100;
				cardScoreHeight = (usableHeight * 18) / 100;
				cardGraphHeight = (usableHeight * 19) / 100;
				headerHeight = (usableHeight * 28) / 100;
				screenWidth = metrics.widthPixels;
			} else {
				usableHeight = screenHeight - AppUtils.dpToPx(activityRef, 60.0F);

				cardLevelHeight = (usableHeight * 35) / 100;
				cardScoreHeight = (usableHeight * 16) / 100;
				cardGraphHeight = (usableHeight * 19) / 100;
				headerHeight = (usableHeight * 28) / 100;
				screenWidth = metrics.widthPixels;
			}

			// Four parameter sets are built: level height at the top, score height at the bottom,
			// header height above the level card, and graph height above the graph card.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, cardLevelHeight);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, cardScoreHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			RelativeLayout.LayoutParams bottomParams1 = new RelativeLayout.LayoutParams(screenWidth, headerHeight);
			bottomParams1.addRule(RelativeLayout.ABOVE, R.id.card_view_level);

			RelativeLayout.LayoutParams bottomParamsGraph = new RelativeLayout.LayoutParams(screenWidth, cardGraphHeight);
			bottomParamsGraph.addRule(RelativeLayout.ABOVE, R.id.card_view_graph);

			// rlResults takes the top-aligned level-height params; the three cards below take the
			// other sets, each keyed to a sibling's id.
			rlResults.setLayoutParams(layoutParams);

			// Older platforms use smaller and partly negative margins; newer ones use 12-pixel
			// sides with 6-pixel gaps.
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				params.setMargins(4, -2, 4, 2);
				bottomParams1.setMargins(4, -4, 4, -4);
				bottomParamsGraph.setMargins(4, -2, 4, -2);
			} else {
				params.setMargins(12, 6, 12, 12);
				bottomParams1.setMargins(12, 6, 12, 6);
				bottomParamsGraph.setMargins(12, 6, 12, 6);
			}
			cardLevel.setLayoutParams(params);
			cardScore.setLayoutParams(bottomParamsGraph);
			cardGraph.setLayoutParams(bottomParams1);
			// init runs only after the views are bound, the goal is loaded and the cards are
			// sized, because it fills the charts and starts the result processing.
			init();
			// The header back arrow follows the same path as the hardware back key in onResume.
			activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goBack();
				}
			});
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			// Calls c on the client again when the fragment starts; the null check covers a start
			// before onCreateView has built the client.
			if (apiClient != null) {
				apiClient.c();
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Calls d only when e returns true for the client.
		if (apiClient != null && (apiClient.e())) {
			apiClient.d();
		}
	}

	/**
	 * Builds the client with this fragment registered under both interfaces it implements, so the
	 * overridden a and b callbacks below receive its events; the LocationRequest is kept in a
	 * field.
	 */
	public synchronized void buildGoogleApiClient() {
		AppLog.logDebug("Velvavel", "buildGoogleApiClient");
		locationRequest = new LocationRequest();
		locationRequest.b(1L);
		locationRequest.a(1L);
		c.c.a.a.f.g.f_2.a_2 apiClientBuilder = new c.c.a.a.f.g.f_2.a_2(activityRef);
		apiClientBuilder.a((c.c.a.a.f.g.f_2.b_2) this);
		apiClientBuilder.a((c.c.a.a.f.g.f_2.c_2) this);
		apiClientBuilder.a((c.c.a.a.f.g.a_2) c.c.a.a.l.c_2.c_4);
		// The client is built and c is called on it right away, before onStart calls c again.
		apiClient = apiClientBuilder.a();
		apiClient.c();

	}

	/**
	 * Updates the goal statistics with the finished game.
	 *
	 * @param result
	 *            is instance of FinalResult
	 */
	public final void updateGoalStats(FinalResult result) {
		try {
			// getGameStatus runs first because it bumps the win, loss, abandon or tie counter; the
			// win percentage below then already includes this game.
			final String status = getGameStatus(result);

			// gameId is kept for the later location and achievement requests.
			gameId = result.gameId;
			// The "velvavel$result" flag marks a result whose stats have not been counted yet. Every
			// button click clears it, so rebuilding this screen later does not count the game
			// again.
			if (preferences.getBoolean("velvavel$result", false)) {
				// Armed only for an uncounted result, so the location callback posts at most once
				// for this game.
				waitingForLocation = true;

				int value;
				// A stored count of "0" becomes 1, otherwise it is incremented; e.g. "4" becomes
				// "5".
				if (goal.getNumGame().equals("0")) {
					value = 1;
				} else {
					value = Integer.parseInt(goal.getNumGame()) + 1;
				}
				goal.setNumGame(String.valueOf(value));
				goals[goalIndex].setNumGame(String.valueOf(value));

				int totalPlayed;
				// A missing total starts at 1; totalPlayed is the divisor for both averages below.
				if (goal.getTotalPlayed() != null) {
					totalPlayed = Integer.parseInt(goal.getTotalPlayed()) + 1;
				} else {
					totalPlayed = 1;
				}
				goal.setTotalPlayed(String.valueOf(totalPlayed));
				goals[goalIndex].setTotalPlayed(String.valueOf(totalPlayed));

				// Points were already updated by showResults, so the average includes this game;
				// e.g. 9000 points over 3 games gives 3000, rounded down by integer division.
				if (Integer.parseInt(goal.getPoints()) > 0) {
					value = Integer.parseInt(goal.getPoints()) / totalPlayed;
				} else {
					value = 0;
				}
				goal.setAvgPoints(String.valueOf(value));
				goals[goalIndex].setAvgPoints(String.valueOf(value));

				// Integer percentage; e.g. 2 wins in 3 games gives 200 / 3 = 66.
				if (Integer.parseInt(goal.getTotalWin()) > 0) {
					value = (Integer.parseInt(goal.getTotalWin()) * 100) / totalPlayed;
				} else {
					value = 0;
				}
				goal.setWinPercentage(String.valueOf(value));
				goals[goalIndex].setWinPercentage(String.valueOf(value));

				// The strike history is a string with one letter per game (W, L, A or T from
				// getGameStatus); e.g. "WL" plus a win becomes "WLW".
				String strikeRate;
				if (goal.getStrikeRate() == null) {
					strikeRate = status;
				} else {
					strikeRate = goal.getStrikeRate().concat(status);
				}
				goal.setStrikeRate(strikeRate);
				goals[goalIndex].setStrikeRate(String.valueOf(strikeRate));

				// The key is built from this game's answers and status, the whole strike history,
				// the level before and after, points and the goal type; an empty key means no
				// achievement is sent.
				String achievementId = TeaserMessages.buildTeaserKey(correctAnswers,
						status, strikeRate, previousLevelId, Integer.parseInt(goal.getcLevelId()),
						Integer.parseInt(goal.getPoints()), Integer.parseInt(goal.getMaxPoints()), goal.getSubskillType()
				);

				// The application's stored share message replaces the one from getGameStatus
				// before handleAchievement may replace it again.
				shareMessage = BaseActivity.application.getShareMessage();
				handleAchievement(achievementId);
			}

			// Reaching or passing the goal's maximum offers to extend the goal, on every showing
			// of the screen and not only for an uncounted result.
			if (Integer.parseInt(goal.getPoints()) >= Integer.parseInt(goal.getMaxPoints())) {
				showDialogLevel();
			}

			// Runs whether or not the result was counted, so the share text is rebuilt each time
			// the screen is built.
			prepareShareMessage();
		} catch (NumberFormatException e) {

			AppLog.logException("Velvavel", e);
		}

	}

	/** Click listener method **/
	@OnClick({R.id.btn_summary, R.id.btn_performance, R.id.tv_view_more, R.id.btn_play})
	public void onClick(View v) {
		try {
			// Clearing the flag first means that once the player has tapped any button, a rebuilt
			// screen no longer adds points, counts the game or posts its location again.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("velvavel$result", false);
			editor.apply();

			switch (v.getId()) {

				case R.id.btn_summary:
					showSummary();
					break;
				case R.id.btn_performance:
					// Tab 0 is passed for the performance button and tab 1 for "view more";
					// refreshGoal keeps the tab for the screen it opens.
					refreshGoal(activityRef.playerInfo.getPlayerId(), goal.getGoalId(), goalIndex, 0);
					break;

				case R.id.tv_view_more:
					refreshGoal(activityRef.playerInfo.getPlayerId(), goal.getGoalId(), goalIndex, 1);
					break;
				case R.id.btn_play:
					playAgain();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void showSummary() {
		try {
			// Reads the stored answers under the key "summery".
			UserQuestionVO[] questions = BaseActivity.keyValueStore.getUserQuestions("summery");

			if (questions != null && questions.length > 0) {
				// The explanation screen opens only if the stored answers belong to this goal's
				// sub-skill; otherwise, and when none are stored, the player is offered a new game
				// instead.
				if (questions[0].getGoalId().equals(goal.getSubSkillId())) {
					Fragment f;
					Bundle args = new Bundle();
					FragmentTransaction fragmentTransaction;

					args.putBoolean("is_back", false);
					if ("contest".equalsIgnoreCase(goal.getSubskillType())) {
						args.putString("_index", "ResultActivity");
						f = new GameExplanationFragment();
						fragmentTransaction = httpClient.beginTransaction();
						f.setArguments(args);
						fragmentTransaction.replace(R.id.container, f);
						fragmentTransaction.commit();
					} else {
						args.putString("_index", "ResultActivity");
						f = new GameExplanationFragment();
						fragmentTransaction = httpClient.beginTransaction();
						f.setArguments(args);
						fragmentTransaction.replace(R.id.container, f);
						fragmentTransaction.commit();
					}

				} else {
					GameFlow.showPlayNowPrompt(goal, goalIndex, BaseActivity.application, activityRef);
				}
			} else {
				GameFlow.showPlayNowPrompt(goal, goalIndex, BaseActivity.application, activityRef);
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void playAgain() {
		try {
			// No game is started without a connection; checkConnection is left to report that.
			if (checkConnection(activityRef)) {
				GameFlow.startGame(goal, goalIndex, BaseActivity.application, activityRef, "test");
			}
		} catch (NumberFormatException e) {
			AppLog.logException("Velvavel", e);
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void init() {
		AppLog.logDebug("Velvavel", "init start");
		try {
			// Both charts get the same look: percentage values, a white hole of radius 75, a
			// centre text, a start angle of 270, a 1400 ms animation, no rotation by touch and no
			// description.
			chartAccuracy.setUsePercentValues(true);
			chartAccuracy.setExtraOffsets(15f, 0f, 15f, 0f);
			chartAccuracy.setDrawHoleEnabled(true);
			chartAccuracy.setHoleColor(Color.WHITE);
			chartAccuracy.setTransparentCircleColor(Color.WHITE);
			chartAccuracy.setHoleRadius((float) 75);
			chartAccuracy.setDrawCenterText(true);
			chartAccuracy.setRotationAngle(270);
			chartAccuracy.animateY(1400, Easing.EasingOption.EaseInOutQuad);
			chartAccuracy.setRotationEnabled(false);
			chartAccuracy.setHighlightPerTapEnabled(true);
			chartAccuracy.getDescription().setEnabled(false);

			chartSpeed.setUsePercentValues(true);
			chartSpeed.setExtraOffsets(15f, 0f, 15f, 0f);
			chartSpeed.setDrawHoleEnabled(true);
			chartSpeed.setHoleColor(Color.WHITE);
			chartSpeed.setTransparentCircleColor(Color.WHITE);
			chartSpeed.setHoleRadius((float) 75);
			chartSpeed.setDrawCenterText(true);
			chartSpeed.setRotationAngle(270);

			chartSpeed.animateY(1400, Easing.EasingOption.EaseInOutQuad);

			chartSpeed.setRotationEnabled(false);
			chartSpeed.setHighlightPerTapEnabled(true);

			chartSpeed.getDescription().setEnabled(false);

			// The legends are positioned but then hidden, so only the slices and centre text show.
			Legend l = chartAccuracy.getLegend();
			l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
			l.setEnabled(false);

			Legend l1 = chartSpeed.getLegend();
			l1.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
			l1.setEnabled(false);
			// The four level bars hold 20000, 20000, 20000 and 40000 points, together the 100000
			// that showResults spreads across them.
			if (!"contest".equalsIgnoreCase(goal.getSubskillType())) {
				pbNoview.setMax(Integer.parseInt("20000"));
				pbAmature.setMax(Integer.parseInt("20000"));
				pbPro.setMax(Integer.parseInt("20000"));
				pbChamp.setMax(Integer.parseInt("40000"));
				tvMax.setText(String.format("%,d", Integer.parseInt(goal.getMaxPoints())));
			}
			// playerKey must be set before showResults, which compares it with each result's
			// userName.
			finalResults = BaseActivity.keyValueStore.getFinalResults("result");
			playerKey = activityRef.playerInfo.getPlayerId() + "-" + goal.getGoalId() + "-" + goal.getcLevelId();

			String localName = activityRef.playerInfo.getPlayerName();

			// Only the first word of each name is shown; a name without a space is shown whole.
			if (activityRef.playerInfo.getPlayerName().contains(" ")) {
				localName = activityRef.playerInfo.getPlayerName().substring(0,
						activityRef.playerInfo.getPlayerName().indexOf(" "));
			}

			tvLocalUser.setText(localName);

			String opponentName = opponent.getPlayerName();
			if (opponent.getPlayerName().contains(" ")) {
				opponentName = opponent.getPlayerName().substring(0, opponent.getPlayerName().indexOf(" "));
			}
			tvOpponentUser.setText(opponentName);
			// Runs last, after the charts and names are set up, because it fills them and triggers
			// the stat updates.
			showResults(finalResults);
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
		AppLog.logDebug("Velvavel", "init stop");
	}

	/**
	 * Fills the speed pie chart from the total answer time and the number of
	 * answered questions.
	 **/
	public final void setupSpeedChart(int totalTime, int questionCount) {
		try {
			ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
			// Slice 0 is the total answer time; slice 1 is the time left of the allowance below.
			yVals1.add(new PieEntry(totalTime, 0));

			// A missing, empty or unparsable tick falls back to 1000.
			int tick = 1000;
			try {
				if (goal.getTick() != null && !"".equalsIgnoreCase(goal.getTick())) {
					tick = Integer.parseInt(goal.getTick());
				}
			} catch (Exception e) {
			}

			int divide;

			// The allowance per question is tick / 100; with the default 1000 it is 10, so 10
			// questions with totalTime 25 give a second slice of 100 − 25 = 75.
			divide = tick / 100;
			if (questionCount > 0) {
				yVals1.add(new PieEntry((divide * questionCount) - totalTime, 1));
			} else {
				// With no answered questions, the second slice is one question's allowance so the
				// chart is not empty.
				yVals1.add(new PieEntry(divide, 1));
			}

			ArrayList<String> xVals = new ArrayList<String>();
			xVals.add("");
			xVals.add("");

			PieDataSet set1 = new PieDataSet(yVals1, "");
			set1.setSelectionShift(0f);
			set1.setSliceSpace(0f);

			ArrayList<Integer> colors = new ArrayList<Integer>();

			int ratio;
			// Integer average time per question; e.g. totalTime 25 over 10 questions gives 2.
			if (questionCount > 0) {
				ratio = totalTime / questionCount / 1;
			} else {
				ratio = 0;
			}

			// Because ratio is an integer, 1 to 3 is green, 4 to 6 orange and 7 or more red; zero
			// time or a zero ratio is grey with a red second slice, or all grey when nothing was
			// answered.
			if (totalTime == 0 || ratio == 0) {

				if (questionCount == 0) {
					speedColor = getResources().getColor(R.color.gray_colr);
					colors.add(getResources().getColor(R.color.gray_colr));
					colors.add(getResources().getColor(R.color.gray_colr));
				} else {
					speedColor = getResources().getColor(R.color.red);
					colors.add(getResources().getColor(R.color.gray_colr));
					colors.add(getResources().getColor(R.color.red));
				}
			} else if (ratio > 0 && ratio <= 3.33) {
				colors.add(getResources().getColor(R.color.green));
				colors.add(getResources().getColor(R.color.gray_colr));
				speedColor = getResources().getColor(R.color.green);
			} else if (ratio > 3.33 && ratio <= 6.66) {
				colors.add(getResources().getColor(R.color.orange));
				colors.add(getResources().getColor(R.color.gray_colr));
				speedColor = getResources().getColor(R.color.orange);
			} else {
				colors.add(getResources().getColor(R.color.red));
				colors.add(getResources().getColor(R.color.gray_colr));
				speedColor = getResources().getColor(R.color.red);
			}

			colors.add(ColorTemplate.getHoloBlue());
			set1.setColors(colors);

			ChartData<IPieDataSet> data = new PieData(set1);
			// A value text colour of 0 is fully transparent, which hides the slice value labels.
			data.setValueTextColor(0);
			chartSpeed.setData(data);

			// Clears any highlight left from an earlier data set before redrawing.
			chartSpeed.highlightValues((Highlight[]) null);
			chartSpeed.invalidate();

			String str = "00:00";
			if (questionCount > 0) {
				// average seconds per question, rounded to two decimals and shown as "ss:hh"
				double ss = Math.round((double) totalTime / (double) questionCount * 100.0) / 100.0;

				// The average is shown with two decimals and the point replaced by a colon; e.g.
				// 25 over 10 gives 2.5, formatted "2.50" and shown "2:50".
				str = String.valueOf(String.format(Locale.ENGLISH, "%.2f", ss)).replace(".", ":");
			}
			SpannableString ssr = speedCenterText(str);
			chartSpeed.setCenterText(ssr);

		} catch (Resources.NotFoundException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	/**
	 * Fills the accuracy pie chart from the number of correct answers.
	 **/
	public final void setupAccuracyChart(int correct, int questionCount) {
		try {
			// The slices are sized against the questions per game from the goal, not against the
			// answered count.
			int questionsPerGame = Integer.parseInt(goal.getQuesPerGame());

			// Colour bands are 40% and 70% of questions per game, rounded down; with 10 questions
			// p1 is 4 and p2 is 7, so 1–4 correct is red, 5–7 orange and 8 or more green.
			int p1 = (questionsPerGame * 40) / 100;
			int p2 = (questionsPerGame * 70) / 100;

			ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
			yVals1.add(new PieEntry(correct, 0));
			// The second slice is the questions not answered correctly; e.g. 7 of 10 gives slices
			// of 7 and 3.
			yVals1.add(new PieEntry(questionsPerGame - correct, 1));

			ArrayList<String> xVals = new ArrayList<String>();
			xVals.add("");
			xVals.add("");

			PieDataSet set1 = new PieDataSet(yVals1, "");
			set1.setSelectionShift(0f);
			set1.setSliceSpace(0f);

			ArrayList<Integer> colors = new ArrayList<Integer>();

			// Zero correct is all grey when nothing was answered, otherwise grey with a red second
			// slice.
			if (correct == 0) {
				if (questionCount == 0) {
					colors.add(getResources().getColor(R.color.gray_colr));
					colors.add(getResources().getColor(R.color.gray_colr));

					accuracyColor = getResources().getColor(R.color.gray_colr);

				} else {
					colors.add(getResources().getColor(R.color.gray_colr));
					colors.add(getResources().getColor(R.color.red));
					accuracyColor = getResources().getColor(R.color.red);
				}

			} else if (correct > 0 && correct <= p1) {
				colors.add(getResources().getColor(R.color.red));
				colors.add(getResources().getColor(R.color.gray_colr));

				accuracyColor = getResources().getColor(R.color.red);
			} else if (correct > p1 && correct <= p2) {
				colors.add(getResources().getColor(R.color.orange));
				colors.add(getResources().getColor(R.color.gray_colr));
				accuracyColor = getResources().getColor(R.color.orange);
			} else {
				colors.add(getResources().getColor(R.color.green));
				colors.add(getResources().getColor(R.color.gray_colr));

				accuracyColor = getResources().getColor(R.color.green);
			}

			colors.add(ColorTemplate.getHoloBlue());
			set1.setColors(colors);
			ChartData<IPieDataSet> data = new PieData(set1);
			data.setValueTextColor(0);
			chartAccuracy.setData(data);
			chartAccuracy.highlightValues((Highlight[]) null);
			chartAccuracy.invalidate();
		} catch (Resources.NotFoundException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {

			// Re-read on every resume, so a location setting changed while away is seen by the
			// next connect callback.
			hasLocationPermission = activityRef.isGpsEnabled(appContext);

			activityRef.activeFragment = this;

			// The first-run flag is set to false on the first resume and left alone after.
			if (preferences.getBoolean("firstrunforresult", true))
				preferences.edit().putBoolean("firstrunforresult", false).apply();

			if (getView() != null) {
				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				// The view is made focusable and focused so this listener receives the hardware
				// keys.
				getView().setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								goBack();
							}
						}
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

								activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
										AudioManager.FLAG_PLAY_SOUND);
							}
						}
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

								activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
										AudioManager.FLAG_PLAY_SOUND);
							}
						}
						// Returning true consumes every key, so only back and the two volume keys
						// have any effect here.
						return true;
					}
				});
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}


	/** Called when the location client is connected. **/
	@Override
	public void a(Bundle connectionHint) {

		AppLog.logDebug("Velvavel", "onConnected");
		try {

			// Without the flag the permission request is skipped and the game is posted with the
			// stored coordinates.
			if (hasLocationPermission) {
				PermissionListener permissionlistener = new PermissionListener() {
					@Override
					public void onPermissionGranted() {

						// The last location is read only when fine or coarse permission is held;
						// otherwise lastLocation keeps its earlier value, which may be null.
						if (ContextCompat.checkSelfPermission(appContext,
								Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat
								.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

							lastLocation = c.c.a.a.l.c_2.d.a(apiClient);
						}
						// onCurrentLocation is called even with a null location, so the game is
						// still posted without coordinates.
						onCurrentLocation(lastLocation);
					}

					@Override
					public void onPermissionDenied(ArrayList<String> deniedPermissions) {
						AppLog.logDebug("Velvavel", "No Gps");

						// A denied permission still posts the game location, with the stored
						// coordinates.
						updatePlayerLocation();
						waitingForLocation = false;
					}

				};

				// Only coarse location is requested; the rationale and denial messages come from
				// string resources.
				new TedPermission(appContext).setPermissionListener(permissionlistener)
						.setRationaleMessage(getResources().getString(R.string.we_need_location))
						.setDeniedMessage(getResources().getString(R.string.permission_txt))
						.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION).check();
			} else {
				AppLog.logDebug("Velvavel", "No Gps");

				updatePlayerLocation();
				waitingForLocation = false;
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	/** Called when the location client fails to connect. **/
	@Override
	public void a(ConnectionResult result) {
		AppLog.logDebug("Velvavel", "onConnectionFailed");
	}

	/** Called when the location client connection is suspended. **/
	@Override
	public void b(int cause) {
		AppLog.logDebug("Velvavel", "onConnectionSuspended");
	}

	public final void updatePlayerLocation() {
		// Posts only while the result flag is still set, so a game is not posted again after the
		// player has tapped a button.
		if (checkConnection(activityRef) && preferences.getBoolean("velvavel$result", false)) {
			try {
				AppLog.logDebug("Velvavel", "updatePlayerLocation");

				Calendar cal = Calendar.getInstance();
				// The offset includes daylight saving time, matching currentDateTime, which is local
				// wall-clock time.
				String gmtOffset = AppUtils.formatUtcOffset(cal.getTimeZone().getOffset(cal.getTimeInMillis()));

				// Local wall-clock time in a fixed English pattern, sent with the offset above.
				String newDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(cal.getTime());

				// Posts the game and player ids, the coordinates, the time zone and the local time
				// to the "updategamelocation" endpoint.
				ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "updategamelocation");
				request.params.put("game_id", gameId);
				request.params.put("skill_id", goal.getSubSkillId());
				request.params.put("latitude", latitude);
				request.params.put("longitude", longitude);
				request.params.put("player_id", activityRef.playerInfo.getPlayerId());
				request.params.put("player_profile_id", goal.getGoalId());
				request.params.put("timeZone", gmtOffset);
				request.params.put("currentDateTime", newDate);
				request.method = "Post";

				new RequestTask(activityRef, new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(final Message msg) {
						String responseJSON = (String) msg.obj;
						if (responseJSON != null) {
							// Any reply other than null or "Try again!" is accepted without being
							// parsed.
							if (!"Try again!".equalsIgnoreCase(responseJSON)) {
								return true;
							}
						}
						// A null or "Try again!" reply offers a retry with action 1, which calls
						// updatePlayerLocation again.
						showRetryDialog("Slow internet connection. Try again?", 1);
						return true;
					}
				}), 1, "Updating").execute(request);
			} catch (Exception e) {
				AppLog.logException("Velvavel", e);
			}
		}
	}

	public void onCurrentLocation(Location location) {
		AppLog.logDebug("Velvavel", "currantLocation");
		// Only acts while waiting; a location fills the coordinates first, a null one posts the
		// stored ones, and both clear the wait so later callbacks do nothing.
		if (waitingForLocation && location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			updatePlayerLocation();
			waitingForLocation = false;
		} else if (waitingForLocation && location == null) {
			updatePlayerLocation();
			waitingForLocation = false;
		}
	}

	public final void updateGameCount(String result) {
		try {
			int count;
			// Each known status increments its counter, starting at 1 when the stored value is
			// null; any other string changes nothing.
			switch (result) {
				case "WIN-GAME":
					if (goal.getTotalWin() != null) {
						count = Integer.parseInt(goal.getTotalWin()) + 1;
					} else {
						count = 1;
					}
					goal.setTotalWin(String.valueOf(count));
					goals[goalIndex].setTotalWin(String.valueOf(count));
					break;
				case "LOST-GAME":
					if (goal.getTotalLost() != null) {
						count = Integer.parseInt(goal.getTotalLost()) + 1;
					} else {
						count = 1;
					}
					goal.setTotalLost(String.valueOf(count));
					goals[goalIndex].setTotalLost(String.valueOf(count));
					break;
				case "ABANDON-GAME":
					if (goal.getTotalAbandon() != null) {
						count = Integer.parseInt(goal.getTotalAbandon()) + 1;
					} else {
						count = 1;
					}
					goal.setTotalAbandon(String.valueOf(count));
					goals[goalIndex].setTotalAbandon(String.valueOf(count));
					break;
				case "TIE-GAME":
					if (goal.getTotalTie() != null) {
						count = Integer.parseInt(goal.getTotalTie()) + 1;
					} else {
						count = 1;
					}
					goal.setTotalTie(String.valueOf(count));
					goals[goalIndex].setTotalTie(String.valueOf(count));
					break;

				default:
			}

		} catch (NumberFormatException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void showResults(FinalResult[] results) {
		try {
			// Each result is the local player's or the opponent's, decided by the first two
			// dash-separated parts of its userName; any exception ends the loop and skips
			// showLevelBadge.
			for (int i = 0; i < results.length; i++) {
				String[] id = playerKey.split("-");
				String[] rid = results[i].userName.split("-");
				// A match on player id and goal id marks the local player's result; the level part
				// of playerKey is not compared.
				if (id[0].equals(rid[0]) && id[1].equals(rid[1])) {

					// Earned points are the sum of the four score parts; e.g. 700 + 200 + 150 +
					// 100 gives 1150.
					int earned = results[i].completionScore + results[i].winBounas + results[i].speedScore
							+ results[i].totalScore;
					// The new total includes the earned points only if the result is still
					// uncounted; otherwise the stored points already contain them.
					final int total = calculatePoints(earned);

					goal.setPoints(String.valueOf(total));
					goals[goalIndex].setPoints(String.valueOf(total));

					// Kept before the level can move below, so later code can see whether this
					// game changed the level.
					previousLevelId = Integer.parseInt(goal.getcLevelId());
					// The current level moves only while it is below the target; e.g. cLevelId 5
					// with tLevelId 8 looks up the progression for the new points and copies its
					// id, level and sub-level into both copies of the goal.
					if (Integer.parseInt(goal.getcLevelId()) < Integer.parseInt(goal.gettLevelId())) {
						progression = BaseActivity.keyValueStore.getProgression(goal.getPoints());
						goal.setcLevelId(String.valueOf(progression.getId()));
						goals[goalIndex].setcLevelId(String.valueOf(progression.getId()));

						goal.setcSubLevelId(String.valueOf(progression.getId()));
						goals[goalIndex].setcSubLevelId(String.valueOf(progression.getId()));

						goal.setcLevel(progression.getLevel());
						goals[goalIndex].setcLevel(progression.getLevel());

						goal.setcSubLevel(progression.getSubLevel());
						goals[goalIndex].setcSubLevel(progression.getSubLevel());
					}
					// At the top level (current and target both 16) the level is looked up again
					// from the points too.
					if (Integer.parseInt(goal.getcLevelId()) == 16 && Integer.parseInt(goal.gettLevelId()) == 16) {
						progression = BaseActivity.keyValueStore.getProgression(goal.getPoints());
						goal.setcLevelId(String.valueOf(progression.getId()));
						goals[goalIndex].setcLevelId(String.valueOf(progression.getId()));

						goal.setcSubLevelId(String.valueOf(progression.getId()));
						goals[goalIndex].setcSubLevelId(String.valueOf(progression.getId()));

						goal.setcLevel(progression.getLevel());
						goals[goalIndex].setcLevel(progression.getLevel());

						goal.setcSubLevel(progression.getSubLevel());
						goals[goalIndex].setcSubLevel(progression.getSubLevel());
					}

					// The time is formatted twice, once for each copy; both use activityRef's date
					// format.
					goal.setLastPlayed(activityRef.dateTimeFormat.format(currentDate()));
					goals[goalIndex].setLastPlayed(activityRef.dateTimeFormat.format(currentDate()));

					// The updated goals are written back to the session so other screens see the
					// new points and level.
					activityRef.playerInfo.setGoals(goals);
					BaseActivity.application.setSession(activityRef.playerInfo);
					// The total is shown in the goal's own colour, with thousands separators; e.g.
					// 21500 shows as "21,500".
					txtTotalScore.setText(Html.fromHtml("<html><body>" + "<font color=" + goal.getColor() + " size=\"9\">" + String.format("%,d", total) + "" + "</font>"));
					txtGameScore.setText(String.valueOf(results[i].totalScore));
					txtWinScore.setText(String.valueOf(results[i].winBounas));
					txtSpeedScore.setText(String.valueOf(results[i].speedScore));
					txtComScore.setText(String.valueOf(results[i].completionScore));
					txtPointEarned.setText(String.valueOf(earned));
					txtLocalUserPoint.setText(String.valueOf(earned));
					String OppPoint = String.valueOf(earned);

					// The number of stored answers is the question count for both charts.
					summaryResponses = BaseActivity.keyValueStore.getUserQuestions("summery");

					setupSpeedChart(results[i].totalTime, summaryResponses.length);

					// Correct answers are derived from the score: totalScore divided by the goal's
					// per-answer score, or by 100 when that is 0; e.g. 700 / 100 gives 7. A zero
					// score leaves correctAnswers at 0.
					if (results[i].totalScore > 0) {
						if (Integer.parseInt(goal.getSubskillCorrectAnsScore()) > 0) {
							correctAnswers = results[i].totalScore / Integer.parseInt(goal.getSubskillCorrectAnsScore());
						} else {
							correctAnswers = results[i].totalScore / 100;
						}
					}
					if (!"contest".equalsIgnoreCase(goal.getSubskillType())) {
						tvViewMore.setVisibility(View.VISIBLE);
						// For a 20000-point goal the three higher bars are filled with the default
						// drawable; for 40000 the two highest; for 60000 only the last.
						if (Integer.parseInt(goal.getMaxPoints()) == 20000) {
							pbAmature.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
							pbPro.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
							pbChamp.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
							pbAmature.setProgress(20000);
							pbPro.setProgress(20000);
							pbChamp.setProgress(40000);
						} else if (Integer.parseInt(goal.getMaxPoints()) == 40000) {
							pbChamp.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
							pbPro.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
							pbPro.setProgress(20000);
							pbChamp.setProgress(40000);
						} else if (Integer.parseInt(goal.getMaxPoints()) == 60000) {
							pbChamp.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.defult_progressbar));
							pbChamp.setProgress(40000);
						}
						// The points fill the bars in order; e.g. 45000 points give 20000, 20000
						// and 5000 on the first three, and more than 100000 fills all four.
						if (Integer.parseInt(goal.getPoints()) <= 20000) {
							pbNoview.setProgress(Integer.parseInt(goal.getPoints()));
						} else if (Integer.parseInt(goal.getPoints()) <= 40000) {
							pbNoview.setProgress(20000);
							pbAmature.setProgress(Integer.parseInt(goal.getPoints()) - 20000);
						} else if (Integer.parseInt(goal.getPoints()) <= 60000) {
							pbNoview.setProgress(20000);
							pbAmature.setProgress(20000);
							pbPro.setProgress(Integer.parseInt(goal.getPoints()) - 40000);
						} else if (Integer.parseInt(goal.getPoints()) <= 100000) {
							pbNoview.setProgress(20000);
							pbAmature.setProgress(20000);
							pbPro.setProgress(20000);
							pbChamp.setProgress(Integer.parseInt(goal.getPoints()) - 60000);
						} else {
							pbNoview.setProgress(20000);
							pbAmature.setProgress(20000);
							pbPro.setProgress(20000);
							pbChamp.setProgress(40000);
						}
					}
					// The accuracy chart is filled before its centre text because
					// accuracyCenterText reads the colour the chart sets.
					setupAccuracyChart(correctAnswers, summaryResponses.length);
					chartAccuracy.setCenterText(accuracyCenterText(correctAnswers));

					// Runs for each matching result, after points and level have been updated,
					// since it reads both.
					updateGoalStats(results[i]);

				} else {

					// Every non-matching result is treated as the opponent's; its earned points go
					// into the opponent circle.
					int earned = results[i].completionScore + results[i].winBounas + results[i].speedScore
							+ results[i].totalScore;
					txtOppPoint.setText(String.valueOf(earned));
					txtOppPoint.setBackground(getResources().getDrawable(R.drawable.circle_orange));

					String OppPoint = String.valueOf(earned);

				}

			}
			// Runs after the loop so the badge shows the level moved by showResults.
			showLevelBadge();
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	@SuppressWarnings("deprecation")
	public final String getGameStatus(FinalResult result) {
		// Stays null if anything below throws.
		String status = null;
		try {
			// The status text must be exactly "Win", "Lose" or "Abandoned"; anything else is
			// treated as a tie.
			if (result.gameStatus.equals("Win")) {
				txtGameStatus.setText("You WON");
				status = "W";
				achievementTitle = BaseActivity.messages.getString("WON_A_GAME");
				shareMessage = BaseActivity.messages.getString("I_JUST_BEAT") + " " + opponent.getPlayerName() + " "
						+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill();
				// Counters change only for an uncounted result, so a rebuilt screen does not count
				// the game twice.
				if (preferences.getBoolean("velvavel$result", false)) {
					updateGameCount("WIN-GAME");
				}
			} else if (result.gameStatus.equals("Lose")) {
				txtGameStatus.setText("You LOSE");
				status = "L";
				achievementTitle = BaseActivity.messages.getString("LOST_A_GAME");
				shareMessage = BaseActivity.messages.getString("I_LUST_A_GAME") + " " + opponent.getPlayerName() + " "
						+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill();
				if (preferences.getBoolean("velvavel$result", false)) {
					updateGameCount("LOST-GAME");
				}
			} else if (result.gameStatus.equals("Abandoned")) {
				txtGameStatus.setText("Game ABANDONED");
				status = "A";
				achievementTitle = BaseActivity.messages.getString("ABONDONED_A_GAME");
				shareMessage = BaseActivity.messages.getString("ABAONDONED") + " " + opponent.getPlayerName() + " "
						+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill();
				if (preferences.getBoolean("velvavel$result", false)) {
					updateGameCount("ABANDON-GAME");
				}
			} else {
				txtGameStatus.setText("It's a TIE");
				status = "T";
				achievementTitle = BaseActivity.messages.getString("TIED");
				shareMessage = BaseActivity.messages.getString("I_JUST_TIED") + " " + opponent.getPlayerName() + " "
						+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill();
				if (preferences.getBoolean("velvavel$result", false)) {
					updateGameCount("TIE-GAME");
				}
				AppLog.logDebug("Velvavel", achievementTitle);
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
		return status;
	}

	public final int calculatePoints(int earned) {
		int c;
		try {
			// While the result is uncounted, earned is added; e.g. stored 20000 plus 1150 gives
			// 21150. Otherwise the stored points are returned as they are.
			if (preferences.getBoolean("velvavel$result", false)) {
				c = Integer.parseInt(goal.getPoints()) + earned;
			} else {
				c = Integer.parseInt(goal.getPoints());
			}
		} catch (NumberFormatException e) {
			c = 0;
			AppLog.logException("Velvavel", e);
		}
		return c;
	}

	public final void prepareShareMessage() {
		try {
			// Reaching the goal's maximum takes precedence; none of the level-change or streak
			// messages below are applied.
			if (Integer.parseInt(goal.getPoints()) >= Integer.parseInt(goal.getMaxPoints())) {
				achievementTitle = BaseActivity.messages.getString("ACHIEVED_MY_GOAL");
				shareMessage = BaseActivity.messages.getString("I_HAVE_ACHIVEVED") + " " + goal.gettLevel() + " "
						+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill();
			} else {
				// Only the three level changes 4→5, 8→9 and 12→13 give a level message;
				// previousLevelId was set in showResults.
				if (previousLevelId == 4 && Integer.parseInt(goal.getcLevelId()) == 5) {
					achievementTitle = BaseActivity.messages.getString("I_JUST_CHANGE_MY_LEVEL");
					shareMessage = BaseActivity.messages.getString("I_AM_AN") + " " + goal.getcLevel() + " "
							+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill() + " "
							+ BaseActivity.messages.getString("ON_VELVAVEL");
				}
				if (previousLevelId == 8 && Integer.parseInt(goal.getcLevelId()) == 9) {
					achievementTitle = BaseActivity.messages.getString("I_JUST_CHANGE_MY_LEVEL");
					shareMessage = BaseActivity.messages.getString("I_AM_A") + " " + goal.getcLevel() + " "
							+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill() + " "
							+ BaseActivity.messages.getString("ON_VELVAVEL");
				}
				if (previousLevelId == 12 && Integer.parseInt(goal.getcLevelId()) == 13) {
					achievementTitle = BaseActivity.messages.getString("I_JUST_CHANGE_MY_LEVEL");
					shareMessage = BaseActivity.messages.getString("I_AM_A") + " " + goal.getcLevel() + " "
							+ BaseActivity.messages.getString("IN") + " " + goal.getSubSkill() + " "
							+ BaseActivity.messages.getString("ON_VELVAVEL");
				}

				// A streak message replaces any level message when the last three letters of the
				// strike history are "WWW".
				if (3 <= goal.getStrikeRate().length()) {
					if ("WWW".equalsIgnoreCase(
							goal.getStrikeRate().substring(goal.getStrikeRate().length() - 3, goal.getStrikeRate().length()))) {
						achievementTitle = "TEASER_YOU_WIN_3_GAME";
						shareMessage = "TEASER_YOU_WIN_3_GAME";
					}
				}
				// Checked last, so 10 correct answers replaces every other message here.
				if (correctAnswers == 10) {
					achievementTitle = "TEASER_ALL_QUE_CORRECT";
					shareMessage = "TEASER_ALL_QUE_CORRECT";
				}
			}
		} catch (NumberFormatException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void handleAchievement(String message) {
		try {
			if (preferences.getBoolean("velvavel$result", false)) {
				// Points from 100000 to 101000 inclusive show a teaser dialog instead of sending
				// the achievement.
				if (Integer.parseInt(goal.getPoints()) >= 100000 && Integer.parseInt(goal.getPoints()) <= 101000) {
					shareMessage = BaseActivity.messages.getString("TEASER_FIRST") + goal.getSubSkill()
							+ BaseActivity.messages.getString("TEASER_LAST");
					showOkDialog(shareMessage);

				} else {
					// An empty achievement id sends nothing.
					if (!"".equalsIgnoreCase(message)) {
						pendingMessage = message;
						sendAchievement(pendingMessage);
					}
				}

			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void sendAchievement(String message) {

		// Nothing is sent without a connection, and the id stays in pendingMessage.
		if (checkConnection(activityRef)) {
			try {
				final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "achievement");
				request.params.put("player_id", activityRef.playerInfo.getPlayerId());
				request.params.put("achievement_id", message);
				request.params.put("player_profile_id", goal.getGoalId());
				request.params.put("skill_id", goal.getSubSkillId());
				request.params.put("game_id", gameId);
				request.method = "Post";

				new RequestTask(activityRef, new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(final Message msg) {
						String responseJSON = (String) msg.obj;
						if (responseJSON != null) {
							if (!"Try again!".equalsIgnoreCase(responseJSON)) {

								CommonResVO res = activityRef.responseParser.parseCommonResponse(responseJSON, request);

								// Only a "201" status stores the returned message as the share
								// message and shows it; other statuses are dropped.
								if ("201".equalsIgnoreCase(res.getStatus())) {
									BaseActivity.application.setShareMessage(res.getMsg());
									shareMessage = res.getMsg();
									showOkDialog(shareMessage);
								}
								return true;
							}
						}
						// A null or "Try again!" reply offers a retry with action 2, which resends
						// pendingMessage.
						showRetryDialog("Slow internet connection. Try again?", 2);
						return true;
					}
				}), 0, "Getting achievement").execute(request);
			} catch (Exception e) {
				AppLog.logException("Velvavel", e);
			}
		}
	}

	/**
	 * Shows a yes/no dialog; "yes" repeats the request identified by
	 * actionType (2 achievement, 1 location, 3 refresh goal, else update goal).
	 */
	public final void showRetryDialog(String msg, final int actionType) {
		try {
			// No dialog is shown once the activity is finishing.
			if (activityRef.isFinishing()) {
				return;
			}
			// A progress dialog is opened and then given a custom yes/no layout on a transparent
			// background.
			final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_message_restart);
			CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
			loadingText.setText(msg);
			Button bttYes = (Button) dialog.findViewById(R.id.tv_yes);
			bttYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The action code picks the request to repeat; unknown codes, including 0,
					// repeat updateGoal.
					if (2 == actionType) {
						sendAchievement(pendingMessage);
					} else if (1 == actionType) {
						updatePlayerLocation();
					} else if (3 == actionType) {
						refreshGoal(activityRef.playerInfo.getPlayerId(), goal.getGoalId(), goalIndex, pendingActionType);
					} else {
						updateGoal();
					}
				}
			});
			Button bttNo = (Button) dialog.findViewById(R.id.tv_no);
			bttNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Back dismisses the dialog on key release; returning false still lets the dialog
			// handle the key.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							try {
								dialog.dismiss();

							} catch (Exception e) {
								AppLog.logException("Velvavel", e);
							}
						}
					}
					return false;
				}
			});
			// finally show.
			dialog.show();
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public void updateGoal() {
		if (checkConnection(activityRef)) {

			try {
				final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "updategoal");
				request.params.put("id", activityRef.playerInfo.getPlayerId());
				// The target level is sent as "16".
				request.params.put("tlevel", "16");
				request.params.put("player_profile_id", goal.getGoalId());

				request.method = "Post";

				new RequestTask(activityRef, new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(final Message msg) {
						String responseJSON = (String) msg.obj;
						if (responseJSON != null) {
							if (!"Try again!".equalsIgnoreCase(responseJSON)) {
								UpdateGoalVO response = activityRef.responseParser.parseUpdateGoal(responseJSON, request);

								// The server message is shown whatever the status; the goal is
								// changed only for a "201" status.
								showMessageDialog(response.getMsg(), BaseActivity.messages.getString("RESULT_C"),
										activityRef);
								if ("201".equalsIgnoreCase(response.getStatus())) {
									applyUpdatedGoal(response);
								}

								return true;
							}

						}
						// A null or "Try again!" reply offers a retry with action 0, which calls
						// updateGoal again.
						showRetryDialog("Slow internet connection. Try again?", 0);
						return true;
					}
				}), 1, "Updating goal").execute(request);
			} catch (Exception e) {
				AppLog.logException("Velvavel", e);
			}
		}
	}

	/**
	 * Shows the badge image of the current level.
	 **/
	public final void showLevelBadge() {
		try {

			// The badge resource name comes from the current level and sub-level in lower case;
			// e.g. level "X" and sub-level "Y" give "drawable/x_y_index".
			String uri = "drawable/" + goal.cLevel.toLowerCase(Locale.ENGLISH) + "_"
					+ goal.cSubLevel.toLowerCase(Locale.ENGLISH) + "_index";

			// Looked up by name in this app's package.
			int imageResource = appContext.getResources().getIdentifier(uri, null, appContext.getPackageName());

			ivLevel.setImageResource(imageResource);
		} catch (NumberFormatException e) {
			AppLog.logException("Velvavel", e);
		} catch (Resources.NotFoundException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final Date currentDate() {
		return new Date();
	}

	public final SpannableString accuracyCenterText(int correct) {
		SpannableString ss = null;
		String text;
		int percent;
		// The percentage is against questions per game, rounded down; e.g. 7 correct of 10 gives
		// 700 / 10 = "70%".
		percent = correct * 100;
		try {
			text = ((percent / Integer.parseInt(goal.getQuesPerGame())) + "%");
			ss = new SpannableString(text);
			ss.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length(), 0);
			ss.setSpan(new ForegroundColorSpan(accuracyColor), 0, ss.length(), 0);

		} catch (Resources.NotFoundException e) {
			AppLog.logException("Velvavel", e);
		}
		return ss;
	}

	public final SpannableString speedCenterText(String time) {
		String text;
		SpannableString ss = null;
		try {
			text = (time + getResources().getString(R.string.seconds));
			// The first line is enlarged and coloured with speedColor, the rest drawn dark;
			// without a newline indexOfCHAR is -1, so the first spans are empty and the whole text
			// is dark.
			int indexOfCHAR = text.lastIndexOf('\n');
			ss = new SpannableString(text);
			ss.setSpan(new RelativeSizeSpan(1.5f), 0, indexOfCHAR + 1, 0);
			ss.setSpan(new ForegroundColorSpan(speedColor), 0, indexOfCHAR + 1, 0);
			ss.setSpan(new RelativeSizeSpan(1.0f), indexOfCHAR + 1, text.length(), 0);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_dark)), indexOfCHAR + 1,
					text.length(), 0);

		} catch (Resources.NotFoundException e) {
			AppLog.logException("Velvavel", e);
		}
		return ss;
	}

	/** Closes the drawer if open, otherwise returns to the dashboard. **/
	public void goBack() {
		try {
			// An open drawer is closed first. Only a second back press leaves for the dashboard
			// and clears the navigation selection.
			if (activityRef.drawer.isDrawerOpen(GravityCompat.START)) {
				activityRef.drawer.closeDrawer(GravityCompat.START);
			} else {
				// Leaving for the dashboard clears the drawer's selected item.
				VelvavelActivity.sliderAdapter.clearSelection();
				Bundle args = new Bundle();
				args.putString("title", BaseActivity.messages.getString("PERFORMANCE"));
				args.putBoolean("is_back", false);
				Fragment f = new DashboardFragment();
				FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
				f.setArguments(args);
				fragmentTransaction.replace(R.id.container, f);
				fragmentTransaction.commit();
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void showDialogLevel() {
		AppLog.logDebug("Velvavel", "showDialogLevel");
		try {
			// Called only once points reach the maximum, so the dialog shows for points from the
			// maximum up to 100000.
			if (Integer.parseInt(goal.getPoints()) <= 100000) {

				showAchieveLevelDialog();

			}
		} catch (NumberFormatException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	@SuppressWarnings("deprecation")
	public void showAchieveLevelDialog() {
		try {
			AppLog.logDebug("Velvavel", "showAchiveLevelDialogs");
			if (activityRef.isFinishing()) {
				return;
			}
			// Same custom yes/no dialog as showRetryDialog, showing the message for reaching the
			// goal.
			final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_message_restart);
			CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
			loadingText.setText(BaseActivity.messages.getString("ACHIEVE_MSG"));
			Button bttYes = (Button) dialog.findViewById(R.id.tv_yes);
			bttYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					// Yes extends the goal through updateGoal, which on success calls
					// applyUpdatedGoal.
					updateGoal();
				}
			});
			Button bttNo = (Button) dialog.findViewById(R.id.tv_no);
			bttNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							try {
								dialog.dismiss();

							} catch (Exception e) {
								AppLog.logException("Velvavel", e);
							}
						}
					}
					return false;
				}
			});

			dialog.show();

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	/**
	 * Copies the refreshed goal data into the goal list and opens the goal
	 * details or performance screen.
	 */
	public final void openGoalDetails(int index, Goal updatedGoal, int tab) {
		try {
			// A field the server leaves out stays null; showResults tests the strike history for null.
			goals[index].setSubskillCorrectAnsScore(updatedGoal.getSubskillCorrectAnsScore());
			// Each field of the goal from the server overwrites the stored entry at index.
			goals[index].setSubskillSpeedBonus(updatedGoal.getSubskillSpeedBonus());
			goals[index].setSubskillFinishBonus(updatedGoal.getSubskillFinishBonus());
			goals[index].setSubskillWinningBonus(updatedGoal.getSubskillWinningBonus());
			goals[index].setIsChat(updatedGoal.getIsChat());
			goals[index].setTick(updatedGoal.getTick());
			goals[index].setDifficultyLvl(updatedGoal.getDifficultyLvl());
			goals[index].setQuesPerGame(updatedGoal.getQuesPerGame());
			goals[index].setPoints(updatedGoal.getPoints());
			goals[index].setStrikeRate(updatedGoal.getStrikeRate());
			goals[index].setWinPercentage(updatedGoal.getWinPercentage());
			goals[index].setAvgPoints(updatedGoal.getAvgPoints());
			goals[index].setTotalWin(updatedGoal.getTotalWin());
			goals[index].setTotalLost(updatedGoal.getTotalLost());
			goals[index].setTotalAbandon(updatedGoal.getTotalAbandon());
			goals[index].setTotalTie(updatedGoal.getTotalTie());
			goals[index].setExpectedDate(updatedGoal.getExpectedDate());
			goals[index].setUpdateDate(updatedGoal.getUpdateDate());
			goals[index].setNumGame(updatedGoal.getNumGame());
			goals[index].setLastPlayed(updatedGoal.getLastPlayed());
			goals[index].setCoins(updatedGoal.getCoins());
			goals[index].setRank(updatedGoal.getRank());
			goals[index].setReachGoalDate(updatedGoal.getReachGoalDate());
			goals[index].setHighestPoints(updatedGoal.getHighestPoints());
			// Written to the player info only; the application session is not updated here.
			activityRef.playerInfo.setGoals(goals);

			// The drawer selection is cleared before the new screen opens.
			VelvavelActivity.sliderAdapter.clearSelection();
			Bundle args = new Bundle();
			args.putString("goal", goal.getSubSkillId());
			args.putString("_index", String.valueOf(tab));
			Fragment f;
			FragmentTransaction fragmentTransaction;
			// Contest goals open the goal details screen; others open the performance screen, both
			// given the sub-skill id and tab.
			if ("contest".equalsIgnoreCase(goal.getSubskillType())) {
				f = new GoalDetailsFragment();
				fragmentTransaction = httpClient.beginTransaction();
				f.setArguments(args);
				fragmentTransaction.replace(R.id.container, f);
				fragmentTransaction.commit();
			} else {
				f = new PerformanceSkillFragment();
				fragmentTransaction = httpClient.beginTransaction();
				f.setArguments(args);
				fragmentTransaction.replace(R.id.container, f);
				fragmentTransaction.commit();
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

	/**
	 * Raises the target level of the current goal to the top level after the
	 * goal has been extended.
	 */
	public void applyUpdatedGoal(UpdateGoalVO response) {
		try {
			// The new target level is the progression for 99999 points, stored as both target ids
			// with its level and sub-level names.
			progression = BaseActivity.keyValueStore.getProgression("99999");
			goals[goalIndex].settLevelId(String.valueOf(progression.getId()));
			goals[goalIndex].settSubLevelId(String.valueOf(progression.getId()));
			goals[goalIndex].settLevel(progression.getLevel());
			goals[goalIndex].settSubLevel(progression.getSubLevel());
			goals[goalIndex].setExpectedDate(response.getExpectedDate());
			// The maximum becomes 100000, matching the total of the four level bars.
			goals[goalIndex].setMaxPoints("100000");

			// The current level is looked up again from the stored points, since the target has
			// changed.
			progression = BaseActivity.keyValueStore.getProgression(goals[goalIndex].getPoints());
			goals[goalIndex].setcLevelId(String.valueOf(progression.getId()));
			goals[goalIndex].setcSubLevelId(String.valueOf(progression.getId()));
			goals[goalIndex].setcLevel(progression.getLevel());
			goals[goalIndex].setcSubLevel(progression.getSubLevel());

			activityRef.playerInfo.setGoals(goals);
			BaseActivity.application.setSession(activityRef.playerInfo);
			// The maximum label shows the new value with separators, "100,000".
			tvMax.setText(String.format("%,d", Integer.parseInt(goals[goalIndex].getMaxPoints())));

			// Same badge lookup as showLevelBadge, but from the updated entry in goals.
			String uri = "drawable/" + goals[goalIndex].cLevel.toLowerCase(Locale.ENGLISH) + "_"
					+ goals[goalIndex].cSubLevel.toLowerCase(Locale.ENGLISH) + "_index";

			int imageResource = appContext.getResources().getIdentifier(uri, null, appContext.getPackageName());

			ivLevel.setImageResource(imageResource);
		} catch (NumberFormatException e) {
			AppLog.logException("Velvavel", e);
		} catch (Resources.NotFoundException e) {
			AppLog.logException("Velvavel", e);
		}
	}

	public final void refreshGoal(final String playerId, final String profileId, int actionIndex, int tab) {

		if (checkConnection(activityRef)) {
			try {
				// The tab is stored before the request so a retry with action 3 opens the same
				// tab.
				pendingActionType = tab;

				final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "refreshgoal");
				request.params.put("player_id", playerId);
				request.params.put("player_profile_id", profileId);
				request.method = "Post";
				// The index is captured for the callback, which passes it to openGoalDetails.
				final int index = actionIndex;
				new RequestTask(activityRef, new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(final Message msg) {
						String responseJSON = (String) msg.obj;
						if (responseJSON != null) {
							if (!"Try again!".equalsIgnoreCase(responseJSON)) {
								RefreshGoalVO response = activityRef.responseParser.parseRefreshGoal(responseJSON, request);

								// Only a "201" status opens the refreshed goal; other statuses do
								// nothing.
								if ("201".equalsIgnoreCase(response.getStatus())) {
									openGoalDetails(index, response.getGoal(), pendingActionType);
								}
								return true;
							}
						}
						// A null or "Try again!" reply offers a retry with action 3.
						showRetryDialog("Slow internet connection. Try again?", 3);
						return true;
					}
				}), 1, "Updating performance data").execute(request);

			} catch (Exception e) {
				AppLog.logException("Velvavel", e);
			}
		}

	}

	@SuppressWarnings("deprecation")
	public final void showOkDialog(String msg) {
		try {
			if (activityRef.isFinishing()) {
				return;
			}
			final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_message_with_ok);
			// Unlike the yes/no dialogs, this one also closes on a touch outside it.
			dialog.setCanceledOnTouchOutside(true);
			CirculerTextView loadingText = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
			loadingText.setText(msg);
			Button bttOk = (Button) dialog.findViewById(R.id.tv_ok);
			bttOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Back dismisses on key release; returning false leaves the key to the dialog as well.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								AppLog.logException("Velvavel", e);
							}
						}
					}
					return false;
				}
			});
			dialog.show();
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}

}
