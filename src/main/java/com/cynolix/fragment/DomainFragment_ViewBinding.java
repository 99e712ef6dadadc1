/*
 * Binds views from an inflated domain layout onto a DomainFragment, including a search field,
 * three BEHorizontalSkillLayout views and contest detail views, and sends clicks on eight views to
 * the fragment's single onClick. The constructor does every lookup at once and throws if any
 * required id is missing or has the wrong class. Views given listeners are also stored in this
 * class so that unbind can remove those listeners and drop the references. unbind may run at most
 * once.
 */
package com.cynolix.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.BEHorizontalSkillLayout;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;

public class DomainFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this field once. unbind sets it to null and treats a null value as
   * meaning the binding is already undone.
   */
  public DomainFragment target;

  /**
   * menuView and the seven View fields after it each hold a view wired to onClick. They are kept
   * solely so unbind can detach each listener.
   */
  public View menuView;

  public View perView;

  public View backView;

  public View continueView;

  public View overviewButtonView;

  public View rulesButtonView;

  public View searchCancelView;

  public View actionBackView;

  /**
   * source is the inflated root searched by id. The steps run in order, so an exception from a
   * later lookup leaves the earlier fragment fields already set.
   */
  public DomainFragment_ViewBinding(final DomainFragment target, View source) {
    this.target = target;

    View view;
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.mobiTextView_topHeader, "field 'tvTopHeader'", CirculerTextView.class);
    // A clickable view that also has a field is fetched as a View, cast for the fragment, and kept
    // here for unbind. The description string names both the field and the method for the
    // exception message.
    view = Utils.findRequiredView(source, R.id.imageViewMenu, "field 'menuImageView' and method 'onClick'");
    target.menuImageView = Utils.castView(view, R.id.imageViewMenu, "field 'menuImageView'", ImageView.class);
    menuView = view;
    // Each debounced listener drops rapid repeat clicks and forwards the clicked view to the
    // shared onClick, which must tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These typed lookups throw IllegalStateException if the view under the id is not a
    // MobiEditText, RelativeLayout, LinearLayout or BEHorizontalSkillLayout as requested.
    target.etSearchSkill = Utils.findRequiredViewAsType(source, R.id.mobiEditSearchSkill, "field 'etSearchSkill'", MobiEditText.class);
    target.rlSearchSkill = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearchSkill'", RelativeLayout.class);
    target.llTwoPlr = Utils.findRequiredViewAsType(source, R.id.ll_two_plr, "field 'llTwoPlr'", LinearLayout.class);
    target.llOnePlr = Utils.findRequiredViewAsType(source, R.id.ll_one_plr, "field 'llOnePlr'", LinearLayout.class);
    target.llTech = Utils.findRequiredViewAsType(source, R.id.ll_tech, "field 'llTech'", LinearLayout.class);
    target.llBusiness = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'llBusiness'", LinearLayout.class);
    target.llBehav = Utils.findRequiredViewAsType(source, R.id.ll_behav, "field 'llBehav'", LinearLayout.class);
    target.hlBusiness = Utils.findRequiredViewAsType(source, R.id.hl_buss, "field 'hlBusiness'", BEHorizontalSkillLayout.class);
    target.hlTech = Utils.findRequiredViewAsType(source, R.id.hl_tech, "field 'hlTech'", BEHorizontalSkillLayout.class);
    target.hlBehav = Utils.findRequiredViewAsType(source, R.id.hl_behav, "field 'hlBehav'", BEHorizontalSkillLayout.class);
    view = Utils.findRequiredView(source, R.id.imageViewPer, "field 'ivPer' and method 'onClick'");
    target.ivPer = Utils.castView(view, R.id.imageViewPer, "field 'ivPer'", ImageView.class);
    perView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewback, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.imageViewback, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llDomain = Utils.findRequiredViewAsType(source, R.id.ll_domain, "field 'llDomain'", LinearLayout.class);
    target.rlContestDetails = Utils.findRequiredViewAsType(source, R.id.rl_contest_details, "field 'rlContestDetails'", RelativeLayout.class);
    target.llContestHeader = Utils.findRequiredViewAsType(source, R.id.ll_contest_header, "field 'llContestHeader'", LinearLayout.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_contest_continue, "field 'tvContinue'", CirculerTextView.class);
    view = Utils.findRequiredView(source, R.id.li_lets_continue, "field 'llContinue' and method 'onClick'");
    target.llContinue = Utils.castView(view, R.id.li_lets_continue, "field 'llContinue'", LinearLayout.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_contest_name, "field 'tvContent'", CirculerTextView.class);
    target.vpContest = Utils.findRequiredViewAsType(source, R.id.viewPagerContest, "field 'vpContest'", ViewPager.class);
    target.webContest = Utils.findRequiredViewAsType(source, R.id.web_contest, "field 'webContest'", WebView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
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
    // No class is requested for these two lookups, so the fragment receives them as plain View
    // with no cast check.
    target.viewOverview = Utils.findRequiredView(source, R.id.view_overview, "field 'viewOverview'");
    target.viewRules = Utils.findRequiredView(source, R.id.view_rules2, "field 'viewRules'");
    // iv_search_cancel and, below, iv_action_back get only a click handler. The fragment has no
    // field for them, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'onClick'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onClick'");
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Undoes the constructor by nulling the fragment fields it set and detaching listeners that
   * capture the fragment.
   */
  @Override
  public void unbind() {
    DomainFragment target = this.target;
    // A repeated call sees target already null and throws IllegalStateException, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopHeader = null;
    target.menuImageView = null;
    target.etSearchSkill = null;
    target.rlSearchSkill = null;
    target.llTwoPlr = null;
    target.llOnePlr = null;
    target.llTech = null;
    target.llBusiness = null;
    target.llBehav = null;
    target.hlBusiness = null;
    target.hlTech = null;
    target.hlBehav = null;
    target.ivPer = null;
    target.ivBack = null;
    target.llDomain = null;
    target.rlContestDetails = null;
    target.llContestHeader = null;
    target.tvContinue = null;
    target.llContinue = null;
    target.tvContent = null;
    target.vpContest = null;
    target.webContest = null;
    target.ivHeader = null;
    target.btnOverview = null;
    target.btnRules = null;
    target.viewOverview = null;
    target.viewRules = null;

    // Detaching each listener keeps clicks on a still-attached view from calling into the fragment
    // after unbind. Nulling the field then releases the binding's reference to that view.
    menuView.setOnClickListener(null);
    menuView = null;
    perView.setOnClickListener(null);
    perView = null;
    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    overviewButtonView.setOnClickListener(null);
    overviewButtonView = null;
    rulesButtonView.setOnClickListener(null);
    rulesButtonView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    actionBackView.setOnClickListener(null);
    actionBackView = null;
  }
}
