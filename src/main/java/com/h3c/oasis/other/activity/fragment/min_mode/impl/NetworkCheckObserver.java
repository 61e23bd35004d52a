/*
 * Handles the Boolean result of a network check. It hides the fragment's loading view, then toasts
 * the local-network prompt for true or the disconnected message for false. It keeps no state
 * beyond the fragment reference.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;

/**
 * 检查网络状态的观察者
 */
class NetworkCheckObserver extends OasisObserver<Boolean> {

    private final MinModeShopManageFragment fragment;

    public NetworkCheckObserver(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Boolean connected) {
        fragment.hideLoadingView();
        if (connected) {
            ToastUtil.showToastBottom(R.string.you_need_to_connect_to_the_local_network);
        } else {
            ToastUtil.showToastBottom(R.string.the_current_network_is_disconnected);
        }
    }

}
