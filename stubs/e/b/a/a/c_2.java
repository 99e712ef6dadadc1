// Stand-in for Fabric (minified e.b.a.a.c_2): a(context, kits) = Fabric.with. There is nothing to start:
// the Crashlytics stand-in writes to the log by itself.
package e.b.a.a;

import android.content.Context;

public class c_2 {

    public static void a(Context context, Object... kits) {
    }
}
