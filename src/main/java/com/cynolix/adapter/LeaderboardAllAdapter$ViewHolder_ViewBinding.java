/*
 * Fills each view field of a leaderboard row holder from an inflated row view, and clears those
 * fields again on unbind. The constructor looks up every field by its resource id through
 * ButterKnife's Utils, which throws if a view is missing or of the wrong type and names the quoted
 * field in that error. unbind is meant to follow construction and to run once.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class LeaderboardAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LeaderboardAllAdapter.ViewHolder target;

  /**
   * All eight fields are assigned in one pass, so a row layout that lacks any one of these ids
   * fails here rather than later, when the field is read.
   */
  public LeaderboardAllAdapter$ViewHolder_ViewBinding(LeaderboardAllAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRankLeaderboard, "field 'tvRank'", CirculerTextView.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.ivFlagLeaderboard, "field 'ivCountry'", ImageView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.ivBadgeLeaderboard, "field 'ivBadge'", ImageView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvNameLeaderboard, "field 'tvPlayer'", CirculerTextView.class);
    target.tvPlayerAvg = Utils.findRequiredViewAsType(source, R.id.tvPointsLeaderboard, "field 'tvPlayerAvg'", CirculerTextView.class);
    target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetters, "field 'tvUserLetters'", CirculerTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ibUserImageSlider, "field 'imageView'", ImageView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LeaderboardAllAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any second call reaches the check above and
    // throws.
    this.target = null;

    target.tvRank = null;
    target.ivCountry = null;
    target.ivBadge = null;
    target.tvPlayer = null;
    target.tvPlayerAvg = null;
    target.tvUserLetters = null;
    target.imageView = null;
    target.rlImage = null;
  }
}
