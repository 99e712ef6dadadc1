// Stand-in for play-services GoogleApiClient (minified c.c.a.a.f.g.f_2): c() connect, d() disconnect,
// e() isConnected; a_2 = Builder, b_2 = ConnectionCallbacks (a(Bundle) onConnected, b(int) suspended),
// c_2 = OnConnectionFailedListener. Connecting always succeeds: onConnected follows on the main looper.
package c.c.a.a.f.g;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class f_2 {

    public interface b_2 {

        void a(Bundle connectionHint);

        void b(int cause);
    }

    public interface c_2 {

        void a(ConnectionResult result);
    }

    public static final class a_2 {

        private final List<b_2> callbacks = new ArrayList<>();

        public a_2(Context context) {
        }

        public a_2 a(b_2 connectionCallbacks) {
            callbacks.add(connectionCallbacks);
            return this;
        }

        /** Never called back: connecting does not fail here. */
        public a_2 a(c_2 failedListener) {
            return this;
        }

        public a_2 a(c.c.a.a.f.g.a_2 api) {
            return this;
        }

        public a_2 a(c.c.a.a.f.g.a_2 api, Object options) {
            return this;
        }

        /**
         * The API is never recorded, so build succeeds even with no API added, whereas the real
         * builder throws unless at least one API was added.
         */
        public f_2 a() {
            return new f_2(callbacks);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<b_2> callbacks;
    private boolean connecting;
    private boolean connected;

    f_2(List<b_2> callbacks) {
        this.callbacks = new ArrayList<>(callbacks);
    }

    public void c() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            connected = true;
            for (b_2 callback : callbacks) {
                callback.a(null);
            }
        });
    }

    public void d() {
        connecting = false;
        connected = false;
    }

    public boolean e() {
        return connected;
    }
}
