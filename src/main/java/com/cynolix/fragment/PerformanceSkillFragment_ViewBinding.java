/*
 * Binds the views of PerformanceSkillFragment from its inflated layout and sends clicks on four
 * views (play button, leaderboard, coins, share) to the fragment's single onClick, which must tell
 * them apart by the view it is passed. The constructor writes typed view references into the
 * target's fields and keeps its own references to the clickable views. unbind undoes both, so the
 * fragment holds no views and no view keeps a listener that points back at the fragment.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class PerformanceSkillFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  public PerformanceSkillFragment target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners. Three of them
   * (leaderboard, coins, share) have no field on the fragment, so these are their only references
   * here.
   */
  public View viewBtnPlay;

  public View viewLeaderboard;

  public View viewCoins;

  public View viewShare;

  public PerformanceSkillFragment_ViewBinding(final PerformanceSkillFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, if the layout has no view
    // with this id, so a layout change fails loudly at bind time.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", FloatingActionButton.class);
    viewBtnPlay = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step. These views are only stored and get
    // no listener.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvSubSkill = Utils.findRequiredViewAsType(source, R.id.tv_sub_skill, "field 'tvSubSkill'", CirculerTextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", CirculerTextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_leaderboard_rank, "field 'tvRank'", CirculerTextView.class);
    target.ivCoins = Utils.findRequiredViewAsType(source, R.id.iv_coins_img, "field 'ivCoins'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_goaldetails, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_goaldetails, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_leaderboard, "method 'onClick'");
    viewLeaderboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coins, "method 'onClick'");
    viewCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceSkillFragment target = this.target;
    // A second unbind call throws. The target field is nulled first so the check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.rlHeader = null;
    target.tvSubSkill = null;
    target.tvCoins = null;
    target.tvRank = null;
    target.ivCoins = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are removed because each anonymous listener captures the fragment, and a listener
    // left on a view would keep the fragment reachable.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewLeaderboard.setOnClickListener(null);
    viewLeaderboard = null;
    viewCoins.setOnClickListener(null);
    viewCoins = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
