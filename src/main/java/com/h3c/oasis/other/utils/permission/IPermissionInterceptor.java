package com.h3c.oasis.other.utils.permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 权限申请拦截器
 *
 */
public interface IPermissionInterceptor {

    /**
     * 申请权限
     * @param allPermissions 需要申请的权限
     * @param callback 权限申请回调
     */
    default void requestPermissions(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback);
    }

    /**
     * 权限申请成功回调
     * @param allPermissions 需要申请的权限
     * @param grantedPermissions 已经授予的权限
     * @param all 是否授予所有的权限
     * @param callback 权限申请回调
     */
    default void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, all);
    }

    /**
     * 权限申请失败回调
     * @param allPermissions 需要申请的权限
     * @param deniedPermissions 被拒绝的权限
     * @param never 是否有某个权限被永久拒绝
     * @param callback 权限申请回调
     */
    default void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedPermissions, never);
    }
}
