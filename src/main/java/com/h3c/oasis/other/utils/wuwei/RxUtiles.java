/*
 * Runs a caller-supplied RxWork off the main thread and hands its result back on the Android main
 * thread. The work's send() runs on a background scheduler, a non-null result is emitted once, and
 * receive() is then called on the main thread. Both entry points store their subscription in the
 * shared static mDisposable and pass it to cancel(), so the caller can stop the work. clear()
 * disposes the subscription when it errors or completes.
 */
package com.h3c.oasis.other.utils.wuwei;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程管理工具类
 */
public class RxUtiles {
    /**
     * Holds the Disposable of the most recently subscribed work. Every call to startIORx or
     * startRx overwrites it, so it refers only to the latest one.
     */
    public static Disposable mDisposable;
    private static final String TAG = "RxUtiles";

    /**
     * send() produces the value on a background thread, receive() consumes it on the main thread,
     * and cancel() is handed the Disposable right after subscription.
     */
    public interface RxWork {
        // 回调
        Object send();

        // 接收
        void receive(Object o);

        // 终止工作
        void cancel(Disposable disposable);
    }

    /**
     * Disposes only when the handle exists and is still live, so passing null or an
     * already-disposed handle does nothing.
     */
    public static void clear(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Runs send() on the io scheduler, whose threads are pooled and reused.
     */
    public static void startIORx(final RxWork rxWork) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                if (rxWork != null) {
                    // A null result emits nothing, so receive() is skipped. If send() throws, the
                    // exception goes to onError instead.
                    Object o = rxWork.send();
                    if (o != null)
                        emitter.onNext(o);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private Disposable mOwnDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before subscribe() above, so the caller gets the handle
                        // before send() starts and can dispose it early.
                        mOwnDisposable = d;
                        mDisposable = d;
                        rxWork.cancel(mDisposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        rxWork.receive(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by send() lands here. This work's own subscription
                        // is disposed and receive() is not called.
                        clear(mOwnDisposable);
                    }

                    @Override
                    public void onComplete() {
                        clear(mDisposable);
                    }
                });
    }

    /**
     * Same pipeline as startIORx, except that each call runs send() on a new thread from
     * Schedulers.newThread().
     */
    public static void startRx(final RxWork rxWork) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                if (rxWork != null) {
                    Object o = rxWork.send();
                    if (o != null)
                        emitter.onNext(o);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private Disposable mOwnDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mOwnDisposable = d;
                        mDisposable = d;
                        rxWork.cancel(mDisposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        rxWork.receive(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        clear(mOwnDisposable);
                    }

                    @Override
                    public void onComplete() {
                        clear(mDisposable);
                    }
                });
    }
}
