/*
 * Binds the header views of a one-player search screen into the given fragment: a search label,
 * player name, skill, initials, player image, header layout and country flag. A click on one back
 * view is forwarded to the fragment's onClick(View). unbind() reverses this once.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class OnePlrSearchFragment_ViewBinding implements Unbinder {
  public OnePlrSearchFragment target;

  public View skillBackView;

  /**
   * source must contain every id below; a missing id or wrong type throws IllegalStateException
   * naming the field.
   */
  public OnePlrSearchFragment_ViewBinding(final OnePlrSearchFragment target, View source) {
    this.target = target;

    target.tvSerchOpp = Utils.findRequiredViewAsType(source, R.id.tv_serch, "field 'tvSerchOpp'", CirculerTextView.class);
    target.playname = Utils.findRequiredViewAsType(source, R.id.tv_playername, "field 'playname'", CirculerTextView.class);
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetters, "field 'tvUserLetters'", CirculerTextView.class);
    target.ivPlayerimage = Utils.findRequiredViewAsType(source, R.id.iv_playerimage, "field 'ivPlayerimage'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.playerCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_playerCountryFlag, "field 'playerCountryFlag'", ImageView.class);
    // The back view is bound only to the click method and is not assigned to any fragment field,
    // so this class holds the only reference that unbind() can use.
    skillBackView = Utils.findRequiredView(source, R.id.iv_skill_back, "method 'onClick'");
    skillBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnePlrSearchFragment target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSerchOpp = null;
    target.playname = null;
    target.playerSkill = null;
    target.tvUserLetters = null;
    target.ivPlayerimage = null;
    target.llHeader = null;
    target.playerCountryFlag = null;

    // Detaching the listener drops its captured reference to the fragment.
    skillBackView.setOnClickListener(null);
    skillBackView = null;
  }
}
