/*
 * Sets up shared static state for every screen that extends this class: the current activity, the
 * message bundle, the key-value store, the API constants and the application object, plus
 * per-instance UTC date formats, a session and a response parser. On create, while the
 * application's paused flag is unset, it requests keys over the network; the response handler
 * stores them and sets the flag, so later activities skip the fetch. On resume it registers itself
 * again as currentActivity and goes to a start screen when no session is present. The static
 * dialog and exit helpers act on currentActivity, and back presses share one two-second
 * exitPending flag.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.api.ApiResponseParser;
import app.database.AppDatabase;
import app.game.GoalCacheRefresher;
import app.model.Event;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;
import app.util.AppUtils;
import app.util.EmptyMarkerTwo;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.activity.SplashActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.Goal;
import com.cynolix.vo.KeyData;
import com.cynolix.vo.UserQuestionVO;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Result of the last isNetworkConnected check made through checkInternet; onCreate resets it
     * to false.
     */
    public static transient boolean connected;
    /**
     * Set by a first back press and cleared by a delayed runnable two seconds later.
     * handleBackPress and handleDoubleBackExit both use it, so presses through either method count
     * together.
     */
    public static transient Boolean exitPending = false;
    public String pendingTitle;
    public static transient AppUtils playerManager;
    public static transient ApiConstants apiEndpoints;
    public static transient EmptyMarkerTwo serviceConfig;
    public static transient AppPaths appConfig;
    public static transient BuildEmployApplication application;
    public Uri imageUri;
    public static File cacheFile;
    public static transient AppDatabase keyValueStore;
    /**
     * Session read from the application in onCreate only; a null value makes onResume call
     * navigateToStart.
     */
    public transient Event playerInfo;
    public transient Goal[] goals;
    public transient String token;
    public transient String defaultPath = AppPaths.dataDirectory;

    /**
     * Assigned in onCreate and onResume. The static helpers show dialogs on this activity and finish it, which
     * need not be the activity calling them.
     */
    public static transient Activity currentActivity;
    public static ArrayList<UserQuestionVO> userQuestions;

    /**
     * Both formats are null until onCreate builds them, and both format in UTC.
     */
    public transient DateFormat dateFormat;
    public transient DateFormat dateTimeFormat;

    public static String lastUrl;
    public static String appVersion;
    public transient ApiResponseParser responseParser;
    /**
     * Loaded again in every onCreate for the default locale; showNoInternetDialog reads its
     * NO_INTERNET_AVAILABLE entry.
     */
    public static ResourceBundle messages;

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectMgr = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the dialog on currentActivity, not on the caller, and shows nothing while that
     * activity is finishing. Any exception is logged and not rethrown, including the one raised
     * when currentActivity has not been assigned yet.
     */
    public static void showMessageDialog(final String message,
                                         final String title) {

        try {
            if (!currentActivity.isFinishing()) {
                // The indeterminate progress dialog is shown first and then has its content
                // replaced by the message-with-OK layout.
                final ProgressDialog dialog = ProgressDialog.show(
                        currentActivity, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading))
                        .setText(message);
                ((Button) dialog.findViewById(R.id.tv_ok))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int arg1,
                                         KeyEvent arg2) {
                        // The listener receives both key-down and key-up events, so checking
                        // ACTION_UP dismisses once, on release; returning false leaves the default
                        // back handling in place.
                        if (arg2.getAction() == KeyEvent.ACTION_UP
                                && arg1 == KeyEvent.KEYCODE_BACK) {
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
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Calls useDefaultStore on the application before finishing. Only the activity held in
     * currentActivity is finished. A failure is logged through logNothing as a stack-trace string.
     */
    public static void finishApp() {

        try {
            application.useDefaultStore();
            currentActivity.finish();
        } catch (Exception e) {
            AppLog.logNothing(Log.getStackTraceString(e));
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every step shares one try block, so an exception stops all later steps, including
        // crash-analytics setup, and is only logged.
        try {
            // Permit all operations on the main thread.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            BaseActivity.connected = false;

            // Assigned before the store and the parser because both are built from
            // currentActivity.
            currentActivity = BaseActivity.this;
            messages = ResourceBundle.getBundle("Messages", Locale.getDefault());
            keyValueStore = AppDatabase.getInstance(currentActivity);
            apiEndpoints = new ApiConstants();

            responseParser = new ApiResponseParser(currentActivity);
            application = (BuildEmployApplication) getApplication();
            playerInfo = application.getSession();

            // Date and time formats in UTC.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.ENGLISH);
            dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Get application version.
            appVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;

            // While the paused flag is false, fetchKey runs on every onCreate. fetchKey is
            // asynchronous, so the KeyData record below is written before any key response
            // arrives.
            if (!application.getPaused()) {
                fetchKey();
                KeyData dat = new KeyData();
                dat.setCategory("S3_IMAGE_BUCKET");
                dat.setValue("be-profileimage");
                keyValueStore.replaceReferences(dat);
            }

            // Initialize crash analytics.
            Fabric.with(this,
                    new Crashlytics.Builder().core(
                            new CrashlyticsCore.Builder().disabled(false)
                                    .build()).build());

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Returning from another screen leaves currentActivity pointing at that screen, so it is reset
     * here. playerInfo is read only in onCreate, so a session created afterwards is not seen here.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentActivity = BaseActivity.this;
        try {
            if (playerInfo == null) {
                navigateToStart();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Example: a press at 0 s shows the toast and sets the flag; a press at 1.5 s calls finishApp;
     * a press at 2.5 s is treated as a first press again.
     */
    public void handleBackPress() {
        // Exit on a second back press within two seconds.
        try {
            if (BaseActivity.exitPending) {
                BaseActivity.finishApp();
            }
            else {
                Toast.makeText(this, "Tap again to exit.", Toast.LENGTH_SHORT).show();
                BaseActivity.exitPending = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        BaseActivity.exitPending = false;
                    }
                }, 2000);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }



    /**
     * Returns uri.getPath() when the query gives no cursor. Otherwise it reads the media DATA
     * column of the first row and returns null for an empty cursor or a missing column. Only
     * IllegalArgumentException is caught here; other exceptions reach the caller.
     */
    public String getPathFromUri(Uri contentUri) {

        String filePath = null;
        try {
            // Retrieve the real path for the uri.
            Cursor cursor = getContentResolver().query(contentUri, null, null,
                    null, null);
            if (cursor == null) {
                filePath = contentUri.getPath();
            }
            else {
                try {
                    if (cursor.moveToFirst()) {
                        int idx = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (idx >= 0) {
                            filePath = cursor.getString(idx);
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released even when reading the row
                    // throws.
                    cursor.close();
                }
            }
        } catch (IllegalArgumentException e) {

            AppLog.logException("Velvavel", e);
        }
        return filePath;
    }




    /**
     * Runs only when checkInternet passes; when offline, checkInternet has already shown the
     * settings dialog. The request is a GET with the "key" argument. The Handler is bound to the
     * calling thread's looper, so the callback runs on that thread.
     */
    public final void fetchKey()  {
        if (checkInternet()) {
            try {

                final ApiRequest request = new ApiRequest(ApiConstants.sdkUrlThird, "key");
                request.method = "Get";


                Handler.Callback mHandlerr = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {

                        String rspString = (String) msg.obj;

                        // A null body or "Try again!" (any case) counts as failure and leaves
                        // paused false, so the next onCreate fetches again. On success, storeKeys
                        // runs before the flag is set.
                        if (rspString != null && !"Try again!".equalsIgnoreCase(rspString)) {
                            responseParser.storeKeys(rspString, request);
                            application.setPaused(true);
                        } else {
                            application.setPaused(false);
                        }

                        return true;
                    }
                };


                Handler handler_obj = new Handler(mHandlerr);

                RequestTask aServiceConfig = new RequestTask(this, handler_obj,
                        0, "Processing");
                aServiceConfig.execute(request);

            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
        }
    }

    /**
     * Checks only the GPS provider; other location providers are not considered.
     */
    public boolean isGpsEnabled(Context cntxt) {
        LocationManager locationManager = (LocationManager) cntxt.getSystemService(LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGpsEnabled;

    }

    /**
     * Shows the settings dialog when offline. If an exception is thrown, it returns whatever
     * connected held before, which is false right after onCreate.
     */
    public boolean checkInternet() {

        try {
            BaseActivity.connected = BaseActivity
                    .isNetworkConnected(BaseActivity.this);
            if (!BaseActivity.connected) {
                showNoInternetDialog();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        return BaseActivity.connected;
    }

    // Restart from VelvavelActivity or the splash screen.
    public final void navigateToStart() {

        // refreshGoals decides the target: true opens VelvavelActivity with the title extra
        // "Exception", false opens the splash screen. finish() removes this screen in both cases.
        // A null result fails on unboxing, is logged, and leaves the user on this screen.
        AppLog.logDebug("Velvavel", "get player null");

        try {
            Boolean hasGoals = GoalCacheRefresher.refreshGoals(currentActivity);
            if (hasGoals) {
                Intent intent = new Intent(getApplicationContext(), VelvavelActivity.class);
                intent.putExtra("title", "Exception");
                startActivity(intent);
                finish();
            }
            else {
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                finish();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    public void showNoInternetDialog() {
        try {
            // Checks whether this activity is finishing, but builds the dialog on currentActivity.
            if (!isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(
                        currentActivity, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading))
                        .setText(messages.getString("NO_INTERNET_AVAILABLE"));

                Button ok = (Button) dialog.findViewById(R.id.tv_ok);
                ok.setText(R.string.enable);
                // The OK button is relabelled and opens the system settings screen after the
                // dialog is dismissed.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        startActivity(new Intent(
                                Settings.ACTION_SETTINGS));
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int arg1,
                                         KeyEvent arg2) {
                        if (arg2.getAction() == KeyEvent.ACTION_UP
                                && arg1 == KeyEvent.KEYCODE_BACK) {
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

    /**
     * Static form of handleBackPress for callers that pass their own activity. The toast shows on
     * curActivity, but the second press finishes currentActivity through finishApp.
     */
    public static void handleDoubleBackExit(Activity curActivity) {
        // Exit on a second back press within two seconds.
        try {
            if (BaseActivity.exitPending) {
                BaseActivity.finishApp();
            }
            else {
                Toast.makeText(curActivity, "Tap again to exit.", Toast.LENGTH_SHORT).show();
                BaseActivity.exitPending = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        BaseActivity.exitPending = false;
                    }
                }, 2000);
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

}
