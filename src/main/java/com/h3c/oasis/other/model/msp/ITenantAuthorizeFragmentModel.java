/*
 * Declares the tenant authorization flow. It reads the current trusteeship status, applies for
 * authorization by name or phone with a message, and cancels authorization for a user id.
 */
package com.h3c.oasis.other.model.msp;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;

public interface ITenantAuthorizeFragmentModel extends IBaseHttpModel
{
    void checkCommonTenantTrusteeshipStatus(final OasisCallback<TenantAuthorizeStatusBean> callback);

    void cancelTenantAuthorize(final String userId, final OasisCallback<Object> callback);

    void applyTenantAuthorize(final String nameOrPhone, final String message, final OasisCallback<Object> callback);
}
