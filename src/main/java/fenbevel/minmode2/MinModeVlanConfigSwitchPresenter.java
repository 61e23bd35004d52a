/*
 * Turns a fragment's switch VLAN port requests into calls on a SwitchVlanModel. Each call hands
 * the model a fresh callback that carries the outcome back to this presenter's view. No request
 * state is kept here, so overlapping requests each answer through their own callback.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanConfigSwitchFragmentView;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigSwitchFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeVlanConfigSwitchFragmentPresenter;

import fenbevel.minmode.model.SwitchVlanModel;

public final class MinModeVlanConfigSwitchPresenter
        extends BasePresenter<IMinModeVlanConfigSwitchFragmentView, IMinModeVlanConfigSwitchFragmentModel>
        implements IMinModeVlanConfigSwitchFragmentPresenter {


    public MinModeVlanConfigSwitchPresenter(IMinModeVlanConfigSwitchFragmentView mView) {
        super(mView);
        // Every request method below dereferences mModel, and it is assigned only here, after
        // super(mView).
        mModel = new SwitchVlanModel();
    }

    // Lets the callbacks in this package reach the protected view.
    IMinModeVlanConfigSwitchFragmentView fragmentView() {
        return mView;
    }

    @Override
    public void getSwitchVlanPorts(long shopId, String sn) {
        mModel.getSwitchVlanPorts(shopId, sn, new SwitchVlanPortsCallback(this));
    }

    @Override
    public void updateSwitchVlan(UpdateVlanBean updateVlanBean) {
        mModel.updateSwitchVlan(updateVlanBean, new UpdateSwitchVlanCallback(this));
    }
}
