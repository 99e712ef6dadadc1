/*
 * Holds the views of one explanation row: five text fields and a status background image. Nothing
 * in this class fills them. ExplanationAdapter$ViewHolder_ViewBinding assigns each field from a
 * row view and sets them to null on unbind.
 */
package com.cynolix.adapter;

import android.widget.ImageView;

import butterknife.BindView;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class ExplanationAdapter$ViewHolder {
    @BindView(R.id.textView_que) public transient CirculerTextView textQues;
    @BindView(R.id.textView_correct) public transient CirculerTextView textCorrectAns;
    @BindView(R.id.textView_exp) public transient CirculerTextView textExp;
    @BindView(R.id.textView_status) public transient CirculerTextView textStatus;
    @BindView(R.id.textView_created_date) public transient CirculerTextView textCreatedDate;
    @BindView(R.id.ivContributeStatusBg) public transient ImageView imageView;

}
