/*
 * Runs a network check once every requested permission is granted. It shows the fragment's loading
 * view and asks NetworkUtil whether a network is available. When the answer arrives, it hides the
 * loading view and toasts one of two messages, the same logic NetworkCheckObserver holds.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;

import java.util.List;

/**
 * 检测网络权限用回调
 */
public final class NetworkCheckPermissionCallback implements OnPermissionCallback {

    private final MinModeShopManageFragment fragment;
    private final int requestCode = 1;

    public NetworkCheckPermissionCallback(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // requestCode is fixed at 1, so only the all flag decides; a partial grant does nothing.
        if (all && requestCode == 1) {
            // 检查网络连接状态
            MinModeShopManageFragment.showLoadingViewStatic(fragment);
            NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                @Override
                public void onNext(Boolean connected) {
                    // Hidden before either toast, so a result never leaves the loading view
                    // showing.
                    fragment.hideLoadingView();
                    if (connected) {
                        ToastUtil.showToastBottom(R.string.you_need_to_connect_to_the_local_network);
                    } else {
                        ToastUtil.showToastBottom(R.string.the_current_network_is_disconnected);
                    }
                }
            });
        }
    }

}
