package com.h3c.oasis.other.utils.permission;

import java.util.List;

/**
 *
 * 权限申请回调
 *
 */
public interface OnPermissionCallback {

    /**
     * 申请权限成功
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 申请权限失败
     */
    default void onDenied(List<String> permissions, boolean never) {}
}
