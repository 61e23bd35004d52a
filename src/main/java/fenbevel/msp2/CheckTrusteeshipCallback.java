/*
 * Forwards the trusteeship status between the current user and an MSP operator to the tenant
 * authorization view through its presenter. On success it passes a TenantAuthorizeStatusBean; on
 * failure, the code and message.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.ITenantAuthorizeFragmentView;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;
import com.h3c.oasis.other.model.msp.ITenantAuthorizeFragmentModel;

/**
 * CheckTrusteeshipCallback
 *
 * 查询用户与Msp运营商间托管状态回调
 */

final class CheckTrusteeshipCallback extends BasePresenter<ITenantAuthorizeFragmentView, ITenantAuthorizeFragmentModel>.ModelCallback<TenantAuthorizeStatusBean> {

    private final TenantAuthorizePresenter presenter;

    CheckTrusteeshipCallback(TenantAuthorizePresenter presenter) {
        // ModelCallback is declared inside BasePresenter, so the presenter is given as the
        // enclosing instance before the field is stored.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TenantAuthorizeStatusBean tenantAuthorizeStatusBean) {
        presenter.getCheckTrusteeshipSuccessView().checkCommonTenantTrusteeshipStatusSuccess(tenantAuthorizeStatusBean);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getCheckTrusteeshipFailureView().checkCommonTenantTrusteeshipStatusFailure(code, msg);
    }
}
