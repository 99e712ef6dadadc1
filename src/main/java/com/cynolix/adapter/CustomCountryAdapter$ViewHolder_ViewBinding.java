/*
 * Looks up the three views of one country spinner row, stores them in a
 * CustomCountryAdapter.ViewHolder and releases them on unbind. Each lookup is required, so binding
 * fails if the layout lacks one of these ids or holds a different view type.
 */
package com.cynolix.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class CustomCountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CustomCountryAdapter.ViewHolder target;

  public CustomCountryAdapter$ViewHolder_ViewBinding(CustomCountryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sub = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'sub'", CirculerTextView.class);
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.country_image, "field 'companyLogo'", ImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country'", CirculerTextView.class);
  }

  @Override
  public void unbind() {
    CustomCountryAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sub = null;
    target.companyLogo = null;
    target.country = null;
  }
}
