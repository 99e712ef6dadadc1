/*
 * Binds a VideoPlayerFragment's back icon and header text from the given root view into its
 * fields. unbind clears both once; a second call throws.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  public VideoPlayerFragment target;

  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.imageViewback, "field 'backIcon'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.mobiTextView_topHeader, "field 'tvHeader'", CirculerTextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // Nulling target first is what makes a later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.tvHeader = null;
  }
}
