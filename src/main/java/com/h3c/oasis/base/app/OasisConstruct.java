/*
 * Process-wide access to what the Application hands out: the application context, a handler on
 * the main looper, the files directories, the resources and the optional XBBridge of the second
 * app. The Application class of each program calls init once in onCreate, before any screen
 * reads these.
 */
package com.h3c.oasis.base.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.h3c.oasis.base.xb_bridge.XBBridge;

import java.io.File;

public class OasisConstruct {

    private static Application application;
    private static Handler handler;
    /**
     * Null in the main app, which has no IT web bridge; callers check for null where it matters.
     */
    private static XBBridge xbBridge;

    private OasisConstruct() {
    }

    public static void init(Application app, XBBridge bridge) {
        application = app;
        handler = new Handler(Looper.getMainLooper());
        xbBridge = bridge;
    }

    public static Context getContext() {
        return application;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public static File getFilesDir() {
        return application.getFilesDir();
    }

    public static File getExternalFilesDir(String type) {
        return application.getExternalFilesDir(type);
    }

    public static Resources getResources() {
        return application.getResources();
    }

    public static XBBridge getXBBridge() {
        return xbBridge;
    }
}
