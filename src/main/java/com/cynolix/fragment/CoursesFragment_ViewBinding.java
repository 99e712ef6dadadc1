/*
 * Assigns the fragment's three views from the inflated layout by id and type, and sets them back
 * to null on unbind.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cynolix.R;

public class CoursesFragment_ViewBinding implements Unbinder {
  public CoursesFragment fragment;

  /**
   * Each lookup fails with an error naming the field when the view is missing or has the wrong
   * type.
   */
  public CoursesFragment_ViewBinding(CoursesFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    fragment.spinnerGoals = Utils.findRequiredViewAsType(source, R.id.spinnerGoal, "field 'spinnerGoals'", Spinner.class);
  }

  @Override
  public void unbind() {
    CoursesFragment target = fragment;
    // A second unbind is rejected, because the first one sets fragment to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.spinnerGoals = null;
  }
}
