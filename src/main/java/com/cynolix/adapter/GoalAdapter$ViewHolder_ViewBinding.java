/*
 * Binds each view field of GoalAdapter.ViewHolder to the matching child of an inflated goal row,
 * and later releases those references. The constructor resolves every id against the source view
 * in one pass. unbind nulls the same twelve fields and can run only once, because it clears target
 * first and a second call then throws.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class GoalAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GoalAdapter.ViewHolder target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws if the id is absent from source or
   * the view can't be cast to the given class. The quoted field name is only used to word that
   * error.
   */
  public GoalAdapter$ViewHolder_ViewBinding(GoalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvSkillId = Utils.findRequiredViewAsType(source, R.id.tvSkillId, "field 'tvSkillId'", CirculerTextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", CirculerTextView.class);
    target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skillname, "field 'tvSkillName'", CirculerTextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", CirculerTextView.class);
    target.tvTargetScore = Utils.findRequiredViewAsType(source, R.id.tvTargetScore, "field 'tvTargetScore'", CirculerTextView.class);
    target.pbAmatore = Utils.findRequiredViewAsType(source, R.id.pb_amature, "field 'pbAmatore'", ProgressBar.class);
    target.pbPro = Utils.findRequiredViewAsType(source, R.id.pb_pro, "field 'pbPro'", ProgressBar.class);
    target.pbChamp = Utils.findRequiredViewAsType(source, R.id.pb_champ, "field 'pbChamp'", ProgressBar.class);
    target.pbNovice = Utils.findRequiredViewAsType(source, R.id.pb_novice, "field 'pbNovice'", ProgressBar.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivMenu'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.btn_playlist, "field 'ivPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before clearing the views is what makes a
    // repeated unbind throw IllegalStateException rather than silently clear again.
    GoalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvSkillId = null;
    target.tvSkill = null;
    target.tvSkillName = null;
    target.tvScore = null;
    target.tvTargetScore = null;
    target.pbAmatore = null;
    target.pbPro = null;
    target.pbChamp = null;
    target.pbNovice = null;
    target.ivMenu = null;
    target.ivPlay = null;
  }
}
