package com.cynolix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cynolix.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.database.AppDatabase;
import app.database.DatabaseHelper;
import stub.server.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program as the README's start does, for the tests: the stand-in API server on loopback,
 * SplashActivity, and then the screens the app itself opens, signed in through the real screens.
 */
public final class AppRun {
    /** A user of the stand-in's data file (stubs/server-data.json). */
    public static final String PHONE = "9876543210", PASSWORD = "secret123";

    private AppRun() {
    }

    /** Launches SplashActivity and follows the app to the screen it stops on (LoginActivity on a fresh install). */
    public static Activity start() throws Exception {
        ApiServer.start();
        // A fresh install: AppDatabase keeps its open database in a static, also from test to test.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        RuntimeEnvironment.getApplication().deleteDatabase(DatabaseHelper.DATABASE_NAME);
        return Start.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** From the start, signs in with a phone and password on the sign-in form; returns the screen reached. */
    public static Activity signIn(String phone, String password) throws Exception {
        Activity login = start();
        click(login, R.id.mobiButtonLogin);
        click(login, R.id.rlbe);
        ((TextView) login.findViewById(R.id.phone_login)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
        return Start.follow(login);
    }

    /** Signed in as the stand-in's first user: the home screen (VelvavelActivity). */
    public static Activity home() throws Exception {
        return signIn(PHONE, PASSWORD);
    }

    /** Clicks a view of the screen, then lets the app run its timers and background requests. */
    public static void click(Activity screen, int id) throws Exception {
        View view = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        tap(view);
    }

    /**
     * Taps a view as a user can: it must be shown, have a size, and be on the screen once its
     * scrolling parents have brought it there; then lets the app run as click does.
     */
    public static void tap(View view) throws Exception {
        String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        if (!view.isLaidOut()) {
            // Just put up (a dialog, say): its first frame lays it out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
        view.performClick();
        idle();
    }

    /** Slides and page scrolls move on as frames are drawn, and Robolectric draws none: draws a few. */
    public static void settle(View root) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            root.draw(canvas);
            idle();
        }
    }

    /** Runs the main looper for a few seconds of app time, giving background requests time to end. */
    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
    }
}
