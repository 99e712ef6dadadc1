/*
 * Binds SearchOpponentFragment's view fields to its inflated layout and sends clicks on the
 * skill-back image to the fragment's onClick. The constructor looks up and type-checks each id in
 * source. It sets the player and opponent name, image, badge and flag views along with the
 * loading, header and layout views. unbind may run only once; it nulls those fields and removes
 * the listener.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.LoadingView;

public class SearchOpponentFragment_ViewBinding implements Unbinder {
  public SearchOpponentFragment target;

  public View skillBackView;

  /**
   * A missing id, or a view of the wrong type, throws, and the message names the field.
   */
  public SearchOpponentFragment_ViewBinding(final SearchOpponentFragment target, View source) {
    this.target = target;

    View view;
    target.tvOppLetters = Utils.findRequiredViewAsType(source, R.id.tvOppLetters, "field 'tvOppLetters'", CirculerTextView.class);
    target.tvSerchOpp = Utils.findRequiredViewAsType(source, R.id.tv_serch, "field 'tvSerchOpp'", CirculerTextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.rlRandomImage = Utils.findRequiredViewAsType(source, R.id.rl_randomimg, "field 'rlRandomImage'", RelativeLayout.class);
    target.playname = Utils.findRequiredViewAsType(source, R.id.tv_playername, "field 'playname'", CirculerTextView.class);
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetters, "field 'tvUserLetters'", CirculerTextView.class);
    target.ivPlayerimage = Utils.findRequiredViewAsType(source, R.id.iv_playerimage, "field 'ivPlayerimage'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.playerCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_playerCountryFlag, "field 'playerCountryFlag'", ImageView.class);
    target.liOpponent = Utils.findRequiredViewAsType(source, R.id.li_opponent, "field 'liOpponent'", LinearLayout.class);
    target.opponentName = Utils.findRequiredViewAsType(source, R.id.tv_opponentName, "field 'opponentName'", CirculerTextView.class);
    target.opponentImage = Utils.findRequiredViewAsType(source, R.id.iv_opponentImage, "field 'opponentImage'", ImageView.class);
    target.opponentBadge = Utils.findRequiredViewAsType(source, R.id.iv_opponentBadge, "field 'opponentBadge'", ImageView.class);
    target.oppCuntyFlg = Utils.findRequiredViewAsType(source, R.id.iv_opponentCountryFlag, "field 'oppCuntyFlg'", ImageView.class);
    // The fragment's field named view receives iv_random as an untyped View; it is separate from
    // the local variable used for the click target.
    target.view = Utils.findRequiredView(source, R.id.iv_random, "field 'view'");
    target.playerBadgeView = Utils.findRequiredViewAsType(source, R.id.iv_playerBadge, "field 'playerBadgeView'", ImageView.class);
    // This image has no fragment field; skillBackView keeps it only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "method 'onClick'");
    skillBackView = view;
    // The debouncing wrapper drops quick repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchOpponentFragment target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order.
    target.tvOppLetters = null;
    target.tvSerchOpp = null;
    target.mLoadingView = null;
    target.rlRandomImage = null;
    target.playname = null;
    target.playerSkill = null;
    target.tvUserLetters = null;
    target.ivPlayerimage = null;
    target.llHeader = null;
    target.playerCountryFlag = null;
    target.liOpponent = null;
    target.opponentName = null;
    target.opponentImage = null;
    target.opponentBadge = null;
    target.oppCuntyFlg = null;
    target.view = null;
    target.playerBadgeView = null;

    // Removing the listener drops its reference to the fragment.
    skillBackView.setOnClickListener(null);
    skillBackView = null;
  }
}
