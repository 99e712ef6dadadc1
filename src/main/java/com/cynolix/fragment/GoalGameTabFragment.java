/*
 * Fills a dialog tab with one goal's statistics and returns the view. onCreateView binds the
 * layout, reads the goal and its colour, and fills the text fields. It then styles the pie chart,
 * calling createCenterText and setupPieChart, sets weighted card sizes, and spreads the goal's
 * points across four progress bars. showStrikeRate writes one result letter per cell, and onClick
 * opens a legend tooltip. appContext is set in onAttach and read for drawables and the package
 * name, so attach must come before onCreateView.
 */
package com.cynolix.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.database.AppDatabase;
import app.survey.VelvavelDialogFragment;
import app.util.AppLog;
import app.util.AppUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.Goal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog tab for one goal: averages, best score, the recent strike rate, a win/loss/tie/abandon
 * pie and progress across four point tiers. The goal is picked from VelvavelDialogFragment.activityRef by
 * the "_index" argument, and the "color" argument must be a string Color.parseColor accepts.
 */
public class GoalGameTabFragment extends VelvavelDialogFragment {
    /**
     * Assigned in onCreateView from the shared player info; createCenterText and setupPieChart
     * read it, so they only work after that assignment.
     */
    public transient Goal goal;
    /**
     * Parsed with Color.parseColor at each use. A value it rejects throws in onCreateView, and the
     * outer catch then stops setup at that point.
     */
    public transient String colorHex;

    @BindView(R.id.chart)
    public transient PieChart mChart;

    @BindView(R.id.tvTargetDate)
    public transient CirculerTextView txtTargetDate;

    @BindView(R.id.tvReachGoal)
    public transient CirculerTextView tvReachGoal;

    @BindView(R.id.txt_avg_point)
    public transient CirculerTextView txtAvgPoint;

    @BindView(R.id.tv_days)
    public transient CirculerTextView tvDays;

    @BindView(R.id.iv_days)
    public transient ImageView ivDays;

    @BindView(R.id.tvBestScore)
    public transient CirculerTextView tvBestScore;

    /**
     * Despite its name, this view shows the goal's maximum points, formatted with grouping
     * separators.
     */
    @BindView(R.id.tvTotalPoints)
    public transient CirculerTextView tvMax;

    /**
     * First of the five strike-rate cells; showStrikeRate fills them in this order, left to right
     * through the string.
     */
    @BindView(R.id.tvStrikeRate)
    public transient CirculerTextView txtStrikeRate;

    @BindView(R.id.tvStrikeRate1)
    public transient CirculerTextView txtStrikeRate1;

    @BindView(R.id.tvStrikeRate2)
    public transient CirculerTextView txtStrikeRate2;

    @BindView(R.id.tvStrikeRate3)
    public transient CirculerTextView txtStrikeRate3;

    @BindView(R.id.tvStrikeRate4)
    public transient CirculerTextView txtStrikeRate4;

    /**
     * Shows the goal's current points as HTML text in the goal's own colour.
     */
    @BindView(R.id.tvPoints)
    public transient CirculerTextView txtTotalScore;

    @BindView(R.id.card_view_avg)
    public transient CardView cardAvg;

    @BindView(R.id.card_view_winstrick)
    public transient CardView cardGraphStrick;

    @BindView(R.id.card_view_date)
    public transient CardView cardGraph2;

    @BindView(R.id.card_view_graph1)
    public transient CardView cardGraph1;

    @BindView(R.id.ll_below)
    public transient LinearLayout llBelow;

    /**
     * The four tier bars below are given maxima of 20000, 20000, 20000 and 40000 in onCreateView,
     * 100000 in all.
     */
    @BindView(R.id.pb_champ)
    public transient ProgressBar pbChamp;

    @BindView(R.id.pb_pro)
    public transient ProgressBar pbPro;

    @BindView(R.id.pb_novice)
    public transient ProgressBar pbNoview;

    @BindView(R.id.pb_amature)
    public transient ProgressBar pbAmature;

    @BindView(R.id.ll_graph)
    public transient LinearLayout llGraph;

    /**
     * Stays as the layout shows it unless a non-empty strike rate is found; then it is hidden and
     * the result stack shown.
     */
    @BindView(R.id.tvStrikeRateNa)
    public transient CirculerTextView txtStrikeRateNa;

    @BindView(R.id.ll_stack)
    public transient LinearLayout llStack;
    @BindView(R.id.tv_view_more)
    public transient CirculerTextView tvViewMore;

