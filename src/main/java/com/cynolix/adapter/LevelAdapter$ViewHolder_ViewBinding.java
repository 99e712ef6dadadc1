/*
 * Fills the icon, rating bar and layout fields of a level holder from an inflated item view by
 * resource id, and nulls them again on unbind. A lookup throws if a view is absent or of another
 * type, and unbind throws when called a second time.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;

public class LevelAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LevelAdapter.ViewHolder target;

  public LevelAdapter$ViewHolder_ViewBinding(LevelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivIcon'", ImageView.class);
    target.rbLevel = Utils.findRequiredViewAsType(source, R.id.rb_level, "field 'rbLevel'", RatingBar.class);
    target.rlLevel = Utils.findRequiredViewAsType(source, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LevelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.rbLevel = null;
    target.rlLevel = null;
  }
}
