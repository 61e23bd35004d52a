/*
 * Reports the result of switching the managed tenant to the presenter's view: the
 * TenantUserInfoBean on success, or the code and message on failure.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.IMspManageFragmentView;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;
import com.h3c.oasis.other.model.msp.IMspManageFragmentModel;

/**
 * ChangeTenantCallback
 *
 * 修改需管理租户回调
 */
final class ChangeTenantCallback extends BasePresenter<IMspManageFragmentView, IMspManageFragmentModel>.ModelCallback<TenantUserInfoBean> {

    private final MspManagePresenter presenter;

    ChangeTenantCallback(MspManagePresenter presenter) {
        // This qualified superclass constructor call makes the presenter the enclosing instance
        // that the inner ModelCallback type needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TenantUserInfoBean tenantUserInfoBean) {
        presenter.getChangeTenantSuccessView().changeMspManageTenantSuccess(tenantUserInfoBean);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getChangeTenantFailureView().changeMspManageTenantFailure(code, msg);
    }
}
