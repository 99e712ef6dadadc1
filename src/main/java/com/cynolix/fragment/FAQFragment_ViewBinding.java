/*
 * Binds the FAQ fragment's five annotated view fields by looking up each ID in the inflated layout
 * and checking the view's type, then clears them on unbind. The binding keeps the target reference
 * only until unbind, which makes a second unbind call fail.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class FAQFragment_ViewBinding implements Unbinder {
  public FAQFragment target;

  /**
   * Each lookup fails at bind time if the ID is missing from the layout or the view has a
   * different type, so the fragment's fields are never left unset here.
   */
  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.faqTopic = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'faqTopic'", CirculerTextView.class);
    target.faqList = Utils.findRequiredViewAsType(source, R.id.list_faq, "field 'faqList'", RecyclerView.class);
    target.llFaq = Utils.findRequiredViewAsType(source, R.id.rlFaq, "field 'llFaq'", LinearLayout.class);
    target.rlquestion = Utils.findRequiredViewAsType(source, R.id.rlquestion, "field 'rlquestion'", RelativeLayout.class);
    target.evQuestion = Utils.findRequiredViewAsType(source, R.id.ev_question, "field 'evQuestion'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    FAQFragment target = this.target;
    // Clearing the target first makes a repeat call throw rather than silently touch a fragment
    // that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqTopic = null;
    target.faqList = null;
    target.llFaq = null;
    target.rlquestion = null;
    target.evQuestion = null;
  }
}
