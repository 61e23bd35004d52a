/*
 * Declares presenter operations for tenant authorization: applying to a mspTenant with
 * mUserHoldingType, and generating an invite code for validDays.
 */
package com.h3c.oasis.other.presenter.tenant_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IAuthorizeFragmentPresenter extends IBasePresenter {
    //申请授权
    void requestApplyTenantAuthorize(String mspTenant, int mUserHoldingType);
    //生成邀请码
    void requestGenerateInviteCode(int validDays);
}
