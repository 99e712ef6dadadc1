/*
 * Binds the start fragment's logo and WebView fields and sends debounced clicks on the continue
 * button to its onClick; unbind, allowed once, clears those fields and detaches the listener.
 */
package com.cynolix.bralalix;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;

public class BralalixStartFragment_ViewBinding implements Unbinder {
  public BralalixStartFragment target;

  public View viewContinue;

  public BralalixStartFragment_ViewBinding(final BralalixStartFragment target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvStartTxt = Utils.findRequiredViewAsType(source, R.id.web_start_text, "field 'tvStartTxt'", WebView.class);
    // The button has no field on the fragment, so viewContinue is the only reference unbind can
    // use to remove its listener.
    view = Utils.findRequiredView(source, R.id.button_continue, "method 'onClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BralalixStartFragment target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvStartTxt = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
