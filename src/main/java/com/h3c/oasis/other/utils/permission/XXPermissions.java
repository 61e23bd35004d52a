/*
 * Runtime permission entry point. isGranted tells whether every named permission is held;
 * getPermission returns true at once when they all are, and otherwise asks for the missing ones
 * through the interceptor (a PermissionFragment request) and returns false, the outcome then
 * arriving at the callback (onGranted, or onDenied with never set when the user refused for good).
 */
package com.h3c.oasis.other.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.h3c.oasis.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private static final IPermissionInterceptor DEFAULT_INTERCEPTOR = new IPermissionInterceptor() {
    };

    private XXPermissions() {
    }

    public static boolean isGranted(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean getPermission(Activity activity, OnPermissionCallback callback, String... permissions) {
        if (isGranted(activity, permissions)) {
            return true;
        }
        List<String> all = new ArrayList<>();
        for (String permission : permissions) {
            if (!all.contains(permission)) {
                all.add(permission);
            }
        }
        DEFAULT_INTERCEPTOR.requestPermissions(activity, all, callback);
        return false;
    }

    /** As getPermission, first telling the user in a toast what the permissions are for. */
    public static boolean getPermission(Activity activity, String description, OnPermissionCallback callback, String... permissions) {
        if (!isGranted(activity, permissions) && description != null && !description.isEmpty()) {
            ToastUtil.showToastBottom(description);
        }
        return getPermission(activity, callback, permissions);
    }
}
