/*
 * Relays the result of a port-information fetch to the view: the PhyIfInfoBean on success, or the
 * code and message on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortConfigFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortConfigFragmentModel;

final class GetSwitchPhyIfInfoCallback
        extends BasePresenter<IMinModePortConfigFragmentView, IMinModePortConfigFragmentModel>.ModelCallback<PhyIfInfoBean> {
    private final MinModePortConfigPresenter presenter;

    GetSwitchPhyIfInfoCallback(MinModePortConfigPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so its constructor needs an enclosing
        // presenter; this qualified super call binds the given presenter as that outer instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortConfigFragmentView) presenter.viewForGetSwitchPhyIfInfoFailure(presenter)).getSwitchPhyIfInfoFailure(code, message);
    }

    @Override
    public void requestSuccess(PhyIfInfoBean phyIfInfoBean) {
        ((IMinModePortConfigFragmentView) presenter.viewForGetSwitchPhyIfInfoSuccess(presenter)).getSwitchPhyIfInfoSuccess(phyIfInfoBean);
    }
}
