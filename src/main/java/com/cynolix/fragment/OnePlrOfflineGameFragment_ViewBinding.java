/*
 * Binds the views of a one-player offline question screen into fields of the given fragment: a
 * question text and web view, a skill label, a question layout, score and time labels, and four
 * answer options. Each option has a text button, an image, a web view and a layout. Clicks on the
 * four buttons and the four images all go to the fragment's single onClick(View). The constructor
 * runs once against an inflated root view, and unbind() reverses every assignment and listener
 * exactly once.
 */
package com.cynolix.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

/**
 * Holds the bound fragment and the eight clickable views so that unbind() can detach their
 * listeners later.
 */
public class OnePlrOfflineGameFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); setting it to null is what marks the bindings as
   * cleared.
   */
  public OnePlrOfflineGameFragment target;

  /**
   * These eight view references duplicate fragment fields. They are kept here because unbind()
   * nulls the fragment's fields before it removes the listeners.
   */
  public View btnOption1View;

  public View btnOption2View;

  public View btnOption3View;

  public View btnOption4View;

  public View imgOption1View;

  public View imgOption2View;

  public View imgOption3View;

  public View imgOption4View;

  /**
   * source must be the inflated root holding every id below. Each lookup throws
   * IllegalStateException if an id is missing or has the wrong type, and the description string
   * names the field in that message. A failure partway, for example a missing tv_time, leaves the
   * earlier fields assigned and their listeners attached.
   */
  public OnePlrOfflineGameFragment_ViewBinding(final OnePlrOfflineGameFragment target,
      View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same object is stored, given a listener and then
    // cast; castView performs the type check against CirculerTextView.
    view = Utils.findRequiredView(source, R.id.btn_option_1, "field 'btnOption1' and method 'onClick'");
    target.btnOption1 = Utils.castView(view, R.id.btn_option_1, "field 'btnOption1'", CirculerTextView.class);
    btnOption1View = view;
    // The anonymous listener captures target, so the view keeps a reference to the fragment until
    // unbind() removes it. The debouncing base class drops rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call this same method, so the fragment must tell them apart by
        // the View it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_2, "field 'btnOption2' and method 'onClick'");
    target.btnOption2 = Utils.castView(view, R.id.btn_option_2, "field 'btnOption2'", CirculerTextView.class);
    btnOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_3, "field 'btnOption3' and method 'onClick'");
    target.btnOption3 = Utils.castView(view, R.id.btn_option_3, "field 'btnOption3'", CirculerTextView.class);
    btnOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_4, "field 'btnOption4' and method 'onClick'");
    target.btnOption4 = Utils.castView(view, R.id.btn_option_4, "field 'btnOption4'", CirculerTextView.class);
    btnOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no listener, so a click on them does not
    // reach onClick.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'txtQuestion'", CirculerTextView.class);
    target.webQuestion = Utils.findRequiredViewAsType(source, R.id.web_question, "field 'webQuestion'", WebView.class);
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    target.linearQuestion = Utils.findRequiredViewAsType(source, R.id.li_question_layout, "field 'linearQuestion'", LinearLayout.class);
    // The image options follow the same pattern as the text buttons, so tapping either the text or
    // the image of an option reaches onClick.
    view = Utils.findRequiredView(source, R.id.img_option_1, "field 'imgOption1' and method 'onClick'");
    target.imgOption1 = Utils.castView(view, R.id.img_option_1, "field 'imgOption1'", ImageView.class);
    imgOption1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_2, "field 'imgOption2' and method 'onClick'");
    target.imgOption2 = Utils.castView(view, R.id.img_option_2, "field 'imgOption2'", ImageView.class);
    imgOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_3, "field 'imgOption3' and method 'onClick'");
    target.imgOption3 = Utils.castView(view, R.id.img_option_3, "field 'imgOption3'", ImageView.class);
    imgOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_4, "field 'imgOption4' and method 'onClick'");
    target.imgOption4 = Utils.castView(view, R.id.img_option_4, "field 'imgOption4'", ImageView.class);
    imgOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webOption1 = Utils.findRequiredViewAsType(source, R.id.web_option1, "field 'webOption1'", WebView.class);
    target.webOption2 = Utils.findRequiredViewAsType(source, R.id.web_option2, "field 'webOption2'", WebView.class);
    target.webOption3 = Utils.findRequiredViewAsType(source, R.id.web_option3, "field 'webOption3'", WebView.class);
    target.webOption4 = Utils.findRequiredViewAsType(source, R.id.web_option4, "field 'webOption4'", WebView.class);
    target.rlOption1 = Utils.findRequiredViewAsType(source, R.id.rl_option_1, "field 'rlOption1'", LinearLayout.class);
    target.rlOption2 = Utils.findRequiredViewAsType(source, R.id.rl_option_2, "field 'rlOption2'", LinearLayout.class);
    target.rlOption3 = Utils.findRequiredViewAsType(source, R.id.rl_option_3, "field 'rlOption3'", LinearLayout.class);
    target.rlOption4 = Utils.findRequiredViewAsType(source, R.id.rl_option_4, "field 'rlOption4'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", CirculerTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CirculerTextView.class);
  }

  /**
   * May be called only once after construction; a second call throws.
   */
  @Override
  public void unbind() {
    OnePlrOfflineGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call fails at the null check instead of
    // touching the views again.
    this.target = null;

    target.btnOption1 = null;
    target.btnOption2 = null;
    target.btnOption3 = null;
    target.btnOption4 = null;
    target.txtQuestion = null;
    target.webQuestion = null;
    target.playerSkill = null;
    target.linearQuestion = null;
    target.imgOption1 = null;
    target.imgOption2 = null;
    target.imgOption3 = null;
    target.imgOption4 = null;
    target.webOption1 = null;
    target.webOption2 = null;
    target.webOption3 = null;
    target.webOption4 = null;
    target.rlOption1 = null;
    target.rlOption2 = null;
    target.rlOption3 = null;
    target.rlOption4 = null;
    target.tvScore = null;
    target.tvTime = null;

    // Removing each listener drops its captured reference to the fragment. The stored views are
    // used here because the fragment's own fields were nulled above.
    btnOption1View.setOnClickListener(null);
    btnOption1View = null;
    btnOption2View.setOnClickListener(null);
    btnOption2View = null;
    btnOption3View.setOnClickListener(null);
    btnOption3View = null;
    btnOption4View.setOnClickListener(null);
    btnOption4View = null;
    imgOption1View.setOnClickListener(null);
    imgOption1View = null;
    imgOption2View.setOnClickListener(null);
    imgOption2View = null;
    imgOption3View.setOnClickListener(null);
    imgOption3View = null;
    imgOption4View.setOnClickListener(null);
    imgOption4View = null;
  }
}
