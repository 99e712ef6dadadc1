// Stand-in for Google Analytics (com.google.android.gms.analytics) Tracker: records and sends nothing.
// a/b/c(boolean) are the minified enable-switches the app sets (which is which cannot be told from the use).
package com.google.android.gms.analytics;

public class Tracker {

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}
