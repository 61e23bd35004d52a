/*
 * Callbacks for a tenant-authorization screen, one success and one failure pair per request:
 * checking trusteeship status, applying for authorization, cancelling an application and
 * cancelling an authorization, with each failure carrying an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.me.msp;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;

public interface ITenantAuthorizeFragmentView extends IBaseView {
    void checkCommonTenantTrusteeshipStatusSuccess(TenantAuthorizeStatusBean bean);

    void checkCommonTenantTrusteeshipStatusFailure(int errorCode, String msg);

    void applyTenantAuthorizeSuccess();

    void applyTenantAuthorizeFailure(int errorCode, String msg);

    void cancelTenantApplySuccess();

    void cancelTenantApplyFailure(int errorCode, String msg);

    void cancelTenantAuthorizeSuccess();

    void cancelTenantAuthorizeFailure(int errorCode, String msg);
}
