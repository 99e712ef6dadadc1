/*
 * Fetches the report for the goal picked from the fragment arguments and shows it in one of three
 * views: a web view for a live report, a sample card with two banner images, or a short view of
 * bar rows drawn from the report data. onCreateView resolves the goal and calls fetchPsychoReport,
 * whose response handler stores the parsed report in the report field that loadReportWebView,
 * onClick and bindReport read later. Back navigation steps from the short view to the sample card
 * and otherwise replaces the container with the dashboard. The purchase path runs through static
 * members: startPurchase copies prices into static fields, startPayment checks the network and
 * posts them, and the response lands in paymentInit. Those static methods depend on activityRef
 * having been set by an earlier onCreateView.
 */
package com.cynolix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.fragment.app.FragmentTransaction;
import app.base.BaseActivity;
import app.survey.VelvavelDialogFragment;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.bralalix.BralalixReportCache;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.Goal;
import com.cynolix.vo.PaymentDataVO;
import com.cynolix.vo.PaymentInitVO;
import com.cynolix.vo.PsyRptDataVO;
import com.cynolix.vo.PsychoRptVO;
import com.squareup.picasso.Picasso;

/** Shows personality/bralalix report and purchase or skip prompts. */
public class BralalixResultFragment extends VelvavelDialogFragment
        implements View.OnKeyListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * Tag for every AppLog call in this class.
     */
    private static final String TAG = "Velvavel";
    /**
     * State passed to bindReport that shows a marker on every row and hides llHidden; bindReport
     * also switches to it whenever the report is marked live.
     */
    private static final int BAR_STATE_LIVE = 1;
    /**
     * State that shows a marker only on the first row; onClick passes it for the view button.
     */
    private static final int BAR_STATE_FULL_REPORT = 0;
    /**
     * Sent as the type parameter of the payment request.
     */
    private static final String PAYMENT_TYPE_INITIATED = "initiated";
    /**
     * Used as request parameter keys in startPayment, for the coin count and the item name.
     */
    private static final String LOG_COIN_COUNT = "coins";
    private static final String LOG_ITEM_NAME = "item_name";

    /**
     * Holds the live report; goBack checks its visibility first to decide between leaving the
     * screen and stepping back.
     */
    @BindView(R.id.wv_rpt)
    public transient WebView webViewRpt;
    @BindView(R.id.ll_five)
    public transient LinearLayout llFive;
    @BindView(R.id.ll_five_image)
    public transient LinearLayout llFiveImage;
    @BindView(R.id.tv_five_end)
    public transient CirculerTextView tvFiveEnd;
    @BindView(R.id.tv_five_start)
    public transient CirculerTextView tvFiveStart;

    @BindView(R.id.ll_four)
    public transient LinearLayout llFour;
    @BindView(R.id.ll_four_image)
    public transient LinearLayout llFourImage;
    @BindView(R.id.tv_four_end)
    public transient CirculerTextView tvFourEnd;
    @BindView(R.id.tv_four_start)
    public transient CirculerTextView tvFourStart;

    /**
     * Each of the five rows has a bar layout, a marker layout and start and end labels; bindReport
     * gathers them into parallel arrays so that index i names the same row in all four.
     */
    @BindView(R.id.ll_one)
    public transient LinearLayout llOne;
    @BindView(R.id.ll_one_image)
    public transient LinearLayout llOneImage;
    @BindView(R.id.tv_one_end)
    public transient CirculerTextView tvOneEnd;
    @BindView(R.id.tv_one_start)
    public transient CirculerTextView tvOneStart;

    @BindView(R.id.ll_three)
    public transient LinearLayout llThree;
    @BindView(R.id.ll_three_image)
    public transient LinearLayout llThreeImage;
    @BindView(R.id.tv_three_end)
    public transient CirculerTextView tvThreeEnd;
    @BindView(R.id.tv_three_start)
    public transient CirculerTextView tvThreeStart;

    @BindView(R.id.ll_two)
    public transient LinearLayout llTwo;
    @BindView(R.id.ll_two_image)
    public transient LinearLayout llTwoImage;
    @BindView(R.id.tv_two_end)
    public transient CirculerTextView tvTwoEnd;
    @BindView(R.id.tv_two_start)
    public transient CirculerTextView tvTwoStart;

    /**
     * Sample card shown for a non-live report; goBack and the skip dialog return to it from the
     * short view.
     */
    @BindView(R.id.cd_sample)
    public transient CardView cdSample;
    /**
     * Targets of the two banner images Picasso loads for a non-live report.
     */
    @BindView(R.id.iv_report)
    public transient ImageView ivReport;
    @BindView(R.id.iv_report_two)
    public transient ImageView ivReportTwo;

    /**
     * Short view holding the bar rows; bindReport makes it visible.
     */
    @BindView(R.id.rl_short)
    public transient RelativeLayout rlShort;

    /**
     * Hidden by bindReport only in the live state.
     */
    @BindView(R.id.ll_hidden)
    public transient LinearLayout llHidden;

    @BindView(R.id.txt_details)
    public transient CirculerTextView tvDetails;
    @BindView(R.id.btn_click_view_detaild)
    public transient Button btnDetailed;

    /**
     * Legend swatches whose shape backgrounds bindReport recolours with the high, average and low
     * colours.
     */
    @BindView(R.id.iv_high)
    public transient ImageView ivHigh;
    @BindView(R.id.iv_avg)
    public transient ImageView ivAvg;
    @BindView(R.id.iv_low)
    public transient ImageView ivLow;

    /**
     * afterTextChanged writes into these six boxes, so they must be set before that watcher fires;
     * a null box throws, and the exception is only logged.
     */
    public EditText otpDigit1;
    public EditText otpDigit2;
    public EditText otpDigit3;
    public EditText otpDigit4;
    public EditText otpDigit5;
    public EditText otpDigit6;

    /**
     * selectedGoal is goals[selectedIndex], and its goal id is what fetchPsychoReport posts.
     */
    public transient Goal selectedGoal;
    /**
     * goalIndex is compared against each goal's sub-skill id, ignoring case; it is not used as an
     * array index.
     */
    public String goalIndex;
    public transient int selectedIndex;
    public CirculerTextView[] startTexts;
    public CirculerTextView[] endTexts;
    public LinearLayout[] rowLayouts;
    public LinearLayout[] rowImageLayouts;
    public transient Goal[] goals;
    /**
     * Last parsed server report. The fetchPsychoReport handler sets it, and loadReportWebView and
     * the view button read it, so it is null until that response arrives.
     */
    public PsychoRptVO report;
    /**
     * Static purchase values. startPurchase writes them and startPayment reads them, so they are
     * shared across all instances and must be written before startPayment runs.
     */
    public static transient String coinCount = "";
    public static transient String itemName = "";
    public static transient String coinValue = "";
    public static transient String discount = "";
    public static transient String listValue = "";
    /**
     * Last parsed payment response from startPayment.
     */
    public static transient PaymentInitVO paymentInit;

    public BralalixResultFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            setBlackBorder(otpDigit1);
            setBlackBorder(otpDigit2);
            setBlackBorder(otpDigit3);
            setBlackBorder(otpDigit4);
            setBlackBorder(otpDigit5);
            setBlackBorder(otpDigit6);
            if (s.length() == 0) {
                setOrangeBorder(otpDigit1);
                otpDigit1.setText("");
            } else if (s.length() == 1) {
                // Length one rewrites box one from s. Each branch below writes only its own box
                // and clears the boxes after it, leaving earlier boxes untouched.
                setOrangeBorder(otpDigit2);
                otpDigit1.setText("" + s.charAt(0));
                otpDigit2.setText("");
                otpDigit3.setText("");
                otpDigit4.setText("");
                otpDigit5.setText("");
                otpDigit6.setText("");
            } else if (s.length() == 2) {
                setOrangeBorder(otpDigit3);
                otpDigit2.setText("" + s.charAt(1));
                otpDigit3.setText("");
                otpDigit4.setText("");
                otpDigit5.setText("");
                otpDigit6.setText("");
            } else if (s.length() == 3) {
                setOrangeBorder(otpDigit4);
                otpDigit3.setText("" + s.charAt(2));
                otpDigit4.setText("");
                otpDigit5.setText("");
                otpDigit6.setText("");
            } else if (s.length() == 4) {
                setOrangeBorder(otpDigit5);
                otpDigit4.setText("" + s.charAt(3));
                otpDigit5.setText("");
                otpDigit6.setText("");
            } else if (s.length() == 5) {
                setOrangeBorder(otpDigit6);
                otpDigit5.setText("" + s.charAt(4));
                otpDigit6.setText("");
            } else if (s.length() == 6) {
                setBlackBorder(otpDigit6);
                otpDigit6.setText("" + s.charAt(5));
                hideKeyboard(otpDigit6);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Both border helpers go through setBackgroundCompat, which ignores a null box.
     */
    public final void setBlackBorder(EditText editText) {
        setBackgroundCompat(editText, getResources().getDrawable(R.drawable.shape_black_border));
    }

    public final void setOrangeBorder(EditText editText) {
        setBackgroundCompat(editText,
                getResources().getDrawable(R.drawable.shape_orangenew_border));
    }

    /**
     * Called by the header back image and by the hardware back key set up in onResume. From the
     * web view, or from any state other than the short view, it replaces the container with a new
     * dashboard. From the short view it only swaps back to the sample card, so a second back press
     * then leaves.
     */
    public void goBack() {
        try {
            if (webViewRpt.getVisibility() == View.VISIBLE) {
                // httpClient holds the activity's support fragment manager, assigned in
                // onCreateView.
                FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                DashboardFragment homeFragment = new DashboardFragment();
                fragmentTransaction.replace(R.id.container, homeFragment);
                fragmentTransaction.commit();
            } else if (rlShort.getVisibility() == View.VISIBLE) {
                rlShort.setVisibility(View.GONE);
                cdSample.setVisibility(View.VISIBLE);
            } else {
                FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                DashboardFragment homeFragment = new DashboardFragment();
                fragmentTransaction.replace(R.id.container, homeFragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Web view client for the report page; being static, it reaches the activity only through the
     * static activityRef.
     */
    public static class ReportWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any web view error code shows the server-error message. Every code still falls
            // through to the default handling.
            if (errorCode <= WebViewClient.ERROR_UNKNOWN) {
                VelvavelDialogFragment.showLoadingDialog(BaseActivity.messages.getString("SERVER_ERROR"), activityRef);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // The default handling cancels loads with certificate errors
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link, including redirects, loads inside this same view; returning true keeps
            // the system from handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
    }

    /**
     * Attaches the client before any load so the first page already uses it, then returns without
     * loading when checkConnection fails. A connecting dialog covers the view until the chrome
     * client sees progress reach 90, so it can close just before the page finishes. The address is
     * the DRIVE_VIEWER_URL app key followed by the report's URL, so report must already hold a
     * parsed response.
     */
    public final void loadReportWebView() {
        try {
            webViewRpt.setWebViewClient(new ReportWebViewClient());
            setupWebView();
            if (!VelvavelDialogFragment.checkConnection(activityRef)) {
                return;
            }
            final ProgressDialog dialog = ProgressDialog.show(appContext, "",
                    "", true);
            // A transparent window background means only the custom connecting layout shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_message_connecting);
            webViewRpt.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress arrives several times, and dismissing an already dismissed dialog
                    // does nothing.
                    if (newProgress >= 90) {
                        dialog.dismiss();
                    }
                }
            });
            AppLog.logDebug(TAG, "Url" + report.getReportUrl());
            webViewRpt.loadUrl(BaseActivity.keyValueStore.getAppKey("DRIVE_VIEWER_URL") + report.getReportUrl());
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Posts the goal id to getpsychomresult through RequestTask; the handler receives the raw body
     * in msg.obj on the thread that created the Handler, here the caller's. Nothing is sent when
     * checkConnection fails.
     */
    public final void fetchPsychoReport(final String goalId) {
        if (VelvavelDialogFragment.checkConnection(activityRef)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrl,
                        "getpsychomresult");
                request.params.put("goal_id", goalId);
                request.method = "Post";
                RequestTask requestTask = new RequestTask(activityRef,
                        new Handler(new Handler.Callback() {

                            @Override
                            public boolean handleMessage(Message msg) {
                                String responseBody = (String) msg.obj;
                                // A null body or the literal Try again! is dropped without any
                                // message, and the views stay as onCreateView left them, with only
                                // the web view visible.
                                if (responseBody == null
                                        || "Try again!".equalsIgnoreCase(responseBody)) {
                                    return true;
                                }
                                // report is stored before the status check so that later clicks
                                // and loadReportWebView see this response.
                                report = activityRef.responseParser.parsePsychoReport(
                                        responseBody, request);
                                // Status 201 with report live loads the web document. Status 201
                                // with any other report value shows the sample card with two
                                // banner images, each showing banner_xxhdpi while loading or on
                                // failure.
                                if ("201".equalsIgnoreCase(report.getStatus())) {
                                    if (report.getReport()
                                            .equalsIgnoreCase("live")) {
                                        loadReportWebView();
                                    } else {

                                        rlShort.setVisibility(View.GONE);
                                        cdSample.setVisibility(View.VISIBLE);
                                        webViewRpt.setVisibility(View.GONE);

                                        Picasso.with(getContext()).load(BaseActivity.keyValueStore.getAppKey("PERFORMANCE_RPT_FULL_REDDY"))
                                                .error(R.drawable.banner_xxhdpi)
                                                .placeholder(R.drawable.banner_xxhdpi)
                                                .into(ivReport);
                                        Picasso.with(getContext()).load(BaseActivity.keyValueStore.getAppKey("PERSONALITY_RPT2"))
                                                .error(R.drawable.banner_xxhdpi)
                                                .placeholder(R.drawable.banner_xxhdpi)
                                                .into(ivReportTwo);
                                    }
                                } else {
                                    // Any other status hides the web view, shows the sample card
                                    // and then shows the server message, whose OK leads to the
                                    // dashboard.
                                    rlShort.setVisibility(View.GONE);
                                    cdSample.setVisibility(View.VISIBLE);
                                    webViewRpt.setVisibility(View.GONE);

                                    showMessageThenDashboard(report.getMsg());
                                }
                                return true;
                            }

                        }), 1, "Processing");
                requestTask.execute(request);
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }
    }

    /**
     * Uses a transparent ProgressDialog as a message box with one OK button; OK closes it and
     * replaces the container with the dashboard. The four-argument ProgressDialog.show creates the
     * dialog as not cancelable, and no key listener is set, so back does not close it.
     */
    public final void showMessageThenDashboard(String msg) {
        try {

            // Skips the dialog when the activity is finishing, because showing a window for it
            // would fail.
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef,
                        "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView textView = (CirculerTextView) dialog
                        .findViewById(R.id.tv_loading);
                textView.setText(msg);

                Button optionBtn = (Button) dialog.findViewById(R.id.tv_ok);
                optionBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        FragmentTransaction fragmentTransaction = httpClient.beginTransaction();
                        DashboardFragment dashboardFragment = new DashboardFragment();
                        fragmentTransaction.replace(R.id.container, dashboardFragment);
                        fragmentTransaction.commit();
                    }
                });

                dialog.show();

            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);

        }
    }

    /**
     * Handles the five buttons bound by ButterKnife. Any exception, including one thrown from the
     * purchase path, is logged here.
     */
    @OnClick({ R.id.btn_click_view, R.id.btn_click_view_detaild, R.id.tv_purchase, R.id.tv_skip, R.id.tv_later })
    public void onClick(View view) {
        try {

            switch (view.getId()) {

                // The detailed view hides both other views before loading, so goBack from here
                // goes to the dashboard.
                case R.id.btn_click_view_detaild:
                    rlShort.setVisibility(View.GONE);
                    cdSample.setVisibility(View.GONE);
                    webViewRpt.setVisibility(View.VISIBLE);
                    loadReportWebView();
                    break;

                case R.id.btn_click_view:
                    // Draws the bar rows from the stored report in the full-report state;
                    // bindReport turns this into the live state if the report is live.
                    bindReport(report, BAR_STATE_FULL_REPORT);
                    break;

                case R.id.tv_purchase:
                    // Fixed price of 200 coins for a list value of 200, with no discount;
                    // startPurchase copies these values into the static fields.
                    PaymentDataVO paymentDataVO = new PaymentDataVO();
                    paymentDataVO.setCoinCount("200");
                    paymentDataVO.setDiscount("0");
                    paymentDataVO.setCoinValue("200");
                    paymentDataVO.setListValue("200");
                    startPurchase(paymentDataVO);

                    break;

                case R.id.tv_skip:
                    // The skip dialog's OK returns from the short view to the sample card.
                    showMessageDialog(getResources().getString(
                            R.string.no_worries), activityRef);
                    break;

                case R.id.tv_later:
                    onLaterSelected();
                    break;

            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {

            switch (v.getId()) {

            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {

            }
        }
        return false;
    }

    public final void onLaterSelected() {
    }

    /**
     * Same message box as showMessageThenDashboard, but OK returns from the short view to the
     * sample card instead of leaving. It also adds a key listener so that back, on release, closes
     * the dialog.
     */
    public final void showMessageDialog(String msg, VelvavelActivity activity) {
        try {

            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef,
                        "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView textView = (CirculerTextView) dialog
                        .findViewById(R.id.tv_loading);
                textView.setText(msg);

                Button optionBtn = (Button) dialog.findViewById(R.id.tv_ok);

                optionBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        rlShort.setVisibility(View.GONE);
                        cdSample.setVisibility(View.VISIBLE);

                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        // Reacts on key release only; returning false still leaves the event to
                        // the dialog.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            switch (keyCode) {

                                case KeyEvent.KEYCODE_BACK:
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        AppLog.logException(TAG, e);
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });
                dialog.show();

            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            activityRef.activeFragment = this;

            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                // The listener returns true for every key and action, so back and the volume keys
                // never reach the activity. Back on press runs goBack, and the volume keys adjust
                // the volume here with a sound.
                getView().setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            goBack();

                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            activityRef.audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }
                        return true;
                    }
                });
            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_bralalix_result,
                    container, false);
            ButterKnife.bind(this, v);

            // activityRef and httpClient are set here before anything else uses them, and the
            // static payment methods also rely on activityRef.
            activityRef = (VelvavelActivity) getActivity();
            httpClient = getActivity().getSupportFragmentManager();
            VelvavelActivity.currentFragment = this;
            // The drawer stays locked while this screen shows.
            activityRef.setDrawerLocked(true);
            activityRef.imageViewback.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setVisibility(View.VISIBLE);
            activityRef.rlHeader.setBackgroundColor(getResources().getColor(
                    R.color.orange));
            activityRef.imageViewback
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            goBack();
                        }
                    });

            // Without a goalIndex argument, selectedGoal stays null and the fetch call below
            // throws, which the catch only logs.
            if (getArguments() != null
                    && getArguments().getString("goalIndex") != null) {
                goalIndex = getArguments().getString("goalIndex");
                goals = activityRef.playerInfo.getGoals();
                // The last goal whose sub-skill id matches wins. If none matches, selectedIndex
                // keeps its value (0 on a new instance), and the first goal is used.
                for (int i = 0; i < goals.length; i++) {
                    if (goalIndex.equalsIgnoreCase(goals[i].getSubSkillId())) {
                        selectedIndex = i;
                    }
                }
                selectedGoal = goals[selectedIndex];
                activityRef.headerTxt.setText(selectedGoal.getSubSkill()
                        .toUpperCase());
            }
            // Only the web view is visible while the report loads; the fetch handler decides what
            // shows next.
            btnDetailed.setVisibility(View.GONE);
            rlShort.setVisibility(View.GONE);
            cdSample.setVisibility(View.GONE);
            webViewRpt.setVisibility(View.VISIBLE);
            fetchPsychoReport((selectedGoal.getGoalId()));
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        return v;

    }

    /**
     * Hides the soft keyboard tied to the box's window; a null box does nothing.
     */
    public void hideKeyboard(EditText edt) {
        if (edt == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * setBackground exists from API 16, and older versions use setBackgroundDrawable. A null view
     * or drawable leaves everything unchanged.
     */
    public void setBackgroundCompat(View view, Drawable background) {
        if (view != null && background != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(background);
            } else {
                view.setBackgroundDrawable(background);
            }

        }
    }

    /**
     * Copies the four price values into the static fields and starts payment only if listValue
     * parses as an int, such as 200. A value such as 2.5, or null, throws NumberFormatException,
     * which is logged and stops the purchase; other exceptions are not caught here and reach the
     * caller.
     */
    public static void startPurchase(PaymentDataVO paymentDataVO) {
        try {
            coinCount = paymentDataVO.getCoinCount();
            discount = paymentDataVO.getDiscount();
            coinValue = paymentDataVO.getCoinValue();
            listValue = paymentDataVO.getListValue();
            Integer.parseInt(listValue);
            startPayment();
        } catch (NumberFormatException e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Stores the connection result in BaseActivity.connected and shows a warning when offline. If
     * the check throws, the previous value of connected is returned.
     */
    public static boolean checkNetworkAndWarn() {
        try {
            BaseActivity.connected = isNetworkConnected();
            if (!BaseActivity.connected) {
                showNoInternetDialog();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        return BaseActivity.connected;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activityRef.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Offline warning whose button, relabelled enable, opens the system settings screen; back, on
     * release, closes it.
     */
    public static void showNoInternetDialog() {
        try {
            if (!activityRef.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activityRef,
                        "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView textView = (CirculerTextView) dialog
                        .findViewById(R.id.tv_loading);
                textView.setText(BaseActivity.messages.getString("NO_INTERNET_AVAILABLE"));
                Button optionBtn = (Button) dialog.findViewById(R.id.tv_ok);
                optionBtn.setText(R.string.enable);
                optionBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        activityRef.startActivity(new Intent(
                                Settings.ACTION_SETTINGS));
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            switch (keyCode) {

                                case KeyEvent.KEYCODE_BACK:
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        AppLog.logException(TAG, e);
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });
                dialog.show();

            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);

        }
    }

    /**
     * Once the network check passes, posts the buyer's details from playerInfo together with the
     * static price fields to the payment endpoint; offline, only the warning appears. itemName is
     * built from coinCount, so 200 gives 200Coins. This must run after startPurchase has set the
     * fields.
     */
    public static void startPayment() {
        if (checkNetworkAndWarn()) {
            try {
                itemName = coinCount + "Coins";
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "payment");
                request.params.put("player_id", activityRef.playerInfo.getPlayerId());
                request.params.put("name", activityRef.playerInfo.getName());
                request.params.put("email", activityRef.playerInfo.getEmail());
                request.params.put("contact", activityRef.playerInfo.getContact());
                request.params.put("currency", "INR");
                request.params.put(LOG_COIN_COUNT, coinCount);
                request.params.put(LOG_ITEM_NAME, itemName);
                request.params.put("coinvalue", coinValue);
                request.params.put("coupon_code", "TEST");
                request.params.put("discount",discount);
                request.params.put("listvalue", listValue);
                request.params.put("type", PAYMENT_TYPE_INITIATED);
                request.method = "Post";

                // Mode 5 sends the records of the report being bought (BralalixReportCache, filled
                // by bindReport) as "res".
                RequestTask requestTask = new RequestTask(activityRef,
                        new Handler(new Handler.Callback() {

                            @Override
                            public boolean handleMessage(Message msg) {
                                String responseBody = (String) msg.obj;
                                // A null body or Try again! shows a Try again! dialog and parses
                                // nothing.
                                if (responseBody == null
                                        || "Try again!".equalsIgnoreCase(responseBody)) {
                                    VelvavelDialogFragment.showLoadingDialog("Try again!",
                                            activityRef);
                                    return true;
                                }
                                // Status 201 leads to onPaymentSuccess and 404 to a server-error
                                // toast; any other status, including a null one, does nothing
                                // further.
                                paymentInit = activityRef.responseParser.parsePaymentInit(
                                        responseBody, request);
                                if ("201"
                                        .equalsIgnoreCase(
                                                paymentInit.getStatus())) {
                                    onPaymentSuccess();
                                } else if ("404"
                                        .equalsIgnoreCase(
                                                String
                                                        .valueOf(paymentInit
                                                                .getStatus()))) {
                                    Toast.makeText(
                                            activityRef.getApplicationContext(),
                                            BaseActivity.messages.getString("SERVER_ERROR_MSG"),
                                            Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }
                        }), 5, "Redirecting..");
                requestTask.execute(request);
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }
    }

    public static void onPaymentSuccess() {
        resetPaymentState();
    }

    public static void resetPaymentState() {
    }

    /**
     * Builds the short view from a report: legend colours, detail HTML, and for each data row a
     * bar of getHigh() cells plus a matching marker row of invisible circles. Each row's values
     * are also recorded in BralalixReportCache, which is cleared first so it holds only this
     * report's rows. Any failure, such as more than five rows or a marker index outside the bar,
     * is logged and leaves the rows drawn so far.
     */
    public final void bindReport(PsychoRptVO data, int state) {
        try {
            // Index i means the same screen row in all four arrays, and each array holds five
            // rows.
            endTexts = new CirculerTextView[]{tvOneEnd, tvTwoEnd, tvThreeEnd, tvFourEnd,
                    tvFiveEnd};
            startTexts = new CirculerTextView[]{tvOneStart, tvTwoStart,
                    tvThreeStart, tvFourStart, tvFiveStart};
            rowImageLayouts = new LinearLayout[]{llOneImage, llTwoImage,
                    llThreeImage, llFourImage, llFiveImage};
            rowLayouts = new LinearLayout[]{llOne, llTwo, llThree, llFour,
                    llFive};

            // Cleared before adding, so records from an earlier call do not carry over.
            BralalixReportCache.getInstance().clearRecords();

            cdSample.setVisibility(View.GONE);
            rlShort.setVisibility(View.VISIBLE);
            // getCurrent returns the drawable for the current state, which must be a
            // GradientDrawable for this cast to work.
            GradientDrawable lowBG = (GradientDrawable) ivLow.getBackground()
                    .getCurrent();
            lowBG.setColor(appContext.getResources().getColor(R.color.pb_low));
            GradientDrawable avgBG = (GradientDrawable) ivAvg.getBackground()
                    .getCurrent();
            avgBG.setColor(appContext.getResources().getColor(R.color.pb_avg));
            GradientDrawable highBG = (GradientDrawable) ivHigh.getBackground()
                    .getCurrent();
            highBG.setColor(appContext.getResources().getColor(R.color.pb_high));
            tvDetails.setText(Html.fromHtml(data.getDetail()));

            // A live report overrides the state passed in, so every row gets its marker.
            if (data.getReport().equalsIgnoreCase("live")) {
                state = BAR_STATE_LIVE;
            }

            for (int i = 0; i < data.getData().length; i++) {

                PsyRptDataVO psyRptDataVO = data.getData()[i];
                startTexts[i].setText(psyRptDataVO.getStartKey());
                endTexts[i].setText(psyRptDataVO.getEndey());

                // Removing the old children lets bindReport run again without stacking cells.
                rowLayouts[i].removeAllViews();
                rowImageLayouts[i].removeAllViews();
                // Keyed by the row's end label with its value; startPayment's request sends these
                // records.
                BralalixReportCache.getInstance().addRecord(
                        psyRptDataVO.getEndey(), psyRptDataVO.getVal());
                // Marker row with one equal-weight invisible cell per bar cell, each holding a
                // circle, so getChildAt(val) lines up with bar cell val.
                for (int j = 0; j < psyRptDataVO.getHigh(); j++) {
                    LinearLayout sample = new LinearLayout(appContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    sample.setLayoutParams(params);
                    sample.setVisibility(View.INVISIBLE);
                    ImageView image = new ImageView(appContext);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    image.setLayoutParams(imageParams);
                    image.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.shape_holo_circle));
                    sample.addView(image);
                    rowImageLayouts[i].addView(sample);
                }

                // Bar row coloured by position: cell 0 gets the low corner shape, cells up to low
                // get the low colour, cells up to avg the average colour, cells up to high minus
                // two the high colour, and the last cell the high corner shape. With high 10, low
                // 3 and avg 6, cell 0 is the corner, 1 to 3 are low, 4 to 6 average, 7 and 8 high,
                // and 9 the corner.
                for (int j = 0; j < psyRptDataVO.getHigh(); j++) {
                    LinearLayout sample = new LinearLayout(appContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    sample.setLayoutParams(params);
                    if (j == 0) {
                        sample.setBackground(getResources().getDrawable(
                                R.drawable.shape_lowcornor));

                    } else if (j <= psyRptDataVO.getLow()) {
                        sample.setBackgroundColor(getResources().getColor(
                                R.color.pb_low));

                    } else if (j <= psyRptDataVO.getAvg()) {
                        sample.setBackgroundColor(getResources().getColor(
                                R.color.pb_avg));

                    } else if (j < (psyRptDataVO.getHigh() - 1)) {
                        sample.setBackgroundColor(getResources().getColor(
                                R.color.pb_high));

                    } else {
                        sample.setBackground(getResources().getDrawable(
                                R.drawable.shape_highcornor));

                    }
                    rowLayouts[i].addView(sample);
                }

                // In the full-report state only row 0 shows its marker; in the live state every
                // row does and llHidden is hidden. val must be below getHigh(), or getChildAt
                // returns null and the exception stops binding.
                if (i == 0 && state == BAR_STATE_FULL_REPORT) {
                    rowImageLayouts[0].getChildAt(psyRptDataVO.getVal())
                            .setVisibility(View.VISIBLE);

                } else if (state == BAR_STATE_LIVE) {

                    llHidden.setVisibility(View.GONE);
                    rowImageLayouts[i].getChildAt(psyRptDataVO.getVal())
                            .setVisibility(View.VISIBLE);

                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);

        }
    }
}
