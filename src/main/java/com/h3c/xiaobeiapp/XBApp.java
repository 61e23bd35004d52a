/*
 * Application of the second (XiaoBei) app. Like the main app's Application it hands the shared
 * code what it reads from com.h3c.oasis.base.app: the context, main handler and files directories
 * through OasisConstruct, here with the IT web bridge (BridgeImpl) that this app has; the flavour
 * and the class names of the main screen and the login fragment through AppConfig; and the live
 * activity list through ActLifeListener. It builds the shared toast and sets up the local
 * database. The statistics and push SDK start only after the privacy policy is accepted: here
 * when it was accepted on an earlier launch, otherwise from XBSplashActivity's dialog through
 * AppConfig.initOtherConfig. Its own classes reach the context and the main thread through
 * getContext and runOnUiThread.
 */
package com.h3c.xiaobeiapp;

import android.app.Application;
import android.content.Context;

import com.h3c.oasis.base.app.ActLifeListener;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.AppType;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ToastUtil;

import org.litepal.LitePal;

public class XBApp extends Application {

    private static XBApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OasisConstruct.init(this, new BridgeImpl());

        AppConfig.APP_TYPE = AppType.H3C_XIAOBEI;
        // Named rather than referenced, as VisitorActivity and the login flows resolve them by name.
        AppConfig.MAIN_ACT_NAME = "com.h3c.xiaobeiapp.activity.XBMainActivity";
        AppConfig.LOGIN_FRGMT_NAME = "com.h3c.xiaobeiapp.fragment.XBLoginFragment";

        registerActivityLifecycleCallbacks(new ActLifeListener());
        // The shared toast must exist before any show call.
        ToastUtil.initToast(this);

        LitePal.initialize(this);

        if (CommonConstants.isAcceptPrivacyPolicy(this)) {
            AppConfig.initOtherConfig(this);
        }
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        OasisConstruct.runOnUiThread(runnable);
    }
}
