/*
 * Handles each poll of the shop-migration status. The reply holds one status per item, and the
 * first item with status 0 (pending) or status 2 or 3 (failed) decides the outcome. If no item is
 * pending or failed, the stored timer is cleared, a success toast is shown and the shop list is
 * loaded again. A failure shows the error text for code 99, and a pending result changes nothing,
 * so the next tick asks again. A non-zero code, empty data or a failed call is reported as a
 * migration error.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationStatus;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.util.List;

public final class ShopMigrationStatusObserver extends HttpObserverImpl {
    public final MinModeHomeFragment fragment;
    public final String requestTag;

    public ShopMigrationStatusObserver(MinModeHomeFragment fragment, String requestTag) {
        this.fragment = fragment;
        this.requestTag = requestTag;
    }

    @Override
    public final void onError(Throwable e) {
        // The view is checked both before and after the network check, since it may go away while
        // the asynchronous check runs.
        if (MinModeHomeFragment.isViewDestroyed(fragment)) {
            return;
        }

        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public final void onNext(Object o) {
                Boolean isNetworkAvailable = (Boolean) o;
                if (MinModeHomeFragment.isViewDestroyed(fragment)) {
                    return;
                }

                if (isNetworkAvailable) {
                    // This path calls fragment.showMigrationError with requestTag in the second
                    // slot, while onNext reports through showRetryDialog.
                    fragment.showMigrationError("", requestTag, NetWorkHttpCode.errorStr(-1, MinModeHomeFragment.getHostActivity(fragment)));
                } else {
                    fragment.showMigrationError("", requestTag, fragment.getString(R.string.oasis_network_error));
                }
            }
        });
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        if (MinModeHomeFragment.isViewDestroyed(fragment)) {
            return;
        }

        if (response.getCode() != 0) {
            MinModeHomeFragment.showRetryDialog(fragment, requestTag, NetWorkHttpCode.errorStr(response.getCode(), MinModeHomeFragment.getHostActivity(fragment)));
        } else {
            // A success code with null or empty data gives nothing to judge, so it is reported
            // with the text for code -1.
            if (response.getData() == null || ((List)response.getData()).size() == 0) {
                MinModeHomeFragment.showRetryDialog(fragment, requestTag, NetWorkHttpCode.errorStr(-1, MinModeHomeFragment.getHostActivity(fragment)));
            } else {
                boolean isPending = false;
                boolean isError = false;
                List<ShopMigrationStatus> shopMigrationStatusList = (List<ShopMigrationStatus>) response.getData();
                // The loop stops at the first decisive item, so order matters. Statuses [1, 0, 3]
                // give pending with no error, [1, 3, 0] give an error, and [1, 1] give success.
                // Any status other than 0, 2 or 3 counts as finished.
                for (int i = 0; i < shopMigrationStatusList.size(); i++) {
                    if (shopMigrationStatusList.get(i).getStatus() == 0) {
                        isPending = true;
                        break;
                    } else if (shopMigrationStatusList.get(i).getStatus() == 2
                        || shopMigrationStatusList.get(i).getStatus() == 3) {
                        isError = true;
                        break;
                    }
                }

                // 迁移成功
                if (!isPending && !isError) {
                    // This runs only when no item had status 0, 2 or 3. The stored handle is
                    // cleared first, and only then is clearCompositeDisposable called on the
                    // fragment.
                    fragment.hideLoadingView();
                    MinModeHomeFragment.getCompositeDisposable(fragment).clear();  // 清除定时器
                    MinModeHomeFragment.clearCompositeDisposable(fragment);
                    ToastUtil.showToastBottom(R.string.oasis_migrate_success);
                    // 重新获取门店列表信息
                    MinModeHomeFragment.loadShopsOf(fragment);
                }

                // 迁移错误
                if (isError) {
                    // The text comes from the fixed code 99 rather than the response code, which
                    // is always 0 on this path.
                    MinModeHomeFragment.showRetryDialog(fragment, requestTag,
                        NetWorkHttpCode.errorStr(99, MinModeHomeFragment.getHostActivity(fragment)));
                }
            }
        }
    }
}
