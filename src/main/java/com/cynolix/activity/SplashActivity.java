/*
 * Decides where the app starts and leaves the shared application flags in a known state before
 * handing off. a(configSplash) obtains the database and API parser, passes fixed settings to
 * configSplash and records the AppUtils.isRooted result in rootedState. The no-argument a() runs
 * checkRootAndNavigate, which depends on a(configSplash) having run first: it reads that flag and
 * uses the static appContext and appInstance set there. Both non-rooted branches start their next
 * activity without animation and finish this one.
 */
package com.cynolix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import app.api.ApiResponseParser;
import app.database.AppDatabase;
import app.game.GoalCacheRefresher;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.main.BuildEmployApplication;
import com.daimajia.androidanimations.library.Techniques;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Splash screen that stops on rooted devices. Otherwise it opens VelvavelActivity when cached goals
 * exist, or stores a default configuration and opens LoginActivity.
 */
public class SplashActivity extends c.f.a.a.e.a_2 {

    /**
     * checkRootAndNavigate uses this without a null check, so a(configSplash) has to have assigned
     * it first.
     */
    public transient AppDatabase sessionManager;
    public transient ApiResponseParser webService;
    /**
     * Static and set to this activity, so showErrorDialog builds its dialog on the splash screen
     * through it.
     */
    public static Context appContext;
    public static BuildEmployApplication appInstance;
    /**
     * Starts true, so if a(configSplash) throws before the isRooted result is stored, or never
     * runs, checkRootAndNavigate shows the rooted-device dialog and does not navigate.
     */
    public AtomicBoolean rootedState = new AtomicBoolean(true);

    @Override
    public void a(c.f.a.a.f.a_2 configSplash) {
        appContext = this;
        sessionManager = AppDatabase.getInstance(appContext);
        webService = new ApiResponseParser(appContext);
        try {
            appInstance = (BuildEmployApplication) getApplication();
            // resetProgressionMaster runs on every splash start, before the navigation choice. The
            // login branch calls it a second time.
            sessionManager.resetProgressionMaster();
            configSplash.d(R.drawable.splash_logo_new);
            configSplash.c(R.color.orange);
            configSplash.a(2000);
            configSplash.e(1);
            configSplash.f(1);
            configSplash.b("Sharpen your Knowledge");
            configSplash.g(R.color.white);
            configSplash.a(20F);
            configSplash.a("fonts/lineto-circular-pro-book.ttf");
            configSplash.b(2000);
            configSplash.a(Techniques.FadeIn);
            // The root check runs after every configSplash call, so an exception in any of them
            // leaves the flag at its true default.
            boolean isRootedState = AppUtils.isRooted();
            rootedState.set(isRootedState);
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    @Override
    public void a() {
        // Only delegates, and the decision rests on the rootedState stored by a(configSplash).
        checkRootAndNavigate();
    }

    /**
     * OK dismisses the dialog but does not finish the activity, so the splash screen stays open
     * and nothing navigates onward.
     */
    public void showErrorDialog(String result) {
        try {
            if (!isFinishing()) {
                // The four-argument ProgressDialog.show displays a non-cancelable dialog right
                // away, and the layout is swapped in afterwards. With no key listener attached
                // here, OK is the control that closes it.
                final ProgressDialog dialog = ProgressDialog.show(appContext, "", "", true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                ((CirculerTextView) dialog.findViewById(R.id.tv_loading)).setText(result);
                ((Button) dialog.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }

    public final void checkRootAndNavigate() {
        try {
            AppLog.logDebug("Velvavel", "isRooted:- " + rootedState.get());
            // A rooted result stops here. None of the application flags below are touched and no
            // activity is started.
            if (rootedState.get()) {
                showErrorDialog("Your device is rooted. This app won't work on it. Please Unroot or use a different device.");
            } else {
                // The boolean returned by GoalCacheRefresher.refreshGoals alone picks the branch:
                // true goes to VelvavelActivity, false to LoginActivity.
                boolean cacheDataAvailable = GoalCacheRefresher.refreshGoals(appContext);
                // These four flags are cleared on both branches, and each branch then sets its
                // own.
                appInstance.setOffline(false);
                appInstance.onFlagAcknowledged(false);
                appInstance.setPremium(false);
                appInstance.setConnected(false);

                if (cacheDataAvailable) {
                    // With cached data, paused, enabled and muted are all set true, while the
                    // login branch sets paused and muted false.
                    appInstance.setPaused(true);
                    appInstance.setEnabled(true);
                    appInstance.setMuted(true);
                    SharedPreferences pref1 = getSharedPreferences("com.cynolix.activity", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref1.edit();
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously, so the next activity sees the false value even if the write
                    // has not finished.
                    editor1.putBoolean("velvavel$result", false);
                    editor1.apply();
                    Intent intent = new Intent(SplashActivity.this, VelvavelActivity.class);
                    // FLAG_ACTIVITY_NO_ANIMATION, together with overridePendingTransition in
                    // onPause, keeps the switch away from the splash screen unanimated.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("title", "SplashActivity");
                    startActivity(intent);
                    // finish removes the splash from the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                } else {
                    appInstance.setPaused(false);
                    appInstance.setMuted(false);
                    appInstance.onFlagSynced(false);
                    // Default service configuration stored before login
                    String keys = "{\n" +
                            "    \"status\": \"201\",\n" +
                            "    \"requestId\": \"\",\n" +
                            "    \"msg\": \"Success.\",\n" +
                            "    \"last_updated_date\": \"\",\n" +
                            "    \"data\": [\n" +
                            "        {\n" +
                            "            \"category\": \"FACEBOOK_APP_ID\",\n" +
                            "            \"value\": \"YOUR_FACEBOOK_APP_ID\"\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"category\": \"GOOGLE_SECRET_KEY\",\n" +
                            "            \"value\": \"YOUR_GOOGLE_CLIENT_ID\"\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"category\": \"CONSUMER_KEY\",\n" +
                            "            \"value\": \"YOUR_CONSUMER_KEY\"\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"category\": \"CONSUMER_SECRET\",\n" +
                            "            \"value\": \"YOUR_CONSUMER_SECRET\"\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"category\": \"ANALYTICS_ID\",\n" +
                            "            \"value\": \"YOUR_ANALYTICS_ID\"\n" +
                            "        },{\n" +
                            "            \"category\": \"GCM_PROJECT_CODE\",\n" +
                            "            \"value\": \"YOUR_GCM_PROJECT_CODE\"\n" +
                            "        },{\n" +
                            "            \"category\": \"APP_KEY\",\n" +
                            "            \"value\": \"YOUR_APP_KEY\"\n" +
                            "        },{\n" +
                            "            \"category\": \"HOST_NAME\",\n" +
                            "            \"value\": \"203.0.113.10\"\n" +
                            "        }" +
                            "    ]\n" +
                            "}";
                    // The default configuration is stored first, and only then are the
                    // progression bands written a second time.
                    webService.storeKeys(keys, null);
                    sessionManager.resetProgressionMaster();
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // No ADD SKILL extra is sent, so LoginActivity opens GetStartedFragment.
                    // LoginActivity reads comingFromLoginDetails only when ADD SKILL is true.
                    intent.putExtra("comingFromLoginDetails", false);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception ex) {
            AppLog.logException("Velvavel", ex);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations suppresses the transition when this activity pauses,
        // matching the no-animation flag on the outgoing intents.
        overridePendingTransition(0, 0);
    }
}
