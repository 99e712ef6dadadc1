/*
 * Binds PollsFragment's list and no-data text to their views by id, throwing if either is missing
 * from the layout. unbind nulls both fields and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class PollsFragment_ViewBinding implements Unbinder {
  public PollsFragment target;

  public PollsFragment_ViewBinding(PollsFragment target, View source) {
    this.target = target;

    target.lvPolls = Utils.findRequiredViewAsType(source, R.id.lv_polllist, "field 'lvPolls'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNoData'", CirculerTextView.class);
  }

  @Override
  public void unbind() {
    PollsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPolls = null;
    target.tvNoData = null;
  }
}
