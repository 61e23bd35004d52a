/*
 * Carries the result of a physical-interface info query from the model to the port config view. On
 * failure it passes the status code and message through; on success it passes the returned
 * PhyInterfaceBean unchanged.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;

/**
 * 查询物理端口信息的回调。
 */

public final class PhyIfInfoCallback extends BasePresenter<ISSWPortConfigFragmentView, ISSWPortConfigFragmentModel>.ModelCallback<PhyInterfaceBean> {

    private final SswPortConfigPresenter presenter;

    public PhyIfInfoCallback(SswPortConfigPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call makes the
        // given presenter its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The view is looked up when the result arrives, not when the callback is built.
     */
    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getSwitchPhyIfInfoFailure(status, errorMsg);
    }

    @Override
    public final void requestSuccess(PhyInterfaceBean phyInterfaceBean) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getSwitchPhyIfInfoSuccess(phyInterfaceBean);
    }
}
