// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): logged exceptions go to android.util.Log
// instead of a crash-report service.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }

    public static class Builder {

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
