/*
 * Delivers the result of a device-type-by-BOM lookup to the scan view: a success passes the
 * BoolStrBean to getDeviceTypeByBomSuccess, a failure passes the code and description to
 * getDeviceTypeByBomFailure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceFragmentModel;

/**
 * requestNetworkError is not overridden here, so network errors fall to the inherited
 * ModelCallback behaviour.
 */
public final class ScanDeviceTypeCallback extends BasePresenter<ICloudNetScanBleDeviceFragmentView, ICloudNetScanBleDeviceFragmentModel>.ModelCallback<BoolStrBean> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(BoolStrBean response) {
        ((ICloudNetScanBleDeviceFragmentView) CloudNetScanBleDevicePresenter.deviceTypeSuccessView(presenter)).getDeviceTypeByBomSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetScanBleDeviceFragmentView) CloudNetScanBleDevicePresenter.deviceTypeFailureView(presenter)).getDeviceTypeByBomFailure(code, errorDesc);
    }

    private final CloudNetScanBleDevicePresenter presenter;

    public ScanDeviceTypeCallback(CloudNetScanBleDevicePresenter presenter) {
        // Qualified superclass constructor call that binds the inner ModelCallback to this
        // presenter as its enclosing instance, which Java needs because ModelCallback is a
        // non-static inner class of BasePresenter.
        presenter.super();
        this.presenter = presenter;
    }
}
