/*
 * Connects each view field of a NotificationAdapter.ViewHolder to its view in an inflated
 * notification row, and releases those fields on unbind. ButterKnife.bind in the holder's
 * constructor finds this class by name and runs the constructor below.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NotificationAdapter.ViewHolder target;

  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // or the view has another type. The holder's constructor reads tvTitle and tvMessage right
    // after this runs, so both must bind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CirculerTextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_messge, "field 'tvMessage'", CirculerTextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDateTime'", CirculerTextView.class);
    target.ivImageUrl = Utils.findRequiredViewAsType(source, R.id.iv_imageurl, "field 'ivImageUrl'", ImageView.class);
    target.ivImageLike = Utils.findRequiredViewAsType(source, R.id.iv_image_like, "field 'ivImageLike'", ImageView.class);
    target.ivImageDelete = Utils.findRequiredViewAsType(source, R.id.iv_image_delete, "field 'ivImageDelete'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_notiid, "field 'tvId'", CirculerTextView.class);
    target.tvtag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvtag'", CirculerTextView.class);
    target.tvNotiId = Utils.findRequiredViewAsType(source, R.id.tv_notificationid, "field 'tvNotiId'", CirculerTextView.class);
    // The view with id ll2 must be a LinearLayout in the row layout.
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'llCall'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw on the null check.
    NotificationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvDateTime = null;
    target.ivImageUrl = null;
    target.ivImageLike = null;
    target.ivImageDelete = null;
    target.tvId = null;
    target.tvtag = null;
    target.tvNotiId = null;
    target.llCall = null;
  }
}
