/*
 * Binds the views of a goal-details layout to fields of a GoalDetailsFragment and routes clicks on
 * five views to its onClick method. The constructor looks up every view under a source root by
 * resource id, casts it and stores it on the target; it also keeps the five clickable views in its
 * own fields. unbind undoes this: it nulls the target's view fields, removes the click listeners
 * and drops the kept views. The constructor must run first, and unbind may run only once.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

/**
 * Implements ButterKnife's Unbinder, so the owner can later call unbind to release every reference
 * this object set up.
 */
public class GoalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where a null value marks that unbinding has
   * already happened.
   */
  public GoalDetailsFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment also receives this view as btnPlay,
   * while the other four clickable views are held here alone.
   */
  public View viewBtnPlay;

  public View viewLeaderboard;

  public View viewCoins;

  public View viewShare;

  public View viewTooltip;

  /**
   * Precondition: source must contain every id listed below, because each required lookup throws
   * an IllegalStateException whose message includes the quoted description if the id is absent.
   */
  public GoalDetailsFragment_ViewBinding(final GoalDetailsFragment target, View source) {
    this.target = target;

    View view;
    // btnPlay is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", FloatingActionButton.class);
    viewBtnPlay = view;
    // A DebouncingOnClickListener suppresses rapid repeat clicks; all five listeners call the same
    // target.onClick, which must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; a view of the wrong class
    // makes the cast fail with the description text.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvSubSkill = Utils.findRequiredViewAsType(source, R.id.tv_sub_skill, "field 'tvSubSkill'", CirculerTextView.class);
    // The field name and the id name differ here; the id alone decides which view is bound.
    target.tvTagetPoint = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTagetPoint'", CirculerTextView.class);
    target.tvBestScore = Utils.findRequiredViewAsType(source, R.id.tvBestScore, "field 'tvBestScore'", CirculerTextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'txtPoints'", CirculerTextView.class);
    target.txtTargetDate = Utils.findRequiredViewAsType(source, R.id.tvTargetDate, "field 'txtTargetDate'", CirculerTextView.class);
    target.txtStrikeRateNa = Utils.findRequiredViewAsType(source, R.id.tvStrikeRateNa, "field 'txtStrikeRateNa'", CirculerTextView.class);
    target.llStack = Utils.findRequiredViewAsType(source, R.id.ll_stack, "field 'llStack'", LinearLayout.class);
    target.txtStrikeRate = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate, "field 'txtStrikeRate'", CirculerTextView.class);
    target.txtStrikeRate1 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate1, "field 'txtStrikeRate1'", CirculerTextView.class);
    target.txtStrikeRate2 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate2, "field 'txtStrikeRate2'", CirculerTextView.class);
    target.txtStrikeRate3 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate3, "field 'txtStrikeRate3'", CirculerTextView.class);
    target.txtStrikeRate4 = Utils.findRequiredViewAsType(source, R.id.tvStrikeRate4, "field 'txtStrikeRate4'", CirculerTextView.class);
    target.txtAvgPoint = Utils.findRequiredViewAsType(source, R.id.txt_avg_point, "field 'txtAvgPoint'", CirculerTextView.class);
    target.tvReachGoal = Utils.findRequiredViewAsType(source, R.id.tvReachGoal, "field 'tvReachGoal'", CirculerTextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", CirculerTextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_leaderboard_rank, "field 'tvRank'", CirculerTextView.class);
    target.ivCoins = Utils.findRequiredViewAsType(source, R.id.iv_coins_img, "field 'ivCoins'", ImageView.class);
    target.cardStrike = Utils.findRequiredViewAsType(source, R.id.card_view_winstrick, "field 'cardStrike'", CardView.class);
    target.cardLevel = Utils.findRequiredViewAsType(source, R.id.card_view_level, "field 'cardLevel'", CardView.class);
    target.cardAvg = Utils.findRequiredViewAsType(source, R.id.card_view_avg, "field 'cardAvg'", CardView.class);
    target.cardGraph1 = Utils.findRequiredViewAsType(source, R.id.card_view_graph1, "field 'cardGraph1'", CardView.class);
    target.cardGraph2 = Utils.findRequiredViewAsType(source, R.id.card_view_graph2, "field 'cardGraph2'", CardView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_playerBadge, "field 'ivLevel'", ImageView.class);
    target.pbNoview = Utils.findRequiredViewAsType(source, R.id.pb_novice, "field 'pbNoview'", ProgressBar.class);
    target.pbAmature = Utils.findRequiredViewAsType(source, R.id.pb_amature, "field 'pbAmature'", ProgressBar.class);
    target.pbPro = Utils.findRequiredViewAsType(source, R.id.pb_pro, "field 'pbPro'", ProgressBar.class);
    target.pbChamp = Utils.findRequiredViewAsType(source, R.id.pb_champ, "field 'pbChamp'", ProgressBar.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", CirculerTextView.class);
    target.tvPromoTxt = Utils.findRequiredViewAsType(source, R.id.tv_promotxt, "field 'tvPromoTxt'", CirculerTextView.class);
    target.tvReach = Utils.findRequiredViewAsType(source, R.id.tv_date_to_reach, "field 'tvReach'", CirculerTextView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original_target_date, "field 'tvOriginal'", CirculerTextView.class);
    // ll_leaderboard is bound for clicks only, with no fragment field, so this binding's own field
    // is its sole reference.
    view = Utils.findRequiredView(source, R.id.ll_leaderboard, "method 'onClick'");
    viewLeaderboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coins, "method 'onClick'");
    viewCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The same local variable is reused for each click view; the value must be copied into its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tooltip, "method 'onClick'");
    viewTooltip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the field can be cleared first while the remaining lines
    // still reach the fragment.
    GoalDetailsFragment target = this.target;
    // A second call finds null here and throws, so callers must pair each binding with exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views from a layout that may already be
    // torn down; any later use of these fields sees null.
    target.btnPlay = null;
    target.rlHeader = null;
    target.tvSubSkill = null;
    target.tvTagetPoint = null;
    target.tvBestScore = null;
    target.txtPoints = null;
    target.txtTargetDate = null;
    target.txtStrikeRateNa = null;
    target.llStack = null;
    target.txtStrikeRate = null;
    target.txtStrikeRate1 = null;
    target.txtStrikeRate2 = null;
    target.txtStrikeRate3 = null;
    target.txtStrikeRate4 = null;
    target.txtAvgPoint = null;
    target.tvReachGoal = null;
    target.tvCoins = null;
    target.tvRank = null;
    target.ivCoins = null;
    target.cardStrike = null;
    target.cardLevel = null;
    target.cardAvg = null;
    target.cardGraph1 = null;
    target.cardGraph2 = null;
    target.ivLevel = null;
    target.pbNoview = null;
    target.pbAmature = null;
    target.pbPro = null;
    target.pbChamp = null;
    target.mChart = null;
    target.tvDays = null;
    target.tvPromoTxt = null;
    target.tvReach = null;
    target.tvOriginal = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the fragment before the view reference itself is dropped.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewLeaderboard.setOnClickListener(null);
    viewLeaderboard = null;
    viewCoins.setOnClickListener(null);
    viewCoins = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewTooltip.setOnClickListener(null);
    viewTooltip = null;
  }
}
