/*
 * Declares presenter operations for a personal tenant's trusteeship: checking its status, and
 * withdrawing either an application to a mspTenant or an authorization of one.
 */
package com.h3c.oasis.other.presenter.tenant_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ITenantManageFragmentPresenter extends IBasePresenter {
    //查询当前个人租户的托管状态
    void checkCommonTenantTrusteeshipStatus();
    // 撤销申请
    void cancelTenantApply(String mspTenant);
    // 取消授权
    void cancelTenantAuthorize(String mspTenant);
}
