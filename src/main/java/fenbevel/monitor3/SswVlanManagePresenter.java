/*
 * Presenter for the switch VLAN management screen. It lists, creates and deletes VLANs by passing
 * the device id, switch id and, where needed, the VLAN info string to a VlanManageModel. Each call
 * gets its own callback, which returns the outcome to the view through viewOf.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanManageFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWVlanManageFragmentPresenter;
import fenbevel.switch_config.VlanManageModel;

/**
 * 交换机VLAN管理的Presenter。
 */

public final class SswVlanManagePresenter extends BasePresenter<ISSWVlanManageFragmentView, ISSWVlanManageFragmentModel> implements ISSWVlanManageFragmentPresenter {

    public SswVlanManagePresenter(ISSWVlanManageFragmentView fragment) {
        super(fragment);
        // Each presenter builds its own VlanManageModel, and all three requests use this instance.
        mModel = new VlanManageModel();
    }

    /**
     * 供回调获取当前的视图。
     */
    public static IBaseView viewOf(SswVlanManagePresenter presenter) {
        // This lets the VLAN callbacks read the view field; callers cast the IBaseView result.
        return presenter.mView;
    }

    @Override
    public final void getSwitchVlanList(long devId, String switchId) {
        mModel.getSwitchVlanList(devId, switchId, new VlanListCallback(this));
    }

    @Override
    public final void createSwitchVlan(long devId, String switchId, String vlanInfo) {
        // Creation results come back through AddVlanCallback, so the view receives them in its
        // addSwitchVlan methods, not in methods named after create.
        mModel.createSwitchVlan(devId, switchId, vlanInfo, new AddVlanCallback(this));
    }

    @Override
    public final void deleteSwitchVlan(long devId, String switchId, String vlanInfo) {
        // The same VLAN info string format as creation is passed on; it is not parsed here.
        mModel.deleteSwitchVlan(devId, switchId, vlanInfo, new DeleteVlanCallback(this));
    }

}
