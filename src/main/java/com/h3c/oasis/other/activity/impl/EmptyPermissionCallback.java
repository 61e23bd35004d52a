/*
 * Permission callback that ignores the grant result, for callers that only need the request made.
 */
package com.h3c.oasis.other.activity.impl;

import com.h3c.oasis.other.utils.permission.OnPermissionCallback;

import java.util.List;

public final class EmptyPermissionCallback implements OnPermissionCallback {

    @Override
    public final void onGranted(List<String> permissions, boolean all) {
        // 授权结果无需处理
    }
}
