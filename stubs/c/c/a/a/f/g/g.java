// Stand-in for play-services OptionalPendingResult (minified c.c.a.a.f.g.g): b() isDone, a() get,
// a(callback) setResultCallback; the callback gets the result on the main looper.
package c.c.a.a.f.g;

import android.os.Handler;
import android.os.Looper;

public class g<R> {

    private final R result;
    private final boolean done;

    public g(R result, boolean done) {
        this.result = result;
        this.done = done;
    }

    public boolean b() {
        return done;
    }

    public R a() {
        return result;
    }

    public void a(final m<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
