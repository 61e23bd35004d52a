/*
 * Connects the VLAN configuration view to a VlanConfigModel. Port lookups and VLAN updates go to
 * the model with a fresh callback bound to this presenter, which later hands the result to the
 * view through the static accessors. The config lookup instead uses an anonymous callback with
 * empty methods, so that request never reaches the view. No state is kept between calls.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanConfigFragmentView;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.device_monitor.IVlanConfigFragmentModel;
import com.h3c.oasis.other.presenter.device_monitor.IVlanConfigFragmentPresenter;

import fenbevel.device_monitor.VlanConfigModel;

/**
 * Vlan配置presenter
 */
public final class VlanConfigPresenter extends BasePresenter<IVlanConfigFragmentView,
        IVlanConfigFragmentModel> implements IVlanConfigFragmentPresenter {

    public VlanConfigPresenter(IVlanConfigFragmentView mView) {
        super(mView);
        // The model is created here, so each presenter works with its own VlanConfigModel rather
        // than a shared one.
        this.mModel = new VlanConfigModel();
    }

    // Static view accessors used by the callback classes.
    public static IBaseView viewForVlanPortsSuccess(VlanConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForVlanPortsFailure(VlanConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForUpdateVlanSuccess(VlanConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForUpdateVlanFailure(VlanConfigPresenter presenter) {
        return presenter.mView;
    }


    @Override
    public void getVlanConfig(long clientId, String sn, int vlanId) {
        // The anonymous ModelCallback is declared inside this subclass, so its enclosing
        // BasePresenter instance is this presenter without a qualified super call.
        mModel.getVlanConfig(clientId, sn, vlanId, new ModelCallback<VlanInfoBean>() {
            @Override
            public void requestSuccess(VlanInfoBean vlanInfoBean) {
                // The result is not passed on to the view.
            }


            @Override
            public void requestFailure(int code, String msg) {
                // Failures are ignored.
            }
        });

    }


    @Override
    public void getVlanPorts(long clientId, String sn) {
        mModel.getVlanPorts(clientId, sn, new VlanPortsCallback(this));
    }


    @Override
    public void updateVlan(UpdateVlanBean updateVlanBean) {
        mModel.updateVlan(updateVlanBean, new UpdateVlanCallback(this));
    }
}
