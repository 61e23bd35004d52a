/*
 * Handles the outcome of a temporary authorization request for the shop-manage fragment. Both
 * paths first hide the loading view, then stop if the fragment's view is already destroyed. A
 * response code of 0 opens the commit dialog with the shop name and the authCode kept since
 * construction; any other code, or an error, shows a failure toast.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class AuthorizationObserver extends HttpObserverImpl {
    public final TempUserObserver holder;
    public final String authCode;

    public AuthorizationObserver(TempUserObserver holder, String authCode) {
        this.holder = holder;
        this.authCode = authCode;
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Hiding the loading view comes before the destroyed check, so the spinner is cleared even
        // when nothing else is shown.
        holder.fragment.hideLoadingView();
        if (MinModeShopManageFragment.isViewDestroyed(holder.fragment)) {
            return;
        }
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }

    @Override
    public void onNext(Object response) {
        // Any response type other than BaseJsonResponse would throw a ClassCastException here.
        BaseResponse baseResponse = (BaseJsonResponse) response;
        holder.fragment.hideLoadingView();
        if (MinModeShopManageFragment.isViewDestroyed(holder.fragment)) {
            return;
        }
        if (baseResponse.getCode() == 0) {
            // The dialog's copy action is wired back through this observer, so it can reach the
            // fragment's activity.
            DialogManager.showAuthorizationCommitDialog(holder.fragment.getActivity(),
                    MinModeShopManageFragment.getShopBean(holder.fragment).getShopName(),
                    authCode, new CopyLinkClickListener(this));
        } else {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
    }
}
