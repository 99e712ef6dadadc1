/*
 * Connects views in a fragment's layout to fields of BralalixMultiBolQueFragment and sends taps on
 * sixteen views (eight opt, four true, four false) to the fragment's one onClick method. The
 * constructor looks up each view in the source hierarchy, checks its type and assigns it to the
 * target. It also keeps its own reference to each clickable view, so unbind can later remove the
 * listeners. unbind is meant to be called once after construction: it clears the fragment's view
 * fields and the stored views, and a second call throws.
 */
package com.cynolix.bralalix;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

/**
 * Implements ButterKnife's Unbinder. The constructor does all binding, and unbind reverses it.
 */
public class BralalixMultiBolQueFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is what marks the bindings as
   * already cleared.
   */
  public BralalixMultiBolQueFragment target;

  /**
   * Holds the same object as target.tvOpt1, as a plain View. unbind nulls the fragment's field
   * first, so it needs this separate reference to remove the listener. The fifteen fields below
   * follow the same pattern.
   */
  public View opt1View;

  public View opt2View;

  public View opt21View;

  public View opt22View;

  public View opt31View;

  public View opt32View;

  public View opt41View;

  public View opt42View;

  public View true1View;

  public View true2View;

  public View true3View;

  public View true4View;

  public View false1View;

  public View false2View;

  public View false3View;

  public View false4View;

  /**
   * source must contain every id used below. If a required id is missing, or a view has the wrong
   * class, ButterKnife throws while binding. The quoted field descriptions are used in that error
   * message.
   */
  public BralalixMultiBolQueFragment_ViewBinding(BralalixMultiBolQueFragment target,
      View source) {
    this.target = target;

    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", CardView.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", CardView.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", CardView.class);
    target.llFourth = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFourth'", CardView.class);
    // One variable is reused for each clickable view. Each view is assigned to its stored field
    // before the variable is overwritten.
    View view;
    // The lookup and the cast are separate steps so the uncast View can be kept in opt1View and
    // given a listener. The description names both the field and the method because the view is
    // needed for both.
    view = Utils.findRequiredView(source, R.id.tv_opt1, "field 'tvOpt1' and method 'onClick'");
    target.tvOpt1 = Utils.castView(view, R.id.tv_opt1, "field 'tvOpt1'", CirculerTextView.class);
    opt1View = view;
    // ButterKnife's debouncing listener uses an enable flag shared by all its instances and
    // re-enables it with a post to the view. So if two of these sixteen views are tapped before
    // that post runs, only the first tap reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener passes the tapped view itself and refers to the constructor's target
        // parameter. Every clickable view calls this same method, so the fragment can only tell
        // them apart by the argument.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt2, "field 'tvOpt2' and method 'onClick'");
    target.tvOpt2 = Utils.castView(view, R.id.tv_opt2, "field 'tvOpt2'", CirculerTextView.class);
    opt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt21, "field 'tvOpt21' and method 'onClick'");
    target.tvOpt21 = Utils.castView(view, R.id.tv_opt21, "field 'tvOpt21'", CirculerTextView.class);
    opt21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt22, "field 'tvOpt22' and method 'onClick'");
    target.tvOpt22 = Utils.castView(view, R.id.tv_opt22, "field 'tvOpt22'", CirculerTextView.class);
    opt22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt31, "field 'tvOpt31' and method 'onClick'");
    target.tvOpt31 = Utils.castView(view, R.id.tv_opt31, "field 'tvOpt31'", CirculerTextView.class);
    opt31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt32, "field 'tvOpt32' and method 'onClick'");
    target.tvOpt32 = Utils.castView(view, R.id.tv_opt32, "field 'tvOpt32'", CirculerTextView.class);
    opt32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt41, "field 'tvOpt41' and method 'onClick'");
    target.tvOpt41 = Utils.castView(view, R.id.tv_opt41, "field 'tvOpt41'", CirculerTextView.class);
    opt41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt42, "field 'tvOpt42' and method 'onClick'");
    target.tvOpt42 = Utils.castView(view, R.id.tv_opt42, "field 'tvOpt42'", CirculerTextView.class);
    opt42View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The true views use the same lookup, cast, store and listener steps as the opt views.
    view = Utils.findRequiredView(source, R.id.tv_true1, "field 'tvTrue1' and method 'onClick'");
    target.tvTrue1 = Utils.castView(view, R.id.tv_true1, "field 'tvTrue1'", CirculerTextView.class);
    true1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_true2, "field 'tvTrue2' and method 'onClick'");
    target.tvTrue2 = Utils.castView(view, R.id.tv_true2, "field 'tvTrue2'", CirculerTextView.class);
    true2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_true3, "field 'tvTrue3' and method 'onClick'");
    target.tvTrue3 = Utils.castView(view, R.id.tv_true3, "field 'tvTrue3'", CirculerTextView.class);
    true3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_true4, "field 'tvTrue4' and method 'onClick'");
    target.tvTrue4 = Utils.castView(view, R.id.tv_true4, "field 'tvTrue4'", CirculerTextView.class);
    true4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The false views are bound the same way. These are the last views that get a click listener.
    view = Utils.findRequiredView(source, R.id.tv_false1, "field 'tvFalse1' and method 'onClick'");
    target.tvFalse1 = Utils.castView(view, R.id.tv_false1, "field 'tvFalse1'", CirculerTextView.class);
    false1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_false2, "field 'tvFalse2' and method 'onClick'");
    target.tvFalse2 = Utils.castView(view, R.id.tv_false2, "field 'tvFalse2'", CirculerTextView.class);
    false2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_false3, "field 'tvFalse3' and method 'onClick'");
    target.tvFalse3 = Utils.castView(view, R.id.tv_false3, "field 'tvFalse3'", CirculerTextView.class);
    false3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_false4, "field 'tvFalse4' and method 'onClick'");
    target.tvFalse4 = Utils.castView(view, R.id.tv_false4, "field 'tvFalse4'", CirculerTextView.class);
    false4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The four title views get no listener and have no stored View field. unbind only nulls their
    // fragment fields.
    target.tvQueTitle = Utils.findRequiredViewAsType(source, R.id.tv_que1, "field 'tvQueTitle'", CirculerTextView.class);
    target.tvQueTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_que2, "field 'tvQueTitle2'", CirculerTextView.class);
    target.tvQueTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_que3, "field 'tvQueTitle3'", CirculerTextView.class);
    target.tvQueTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_que4, "field 'tvQueTitle4'", CirculerTextView.class);
  }

  /**
   * Expected to run once, while the views still exist. Each stored view is dereferenced, so a
   * stored view that is null at this point would cause a NullPointerException.
   */
  @Override
  public void unbind() {
    BralalixMultiBolQueFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException, instead of
    // clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other cleanup, so the flag is already set even if a later step fails.
    this.target = null;

    // Clears the fragment's references to the views, including the CardViews and title views that
    // were bound without listeners.
    target.llFirst = null;
    target.llSecond = null;
    target.llThird = null;
    target.llFourth = null;
    target.tvOpt1 = null;
    target.tvOpt2 = null;
    target.tvOpt21 = null;
    target.tvOpt22 = null;
    target.tvOpt31 = null;
    target.tvOpt32 = null;
    target.tvOpt41 = null;
    target.tvOpt42 = null;
    target.tvTrue1 = null;
    target.tvTrue2 = null;
    target.tvTrue3 = null;
    target.tvTrue4 = null;
    target.tvFalse1 = null;
    target.tvFalse2 = null;
    target.tvFalse3 = null;
    target.tvFalse4 = null;
    target.tvQueTitle = null;
    target.tvQueTitle2 = null;
    target.tvQueTitle3 = null;
    target.tvQueTitle4 = null;

    // Each anonymous listener captures the fragment through the constructor parameter. Clearing
    // the listener means the view no longer holds a path back to the fragment. Then the stored
    // reference to the view is dropped too.
    opt1View.setOnClickListener(null);
    opt1View = null;
    opt2View.setOnClickListener(null);
    opt2View = null;
    opt21View.setOnClickListener(null);
    opt21View = null;
    opt22View.setOnClickListener(null);
    opt22View = null;
    opt31View.setOnClickListener(null);
    opt31View = null;
    opt32View.setOnClickListener(null);
    opt32View = null;
    opt41View.setOnClickListener(null);
    opt41View = null;
    opt42View.setOnClickListener(null);
    opt42View = null;
    true1View.setOnClickListener(null);
    true1View = null;
    true2View.setOnClickListener(null);
    true2View = null;
    true3View.setOnClickListener(null);
    true3View = null;
    true4View.setOnClickListener(null);
    true4View = null;
    false1View.setOnClickListener(null);
    false1View = null;
    false2View.setOnClickListener(null);
    false2View = null;
    false3View.setOnClickListener(null);
    false3View = null;
    false4View.setOnClickListener(null);
    false4View = null;
  }
}
