/*
 * Binds BralalixEndFragment's three view fields and its continue-button click to views in an
 * inflated layout, and releases them in unbind. The constructor runs when ButterKnife.bind is
 * called. unbind may be called only once.
 */
package com.cynolix.bralalix;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;

public class BralalixEndFragment_ViewBinding implements Unbinder {
    public BralalixEndFragment target;

    public View viewButtonContinue;

    public BralalixEndFragment_ViewBinding(final BralalixEndFragment target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing or the view has the wrong type, naming
        // the field in the message.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvStartTxt = Utils.findRequiredViewAsType(source, R.id.web_start_text, "field 'tvStartTxt'", WebView.class);
        // One lookup serves both the field and the click listener, so the message names both.
        View view = Utils.findRequiredView(source, R.id.button_continue, "field 'btnContinue' and method 'onClick'");
        target.btnContinue = Utils.castView(view, R.id.button_continue, "field 'btnContinue'", Button.class);
        viewButtonContinue = view;
        // The debouncing listener ignores a second click that arrives before the first is handled,
        // so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BralalixEndFragment target = this.target;
        // A second unbind throws rather than failing on the cleared listener view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvStartTxt = null;
        target.btnContinue = null;

        // Removing the listener drops the view's reference to the fragment.
        viewButtonContinue.setOnClickListener(null);
        viewButtonContinue = null;
    }
}
