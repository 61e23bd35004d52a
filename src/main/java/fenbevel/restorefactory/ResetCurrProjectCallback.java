/*
 * Handles the reset-current-project request of DeviceListFragment2Presenter: it relays the failure
 * code and message to the view and turns any success into a call with no arguments.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFDeviceListFragment2View;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

public final class ResetCurrProjectCallback extends BasePresenter<IRFDeviceListFragment2View, IRFDeviceListFragmentModel>.ModelCallback<Object> {

    public final DeviceListFragment2Presenter presenter;

    public ResetCurrProjectCallback(DeviceListFragment2Presenter deviceListFragment2Presenter) {
        deviceListFragment2Presenter.super();
        this.presenter = deviceListFragment2Presenter;
    }

    /**
     * The code and message go to the view unchanged.
     */
    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFDeviceListFragment2View) DeviceListFragment2Presenter.getViewForResetProjectFailure(this.presenter)).requestCurrProjectBySnMacFailure(errorCode, errorMsg);
    }

    /**
     * The payload is typed Object and ignored, so the view learns only that the request succeeded.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((IRFDeviceListFragment2View) DeviceListFragment2Presenter.getViewForResetProjectSuccess(this.presenter)).requestCurrProjectBySnMacSuccess();
    }
}
