/*
 * Looks up every view the profile screen needs inside a given root view, casts each to its
 * expected type and assigns it to a field of the ProfileFragment passed in. Seven of those views
 * also get a click listener that forwards to the fragment's single onClick(View) method. The
 * constructor does all the binding in one pass, and unbind() later reverses it by nulling the
 * fragment's fields and detaching the listeners. The stored fragment reference is the only state
 * the two share, and unbind() may run only once per binding.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.R;
import com.cynolix.customview.BEHorizontalProfileGoalLayout;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;

/**
 * ViewBinding class for ProfileFragment.java
 */
public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Target of the binding; unbind() sets it to null and uses that null as its "already cleared"
     * marker.
     */
    public ProfileFragment fragment;

    /**
     * Only views that got a click listener are kept here, so unbind() can remove those listeners
     * after the fragment's own fields are nulled.
     */
    public View ivLevelView;
    public View tvWinsTopperView;
    public View tvRunningTopperView;
    public View ibUserImageView;
    public View tvRankView;
    public View tvPointsView;
    public View imageViewTooltipView;

    /**
     * Every lookup is required: if source lacks one of these ids, or the view found is not of the
     * requested class, Butterknife's Utils fails with an exception whose message includes the
     * quoted field description. The constructor then stops partway, leaving the fields before that
     * point bound.
     */
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.fragment = target;

        // findRequiredViewAsType combines the required lookup and the cast; the quoted text only
        // feeds the error message.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);

        // Clickable views are first fetched as plain View so the same object can both receive the
        // listener and be cast for the field; the lookup happens once.
        View ivLevelClick = Utils.findRequiredView(source, R.id.ivlevel, "field 'ivLevel' and method 'onClick'");
        target.ivLevel = Utils.castView(ivLevelClick, R.id.ivlevel, "field 'ivLevel'", ImageView.class);
        this.ivLevelView = ivLevelClick;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. target is
        // captured here, so the listener keeps the fragment reachable until unbind() detaches it.
        ivLevelClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view funnels into the same onClick, which must tell them apart
                // by the view it is given.
                target.onClick(view);
            }
        });
        target.tvlevel = Utils.findRequiredViewAsType(source, R.id.tvlevel, "field 'tvlevel'", CirculerTextView.class);
        target.tvBusinessUnit = Utils.findRequiredViewAsType(source, R.id.tv_busines_unit, "field 'tvBusinessUnit'", CirculerTextView.class);
        target.tvFunctionUnit = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunctionUnit'", CirculerTextView.class);
        target.tvWinsYou = Utils.findRequiredViewAsType(source, R.id.tvwins_you, "field 'tvWinsYou'", CirculerTextView.class);

        // Same pattern as the level view: one lookup, a cast for the field, a saved View for
        // unbinding, and a forwarding listener.
        View tvWinsTopperClick = Utils.findRequiredView(source, R.id.tvwins_topper, "field 'tvWinsTopper' and method 'onClick'");
        target.tvWinsTopper = Utils.castView(tvWinsTopperClick, R.id.tvwins_topper, "field 'tvWinsTopper'", CirculerTextView.class);
        this.tvWinsTopperView = tvWinsTopperClick;
        tvWinsTopperClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvRunningYou = Utils.findRequiredViewAsType(source, R.id.tvrunning_you, "field 'tvRunningYou'", CirculerTextView.class);

        View tvRunningTopperClick = Utils.findRequiredView(source, R.id.tvrunning_topper, "field 'tvRunningTopper' and method 'onClick'");
        target.tvRunningTopper = Utils.castView(tvRunningTopperClick, R.id.tvrunning_topper, "field 'tvRunningTopper'", CirculerTextView.class);
        this.tvRunningTopperView = tvRunningTopperClick;
        tvRunningTopperClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.ivNoContest = Utils.findRequiredViewAsType(source, R.id.iv_no_contest, "field 'ivNoContest'", ImageView.class);
        target.ivNoGoal = Utils.findRequiredViewAsType(source, R.id.iv_no_goal, "field 'ivNoGoal'", ImageView.class);
        // These two inputs are bound as AutoCompleteTextView, so the layout elements with these
        // ids must be that class or a subclass, or the cast fails.
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.mobiEditTextSchool, "field 'etSchool'", AutoCompleteTextView.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.mobiEditTextCompany, "field 'etCompany'", AutoCompleteTextView.class);

        // The user image is bound as ImageView and is clickable, following the same lookup, cast
        // and listener steps.
        View ibUserImageClick = Utils.findRequiredView(source, R.id.ibUserImage, "field 'ibUserImage' and method 'onClick'");

        target.ibUserImage = Utils.castView(ibUserImageClick, R.id.ibUserImage, "field 'ibUserImage'", ImageView.class);

        this.ibUserImageView = ibUserImageClick;
        ibUserImageClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.onClick(view);

            }
        });

        // Rank and points text, below, are clickable CirculerTextView fields wired to the shared
        // onClick.
        View tvRankClick = Utils.findRequiredView(source, R.id.tvrank, "field 'tvRank' and method 'onClick'");
        target.tvRank = Utils.castView(tvRankClick, R.id.tvrank, "field 'tvRank'", CirculerTextView.class);
        this.tvRankView = tvRankClick;
        tvRankClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.onClick(view);

            }
        });


        View tvPointsClick = Utils.findRequiredView(source, R.id.tvpoints, "field 'tvPoints' and method 'onClick'");

        target.tvPoints = Utils.castView(tvPointsClick, R.id.tvpoints, "field 'tvPoints'", CirculerTextView.class);

        this.tvPointsView = tvPointsClick;
        tvPointsClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.onClick(view);

            }
        });

        target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetters, "field 'tvUserLetters'", CirculerTextView.class);
        target.hsvGoal = Utils.findRequiredViewAsType(source, R.id.hsv_goal, "field 'hsvGoal'", HorizontalScrollView.class);
        // The goal row is a custom BEHorizontalProfileGoalLayout; the cast requires the layout
        // element with this id to be that type.
        target.hglGoal = Utils.findRequiredViewAsType(source, R.id.hgl_goal, "field 'hglGoal'", BEHorizontalProfileGoalLayout.class);
        target.rlSchool = Utils.findRequiredViewAsType(source, R.id.rlSchool, "field 'rlSchool'", RelativeLayout.class);
        target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rlCompany, "field 'rlCompany'", RelativeLayout.class);
        target.pbCompany = Utils.findRequiredViewAsType(source, R.id.progressLoadingCompany, "field 'pbCompany'", ProgressBar.class);
        target.barProgressSchool = Utils.findRequiredViewAsType(source, R.id.progressLoadingSchool, "field 'barProgressSchool'", ProgressBar.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", CirculerTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CirculerTextView.class);
        target.tvEmp = Utils.findRequiredViewAsType(source, R.id.tv_emp, "field 'tvEmp'", CirculerTextView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        // The ids here begin with ll_, but the code casts them to CardView and ScrollView, so the
        // layout must declare those types for these ids.
        target.cvOtherDetails = Utils.findRequiredViewAsType(source, R.id.ll_other_details, "field 'cvOtherDetails'", CardView.class);
        target.cvAccSetting = Utils.findRequiredViewAsType(source, R.id.ll_account_setting, "field 'cvAccSetting'", CardView.class);
        target.svProfile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'svProfile'", ScrollView.class);
        target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        // The id is spelled icon_tootip as it stands in the layout ids; changing either side alone
        // makes this required lookup fail.
        View imageViewTooltipClick = Utils.findRequiredView(source, R.id.icon_tootip, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(imageViewTooltipClick, R.id.icon_tootip, "field 'imageView'", ImageView.class);
        this.imageViewTooltipView = imageViewTooltipClick;
        imageViewTooltipClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.onClick(view);

            }
        });

        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.ivEditIcon = Utils.findRequiredViewAsType(source, R.id.iv_edit_icon, "field 'ivEditIcon'", ImageView.class);
        target.input_layout_name = Utils.findRequiredViewAsType(source, R.id.input_layout_name, "field 'input_layout_name'", TextInputLayout.class);
        // The username editor is bound as MobiEditText, a project view, while the other text
        // fields use CirculerTextView.
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", MobiEditText.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CirculerTextView.class);
        target.tvPipe = Utils.findRequiredViewAsType(source, R.id.tv_pipe, "field 'tvPipe'", CirculerTextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", CirculerTextView.class);
    }

    /**
     * A second call finds fragment already null and throws IllegalStateException instead of
     * silently doing nothing.
     */
    @Override
    public void unbind() {
        // The fragment is read into a local first so the field can be cleared while its views are
        // still being nulled.
        ProfileFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference before anything else means a later unbind() call hits the
            // exception even if one of the steps below throws.
            this.fragment = null;
            // Nulling each bound field drops the fragment's references to the views; every field
            // set in the constructor is cleared here.
            target.mChart = null;
            target.ivLevel = null;
            target.tvlevel = null;
            target.tvBusinessUnit = null;
            target.tvFunctionUnit = null;
            target.tvWinsYou = null;
            target.tvWinsTopper = null;
            target.tvRunningYou = null;
            target.tvRunningTopper = null;
            target.ivNoContest = null;
            target.ivNoGoal = null;
            target.etSchool = null;
            target.etCompany = null;
            target.ibUserImage = null;
            target.tvRank = null;
            target.tvPoints = null;
            target.tvUserLetters = null;
            target.hsvGoal = null;
            target.hglGoal = null;
            target.rlSchool = null;
            target.rlCompany = null;
            target.pbCompany = null;
            target.barProgressSchool = null;
            target.tvUsername = null;
            target.tvDate = null;
            target.tvEmp = null;
            target.ivMenu = null;
            target.cvOtherDetails = null;
            target.cvAccSetting = null;
            target.svProfile = null;
            target.rlImg = null;
            target.imageView = null;
            target.llName = null;
            target.ivEditIcon = null;
            target.input_layout_name = null;
            target.etUsername = null;
            target.tvSave = null;
            target.tvPipe = null;
            target.tvCancel = null;
            // Removing each listener breaks the view-to-listener-to-fragment chain captured in the
            // constructor. These calls read the saved View fields and not the fragment's fields,
            // so they still work after the fragment fields are nulled above. They assume the
            // constructor finished; if it stopped partway, a saved View can be null here.
            this.ivLevelView.setOnClickListener(null);
            this.ivLevelView = null;
            this.tvWinsTopperView.setOnClickListener(null);
            this.tvWinsTopperView = null;
            this.tvRunningTopperView.setOnClickListener(null);
            this.tvRunningTopperView = null;
            this.ibUserImageView.setOnClickListener(null);
            this.ibUserImageView = null;
            this.tvRankView.setOnClickListener(null);
            this.tvRankView = null;
            this.tvPointsView.setOnClickListener(null);
            this.tvPointsView = null;
            this.imageViewTooltipView.setOnClickListener(null);
            this.imageViewTooltipView = null;

        }
    }
}
