/*
 * Connects a GameExplanationFragment to the views of an inflated layout and later lets them go.
 * The constructor finds ten views in source by resource id. It checks each view's type and stores
 * it straight into the matching fragment field. unbind() clears those fields and the stored
 * target. Construction comes first, and unbind() works only once: a second call finds target null
 * and throws.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class GameExplanationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), so null here means the binding is spent.
   */
  public GameExplanationFragment target;

  public GameExplanationFragment_ViewBinding(GameExplanationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // when the id is absent from the layout or the view is not a CirculerTextView. A layout
    // missing any of these ten ids therefore fails at binding rather than at first use.
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    target.tvOppLetters = Utils.findRequiredViewAsType(source, R.id.tvOppLetter, "field 'tvOppLetters'", CirculerTextView.class);
    target.ivOppimage = Utils.findRequiredViewAsType(source, R.id.iv_opponent_dp, "field 'ivOppimage'", ImageView.class);
    target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetter, "field 'tvUserLetters'", CirculerTextView.class);
    target.ivPlayerimage = Utils.findRequiredViewAsType(source, R.id.ibUserImage, "field 'ivPlayerimage'", ImageView.class);
    target.txtUserScore = Utils.findRequiredViewAsType(source, R.id.tv_local_score, "field 'txtUserScore'", CirculerTextView.class);
    target.txtOppScore = Utils.findRequiredViewAsType(source, R.id.tv_opponent_score, "field 'txtOppScore'", CirculerTextView.class);
    target.tvGameStatus = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'tvGameStatus'", CirculerTextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", CirculerTextView.class);
    target.evSummary = Utils.findRequiredViewAsType(source, R.id.ev_summary, "field 'evSummary'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    GameExplanationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() hits the check above instead of clearing
    // the fields a second time.
    this.target = null;

    target.playerSkill = null;
    target.tvOppLetters = null;
    target.ivOppimage = null;
    target.tvUserLetters = null;
    target.ivPlayerimage = null;
    target.txtUserScore = null;
    target.txtOppScore = null;
    target.tvGameStatus = null;
    target.tvSummary = null;
    target.evSummary = null;
  }
}
