/*
 * Singleton that serializes session refreshes: each caller takes a lock, and a refresh runs only
 * when more than ten seconds have passed since the last recorded start. The calling thread then
 * blocks until the session repository finishes. The repository is injected while the single
 * instance is built.
 */
package com.dallatec.close5.network;

import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.repository.SessionRepository;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

public class NetworkSyncHelper {

    @Inject
    SessionRepository sessionRepository;

    private AtomicLong atomicLong = new AtomicLong(0);

    /**
     * The instance is built when the class is first loaded, so the application object must already
     * exist by then for injection to work.
     */
    private static NetworkSyncHelper ourInstance = new NetworkSyncHelper();

    public static NetworkSyncHelper getInstance() {
        return ourInstance;
    }

    private NetworkSyncHelper() {
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void synchronizedRefreshCall() {
        synchronized (this) {
            long currentTimeDifference = System.nanoTime() - atomicLong.get();
            // 10000000000 nanoseconds is ten seconds.
            if (currentTimeDifference > 10000000000L) {
                Log.d("synchronizedRefreshCall", "System.currentTimeMillis() - " + System.nanoTime());
                // Stamping the time before the refresh means a caller that waited on the lock sees
                // a recent time and skips a second refresh, unless the refresh took longer than
                // ten seconds.
                atomicLong.set(System.nanoTime());
                sessionRepository.refreshOrConvertSession().toBlocking().value();
            }
        }
    }
}
