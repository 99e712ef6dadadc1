/*
 * Runs the sign-in screen as one fragment that switches between a grid of choices, a
 * phone/password form, a forgot-password panel and an embedded web view for single sign-on, purely
 * by toggling the visibility of those views. Phone login validates the fields, packs phone,
 * password and country code into one '#'-separated credential and posts it through performLogin. A
 * Google result and the SSO page's callback URL feed the same kind of server request. Login
 * replies are parsed by the static ApiResponseParser: "201" opens VelvavelActivity and finishes
 * the login activity, "404A" and "404B" show an update or message dialog, and a null or "Try
 * again!" reply offers a retry numbered 0, 1 or 2 that replays the failed call from stored fields.
 * onCreateView must run before anything else, since it binds the views and creates the parser and
 * client that later callbacks read.
 */
package com.cynolix.fragment;

import android.webkit.WebSettings;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import c.c.a.a.f.g.g;
import c.c.a.a.f.g.m;

import app.api.ApiResponseParser;
import app.base.BaseActivity;
import app.model.Attachment;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.LoginDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.LoginActivity;
import com.cynolix.adapter.CustomCountryAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.customview.MobiButton;
import com.cynolix.customview.MobiEditText;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.User;
import com.cynolix.vo.PlayVO;
import com.cynolix.vo.SpinnerVO;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The three one-letter callback overrides further down have empty bodies, so this class reacts to
 * none of those callbacks.
 */
