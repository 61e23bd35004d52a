package com.h3c.oasis.other.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 *
 * 权限申请委托
 *
 */
public interface PermissionDelegate {

    /**
     * 判断权限是否被授予
     * @param permission 权限
     */
    boolean isGrantedPermission(Context context, String permission);

    /**
     * 判断权限是否被永久拒绝
     * @param permission 权限
     */
    boolean isPermissionPermanentDenied(Activity activity, String permission);

    /**
     * 生成请求权限Intent
     * @param permission 权限
     */
    Intent getPermissionIntent(Context context, String permission);
}
