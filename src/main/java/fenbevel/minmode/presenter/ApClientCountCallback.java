/*
 * Passes the model's ApCountOfDeviceBean for a device to the view. Both outcomes end in
 * getApClientCountSuccess.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class ApClientCountCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<ApCountOfDeviceBean> {
    private final URMonitorFragmentPresenter presenter;

    ApClientCountCallback(URMonitorFragmentPresenter presenter) {
        // Gives the inner ModelCallback superclass its enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(ApCountOfDeviceBean result) {
        URMonitorFragmentPresenter.viewOf(presenter).getApClientCountSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        // On failure the view receives null through the success method instead of an error call,
        // and the code and message are lost. Code that reads the bean there must therefore handle
        // null.
        URMonitorFragmentPresenter.viewOf(presenter).getApClientCountSuccess(null);
    }
}
