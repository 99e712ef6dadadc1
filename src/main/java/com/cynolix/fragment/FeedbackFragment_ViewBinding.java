/*
 * Connects the feedback fragment's four view fields and its Save and Cancel buttons to an inflated
 * layout, and detaches them again on unbind.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.R;
import com.cynolix.customview.MobiEditText;

public class FeedbackFragment_ViewBinding implements Unbinder {
  public FeedbackFragment target;

  public View saveButton;

  public View cancelButton;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than leaving a
   * null field.
   */
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.mobiEditTextFeedback, "field 'etFeedback'", MobiEditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.mobiEditTextTitle, "field 'etTitle'", MobiEditText.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_title, "field 'textInputLayout'", TextInputLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_feedback, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.mobiButtonSave, "method 'onClick'");
    saveButton = view;
    // The debouncing listener drops rapid repeat taps. Both buttons call the same onClick method,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobiButtonCancel, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.etTitle = null;
    target.textInputLayout = null;
    target.spinner = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the fragment.
    saveButton.setOnClickListener(null);
    saveButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
