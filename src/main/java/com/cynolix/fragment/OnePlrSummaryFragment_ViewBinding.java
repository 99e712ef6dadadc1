/*
 * Looks up the four views of OnePlrSummaryFragment in an inflated layout, casts them into its
 * fields and later clears them. unbind may run only once after construction.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class OnePlrSummaryFragment_ViewBinding implements Unbinder {
  public OnePlrSummaryFragment target;

  public OnePlrSummaryFragment_ViewBinding(OnePlrSummaryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when a view is missing or has another type.
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", CirculerTextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", CirculerTextView.class);
    target.evSummary = Utils.findRequiredViewAsType(source, R.id.ev_summary, "field 'evSummary'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    OnePlrSummaryFragment target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerSkill = null;
    target.tvScore = null;
    target.tvSummary = null;
    target.evSummary = null;
  }
}
