/*
 * Wires the views of one coin-history row into a CoinHistoryAdapter.ViewHolder and later detaches
 * them. The constructor looks up each required view in the row by id and stores it in the holder.
 * unbind clears the holder and can succeed only once, because a second call finds target already
 * null and throws.
 */
package com.cynolix.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class CoinHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CoinHistoryAdapter.ViewHolder target;

  public CoinHistoryAdapter$ViewHolder_ViewBinding(CoinHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CirculerTextView.class);
    // The holder field tvEvent is filled from the view with id tvAction, so the field name and the
    // layout id differ here.
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvEvent'", CirculerTextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", CirculerTextView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tvViewAll, "field 'tvViewAll'", CirculerTextView.class);
    target.tvViewLess = Utils.findRequiredViewAsType(source, R.id.tvViewLess, "field 'tvViewLess'", CirculerTextView.class);
  }

  @Override
  public void unbind() {
    CoinHistoryAdapter.ViewHolder target = this.target;
    // A second unbind ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvEvent = null;
    target.tvPoint = null;
    target.tvViewAll = null;
    target.tvViewLess = null;
  }
}
