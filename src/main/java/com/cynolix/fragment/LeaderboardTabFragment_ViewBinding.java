/*
 * Connects a LeaderboardTabFragment's fields to views in its layout. The constructor looks up each
 * required id and stores the typed view on the fragment. It gives the summary, city and cc rows
 * debounced listeners that call the fragment's onClick, and keeps those views so unbind can later
 * null the fragment's fields and detach the listeners.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class LeaderboardTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind finds it null and throws.
   */
  public LeaderboardTabFragment target;

  /**
   * Plain references to the three clickable rows, used only by unbind to remove their listeners.
   */
  public View viewLlSummary;

  public View viewLlCity;

  public View viewLlCc;

  /**
   * An absent id or a wrong view type throws during lookup, leaving the earlier fields already
   * set.
   */
  public LeaderboardTabFragment_ViewBinding(final LeaderboardTabFragment target, View source) {
    this.target = target;

    View view;
    target.tvLeaderBoard = Utils.findRequiredViewAsType(source, R.id.tv_leaderboard, "field 'tvLeaderBoard'", CirculerTextView.class);
    target.listLeaderboard = Utils.findRequiredViewAsType(source, R.id.listLeaderboard, "field 'listLeaderboard'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_summary, "field 'llSummary' and method 'onClick'");
    target.llSummary = Utils.castView(view, R.id.ll_summary, "field 'llSummary'", LinearLayout.class);
    viewLlSummary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    viewLlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cc, "field 'llCC' and method 'onClick'");
    target.llCC = Utils.castView(view, R.id.ll_cc, "field 'llCC'", LinearLayout.class);
    viewLlCc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CirculerTextView.class);
  }

  @Override
  public void unbind() {
    LeaderboardTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeaderBoard = null;
    target.listLeaderboard = null;
    target.llSummary = null;
    target.llCity = null;
    target.llCC = null;
    target.tvDate = null;

    // Listeners are removed after the fields are cleared; with them gone, a tap on a detached row
    // no longer reaches the fragment.
    viewLlSummary.setOnClickListener(null);
    viewLlSummary = null;
    viewLlCity.setOnClickListener(null);
    viewLlCity = null;
    viewLlCc.setOnClickListener(null);
    viewLlCc = null;
  }
}
