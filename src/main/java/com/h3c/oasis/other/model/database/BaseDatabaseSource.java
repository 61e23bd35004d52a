/*
 * Adapts a synchronous load() to RxJava: subscribe emits its one value, then completes; anything
 * load throws reaches the observer's onError.
 */
package com.h3c.oasis.other.model.database;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class BaseDatabaseSource<H> implements ObservableOnSubscribe<H> {
    @Override
    public final void subscribe(ObservableEmitter<H> emitter) throws Exception {
        emitter.onNext(load());
        emitter.onComplete();
    }

    public abstract H load() throws Exception;
}
