/*
 * Runs a repeating background check of the login cookie while the service is bound or started.
 * Each bind or start spawns a thread that disposes the previous timer and runs one immediate check
 * through CookieObserver with the value -1. It then subscribes a new interval timer that fires
 * after 2 minutes and every 5 minutes after that. CookieObserver stores its subscription in
 * timerDisposable, which onDestroy and disposeTimer clear under the service lock. Each tick calls
 * checkCookie only while a user is logged in. A failed first check is retried, and an invalid
 * cookie logs the user out and relaunches the main activity.
 */
package com.h3c.oasis.other.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.push.PushHelper;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.service.BaseService;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.CookieCheckUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MainService extends BaseService {

    /**
     * Set by CookieObserver.onSubscribe when the interval is subscribed, and disposed under the
     * service lock before a restart or on teardown.
     */
    public Disposable timerDisposable;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        super.onBind(intent);
        // Binding and starting both restart the check, and startCookieTimer disposes any earlier
        // timer before it creates a new one.
        startCookieCheck();
        return new LocalBinder();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startCookieCheck();
        // START_STICKY lets the system recreate the service after it is killed, which restarts the
        // check through this method.
        return START_STICKY;
    }

    /**
     * Empty binder: bound clients get a handle but no methods.
     */
    public final class LocalBinder extends Binder {
    }

    @Override
    public final void onDestroy() {
        synchronized (this) {
            if (null != timerDisposable && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * Timer setup runs on a new thread, so the lifecycle callback returns without waiting for the
     * first check request.
     */
    public final void startCookieCheck() {
        new Thread(this::startCookieTimer).start();
    }

    private void startCookieTimer() {
        synchronized (this) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }

        // onNext is called directly on an unsubscribed observer to run an immediate check. The
        // value -1 makes this check retryable in checkCookie, unlike interval ticks, which count
        // up from 0.
        new CookieObserver().onNext(-1L);

        // The interval emits 0 after two minutes, then 1, 2 and so on every five minutes.
        Observable
                .interval(2, 5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new CookieObserver());
    }

    public class CookieObserver extends OasisObserver<Long> {

        @Override
        public final void onSubscribe(Disposable disposable) {
            // The immediate-check instance never reaches this method because it is never
            // subscribed.
            synchronized (MainService.this) {
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                timerDisposable = disposable;
            }
        }

        @Override
        public final void onNext(Long time) {
            LogUtil.d(LOG_TAG, "服务检测cookie过期，定时器: " + time);

            // While nobody is logged in, the request is skipped but the timer keeps running.
            if (UserManager.isLoggedIn()) {
                checkCookieAgain(time);
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            LogUtil.d(LOG_TAG, "服务检测cookie过期，定时器: onError");
            disposeTimer();
        }

        @Override
        public final void onComplete() {
            LogUtil.d(LOG_TAG, "服务检测cookie过期，定时器: onComplete");
            disposeTimer();
        }
    }

    private void checkCookieAgain(long timer) {
        checkCookie(timer);
    }

    private void disposeTimer() {
        synchronized (this) {
            if (null != timerDisposable && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
    }

    /**
     * Uses the same lock as disposeTimer and onDestroy, and the outcome arrives later in the
     * CookieCheckUtil callback.
     */
    public final synchronized void checkCookie(final long retryCount) {
        LogUtil.d(LOG_TAG, "当前cookie: " + UserManager.getCookie());

        CookieCheckUtil.getOasisUserInfo(result -> {
            switch (result) {
                case REQ_FAILURE:
                case NETWORK_ERROR:
                    LogUtil.e(LOG_TAG, "服务检测cookie过期，请求失败");

                    // Only negative counts retry. Starting at -1, each failure reschedules with
                    // one less: -2, -3 and so on. From -5 the next call gets -6, which fails the
                    // test, so the first check is retried at most five times, one second apart, on
                    // the main looper. Interval ticks are 0 or more and never retry.
                    if (retryCount < 0L && retryCount >= -5L) {
                        // 重试5次
                        new Handler(Looper.getMainLooper()).postDelayed(() -> checkCookie(retryCount - 1L), 1000L);
                    }
                    break;

                case COOKIE_INVALID:
                    LogUtil.e(LOG_TAG, "服务检测cookie过期，已过期");

                    // An expired cookie clears the user to an empty UserInfoBean and unregisters
                    // the push alias. It then relaunches the main activity in a new task with the
                    // logout flag in the bundle.
                    UserManager.notifyLoggedChanged(false, new UserInfoBean());
                    PushHelper.unregisterAlias(getApplication());

                    Bundle bundle = new Bundle();
                    bundle.putBoolean(getString(R.string.bundle_type_logout), true);
                    OasisUtil.restartMainActivityNewTask(getApplication(), getString(R.string.bundle_type_logout), bundle);
                    break;

                default:
                    break;
            }
        });
    }
}
