/*
 * Connects PurchaseTabFragment's annotated fields to views in its inflated layout and sends the
 * redeem button's clicks to the fragment's onClick. The constructor looks up each id in source,
 * checks the view's type and assigns it to the target. unbind reverses this by clearing those
 * fields and the button's listener.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class PurchaseTabFragment_ViewBinding implements Unbinder {
  public PurchaseTabFragment target;

  public View redeemButtonView;

  public PurchaseTabFragment_ViewBinding(final PurchaseTabFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", CirculerTextView.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rlbalance, "field 'rlBalance'", RelativeLayout.class);
    target.rlCoin = Utils.findRequiredViewAsType(source, R.id.rlcoin, "field 'rlCoin'", RelativeLayout.class);
    target.rlAchivement = Utils.findRequiredViewAsType(source, R.id.rlAchivement, "field 'rlAchivement'", RelativeLayout.class);
    target.evAchivement = Utils.findRequiredViewAsType(source, R.id.ev_achivement, "field 'evAchivement'", ExpandableListView.class);
    target.listBalance = Utils.findRequiredViewAsType(source, R.id.listbalnace, "field 'listBalance'", ListView.class);
    target.rewardList = Utils.findRequiredViewAsType(source, R.id.list_reward, "field 'rewardList'", RecyclerView.class);
    // The button has no field in the fragment, so this view is kept only to detach its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_redeem, "method 'onClick'");
    redeemButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseTabFragment target = this.target;
    // Because target is cleared below, a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.rlBalance = null;
    target.rlCoin = null;
    target.rlAchivement = null;
    target.evAchivement = null;
    target.listBalance = null;
    target.rewardList = null;

    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
  }
}
