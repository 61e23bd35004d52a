/*
 * Runs one-shot or repeating RxJava timers and passes each tick to an IRNext callback on the
 * Android main thread. Each helper subscribes an Observer that hands the subscription's Disposable
 * to IRNext.cancel (except interval), forwards ticks to doNext, and disposes on completion or
 * error. timer and intervalNow keep their Disposable in a static field. The other helpers collect
 * it in a CompositeDisposable returned to the caller, and clearing or disposing that container
 * stops the timer.
 */
package com.h3c.oasis.other.utils.wuwei;

import com.h3c.oasis.base.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    private static final String TAG = "RxTimerUtil";

    /**
     * Holds the subscription from whichever timer or intervalNow call subscribed most recently.
     */
    private static Disposable mDisposable;

    /**
     * milliseconds毫秒后执行next操作
     */
    public static void timer(long milliseconds, final IRNext next) {
        // Observable.timer emits a single 0L after the delay and then completes, so doNext runs
        // once, with 0.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable mSelf;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mSelf = d;
                        // This runs during subscription, before any tick, so the callback can keep
                        // the handle and dispose it early.
                        next.cancel(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d(TAG, "onError: ");
                        cancel(mSelf);
                    }

                    @Override
                    public void onComplete() {
                        // After the single tick the stream completes, and this subscription's
                        // handle is disposed.
                        LogUtil.d(TAG, "onComplete: ");
                        cancel(mSelf);
                    }
                });
    }

    /**
     * milliseconds毫秒后执行next操作
     */
    public static CompositeDisposable timerCanDis(long milliseconds, final IRNext next) {
        // The container owns the subscription; the caller can clear or dispose it to stop the
        // timer before it fires.
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        next.cancel(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d(TAG, "onError: ");
                        // clear disposes the held subscription but leaves the container usable.
                        compositeDisposable.clear();
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete: ");
                        compositeDisposable.clear();
                    }
                });
        return compositeDisposable;
    }


    /**
     * 每隔milliseconds毫秒后执行next操作
     */
    public static void intervalNow(long milliseconds, final IRNext next) {
        // With an initial delay of 0 the first tick (value 0) fires right after subscription, then
        // 1, 2 and so on every milliseconds. The interval never completes on its own, so it runs
        // until disposed.
        Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        next.cancel(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d(TAG, "onError: ");
                        cancel(mDisposable);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete: ");
                        cancel(mDisposable);
                    }
                });
    }

    /**
     * 每隔milliseconds毫秒后执行next操作
     */
    public static CompositeDisposable interval(long milliseconds, final IRNext next) {
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        // The first tick comes one full period after subscribing, unlike intervalNow. This is the
        // only helper that does not pass the Disposable to next.cancel, so the returned container
        // is the only way to stop it.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        compositeDisposable.clear();
                    }

                    @Override
                    public void onComplete() {
                        compositeDisposable.clear();
                    }
                });
        return compositeDisposable;
    }

    /**
     * 延迟initialDelay毫秒后，每隔milliseconds毫秒执行next操作
     */
    public static CompositeDisposable intervalDelay(long initialDelay, long milliseconds, final IRNext next) {
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        // With initialDelay 1000 and milliseconds 500, ticks arrive at about 1000, 1500 and 2000
        // ms with values 0, 1 and 2.
        Observable.interval(initialDelay, milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        next.cancel(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d(TAG, "onError: ");
                        compositeDisposable.clear();
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete: ");
                        compositeDisposable.clear();
                    }
                });
        return compositeDisposable;

    }

    /**
     * Null or already disposed handles are skipped, so repeated calls do no harm.
     */
    public static void cancel(Disposable disposable) {
        //取消订阅
        if (disposable != null && !disposable.isDisposed()) {
            LogUtil.d(TAG, "cancel: disposable");
            disposable.dispose();
        }
    }

    /**
     * Callback contract: doNext receives each tick value as a boxed Long, and cancel receives the
     * subscription handle so the implementer can stop the timer.
     */
    public interface IRNext {
        void doNext(Object number);

        void cancel(Disposable disposable);
    }

}
