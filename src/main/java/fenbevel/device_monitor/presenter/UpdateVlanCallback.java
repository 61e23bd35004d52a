/*
 * Tells the VLAN configuration view whether a VLAN update went through, forwarding the code and
 * message on failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanConfigFragmentView;
import com.h3c.oasis.other.model.device_monitor.IVlanConfigFragmentModel;

public final class UpdateVlanCallback extends BasePresenter<IVlanConfigFragmentView,
    IVlanConfigFragmentModel>.ModelCallback<Object> {
    private final VlanConfigPresenter presenter;

    public UpdateVlanCallback(VlanConfigPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * The Object payload is ignored; the view learns only that the update succeeded, so nothing in
     * the reply is available to it.
     */
    @Override
    public void requestSuccess(Object o) {
        ((IVlanConfigFragmentView) VlanConfigPresenter.viewForUpdateVlanSuccess(presenter)).updateVlanSuccess();
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IVlanConfigFragmentView) VlanConfigPresenter.viewForUpdateVlanFailure(presenter))
                .updateVlanFailure(errCode, errMsg);
    }
}
