/*
 * Declares the model operations for an MSP that manages tenants. They check whether the current
 * user is an MSP, list managed tenants and tenants that are applying, agree to or refuse a
 * request, switch to a managed tenant, and log out. Every call except userLogout reports its
 * result through an OasisCallback typed for that result.
 */
package com.h3c.oasis.other.model.tenant_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.util.List;

public interface INewMspManageFragmentModel extends IBaseHttpModel {

    void userLogout();

    void checkCurrUserIsMsp(OasisCallback<Integer> callback);

    void getMspManageTenantList(OasisCallback<List<AuthorizeTenantBean>> callback);
    void getMspApplyTenantList(OasisCallback<List<AuthorizeTenantBean>> callback);

    /**
     * Refusing a request takes an action string along with the numeric tenant id.
     */
    void refuseTenantAuthorize(String action,int tenantId,OasisCallback<Object> callback);

    /**
     * Unlike the agree and refuse calls, this one takes the tenant id as a String and returns a
     * TenantUserInfoBean.
     */
    void changeMspManageTenant(String tenantId,OasisCallback<TenantUserInfoBean> callback);

    void agreeTenantAuthorize(int tenantId,OasisCallback<Object> callback);

}
