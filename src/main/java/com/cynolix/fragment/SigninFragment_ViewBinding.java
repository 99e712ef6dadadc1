/*
 * Connects the views of a sign-in layout to fields of a SigninFragment and sends their events to
 * it. The constructor finds each view by id under the given root and stores it on the fragment.
 * For views that get a listener, it also keeps its own reference. Two spinners pass the selected
 * position to onItemSelectedLogin and onItemSelected, and nine clickable views share the
 * fragment's onClick(View). unbind undoes all of this and is meant to be called only once after
 * construction; a second call throws.
 */
package com.cynolix.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;
import com.cynolix.customview.MobiEditText;

public class SigninFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; null afterwards, which is how unbind detects a
     * repeated call.
     */
    public SigninFragment target;

    /**
     * These references let unbind remove the listeners after the fragment's own fields are
     * cleared. For btn_reg, rlsso, btn_login, textView_cancel and iv_action_back they are the only
     * references, since the fragment has no field for those views.
     */
    public View loginCountryView;
    public View forgetCountryView;
    public View rlbeView;
    public View showHidePasswordView;
    public View ivVerifyView;
    public View btnForgotView;
    public View btnRegView;
    public View rlssoView;
    public View btnLoginView;
    public View textViewCancelView;
    public View ivActionBackView;

    /**
     * Every lookup is required. If an id is missing under source, Butter Knife throws
     * IllegalStateException, and the quoted description names the field or method that needed it.
     * So the layout must contain all fifteen ids.
     */
    public SigninFragment_ViewBinding(final SigninFragment target, View source) {
        this.target = target;

        View view;
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'loginLayout'", RelativeLayout.class);
        target.forgotLayout = Utils.findRequiredViewAsType(source, R.id.rl_forget, "field 'forgotLayout'", RelativeLayout.class);
        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'loginPhone'", MobiEditText.class);
        target.forgetPhone = Utils.findRequiredViewAsType(source, R.id.phone_forget, "field 'forgetPhone'", MobiEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MobiEditText.class);
        // A view that gets both a field and a listener is found and cast in two steps, so the same
        // View object can be used for the listener. castView throws if the view is not a Spinner.
        view = Utils.findRequiredView(source, R.id.spinner, "field 'loginCountry' and method 'onItemSelectedLogin'");
        target.loginCountry = Utils.castView(view, R.id.spinner, "field 'loginCountry'", Spinner.class);
        loginCountryView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View itemView, int position, long id
                    ) {
                        // Only the position is passed on; parent, item view and row id are
                        // dropped. Choosing the third entry calls onItemSelectedLogin(2).
                        target.onItemSelectedLogin(position);
                    }

                    // Left empty, so a spinner losing its selection does not notify the fragment.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        view = Utils.findRequiredView(source, R.id.spinnerforget, "field 'forgetCountry' and method 'onItemSelected'");
        target.forgetCountry = Utils.castView(view, R.id.spinnerforget, "field 'forgetCountry'", Spinner.class);
        forgetCountryView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View itemView, int position, long id
                    ) {
                        // The forgot-password spinner reports to a different fragment method than
                        // the login spinner. That lets the fragment keep the two country choices
                        // apart without checking which spinner fired.
                        target.onItemSelected(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        target.llLinearGrid = Utils.findRequiredViewAsType(source, R.id.rl_login_grid, "field 'llLinearGrid'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlbe, "field 'rlbe' and method 'onClick'");
        target.rlbe = Utils.castView(view, R.id.rlbe, "field 'rlbe'", RelativeLayout.class);
        rlbeView = view;
        // Butter Knife's DebouncingOnClickListener uses one enabled flag shared by all its
        // instances. After a click is handled, further clicks on any of these views are ignored
        // until the flag is reset on a later main-thread pass. A fast double tap therefore reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click listener calls the same onClick with the clicked view. The fragment
                // must tell the nine views apart by v, for example by its id.
                target.onClick(v);
            }
        });
        target.tvVelvavel = Utils.findRequiredViewAsType(source, R.id.tv_velvavel, "field 'tvVelvavel'", CirculerTextView.class);
        view = Utils.findRequiredView(source, R.id.textView_show_pw, "field 'showHidePassword' and method 'onClick'");
        target.showHidePassword = Utils.castView(view, R.id.textView_show_pw, "field 'showHidePassword'", CirculerTextView.class);
        showHidePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_verify, "field 'ivVerify' and method 'onClick'");
        target.ivVerify = Utils.castView(view, R.id.iv_verify, "field 'ivVerify'", ImageView.class);
        ivVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnForgot' and method 'onClick'");
        target.btnForgot = Utils.castView(view, R.id.btn_forget, "field 'btnForgot'", MobiButton.class);
        btnForgotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'webView'", WebView.class);
        // Bound only for its click. Its description string names just the method because there is
        // no fragment field to fill.
        view = Utils.findRequiredView(source, R.id.btn_reg, "method 'onClick'");
        btnRegView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlsso, "method 'onClick'");
        rlssoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_cancel, "method 'onClick'");
        textViewCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onClick'");
        ivActionBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the fragment into a local before clearing this.target, so its fields can still be
        // nulled below.
        SigninFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginLayout = null;
        target.forgotLayout = null;
        target.loginPhone = null;
        target.forgetPhone = null;
        target.etPassword = null;
        target.loginCountry = null;
        target.forgetCountry = null;
        target.llLinearGrid = null;
        target.rlbe = null;
        target.tvVelvavel = null;
        target.showHidePassword = null;
        target.ivVerify = null;
        target.btnForgot = null;
        target.webView = null;

        ((AdapterView<?>) loginCountryView).setOnItemSelectedListener(null);
        loginCountryView = null;
        ((AdapterView<?>) forgetCountryView).setOnItemSelectedListener(null);
        forgetCountryView = null;
        // The click listeners are detached the same way, in the order they were attached. Each
        // view field is set to null only after its listener is cleared.
        rlbeView.setOnClickListener(null);
        rlbeView = null;
        showHidePasswordView.setOnClickListener(null);
        showHidePasswordView = null;
        ivVerifyView.setOnClickListener(null);
        ivVerifyView = null;
        btnForgotView.setOnClickListener(null);
        btnForgotView = null;
        btnRegView.setOnClickListener(null);
        btnRegView = null;
        rlssoView.setOnClickListener(null);
        rlssoView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        textViewCancelView.setOnClickListener(null);
        textViewCancelView = null;
        ivActionBackView.setOnClickListener(null);
        ivActionBackView = null;
    }
}
