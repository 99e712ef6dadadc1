// Stand-in for play-services-location LocationServices (minified c.c.a.a.l.c_2): c_4 = API, d = the
// FusedLocationApi whose a(client) = getLastLocation. There is no location source: it gives null.
package c.c.a.a.l;

import android.location.Location;

import c.c.a.a.f.g.f_2;

public final class c_2 {

    public static final c.c.a.a.f.g.a_2 c_4 = new c.c.a.a.f.g.a_2();
    public static final FusedLocationApi d = new FusedLocationApi();

    public static final class FusedLocationApi {

        public Location a(f_2 client) {
            return null;
        }
    }
}
