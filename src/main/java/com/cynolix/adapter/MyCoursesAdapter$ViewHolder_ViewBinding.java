/*
 * Connects each view field of a MyCoursesAdapter.ViewHolder to its view in an inflated course row,
 * and later releases those fields. ButterKnife.bind, called from the holder's constructor, finds
 * this class by its name and runs the constructor below with the row's root view. unbind clears
 * the same twenty fields that the constructor sets.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class MyCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. Null afterwards means the bindings are already
   * cleared.
   */
  public MyCoursesAdapter.ViewHolder target;

  /**
   * Every lookup searches the view tree under source by id. It throws an IllegalStateException
   * naming the quoted field if the id is missing or the view is not of the given class. So the row
   * layout must contain every id below, each with a matching view type.
   */
  public MyCoursesAdapter$ViewHolder_ViewBinding(MyCoursesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tvCourseName'", CirculerTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", CirculerTextView.class);
    target.tvPowerby = Utils.findRequiredViewAsType(source, R.id.tv_powerby, "field 'tvPowerby'", CirculerTextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", CirculerTextView.class);
    target.tvFees = Utils.findRequiredViewAsType(source, R.id.tv_fees, "field 'tvFees'", CirculerTextView.class);
    target.tvDiscretion = Utils.findRequiredViewAsType(source, R.id.tv_discretion, "field 'tvDiscretion'", CirculerTextView.class);
    target.imageMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'imageMore'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btnStatus'", Button.class);
    target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btn_end, "field 'btnEnd'", Button.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", Button.class);
    // Whatever view carries this id in the row layout must be a RelativeLayout, or binding fails
    // here.
    target.rlPaymentData = Utils.findRequiredViewAsType(source, R.id.ll_payment_data, "field 'rlPaymentData'", RelativeLayout.class);
    target.rlYouTube = Utils.findRequiredViewAsType(source, R.id.rl_youtube, "field 'rlYouTube'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CirculerTextView.class);
    target.youPowerby = Utils.findRequiredViewAsType(source, R.id.you_powerby, "field 'youPowerby'", CirculerTextView.class);
    target.youTubePlay = Utils.findRequiredViewAsType(source, R.id.btnYoutube_player, "field 'youTubePlay'", ImageView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and set to null before its fields are cleared. A second unbind call then
    // fails the null check and throws rather than running again.
    MyCoursesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference means the holder no longer keeps the row's views reachable after
    // unbind.
    target.ivCourse = null;
    target.tvCourseName = null;
    target.tvType = null;
    target.tvPowerby = null;
    target.tvDuration = null;
    target.tvFees = null;
    target.tvDiscretion = null;
    target.imageMore = null;
    target.ivCheck = null;
    target.btnStatus = null;
    target.btnEnd = null;
    target.btnTest = null;
    target.rlPaymentData = null;
    target.rlYouTube = null;
    target.tvTitle = null;
    target.youPowerby = null;
    target.youTubePlay = null;
    target.rlPlay = null;
    target.header = null;
    target.ivTag = null;
  }
}
