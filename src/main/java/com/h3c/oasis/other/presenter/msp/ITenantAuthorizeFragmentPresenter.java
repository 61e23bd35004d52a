package com.h3c.oasis.other.presenter.msp;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 * 租户申请授权页面
 */
public interface ITenantAuthorizeFragmentPresenter extends IBasePresenter {
    /**
     * 请求托管状态
     */
    void checkCommonTenantTrusteeshipStatus();

    /**
     * 租户申请授权
     * @param tenantName 租户名
     * @param tenantUserName 租户用户名
     */
    void applyTenantAuthorize(String tenantName, String tenantUserName);

    /**
     * 取消租户申请
     * @param applyId applyId
     */
    void cancelTenantApply(String applyId);

    /**
     * 取消租户授权
     */
    void cancelTenantAuthorize(String tenantId);
}
