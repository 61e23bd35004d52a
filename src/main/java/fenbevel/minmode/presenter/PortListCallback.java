/*
 * Relays the result of a device interface-list request to the view, passing the
 * DeviceInterfaceBean, or the failure code and message, straight through with no checks.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class PortListCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<DeviceInterfaceBean> {
    private final URMonitorFragmentPresenter presenter;

    PortListCallback(URMonitorFragmentPresenter presenter) {
        // The qualified super call supplies the enclosing BasePresenter that the inner
        // ModelCallback class requires. The same presenter is then kept so the callback can reach
        // its view.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(DeviceInterfaceBean result) {
        URMonitorFragmentPresenter.viewOf(presenter).getPortListSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getPortListFailure(code, msg);
    }
}
