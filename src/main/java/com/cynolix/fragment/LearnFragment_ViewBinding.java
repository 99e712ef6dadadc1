/*
 * Copies five views from a LearnFragment's inflated layout into its fields by resource id, and
 * clears them again in unbind. The constructor does all lookups at once, so the fields are ready
 * as soon as the binding exists.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiEditText;

public class LearnFragment_ViewBinding implements Unbinder {
  public LearnFragment target;

  public LearnFragment_ViewBinding(LearnFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, and names the quoted field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", CirculerTextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", MobiEditText.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHistory = null;
    target.etSearch = null;
    target.ivSearchCancel = null;
    target.rlSearch = null;
  }
}
