/*
 * Tells the view whether syncing a device configuration succeeded, keeping the failure code and
 * message and dropping any success payload.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class SyncDeviceConfigCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<Object> {
    private final URMonitorFragmentPresenter presenter;

    SyncDeviceConfigCallback(URMonitorFragmentPresenter presenter) {
        // The qualified super call ties this callback to the presenter, which is the enclosing
        // instance its inner superclass needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        URMonitorFragmentPresenter.viewOf(presenter).syncDeviceConfigSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).syncDeviceConfigFailure(code, msg);
    }
}
