/*
 * Connects a PollAdapter.ViewHolder to the views of one poll row. The constructor finds eight
 * views by id under the row's root view and writes them into the holder's fields: a header layout,
 * four CirculerTextView labels and three MobiButton actions. unbind later sets the same eight
 * fields to null. A holder must be bound before PollAdapter.getView reads its fields, and unbind
 * may succeed only once.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;

public class PollAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PollAdapter.ViewHolder target;

  public PollAdapter$ViewHolder_ViewBinding(PollAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing from source or the view has a different class, so a
    // layout without one of these ids fails while the row is being created.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvSurveyName = Utils.findRequiredViewAsType(source, R.id.tv_poll_name, "field 'tvSurveyName'", CirculerTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CirculerTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", CirculerTextView.class);
    target.tvSurveyDes = Utils.findRequiredViewAsType(source, R.id.tv_poll_des, "field 'tvSurveyDes'", CirculerTextView.class);
    // The three buttons are bound together because getView hides all of them first and then shows
    // at most one per row.
    target.btnParticipate = Utils.findRequiredViewAsType(source, R.id.btn_participate, "field 'btnParticipate'", MobiButton.class);
    target.btnCompleted = Utils.findRequiredViewAsType(source, R.id.btn_complelte, "field 'btnCompleted'", MobiButton.class);
    target.btnEnded = Utils.findRequiredViewAsType(source, R.id.btn_ended, "field 'btnEnded'", MobiButton.class);
  }

  @Override
  public void unbind() {
    PollAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, because target was set to null by the first call.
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
