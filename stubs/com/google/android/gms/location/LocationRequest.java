// Stand-in for play-services-location LocationRequest (com.google.android.gms.location), with the minified
// interval setters the app calls: b(long) = setInterval, a(long) = setFastestInterval.
package com.google.android.gms.location;

public class LocationRequest {

    private long interval;
    private long fastestInterval;

    public LocationRequest b(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest a(long millis) {
        fastestInterval = millis;
        return this;
    }
}
