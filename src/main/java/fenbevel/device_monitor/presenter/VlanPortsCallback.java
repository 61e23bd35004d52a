/*
 * Hands the port list for a device's VLAN configuration to the VLAN configuration view, or the
 * error code and message when the model reports failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanConfigFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;
import com.h3c.oasis.other.model.device_monitor.IVlanConfigFragmentModel;

import java.util.List;

public final class VlanPortsCallback extends
        BasePresenter<IVlanConfigFragmentView, IVlanConfigFragmentModel>.ModelCallback<List<VlanPortBean>> {
    private final VlanConfigPresenter presenter;

    public VlanPortsCallback(VlanConfigPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * The list is passed by reference, without copying or a null check, so an empty or null list
     * from the model reaches the view as it is.
     */
    @Override
    public void requestSuccess(List<VlanPortBean> vlanPortBeanList) {
        ((IVlanConfigFragmentView) VlanConfigPresenter.viewForVlanPortsSuccess(presenter))
                .getVlanPortsSuccess(vlanPortBeanList);
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IVlanConfigFragmentView) VlanConfigPresenter.viewForVlanPortsFailure(presenter))
                .getVlanPortsFailure(errCode, errMsg);
    }

}
