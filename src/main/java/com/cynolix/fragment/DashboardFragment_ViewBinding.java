/*
 * Binds views from an inflated dashboard layout onto a DashboardFragment's fields and sends clicks
 * on eight of them to the fragment's single onClick method, following the ButterKnife Unbinder
 * pattern. The constructor does every lookup at once, so each listed id must exist under the
 * source view and match the expected class, or construction fails. Each clickable view is also
 * kept in a field of this class so that unbind can later detach its listener. unbind may run at
 * most once, and afterwards the fragment's bound fields are null again.
 */
package com.cynolix.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.BEHorizontalContestLayout;
import com.cynolix.customview.BEHorizontalCourseLayout;
import com.cynolix.customview.BEHorizontalGoalLayout;
import com.cynolix.customview.CirculerTextView;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. The constructor sets it, and unbind clears it to null
   * and treats a null value as meaning the binding is already undone.
   */
  public DashboardFragment target;

  /**
   * This field and the seven View fields below each hold one view that was given a click listener.
   * They are read only in unbind, which calls setOnClickListener(null) on each.
   */
  public View userImageView;

  public View seeAllView;

  public View backView;

  public View overviewButtonView;

  public View rulesButtonView;

  public View continueView;

  public View actionBackView;

  public View shareView;

  /**
   * source is the root of the inflated layout and is searched for every id. The steps run in
   * order, so an exception from a later lookup leaves the earlier target fields already assigned.
   */
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted description names the field in that message.
    target.rlGoal = Utils.findRequiredViewAsType(source, R.id.rlgoal, "field 'rlGoal'", RelativeLayout.class);
    target.rlContestTemp = Utils.findRequiredViewAsType(source, R.id.rlcontest, "field 'rlContestTemp'", RelativeLayout.class);
    target.rlCourseTemp = Utils.findRequiredViewAsType(source, R.id.rlcourse, "field 'rlCourseTemp'", RelativeLayout.class);
    target.rlProfile = Utils.findRequiredViewAsType(source, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
    target.rlAssess = Utils.findRequiredViewAsType(source, R.id.rl_assesment, "field 'rlAssess'", RelativeLayout.class);
    target.rlContest = Utils.findRequiredViewAsType(source, R.id.rl_contest, "field 'rlContest'", RelativeLayout.class);
    target.rlCourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'rlCourse'", RelativeLayout.class);
    target.rlGrid = Utils.findRequiredViewAsType(source, R.id.rl_grid, "field 'rlGrid'", RelativeLayout.class);
    // A view that needs both a fragment field and a click handler is looked up once as a plain
    // View, cast separately for the field, and remembered in a binding field for unbind. The
    // description mentions the method so a failure names both uses.
    view = Utils.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage' and method 'onClick'");
    target.ivUserImage = Utils.castView(view, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    userImageView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset it
    // posts to the main thread has run, then calls doClick. Every handler here passes the clicked
    // view to the same target.onClick, so the fragment must tell the sources apart by that View.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivUserImageEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit_icon, "field 'ivUserImageEdit'", ImageView.class);
    target.ivDefaultImage = Utils.findRequiredViewAsType(source, R.id.tv_default_image, "field 'ivDefaultImage'", ImageView.class);
    // The CirculerTextView fields are typed lookups, so a layout that declares a plain TextView
    // under these ids makes the cast check throw.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvName'", CirculerTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobileno, "field 'tvMobile'", CirculerTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_emailadd, "field 'tvEmail'", CirculerTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all, "field 'tvSeeAll' and method 'onClick'");
    target.tvSeeAll = Utils.castView(view, R.id.tv_see_all, "field 'tvSeeAll'", CirculerTextView.class);
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", CirculerTextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ListView.class);
    target.hglGoal = Utils.findRequiredViewAsType(source, R.id.hgl_goal, "field 'hglGoal'", BEHorizontalGoalLayout.class);
    target.svGoal = Utils.findRequiredViewAsType(source, R.id.sv_goals, "field 'svGoal'", ScrollView.class);
    target.hglContest = Utils.findRequiredViewAsType(source, R.id.hgl_contest, "field 'hglContest'", BEHorizontalContestLayout.class);
    target.hglCourse = Utils.findRequiredViewAsType(source, R.id.hgl_course, "field 'hglCourse'", BEHorizontalCourseLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_overview, "field 'btnOverview' and method 'onClick'");
    target.btnOverview = Utils.castView(view, R.id.btn_overview, "field 'btnOverview'", Button.class);
    overviewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rules, "field 'btnRules' and method 'onClick'");
    target.btnRules = Utils.castView(view, R.id.btn_rules, "field 'btnRules'", Button.class);
    rulesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No class is requested for these two lookups, so the fragment fields receive them as plain
    // View with no cast check.
    target.viewOverview = Utils.findRequiredView(source, R.id.view_overview, "field 'viewOverview'");
    target.viewRules = Utils.findRequiredView(source, R.id.view_rules2, "field 'viewRules'");
    target.llDashbord = Utils.findRequiredViewAsType(source, R.id.ll_dashbord, "field 'llDashbord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.li_lets_continue, "field 'llContinue' and method 'onClick'");
    target.llContinue = Utils.castView(view, R.id.li_lets_continue, "field 'llContinue'", LinearLayout.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlContestDetails = Utils.findRequiredViewAsType(source, R.id.rl_contest_details, "field 'rlContestDetails'", RelativeLayout.class);
    target.llContestHeader = Utils.findRequiredViewAsType(source, R.id.ll_contest_header, "field 'llContestHeader'", LinearLayout.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_contest_continue, "field 'tvContinue'", CirculerTextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_assesment, "field 'tvSkill'", CirculerTextView.class);
    target.tvContest = Utils.findRequiredViewAsType(source, R.id.tv_contest, "field 'tvContest'", CirculerTextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", CirculerTextView.class);
    target.webContest = Utils.findRequiredViewAsType(source, R.id.web_contest, "field 'webContest'", WebView.class);
    target.vpContest = Utils.findRequiredViewAsType(source, R.id.viewPagerContest, "field 'vpContest'", ViewPager.class);
    target.tvContestTxt = Utils.findRequiredViewAsType(source, R.id.tv_contest_txt, "field 'tvContestTxt'", CirculerTextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_contest_name, "field 'tvContent'", CirculerTextView.class);
    target.tvBussUnit = Utils.findRequiredViewAsType(source, R.id.tv_buss_unit, "field 'tvBussUnit'", CirculerTextView.class);
    target.tvFunUnit = Utils.findRequiredViewAsType(source, R.id.tv_fun_unit, "field 'tvFunUnit'", CirculerTextView.class);
    // iv_action_back and, below, iv_share get only a click handler and no fragment field. The
    // binding field is the only reference this class keeps to them.
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onClick'");
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor by clearing each fragment field it set and removing the listeners,
   * whose anonymous classes hold the fragment through the captured target.
   */
  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so that this binding stops pointing at the fragment, while the
    // local copy is still used for the resets below.
    this.target = null;

    target.rlGoal = null;
    target.rlContestTemp = null;
    target.rlCourseTemp = null;
    target.rlProfile = null;
    target.rlAssess = null;
    target.rlContest = null;
    target.rlCourse = null;
    target.rlGrid = null;
    target.ivUserImage = null;
    target.ivUserImageEdit = null;
    target.ivDefaultImage = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.tvSeeAll = null;
    target.tvBack = null;
    target.gridView = null;
    target.hglGoal = null;
    target.svGoal = null;
    target.hglContest = null;
    target.hglCourse = null;
    target.btnOverview = null;
    target.btnRules = null;
    target.viewOverview = null;
    target.viewRules = null;
    target.llDashbord = null;
    target.llContinue = null;
    target.rlContestDetails = null;
    target.llContestHeader = null;
    target.tvContinue = null;
    target.tvSkill = null;
    target.tvContest = null;
    target.tvCourse = null;
    target.webContest = null;
    target.vpContest = null;
    target.tvContestTxt = null;
    target.ivHeader = null;
    target.tvContent = null;
    target.tvBussUnit = null;
    target.tvFunUnit = null;

    // Removing each listener stops a click on a view that is still alive from reaching the
    // fragment after unbind. Nulling the field then drops the binding's own reference to that
    // view.
    userImageView.setOnClickListener(null);
    userImageView = null;
    seeAllView.setOnClickListener(null);
    seeAllView = null;
    backView.setOnClickListener(null);
    backView = null;
    overviewButtonView.setOnClickListener(null);
    overviewButtonView = null;
    rulesButtonView.setOnClickListener(null);
    rulesButtonView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    actionBackView.setOnClickListener(null);
    actionBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
