/*
 * Declares model calls for an ordinary tenant. One reads the tenant's trusteeship status as a
 * TenantAuthorizeStatusBean, and one cancels the authorization given to the MSP named by mspId.
 */
package com.h3c.oasis.other.model.tenant_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;

public interface ITenantManageFragmentModel extends IBaseHttpModel {

    void checkCommonTenantTrusteeshipStatus(OasisCallback<TenantAuthorizeStatusBean> callback);

    void cancelTenantAuthorize(String mspId, OasisCallback<Object> callback);
}
