/*
 * Loads one goal's level statistics from the server and shows them as a grid of level badges, plus
 * a separate card for a seventeenth level, with a detail dialog for each. onCreateView binds the
 * views, picks the goal from the player's goals at the "_index" argument and calls loadRates.
 * loadRates posts a request whose response goes to populateLevels, which merges the returned
 * entries by position with the progressions stored in the database. Taps on grid items arrive
 * through the adapter's listener and taps on the card through OnClick, and both go to
 * onLevelSelected. onLevelSelected opens a play prompt, a statistics dialog with two ring charts,
 * or a locked-level message.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import app.survey.VelvavelDialogFragment;
import app.base.BaseActivity;
import app.database.AppDatabase;
import app.game.GameFlow;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cynolix.R;
import com.cynolix.adapter.LevelAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.ExpandableHeightGridView;
import com.cynolix.vo.Goal;
import com.cynolix.vo.LevelData;
import com.cynolix.vo.LevelVO;
import com.cynolix.vo.ProgressionVO;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the adapter's selection listener, so that grid taps made inside LevelAdapter come
 * back to onLevelSelected on this fragment.
 */
public class GoalLevelTabFragment extends VelvavelDialogFragment implements LevelAdapter.OnLevelSelectedListener {
    /**
     * Set in onCreateView from the player's goal array. Its id is sent as the player profile id,
     * and its played count and points decide what onLevelSelected shows.
     */
    public transient Goal goal;
    /**
     * Width of the default display in pixels, read in populateLevels. A quarter of it sizes both
     * the grid cells and the card.
     */
    public transient int screenWidth;
    @BindView(R.id.gridView_level)
    public transient ExpandableHeightGridView gridViewLevel;
    /**
     * Grid items, one for each stored progression except the last one. The array is rebuilt on
     * every call to populateLevels, including retries.
     */
    public transient LevelData[] levels;
    @BindView(R.id.iv_level_icon)
    public transient ImageView ivIcon;
    public LevelAdapter levelAdapter;
    /**
     * Read from the "_index" argument. It is used both to find the goal and as the position passed
     * to GameFlow.startGame.
     */
    public int goalIndex;
    @BindView(R.id.rb_level)
    public transient RatingBar rbLevel;
    @BindView(R.id.rl_level)
    public transient RelativeLayout cardView;

    /**
     * Level behind the separate card. populateLevels resets it to an empty entry and replaces it
     * with the index-16 data only when at least 17 entries came back, so the card otherwise leads
     * to the locked message.
     */
    public LevelData selectedLevel;

    /**
     * Static, so every instance shares it. Each onCreateView reassigns it before loadRates can
     * trigger populateLevels, which reads progressions from it.
     */
    public static transient AppDatabase progressionHelper;

    @OnClick({R.id.rl_level})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.rl_level:
                    onLevelSelected(selectedLevel);
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Used to build every level entry this class fills in: the fallback entry, each grid item and
     * the card level.
     */
    public final LevelData newLevelData() {
        return new LevelData();
    }

