/*
 * Connects WebViewFragment's public view fields to the views in its inflated layout. The
 * constructor finds five required views by id in source and assigns them to the target, and unbind
 * nulls those fields and drops the target reference.
 */
package com.cynolix.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, and its description string
    // names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'webView'", WebView.class);
    target.imageViewback = Utils.findRequiredViewAsType(source, R.id.imageViewback, "field 'imageViewback'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.mobiTextView_topHeader, "field 'tvHeader'", CirculerTextView.class);
    target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'relativeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.imageViewback = null;
    target.tvHeader = null;
    target.pdfViewPager = null;
    target.relativeLayout = null;
  }
}
