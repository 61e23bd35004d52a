/*
 * Passes the switch interface list returned by the model to the view, or the failure code and
 * message on error.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

import java.util.List;

final class GetSwitchPortListCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<List<InterfaceManageBean>> {
    private final MinModePortManagePresenter presenter;

    GetSwitchPortListCallback(MinModePortManagePresenter presenter) {
        // This qualified super call supplies the presenter as the enclosing instance of the inner
        // ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForGetSwitchPortListFailure(presenter)).getSwitchPortListFailure(code, message);
    }

    /**
     * The list reaches getSwitchPortListSuccess as received. Unlike the other-device and gateway
     * lists, it has its own dedicated view method.
     */
    @Override
    public void requestSuccess(List<InterfaceManageBean> interfaceManageBeans) {
        ((IMinModePortManageFragmentView) presenter.viewForGetSwitchPortListSuccess(presenter)).getSwitchPortListSuccess(interfaceManageBeans);
    }
}
