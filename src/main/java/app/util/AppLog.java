package app.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * AppLog, a simple log utility that enables consistent logging across the app. Debug messages go to
 * Logcat; exceptions are reported to {@link Crashlytics}.
 */
public final class AppLog {
    public static void logException(String tag, Exception e) {
        Crashlytics.logException(e);
    }

    public static void logDebug(String tag, String message) {
        if (message != null) {
            Log.d("QuizKit", message);
        }
    }

    public static void logNothing(String message) {

    }
}
