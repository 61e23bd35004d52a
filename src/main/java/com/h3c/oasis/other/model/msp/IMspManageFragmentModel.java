/*
 * Declares what the MSP management screen needs: session logout, tenant switching and tenant
 * lookup. Every result except logout's is delivered to a typed callback.
 */
package com.h3c.oasis.other.model.msp;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.util.List;

/**
 * MSP管理Fragment的model层接口
 */
public interface IMspManageFragmentModel extends IBaseHttpModel
{
    /**
     * 登出账号
     */
    void userLogout();

    void changeMspManageTenant(final String url, final OasisCallback<TenantUserInfoBean> callback);

    /**
     * The MSP check answers with an Integer rather than a boolean.
     */
    void checkCurrUserIsMsp(final OasisCallback<Integer> callback);

    void getMspTenantListDetailInfo(final OasisCallback<List<AuthorizeTenantBean>> callback);
}
