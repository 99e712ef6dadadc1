// Stand-in for Fabric (io.fabric.sdk.android.Fabric): with(context, kits) starts the given kits. There is
// nothing to start: the Crashlytics stand-in writes to the log by itself.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
