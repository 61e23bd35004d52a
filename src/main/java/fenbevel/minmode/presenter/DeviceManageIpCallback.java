/*
 * Delivers a device management IP string to the view.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class DeviceManageIpCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<String> {
    private final URMonitorFragmentPresenter presenter;

    DeviceManageIpCallback(URMonitorFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(String result) {
        URMonitorFragmentPresenter.viewOf(presenter).getDeviceManageIpSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        // A failure is reported through the success method with null, and the code and message are
        // dropped, so the view must treat null as the failure case.
        URMonitorFragmentPresenter.viewOf(presenter).getDeviceManageIpSuccess(null);
    }
}
