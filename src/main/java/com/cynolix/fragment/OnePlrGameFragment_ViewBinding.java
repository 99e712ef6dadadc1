/*
 * Binds the views of an inflated layout onto an OnePlrGameFragment and releases them in unbind. It
 * follows the same steps as the offline binding but covers a smaller set: the question views, the
 * skill, score and time labels, and four option groups. Eight option views, four CirculerTextView
 * buttons and four ImageViews, get debounced listeners that all call the fragment's single onClick
 * with the clicked view. Their references are kept here so unbind can remove the listeners after
 * nulling the fragment's fields. unbind may be called once per instance.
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

public class OnePlrGameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats a null here as bindings already cleared.
   */
  public OnePlrGameFragment target;

  /**
   * Holds the clickable view apart from the fragment's field so unbind can still reach it to clear
   * its listener after nulling target.btnOption1. The same applies to the other seven *View
   * fields.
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
   * Every id must be present under source with the expected class. Otherwise the library throws,
   * and the quoted description names the field in the message.
   */
  public OnePlrGameFragment_ViewBinding(final OnePlrGameFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split because the raw View is reused for the listener and stored
    // in btnOption1View.
    view = Utils.findRequiredView(source, R.id.btn_option_1, "field 'btnOption1' and method 'onClick'");
    target.btnOption1 = Utils.castView(view, R.id.btn_option_1, "field 'btnOption1'", CirculerTextView.class);
    btnOption1View = view;
    // Clicks on any debounced view are ignored until the listener's re-enable step has run on the
    // main thread, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This captures the final constructor parameter, so the fragment stays referenced by the
        // view until unbind clears the listener. onClick must branch on the clicked view's id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_2, "field 'btnOption2' and method 'onClick'");
    target.btnOption2 = Utils.castView(view, R.id.btn_option_2, "field 'btnOption2'", CirculerTextView.class);
    btnOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_3, "field 'btnOption3' and method 'onClick'");
    target.btnOption3 = Utils.castView(view, R.id.btn_option_3, "field 'btnOption3'", CirculerTextView.class);
    btnOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_4, "field 'btnOption4' and method 'onClick'");
    target.btnOption4 = Utils.castView(view, R.id.btn_option_4, "field 'btnOption4'", CirculerTextView.class);
    btnOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'txtQuestion'", CirculerTextView.class);
    target.webQuestion = Utils.findRequiredViewAsType(source, R.id.web_question, "field 'webQuestion'", WebView.class);
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    // tvScore and tvTime are bound only by this class. The layout used with this fragment must
    // contain tv_score and tv_time, or construction throws.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", CirculerTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CirculerTextView.class);
    target.linearQuestion = Utils.findRequiredViewAsType(source, R.id.li_question_layout, "field 'linearQuestion'", LinearLayout.class);
    // The image options use the same pattern and the same onClick as the text buttons.
    view = Utils.findRequiredView(source, R.id.img_option_1, "field 'imgOption1' and method 'onClick'");
    target.imgOption1 = Utils.castView(view, R.id.img_option_1, "field 'imgOption1'", ImageView.class);
    imgOption1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_2, "field 'imgOption2' and method 'onClick'");
    target.imgOption2 = Utils.castView(view, R.id.img_option_2, "field 'imgOption2'", ImageView.class);
    imgOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_3, "field 'imgOption3' and method 'onClick'");
    target.imgOption3 = Utils.castView(view, R.id.img_option_3, "field 'imgOption3'", ImageView.class);
    imgOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_4, "field 'imgOption4' and method 'onClick'");
    target.imgOption4 = Utils.castView(view, R.id.img_option_4, "field 'imgOption4'", ImageView.class);
    imgOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The web views and rlOption containers are bound without listeners, so unbind only nulls
    // them.
    target.webOption1 = Utils.findRequiredViewAsType(source, R.id.web_option1, "field 'webOption1'", WebView.class);
    target.webOption2 = Utils.findRequiredViewAsType(source, R.id.web_option2, "field 'webOption2'", WebView.class);
    target.webOption3 = Utils.findRequiredViewAsType(source, R.id.web_option3, "field 'webOption3'", WebView.class);
    target.webOption4 = Utils.findRequiredViewAsType(source, R.id.web_option4, "field 'webOption4'", WebView.class);
    target.rlOption1 = Utils.findRequiredViewAsType(source, R.id.rl_option_1, "field 'rlOption1'", LinearLayout.class);
    target.rlOption2 = Utils.findRequiredViewAsType(source, R.id.rl_option_2, "field 'rlOption2'", LinearLayout.class);
    target.rlOption3 = Utils.findRequiredViewAsType(source, R.id.rl_option_3, "field 'rlOption3'", LinearLayout.class);
    target.rlOption4 = Utils.findRequiredViewAsType(source, R.id.rl_option_4, "field 'rlOption4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared first, so a repeated call throws IllegalStateException before any
    // field is touched.
    OnePlrGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field on the fragment is null, and code that runs after unbind
    // must not use them.
    target.btnOption1 = null;
    target.btnOption2 = null;
    target.btnOption3 = null;
    target.btnOption4 = null;
    target.txtQuestion = null;
    target.webQuestion = null;
    target.playerSkill = null;
    target.tvScore = null;
    target.tvTime = null;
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

    // Detaching each listener drops the link from the view back to the fragment held by the
    // anonymous listener. The binding's own reference is then cleared.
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
