/*
 * Binds an AssignedFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id under the source view and assigns it to the fragment.
 * unbind may then be called once, after which the fragment holds no references to those views.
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

public class AssignedFragment_ViewBinding implements Unbinder {
  public AssignedFragment target;

  public AssignedFragment_ViewBinding(AssignedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and names the
    // field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", CirculerTextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", MobiEditText.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AssignedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHistory = null;
    target.etSearch = null;
    target.ivSearchCancel = null;
    target.rlSearch = null;
  }
}
