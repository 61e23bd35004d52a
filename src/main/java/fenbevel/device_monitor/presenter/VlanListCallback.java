/*
 * Forwards the list of VLANs on a device to the VLAN management view, or the error code and
 * message when the model fails to supply it.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.device_monitor.IVlanManageFragmentModel;

import java.util.List;

public final class VlanListCallback extends BasePresenter<IVlanManageFragmentView, IVlanManageFragmentModel>.ModelCallback<List<VlanInfoBean>> {

    private final VlanManagePresenter presenter;

    public VlanListCallback(VlanManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * The list goes to the view by reference, without a null or empty check, so the view has to
     * handle both cases itself.
     */
    @Override
    public void requestSuccess(List<VlanInfoBean> vlanInfoBeanList) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForVlanListSuccess(presenter))
                .getVlanListSuccess(vlanInfoBeanList);
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForVlanListFailure(presenter))
                .getVlanListFailure(errCode, errMsg);
    }


}
