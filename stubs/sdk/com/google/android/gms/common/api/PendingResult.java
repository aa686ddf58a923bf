// Stand-in for Google Play services' api.PendingResult: a request that is run either on the
// caller's thread (await) or on a worker thread with its answer handed to the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R> {

    /** Runs the request; a failure is answered as a result holding a failed Status. */
    protected abstract R run(long timeoutMillis);

    public R await(long time, TimeUnit unit) {
        return run(unit.toMillis(time));
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final R result = run(TimeUnit.SECONDS.toMillis(60));
            main.post(() -> callback.onResult(result));
        }, "PendingResult").start();
    }
}
