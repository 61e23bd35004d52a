/*
 * Delivers the physical-interface status list from the model to the port config view. It forwards
 * the PhyIfStatusBean on success and the status code and message on failure, each to the view's
 * list methods.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;

/**
 * 查询物理端口列表的回调。
 */

public final class PhyIfListCallback extends BasePresenter<ISSWPortConfigFragmentView, ISSWPortConfigFragmentModel>.ModelCallback<PhyIfStatusBean> {

    private final SswPortConfigPresenter presenter;

    public PhyIfListCallback(SswPortConfigPresenter presenter) {
        // This binds the inner ModelCallback to its presenter; without the qualified call the
        // inner superclass has no enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getSwitchPhyIfListFailure(status, errorMsg);
    }

    /**
     * The bean goes to the view as received, with no null check or copy here.
     */
    @Override
    public final void requestSuccess(PhyIfStatusBean phyIfStatusBean) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getSwitchPhyIfListSuccess(phyIfStatusBean);
    }
}
