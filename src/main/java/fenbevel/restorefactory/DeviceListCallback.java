/*
 * Forwards the outcome of DeviceListFragmentPresenter.requestDeviceList to the presenter's
 * IRFDeviceListFragmentView. The failure code and message go unchanged, and on success the
 * QNDeviceListBean goes exactly as the model delivered it.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFDeviceListFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

public final class DeviceListCallback extends BasePresenter<IRFDeviceListFragmentView, IRFDeviceListFragmentModel>.ModelCallback<QNDeviceListBean> {

    public final DeviceListFragmentPresenter presenter;

    public DeviceListCallback(DeviceListFragmentPresenter deviceListFragmentPresenter) {
        // The presenter becomes the enclosing instance of the inner ModelCallback class and is
        // also kept in a field for the view lookups.
        deviceListFragmentPresenter.super();
        this.presenter = deviceListFragmentPresenter;
    }

    @Override
    public void requestFailure(int i, String str) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForDeviceListFailure(this.presenter)).requestDeviceListFailure(i, str);
    }

    @Override
    public void requestSuccess(QNDeviceListBean qNDeviceListBean) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForDeviceListSuccess(this.presenter)).requestDeviceListSuccess(qNDeviceListBean);
    }
}
