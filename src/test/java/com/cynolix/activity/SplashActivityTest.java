package com.cynolix.activity;

import android.app.Activity;

import com.cynolix.AppRun;
import com.cynolix.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** A fresh start opens the sign-in screen; once goals are cached, the splash opens the home screen. */
    @Test
    public void opensLoginThenHomeOnceGoalsAreCached() throws Exception {
        assertTrue(AppRun.start() instanceof LoginActivity);
        AppRun.home();
        Activity next = Start.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(next.getClass().getName(), next instanceof VelvavelActivity);
    }

    /** The `key` task fills the config table with the stand-in's rows, its URLs on this machine. */
    @Test
    public void remoteConfigLandsInTheConfigTable() throws Exception {
        Activity login = AppRun.start();
        AppDatabase config = AppDatabase.getInstance(login);
        String base = ApiServer.baseUrl();
        assertEquals(base + "/sso", config.getAppKey("SSO_URL_REDDY"));
        assertEquals("stand-in-app-key", config.getAppKey("APP_KEY"));
        assertEquals("127.0.0.1", config.getAppKey("HOST_NAME"));
        for (String key : new String[]{"DRIVE_VIEWER_URL", "PLAY_STORE_URL", "S3_IMAGE_UPLOAD_URL", "S3_DOWNLOAD_URL"}) {
            assertTrue(key, config.getAppKey(key).startsWith(base + "/"));
        }
    }
}
