/*
 * Passes the model's list of AuthorizeTenantBean entries, or an error code and message, to the MSP
 * management view through the presenter that created this callback.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.IMspManageFragmentView;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.model.msp.IMspManageFragmentModel;

import java.util.List;

/**
 * TenantListCallback
 *
 * 获取可管理租户列表回调
 */
final class TenantListCallback extends BasePresenter<IMspManageFragmentView, IMspManageFragmentModel>.ModelCallback<List<AuthorizeTenantBean>> {

    private final MspManagePresenter presenter;

    TenantListCallback(MspManagePresenter presenter) {
        // Binds this callback to the given presenter, which becomes the enclosing BasePresenter
        // instance that the inner ModelCallback class requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<AuthorizeTenantBean> tenantBeans) {
        // The list is forwarded exactly as received, with no copy and no null check here.
        presenter.getTenantListSuccessView().getMspTenantListDetailInfoSuccess(tenantBeans);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getTenantListFailureView().getMspTenantListDetailInfoFailure(code, msg);
    }
}
