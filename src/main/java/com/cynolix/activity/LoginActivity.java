/*
 * Hosts the sign-in flow's fragments in one container and routes Back, permission results and an
 * update prompt to them. onCreate picks the first fragment from the launch intent: DomainFragment
 * when the ADD SKILL extra is true, otherwise GetStartedFragment. Back presses go from
 * onBackPressed to handleBack, which asks the fragment stored in currentFragment to navigate and
 * falls back to the parent's Back behaviour only for GetStartedFragment or anything else.
 * showUpdateDialog is static and works through the inherited currentActivity and application
 * fields, so those must be set before it runs. Each entry point catches and logs its own
 * exceptions instead of letting them reach the framework.
 */
package com.cynolix.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.database.AppDatabase;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.DomainFragment;
import com.cynolix.fragment.GetStartedFragment;
import com.cynolix.fragment.SigninFragment;
import com.cynolix.fragment.SkillFragment;
import com.cynolix.main.BuildEmployApplication;

public class LoginActivity extends BaseActivity {

    /**
     * handleBack and onRequestPermissionsResult decide where to send events from this field, and
     * this class only reads it. A null value falls through to the parent's Back behaviour.
     */
    public Fragment currentFragment;
    public static Fragment sharedFragment;
    public FragmentManager fragmentManager;
    public AudioManager audioManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppLog.logDebug("Velvavel", "onCreate");
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            keyValueStore = AppDatabase.getInstance(this);
            fragmentManager = getSupportFragmentManager();
            // The audio service is looked up through the inherited currentActivity rather than
            // this, so that field must already point at a live activity. If it is null, the
            // exception is caught and the rest of onCreate, including the first fragment
            // transaction, is skipped.
            audioManager = (AudioManager) currentActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            Intent getIntent = getIntent();
            // Bundle.getBoolean returns false for a missing key, so only an explicit true ADD
            // SKILL extra selects DomainFragment. For example, SplashActivity's intent carries
            // only comingFromLoginDetails=false and lands on GetStartedFragment.
            if (getIntent.getExtras() != null && getIntent.getExtras().getBoolean("ADD SKILL")) {
                Bundle b = new Bundle();
                // The three flags are copied into fresh arguments, and each reads as false when
                // absent from the intent.
                b.putBoolean("ADD SKILL", getIntent.getExtras().getBoolean("ADD SKILL"));
                b.putBoolean("comingFromLoginDetails", getIntent.getExtras().getBoolean("comingFromLoginDetails"));
                b.putBoolean("is_back", getIntent.getExtras().getBoolean("is_back"));
                Fragment objFragment = null;
                objFragment = new DomainFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                objFragment.setArguments(b);
                // replace rather than add, so whatever the container already holds is removed
                // before the chosen fragment is shown.
                fragmentTransaction.replace(R.id.container, objFragment);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, new GetStartedFragment());
                fragmentTransaction.commit();
            }

        } catch (Exception ex) {
            // Any failure above, including in setContentView, is only logged, leaving the activity
            // open with whatever was set up before the exception.
            AppLog.logException("Velvavel", ex);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            AppLog.logDebug("Velvavel", "onBackPressed");
            // The keyboard is hidden before navigating so it does not stay up over the next
            // screen. handleBack hides it again, which does nothing when no view has focus.
            hideKeyboard(LoginActivity.this);
            handleBack();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }

    }

    /**
     * Dispatches Back by the runtime type of currentFragment, and the first three fragment types
     * run their own back navigation. super.onBackPressed here calls BaseActivity's implementation,
     * not this class's override, so it never re-enters handleBack.
     */
    public final void handleBack() {
        try {
            hideKeyboard(this);
            if (currentFragment instanceof SigninFragment) {
                ((SigninFragment) currentFragment).goBack();
            } else if (currentFragment instanceof DomainFragment) {
                ((DomainFragment) currentFragment).handleBackPress();
            } else if (currentFragment instanceof SkillFragment) {
                ((SkillFragment) currentFragment).navigateBack();
            } else if (currentFragment instanceof GetStartedFragment) {
                // GetStartedFragment is the fragment onCreate shows by default, so Back there goes
                // to the parent class, the same as the final else for any other or null fragment.
                super.onBackPressed();
            } else super.onBackPressed();
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * isFinishing is checked on the activity argument, while the dialog is built on, and later
     * navigates from, the inherited static currentActivity.
     */
    public static void showUpdateDialog(final LoginActivity activity) {
        try {
            if (!activity.isFinishing()) {
                // The four-argument ProgressDialog.show already displays a non-cancelable dialog,
                // and its content is then swapped for the restart layout. Because it is
                // non-cancelable, Back only closes it through the key listener below.
                final ProgressDialog dialog = ProgressDialog.show(currentActivity, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_restart);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading)).setText(BaseActivity.messages.getString("APP_VERSION_UPDATE"));
                ((Button) dialog.findViewById(R.id.tv_yes)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Yes logs out and clears local state before leaving. The user id is read
                        // from the current session before deleteApplicationData runs, and then the
                        // application switches to its default store.
                        AppDatabase sessionManager = AppDatabase.getInstance(activity);
                        sessionManager.clearLeaderboard();
                        sessionManager.setUserLoggedOut(application.getSession().getUserId());
                        application.setPaused(false);
                        application.onFlagRefreshed(false);
                        application.setMuted(false);
                        sessionManager.deleteApplicationData();
                        application.useDefaultStore();
                        dialog.dismiss();
                        // The string already carries the hl=en query parameter, so appending it
                        // after id= gives the store page both the package and the language.
                        final String appPackageName = "com.cynolix&hl=en";
                        currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                        // Closes the activity the dialog was built on, so returning from the store
                        // does not land on it.
                        currentActivity.finish();

                    }
                });
                ((Button) dialog.findViewById(R.id.tv_no)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No only closes the dialog and clears nothing.
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent arg2) {
                        // Only the key-up of Back dismisses, so one press closes the dialog once
                        // rather than on both down and up. Returning false leaves the event
                        // unconsumed.
                        if (arg2.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                                AppLog.logException("Velvavel", ex);
                            }
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    /**
     * Casts the context to Activity, so a non-activity context throws ClassCastException, which is
     * caught and logged. When no view has focus there is no window token to hide from, so it
     * returns without doing anything.
     */
    public void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = ((Activity) context).getCurrentFocus();
            if (currentFocusedView == null) return;
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                    0);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the parent, and no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 101 is forwarded to currentFragment cast as GetStartedFragment. If another
        // fragment is current, the cast throws ClassCastException, and if currentFragment is null
        // the call throws NullPointerException. Both are only logged, so the result is dropped.
        if (requestCode == 101) {
            try {
                ((GetStartedFragment) currentFragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception ex) {
                AppLog.logException("Velvavel", ex);
            }
        }
    }

}
