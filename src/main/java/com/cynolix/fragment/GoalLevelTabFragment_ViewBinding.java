/*
 * Wires a GoalLevelTabFragment to views found in a source hierarchy: it fills the fragment's grid,
 * card, icon and rating fields and forwards debounced clicks on the level container to the
 * fragment's OnClick; unbind() then nulls those fields and removes the listener, and may succeed
 * only once per binding.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.ExpandableHeightGridView;

public class GoalLevelTabFragment_ViewBinding implements Unbinder {
  public GoalLevelTabFragment target;

  public View levelView;

  public GoalLevelTabFragment_ViewBinding(final GoalLevelTabFragment target, View source) {
    this.target = target;

    View view;
    target.gridViewLevel = Utils.findRequiredViewAsType(source, R.id.gridView_level, "field 'gridViewLevel'", ExpandableHeightGridView.class);
    // The one view fills cardView and is also kept in levelView, since unbind() needs it to remove
    // the click listener after the fragment's field has been cleared.
    view = Utils.findRequiredView(source, R.id.rl_level, "field 'cardView' and method 'OnClick'");
    target.cardView = Utils.castView(view, R.id.rl_level, "field 'cardView'", RelativeLayout.class);
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivIcon'", ImageView.class);
    target.rbLevel = Utils.findRequiredViewAsType(source, R.id.rb_level, "field 'rbLevel'", RatingBar.class);
  }

  @Override
  public void unbind() {
    GoalLevelTabFragment target = this.target;
    // Nulling target marks the binding as cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewLevel = null;
    target.cardView = null;
    target.ivIcon = null;
    target.rbLevel = null;

    levelView.setOnClickListener(null);
    levelView = null;
  }
}
