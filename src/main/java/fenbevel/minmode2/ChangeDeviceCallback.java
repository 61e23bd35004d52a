/*
 * Reports the outcome of switching DHCP snooping for one device. On success the DeviceBean
 * returned by the model goes to the view; on failure the code and message are forwarded unchanged.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.sw_operate.IDHCPSnoopingFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.min_mode.IDHCPSnoopingFragmentModel;

final class ChangeDeviceCallback extends BasePresenter<IDHCPSnoopingFragmentView, IDHCPSnoopingFragmentModel>.ModelCallback<DeviceBean> {

    final DHCPSnoopingPresenter presenter;

    public ChangeDeviceCallback(DHCPSnoopingPresenter p) {
        // The qualified super call makes p the enclosing presenter of the inherited ModelCallback.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(DeviceBean data) {
        // The view receives the model's returned DeviceBean rather than the instance passed to the
        // request, so it should read the device's updated state from this argument.
        DHCPSnoopingPresenter.getView(presenter).changeDeviceDHCPSnoopingStatusSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        DHCPSnoopingPresenter.getView(presenter).changeDeviceDHCPSnoopingStatusFailure(code, msg);
    }
}
