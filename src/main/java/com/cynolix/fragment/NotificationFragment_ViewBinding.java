/*
 * Binds the notification list, empty-state text and banner container of NotificationFragment's
 * layout to its fields by resource id, and nulls them on unbind. The lookups run in the
 * constructor, so the fields are set once the binding exists.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class NotificationFragment_ViewBinding implements Unbinder {
  public NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_notification, "field 'listView'", ListView.class);
    target.tvNoNitification = Utils.findRequiredViewAsType(source, R.id.tv_nonotification, "field 'tvNoNitification'", CirculerTextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the check above and throws.
    this.target = null;

    target.listView = null;
    target.tvNoNitification = null;
    target.adContainer = null;
  }
}
