package com.dallatec.close5.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread choices for Observables, applied with compose().
 */
public class RxHelpers {

    /**
     * Works on an io thread, delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> IOAndMainThreadSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works and delivers on io threads.
     */
    public static <T> Observable.Transformer<T, T> IOAndIOSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Works and delivers on the subscribing thread.
     */
    public static <T> Observable.Transformer<T, T> currentThreadSchedulers() {
        return observable -> observable;
    }
}
