/*
 * Signals to the VLAN management view whether the port request for a device succeeded, passing the
 * error code and message on failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanManageFragmentView;
import com.h3c.oasis.other.model.device_monitor.IVlanManageFragmentModel;

public final class VlanManagePortsCallback extends BasePresenter<IVlanManageFragmentView,
        IVlanManageFragmentModel>.ModelCallback<Object> {
    private final VlanManagePresenter presenter;

    public VlanManagePortsCallback(VlanManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * Unlike VlanPortsCallback, this drops the Object payload and calls the view with no
     * arguments, so no port data reaches the view through this path.
     */
    @Override
    public void requestSuccess(Object object) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForVlanPortsSuccess(presenter)).getVlanPortsSuccess();
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForVlanPortsFailure(presenter))
                .getVlanPortsFailure(errCode, errMsg);
    }
}
