/*
 * Fills and clears the view fields of SurveySummaryAdapter.ViewHolder for one inflated survey row.
 * ButterKnife.bind, called from the holder's constructor, finds this class by the holder's class
 * name plus _ViewBinding and runs its constructor. The constructor looks up each view by id and
 * stores it in the matching holder field. unbind reverses this by nulling every field and dropping
 * the target, and it may be called only once per binding.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class SurveySummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  public SurveySummaryAdapter.ViewHolder target;

  public SurveySummaryAdapter$ViewHolder_ViewBinding(SurveySummaryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name only labels that error. So the row layout must contain all
    // twenty-one ids with these exact types.
    target.tvQueNo = Utils.findRequiredViewAsType(source, R.id.textView_que_no, "field 'tvQueNo'", CirculerTextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.textView_que, "field 'tvQuestion'", CirculerTextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mChart'", PieChart.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    target.llFive = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'llFive'", LinearLayout.class);
    target.llSix = Utils.findRequiredViewAsType(source, R.id.ll_six, "field 'llSix'", LinearLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", CirculerTextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", CirculerTextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", CirculerTextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", CirculerTextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", CirculerTextView.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", CirculerTextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
    target.ivSix = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'ivSix'", ImageView.class);
  }

  @Override
  public void unbind() {
    SurveySummaryAdapter.ViewHolder target = this.target;
    // A binding that has already been cleared cannot be cleared again. The check fails at once
    // rather than quietly nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so once unbind returns the binding no
    // longer refers to the holder.
    this.target = null;

    target.tvQueNo = null;
    target.tvQuestion = null;
    target.mChart = null;
    target.llOne = null;
    target.llTwo = null;
    target.llThree = null;
    target.llFour = null;
    target.llFive = null;
    target.llSix = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.ivFive = null;
    target.ivSix = null;
  }
}
