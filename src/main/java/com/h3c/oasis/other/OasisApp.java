/*
 * Application of the main (cloud-net) app. It hands the shared code what it reads from
 * com.h3c.oasis.base.app: the context, main handler and files directories through OasisConstruct
 * (the main app has no IT web bridge, so none is passed), the flavour and the class names of the
 * main screen and the login fragment through AppConfig, and the live activity list through
 * ActLifeListener. It applies the language stored by Me > Switch language to the app's resources,
 * builds the shared toast and sets up the local database. The statistics and push SDK start only
 * after the privacy policy is accepted: here when it was accepted on an earlier launch, otherwise
 * from the splash dialog through AppConfig.initOtherConfig.
 */
package com.h3c.oasis.other;

import android.app.Application;

import com.h3c.oasis.base.app.ActLifeListener;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.AppType;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ToastUtil;

import org.litepal.LitePal;

public class OasisApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OasisConstruct.init(this, null);
        CommonConstants.applyAppLanguage(this);

        AppConfig.APP_TYPE = AppType.CLOUDNET_APP;
        // Named rather than referenced, as VisitorActivity and the login flows resolve them by name.
        AppConfig.MAIN_ACT_NAME = "com.h3c.oasis.other.activity.impl.NewMainActivity";
        AppConfig.LOGIN_FRGMT_NAME = "com.h3c.oasis.other.activity.fragment.user.impl.LoginFragment";

        registerActivityLifecycleCallbacks(new ActLifeListener());
        // The shared toast must exist before any show call.
        ToastUtil.initToast(this);

        LitePal.initialize(this);

        if (CommonConstants.isAcceptPrivacyPolicy(this)) {
            AppConfig.initOtherConfig(this);
        }
    }
}
