/*
 * Shows the web address passed in the launching intent's "url" extra, with the "name" extra as its
 * header, choosing how to show it from the address's last five characters. PDFs are downloaded
 * through a PdfViewPager that reports back to this activity's onComplete and onError. Office files
 * open through a configured viewer prefix in the WebView, and any other address loads directly
 * with ProgressWebViewClient. A static progressDialog is shared by the load paths, cancel
 * listeners, chrome clients and download callbacks, and each setProgressDialog call replaces it.
 * Back navigation walks WebView history first, then wipes web data and finishes with RESULT_OK.
 */
package com.cynolix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

import app.base.BaseActivity;
import app.util.AppLog;
import app.pdfview.PdfViewPager;
import app.pdfview.adapter.PdfPageAdapter;
import app.pdfview.download.Downloader;
import app.pdfview.util.PdfUtils;

import es.voghdev.pdfviewpager.library.PDFViewPager;

/**
 * Base webviewer activity load url provided in params
 */
public class WebViewFragment extends BaseActivity implements Downloader.Listener {

    /**
     * ButterKnife.bind in onCreate fills this and the other bound view fields, so they are null
     * until setContentView and bind have both run.
     */
    @BindView(R.id.contentWebView)
    public WebView webView;

    @BindView(R.id.imageViewback)
    public ImageView imageViewback;

    @BindView(R.id.mobiTextView_topHeader)
    public CirculerTextView tvHeader;

    @BindView(R.id.pdfViewPager)
    public PDFViewPager pdfViewPager;

    @BindView(R.id.remote_pdf_root)
    public LinearLayout relativeLayout;

    /**
     * Both come from intent extras in onCreate, so either is null if its extra is missing; a null
     * url makes lastFiveChars throw inside loadContent, where the catch only logs it.
     */
    public String title,url;
    /**
     * Static and written at the start of every loadContent call, so it holds the address most
     * recently loaded by any instance.
     */
    public transient static String currentUrl;
    /**
     * pdfView is built in the PDF branch of loadContent and pdfAdapter in onComplete, so the
     * adapter is set only after a download succeeds.
     */
    public PdfPageAdapter pdfAdapter;
    public PdfViewPager pdfView;

    /**
     * One dialog slot for the whole class; the setter overwrites it without dismissing the
     * previous dialog, and later getProgressDialog calls see only the newest one.
     */
    public static transient ProgressDialog progressDialog;

    /**
     * Returns its argument so callers can store and use the dialog in one expression.
     */
    public static ProgressDialog setProgressDialog(ProgressDialog progressdialog) {
        progressDialog = progressdialog;
        return progressDialog;

    }

