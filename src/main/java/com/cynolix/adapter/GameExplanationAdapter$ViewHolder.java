/*
 * Holds the views of one game explanation row, which shows question and answer both as text and in
 * two WebViews, along with an info image and an explanation button.
 * GameExplanationAdapter$ViewHolder_ViewBinding assigns these fields from a row view and clears
 * them on unbind.
 */
package com.cynolix.adapter;

import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;

public class GameExplanationAdapter$ViewHolder {
    @BindView(R.id.tv_questionno) public transient CirculerTextView txtQuestionNo;
    @BindView(R.id.tv_question) public transient CirculerTextView txtQuestion;
    @BindView(R.id.tv_answer) public transient CirculerTextView txtAnswer;
    @BindView(R.id.tv_exp) public transient CirculerTextView txtExp;
    @BindView(R.id.web_question) public transient WebView webQue;
    @BindView(R.id.web_answer) public transient WebView webAns;
    @BindView(R.id.iv_info) public transient ImageView ivInfo;
    @BindView(R.id.btn_explanation) public transient MobiButton btnExp;
}
