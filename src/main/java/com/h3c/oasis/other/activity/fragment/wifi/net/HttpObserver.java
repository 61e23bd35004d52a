/*
 * Callback contract driven by ApiSubscribe: subscription handle, results, errors and re-login
 * outcomes.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import io.reactivex.disposables.Disposable;

public interface HttpObserver<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onBackLoginSuccess();
    void onCookieInvalid();
}
