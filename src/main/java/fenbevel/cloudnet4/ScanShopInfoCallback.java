/*
 * Turns the model's answer to a shop lookup by serial number into view calls: a Long result goes
 * to getShopInfoByDeviceSnSuccess, and a failure's code and description go to
 * getShopInfoByDeviceSnFailure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceOtherFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceOtherFragmentModel;

public final class ScanShopInfoCallback extends BasePresenter<ICloudNetScanBleDeviceOtherFragmentView, ICloudNetScanBleDeviceOtherFragmentModel>.ModelCallback<Long> {

    /**
     * Kept so the overrides can fetch the presenter's view through its static accessors.
     */
    private final CloudNetScanBleDeviceOtherPresenter presenter;

    public ScanShopInfoCallback(CloudNetScanBleDeviceOtherPresenter presenter) {
        // Sets this presenter as the enclosing instance of the inner ModelCallback superclass;
        // without an outer instance the inner class cannot be constructed.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(Long response) {
        ((ICloudNetScanBleDeviceOtherFragmentView) CloudNetScanBleDeviceOtherPresenter.shopInfoSuccessView(presenter)).getShopInfoByDeviceSnSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetScanBleDeviceOtherFragmentView) CloudNetScanBleDeviceOtherPresenter.shopInfoFailureView(presenter)).getShopInfoByDeviceSnFailure(code, errorDesc);
    }
}
