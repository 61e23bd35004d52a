/*
 * Sends device-list and project requests keyed by two strings to an RFDeviceListModel and routes
 * each outcome back to its IRFDeviceListFragment2View. Each request builds a fresh callback bound
 * to this presenter; that callback later reads the view through the static accessors below and
 * calls the matching success or failure method on it. The model is created once in the constructor
 * and serves both requests.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFDeviceListFragment2View;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFDeviceListFragment2Presenter;

import fenbevel.quicknet3.RFDeviceListModel;

public final class DeviceListFragment2Presenter extends BasePresenter<IRFDeviceListFragment2View, IRFDeviceListFragmentModel> implements IRFDeviceListFragment2Presenter {
    public DeviceListFragment2Presenter(IRFDeviceListFragment2View iRFDeviceListFragment2View) {
        super(iRFDeviceListFragment2View);
        this.mModel = new RFDeviceListModel();
    }

    // Accessors that let the callbacks reach the protected view
    public static IBaseView getViewForDeviceListSuccess(DeviceListFragment2Presenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeviceListFailure(DeviceListFragment2Presenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForResetProjectSuccess(DeviceListFragment2Presenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForResetProjectFailure(DeviceListFragment2Presenter presenter) {
        return presenter.mView;
    }

    @Override
    public void requestDeviceListBySnMac(String sn, String str) {
        this.mModel.requestDeviceListBySnMac(sn, str, new DeviceListBySnMacCallback(this));
    }

    /**
     * Forwards to the model's requestCurrProjectBySnMac. The result arrives in
     * ResetCurrProjectCallback, which calls the view's requestCurrProjectBySnMac success or
     * failure method.
     */
    @Override
    public void resetCurrProjectBySnMac(String sn, String str) {
        this.mModel.requestCurrProjectBySnMac(sn, str, new ResetCurrProjectCallback(this));
    }
}
