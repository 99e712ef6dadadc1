/*
 * Runs the app from SplashActivity under Robolectric with native graphics, so that the screen it
 * reaches can be drawn into a real bitmap. follow drives the main looper and opens each activity
 * the current one starts, until no new one is started. texts gathers the visible text of a view
 * tree recursively, and save draws a view tree into a PNG file. AppRun and Drawer reuse follow and
 * texts.
 */
package com.cynolix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynolix.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): runs the launcher activity under Robolectric with the stand-in API
 * server on loopback, follows the screens it opens, prints the last one and its text, and saves a
 * picture of it as target/start.png. Not a test; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server is started and its address printed before the splash screen sends any
        // request.
        System.out.println("Stand-in API server: " + ApiServer.start());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen = follow(screen);
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("Screen reached: " + screen.getClass().getName());
        StringBuilder text = new StringBuilder();
        texts(root, text);
        System.out.println("It shows:" + text);
        save(root, new File("target/start.png"));
        System.out.println("Picture: target/start.png");
    }

    /** Lets the app's timers and background requests run, and opens each screen it starts. */
    public static Activity follow(Activity screen) throws Exception {
        // Allows at most 20 screen changes, each after about 5 s of app time (10 × 500 ms). A
        // chain of redirects therefore ends at the last screen instead of looping forever.
        for (int step = 0; step < 20; step++) {
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
            }
            // getNextStartedActivity consumes the intent, so each started activity is seen only
            // once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            // An intent with no component goes to another app. The loop keeps the current screen,
            // idles again and looks for the next start.
            if (next.getComponent() == null) {
                System.out.println("Handed to another app: " + next);
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The activity is built with its intent so that the extras reach it.
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        return screen;
    }

    public static void texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void save(View root, File file) throws Exception {
        // Each size is at least 1, because createBitmap rejects a zero width or height, as on a
        // root not yet laid out.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