    /**
     * @return ProgressDialog
     */
    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Returns the last five characters of strings longer than ten, used to detect the file extension.
     */
    public String lastFiveChars(String str){
        return (str.length()>10) ? str.substring(str.length()-5) : "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView() {
        try {

            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setSupportMultipleWindows(false);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.webView.getSettings().setAllowFileAccess(true);
            this.webView.getSettings().setAppCacheEnabled(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Cache, history, form data, the WebView databases and cookies are all wiped before
            // each plain load, so no session state carries over from a previous page.
            this.webView.clearCache(true);
            this.webView.clearHistory();
            ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // The portrait lock set just above is released by the chrome client's
            // onProgressChanged once loading passes its threshold.
            this.webView.clearCache(true);
            this.webView.clearFormData();
            this.webView.clearHistory();
            // Kept hidden until the chrome client reports enough progress, so a half-drawn page is
            // not shown.
            this.webView.setVisibility(View.GONE);
            currentActivity.deleteDatabase("webview.db");
            currentActivity.deleteDatabase("webviewCache.db");
            // The sync manager is created before cookies are removed, because older Android
            // versions require it to exist before CookieManager is used.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();


        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {

            // A null progressDialog (nothing loaded yet, or after onDestroy) makes the dismiss
            // call throw; the catch logs it after goBack has already run.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                progressDialog.dismiss();
            } else {
                // With no history left, the same data wiped in configureWebView is wiped again,
                // then an empty RESULT_OK intent is returned to the caller.
                this.webView.clearCache(true);
                this.webView.clearFormData();
                this.webView.clearHistory();
                this.webView.setVisibility(View.GONE);
                currentActivity.deleteDatabase("webview.db");
                currentActivity.deleteDatabase("webviewCache.db");
                CookieSyncManager.createInstance(this);
                CookieManager.getInstance().removeAllCookie();
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } catch (Exception e) {

            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onCreate(final Bundle BUNDLE) {
        super.onCreate(BUNDLE);


        try {
            // Order matters: the layout must be inflated before bind, bind must run before
            // tvHeader is used, and currentActivity must be set before loadContent, which shows
            // its dialogs on it.
            setContentView(R.layout.fragment_webview);
            ButterKnife.bind(this);

            currentActivity = WebViewFragment.this;
            final Intent intent = getIntent();
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("name");

            tvHeader.setText(title);
            loadContent(url);


            // The on-screen back arrow takes the same path as the hardware back key.
            imageViewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {

            AppLog.logException("Velvavel", e);
        }


    }

    @Override
    public void onDestroy() {
        // The static dialog may belong to another instance, so it is dismissed and cleared only
        // when its base context is this activity; removing the chrome client first stops progress
        // callbacks from touching it afterwards.
        if (progressDialog != null
                && ((ContextWrapper) progressDialog.getContext()).getBaseContext() == this) {
            webView.setWebChromeClient(null);
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    public void loadContent(final String url) {

        try {

            // Stored before branching, because the plain branch loads currentUrl rather than the
            // parameter.
            currentUrl = url;
            String lastChar = lastFiveChars(currentUrl);
            if (lastChar.contains(".pdf")) {
                // When offline, checkConnectionAndNotify has already shown the no-internet dialog,
                // and nothing is loaded.
                if (checkConnectionAndNotify(this)) {
                    // This dialog stays up until onComplete or onError dismisses it.
                    WebViewFragment.setProgressDialog(ProgressDialog.show(currentActivity, "", "", true));
                    // Cancelling by back key or outside touch dismisses the dialog and then runs
                    // onBackPressed, which goes back in history or finishes the activity.
                    progressDialog.setCancelable(true);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface pDialog) {
                            if (WebViewFragment.getProgressDialog().isShowing()) {
                                WebViewFragment.getProgressDialog().dismiss();
                            }

                            onBackPressed();
                        }
                    });
                    // The transparent window plus a custom layout replaces the standard progress
                    // look; the label is blanked so only the spinner shows.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    progressDialog.setContentView(R.layout.next_question_progress);
                    CirculerTextView tv_prog = progressDialog.findViewById(R.id.tv_prog);
                    tv_prog.setText("");
                    // The WebView is hidden and the pager area shown before the download starts.
                    webView.setVisibility(View.GONE);
                    pdfViewPager.setVisibility(View.VISIBLE);
                     // This activity is the download listener, so onComplete receives the loaded
                     // file.
                     pdfView = new PdfViewPager(currentActivity, url, this);
                // pdfView takes the same id as the bound pdfViewPager; onComplete later places it
                // inside relativeLayout.
                pdfView.setId(R.id.pdfViewPager);

                }


            } else if(lastChar.contains(".ppt") ||
                        lastChar.contains(".pptx") ||
                        lastChar.contains(".doc") ||
                        lastChar.contains(".docx")){

                // This branch enables script through prepareClient but does not call
                // configureWebView, so cache, cookies and history are left as they are.
                webView.setWebViewClient(new OfficeWebViewClient());
                prepareClient();

                if (checkConnectionAndNotify(this)) {

                    // Unlike the other branches, this dialog is a local that is never stored in
                    // the static field, so onBackPressed and onDestroy do not dismiss it; only the
                    // progress callback below does.
                    final ProgressDialog dialog = ProgressDialog.show(currentActivity, "", "", true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.setContentView(R.layout.next_question_progress);
                     CirculerTextView tv_prog = dialog.findViewById(R.id.tv_prog);
                    tv_prog.setText("");

                    webView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // Progress 59 keeps the dialog up; the first callback at 60 or more
                            // dismisses it, shows the WebView and lifts the portrait lock.
                            if (newProgress >= 60) {

                                dialog.dismiss();
                                webView.setVisibility(View.VISIBLE);
                                ((Activity) view.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            }
                        }
                    });
                    // Office documents are shown through the configured online document viewer
                    webView.loadUrl(keyValueStore.getAppKey("DRIVE_VIEWER_URL") + url);

                }
            }
            else {
                // ProgressWebViewClient is installed before configureWebView hides and wipes the
                // WebView, so links the loaded page follows go through its dialog handling.
                webView.setWebViewClient(new ProgressWebViewClient());
                configureWebView();

                if (checkConnectionAndNotify(this)) {
                    // Replaces whatever dialog the static slot held before.
                    WebViewFragment.setProgressDialog(ProgressDialog.show(currentActivity, "", "", true));
                    progressDialog.setCancelable(true);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface pDialog) {
                            if (WebViewFragment.getProgressDialog().isShowing()) {
                                WebViewFragment.getProgressDialog().dismiss();
                            }

                            onBackPressed();
                        }
                    });
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.next_question_progress);
                    CirculerTextView tv_prog = progressDialog.findViewById(R.id.tv_prog);
                    tv_prog.setText("");

                    webView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // The dialog is looked up at callback time, so this dismisses
                            // whichever dialog is current, including one created later by
                            // ProgressWebViewClient.
                            if (newProgress >= 40) {

                                WebViewFragment.getProgressDialog().dismiss();
                                webView.setVisibility(View.VISIBLE);
                                ((Activity) view.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            }
                        }
                    });

                    // Only spaces are escaped, e.g. "my file.html" becomes "my%20file.html"; other
                    // characters pass unchanged.
                    webView.loadUrl(currentUrl.replace(" ", "%20"));

                }

            }
        } catch (Exception e) {

            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Skipped when the activity is finishing. The OK button opens the system settings screen and
     * the back key closes the dialog; the connection is not rechecked afterwards.
     */
    public static void showNoInternetDialog(final WebViewFragment fragmentBaseActivity) {
        try {
            if (!fragmentBaseActivity.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(fragmentBaseActivity, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView tv_prog = dialog.findViewById(R.id.tv_loading);

                tv_prog.setText(messages.getString("NO_INTERNET_AVAILABLE"));

                Button btnOk = dialog.findViewById(R.id.tv_ok);
                btnOk.setText(R.string.enable);
                btnOk.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                        fragmentBaseActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));

                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        // Only the key release dismisses, so one press closes it once; returning
                        // false leaves the event to the dialog's own handling too.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {

                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }

        } catch (Exception e) {

            AppLog.logException("Velvavel", e);

        }
    }

    @Override
    public void onComplete(String url, String p) {
        try {
            AppLog.logDebug("Velvavel","onSuccess");
                progressDialog.dismiss();
                pdfAdapter = new PdfPageAdapter(this, PdfUtils.parse(url));
                pdfView.setAdapter(pdfAdapter);
                relativeLayout.setVisibility(View.VISIBLE);
                // Earlier children are cleared so a repeated completion does not stack a second
                // pager in the layout.
                relativeLayout.removeAllViewsInLayout();
                relativeLayout.addView(pdfView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);



        } catch (Exception e) {

            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onError(Exception error) {
        AppLog.logException("Velvavel", error);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showMessageDialog(messages.getString("FAILED_TO_LOAD"), "");
    }

    @Override
    public void onProgress(int progress, int total) {

    }

    /**
     * Shows a progress dialog while each followed link loads.
     */
    public class ProgressWebViewClient extends WebViewClient {

        /**
         * Load errors and page starts get no extra handling; the dialog set up in
         * shouldOverrideUrlLoading stays until progress reaches 10.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

        }


        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Each followed link gets a new static dialog whose cancel goes through onBackPressed,
            // and a new chrome client with a threshold of 10 that replaces the earlier one for all
            // later loads.
            try {

                WebViewFragment.setProgressDialog(ProgressDialog.show(currentActivity, "", "", true));
                WebViewFragment.getProgressDialog().setCancelable(true);
                WebViewFragment.getProgressDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface pDialog) {
                        if (WebViewFragment.getProgressDialog().isShowing()) {
                            WebViewFragment.getProgressDialog().dismiss();
                        }

                        onBackPressed();
                    }
                });
                WebViewFragment.getProgressDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WebViewFragment.getProgressDialog().setContentView(R.layout.next_question_progress);
                CirculerTextView tv_prog = WebViewFragment.getProgressDialog().findViewById(R.id.tv_prog);
                tv_prog.setText("");
                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if (newProgress >= 10) {

                            WebViewFragment.getProgressDialog().dismiss();
                            webView.setVisibility(View.VISIBLE);

                        }
                    }
                });
                // The client loads the link itself and returns true so the WebView does not load
                // it a second time.
                view.loadUrl(url.replace(" ", "%20"));
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }

            // True is returned even when setup throws before loadUrl, in which case the link is
            // not loaded.
            return true;
        }
    }

    /**
     * Follows every link inside the same WebView with no dialog, leaving the chrome client set in
     * loadContent in place.
     */
    public class OfficeWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void prepareClient() {
        // The online document viewer runs on script.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * @param activity
     * @return true, if successful
     */
    public static boolean checkConnectionAndNotify(final WebViewFragment activity) {
        // If isNetworkConnected throws, the catch logs it and the flag keeps whatever value it
        // held from an earlier check, which is then returned.
        try {

            connected = isNetworkConnected(activity);

            if (!connected) {
                showNoInternetDialog(activity);
            }

        } catch (Exception e) {

            AppLog.logException("Velvavel", e);
        }
        return connected;
    }

    /**
     * @param activity
     * @return true, if is network connected
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, such as in airplane mode, getActiveNetworkInfo gives null and
        // the result is false.
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        return false;
    }
}
