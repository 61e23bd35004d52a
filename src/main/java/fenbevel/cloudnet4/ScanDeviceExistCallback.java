/*
 * Delivers the result of a device-existence check by serial number to the scan view, passing the
 * BoolStrBean to checkDeviceExistBySnSuccess or the code and description to
 * checkDeviceExistBySnFailure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceFragmentModel;

/**
 * Shares the BoolStrBean result type with ScanDeviceTypeCallback but uses the existence accessors
 * and view methods; network errors use the inherited handling.
 */
public final class ScanDeviceExistCallback extends BasePresenter<ICloudNetScanBleDeviceFragmentView, ICloudNetScanBleDeviceFragmentModel>.ModelCallback<BoolStrBean> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(BoolStrBean response) {
        ((ICloudNetScanBleDeviceFragmentView) CloudNetScanBleDevicePresenter.deviceExistSuccessView(presenter)).checkDeviceExistBySnSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetScanBleDeviceFragmentView) CloudNetScanBleDevicePresenter.deviceExistFailureView(presenter)).checkDeviceExistBySnFailure(code, errorDesc);
    }

    private final CloudNetScanBleDevicePresenter presenter;

    public ScanDeviceExistCallback(CloudNetScanBleDevicePresenter presenter) {
        // presenter.super() makes the given presenter the outer instance that the inner
        // ModelCallback superclass must have before this object can exist.
        presenter.super();
        this.presenter = presenter;
    }
}
