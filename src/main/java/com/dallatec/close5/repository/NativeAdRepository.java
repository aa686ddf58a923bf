/*
 * Wraps the Facebook native ads manager so callers can either pull single ads or observe them as a
 * stream. Loading starts at construction. A replay subject buffers ads for late subscribers, and
 * it is created lazily by the first subscription or by a load error. unBind detaches the listener
 * and completes that stream.
 */
package com.dallatec.close5.repository;

import android.app.Activity;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.subjects.ReplaySubject;

public class NativeAdRepository implements NativeAdsManager.Listener {
    private int perBatch;

    private final NativeAdsManager manager;
    private ReplaySubject<NativeAd> replaySubject;

    public NativeAdRepository(Activity context, String placementId, int perBatch) {
        manager = new NativeAdsManager(context, placementId, perBatch);

        manager.setListener(this);
        manager.loadAds();

        this.perBatch = perBatch;
    }

    public void unBind() {
        manager.setListener(null);
        if (replaySubject != null) {
            replaySubject.onCompleted();
        }
    }

    public boolean hasAds() {
        return manager.getUniqueNativeAdCount() > 0;
    }

    public NativeAd queryForAd() {
        return manager.nextNativeAd();
    }

    public Observable<NativeAd> subscribeToAdListener() {
        NativeAd firstAd = manager.nextNativeAd();
        if (replaySubject == null) {
            // Only the latest perBatch ads are replayed to each new subscriber; older ones are
            // dropped from the buffer.
            replaySubject = ReplaySubject.createWithSize(perBatch);
        }

        if (firstAd != null) {
            replaySubject.onNext(firstAd);
        }
        return replaySubject.asObservable();
    }

    @Override
    public void onAdsLoaded() {
        // Before anyone subscribes, loaded ads are not pushed here; the first subscription pulls
        // one itself.
        if (replaySubject != null) {
            replaySubject.onNext(manager.nextNativeAd());
        }
    }

    @Override
    public void onAdError(AdError adError) {
        // The subject is also created here, so a subscriber that arrives after the failure still
        // receives the error.
        if (replaySubject == null) {
            replaySubject = ReplaySubject.createWithSize(perBatch);
        }
        replaySubject.onError(OnErrorThrowable.from(new Exception(adError.getErrorMessage())));
    }
}