public class SigninFragment extends LoginDialogFragment
        implements CompoundButton.OnCheckedChangeListener, c.c.a.a.f.g.f_2.c_2, c.c.a.a.f.g.f_2.b_2 {
    /**
     * Static, so one flag is shared by every instance; onCreateView and showForgotPassword both
     * reset it to false.
     */
    public static final transient AtomicBoolean verifyInProgress = new AtomicBoolean(false);
    /**
     * Static and replaced on each onCreateView; the request handlers read it through
     * getApiResponseParser, so it must exist before any reply comes back.
     */
    public static ApiResponseParser apiResponseParser;
    /**
     * Holds the APP_LOGIN_PHONE key; the value "N", compared without regard to case, hides the
     * rlbe tile that opens the phone form.
     */
    public static transient String loginPhoneFlag;
    /**
     * Static so that retry type 1 in showRestartDialog can replay fetchUserDetails after the SSO
     * page has gone; the two unit fields become "" when the callback carries only employ_id.
     */
    public static transient String socialAuthType, businessUnit, functionUnit, employId;
    /**
     * Holds "+91" or the text of the chosen spinner row, but performLogin overwrites it with the
     * digits alone, e.g. "+44" becomes "44", and that form is what the next attemptLogin packs.
     */
    public transient String countryCode;
    /**
     * For phone login this is phone#password#code; for Google it is the raw value from the
     * account. It is kept so retry type 0 can resend the same login.
     */
    public transient String loginCredential;
    public transient String authType;
    /**
     * Gates the result handling in onStart; onCreateView, attemptLogin and the last branch of
     * goBack clear it.
     */
    public transient boolean pendingGoogleSignIn;
    /**
     * -1 means nothing chosen yet; otherwise an adapter position that both spinners can use
     * because they share countryAdapter.
     */
    public transient int selectedCountry;
    @BindView(R.id.spinner)
    public transient Spinner loginCountry;
    @BindView(R.id.phone_login)
    public transient MobiEditText loginPhone;
    @BindView(R.id.et_password)
    public transient MobiEditText etPassword;
    @BindView(R.id.rl_login_grid)
    public transient LinearLayout llLinearGrid;
    @BindView(R.id.rlbe)
    public transient RelativeLayout rlbe;
    @BindView(R.id.spinnerforget)
    public transient Spinner forgetCountry;
    @BindView(R.id.phone_forget)
    public transient MobiEditText forgetPhone;
    @BindView(R.id.iv_verify)
    public transient ImageView ivVerify;
    @BindView(R.id.rl_forget)
    public transient RelativeLayout forgotLayout;
    @BindView(R.id.tv_velvavel)
    public transient CirculerTextView tvVelvavel;
    @BindView(R.id.rl_login)
    public transient RelativeLayout loginLayout;
    @BindView(R.id.contentWebView)
    public WebView webView;
    @BindView(R.id.textView_show_pw)
    public transient CirculerTextView showHidePassword;
    @BindView(R.id.btn_forget)
    public transient MobiButton btnForgot;
    /**
     * Captured in onCreateView before any code changes the field, so showForgotPassword can
     * restore this original listener and the field accepts typing again.
     */
    public KeyListener forgetPhoneKeyListener;
    public transient CustomCountryAdapter countryAdapter;
    public transient User emailResponse;
    /**
     * Backing list for countryAdapter; loadCountries fills it before setupViews builds the adapter
     * over it.
     */
    public transient ArrayList<SpinnerVO> countries = new ArrayList<>();
    /**
     * Tracks which way the next tap on the show/hide label will switch the password field; see the
     * textView_show_pw case for the trace.
     */
    public transient String passwordVisibility = "Hide";
    public c.c.a.a.f.g.f_2 googleApiClient;
    public transient String emailAddress;
    public transient ProgressDialog loginProgressDialog;
    /**
     * Static and replaced on each page load; the cancel and progress listeners fetch it through
     * the getter, so they act on the dialog current at call time rather than one captured earlier.
     */
    public static transient ProgressDialog webProgressDialog;

    /**
     * Net effect: the show/hide label is visible while the password field changes, and
     * afterTextChanged hides it again and marks the field required once the text is empty.
     */
    public final transient TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if ("".equalsIgnoreCase(etPassword.getText().toString())) {
                etPassword.requestFocus();
                etPassword.setError(BaseActivity.messages.getString("REQUIRE"));
                showHidePassword.setVisibility(View.GONE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            showHidePassword.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            showHidePassword.setVisibility(View.VISIBLE);
        }
    };

    public final SpinnerVO createSpinnerItem() {
        return new SpinnerVO();
    }

    /**
     * This and the static forwarders below let anonymous handlers and dialogs reach instance
     * methods by passing the fragment in explicitly.
     */
    public static void triggerLogin(SigninFragment instance) {
        instance.attemptLogin();
    }

    public static ProgressDialog getLoginProgressDialog(SigninFragment instance) {
        return instance.loginProgressDialog;
    }

    public static ProgressDialog getWebProgressDialog() {
        return webProgressDialog;
    }

    public static ApiResponseParser getApiResponseParser() {
        return apiResponseParser;
    }

    /**
     * Returns the dialog it just stored, so a caller can assign and use it in one expression.
     */
    public static ProgressDialog setWebProgressDialog(
            ProgressDialog webProgressDialog
    ) {
        return SigninFragment.webProgressDialog = webProgressDialog;
    }

    public static void handleLoginResponseFor(
            SigninFragment instance, PlayVO playVO,
            String str, ApiRequest apiRequest
    ) {
        instance.handleLoginResponse(playVO, str, apiRequest);
    }

    public static void loginWith(
            SigninFragment instance, String str, String str2,
            String str3
    ) {
        instance.performLogin(str, str2, str3);
    }

    public static void showRestartDialogFor(
            SigninFragment instance, String str,
            int i
    ) {
        instance.showRestartDialog(str, i);
    }

    public static void unregisterPlayerFor(SigninFragment instance, String playerId) {
        instance.unregisterPlayer(playerId);
    }

    public static void continueWithPlay(SigninFragment instance, PlayVO playVO) {
        instance.completeLogin(playVO);
    }

    public static void loginWithEmailFor(SigninFragment instance, User emailResVO) {
        instance.loginWithEmail(emailResVO);
    }

    public static void fetchUserDetailsFor(SigninFragment instance, String str, String str2, String str3) {
        instance.fetchUserDetails(str, str2, str3);
    }

    /**
     * Needs the views bound by ButterKnife and countries filled by loadCountries; both spinners
     * get the same adapter, so one index selects the same country in each.
     */
    public final void setupViews() {
        try {
            this.etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            this.countryAdapter = new CustomCountryAdapter(this.loginActivity, R.layout.spinner_rows, this.countries);
            this.loginCountry.setAdapter(this.countryAdapter);
            this.forgetCountry.setAdapter(this.countryAdapter);
            this.showHidePassword.setVisibility(View.GONE);
            this.etPassword.addTextChangedListener(this.passwordWatcher);
            if (this.selectedCountry != -1) {
                this.loginCountry.setSelection(this.selectedCountry);
                this.forgetCountry.setSelection(this.selectedCountry);
            }

            this.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The listener returns false even after starting a login, so the editor's own
                    // Done handling still runs as well.
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        SigninFragment.triggerLogin(SigninFragment.this);
                    }
                    return handled;
                }
            });
            // A one-shot flag on the application: it is cleared here, and the form opens at once
            // with the phone field filled from getLabel().
            if (BaseActivity.application.getConnected()) {
                BaseActivity.application.setConnected(false);
                this.llLinearGrid.setVisibility(View.GONE);
                this.loginLayout.setVisibility(View.VISIBLE);
                this.loginPhone.setText(BaseActivity.application.getLabel());
            }
            if (getArguments() != null) {
                // Reads the phone after the prefill above, so a phone carried over on the
                // application appears in the forgot panel as well.
                if (getArguments().getBoolean("forget")) {
                    String phone = this.loginPhone.getText().toString();
                    this.llLinearGrid.setVisibility(View.GONE);
                    showForgotPassword(phone);
                }
            }
            if (getArguments() != null) {
                // The auth type is stored in the static socialAuthType before it is handed to
                // onSocialLoginFail.
                if (getArguments().getBoolean("socialfail")) {
                    socialAuthType = getArguments().getString("authtype");
                    onSocialLoginFail(socialAuthType);
                }
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resources, dialogs and the android_id lookup in the request methods, all of
        // which run after attach.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides any progress dialog left from a request that was running when the fragment
            // paused, and registers this fragment as the activity's current one.
            hideLoadingDialog();
            this.loginActivity.currentFragment = this;
            if (getView() != null) {
                // The root view must be focusable in touch mode and hold focus, otherwise the key
                // listener below receives no key events.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            SigninFragment.this.goBack();
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            SigninFragment.this.loginActivity.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            SigninFragment.this.loginActivity.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Returns true for every key, so all keys that reach the root view are
                        // consumed here, not only back and the two volume keys.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Calls c() on the client at each start. When pendingGoogleSignIn is set, the result
            // is handled at once if opr.b() is true, otherwise through the callback passed to
            // opr.a.
            this.googleApiClient.c();
            g<c.c.a.a.e.a.d.b_2> opr = c.c.a.a.e.a.a_2.h_3.c(this.googleApiClient);
            if (this.pendingGoogleSignIn) {
                if (opr.b()) {
                    handleGoogleSignInResult(opr.a());
                } else {
                    opr.a(new m<c.c.a.a.e.a.d.b_2>() {
                        @Override
                        public void a(c.c.a.a.e.a.d.b_2 result) {
                            SigninFragment.this.handleGoogleSignInResult(result);
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Checked shows the password as plain text and unchecked masks it; the show/hide label
            // in onClick sets the same two transformation methods.
            if (isChecked) {
                this.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                this.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @OnItemSelected(R.id.spinnerforget)
    public void onItemSelected(int position) {
        try {
            this.selectedCountry = position;
            // getChildAt indexes only the rows laid out on screen, so position minus the first
            // visible position maps to a child: position 5 with row 3 first visible gives child 2.
            // When that row is not laid out, "+91" stays.
            this.countryCode = "+91";
            View vwselectedItem = this.forgetCountry.getChildAt(position - this.forgetCountry.getFirstVisiblePosition());
            if (vwselectedItem != null) {
                this.countryCode = ((CirculerTextView) vwselectedItem.findViewById(R.id.country_code)).getText().toString();
                ((CirculerTextView) vwselectedItem.findViewById(R.id.country_code)).getText().toString();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @OnItemSelected({R.id.spinner})
    public void onItemSelectedLogin(int position) {
        try {
            // Shares selectedCountry with the forgot spinner, so switching between the two panels
            // keeps the chosen country.
            this.selectedCountry = position;
            this.countryCode = "+91";
            View vwselectedItem = this.loginCountry.getChildAt(position - this.loginCountry.getFirstVisiblePosition());
            if (vwselectedItem != null) {
                this.countryCode = ((CirculerTextView) vwselectedItem.findViewById(R.id.country_code)).getText().toString();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Only the ids handled in the switch below do anything; any other bound id falls into default
     * and returns.
     */
    @OnClick({2131296335, 2131296919, 2131296323, 2131296320, 2131297005, 2131296998, 2131296516, 2131296912,
            2131296627})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.textView_cancel:
                    this.forgotLayout.setVisibility(View.GONE);
                    this.loginLayout.setVisibility(View.VISIBLE);
                    // Carries the country chosen in the forgot panel back to the login spinner
                    // when that panel closes.
                    if (this.selectedCountry != -1) {
                        this.loginCountry.setSelection(this.selectedCountry);
                        return;
                    }
                    return;
                case R.id.textView_show_pw:
                    // Trace from the start value "Hide": the label reads "Hide", the password
                    // shows as plain text and the field becomes "Show"; the next tap sets the
                    // label to "Show", masks the text and stores "Hide" again.
                    if ("Hide".equalsIgnoreCase(this.passwordVisibility)) {
                        this.showHidePassword.setText("Hide");
                        this.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        this.passwordVisibility = "Show";
                        return;
                    } else if ("Show".equalsIgnoreCase(this.passwordVisibility)) {
                        this.showHidePassword.setText("Show");
                        this.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        this.passwordVisibility = "Hide";
                        return;
                    } else {
                        return;
                    }
                case R.id.btn_login:
                    // Without a connection nothing happens here; attemptLogin itself checks the
                    // connection again before posting.
                    if (checkConnection(this.loginActivity)) {
                        attemptLogin();
                        return;
                    }
                    return;
                case R.id.btn_reg: {
                    // Opens DomainFragment in place of this one, with both flags false in its
                    // arguments.
                    BaseActivity.application.setOffline(false);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ADD SKILL", false);
                    bundle.putBoolean("comingFromLoginDetails", false);
                    Fragment fragment = new DomainFragment();
                    FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                    fragment.setArguments(bundle);
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                    return;
                }
                case R.id.iv_action_back:
                    goBack();
                    return;
                case R.id.rlbe:
                    showLoginForm(v);
                    return;
                case R.id.rlsso:
                    // Reads the same SSO_URL_REDDY key whose host shouldOverrideUrlLoading later
                    // requires on the callback URL.
                    loadSsoUrl(BaseActivity.keyValueStore.getAppKey("SSO_URL_REDDY"));
                    return;
                default:
                    return;
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public void showLoginForm(View v) {
        this.llLinearGrid.setVisibility(View.GONE);
        this.loginLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The order of these checks sets which panel back closes first: forgot panel, then web view,
     * then phone form, and only when none is visible does it leave for GetStartedFragment.
     */
    public void goBack() {
        try {
            if (this.forgotLayout.getVisibility() == View.VISIBLE) {
                this.forgotLayout.setVisibility(View.GONE);
                this.loginLayout.setVisibility(View.VISIBLE);
                if (this.selectedCountry != -1) {
                    this.loginCountry.setSelection(this.selectedCountry);
                }
            } else if (this.webView.getVisibility() == View.VISIBLE) {
                this.llLinearGrid.setVisibility(View.VISIBLE);
                this.webView.setVisibility(View.GONE);
            } else if (this.loginLayout.getVisibility() == View.VISIBLE) {
                InputMethodManager imm = (InputMethodManager) this.loginActivity.getSystemService("input_method");
                // The keyboard is hidden only when the input method reports it is accepting text.
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(this.loginActivity.getCurrentFocus().getWindowToken(), 0);
                }
                this.llLinearGrid.setVisibility(View.VISIBLE);
                this.loginLayout.setVisibility(View.GONE);
            } else {
                // Clearing the flag keeps onStart from handling a Google result after the screen
                // has been left.
                this.pendingGoogleSignIn = false;
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new GetStartedFragment());
                transaction.commit();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * The three arrays are read in parallel by index. The loop reads only index 0, so the list
     * holds one country; if an exception is thrown, whatever was added before it stays in the
     * list.
     */
    public void loadCountries() {
        try {
            String[] countryLabels = getResources().getStringArray(R.array.country_code);
            String[] countryCodes = getResources().getStringArray(R.array.country_flag);
            String[] countriNames = getResources().getStringArray(R.array.country_name);
            for (int i = 0; i < 1; i++) {
                SpinnerVO vo = createSpinnerItem();
                vo.setCountryCode(countryLabels[i]);
                vo.setCountryImage(countryCodes[i]);
                vo.setCountryName(countriNames[i]);
                this.countries.add(vo);
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public void loadSsoUrl(String url) {

        try {
            // Cache, form data, history, the web view databases and all cookies are wiped first,
            // so no earlier sign-on session carries over into this load.
            this.webView.clearCache(true);
            this.webView.clearFormData();
            this.webView.clearHistory();
            this.webView.setVisibility(View.GONE);
            this.context.deleteDatabase("webview.db");
            this.context.deleteDatabase("webviewCache.db");
            CookieSyncManager.createInstance(this.loginActivity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            // The client must be set before loading so that shouldOverrideUrlLoading catches the
            // callback URL.
            this.webView.setWebViewClient(new SsoWebViewClient());
            configureWebView();
            // With no connection no dialog appears and nothing loads, and the web view stays
            // hidden from the step above.
            if (checkConnection(this.loginActivity)) {
                webProgressDialog = ProgressDialog.show(this.context, "", "", true);
                webProgressDialog.setCancelable(true);
                // Cancelling calls goBack; the web view is still hidden at this point, so goBack
                // falls through to the phone-form check or its last branch.
                webProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (SigninFragment.getWebProgressDialog().isShowing()) {
                            SigninFragment.getWebProgressDialog().dismiss();
                        }
                        SigninFragment.this.goBack();
                    }
                });
                webProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                webProgressDialog.setContentView(R.layout.next_question_progress);
                ((CirculerTextView) webProgressDialog.findViewById(R.id.tv_prog)).setText("");
                this.webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // The web view is shown once loading reaches 80 percent; until then the
                        // grid stays visible behind the dialog.
                        if (newProgress >= 80) {
                            SigninFragment.getWebProgressDialog().dismiss();
                            SigninFragment.this.llLinearGrid.setVisibility(View.GONE);
                            SigninFragment.this.webView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Only spaces are escaped: "a b" becomes "a%20b".
                this.webView.loadUrl(url.replace(" ", "%20"));
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }


    public class SsoWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only errorCode 500 shows the server-error dialog; any other code goes straight to
            // the default handling.
            if (errorCode == 500) {
                LoginDialogFragment.showLoadingDialog(BaseActivity.messages.getString("SERVER_ERROR"), SigninFragment.this.loginActivity);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Restricted to the main frame, so a failing image or script on the page does not show
            // the dialog.
            if (request.isForMainFrame() && errorResponse.getStatusCode() == 500) {
                LoginDialogFragment.showLoadingDialog(BaseActivity.messages.getString("SERVER_ERROR"), SigninFragment.this.loginActivity);
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient behaviour, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            try {
                AppLog.logDebug("Velvavel", "shouldOverrideUrlLoading-" + url);
                // The SSO callback, on the sign-on page's own host, carries the employee id and,
                // optionally, business and function units
                String ssoHost = Uri.parse(BaseActivity.keyValueStore.getAppKey("SSO_URL_REDDY")).getHost();
                // All three checks must pass: the query key in the URL, an exact path match and a
                // case-insensitive host match. A missing host in the stored key gives a null
                // ssoHost, so nothing matches.
                if (url.contains("/crm/assess-sso.php?employ_id=") && "/crm/assess-sso.php".equals(Uri.parse(url).getPath())
                        && ssoHost != null && ssoHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    // Trace: "/crm/assess-sso.php?employ_id=E1&bu=X&fu=Y" splits to
                    // "E1&bu=X&fu=Y", so employId is "E1" and the text after the first '=' of the
                    // second and third pieces gives "X" and "Y".
                    String[] words = url.split("employ_id=");
                    String url2;
                    if (words[1].contains("&")) {
                        url2 = words[1].split("&")[0];
                        SigninFragment.employId = url2;
                        String[] url3 = words[1].split("&");
                        String business = url3[1].split("=")[1];
                        String function = url3[2].split("=")[1];
                        SigninFragment.businessUnit = business;
                        SigninFragment.functionUnit = function;
                    } else {
                        // With no '&' the rest of the URL is the employee id, and both units
                        // become "".
                        url2 = words[1];
                        SigninFragment.employId = url2;
                        SigninFragment.businessUnit = "";
                        SigninFragment.functionUnit = "";
                    }
                    // The call goes out with the raw values; fetchUserDetails turns any "NA" among
                    // them into "".
                    SigninFragment.fetchUserDetailsFor(SigninFragment.this, SigninFragment.employId, SigninFragment.businessUnit, SigninFragment.functionUnit);
                }
                // The previous dialog is dismissed before the static field is replaced, otherwise
                // it would stay on screen with nothing left to close it.
                if (SigninFragment.getWebProgressDialog() != null && SigninFragment.getWebProgressDialog().isShowing()) {
                    SigninFragment.getWebProgressDialog().dismiss();
                }
                SigninFragment.setWebProgressDialog(ProgressDialog.show(SigninFragment.this.context, "", "", true));
                SigninFragment.getWebProgressDialog().setCancelable(true);
                SigninFragment.getWebProgressDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (SigninFragment.getWebProgressDialog().isShowing()) {
                            SigninFragment.getWebProgressDialog().dismiss();
                        }
                        SigninFragment.this.goBack();
                    }
                });
                SigninFragment.getWebProgressDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                SigninFragment.getWebProgressDialog().setContentView(R.layout.next_question_progress);
                ((CirculerTextView) SigninFragment.getWebProgressDialog().findViewById(R.id.tv_prog)).setText("");
                SigninFragment.this.webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Later navigations reveal the page at 10 percent instead of the 80
                        // percent used for the first load.
                        if (newProgress >= 10) {
                            SigninFragment.getWebProgressDialog().dismiss();
                            SigninFragment.this.llLinearGrid.setVisibility(View.GONE);
                            SigninFragment.this.webView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The callback URL is loaded too, so the page stays visible while fetchUserDetails
                // runs.
                view.loadUrl(url.replace(" ", "%20"));
                return true;
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
                // On an exception the method still returns true, so that navigation is dropped and
                // nothing loads.
                return true;
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView() {
        try {
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setSupportMultipleWindows(false);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.webView.getSettings().setAllowFileAccess(true);
            this.webView.getSettings().setAppCacheEnabled(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            // LOAD_NO_CACHE together with the clearCache call below makes every page come from the
            // network.
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.webView.clearCache(true);
            this.webView.clearHistory();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void unregisterPlayer(final String playerId) {
        // Without a connection the call does nothing.
        if (checkConnection(this.loginActivity)) {
            try {
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "logout");
                request.params.put("player_id", playerId);
                request.method = "Post";
                new RequestTask(this.loginActivity, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String response = (String) msg.obj;
                        // Only a usable reply resets the local state: leaderboard, logged-out
                        // player, flags, application data, courses and store. A null or "Try
                        // again!" reply leaves everything as it was and offers no retry.
                        if (!(response == null || "Try again!".equalsIgnoreCase(response))) {
                            SigninFragment.this.loginActivity.keyValueStore.clearLeaderboard();
                            SigninFragment.this.loginActivity.keyValueStore.setUserLoggedOut(playerId);
                            SigninFragment.this.loginActivity.application.setPaused(false);
                            SigninFragment.this.loginActivity.application.onFlagRefreshed(false);
                            SigninFragment.this.loginActivity.keyValueStore.deleteApplicationData();
                            SigninFragment.this.loginActivity.keyValueStore.deleteCourses();
                            SigninFragment.this.loginActivity.keyValueStore.deleteApplicationData();
                            SigninFragment.this.loginActivity.application.useDefaultStore();
                        }
                        return true;
                    }
                }), 1, "Updating").execute(new ApiRequest[]{request});
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    public final void attemptLogin() {
        try {
            // Clearing the flag first keeps onStart from starting a Google login while a phone
            // login is being made.
            this.pendingGoogleSignIn = false;
            String phone = this.loginPhone.getText().toString();
            String password = this.etPassword.getText().toString();
            // Whitespace anywhere is removed before checking: "98 76 54 3210" becomes
            // "9876543210".
            String phone2 = phone.replaceAll("\\s+", "");
            // The checks run in this order and stop at the first failure: empty phone, empty
            // password, invalid phone, then a password under six characters.
            if ("".equalsIgnoreCase(phone2)) {
                this.loginPhone.setError(this.context.getResources().getString(R.string.required));
                this.loginPhone.requestFocus();
            } else if ("".equalsIgnoreCase(password)) {
                this.etPassword.setError(this.context.getResources().getString(R.string.required));
                this.etPassword.requestFocus();
            } else if (!AppUtils.isValidPhone(phone2)) {
                this.loginPhone.setError(this.context.getResources().getString(R.string.errorMobileMessage));
                this.loginPhone.requestFocus();
            } else if (AppUtils.isValidPhone(phone2)) {
                // A five-character password fails here; six or more passes on to the connection
                // check.
                if (6 > password.length()) {
                    this.etPassword.setError(BaseActivity.messages.getString("PWD_REQUIRED"));
                    this.etPassword.requestFocus();
                } else {
                    if (checkConnection(this.loginActivity)) {
                        this.authType = "acmecorp";
                        // E.g. "9876543210#secret1#+91"; performLogin splits this at the first and
                        // last '#'.
                        this.loginCredential = phone2 + "#" + password + "#" + this.countryCode;
                        performLogin("acmecorp", this.loginCredential, this.emailAddress);
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void signOutGoogle() {
        // The callback ignores the returned Status, so a failed sign-out goes unreported.
        c.c.a.a.e.a.a_2.h_3.b(this.googleApiClient).a(new m<Status>() {
            @Override
            public void a(Status status) {
            }
        });
    }

    public final void checkServerClientId() {
        try {
            // A null value throws at trim(); the catch logs it and no toast is shown.
            String id = BaseActivity.keyValueStore.getAppKey("GOOGLE_SECRET_KEY");
            AppLog.logDebug("Velvavel", "serverClientId==>" + id);
            // The check is only a warning: the log line and long toast appear, but sign-in set-up
            // carries on.
            if (!id.trim().endsWith(".apps.googleusercontent.com")) {
                String warning = "Invalid server client ID in strings.xml, must end with .apps.googleusercontent.com";
                Log.w("Velvavel", warning);
                Toast.makeText(this.loginActivity, warning, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void a(Bundle connectionHint) {
    }

    @Override
    public void b(int cause) {
    }

    @Override
    public void a(ConnectionResult result) {
    }

    public final void onSocialLoginFail(String authType) {
    }

    public final void fetchUserDetails(String employeeId, String business, String function) {
        if (checkConnection(this.loginActivity)) {
            try {
                AppLog.logDebug("Velvavel", "Empid-" + employeeId);
                AppLog.logDebug("Velvavel", "bussinessUnit-" + business);
                AppLog.logDebug("Velvavel", "functionUnit-" + function);
                // "NA" is matched without regard to case, and each of the three values is mapped
                // to "" on its own.
                if (employeeId.equalsIgnoreCase("NA")) {
                    employeeId = "";
                }
                String businessValue = business.equalsIgnoreCase("NA") ? "" : business;
                String functionValue = function.equalsIgnoreCase("NA") ? "" : function;
                // The android_id value is sent as the device id in this request and in the other
                // two login requests.
                String id = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "getuserdetails");
                request.params.put("app_version", BaseActivity.appVersion);
                request.params.put("auth_type", "acmecorp");
                request.params.put("client_name", "acmecorp");
                // The employee id goes out both as phone and as employ_id.
                request.params.put("phone", employeeId);
                request.params.put("device_id", id);
                request.params.put("employ_id", employeeId);
                request.params.put("business_unit", businessValue);
                request.params.put("function_unit", functionValue);
                request.params.put("gcm_id", AppUtils.getFirebaseInstanceId(this.context));
                request.method = "Post";
                new RequestTask(this.loginActivity, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        SigninFragment.this.hideLoadingDialog();
                        String response = (String) msg.obj;
                        // A null or "Try again!" reply offers retry type 1, which replays this
                        // call from the static SSO fields.
                        if (response == null || "Try again!".equalsIgnoreCase(response)) {
                            SigninFragment.showRestartDialogFor(SigninFragment.this, "Slow internet connection. Try again?", 1);
                            return true;
                        }
                        PlayVO vo = SigninFragment.getApiResponseParser().parseLogin(response, request);
                        // "404A" opens the update dialog, "404B" the message dialog whose OK
                        // unregisters the player, and any other status goes to
                        // handleLoginResponse.
                        if ("404A".equalsIgnoreCase(vo.getStatus())) {
                            LoginActivity.showUpdateDialog(SigninFragment.this.loginActivity);
                        } else if ("404B".equalsIgnoreCase(vo.getStatus())) {
                            SigninFragment.this.showMessageDialog(SigninFragment.this.loginActivity, vo);
                        } else {
                            SigninFragment.handleLoginResponseFor(SigninFragment.this, vo, response, request);
                        }
                        return true;
                    }
                }), 0, "Downloading your goals").execute(new ApiRequest[]{request});
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    public final void performLogin(final String authType, final String credential, final String socialEmail) {
        if (checkConnection(this.loginActivity)) {
            try {
                // The credential is read in two ways: "acmecorp" splits it into username, password
                // and code, and any other auth type sends it whole as uuid.
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "login");
                String id = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
                request.params.put("app_version", BaseActivity.appVersion);
                request.params.put("device_id", id);
                String username;
                if ("acmecorp".equalsIgnoreCase(authType)) {
                    // Trace for "98765#ab#cd#+91": first is 5 and last is 11, so the username is
                    // "98765", the password "ab#cd" and the code "91". Because of this, a '#'
                    // inside the password survives the split.
                    int first = credential.indexOf('#');
                    int last = credential.lastIndexOf('#');
                    username = credential.substring(0, first);
                    request.params.put("username", username);
                    // The password is passed through AppUtils.base64Encode before it is sent.
                    request.params.put("password", AppUtils.base64Encode(credential.substring(first + 1, last)));
                    this.countryCode = credential.substring(last + 1).replace("+", "");
                    request.params.put("country_code", this.countryCode);
                } else {
                    request.params.put("uuid", credential);
                    // The email is added only when non-empty; phone login passes emailAddress,
                    // which onCreateView sets to "".
                    if (!"".equalsIgnoreCase(socialEmail)) {
                        request.params.put("email", socialEmail);
                    }
                }
                request.params.put("auth_type", authType);
                request.params.put("client_name", "acmecorp");
                request.params.put("gcm_id", AppUtils.getFirebaseInstanceId(this.context));
                request.method = "Post";
                new RequestTask(this.loginActivity, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        SigninFragment.this.hideLoadingDialog();
                        String response = (String) msg.obj;
                        // A failed reply offers retry type 0, which resends the stored authType,
                        // loginCredential and emailAddress.
                        if (response == null || "Try again!".equalsIgnoreCase(response)) {
                            SigninFragment.showRestartDialogFor(SigninFragment.this, "Slow internet connection. Try again?", 0);
                            return true;
                        }
                        PlayVO vo = SigninFragment.getApiResponseParser().parseLogin(response, request);
                        if ("404A".equalsIgnoreCase(vo.getStatus())) {
                            LoginActivity.showUpdateDialog(SigninFragment.this.loginActivity);
                        } else if ("404B".equalsIgnoreCase(vo.getStatus())) {
                            SigninFragment.this.showMessageDialog(SigninFragment.this.loginActivity, vo);
                        } else {
                            SigninFragment.handleLoginResponseFor(SigninFragment.this, vo, response, request);
                        }
                        return true;
                    }
                }), 1, "Downloading your goals").execute(new ApiRequest[]{request});
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = null;
        try {
            // The order matters: binding, activity, parser and client must exist before setupViews
            // and any request, and loadCountries must fill the list before setupViews builds the
            // adapter.
            view = inflater.inflate(R.layout.fragment_signin, container, false);
            ButterKnife.bind(this, view);
            this.loginActivity = (LoginActivity) getActivity();
            this.fragmentManager = getActivity().getSupportFragmentManager();
            // Publishes this instance on LoginActivity so code there can reach the current sign-in
            // fragment.
            LoginActivity.sharedFragment = this;
            this.emailAddress = "";
            this.selectedCountry = -1;
            this.pendingGoogleSignIn = false;
            verifyInProgress.set(false);
            checkConnection(this.loginActivity);
            // A new parser is made on every view creation and stored statically for the request
            // handlers.
            apiResponseParser = new ApiResponseParser(this.context);
            BaseActivity.application = (BuildEmployApplication) this.loginActivity.getApplication();
            BaseActivity.application.setPremium(Boolean.valueOf(false));
            loadCountries();
            checkServerClientId();
            // The options start from GoogleSignInOptions.q; the client is then built from the
            // activity and these options.
            GoogleSignInOptions.a_2 gsoBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.q);
            gsoBuilder.b();
            GoogleSignInOptions gso = gsoBuilder.a();
            c.c.a.a.f.g.f_2.a_2 clientBuilder = new c.c.a.a.f.g.f_2.a_2(this.loginActivity);
            clientBuilder.a(c.c.a.a.e.a.a_2.g, gso);
            this.googleApiClient = clientBuilder.a();
            this.forgetPhoneKeyListener = this.forgetPhone.getKeyListener();
            setupViews();
            loginPhoneFlag = BaseActivity.keyValueStore.getAppKey("APP_LOGIN_PHONE");
            // The null check comes first, so a missing key keeps rlbe visible.
            if (loginPhoneFlag != null && loginPhoneFlag.equalsIgnoreCase("N")) {
                this.rlbe.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        // Returns null if inflating or binding threw; any failure after that still returns the
        // inflated view.
        return view;
    }

    public final void showForgotPassword(String phone) {
        try {
            // Resets verification: the button gets the verify label, the phone icon shows as
            // unverified and the original key listener is restored.
            verifyInProgress.set(false);
            this.btnForgot.setText(this.context.getResources().getString(R.string.verify_mobile));
            if (this.selectedCountry != -1) {
                this.forgetCountry.setSelection(this.selectedCountry);
            }
            this.forgotLayout.setVisibility(View.VISIBLE);
            this.loginLayout.setVisibility(View.GONE);
            this.forgetPhone.setText(phone);
            this.ivVerify.setImageDrawable(this.context.getResources().getDrawable(R.drawable.nonverify_phone));
            this.forgetPhone.setKeyListener(this.forgetPhoneKeyListener);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public void hideLoadingDialog() {
        try {
            // hide() keeps the dialog object, so a later isShowing check on it still works.
            if (this.loginProgressDialog != null && this.loginProgressDialog.isShowing()) {
                this.loginProgressDialog.hide();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void completeLogin(final PlayVO playVO) {
        try {
            // Runs the same steps as the "201" branch of handleLoginResponse, except that
            // onFlagRefreshed is not called here.
            this.loginActivity.application.onFlagCleared(playVO.isProfile());
            this.loginActivity.application.onFlagDismissed(playVO.isEducation());
            this.loginActivity.application.setEnabled(false);
            this.loginActivity.application.onFlagAcknowledged(false);
            this.loginActivity.application.useDefaultSettings();
            this.loginActivity.application.setPremium(Boolean.valueOf(false));
            this.loginActivity.application.setOffline(false);
            Intent intent = new Intent(this.loginActivity, VelvavelActivity.class);
            this.loginActivity.startActivity(intent);
            this.loginActivity.finish();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void loginWithEmail(final User response) {
        // Without a connection the call does nothing.
        if (checkConnection(this.loginActivity)) {
            try {
                String id = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "login");
                request.params.put("uuid", response.getUuid());
                request.params.put("email", response.getEmail());
                request.params.put("device_id", id);
                request.params.put("app_version", BaseActivity.appVersion);
                request.params.put("auth_type", response.getAuthType());
                request.params.put("client_name", "acmecorp");
                request.method = "Post";
                new RequestTask(this.loginActivity, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String resposne = (String) msg.obj;
                        if (resposne == null || "Try again!".equalsIgnoreCase(resposne)) {
                            SigninFragment.showRestartDialogFor(SigninFragment.this, "Slow internet connection. Try again?", 2);
                            return true;
                        }
                        PlayVO vo = SigninFragment.getApiResponseParser().parseLogin(resposne, request);
                        // Only "404A", "404B" and "201" are handled; any other status leaves the
                        // screen unchanged, and no loading dialog is hidden in this handler.
                        if ("404A".equalsIgnoreCase(vo.getStatus())) {
                            LoginActivity.showUpdateDialog(SigninFragment.this.loginActivity);
                        } else if ("404B".equalsIgnoreCase(vo.getStatus())) {
                            SigninFragment.this.showMessageDialog(SigninFragment.this.loginActivity, vo);
                        } else if ("201".equalsIgnoreCase(vo.getStatus())) {
                            SigninFragment.continueWithPlay(SigninFragment.this, vo);
                        }
                        return true;
                    }
                }), 1, "Processing").execute(new ApiRequest[]{request});
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    public void handleGoogleSignInResult(c.c.a.a.e.a.d.b_2 result) {
        try {
            // Proceeds only while the choice grid is visible and result.c() is true; otherwise it
            // just hides the loading dialog.
            if (this.llLinearGrid.getVisibility() == View.VISIBLE && result.c()) {
                GoogleSignInAccount account = result.b();
                String mime = account.d();
                String fileName = account.e();
                this.loginCredential = account.h();
                Uri uri = account.j();
                // The account values are written into the application's settings object, with its
                // path set to "acmecorpgoogle".
                Attachment thumbnail = BaseActivity.application.getSettings();
                thumbnail.setMime(mime);
                thumbnail.setSize(this.loginCredential);
                thumbnail.setFileName(fileName);
                thumbnail.setUri(uri);
                thumbnail.setPath("acmecorpgoogle");
                this.emailAddress = fileName;
                this.authType = "acmecorpgoogle";
                // The sign-out runs before the login request, so the Google session is ended
                // however the server replies.
                signOutGoogle();
                performLogin("acmecorpgoogle", this.loginCredential, this.emailAddress);
                return;
            }
            hideLoadingDialog();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * type selects what Yes replays: 0 resends performLogin from the stored fields, 1 runs
     * fetchUserDetails from the static SSO fields, and 2 runs loginWithEmail with emailResponse.
     * No just closes the dialog.
     */
    public final void showRestartDialog(String Message, final int type) {
        try {
            if (!this.loginActivity.isFinishing()) {
                final ProgressDialog restartDialog = ProgressDialog.show(this.context, "", "", true);
                restartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                restartDialog.setContentView(R.layout.dialog_message_restart);
                ((CirculerTextView) restartDialog.findViewById(R.id.tv_loading)).setText(Message);
                ((Button) restartDialog.findViewById(R.id.tv_yes)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restartDialog.dismiss();
                        if (type == 0) {
                            SigninFragment.loginWith(SigninFragment.this, SigninFragment.this.authType, SigninFragment.this.loginCredential, SigninFragment.this.emailAddress);
                        } else if (1 == type) {
                            SigninFragment.fetchUserDetailsFor(SigninFragment.this, SigninFragment.employId, SigninFragment.businessUnit, SigninFragment.functionUnit);
                        } else if (2 == type) {
                            SigninFragment.loginWithEmailFor(SigninFragment.this, SigninFragment.this.emailResponse);
                        }
                    }
                });
                ((Button) restartDialog.findViewById(R.id.tv_no)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restartDialog.dismiss();
                    }
                });
                restartDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back dismisses the dialog on key up; returning false lets the dialog's
                        // default key handling run as well.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                restartDialog.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Velvavel", e);
                            }
                        }
                        return false;
                    }
                });
                restartDialog.show();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * This instance method differs from the static three-argument
     * LoginDialogFragment.showMessageDialog; here OK also unregisters the player named by playVO's
     * user id.
     */
    public void showMessageDialog(final LoginActivity activity, final PlayVO playVO) {
        try {
            if (!activity.isFinishing()) {
                final ProgressDialog MessageDialog = ProgressDialog.show(this.context, "", "", true);
                MessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                MessageDialog.setContentView(R.layout.dialog_message_with_ok);
                ((CirculerTextView) MessageDialog.findViewById(R.id.tv_loading)).setText(Html.fromHtml(playVO.getMsg()));
                ((Button) MessageDialog.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog.dismiss();
                        SigninFragment.unregisterPlayerFor(SigninFragment.this, playVO.getUserId());
                    }
                });
                MessageDialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    public final void handleLoginResponse(final PlayVO playVO, String str, final ApiRequest apiRequest) {
        try {
            // Status "201" resets the application flags, starts VelvavelActivity and finishes the
            // login activity, so pressing back does not return here.
            if ("201".equalsIgnoreCase(playVO.getStatus())) {
                this.loginActivity.application.onFlagCleared(playVO.isProfile());
                this.loginActivity.application.onFlagDismissed(playVO.isEducation());
                this.loginActivity.application.setEnabled(false);
                this.loginActivity.application.onFlagAcknowledged(false);
                this.loginActivity.application.onFlagRefreshed(false);
                this.loginActivity.application.useDefaultSettings();
                this.loginActivity.application.setPremium(Boolean.valueOf(false));
                this.loginActivity.application.setOffline(false);
                Intent intent = new Intent(this.loginActivity, VelvavelActivity.class);
                this.loginActivity.startActivity(intent);
                this.loginActivity.finish();
                return;
            }
            // Any other status shows the server's message through the static LoginDialogFragment
            // dialog and stays on this screen.
            LoginDialogFragment.showMessageDialog(playVO.getMsg(), "", this.loginActivity);

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }
}
