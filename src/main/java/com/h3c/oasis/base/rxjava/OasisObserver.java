/*
 * Gives every RxJava Observer callback an empty body, so a subclass overrides only the events it
 * cares about and silently ignores the rest.
 */
package com.h3c.oasis.base.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 观察者
 */

public class OasisObserver<H> implements Observer<H> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(H value) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