    /**
     * Does nothing unless checkConnection approves activityRef. It posts "plrlevelrate" with the
     * goal id and delivers the response string to the callback as msg.obj. It runs from
     * onCreateView and again from the retry button of showMessageDialog.
     */
    public final void loadRates() {
        if (checkConnection(activityRef)) {
            try {
                // Declared final so the callback can hand the same request object to parseLevel.
                final
                ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "plrlevelrate");
                request.params.put("player_profile_id", goal.getGoalId());
                request.method = "Post";

                Handler.Callback saveCallback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String response = (String) msg.obj;
                        // A null body or the text "Try again!" counts as a failed call. The retry
                        // dialog is opened with action 0, so its OK button calls loadRates again.
                        if (response != null && !"Try again!".equalsIgnoreCase(response)) {
                            LevelVO levelVO = activityRef.responseParser.parseLevel(response, request);
                            // Only status "201" carries the level list. Any other status falls
                            // through to the single placeholder entry below.
                            if ("201".equalsIgnoreCase(levelVO.getStatus())) {
                                activityRef.hideKeyboard(appContext);
                                populateLevels(levelVO.getLevelData());
                            } else {
                                // No level data returned: show a single level with empty statistics
                                LevelData[] levels = new LevelData[1];
                                LevelData level = newLevelData();
                                level.setRate("0");
                                level.setAvgScore("0");
                                level.setAvgTime("0");
                                level.setCorPer("0");
                                level.setWinPer("0");
                                level.setLvlPer("0");
                                level.setGames("0");
                                level.setMax(5000);
                                level.setMin(0);
                                levels[0] = level;
                                // With a one-entry array, only grid index 0 becomes active, and
                                // the card stays inactive because the length is below 17.
                                populateLevels(levels);
                            }
                        } else {
                            showMessageDialog("Slow internet connection. Try again?", 0);
                        }
                        // Returning true tells the Handler that the message has been consumed.
                        return true;
                    }
                };
                // The no-argument Handler binds to the calling thread's looper. Since this method
                // is called from onCreateView or a click, the callback runs on the UI thread,
                // which populateLevels needs in order to touch views.
                new RequestTask(activityRef, new Handler(saveCallback), 1, "Processing")
                        .execute(new ApiRequest[]{request});
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
        }
    }

    /**
     * Offered when the goal has no games played yet. It returns early if the activity is
     * finishing. PLAY NOW dismisses the dialog and starts a game for this goal and goalIndex
     * through GameFlow.
     */
    public final void showPlayPrompt() {
        try {
            if (activityRef.isFinishing()) {
                return;
            }
            // An empty indeterminate ProgressDialog serves only as a window. Its content is
            // replaced by the custom layout, and the transparent background leaves only that
            // layout's own look visible.
            final ProgressDialog dialog = ProgressDialog.show(activityRef,
                    "", "", true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_message_restart);
            CirculerTextView tvText = dialog
                    .findViewById(R.id.tv_loading);
            tvText.setText(BaseActivity.messages.getString("NOT_PLAY_ANY_GAME"));
            Button btnPlayGame = dialog.findViewById(R.id.tv_yes);
            btnPlayGame.setText("PLAY NOW");

            btnPlayGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    Goal cGoal = goal;
                    int position = goalIndex;
                    GameFlow.startGame(cGoal, position, BaseActivity.application, activityRef, "test");
                }
            });
            Button btnNo = dialog.findViewById(R.id.tv_no);
            btnNo.setText(R.string.cancel);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            // ProgressDialog.show with four arguments creates a non-cancelable dialog, so this
            // listener dismisses it when the back key is released. Returning false still lets the
            // event continue on.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);
                            }
                            break;
                    }
                }
                return false;
            });
            dialog.show();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goalleveltab, container, false);
        try {
            ButterKnife.bind(this, v);

            progressionHelper = AppDatabase.getInstance(getActivity());
            // The arguments must hold "_index". The same index selects the goal and is later
            // passed on when a game is started.
            goalIndex = getArguments().getInt("_index");
            goal = activityRef.playerInfo.getGoals()[goalIndex];

            loadRates();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
        return v;
    }

    /**
     * Splits the ring into the win percentage and its remainder to 100. For example, winPer "50"
     * gives slices of 50 and 50. The first colour and the centre-text colour follow a band: 0
     * gives gray with a red remainder, 1–33 red, 34–66 orange and above 66 green, each with a gray
     * remainder. A value that does not parse as an integer is logged, and the chart is left
     * without data.
     */
    public final void setupWinChart(PieChart chart, LevelData data) {
        try {
            ArrayList<PieEntry> yVals = new ArrayList<>();
            int win = Integer.parseInt(data.getWinPer());
            yVals.add(new PieEntry(win, 0));
            yVals.add(new PieEntry(100 - win, 1));

            ArrayList<String> xVals = new ArrayList<>();
            xVals.add("");
            xVals.add("");

            PieDataSet dataSet = new PieDataSet(yVals, "");
            dataSet.setSelectionShift(0f);
            dataSet.setSliceSpace(0f);
            ArrayList<Integer> colors = new ArrayList<>();

            int color = 0;
            AppLog.logDebug("Velvavel", "Win:" + win);
            if (win == 0) {
                colors.add(getResources().getColor(R.color.gray_colr));
                colors.add(getResources().getColor(R.color.red));
                color = getResources().getColor(R.color.gray_colr);
            } else if (win > 0 && win <= 33) {
                colors.add(getResources().getColor(R.color.red));
                colors.add(getResources().getColor(R.color.gray_colr));
                color = getResources().getColor(R.color.red);
            } else if (win > 33 && win <= 66) {
                colors.add(getResources().getColor(R.color.orange));
                colors.add(getResources().getColor(R.color.gray_colr));
                color = getResources().getColor(R.color.orange);
            } else {
                colors.add(getResources().getColor(R.color.green));
                colors.add(getResources().getColor(R.color.gray_colr));
                color = getResources().getColor(R.color.green);
            }
            colors.add(ColorTemplate.getHoloBlue());
            dataSet.setColors(colors);

            ChartData<IPieDataSet> set = new PieData(dataSet);
            // A colour value of 0 is fully transparent, so the slice values are not visibly drawn;
            // only the centre text shows numbers.
            set.setValueTextColor(0);
            chart.setData((PieData) set);
            // Passing null clears any highlighted slice before the chart is redrawn.
            chart.highlightValues((Highlight[]) null);
            chart.invalidate();
            chart.setCenterText(buildWinText(data, color));
        } catch (NumberFormatException ex) {
            AppLog.logException("Velvavel", ex);
        } catch (Resources.NotFoundException ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    public final void populateLevels(LevelData[] levelData) {
        // Builds one grid item for each progression except the last. Server entries are matched
        // purely by position, and an item is active only when an entry exists at that index. For
        // example, 20 progressions and 5 entries give 19 items, the first 5 active with statistics
        // and score bounds, and 14 inactive with only an image.
        try {
            selectedLevel = new LevelData();
            ProgressionVO[] progressions = progressionHelper.getProgressions();

            levels = new LevelData[progressions.length - 1];
            for (int i = 0; i < progressions.length - 1; i++) {
                LevelData level = newLevelData();
                // Resource name built as "drawable/<level>_<sublevel>_index" in lower case, which
                // the statistics dialog later resolves through AppUtils.getResourceId.
                String imagePath = "drawable/"
                        + progressions[i].getLevel().toLowerCase(Locale.getDefault())
                        + "_" + progressions[i].getSubLevel().toLowerCase(Locale.getDefault())
                        + "_index";
                level.setImage(imagePath);
                level.setActive("N");

                if (i < levelData.length) {
                    level.setActive("Y");
                    level.setRate(levelData[i].getRate());
                    level.setAvgScore(levelData[i].getAvgScore());
                    level.setAvgTime(levelData[i].getAvgTime());
                    level.setCorPer(levelData[i].getCorPer());
                    level.setWinPer(levelData[i].getWinPer());
                    level.setLvlPer(levelData[i].getLvlPer());
                    // The score bounds come from the stored progression, not from the server
                    // entry; the progress bar in the detail dialog uses them.
                    level.setMax(progressions[i].getMaxScore());
                    level.setMin(progressions[i].getMinScore());
                    level.setGames(levelData[i].getGames());

                    AppLog.logDebug("Velvavel", "Rate" + levelData[i].getRate());
                }

                levels[i] = level;
            }

            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager mWindowManager = activityRef.getWindowManager();
            mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;

            // Cell width is a quarter of the screen less 24dp converted by AppUtils.dpToPx. On a
            // 1080-pixel-wide screen that is 270 pixels less the converted amount.
            int gridWidth = screenWidth / 4 - AppUtils.dpToPx(activityRef, 24.0F);

            gridViewLevel.setExpanded(true);
            levelAdapter = new LevelAdapter(appContext, R.id.gridView_level,
                    levels, gridWidth, this);
            gridViewLevel.setAdapter(levelAdapter);
            levelAdapter.notifyDataSetChanged();

            // The card is square, a quarter of the screen wide less 12dp, and centred horizontally
            // in its FrameLayout parent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    screenWidth / 4 - AppUtils.dpToPx(activityRef, 12.0F),
                    screenWidth / 4 - AppUtils.dpToPx(activityRef, 12.0F));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Below API 21 the margins -2, -2, -2 and 4 are applied. On newer versions the new
            // params keep zero margins.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                params.setMargins(-2, -2, -2, 4);
            cardView.setLayoutParams(params);

            // The entry at index 16 is shown on the separate level card
            if (levelData.length < 17) {
                // With fewer than 17 entries the card is marked inactive and its icon tinted grey,
                // so tapping it leads to the locked message. The rating bar's visibility is not
                // changed on this path.
                selectedLevel.setActive("N");
                ivIcon.setColorFilter(appContext.getResources()
                        .getColor(R.color.grey_75));
            } else {
                rbLevel.setVisibility(View.VISIBLE);
                LevelData cardLevel = newLevelData();
                cardLevel.setImage("drawable/"
                        + progressions[16].getLevel().toLowerCase(Locale.getDefault())
                        + "_" + progressions[16].getSubLevel().toLowerCase(Locale.getDefault())
                        + "_index");
                cardLevel.setActive("Y");
                cardLevel.setRate(levelData[16].getRate());
                cardLevel.setAvgScore(levelData[16].getAvgScore());
                cardLevel.setAvgTime(levelData[16].getAvgTime());
                cardLevel.setCorPer(levelData[16].getCorPer());
                cardLevel.setWinPer(levelData[16].getWinPer());
                cardLevel.setLvlPer(levelData[16].getLvlPer());
                cardLevel.setMax(progressions[16].getMaxScore());
                cardLevel.setMin(progressions[16].getMinScore());
                cardLevel.setGames(levelData[16].getGames());
                // selectedLevel is assigned before the rating is parsed. If the rate is not an
                // integer, the exception is logged, but the card already holds the active index-16
                // entry.
                selectedLevel = cardLevel;
                rbLevel.setProgress(Integer.parseInt(levelData[16].getRate()));
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Shows a message with an OK and a No button. Only action 0 makes OK call loadRates again, and
     * the one caller here passes 0. Other values and the No button just dismiss the dialog.
     */
    public final void showMessageDialog(String msg, final int action) {
        try {
            if (activityRef.isFinishing()) {
                return;
            }
            final ProgressDialog dialog = ProgressDialog.show(activityRef,
                    "", "", true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_message_restart);
            CirculerTextView tvText = dialog
                    .findViewById(R.id.tv_loading);
            tvText.setText(msg);

            Button btnOK = dialog.findViewById(R.id.tv_yes);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    if (action == 0) {
                        loadRates();
                    }
                }
            });

            Button btnNo = dialog.findViewById(R.id.tv_no);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);
                            }
                            break;
                    }
                }
                return false;
            });
            dialog.show();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        appContext = activity;
    }

    @Override
    public void onLevelSelected(LevelData level) {
        AppLog.logDebug("Velvavel", "Active:" + level.getActive());
        try {
            if ("Y".equalsIgnoreCase(level.getActive())) {
                if (goal.getTotalPlayed().equalsIgnoreCase("0")) {
                    showPlayPrompt();
                } else {
                    final ProgressDialog dialog = ProgressDialog.show(activityRef, "", "", true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_level_ok);
                    // Unlike the other dialogs here, this one is made cancelable, so back closes
                    // it without a key listener.
                    dialog.setCancelable(true);

                    ImageView iv_level = dialog.findViewById(R.id.iv_level);
                    iv_level.setImageResource(AppUtils.getResourceId(appContext, level.getImage()));
                    RatingBar rbLevel = dialog.findViewById(R.id.rb_level);
                    rbLevel.setMax(5);
                    // The rate string must be an integer from 0 to 5 to fit the bar. A non-numeric
                    // rate throws, and the dialog is never shown because the outer catch only
                    // logs.
                    rbLevel.setProgress(Integer.parseInt(level.getRate()));

                    CirculerTextView tv_skill = dialog.findViewById(R.id.tv_skill);
                    tv_skill.setText(goal.getSubSkill());

                    CirculerTextView tv_games = dialog.findViewById(R.id.txt_game_count);
                    tv_games.setText(level.getGames());

                    CirculerTextView tv_rate = dialog.findViewById(R.id.tv_rate);
                    tv_rate.setText("("+level.getRate()+"/5)");

                    CirculerTextView tvAvgPoint = dialog.findViewById(R.id.txt_avg_point);
                    tvAvgPoint.setText(level.getAvgScore());

                    CirculerTextView tvAvgTime = dialog.findViewById(R.id.tv_avgtime);
                    tvAvgTime.setText(level.getAvgTime() + "Sec.");

                    TextView tvCurrent = dialog.findViewById(R.id.tv_current);
                    TextView tvMax = dialog.findViewById(R.id.tv_max);
                    ProgressBar pbLevel = dialog.findViewById(R.id.pb_level);
                    // The bar spans the level's own score band. For example, min 1000, max 2000
                    // and 1450 goal points give a bar maximum of 1000 and progress 450, labelled
                    // 1001 and 2000. When min is 0, the left label shows 0.
                    pbLevel.setMax(level.getMax() - level.getMin());
                    pbLevel.setProgress(Integer.parseInt(goal.getPoints()) - level.getMin());
                    tvCurrent.setText(String.valueOf(level.getMin()));
                    if (level.getMin() > 0) {
                        tvCurrent.setText(String.valueOf(level.getMin() + 1));
                    }
                    tvMax.setText(String.valueOf(level.getMax()));

                    PieChart mChartWin = dialog.findViewById(R.id.chart_win);
                    mChartWin.setUsePercentValues(true);
                    mChartWin.setExtraOffsets(0f, 0f, 0f, 0f);
                    mChartWin.setDrawHoleEnabled(true);
                    mChartWin.setHoleColor(Color.WHITE);
                    mChartWin.setTransparentCircleColor(Color.WHITE);
                    // A 90 percent hole leaves a thin ring. A rotation of 270 degrees starts the
                    // first slice at the top of the ring, and the Y animation lasts 1400 ms.
                    mChartWin.setHoleRadius(90f);
                    mChartWin.setDrawCenterText(true);
                    mChartWin.setRotationAngle(270);
                    mChartWin.getDescription().setEnabled(false);
                    mChartWin.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                    mChartWin.setRotationEnabled(false);
                    mChartWin.setHighlightPerTapEnabled(true);
                    Legend legendWin = mChartWin.getLegend();
                    legendWin.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                    legendWin.setEnabled(false);
                    // The chart is styled first, and then the slice data and centre text are
                    // filled in from the level's win percentage.
                    setupWinChart(mChartWin, level);

                    PieChart mChartCorrect = dialog.findViewById(R.id.chart_cor);
                    mChartCorrect.setUsePercentValues(true);
                    mChartCorrect.setDrawHoleEnabled(true);
                    mChartCorrect.setHoleColor(Color.WHITE);
                    mChartCorrect.setTransparentCircleColor(Color.WHITE);
                    mChartCorrect.getDescription().setEnabled(false);
                    mChartCorrect.setHoleRadius(90f);
                    mChartCorrect.setDrawCenterText(true);
                    mChartCorrect.setRotationAngle(270);
                    mChartCorrect.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                    mChartCorrect.setRotationEnabled(false);
                    mChartCorrect.setHighlightPerTapEnabled(true);
                    Legend legendCor = mChartCorrect.getLegend();
                    legendCor.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                    legendCor.setEnabled(false);
                    // The same styling as the win chart, apart from the extra offsets, followed by
                    // data taken from the correct-answer percentage.
                    setupCorrectChart(mChartCorrect, level);

                    Button btnPlayGame = dialog.findViewById(R.id.tv_ok);
                    btnPlayGame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                // Only this branch checks whether the activity is finishing before opening its
                // dialog.
                if (activityRef.isFinishing()) {
                    return;
                }
                final ProgressDialog dialog = ProgressDialog.show(activityRef,
                        "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tvText = dialog
                        .findViewById(R.id.tv_loading);
                tvText.setText(getResources().getString(R.string.this_level_is_not));
                Button btnPlayGame = dialog.findViewById(R.id.tv_ok);
                btnPlayGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Mirrors setupWinChart but reads the correct-answer percentage. For example, corPer "80"
     * gives a green slice of 80 and a gray slice of 20, with green centre text.
     */
    public final void setupCorrectChart(PieChart chart, LevelData data) {
        try {
            ArrayList<PieEntry> yVals = new ArrayList<>();
            int correct = Integer.parseInt(data.getCorPer());
            yVals.add(new PieEntry(correct, 0));
            yVals.add(new PieEntry(100 - correct, 1));

            ArrayList<String> xVals = new ArrayList<>();
            xVals.add("");
            xVals.add("");

            PieDataSet dataSet = new PieDataSet(yVals, "");
            dataSet.setSelectionShift(0f);
            dataSet.setSliceSpace(0f);
            ArrayList<Integer> colors = new ArrayList<>();
            int color = 0;

            if (correct == 0) {
                colors.add(getResources().getColor(R.color.gray_colr));
                colors.add(getResources().getColor(R.color.red));
                color = getResources().getColor(R.color.gray_colr);
            } else if (correct > 0 && correct <= 33) {
                colors.add(getResources().getColor(R.color.red));
                colors.add(getResources().getColor(R.color.gray_colr));
                color = getResources().getColor(R.color.red);
            } else if (correct > 33 && correct <= 66) {
                colors.add(getResources().getColor(R.color.orange));
                colors.add(getResources().getColor(R.color.gray_colr));
                color = getResources().getColor(R.color.orange);
            } else {
                colors.add(getResources().getColor(R.color.green));
                colors.add(getResources().getColor(R.color.gray_colr));
                color = getResources().getColor(R.color.green);
            }
            colors.add(ColorTemplate.getHoloBlue());
            dataSet.setColors(colors);

            ChartData<IPieDataSet> set = new PieData(dataSet);
            set.setValueTextColor(0);
            chart.setData((PieData) set);
            chart.highlightValues((Highlight[]) null);
            chart.invalidate();
            chart.setCenterText(buildCorrectText(data, color));
        } catch (NumberFormatException ex) {
            AppLog.logException("Velvavel", ex);
        } catch (Resources.NotFoundException ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Builds the text "<winPer>%", a newline, then a space and the games_won string. Everything up
     * to and including the newline is drawn at 1.5 times the size in the band colour, and the rest
     * in black_dark. For example, winPer "40" puts the newline at index 3, so the first span
     * covers "40%\n". The result is null if a resource lookup fails.
     */
    public final CharSequence buildWinText(LevelData data, int color) {
        SpannableString s = null;
        try {
            String text = data.getWinPer() + "%" + "\n " + getResources()
                    .getString(R.string.games_won);
            int newlineIndex = text.lastIndexOf('\n');
            s = new SpannableString(text);
            s.setSpan(new RelativeSizeSpan(1.5f), 0, newlineIndex + 1, 0);
            s.setSpan(new ForegroundColorSpan(color), 0, newlineIndex + 1, 0);
            s.setSpan(new RelativeSizeSpan(1.0f), newlineIndex + 1, text.length(), 0);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_dark)),
                    newlineIndex + 1, text.length(), 0);
        } catch (Resources.NotFoundException ex) {
            AppLog.logException("Velvavel", ex);
        }
        return s;
    }

    /**
     * Same two-part layout as buildWinText, using the correct-answer percentage and the
     * correct_answers string. For example, corPer "7" puts the newline at index 2, so only "7%\n"
     * is enlarged and coloured.
     */
    public final CharSequence buildCorrectText(LevelData data, int color) {
        SpannableString s = null;
        try {
            String text = data.getCorPer() + "%" + "\n "
                    + getResources().getString(R.string.correct_answers);
            int newlineIndex = text.lastIndexOf('\n');
            s = new SpannableString(text);
            s.setSpan(new RelativeSizeSpan(1.5f), 0, newlineIndex + 1, 0);
            s.setSpan(new ForegroundColorSpan(color), 0, newlineIndex + 1, 0);
            s.setSpan(new RelativeSizeSpan(1.0f), newlineIndex + 1, text.length(), 0);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_dark)),
                    newlineIndex + 1, text.length(), 0);
        } catch (Resources.NotFoundException ex) {
            AppLog.logException("Velvavel", ex);
        }
        return s;
    }
}
