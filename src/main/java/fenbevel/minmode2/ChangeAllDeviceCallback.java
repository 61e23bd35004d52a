/*
 * Reports the outcome of switching DHCP snooping for a whole list of devices at once. On success
 * the DeviceBean list returned by the model goes to the view; on failure the code and message go
 * to the view.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.sw_operate.IDHCPSnoopingFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.min_mode.IDHCPSnoopingFragmentModel;

import java.util.List;

final class ChangeAllDeviceCallback extends BasePresenter<IDHCPSnoopingFragmentView, IDHCPSnoopingFragmentModel>.ModelCallback<List<DeviceBean>> {
    final DHCPSnoopingPresenter presenter;

    public ChangeAllDeviceCallback(DHCPSnoopingPresenter p) {
        // The qualified super call binds this inner callback to presenter p.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(List<DeviceBean> data) {
        // The view gets the model's returned list, not the list the caller originally sent, so it
        // should read device state from this argument.
        DHCPSnoopingPresenter.getView(presenter).changeAllDeviceDHCPSnoopingStatusSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        DHCPSnoopingPresenter.getView(presenter).changeAllDeviceDHCPSnoopingStatusFailure(code, msg);
    }

}
