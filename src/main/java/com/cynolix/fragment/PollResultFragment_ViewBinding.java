/*
 * Connects PollResultFragment's annotated view fields to the views of an inflated layout and later
 * clears them. The constructor looks each field up by its R.id in the source view and casts it to
 * the field's type, and unbind sets each of those fields back to null. Both lists cover the same
 * eighteen fields.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class PollResultFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  public PollResultFragment target;

  public PollResultFragment_ViewBinding(PollResultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, and it uses the quoted field name in that message. A layout
    // lacking any one of these ids therefore fails the whole binding.
    target.tvQueTitle = Utils.findRequiredViewAsType(source, R.id.textView_que, "field 'tvQueTitle'", CirculerTextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", CirculerTextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", CirculerTextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", CirculerTextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", CirculerTextView.class);
    target.tvOnePer = Utils.findRequiredViewAsType(source, R.id.tv_one_per, "field 'tvOnePer'", CirculerTextView.class);
    target.tvTwoPer = Utils.findRequiredViewAsType(source, R.id.tv_two_per, "field 'tvTwoPer'", CirculerTextView.class);
    target.tvThreePer = Utils.findRequiredViewAsType(source, R.id.tv_three_per, "field 'tvThreePer'", CirculerTextView.class);
    target.tvFourPer = Utils.findRequiredViewAsType(source, R.id.tv_four_per, "field 'tvFourPer'", CirculerTextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", RelativeLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", RelativeLayout.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", RelativeLayout.class);
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", RelativeLayout.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
  }

  @Override
  public void unbind() {
    PollResultFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so code that reads
    // them after unbind sees null.
    target.tvQueTitle = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvOnePer = null;
    target.tvTwoPer = null;
    target.tvThreePer = null;
    target.tvFourPer = null;
    target.llOne = null;
    target.llTwo = null;
    target.llThree = null;
    target.llFour = null;
    target.pieChart = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
  }
}
