/*
 * Forwards the outcome of DeviceListFragmentPresenter.requestDeviceList to the presenter's
 * IRFDeviceListFragmentView. The failure code and message go unchanged, and on success the
 * QNDeviceListBean goes exactly as the model delivered it. The nested SnMacLogin carries the SN/MAC
 * device-list result of RFSnMacLoginPresenter to IRFSnMacLoginFragmentView.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFSnMacLoginFragmentView;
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
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForDeviceListFailure(this.presenter)).requestDeviceListFailure(errorCode, errorMsg);
    }

    @Override
    public void requestSuccess(QNDeviceListBean qNDeviceListBean) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForDeviceListSuccess(this.presenter)).requestDeviceListSuccess(qNDeviceListBean);
    }

    /**
     * 按SN和MAC查询设备列表的接口回调
     */
    public static final class SnMacLogin extends BasePresenter<IRFSnMacLoginFragmentView, IRFLoginWiFiFragmentModel>
            .ModelCallback<QNDeviceListBean> {
        private final RFSnMacLoginPresenter presenter;

        public SnMacLogin(RFSnMacLoginPresenter presenter) {
            // presenter.super() binds this inner ModelCallback to the given presenter as its enclosing
            // BasePresenter instance, which Java requires when the superclass is an inner class.
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestFailure(int httpCode, String failReason) {
            ((IRFSnMacLoginFragmentView) RFSnMacLoginPresenter.getDeviceListFailureView(presenter))
                    .requestDeviceListBySnMacFailure(httpCode, failReason);
        }

        @Override
        public void requestSuccess(QNDeviceListBean data) {
            ((IRFSnMacLoginFragmentView) RFSnMacLoginPresenter.getDeviceListSuccessView(presenter))
                    .requestDeviceListBySnMacSuccess(data);
        }
    }
}
