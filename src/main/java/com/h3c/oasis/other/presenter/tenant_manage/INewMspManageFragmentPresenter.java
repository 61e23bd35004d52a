/*
 * Declares presenter operations for an msp account. It can check msp status, log out, and list
 * managed tenants and pending applications. It can also switch the managed tenant, or agree to or
 * refuse an application by its int dataId.
 */
package com.h3c.oasis.other.presenter.tenant_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface INewMspManageFragmentPresenter extends IBasePresenter {
    //检查当前用户是否msp账号
    void checkCurrUserIsMsp();
    //用户退出操作
    void userLogout();
    //获取授权代管列表
    void getMspManageTenantList();
    //获取授权申请列表
    void getMspApplyTenantList();
    //切换代管账号
    void changeMspManageTenant(String authTenant);
    //同意授权
    void agreeTenantAuthorize(int dataId);
    //拒绝申请
    void refuseTenantAuthorize(String reason, int dataId);
}
