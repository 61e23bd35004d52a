// Stand-in for the Umeng push SDK (the push service is not rebuilt): the push client of the app. It keeps the message
// and click handlers, the notification settings and the aliases. There is no push service here:
// register() gives this install a device token, and no message arrives unless a test hands one to
// the handler.
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
    /** The served common SDK (UMConfigure.init) looks this field up to tell a push SDK that it works with; without it, it toasts a version warning. */
    private static boolean isZyb = true;
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private int displayNotificationNumber;
    private int notificationPlaySound;
    private int notificationPlayVibrate;
    private boolean appStarted;
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private String deviceToken;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    public void onAppStart() {
        appStarted = true;
    }

    public boolean isAppStarted() {
        return appStarted;
    }

    public boolean isNotificationEnabled() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        notificationPlayVibrate = mode;
    }

    public int getNotificationPlaySound() {
        return notificationPlaySound;
    }

    public int getNotificationPlayVibrate() {
        return notificationPlayVibrate;
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        synchronized (aliases) {
            aliases.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(alias);
        }
        if (callback != null) {
            callback.onMessage(true, "alias added: " + alias);
        }
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        synchronized (aliases) {
            Set<String> set = new LinkedHashSet<>();
            set.add(alias);
            aliases.put(type, set);
        }
        if (callback != null) {
            callback.onMessage(true, "alias set: " + alias);
        }
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean removed;
        synchronized (aliases) {
            Set<String> set = aliases.get(type);
            removed = set != null && set.remove(alias);
        }
        if (callback != null) {
            callback.onMessage(true, removed ? "alias deleted: " + alias : "alias not held: " + alias);
        }
    }

    /** The aliases held for this type. */
    public Set<String> getAliases(String type) {
        synchronized (aliases) {
            Set<String> set = aliases.get(type);
            return set == null ? new LinkedHashSet<>() : new LinkedHashSet<>(set);
        }
    }
}
