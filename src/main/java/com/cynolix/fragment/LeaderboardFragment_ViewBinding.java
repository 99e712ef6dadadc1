/*
 * Binds the leaderboard fragment's layout to its fields. The constructor finds each required view
 * by id and checks its class. Four text views also get a debounced click listener that calls the
 * fragment's onClick with the clicked view. unbind clears the same fields and detaches those four
 * listeners. It works only once and only after construction, since it relies on the target and the
 * saved clickable views that the constructor sets.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  public LeaderboardFragment target;

  /**
   * Holds the same view as the fragment's tvWeekly field, so unbind can still remove its listener
   * after clearing that field. The next three fields do the same for the other clickable views.
   */
  public View tvWeeklyView;

  public View tvMonthlyView;

  public View tvAllTimeView;

  public View tvAllLeaderboardView;

  /**
   * Each lookup throws if source lacks the id or the view is not of the named class, so a layout
   * mismatch fails binding at once. The description strings feed that error message.
   */
  public LeaderboardFragment_ViewBinding(final LeaderboardFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabslbd, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerlbd, "field 'viewPager'", ViewPager.class);
    target.spinnerGoals = Utils.findRequiredViewAsType(source, R.id.spinnerGoal, "field 'spinnerGoals'", Spinner.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", CirculerTextView.class);
    // The weekly, monthly and all-time views share one onClick, so the fragment must tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_weekly, "field 'tvWeekly' and method 'onClick'");
    target.tvWeekly = Utils.castView(view, R.id.tv_weekly, "field 'tvWeekly'", CirculerTextView.class);
    tvWeeklyView = view;
    // Debouncing applies across all debounced views. A tap on monthly right after weekly is
    // dropped until the main thread runs the reset posted after the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_monthly, "field 'tvMonthly' and method 'onClick'");
    target.tvMonthly = Utils.castView(view, R.id.tv_monthly, "field 'tvMonthly'", CirculerTextView.class);
    tvMonthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alltime, "field 'tvAllTime' and method 'onClick'");
    target.tvAllTime = Utils.castView(view, R.id.tv_alltime, "field 'tvAllTime'", CirculerTextView.class);
    tvAllTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvone, "field 'tvOne'", CirculerTextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvtwo, "field 'tvTwo'", CirculerTextView.class);
    target.ivTooltip = Utils.findRequiredViewAsType(source, R.id.iv_tooltip, "field 'ivTooltip'", ImageView.class);
    target.tvUser2 = Utils.findRequiredViewAsType(source, R.id.tvUser2, "field 'tvUser2'", CirculerTextView.class);
    target.tvUser1 = Utils.findRequiredViewAsType(source, R.id.tvUser1, "field 'tvUser1'", CirculerTextView.class);
    target.tvUser3 = Utils.findRequiredViewAsType(source, R.id.tvUser3, "field 'tvUser3'", CirculerTextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvthree, "field 'tvThree'", CirculerTextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", CirculerTextView.class);
    // A fourth clickable view, bound to text_view_all, is handled the same way and also routes to
    // onClick.
    view = Utils.findRequiredView(source, R.id.text_view_all, "field 'tvAllLeaderboard' and method 'onClick'");
    target.tvAllLeaderboard = Utils.castView(view, R.id.text_view_all, "field 'tvAllLeaderboard'", CirculerTextView.class);
    tvAllLeaderboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivlbdImage, "field 'ivUserImage'", ImageView.class);
    // This view is checked as an ImageView, so the layout element with this id must be an
    // ImageView or a subclass.
    target.ivDefaultImage = Utils.findRequiredViewAsType(source, R.id.tvUserLetterlbd, "field 'ivDefaultImage'", ImageView.class);
  }

  /**
   * Clears the fragment fields first, then detaches the listeners. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    LeaderboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.spinnerGoals = null;
    target.tvRank = null;
    target.tvWeekly = null;
    target.tvMonthly = null;
    target.tvAllTime = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.ivTooltip = null;
    target.tvUser2 = null;
    target.tvUser1 = null;
    target.tvUser3 = null;
    target.tvThree = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.tvUserName = null;
    target.tvAllLeaderboard = null;
    target.ivUserImage = null;
    target.ivDefaultImage = null;

    // The four clickable views are reached through the saved references, since the fragment fields
    // were just set to null.
    tvWeeklyView.setOnClickListener(null);
    tvWeeklyView = null;
    tvMonthlyView.setOnClickListener(null);
    tvMonthlyView = null;
    tvAllTimeView.setOnClickListener(null);
    tvAllTimeView = null;
    tvAllLeaderboardView.setOnClickListener(null);
    tvAllLeaderboardView = null;
  }
}
