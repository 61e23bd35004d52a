/*
 * Reports to the VLAN management view whether deleting a VLAN succeeded, passing on the error code
 * and message when it did not.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanManageFragmentView;
import com.h3c.oasis.other.model.device_monitor.IVlanManageFragmentModel;

public final class DeleteVlanCallback extends BasePresenter<IVlanManageFragmentView, IVlanManageFragmentModel>.ModelCallback<Object> {
    private final VlanManagePresenter presenter;

    public DeleteVlanCallback(VlanManagePresenter presenter) {
        // This qualified super call binds the callback to the given presenter as its enclosing
        // instance, which is required because ModelCallback is an inner class of BasePresenter.
        presenter.super();
        this.presenter = presenter;
    }


    @Override
    public void requestSuccess(Object object) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForDeleteVlanSuccess(presenter)).deleteVlanSuccess();
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IVlanManageFragmentView) VlanManagePresenter.viewForDeleteVlanFailure(presenter))
                .deleteVlanFailure(errCode, errMsg);
    }
}
