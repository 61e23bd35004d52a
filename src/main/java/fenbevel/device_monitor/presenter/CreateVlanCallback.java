/*
 * Reports to the VLAN management view whether creating a VLAN succeeded, with the error code and
 * message on failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanManageFragmentView;
import com.h3c.oasis.other.model.device_monitor.IVlanManageFragmentModel;

public final class CreateVlanCallback extends BasePresenter<IVlanManageFragmentView, IVlanManageFragmentModel>.ModelCallback<Object> {
    private final VlanManagePresenter presenter;

    public CreateVlanCallback(VlanManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * The reply object is discarded and success is signalled with no data, so the view never sees
     * any details the model returns.
     */
    @Override
    public void requestSuccess(Object object) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForCreateVlanSuccess(presenter)).createVlanSuccess();
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForCreateVlanFailure(presenter))
                .createVlanFailure(errCode, errMsg);
    }


}
