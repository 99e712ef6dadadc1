/*
 * Binds GetStartedFragment's dot row and pager into its fields and sends clicks on the login
 * button to its onClick(View), whose switch handles that id. unbind() clears the two fields and
 * removes the button's listener, and it throws if called twice.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;

public class GetStartedFragment_ViewBinding implements Unbinder {
  public GetStartedFragment target;

  public View mobiButtonLoginView;

  public GetStartedFragment_ViewBinding(final GetStartedFragment target, View source) {
    this.target = target;

    View view;
    target.llDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    target.vpGetStarted = Utils.findRequiredViewAsType(source, R.id.viewPagerGetStarted, "field 'vpGetStarted'", ViewPager.class);
    // The button has no field on the fragment. Its view is kept here only so unbind() can remove
    // the listener, and the quoted text names the method in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.mobiButtonLogin, "method 'onClick'");
    mobiButtonLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetStartedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDots = null;
    target.vpGetStarted = null;

    mobiButtonLoginView.setOnClickListener(null);
    mobiButtonLoginView = null;
  }
}
