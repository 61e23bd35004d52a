/*
 * Adapter for HttpObserver in which every method does nothing except onNext, which stays abstract,
 * so callers override only what they need.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import io.reactivex.disposables.Disposable;

public abstract class HttpObserverImpl<T> implements HttpObserver<T> {


    public abstract void onNext(T t);

    public void onError(Throwable e) {

    }


    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onBackLoginSuccess() {

    }

    @Override
    public void onCookieInvalid() {

    }

}
