/*
 * Connects a VelvavelActivity to the views of an inflated layout and later releases them. The
 * constructor looks up each id under source and writes it into the matching field of target. For
 * the notification row and the menu icon, it also keeps the raw view and installs a debouncing
 * listener that calls target.onClick. unbind reverses this once: it nulls every bound field, then
 * removes the two listeners using the saved views.
 */
package com.cynolix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

/**
 * Binds VelvavelActivity's views to its fields and routes two clicks to its onClick. Each required
 * lookup throws if the id is missing from the inflated layout or the view has another type, so the
 * layout and the field types must change together.
 */
public class VelvavelActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards, which is how unbind detects a
     * second call.
     */
    public VelvavelActivity target;
    /**
     * Kept apart from target.rlNotification so unbind can still remove the listener after that
     * target field has been nulled.
     */
    public View rlNotificationView;
    public View imageViewMenuView;

    public VelvavelActivity_ViewBinding(final VelvavelActivity target, View source) {
        this.target = target;

        // Lookups run in this order, so the first missing id throws and leaves the fields after it
        // unset while earlier ones stay assigned.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        // rlHeader is filled from the ll_include id, and that view must be a RelativeLayout.
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.ll_include, "field 'rlHeader'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
        target.dismissSearchIcon = Utils.findRequiredViewAsType(source, R.id.dismissSearchIcon, "field 'dismissSearchIcon'", ImageView.class);
        target.searchViewText = Utils.findRequiredViewAsType(source, R.id.searchViewText, "field 'searchViewText'", EditText.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", ImageView.class);
        // Clickable views are fetched untyped first, so one view can be cast into the field and
        // also kept for unbinding. The description names both the field and onClick for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.rl_notification, "field 'rlNotification' and method 'onClick'");
        target.rlNotification = Utils.castView(view, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
        rlNotificationView = view;
        // DebouncingOnClickListener passes one click through and then ignores clicks on any
        // debounced view until a re-enable posted to the main thread runs, so a fast double tap
        // calls target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageViewback = Utils.findRequiredViewAsType(source, R.id.imageViewback, "field 'imageViewback'", ImageView.class);
        target.imageViewsearch = Utils.findRequiredViewAsType(source, R.id.imageViewsearch, "field 'imageViewsearch'", ImageView.class);
        // The menu icon reuses the same local and the same onClick method, so the clicked view
        // passed to target.onClick is the only thing that distinguishes the two sources.
        view = Utils.findRequiredView(source, R.id.imageViewMenu, "field 'imageViewMenu' and method 'onClick'");
        target.imageViewMenu = Utils.castView(view, R.id.imageViewMenu, "field 'imageViewMenu'", ImageView.class);
        imageViewMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.headerTxt = Utils.findRequiredViewAsType(source, R.id.mobiTextView_topHeader, "field 'headerTxt'", CirculerTextView.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.ibUserImageslider = Utils.findRequiredViewAsType(source, R.id.ivSilderProfileImage, "field 'ibUserImageslider'", ImageView.class);
        target.tvNotiCount = Utils.findRequiredViewAsType(source, R.id.tv_notifaction_count, "field 'tvNotiCount'", CirculerTextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", CirculerTextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", CirculerTextView.class);
        // tvUserInitials is typed as ImageView, so the view at tvUserLetterSlider must be an
        // ImageView or a subclass.
        target.tvUserInitials = Utils.findRequiredViewAsType(source, R.id.tvUserLetterSlider, "field 'tvUserInitials'", ImageView.class);
        target.tvNameslider = Utils.findRequiredViewAsType(source, R.id.tv_playerNameSlider, "field 'tvNameslider'", CirculerTextView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.userMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'userMobile'", CirculerTextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view_inside_nav, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        VelvavelActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing, because
        // the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding counts as released even if a later
        // step throws.
        this.target = null;

        target.drawer = null;
        target.rlHeader = null;
        target.rlContent = null;
        target.searchLayout = null;
        target.dismissSearchIcon = null;
        target.searchViewText = null;
        target.cancelButton = null;
        target.rlNotification = null;
        target.imageViewback = null;
        target.imageViewsearch = null;
        target.imageViewMenu = null;
        target.headerTxt = null;
        target.navigationView = null;
        target.ibUserImageslider = null;
        target.tvNotiCount = null;
        target.tvEmail = null;
        target.tvVersion = null;
        target.tvUserInitials = null;
        target.tvNameslider = null;
        target.ivEdit = null;
        target.userMobile = null;
        target.listView = null;

        // Listeners are removed last through the saved views, because the target fields that
        // pointed at the same views are already null.
        rlNotificationView.setOnClickListener(null);
        rlNotificationView = null;
        imageViewMenuView.setOnClickListener(null);
        imageViewMenuView = null;
    }
}
