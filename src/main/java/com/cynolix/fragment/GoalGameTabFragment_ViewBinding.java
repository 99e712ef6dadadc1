/*
 * Binds the views of a fragment's layout to the fragment's fields and wires one click handler,
 * then undoes all of it on request. The constructor looks up each view by resource id in the given
 * root view, casts it to the field's type and stores it on the target fragment. It also attaches a
 * debounced listener to the tooltip view that forwards clicks to the fragment's onClick. unbind()
 * is one-shot: it clears the stored fragment reference, nulls every bound field and detaches the
 * listener.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class GoalGameTabFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() runs; null afterwards, which is how a second unbind()
   * call is detected.
   */
  public GoalGameTabFragment fragment;

  /**
   * Kept as a field only so unbind() can later remove the click listener from this exact view.
   */
  public View tooltipView;

  /**
   * Precondition: source must contain a view for every id below, of a compatible type; a missing
   * or mismatched view makes the lookup fail and the fragment ends up only partly bound.
   */
  public GoalGameTabFragment_ViewBinding(final GoalGameTabFragment target, View source) {
    this.fragment = target;

    // The quoted description is used only in the error message when the lookup fails, so it should
    // keep matching the field name.
    target.tvBestScore = Utils.findRequiredViewAsType(source, R.id.tvBestScore, "field 'tvBestScore'", CirculerTextView.class);
    target.txtAvgPoint = Utils.findRequiredViewAsType(source, R.id.txt_avg_point, "field 'txtAvgPoint'", CirculerTextView.class);
    target.cardAvg = Utils.findRequiredViewAsType(source, R.id.card_view_avg, "field 'cardAvg'", CardView.class);
    target.cardGraph1 = Utils.findRequiredViewAsType(source, R.id.card_view_graph1, "field 'cardGraph1'", CardView.class);
    target.cardGraph2 = Utils.findRequiredViewAsType(source, R.id.card_view_date, "field 'cardGraph2'", CardView.class);
    target.cardGraphStrick = Utils.findRequiredViewAsType(source, R.id.card_view_winstrick, "field 'cardGraphStrick'", CardView.class);
    target.llGraph = Utils.findRequiredViewAsType(source, R.id.ll_graph, "field 'llGraph'", LinearLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);
    target.txtTargetDate = Utils.findRequiredViewAsType(source, R.id.tvTargetDate, "field 'txtTargetDate'", CirculerTextView.class);
    target.txtStrikeRateNa = Utils.findRequiredViewAsType(source, R.id.tvStrikeRateNa, "field 'txtStrikeRateNa'", CirculerTextView.class);
    target.llStack = Utils.findRequiredViewAsType(source, R.id.ll_stack, "field 'llStack'", LinearLayout.class);
    target.txtStrikeRate = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate, "field 'txtStrikeRate'", CirculerTextView.class);
    target.txtStrikeRate1 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate1, "field 'txtStrikeRate1'", CirculerTextView.class);
    target.txtStrikeRate2 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate2, "field 'txtStrikeRate2'", CirculerTextView.class);
    target.txtStrikeRate3 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate3, "field 'txtStrikeRate3'", CirculerTextView.class);
    target.txtStrikeRate4 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate4, "field 'txtStrikeRate4'", CirculerTextView.class);
    target.tvReachGoal = Utils.findRequiredViewAsType(source, R.id.tvReachGoal, "field 'tvReachGoal'", CirculerTextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", CirculerTextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_playerBadge, "field 'ivLevel'", ImageView.class);
    target.pbNoview = Utils.findRequiredViewAsType(source, R.id.pb_novice, "field 'pbNoview'", ProgressBar.class);
    target.pbAmature = Utils.findRequiredViewAsType(source, R.id.pb_amature, "field 'pbAmature'", ProgressBar.class);
    target.pbPro = Utils.findRequiredViewAsType(source, R.id.pb_pro, "field 'pbPro'", ProgressBar.class);
    target.pbChamp = Utils.findRequiredViewAsType(source, R.id.pb_champ, "field 'pbChamp'", ProgressBar.class);
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", CirculerTextView.class);
    target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'txtTotalScore'", CirculerTextView.class);
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'llBelow'", LinearLayout.class);
    target.ivDays = Utils.findRequiredViewAsType(source, R.id.iv_days, "field 'ivDays'", ImageView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvMax'", CirculerTextView.class);
    // Looked up without a cast because only the base View API is needed to attach a listener; the
    // description names the handler method it feeds.
    tooltipView = Utils.findRequiredView(source, R.id.iv_tooltip, "method 'onClick'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on the tooltip
    // calls the fragment at most once per burst.
    tooltipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through so a shared onClick in the fragment can branch on its
        // id.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads into a local before clearing the field, so the fields below can still be nulled after
    // the reference is dropped.
    GoalGameTabFragment target = this.fragment;
    // Calling unbind() twice is treated as a bug and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling every field stops the fragment from holding views after its layout is torn down, and
    // any later access fails with a NullPointerException.
    target.tvBestScore = null;
    target.txtAvgPoint = null;
    target.cardAvg = null;
    target.cardGraph1 = null;
    target.cardGraph2 = null;
    target.cardGraphStrick = null;
    target.llGraph = null;
    target.mChart = null;
    target.txtTargetDate = null;
    target.txtStrikeRateNa = null;
    target.llStack = null;
    target.txtStrikeRate = null;
    target.txtStrikeRate1 = null;
    target.txtStrikeRate2 = null;
    target.txtStrikeRate3 = null;
    target.txtStrikeRate4 = null;
    target.tvReachGoal = null;
    target.tvDays = null;
    target.ivLevel = null;
    target.pbNoview = null;
    target.pbAmature = null;
    target.pbPro = null;
    target.pbChamp = null;
    target.tvViewMore = null;
    target.txtTotalScore = null;
    target.llBelow = null;
    target.ivDays = null;
    target.tvMax = null;

    // The listener is an anonymous class that captures target, so removing it breaks the link from
    // the view back to the fragment.
    tooltipView.setOnClickListener(null);
    tooltipView = null;
  }
}
