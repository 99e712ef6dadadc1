/*
 * Binds the views of a result screen layout into the fields of BralalixResultFragment and sends
 * clicks on five views to the fragment's single onClick method. The constructor finds each view by
 * id under the given root, casts it to the type of the matching fragment field, and attaches a
 * debouncing click listener where a click binding exists. unbind reverses all of it. The
 * constructor runs once per binding. unbind may then run only once, because a second call finds
 * the fragment reference already null and throws.
 */
package com.cynolix.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class BralalixResultFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind clears it. The null value afterwards is how a repeated
   * unbind is detected.
   */
  public BralalixResultFragment fragment;

  /**
   * Refers to the same view as fragment.btnDetailed, kept here as a plain View so unbind can still
   * remove its listener after nulling the fragment field.
   */
  public View btnDetailedView;

  /**
   * Like the other View fields below, this exists only for a click binding and has no counterpart
   * field in the fragment.
   */
  public View btnClickView;

  public View tvPurchase;

  public View tvLater;

  public View tvSkip;

  /**
   * source must contain every id looked up here. A required lookup throws, naming the described
   * field, if an id is absent or the view has the wrong type, so a layout missing any of these
   * views fails at bind time rather than later.
   */
  public BralalixResultFragment_ViewBinding(final BralalixResultFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.cdSample = Utils.findRequiredViewAsType(source, R.id.cd_sample, "field 'cdSample'", CardView.class);
    fragment.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
    fragment.ivReportTwo = Utils.findRequiredViewAsType(source, R.id.iv_report_two, "field 'ivReportTwo'", ImageView.class);
    // The lookup and the cast are done in two steps because this one view serves both a fragment
    // field and a click binding. The description string names both so a failure message points at
    // either.
    View detailedView = Utils.findRequiredView(source, R.id.btn_click_view_detaild, "field 'btnDetailed' and method 'onClick'");
    fragment.btnDetailed = Utils.castView(detailedView, R.id.btn_click_view_detaild, "field 'btnDetailed'", Button.class);
    btnDetailedView = detailedView;
    // Each listener forwards the clicked view to fragment.onClick, so that method must tell the
    // five sources apart by view id. The debouncing base class drops extra clicks that arrive
    // before the first one has been handled.
    btnDetailedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
    fragment.rlShort = Utils.findRequiredViewAsType(source, R.id.rl_short, "field 'rlShort'", RelativeLayout.class);
    fragment.llHidden = Utils.findRequiredViewAsType(source, R.id.ll_hidden, "field 'llHidden'", LinearLayout.class);
    fragment.tvDetails = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'tvDetails'", CirculerTextView.class);
    fragment.webViewRpt = Utils.findRequiredViewAsType(source, R.id.wv_rpt, "field 'webViewRpt'", WebView.class);
    fragment.ivLow = Utils.findRequiredViewAsType(source, R.id.iv_low, "field 'ivLow'", ImageView.class);
    fragment.ivAvg = Utils.findRequiredViewAsType(source, R.id.iv_avg, "field 'ivAvg'", ImageView.class);
    fragment.ivHigh = Utils.findRequiredViewAsType(source, R.id.iv_high, "field 'ivHigh'", ImageView.class);
    fragment.llOneImage = Utils.findRequiredViewAsType(source, R.id.ll_one_image, "field 'llOneImage'", LinearLayout.class);
    fragment.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    fragment.tvOneStart = Utils.findRequiredViewAsType(source, R.id.tv_one_start, "field 'tvOneStart'", CirculerTextView.class);
    fragment.tvOneEnd = Utils.findRequiredViewAsType(source, R.id.tv_one_end, "field 'tvOneEnd'", CirculerTextView.class);
    fragment.llTwoImage = Utils.findRequiredViewAsType(source, R.id.ll_two_image, "field 'llTwoImage'", LinearLayout.class);
    fragment.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    fragment.tvTwoStart = Utils.findRequiredViewAsType(source, R.id.tv_two_start, "field 'tvTwoStart'", CirculerTextView.class);
    fragment.tvTwoEnd = Utils.findRequiredViewAsType(source, R.id.tv_two_end, "field 'tvTwoEnd'", CirculerTextView.class);
    fragment.llThreeImage = Utils.findRequiredViewAsType(source, R.id.ll_three_image, "field 'llThreeImage'", LinearLayout.class);
    fragment.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    fragment.tvThreeStart = Utils.findRequiredViewAsType(source, R.id.tv_three_start, "field 'tvThreeStart'", CirculerTextView.class);
    fragment.tvThreeEnd = Utils.findRequiredViewAsType(source, R.id.tv_three_end, "field 'tvThreeEnd'", CirculerTextView.class);
    fragment.llFourImage = Utils.findRequiredViewAsType(source, R.id.ll_four_image, "field 'llFourImage'", LinearLayout.class);
    fragment.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    fragment.tvFourStart = Utils.findRequiredViewAsType(source, R.id.tv_four_start, "field 'tvFourStart'", CirculerTextView.class);
    fragment.tvFourEnd = Utils.findRequiredViewAsType(source, R.id.tv_four_end, "field 'tvFourEnd'", CirculerTextView.class);
    fragment.llFiveImage = Utils.findRequiredViewAsType(source, R.id.ll_five_image, "field 'llFiveImage'", LinearLayout.class);
    fragment.llFive = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'llFive'", LinearLayout.class);
    fragment.tvFiveStart = Utils.findRequiredViewAsType(source, R.id.tv_five_start, "field 'tvFiveStart'", CirculerTextView.class);
    fragment.tvFiveEnd = Utils.findRequiredViewAsType(source, R.id.tv_five_end, "field 'tvFiveEnd'", CirculerTextView.class);
    // This view and the three after it get only a click binding. The fragment keeps no typed
    // reference to them.
    btnClickView =  Utils.findRequiredView(source, R.id.btn_click_view, "method 'onClick'");
    btnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
    tvPurchase =  Utils.findRequiredView(source, R.id.tv_purchase, "method 'onClick'");
    tvPurchase.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
    tvLater =  Utils.findRequiredView(source, R.id.tv_later, "method 'onClick'");
    tvLater.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
    tvSkip =  Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    tvSkip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before any clearing begins. Any later unbind
    // call therefore hits the null check and throws instead of clearing twice.
    BralalixResultFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // After this point the fragment holds no references to views from this layout, and any use of
    // these fields before a new binding sees null.
    fragment.cdSample = null;
    fragment.ivReport = null;
    fragment.ivReportTwo = null;
    fragment.btnDetailed = null;
    fragment.rlShort = null;
    fragment.llHidden = null;
    fragment.tvDetails = null;
    fragment.webViewRpt = null;
    fragment.ivLow = null;
    fragment.ivAvg = null;
    fragment.ivHigh = null;
    fragment.llOneImage = null;
    fragment.llOne = null;
    fragment.tvOneStart = null;
    fragment.tvOneEnd = null;
    fragment.llTwoImage = null;
    fragment.llTwo = null;
    fragment.tvTwoStart = null;
    fragment.tvTwoEnd = null;
    fragment.llThreeImage = null;
    fragment.llThree = null;
    fragment.tvThreeStart = null;
    fragment.tvThreeEnd = null;
    fragment.llFourImage = null;
    fragment.llFour = null;
    fragment.tvFourStart = null;
    fragment.tvFourEnd = null;
    fragment.llFiveImage = null;
    fragment.llFive = null;
    fragment.tvFiveStart = null;
    fragment.tvFiveEnd = null;

    // Each listener is removed because the anonymous listener captures the fragment. Clearing it
    // cuts the reference from the view back to the fragment, and clicks no longer reach onClick
    // after unbind.
    btnDetailedView.setOnClickListener(null);
    btnDetailedView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
    tvPurchase.setOnClickListener(null);
    tvPurchase = null;
    tvLater.setOnClickListener(null);
    tvLater = null;
    tvSkip.setOnClickListener(null);
    tvSkip = null;
  }
}
