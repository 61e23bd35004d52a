/*
 * Sets up the push SDK and manages the device alias used to target alarms. preInit runs first,
 * then init finishes configuration, either on a new thread in the main process or inline
 * elsewhere. Only if notifications are permitted does it install the message and click handlers
 * and register, retrying one second after each failure. registerAlias and unregisterAlias run on
 * worker threads and share the static currAlias with YMMsgHandler, which ignores pushes while it
 * is empty.
 */
package com.h3c.oasis.base.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 推送初始化帮助类
 */

public class PushHelper {
    public static final String TAG = "YM_Push";

    /**
     * 当前别名，用于校验是否需要删除上一次的
     */
    public static String currAlias;
    /**
     * Set by the register callback: true after a token arrives, false after each failure.
     */
    public static boolean deviceTokenSuccess = false;

    public static void init(Context context) {
        // In the main process, initialization runs off the calling thread; in any other process it
        // runs synchronously.
        if (UMUtils.isMainProgress(context)) {
            new Thread(() -> realInit(context)).start();
        } else {
            realInit(context);
        }
    }

    /**
     * 配置推送回调并注册推送服务
     */
    public static void initPushAgent(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        //配置推送回调等
        pushAgent.setMessageHandler(new YMMsgHandler());
        pushAgent.setNotificationClickHandler(new YMMsgClickHandler());
        // Limits the number of notifications displayed to five.
        pushAgent.setDisplayNotificationNumber(5);
        pushAgent.setNotificationPlaySound(2);
        pushAgent.setNotificationPlayVibrate(2);

        registerPushAgent(context);
    }

    /**
     * 友盟预初始化
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, AppConfig.YM_App_Key, AppConfig.DEBUG ? "debug" : "acme");
    }

    private static void realInit(Context context) {
        UMConfigure.init(context, AppConfig.YM_App_Key, AppConfig.DEBUG ? "debug" : "acme",
                UMConfigure.DEVICE_TYPE_PHONE, AppConfig.UMENG_MESSAGE_SECRET);
        // 支持在子进程中统计自定义事件
        UMConfigure.setProcessEvent(true);
        // Without notification permission the push agent is never configured or registered, so no
        // message or click handlers are installed.
        if (CommonConstants.isPermitNotification(context)) {
            initPushAgent(context);
        }
    }

    /**
     * 登录时设置别名，别名与当前别名不同时先删除当前别名
     * @param aliasListener 别名设置回调
     */
    public static void registerAlias(Context context, String alias, UPushAliasCallback aliasListener) {
        new Thread(() -> {
            // The old alias is removed first only when a different one is already held; an equal
            // alias is simply added again. alias must be non-null. unregisterAlias works on its
            // own thread, so this thread does not wait for the deletion before adding.
            if (!TextUtils.isEmpty(currAlias) && !alias.equals(currAlias)) {
                unregisterAlias(context);
            }
            String package_name = context.getPackageName();
            PushAgent.getInstance(context).addAlias(alias, package_name, aliasListener);
        }).start();
    }

    private static void registerPushAgent(final Context context) {
        // 同步“友盟”注册状态，失败后定时重试
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                deviceTokenSuccess = true;
                LogUtil.i(TAG, "注册成功，deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                deviceTokenSuccess = false;
                LogUtil.e(TAG, "注册失败，code：" + code + ", desc：" + desc);
                // Each failure schedules another attempt, so registration keeps retrying at
                // one-second intervals until the SDK reports success.
                startRegisterTimer(context);
            }
        });
    }

    public static void startRegisterTimer(Context context) {
        // A new Timer per attempt runs the registration once after 1000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                registerPushAgent(context);
            }
        }, 1000);
    }

    /**
     * 删除别名，取消所有通知
     */
    public static void unregisterAlias(Context context) {
        new Thread(() -> {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // All notifications are cleared even when no alias is held.
            manager.cancelAll();
            if (TextUtils.isEmpty(currAlias)) {
                return;
            }
            String packge = context.getPackageName();
            PushAgent.getInstance(context).deleteAlias(currAlias, packge,
                    (isSuccess, message) -> {
                        if (isSuccess) {
                            LogUtil.i(TAG, "删除别名成功：" + message);
                        } else {
                            LogUtil.e(TAG, "删除别名失败：" + message);
                        }
                        currAlias = null;
                    });
            // Cleared right after the delete is requested, without waiting for the callback, which
            // clears it again. YMMsgHandler drops pushes from this point on.
            currAlias = null;
        }).start();
    }
}
