/*
 * Forwards one database result or failure to a BaseDatabaseCallback, dropping it and disposing the
 * subscription once the callback reports its fragment destroyed.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.base.rxjava.OasisObserver;

import io.reactivex.disposables.Disposable;

public class BaseDatabaseObserver<H> extends OasisObserver<H> {
    public BaseDatabaseCallback<H> callback;
    public Disposable disposable;

    public BaseDatabaseObserver(BaseDatabaseCallback<H> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Every later handler disposes this stored Disposable, so onSubscribe has to run first.
        this.disposable = d;
    }

    @Override
    public final void onNext(H t) {
        if (this.callback.isFragmentDestroy()) {
            this.disposable.dispose();
            this.disposable = null;
            return;
        }
        this.callback.onOperateSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        // The error is printed first; onOperateFailure is called only while the fragment is alive,
        // and the subscription is disposed either way.
        if (this.callback.isFragmentDestroy()) {
            this.disposable.dispose();
            this.disposable = null;
            return;
        }
        this.callback.onOperateFailure();
        this.disposable.dispose();
        this.disposable = null;
    }

    @Override
    public final void onComplete() {
        this.disposable.dispose();
        this.disposable = null;
    }
}
