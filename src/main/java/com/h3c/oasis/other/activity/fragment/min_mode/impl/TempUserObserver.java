/*
 * Handles the list of temporary users. It looks for one whose description matches the localized
 * temporary-authorization label. If one is found, it updates that user and hands the token taken
 * from its login URL to AuthorizationObserver; otherwise it has the fragment add a new temporary
 * user. Errors and non-zero codes hide the loading view and toast a get-failure message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.ResponseGetTmpUser;

import java.util.List;

import fenbevel.minmode.UrlBuilder;

/**
 * 查询临时用户
 */
public final class TempUserObserver extends HttpObserverImpl<BaseJsonResponse> {

    public final MinModeShopManageFragment fragment;

    public TempUserObserver(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        fragment.hideLoadingView();
        // The loading view is hidden before this check, so it is cleared even when the view is
        // gone and no toast is shown.
        if (MinModeShopManageFragment.isViewDestroyed(fragment)) {
            return;
        }
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }

    @Override
    public void onNext(BaseJsonResponse responseBody) {
        if (MinModeShopManageFragment.isViewDestroyed(fragment)) {
            fragment.hideLoadingView();
            return;
        }
        if (responseBody.getCode() == 0) {
            List<ResponseGetTmpUser> data = (List<ResponseGetTmpUser>) responseBody.getData();
            if (data.size() > 0) {
                boolean updateFlag = false;
                String startWith = UrlBuilder.build(new StringBuilder(), "/cas/loginTmpUser?token=");
                // Scanning from the end means that when several users match, the last one in the
                // list is the one updated.
                for (int i = data.size() - 1; i >= 0; i--) {
                    final ResponseGetTmpUser responseGetTmpUser = data.get(i);
                    if (fragment.getString(R.string.temporary_authorization).equalsIgnoreCase(responseGetTmpUser.getDescription())) {
                        // 查找到了之前的临时授权用户，找到后，更新用户
                        updateFlag = true;
                        String password = responseGetTmpUser.getLoginUrl();
                        String token = responseGetTmpUser.getLoginUrl();
                        // Strips the prefix built by UrlBuilder to leave just the token; a login
                        // URL without that prefix is passed whole.
                        if (responseGetTmpUser.getLoginUrl().contains(startWith)) {
                            password = token.replace(startWith, "");
                        }
                        final String tmpPassword = password;
                        // The date argument is TimeUtil2.getOldDate(7) formatted as UTC; the flow
                        // continues in AuthorizationObserver, which receives this observer and the
                        // token.
                        EngineeringMethods.updateTmpUser(fragment.getString(R.string.temporary_authorization),
                                TimeUtil2.formatTimeStampToUtc(TimeUtil2.getOldDate(7)), responseGetTmpUser.getUserName(), new AuthorizationObserver(this, tmpPassword));
                        break;
                    }
                }
                // Stays false only when no description matched, which leads to the same add path
                // as an empty list.
                if (!updateFlag) {
                    // 未找到名字为临时授权的临时用户 则新增用户
                    MinModeShopManageFragment.addTemporaryUser(fragment);
                }
            } else {
                // 不存在临时用户，则添加临时用户
                MinModeShopManageFragment.addTemporaryUser(fragment);
            }
        } else {
            fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }

    }

}
