/*
 * Binds the six views of an explanation row into an ExplanationAdapter$ViewHolder and clears them
 * again. The constructor resolves each id in the source view as a required view of the stated
 * type, so a missing id or a wrong class stops binding with an error that names the field. unbind
 * clears target first and then sets each field to null, so the holder no longer keeps the row's
 * views.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class ExplanationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ExplanationAdapter$ViewHolder target;

  public ExplanationAdapter$ViewHolder_ViewBinding(ExplanationAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.textQues = Utils.findRequiredViewAsType(source, R.id.textView_que, "field 'textQues'", CirculerTextView.class);
    target.textCorrectAns = Utils.findRequiredViewAsType(source, R.id.textView_correct, "field 'textCorrectAns'", CirculerTextView.class);
    target.textExp = Utils.findRequiredViewAsType(source, R.id.textView_exp, "field 'textExp'", CirculerTextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.textView_status, "field 'textStatus'", CirculerTextView.class);
    target.textCreatedDate = Utils.findRequiredViewAsType(source, R.id.textView_created_date, "field 'textCreatedDate'", CirculerTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivContributeStatusBg, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExplanationAdapter$ViewHolder target = this.target;
    // Only the first unbind gets past this check; any later call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textQues = null;
    target.textCorrectAns = null;
    target.textExp = null;
    target.textStatus = null;
    target.textCreatedDate = null;
    target.imageView = null;
  }
}
