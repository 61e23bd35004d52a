/*
 * Connects the VLAN management view to a VlanManageModel for listing, creating and deleting VLANs
 * and for reading a device's ports. Each request passes its arguments to the model along with a
 * new callback tied to this presenter, and that callback reports back to the view through the
 * static accessors. The presenter holds no state between calls and does not reload the list itself
 * after a create or delete.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanManageFragmentView;
import com.h3c.oasis.other.model.device_monitor.IVlanManageFragmentModel;
import com.h3c.oasis.other.presenter.device_monitor.IVlanManageFragmentPresenter;

import fenbevel.device_monitor.VlanManageModel;

/**
 * Vlan管理presenter
 */
public final class VlanManagePresenter extends BasePresenter<IVlanManageFragmentView, IVlanManageFragmentModel> implements IVlanManageFragmentPresenter {
    public VlanManagePresenter(IVlanManageFragmentView mView) {
        super(mView);
        // Creating the model here gives each presenter its own VlanManageModel, set before any
        // request method can be called.
        this.mModel = new VlanManageModel();
    }

    // Static view accessors used by the callback classes.
    public static IBaseView viewForVlanPortsSuccess(VlanManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForVlanPortsFailure(VlanManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForVlanListSuccess(VlanManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForVlanListFailure(VlanManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForCreateVlanSuccess(VlanManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForCreateVlanFailure(VlanManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteVlanSuccess(VlanManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteVlanFailure(VlanManagePresenter presenter) {
        return presenter.mView;
    }


    @Override
    public void getVlanList(long id, String sn) {
        this.mModel.getVlanList(id, sn, new VlanListCallback(this));
    }


    @Override
    public void createVlan(long id, String sn, String vlanId) {
        // The VLAN id travels as a String here and in deleteVlan, unlike the int used by
        // VlanConfigPresenter.getVlanConfig.
        this.mModel.createVlan(id, sn, vlanId, new CreateVlanCallback(this));
    }


    @Override
    public void deleteVlan(long id, String sn, String vlanId) {
        this.mModel.deleteVlan(id, sn, vlanId, new DeleteVlanCallback(this));
    }


    @Override
    public void getVlanPorts(long clientId, String deviceSn) {
        mModel.getVlanPorts(clientId, deviceSn, new VlanManagePortsCallback(this));
    }

}
