/*
 * Fills ResultFragment's view fields from its inflated layout and sends clicks from four views to
 * the fragment's single onClick. The constructor resolves and type-checks every id in source. The
 * summary button and the view-more text are each kept both as a fragment field and as a listener
 * holder, while the play and performance buttons only get listeners. unbind may run only once; it
 * nulls each fragment field and detaches all four listeners.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class ResultFragment_ViewBinding implements Unbinder {
  public ResultFragment target;

  public View summaryButtonView;

  public View viewMoreView;

  public View playButtonView;

  public View performanceButtonView;

  /**
   * Needs the fully inflated layout: a missing id or a view of another type throws, and the
   * message names the field.
   */
  public ResultFragment_ViewBinding(final ResultFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a click listener.
    View view;
    target.imageSmallBanner = Utils.findRequiredViewAsType(source, R.id.iv_small_banner, "field 'imageSmallBanner'", ImageView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvMax'", CirculerTextView.class);
    target.tvLocalUser = Utils.findRequiredViewAsType(source, R.id.tv_localUser, "field 'tvLocalUser'", CirculerTextView.class);
    target.tvOpponentUser = Utils.findRequiredViewAsType(source, R.id.tv_opponentUser, "field 'tvOpponentUser'", CirculerTextView.class);
    target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'txtTotalScore'", CirculerTextView.class);
    target.txtGameScore = Utils.findRequiredViewAsType(source, R.id.tv_gamePoints, "field 'txtGameScore'", CirculerTextView.class);
    target.txtWinScore = Utils.findRequiredViewAsType(source, R.id.tv_winBonus, "field 'txtWinScore'", CirculerTextView.class);
    target.txtSpeedScore = Utils.findRequiredViewAsType(source, R.id.tv_speedBonus, "field 'txtSpeedScore'", CirculerTextView.class);
    target.txtComScore = Utils.findRequiredViewAsType(source, R.id.tv_completionBonus, "field 'txtComScore'", CirculerTextView.class);
    target.txtPointEarned = Utils.findRequiredViewAsType(source, R.id.tv_pointEarned, "field 'txtPointEarned'", CirculerTextView.class);
    target.txtLocalUserPoint = Utils.findRequiredViewAsType(source, R.id.tv_localUserPoint, "field 'txtLocalUserPoint'", CirculerTextView.class);
    target.txtOppPoint = Utils.findRequiredViewAsType(source, R.id.tv_opponentUserPoint, "field 'txtOppPoint'", CirculerTextView.class);
    target.txtGameStatus = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'txtGameStatus'", CirculerTextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_playerBadge, "field 'ivLevel'", ImageView.class);
    // Looked up as a plain View first, so the same object can be cast for the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btn_summary, "field 'btnSummary' and method 'onClick'");
    // castView checks the type and reports the field name if it does not match.
    target.btnSummary = Utils.castView(view, R.id.btn_summary, "field 'btnSummary'", Button.class);
    // Kept so unbind can remove the listener after the field has been cleared.
    summaryButtonView = view;
    // All four listeners call the same onClick, which has to tell the views apart by id; the
    // debouncing wrapper drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pbNoview = Utils.findRequiredViewAsType(source, R.id.pb_novice, "field 'pbNoview'", ProgressBar.class);
    target.pbAmature = Utils.findRequiredViewAsType(source, R.id.pb_amature, "field 'pbAmature'", ProgressBar.class);
    target.pbPro = Utils.findRequiredViewAsType(source, R.id.pb_pro, "field 'pbPro'", ProgressBar.class);
    target.pbChamp = Utils.findRequiredViewAsType(source, R.id.pb_champ, "field 'pbChamp'", ProgressBar.class);
    // Same pattern as the summary button: one lookup, then a typed field and a listener on the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore' and method 'onClick'");
    target.tvViewMore = Utils.castView(view, R.id.tv_view_more, "field 'tvViewMore'", CirculerTextView.class);
    viewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chartAccuracy = Utils.findRequiredViewAsType(source, R.id.chartAccuracy, "field 'chartAccuracy'", PieChart.class);
    target.chartSpeed = Utils.findRequiredViewAsType(source, R.id.chartSpeed, "field 'chartSpeed'", PieChart.class);
    target.cardLevel = Utils.findRequiredViewAsType(source, R.id.card_view_level, "field 'cardLevel'", CardView.class);
    target.cardScore = Utils.findRequiredViewAsType(source, R.id.card_view_score, "field 'cardScore'", CardView.class);
    target.rlResults = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResults'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivShareMenu = Utils.findRequiredViewAsType(source, R.id.iv_share_menu, "field 'ivShareMenu'", ImageView.class);
    // Bound without a type check, so this field holds a plain View.
    target.levels = Utils.findRequiredView(source, R.id.ll_level, "field 'levels'");
    target.cardGraph = Utils.findRequiredViewAsType(source, R.id.card_view_graph, "field 'cardGraph'", CardView.class);
    // The play and performance buttons have no fragment fields; only the listeners held in this
    // binding tie them to the fragment.
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onClick'");
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_performance, "method 'onClick'");
    performanceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    // target is cleared first, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the fragment no longer holds
    // views from this layout.
    target.imageSmallBanner = null;
    target.tvMax = null;
    target.tvLocalUser = null;
    target.tvOpponentUser = null;
    target.txtTotalScore = null;
    target.txtGameScore = null;
    target.txtWinScore = null;
    target.txtSpeedScore = null;
    target.txtComScore = null;
    target.txtPointEarned = null;
    target.txtLocalUserPoint = null;
    target.txtOppPoint = null;
    target.txtGameStatus = null;
    target.ivLevel = null;
    target.btnSummary = null;
    target.pbNoview = null;
    target.pbAmature = null;
    target.pbPro = null;
    target.pbChamp = null;
    target.tvViewMore = null;
    target.chartAccuracy = null;
    target.chartSpeed = null;
    target.cardLevel = null;
    target.cardScore = null;
    target.rlResults = null;
    target.ivShare = null;
    target.ivShareMenu = null;
    target.levels = null;
    target.cardGraph = null;

    // Detaching the listeners drops their references to the fragment before the holders themselves
    // are cleared.
    summaryButtonView.setOnClickListener(null);
    summaryButtonView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    performanceButtonView.setOnClickListener(null);
    performanceButtonView = null;
  }
}
