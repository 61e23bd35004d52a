/*
 * Handles the result of a physical-interface info refresh for the port config view. It takes the
 * same PhyInterfaceBean as the plain info query, but it sends results to the view's refresh
 * methods instead of the get methods.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;

/**
 * 刷新物理端口信息的回调。
 */

public final class RefreshPhyIfInfoCallback extends BasePresenter<ISSWPortConfigFragmentView, ISSWPortConfigFragmentModel>.ModelCallback<PhyInterfaceBean> {

    private final SswPortConfigPresenter presenter;

    public RefreshPhyIfInfoCallback(SswPortConfigPresenter presenter) {
        // This ties the inner ModelCallback superclass to the presenter that issued the refresh.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).refreshSwitchPhyIfInfoFailure(status, errorMsg);
    }

    /**
     * Routing here, not in the view, decides that a refreshed bean reaches
     * refreshSwitchPhyIfInfoSuccess.
     */
    @Override
    public final void requestSuccess(PhyInterfaceBean phyInterfaceBean) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).refreshSwitchPhyIfInfoSuccess(phyInterfaceBean);
    }
}
