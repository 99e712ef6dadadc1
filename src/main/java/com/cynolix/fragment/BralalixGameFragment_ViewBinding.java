/*
 * Connects the fragment's header, skill and back views and sends clicks on the back, previous and
 * next views to its onClick. Each listener is debounced, and unbind clears the view fields and
 * listeners and refuses a second call.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class BralalixGameFragment_ViewBinding implements Unbinder {
  public BralalixGameFragment target;

  public View ivBackView;
  public View previousView;
  public View nextView;

  public BralalixGameFragment_ViewBinding(final BralalixGameFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the layout lacks that id, so
    // layout changes surface here.
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", CirculerTextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", CirculerTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener ignores clicks that arrive in quick succession, so a double tap on
    // next cannot move two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onClick'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BralalixGameFragment target = this.target;
    // A second unbind throws, since target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkill = null;
    target.tvHeader = null;
    target.ivBack = null;

    // Removing the listeners drops their references to the fragment, and the view fields are
    // nulled with them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
