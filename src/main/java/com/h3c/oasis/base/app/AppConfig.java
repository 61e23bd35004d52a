/*
 * Flavour settings that the Application class of each program fills in at start, read by the
 * shared code: build type, keys of the outside SDKs, license feature switch, and the class names
 * of the main screen and the login fragment. initOtherConfig starts the SDKs that may only run
 * after the user has accepted the privacy policy.
 */
package com.h3c.oasis.base.app;

import android.content.Context;

import com.h3c.oasis.base.push.PushHelper;

public class AppConfig {

    public static boolean DEBUG = false;
    public static AppType APP_TYPE = AppType.CLOUDNET_APP;
    /**
     * Turns the license feature on: license info requests, checks and notices.
     */
    public static boolean LICENSE_PUBLISH = true;
    public static boolean XIAO_MI_ZHI_JIA = false;
    /**
     * Minor version text that debug builds append to the shown version.
     */
    public static String MIN_VERSION = "";
    public static String MAIN_ACT_NAME;
    public static String LOGIN_FRGMT_NAME;
    public static String WeChat_App_ID = "YOUR_WECHAT_APP_ID";
    public static String YM_App_Key = "YOUR_UMENG_APP_KEY";
    public static String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    private AppConfig() {
    }

    /**
     * Called once the privacy policy is accepted (from the splash dialog, or at start when it was
     * accepted before): pre-initialises and then initialises the statistics and push SDK.
     */
    public static void initOtherConfig(Context context) {
        PushHelper.preInit(context);
        PushHelper.init(context);
    }
}
