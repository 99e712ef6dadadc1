/*
 * Connects PurchaseFragment's tooltip image field and routes taps on the info, balance and
 * days-left views to its onClick. The constructor looks up each view in the inflated source and
 * attaches a debouncing listener, keeping a reference to each view. unbind later detaches those
 * listeners, clears the references and throws if it is called again.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;

public class PurchaseFragment_ViewBinding implements Unbinder {
    public PurchaseFragment target;

    public View infoView;
    public View balancePointView;
    public View dayLeftView;

    /**
     * Each findRequired lookup throws if its id is absent from source, naming the field or method
     * in the message.
     */
    public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
        this.target = target;

        View view;
        target.ivTooltip = Utils.findRequiredViewAsType(source, R.id.iv_tooltip, "field 'ivTooltip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
        infoView = view;
        // DebouncingOnClickListener drops rapid repeat taps. All three listeners call the same
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bal_point, "method 'onClick'");
        balancePointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_day_left, "method 'onClick'");
        dayLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseFragment target = this.target;
        // The first call sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTooltip = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        infoView.setOnClickListener(null);
        infoView = null;
        balancePointView.setOnClickListener(null);
        balancePointView = null;
        dayLeftView.setOnClickListener(null);
        dayLeftView = null;
    }
}
