/*
 * Hands the result of a device-list request keyed by sn and a second string to the
 * IRFDeviceListFragment2View of the presenter that issued it. Failures pass their code and message
 * through unchanged, and successes pass the QNDeviceListBean as received.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFDeviceListFragment2View;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

public final class DeviceListBySnMacCallback extends BasePresenter<IRFDeviceListFragment2View, IRFDeviceListFragmentModel>.ModelCallback<QNDeviceListBean> {

    public final DeviceListFragment2Presenter presenter;

    public DeviceListBySnMacCallback(DeviceListFragment2Presenter deviceListFragment2Presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call makes the
        // given presenter its enclosing instance.
        deviceListFragment2Presenter.super();
        this.presenter = deviceListFragment2Presenter;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFDeviceListFragment2View) DeviceListFragment2Presenter.getViewForDeviceListFailure(this.presenter)).requestDeviceListBySnMacFailure(errorCode, errorMsg);
    }

    @Override
    public void requestSuccess(QNDeviceListBean qNDeviceListBean) {
        ((IRFDeviceListFragment2View) DeviceListFragment2Presenter.getViewForDeviceListSuccess(this.presenter)).requestDeviceListBySnMacSuccess(qNDeviceListBean);
    }
}
