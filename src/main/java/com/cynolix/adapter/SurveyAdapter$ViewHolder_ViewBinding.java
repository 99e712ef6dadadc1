/*
 * Connects a SurveyAdapter.ViewHolder to the views of one survey row. The constructor finds eight
 * views by id under the row's root view and writes them into the holder: a header layout, four
 * CirculerTextView labels and three plain Buttons. unbind sets the same fields back to null.
 * SurveyAdapter.getView depends on these fields being set before it fills a row.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class SurveyAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SurveyAdapter.ViewHolder target;

  public SurveyAdapter$ViewHolder_ViewBinding(SurveyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is not of the requested
    // class, so a layout lacking any of these ids fails as soon as the row is created.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvSurveyName = Utils.findRequiredViewAsType(source, R.id.tv_survey_name, "field 'tvSurveyName'", CirculerTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CirculerTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", CirculerTextView.class);
    target.tvSurveyDes = Utils.findRequiredViewAsType(source, R.id.tv_survey_des, "field 'tvSurveyDes'", CirculerTextView.class);
    // The three buttons are bound as android.widget.Button, matching the field types declared in
    // SurveyAdapter.ViewHolder.
    target.btnParticipate = Utils.findRequiredViewAsType(source, R.id.btn_participate, "field 'btnParticipate'", Button.class);
    target.btnCompleted = Utils.findRequiredViewAsType(source, R.id.btn_complelte, "field 'btnCompleted'", Button.class);
    target.btnEnded = Utils.findRequiredViewAsType(source, R.id.btn_ended, "field 'btnEnded'", Button.class);
  }

  @Override
  public void unbind() {
    SurveyAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; a second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeader = null;
    target.tvSurveyName = null;
    target.tvDate = null;
    target.tvEndDate = null;
    target.tvSurveyDes = null;
    target.btnParticipate = null;
    target.btnCompleted = null;
    target.btnEnded = null;
  }
}
