/*
 * Connects a PaymentAdapter$ViewHolder to the views inside one purchase row. The constructor looks
 * up each view by id under the given root view and stores it in the matching holder field, and
 * unbind sets those fields back to null. The constructor has to run before unbind, and unbind can
 * succeed only once per binding object.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class PaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PaymentAdapter$ViewHolder target;

  public PaymentAdapter$ViewHolder_ViewBinding(PaymentAdapter$ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class; the quoted field name is used in that error message.
    target.tvCoinValue = Utils.findRequiredViewAsType(source, R.id.tv_coinvalue, "field 'tvCoinValue'", CirculerTextView.class);
    target.tvOriginalValue = Utils.findRequiredViewAsType(source, R.id.tv_originalvalue, "field 'tvOriginalValue'", CirculerTextView.class);
    target.tvDiscountPer = Utils.findRequiredViewAsType(source, R.id.tv_discountper, "field 'tvDiscountPer'", CirculerTextView.class);
    target.tvRemainValue = Utils.findRequiredViewAsType(source, R.id.tv_remainvalue, "field 'tvRemainValue'", CirculerTextView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    target.cardPayment = Utils.findRequiredViewAsType(source, R.id.cv_purchase_row, "field 'cardPayment'", CardView.class);
  }

  @Override
  public void unbind() {
    PaymentAdapter$ViewHolder target = this.target;
    // A second call finds target already null and throws, so the holder's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // holder reachable.
    this.target = null;

    target.tvCoinValue = null;
    target.tvOriginalValue = null;
    target.tvDiscountPer = null;
    target.tvRemainValue = null;
    target.ivPay = null;
    target.cardPayment = null;
  }
}