    @BindView(R.id.iv_playerBadge)
    public transient ImageView ivLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_goalgametab, group, false);
        try {
            ButterKnife.bind(this, view);
            AppDatabase.getInstance(getContext());

            Bundle data = getArguments();
            // Bundle.getInt gives 0 when the key is absent, so a missing index shows the first
            // goal. A null bundle throws and is caught below.
            int _index = data.getInt("_index");
            colorHex = data.getString("color");

            // An index outside the goals array throws here; the outer catch logs it, and every
            // view below keeps its layout state.
            goal = VelvavelDialogFragment.activityRef.playerInfo.getGoals()[_index];

            txtAvgPoint.setText(goal.getAvgPoints());
            txtAvgPoint.setTextColor(Color.parseColor(colorHex));
            tvBestScore.setText(goal.getHighestPoints());
            tvBestScore.setTextColor(Color.parseColor(colorHex));
            // strike rate: only the last five results are shown
            String srate = goal.getStrikeRate();
            // A longer history is cut to its last five letters, e.g. "WLWTLAW" (7) becomes
            // substring(2) = "WTLAW". Lengths 1 to 5 pass unchanged. Null or empty leaves the NA
            // text in place.
            if (srate != null && srate.length() > 5) {
                txtStrikeRateNa.setVisibility(View.GONE);
                llStack.setVisibility(View.VISIBLE);
                showStrikeRate(srate.substring(srate.length() - 5));
            } else if (srate != null && srate.length() > 0) {
                txtStrikeRateNa.setVisibility(View.GONE);
                llStack.setVisibility(View.VISIBLE);
                showStrikeRate(srate);
            }

            tvReachGoal.setText(goal.getReachGoalDate());
            txtTargetDate.setText(goal.expectedDate);
            // Today is formatted as an English "MMM dd, yyyy" string because AppUtils.daysBetween
            // takes two date strings; its result is shown above the days label.
            String string = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date());
            int daysLeft = AppUtils.daysBetween(goal.getReachGoalDate(), string);
            tvDays.setText(daysLeft + "\n" + getResources().getString(R.string.next_days));
            // Green is the default. setupPieChart, called further down, may replace it with the
            // red box, so this line must stay before that call or the red would be overwritten.
            llBelow.setBackground(appContext.getResources().getDrawable(R.drawable.shape_greenbox));

            // Values are drawn as percentages of the total. The hole radius of 80 leaves a thin
            // ring around the centre text. Rotation is fixed at 270 degrees with touch rotation
            // off.
            mChart.setUsePercentValues(true);
            mChart.setCenterText(createCenterText());
            mChart.setExtraOffsets(10.0f, 10.0f, 10.0f, 10.0f);
            mChart.setDrawHoleEnabled(true);
            mChart.setHoleColor(Color.WHITE);
            mChart.setTransparentCircleColor(Color.WHITE);
            mChart.setHoleRadius(80);
            mChart.setDrawCenterText(true);
            mChart.setRotationAngle(270);
            mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            mChart.setRotationEnabled(false);
            mChart.setHighlightPerTapEnabled(true);
            mChart.getDescription().setEnabled(false);
            // Loads the slice data after the styling above; it also sets the red box when the goal
            // date runs past the expected date.
            setupPieChart();
            Legend l = mChart.getLegend();
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            l.setEnabled(false);

            // Each card gets its own weight: average 4, graph row 3, strike card 5, and the two
            // side cards 1 each. Where views share a parent, these weights split the free space in
            // that ratio.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp1.weight = 4.0f;

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp2.weight = 3.0f;

            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp3.weight = 5.0f;

            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp4.weight = 1.0f;

            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp5.weight = 1.0f;

            // setMargins takes raw pixels. From Lollipop on, outer edges get 12 and inner edges 6.
            // Below Lollipop the cards use 2-pixel and negative margins instead, and lp2 gets
            // none.
            int paddingPixel = 6;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                lp1.setMargins(2, 2, 2, -2);
                lp3.setMargins(2, -2, 2, 2);
                lp4.setMargins(0, 0, -2, 0);
                lp5.setMargins(-2, 0, 0, 0);
                lp3.setMargins(2, -2, 2, 2);
            } else {
                lp1.setMargins(paddingPixel * 2, paddingPixel * 2, paddingPixel * 2, paddingPixel);
                lp2.setMargins(paddingPixel * 2, paddingPixel, paddingPixel * 2, paddingPixel);
                lp4.setMargins(0, 0, paddingPixel, 0);
                lp5.setMargins(paddingPixel, 0, 0, 0);
                lp3.setMargins(paddingPixel * 2, paddingPixel, paddingPixel * 2, paddingPixel * 2);

            }

            cardAvg.setLayoutParams(lp1);
            llGraph.setLayoutParams(lp2);
            cardGraphStrick.setLayoutParams(lp3);
            cardGraph1.setLayoutParams(lp4);
            cardGraph2.setLayoutParams(lp5);

            // The maxima match the point ranges used below: novice 0 to 20000, amateur to 40000,
            // pro to 60000, champion to 100000.
            pbNoview.setMax(Integer.parseInt("20000"));
            pbAmature.setMax(Integer.parseInt("20000"));
            pbPro.setMax(Integer.parseInt("20000"));
            pbChamp.setMax(Integer.parseInt("40000"));


            // Points are shown with grouping, e.g. 12345 becomes "12,345" in a locale using
            // commas. A non-numeric value throws NumberFormatException, caught below.
            txtTotalScore.setText(Html.fromHtml("<html><body><font color=" + goal.getColor() + " size=\"9\">" + String.format("%,d", Integer.parseInt(goal.getPoints())) + "</font>"));
            tvMax.setText(String.format("%,d", Integer.parseInt(goal.getMaxPoints())));

            // The drawable name is built from level and sub-level in lower case plus "_index";
            // getIdentifier returns 0 when no such drawable exists.
            String iconName = "drawable/" + goal.cLevel.toLowerCase(Locale.ENGLISH) + "_" + goal.cSubLevel.toLowerCase(Locale.ENGLISH) + "_index";
            int resourceId = appContext.getResources().getIdentifier(iconName, null, appContext.getPackageName());
            ivLevel.setImageResource(resourceId);

            // The maximum picks which higher bars are drawn full with the default drawable: 20000
            // fills amateur, pro and champion; 40000 fills pro and champion; 60000 fills champion.
            // Any other maximum changes none of them. The points block below may still overwrite
            // these progress values.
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

            // Each bar holds only its share of the points. For example, 45000 points fall in the
            // third branch: novice 20000, amateur 20000, pro 45000 - 40000 = 5000. Above 100000
            // every bar is full.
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
        } catch (Exception e) {
            AppLog.logException("Kestrel", e);
        }
        return view;
    }

    /**
     * Builds two lines: games played, then a label. With "12" played, sepIndex is 2, so characters
     * 0 to 2 ("12" and the newline) get 1.5 size and the goal colour, and the label gets 1.2 size
     * in dark. It returns null if a resource is missing. A bad colorHex throws past this catch to
     * the caller's.
     */
    public final SpannableString createCenterText() {
        SpannableString s = null;
        try {
            String size1Text = goal.getTotalPlayed();
            String size2Text = "\n" + getResources().getString(R.string.next_total_games);
            String text = size1Text + size2Text;

            // The last newline is the split point, so any newline inside the played count stays in
            // the larger first part.
            int sepIndex = text.lastIndexOf('\n');
            s = new SpannableString(text);
            s.setSpan(new RelativeSizeSpan(1.5f), 0, sepIndex + 1, 0);
            s.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), 0, sepIndex + 1, 0);
            s.setSpan(new RelativeSizeSpan(1.2f), sepIndex + 1, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_dark)), sepIndex + 1, s.length(), 0);
        } catch (Resources.NotFoundException e) {
            AppLog.logException("Kestrel", e);
        }
        return s;
    }

    /**
     * Fills the pie from the goal's totals, then picks the box colour below. A non-numeric total
     * ends the method at the catch, skipping the chart refresh and the red-box check.
     */
    public final void setupPieChart() {
        try {

            ArrayList<PieEntry> valentries = new ArrayList<>();
            ArrayList<String> xTitles = new ArrayList<>();
            ArrayList<Integer> colors = null;
            // With no games played, a single gray placeholder slice of value 10 is drawn, with
            // transparent value text so no percentage shows.
            if (Integer.parseInt(goal.getTotalPlayed()) == 0) {
                valentries.add(new PieEntry(10, 0));
                xTitles.add("");
                colors = new ArrayList<>();

                colors.add(getResources().getColor(R.color.gray));
                PieDataSet d = new PieDataSet(valentries, "");
                d.setSelectionShift(0f);
                d.setSliceSpace(0f);

                colors.add(ColorTemplate.getHoloBlue());

                d.setColors(colors);
                PieData pieData = new PieData(d);
                pieData.setValueTextColor(Color.TRANSPARENT);
                mChart.setData(pieData);
            } else {
                colors = new ArrayList<>();
                // Only non-zero counts become slices, in the order W, L, T, A, with matching
                // colours. For example, 3 wins and 1 loss give two slices shown as 75% and 25%. If
                // games were played but all four counts are zero, the data set is empty.
                if (Integer.parseInt(goal.getTotalWin()) > 0) {
                    valentries.add(new PieEntry(Integer.parseInt(goal.getTotalWin()), "W"));
                    xTitles.add(getResources().getString(R.string.w_txt));
                    colors.add(getResources().getColor(R.color.green));

                }
                if (Integer.parseInt(goal.getTotalLost()) > 0) {
                    valentries.add(new PieEntry(Integer.parseInt(goal.getTotalLost()), "L"));
                    xTitles.add(getResources().getString(R.string.l_txt));
                    colors.add(getResources().getColor(R.color.red));
                }
                if (Integer.parseInt(goal.getTotalTie()) > 0) {
                    valentries.add(new PieEntry(Integer.parseInt(goal.getTotalTie()), "T"));
                    xTitles.add(getResources().getString(R.string.t_txt));
                    colors.add(getResources().getColor(R.color.orange));
                }
                if (Integer.parseInt(goal.getTotalAbandon()) > 0) {
                    valentries.add(new PieEntry(Integer.parseInt(goal.getTotalAbandon()), "A"));
                    xTitles.add(getResources().getString(R.string.a_txt));
                    colors.add(getResources().getColor(R.color.gray));
                }
                PieDataSet d = new PieDataSet(valentries, "");
                d.setSelectionShift(0f);
                d.setSliceSpace(0f);
                colors.add(ColorTemplate.getHoloBlue());

                d.setColors(colors);
                PieData pieData = new PieData(d);
                pieData.setValueTextColor(Color.BLACK);
                // Labels sit outside their slices on short two-part lines that start at 90% of the
                // slice radius.
                d.setValueLinePart1OffsetPercentage(90f);
                d.setValueLinePart1Length(.1f);
                d.setValueLinePart2Length(.1f);
                d.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                pieData.setValueFormatter(new PercentFormatter());
                pieData.setValueTextSize(6f);
                pieData.setValueTextColor(getResources().getColor(R.color.black_dark));
                mChart.setData(pieData);

            }
            // Passing null clears any highlighted slice before invalidate redraws with the new
            // data.
            mChart.highlightValues((Highlight[]) null);
            mChart.invalidate();

            // This compares the reach date with the goal's expected date rather than today; a
            // positive count switches the box to red.
            int daysLeft = AppUtils.daysBetween(goal.getReachGoalDate(), goal.expectedDate);
            if (daysLeft > 0) {
                AppLog.logDebug("Kestrel", "daysDiff" + daysLeft);
                llBelow.setBackground(appContext.getResources().getDrawable(R.drawable.shape_redbox));
            }

        } catch (NumberFormatException e) {
            AppLog.logException("Kestrel", e);
        } catch (Resources.NotFoundException e) {
            AppLog.logException("Kestrel", e);
        }
    }

    /**
     * Expects at most five letters, one per cell. A longer string fills all five and then throws
     * on the sixth, which is logged. For "WLT", the first three cells show W, L and T, and the
     * last two keep their layout visibility.
     */
    public final void showStrikeRate(String pstrikerate) {
        try {
            CirculerTextView[] mtxtStrikeRate = new CirculerTextView[]{txtStrikeRate, txtStrikeRate1, txtStrikeRate2, txtStrikeRate3, txtStrikeRate4};
            for (int i = 0; i < pstrikerate.length(); i++) {
                mtxtStrikeRate[i].setVisibility(View.VISIBLE);
                mtxtStrikeRate[i].setText(Character.toString(pstrikerate.charAt(i)));
            }
        } catch (Exception e) {
            AppLog.logException("Kestrel", e);
        }
    }


    /**
     * Only iv_tooltip is bound here. The builder gets the tapped view, the legend letters,
     * Gravity.TOP, the custom layout with its text id tv_text, a max-width dimension and the
     * yellow colour. On the result, g() is checked and e() is called if it returns true, and then
     * h() is called.
     */
    @OnClick({R.id.iv_tooltip})
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.iv_tooltip) {
                e.c.a.a.g.j builder = new e.c.a.a.g.j(appContext);
                builder.a(view);
                builder.a("A = Abandon,\nL = Loss,\nNA = Not Available,\nT = Tie,\nW = Win");
                builder.b(Gravity.TOP);
                builder.f(true);
                builder.b(Gravity.TOP);
                builder.f(true);
                builder.c(true);
                builder.b(true);
                builder.c(R.dimen.simpletooltip_max_width);
                builder.a(R.layout.tooltip_custom, R.id.tv_text);
                builder.a(getResources().getColor(R.color.yellow));
                builder.d(true);
                e.c.a.a.g tooltip = builder.a();
                if (tooltip.g()) {
                    tooltip.e();
                }
                tooltip.h();
            }
        } catch (Exception e) {
            AppLog.logException("Kestrel", e);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for later use: onCreateView and setupPieChart load drawables and the package name
        // through it, and onClick passes it to the tooltip builder.
        appContext = context;
    }
}
