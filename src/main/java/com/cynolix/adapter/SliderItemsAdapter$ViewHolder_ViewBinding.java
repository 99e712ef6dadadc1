/*
 * Connects a SliderItemsAdapter.ViewHolder to one navigation row: the constructor looks up the
 * label, the icon and the selection marker view by id, and unbind sets them back to null, once
 * only.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class SliderItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SliderItemsAdapter.ViewHolder target;

  public SliderItemsAdapter$ViewHolder_ViewBinding(SliderItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'itemName'", CirculerTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgItemSlider, "field 'imageView'", ImageView.class);
    // The marker is a plain View, so it is looked up without a type check, but a missing id still
    // throws.
    target.view1 = Utils.findRequiredView(source, R.id.slider_view, "field 'view1'");
  }

  @Override
  public void unbind() {
    SliderItemsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.imageView = null;
    target.view1 = null;
  }
}
