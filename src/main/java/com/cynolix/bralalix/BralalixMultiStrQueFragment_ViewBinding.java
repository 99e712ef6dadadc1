/*
 * Finds the target fragment's views in an inflated layout, stores them in its fields, and sends
 * clicks on fifteen option views to the fragment's single onClick method. The views form three
 * groups, one per card container. Each group has a start label, an end label, five options and a
 * question title. The constructor must run once with a view that contains every id. After that,
 * unbind may be called only once: it drops the target first, nulls each field it set on the
 * fragment, then detaches the option listeners through the references it kept itself.
 */
package com.cynolix.bralalix;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class BralalixMultiStrQueFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here is what marks the binding as already
   * cleared.
   */
  public BralalixMultiStrQueFragment target;

  /**
   * Each viewOpt field keeps the option view that was given a click listener, the same object
   * stored in the matching tvOpt field, so unbind can still reach it after the fragment's fields
   * are nulled.
   */
  public View viewOpt1;

  public View viewOpt2;

  public View viewOpt3;

  public View viewOpt4;

  public View viewOpt5;

  public View viewOpt21;

  public View viewOpt22;

  public View viewOpt23;

  public View viewOpt24;

  public View viewOpt25;

  public View viewOpt31;

  public View viewOpt32;

  public View viewOpt33;

  public View viewOpt34;

  public View viewOpt35;

  /**
   * Every lookup is required: if source lacks one of these ids, ButterKnife throws an
   * IllegalStateException that uses the description string, so a layout change that drops or
   * renames an id fails here, at bind time, rather than later with a null field.
   */
  public BralalixMultiStrQueFragment_ViewBinding(
      final BralalixMultiStrQueFragment target, View source) {
    this.target = target;

    View view;
    // The three card containers come first, then one start and one end label per group, with the
    // suffixes none, 2 and 3 naming the first, second and third group.
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", CardView.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", CardView.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", CardView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", CirculerTextView.class);
    target.tvStart2 = Utils.findRequiredViewAsType(source, R.id.tv_start2, "field 'tvStart2'", CirculerTextView.class);
    target.tvStart3 = Utils.findRequiredViewAsType(source, R.id.tv_start3, "field 'tvStart3'", CirculerTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", CirculerTextView.class);
    target.tvEnd2 = Utils.findRequiredViewAsType(source, R.id.tv_end2, "field 'tvEnd2'", CirculerTextView.class);
    target.tvEnd3 = Utils.findRequiredViewAsType(source, R.id.tv_end3, "field 'tvEnd3'", CirculerTextView.class);
    // Option views are looked up as plain Views first, so the same object can be cast into the
    // typed field and also given a listener; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_opt1, "field 'tvOpt1' and method 'onClick'");
    target.tvOpt1 = Utils.castView(view, R.id.tv_opt1, "field 'tvOpt1'", CirculerTextView.class);
    viewOpt1 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // processed, so a fast double tap reaches onClick once; since all fifteen listeners call the
    // same method with the clicked view, onClick must tell the options apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt2, "field 'tvOpt2' and method 'onClick'");
    target.tvOpt2 = Utils.castView(view, R.id.tv_opt2, "field 'tvOpt2'", CirculerTextView.class);
    viewOpt2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt3, "field 'tvOpt3' and method 'onClick'");
    target.tvOpt3 = Utils.castView(view, R.id.tv_opt3, "field 'tvOpt3'", CirculerTextView.class);
    viewOpt3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt4, "field 'tvOpt4' and method 'onClick'");
    target.tvOpt4 = Utils.castView(view, R.id.tv_opt4, "field 'tvOpt4'", CirculerTextView.class);
    viewOpt4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt5, "field 'tvOpt5' and method 'onClick'");
    target.tvOpt5 = Utils.castView(view, R.id.tv_opt5, "field 'tvOpt5'", CirculerTextView.class);
    viewOpt5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second group's options repeat the same steps with ids tv_opt21 to tv_opt25, and each
    // listener again forwards to the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_opt21, "field 'tvOpt21' and method 'onClick'");
    target.tvOpt21 = Utils.castView(view, R.id.tv_opt21, "field 'tvOpt21'", CirculerTextView.class);
    viewOpt21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt22, "field 'tvOpt22' and method 'onClick'");
    target.tvOpt22 = Utils.castView(view, R.id.tv_opt22, "field 'tvOpt22'", CirculerTextView.class);
    viewOpt22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt23, "field 'tvOpt23' and method 'onClick'");
    target.tvOpt23 = Utils.castView(view, R.id.tv_opt23, "field 'tvOpt23'", CirculerTextView.class);
    viewOpt23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt24, "field 'tvOpt24' and method 'onClick'");
    target.tvOpt24 = Utils.castView(view, R.id.tv_opt24, "field 'tvOpt24'", CirculerTextView.class);
    viewOpt24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt25, "field 'tvOpt25' and method 'onClick'");
    target.tvOpt25 = Utils.castView(view, R.id.tv_opt25, "field 'tvOpt25'", CirculerTextView.class);
    viewOpt25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The third group's options use ids tv_opt31 to tv_opt35 and follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_opt31, "field 'tvOpt31' and method 'onClick'");
    target.tvOpt31 = Utils.castView(view, R.id.tv_opt31, "field 'tvOpt31'", CirculerTextView.class);
    viewOpt31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt32, "field 'tvOpt32' and method 'onClick'");
    target.tvOpt32 = Utils.castView(view, R.id.tv_opt32, "field 'tvOpt32'", CirculerTextView.class);
    viewOpt32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt33, "field 'tvOpt33' and method 'onClick'");
    target.tvOpt33 = Utils.castView(view, R.id.tv_opt33, "field 'tvOpt33'", CirculerTextView.class);
    viewOpt33 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt34, "field 'tvOpt34' and method 'onClick'");
    target.tvOpt34 = Utils.castView(view, R.id.tv_opt34, "field 'tvOpt34'", CirculerTextView.class);
    viewOpt34 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt35, "field 'tvOpt35' and method 'onClick'");
    target.tvOpt35 = Utils.castView(view, R.id.tv_opt35, "field 'tvOpt35'", CirculerTextView.class);
    viewOpt35 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field names and id names differ for the titles: tvQueTitle maps to tv_que1, tvQueTitle2 to
    // tv_que2 and tvQueTitle3 to tv_que3, so a rename on either side must keep this pairing.
    target.tvQueTitle = Utils.findRequiredViewAsType(source, R.id.tv_que1, "field 'tvQueTitle'", CirculerTextView.class);
    target.tvQueTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_que2, "field 'tvQueTitle2'", CirculerTextView.class);
    target.tvQueTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_que3, "field 'tvQueTitle3'", CirculerTextView.class);
  }

  /**
   * A second call throws, because the first call sets target to null before anything else; the
   * local copy lets the rest of the method still reach the fragment.
   */
  @Override
  public void unbind() {
    BralalixMultiStrQueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared here; the views themselves are left as they are.
    target.llFirst = null;
    target.llSecond = null;
    target.llThird = null;
    target.tvStart = null;
    target.tvStart2 = null;
    target.tvStart3 = null;
    target.tvEnd = null;
    target.tvEnd2 = null;
    target.tvEnd3 = null;
    target.tvOpt1 = null;
    target.tvOpt2 = null;
    target.tvOpt3 = null;
    target.tvOpt4 = null;
    target.tvOpt5 = null;
    target.tvOpt21 = null;
    target.tvOpt22 = null;
    target.tvOpt23 = null;
    target.tvOpt24 = null;
    target.tvOpt25 = null;
    target.tvOpt31 = null;
    target.tvOpt32 = null;
    target.tvOpt33 = null;
    target.tvOpt34 = null;
    target.tvOpt35 = null;
    target.tvQueTitle = null;
    target.tvQueTitle2 = null;
    target.tvQueTitle3 = null;

    // The anonymous listeners capture the fragment through the final target parameter, so removing
    // them stops the option views from keeping the fragment reachable after unbind.
    viewOpt1.setOnClickListener(null);
    viewOpt1 = null;
    viewOpt2.setOnClickListener(null);
    viewOpt2 = null;
    viewOpt3.setOnClickListener(null);
    viewOpt3 = null;
    viewOpt4.setOnClickListener(null);
    viewOpt4 = null;
    viewOpt5.setOnClickListener(null);
    viewOpt5 = null;
    viewOpt21.setOnClickListener(null);
    viewOpt21 = null;
    viewOpt22.setOnClickListener(null);
    viewOpt22 = null;
    viewOpt23.setOnClickListener(null);
    viewOpt23 = null;
    viewOpt24.setOnClickListener(null);
    viewOpt24 = null;
    viewOpt25.setOnClickListener(null);
    viewOpt25 = null;
    viewOpt31.setOnClickListener(null);
    viewOpt31 = null;
    viewOpt32.setOnClickListener(null);
    viewOpt32 = null;
    viewOpt33.setOnClickListener(null);
    viewOpt33 = null;
    viewOpt34.setOnClickListener(null);
    viewOpt34 = null;
    viewOpt35.setOnClickListener(null);
    viewOpt35 = null;
  }
}
