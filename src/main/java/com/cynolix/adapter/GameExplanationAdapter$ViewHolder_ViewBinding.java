/*
 * Connects the eight views of a game explanation row to a GameExplanationAdapter$ViewHolder and
 * later releases them. The constructor looks up each view by id in the source row and checks that
 * it is a CirculerTextView, WebView, ImageView or MobiButton as declared, failing with the field
 * name if not. unbind works only once: it takes the holder, clears target so that a repeat call
 * throws, then sets every field to null.
 */
package com.cynolix.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;

public class GameExplanationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GameExplanationAdapter$ViewHolder target;

  public GameExplanationAdapter$ViewHolder_ViewBinding(GameExplanationAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the view is missing or of the
    // wrong type.
    target.txtQuestionNo = Utils.findRequiredViewAsType(source, R.id.tv_questionno, "field 'txtQuestionNo'", CirculerTextView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'txtQuestion'", CirculerTextView.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'txtAnswer'", CirculerTextView.class);
    target.txtExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'txtExp'", CirculerTextView.class);
    target.webQue = Utils.findRequiredViewAsType(source, R.id.web_question, "field 'webQue'", WebView.class);
    target.webAns = Utils.findRequiredViewAsType(source, R.id.web_answer, "field 'webAns'", WebView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.btnExp = Utils.findRequiredViewAsType(source, R.id.btn_explanation, "field 'btnExp'", MobiButton.class);
  }

  @Override
  public void unbind() {
    GameExplanationAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestionNo = null;
    target.txtQuestion = null;
    target.txtAnswer = null;
    target.txtExp = null;
    target.webQue = null;
    target.webAns = null;
    target.ivInfo = null;
    target.btnExp = null;
  }
}
