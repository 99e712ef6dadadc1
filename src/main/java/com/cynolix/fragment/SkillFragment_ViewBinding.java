/*
 * Connects a SkillFragment to its inflated layout. The constructor looks up six display views by
 * id and assigns them into the fragment's fields. It then finds six clickable views and sends all
 * their clicks to the fragment's one onClick method. The clickable views are also kept here so
 * that unbind can later detach their listeners and drop the references.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class SkillFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  public SkillFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other five view fields serve
   * the same purpose.
   */
  public View continueView;

  public View skillBackView;

  public View noviceView;

  public View amateurView;

  public View proView;

  public View champView;

  public SkillFragment_ViewBinding(final SkillFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.tvSubSkill = Utils.findRequiredViewAsType(source, R.id.tv_sub_skill, "field 'tvSubSkill'", CirculerTextView.class);
    target.tvExpectedTxt = Utils.findRequiredViewAsType(source, R.id.tv_expdatetxt, "field 'tvExpectedTxt'", CirculerTextView.class);
    target.tvTgtDetail = Utils.findRequiredViewAsType(source, R.id.tv_tgt_detail, "field 'tvTgtDetail'", CirculerTextView.class);
    target.ivGraph = Utils.findRequiredViewAsType(source, R.id.iv_graph, "field 'ivGraph'", ImageView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekbar'", SeekBar.class);
    target.cradFooter = Utils.findRequiredViewAsType(source, R.id.card_view_footer, "field 'cradFooter'", CardView.class);
    view = Utils.findRequiredView(source, R.id.mobiButtonContinue, "method 'onClick'");
    continueView = view;
    // DebouncingOnClickListener drops rapid repeat taps. All six listeners pass the clicked view
    // to the same onClick, so the view itself is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "method 'onClick'");
    skillBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_novice, "method 'onClick'");
    noviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_amature, "method 'onClick'");
    amateurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pro, "method 'onClick'");
    proView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_champ, "method 'onClick'");
    champView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SkillFragment target = this.target;
    // The target is read first and nulled before any field is cleared, so a second unbind fails
    // with this exception instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubSkill = null;
    target.tvExpectedTxt = null;
    target.tvTgtDetail = null;
    target.ivGraph = null;
    target.seekbar = null;
    target.cradFooter = null;

    // Removing the listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    continueView.setOnClickListener(null);
    continueView = null;
    skillBackView.setOnClickListener(null);
    skillBackView = null;
    noviceView.setOnClickListener(null);
    noviceView = null;
    amateurView.setOnClickListener(null);
    amateurView = null;
    proView.setOnClickListener(null);
    proView = null;
    champView.setOnClickListener(null);
    champView = null;
  }
}
