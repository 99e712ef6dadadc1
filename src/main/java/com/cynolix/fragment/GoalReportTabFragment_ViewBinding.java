/*
 * Binds a GoalReportTabFragment to views from a source hierarchy: both cards and both images fill
 * the fragment's fields, and each image also gets a debounced listener that forwards to the
 * fragment's shared onClick, which tells them apart by view id. unbind() clears the fields,
 * detaches both listeners and can succeed only once.
 */
package com.cynolix.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;

public class GoalReportTabFragment_ViewBinding implements Unbinder {
  public GoalReportTabFragment target;

  public View performanceView;

  public View certificateView;

  public GoalReportTabFragment_ViewBinding(final GoalReportTabFragment target, View source) {
    this.target = target;

    View view;
    target.cardPerformance = Utils.findRequiredViewAsType(source, R.id.card_performance, "field 'cardPerformance'", CardView.class);
    target.cardCertificate = Utils.findRequiredViewAsType(source, R.id.card_certificate, "field 'cardCertificate'", CardView.class);
    // Each clickable image is kept in its own field here because unbind() must reach it after the
    // fragment's reference has been nulled.
    view = Utils.findRequiredView(source, R.id.iv_performance, "field 'ivPerformance' and method 'onClick'");
    target.ivPerformance = Utils.castView(view, R.id.iv_performance, "field 'ivPerformance'", ImageView.class);
    performanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certificate, "field 'ivCertificate' and method 'onClick'");
    target.ivCertificate = Utils.castView(view, R.id.iv_certificate, "field 'ivCertificate'", ImageView.class);
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GoalReportTabFragment target = this.target;
    // The first unbind() nulls target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardPerformance = null;
    target.cardCertificate = null;
    target.ivPerformance = null;
    target.ivCertificate = null;

    // Removing the listeners drops the anonymous callbacks that hold the fragment as their target.
    performanceView.setOnClickListener(null);
    performanceView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
  }
}
