/*
 * Connects views in a layout to fields of a LeaderboardFragment. The constructor looks up each
 * required id in the source view, casts it to the field's type and stores it on the target. For
 * seven of those views it also installs a debounced click listener that forwards to the target's
 * onClick. Those seven views are also kept in this object's own fields, because unbind needs them
 * to detach the listeners after it has nulled the fragment's fields. The constructor must run
 * before unbind, and unbind may succeed only once; the held target doubles as the marker of
 * whether the bindings are still live.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

/**
 * Binds the leaderboard screen's flat-tab layout (fun/bus/all rows and an inline list, no pager)
 * to LeaderboardFragment's fields and wires seven of them to its single onClick. ButterKnife
 * itself uses LeaderboardFragment_ViewBinding; this one serves only that other layout.
 */
public class LeaderboardNewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is non-null from construction until unbind, and unbind
   * treats null as already cleared, so a second unbind throws.
   */
  public LeaderboardFragment target;

  /**
   * Untyped references to the seven clickable views, kept apart from the fragment's typed fields
   * so unbind can still remove their listeners; each is set only if the constructor got past the
   * matching lookup.
   */
  public View viewTvWeekly;

  public View viewTvMonthly;

  public View viewTvAllTime;

  public View viewTvAllLeaderboard;

  public View viewRlFun;

  public View viewRlBus;

  public View viewRlAll;

  /**
   * Lookups run in source order. Utils.findRequiredView throws when an id is absent from source,
   * and castView throws when the view has another type, so a layout lacking any id leaves the
   * fragment partly bound, with the earlier fields already set. The description strings only feed
   * those error messages.
   */
  public LeaderboardNewFragment_ViewBinding(final LeaderboardFragment target, View source) {
    this.target = target;

    View view;
    target.spinnerGoals = Utils.findRequiredViewAsType(source, R.id.spinnerGoal, "field 'spinnerGoals'", Spinner.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", CirculerTextView.class);
    // Clickable views are fetched first as a plain View and then cast, so the same object can go
    // both into viewTvWeekly, for later listener removal, and into the fragment's typed field.
    view = Utils.findRequiredView(source, R.id.tv_weekly, "field 'tvWeekly' and method 'onClick'");
    target.tvWeekly = Utils.castView(view, R.id.tv_weekly, "field 'tvWeekly'", CirculerTextView.class);
    viewTvWeekly = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while an earlier click is still
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each of the seven listeners passes the clicked view itself, so the fragment's single
        // onClick has to tell them apart by view id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_monthly, "field 'tvMonthly' and method 'onClick'");
    target.tvMonthly = Utils.castView(view, R.id.tv_monthly, "field 'tvMonthly'", CirculerTextView.class);
    viewTvMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alltime, "field 'tvAllTime' and method 'onClick'");
    target.tvAllTime = Utils.castView(view, R.id.tv_alltime, "field 'tvAllTime'", CirculerTextView.class);
    viewTvAllTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
    view = Utils.findRequiredView(source, R.id.text_view_all, "field 'tvAllLeaderboard' and method 'onClick'");
    target.tvAllLeaderboard = Utils.castView(view, R.id.text_view_all, "field 'tvAllLeaderboard'", CirculerTextView.class);
    viewTvAllLeaderboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivlbdImage, "field 'ivUserImage'", ImageView.class);
    target.ivDefaultImage = Utils.findRequiredViewAsType(source, R.id.tvUserLetterlbd, "field 'ivDefaultImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fun, "field 'rlFun' and method 'onClick'");
    target.rlFun = Utils.castView(view, R.id.rl_fun, "field 'rlFun'", RelativeLayout.class);
    viewRlFun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bus, "field 'rlBus' and method 'onClick'");
    target.rlBus = Utils.castView(view, R.id.rl_bus, "field 'rlBus'", RelativeLayout.class);
    viewRlBus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onClick'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    viewRlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvFun = Utils.findRequiredViewAsType(source, R.id.tv_fun, "field 'tvFun'", CirculerTextView.class);
    target.tvBus = Utils.findRequiredViewAsType(source, R.id.tv_bus, "field 'tvBus'", CirculerTextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", CirculerTextView.class);
    // These three are bound as plain View with no cast, so the layout may use any view type for
    // them.
    target.viewFun = Utils.findRequiredView(source, R.id.view_fun, "field 'viewFun'");
    target.viewBus = Utils.findRequiredView(source, R.id.view_bus, "field 'viewBus'");
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    target.tvLeaderBoard = Utils.findRequiredViewAsType(source, R.id.tv_leaderboard, "field 'tvLeaderBoard'", CirculerTextView.class);
    target.listLeaderboard = Utils.findRequiredViewAsType(source, R.id.listLeaderboard, "field 'listLeaderboard'", ListView.class);
  }

  /**
   * Copies the target to a local and nulls this.target before clearing anything, so a repeated
   * call fails at the check rather than touching the fields again.
   */
  @Override
  public void unbind() {
    LeaderboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference held by the fragment lets the view tree be released while the
    // fragment instance itself lives on.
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
    target.rlFun = null;
    target.rlBus = null;
    target.rlAll = null;
    target.tvFun = null;
    target.tvBus = null;
    target.tvAll = null;
    target.viewFun = null;
    target.viewBus = null;
    target.viewAll = null;
    target.tvLeaderBoard = null;
    target.listLeaderboard = null;

    // Listeners are detached last; each of these fields has been set once the constructor
    // completed, and they are then nulled so this binder keeps no views either.
    viewTvWeekly.setOnClickListener(null);
    viewTvWeekly = null;
    viewTvMonthly.setOnClickListener(null);
    viewTvMonthly = null;
    viewTvAllTime.setOnClickListener(null);
    viewTvAllTime = null;
    viewTvAllLeaderboard.setOnClickListener(null);
    viewTvAllLeaderboard = null;
    viewRlFun.setOnClickListener(null);
    viewRlFun = null;
    viewRlBus.setOnClickListener(null);
    viewRlBus = null;
    viewRlAll.setOnClickListener(null);
    viewRlAll = null;
  }
}
