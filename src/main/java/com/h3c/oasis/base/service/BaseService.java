/*
 * Logs each lifecycle callback of an Android service and otherwise defers to the platform's
 * Service behaviour, so subclasses get lifecycle tracing without writing it.
 */
package com.h3c.oasis.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.h3c.oasis.base.utils.LogUtil;

/**
 * 基础服务
 */

public class BaseService extends Service {

    /**
     * Starts as a generic tag and is replaced in onCreate, so only lines logged before onCreate
     * use this value.
     */
    public String LOG_TAG = "Service";

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(LOG_TAG, "onBind");
        // Binding clients get no binder back, so a subclass that supports binding must override
        // this.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the concrete subclass's simple name, so log lines from different services can be
        // told apart.
        LOG_TAG = getClass().getSimpleName();
        LogUtil.i(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(LOG_TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(LOG_TAG, "onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(LOG_TAG, "onUnbind");
        return super.onUnbind(intent);
    }
}
