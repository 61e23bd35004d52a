/*
 * Relays a device's running-information result, a DeviceRunInfoBean, to the view, or the failure
 * code and message, without inspecting either.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class DeviceRunInfoCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<DeviceRunInfoBean> {
    private final URMonitorFragmentPresenter presenter;

    DeviceRunInfoCallback(URMonitorFragmentPresenter presenter) {
        // A qualified super call is how Java builds an instance of an inner superclass from
        // outside it, with the presenter as the enclosing object.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(DeviceRunInfoBean result) {
        URMonitorFragmentPresenter.viewOf(presenter).getDeviceRunInfoSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getDeviceRunInfoFailure(code, msg);
    }
}
