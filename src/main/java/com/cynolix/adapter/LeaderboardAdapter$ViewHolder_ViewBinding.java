/*
 * Connects the eight view fields of LeaderboardAdapter.ViewHolder to children of a leaderboard row
 * and releases them again. The constructor fills every field in one pass and throws if an id is
 * missing or has the wrong type. unbind nulls the same fields and clears target, so only its first
 * call succeeds.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class LeaderboardAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LeaderboardAdapter.ViewHolder target;

  public LeaderboardAdapter$ViewHolder_ViewBinding(LeaderboardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRankLeaderboard, "field 'tvRank'", CirculerTextView.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.ivFlagLeaderboard, "field 'ivCountry'", ImageView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.ivBadgeLeaderboard, "field 'ivBadge'", ImageView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvNameLeaderboard, "field 'tvPlayer'", CirculerTextView.class);
    target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetters, "field 'tvUserLetters'", CirculerTextView.class);
    target.tvPlayerAvg = Utils.findRequiredViewAsType(source, R.id.tvPointsLeaderboard, "field 'tvPlayerAvg'", CirculerTextView.class);
    // getView later casts this view's drawable to GradientDrawable to tint the avatar background.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ibUserImageSlider, "field 'imageView'", ImageView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the views is what makes a second unbind throw IllegalStateException.
    LeaderboardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.ivCountry = null;
    target.ivBadge = null;
    target.tvPlayer = null;
    target.tvUserLetters = null;
    target.tvPlayerAvg = null;
    target.imageView = null;
    target.rlImage = null;
  }
}
