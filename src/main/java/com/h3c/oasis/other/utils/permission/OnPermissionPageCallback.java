package com.h3c.oasis.other.utils.permission;

/**
 *
 * 跳转到权限设置页面回调
 *
 */
public interface OnPermissionPageCallback {

    /**
     * 跳转到权限设置界面后调用此方法
     */
    void onGranted();

    /**
     * 用户不给跳转到权限设置界面的时候调用此方法
     */
    void onDenied();
}
