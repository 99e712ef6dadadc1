/*
 * Looks up the ten views of PollQuestionFragment by id and stores them in the fragment's matching
 * fields. No listeners are set here, since the fragment attaches its own in onCreateView. unbind
 * clears the same fields.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;

public class PollQuestionFragment_ViewBinding implements Unbinder {
  public PollQuestionFragment target;

  /**
   * Each lookup throws if its id is missing or the view has a different type, so binding fails as
   * a whole rather than leaving some fields null.
   */
  public PollQuestionFragment_ViewBinding(PollQuestionFragment target, View source) {
    this.target = target;

    target.tvQueTitle = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQueTitle'", CirculerTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", CirculerTextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", CirculerTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", MobiButton.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'btnContinue'", MobiButton.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.button_finish, "field 'btnFinish'", MobiButton.class);
    target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.rlEnd = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PollQuestionFragment target = this.target;
    // A second unbind call throws. The target field is nulled first so that check works, and then
    // all ten view fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQueTitle = null;
    target.tvEnd = null;
    target.tvStart = null;
    target.btnSubmit = null;
    target.btnContinue = null;
    target.btnFinish = null;
    target.rlStart = null;
    target.llQuestion = null;
    target.rlEnd = null;
    target.radioGroup = null;
  }
}
