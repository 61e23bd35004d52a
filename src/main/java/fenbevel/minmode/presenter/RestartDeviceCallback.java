/*
 * Tells the view whether a device restart request succeeded or failed.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class RestartDeviceCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<Object> {
    private final URMonitorFragmentPresenter presenter;

    RestartDeviceCallback(URMonitorFragmentPresenter presenter) {
        // presenter.super() gives the inner ModelCallback superclass its enclosing BasePresenter
        // instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        // The Object payload is ignored, and success is reported with no data.
        URMonitorFragmentPresenter.viewOf(presenter).restartDeviceSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).restartDeviceFailure(code, msg);
    }
}
