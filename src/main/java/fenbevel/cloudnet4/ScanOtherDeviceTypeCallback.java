/*
 * Relays the BOM device-type lookup result for the alternative scan screen, using that screen's
 * presenter accessors and view type rather than those of the main scan presenter.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceOtherFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceOtherFragmentModel;

/**
 * Only success and failure are overridden; a network error goes to whatever the inherited
 * ModelCallback does.
 */
public final class ScanOtherDeviceTypeCallback extends BasePresenter<ICloudNetScanBleDeviceOtherFragmentView, ICloudNetScanBleDeviceOtherFragmentModel>.ModelCallback<BoolStrBean> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(BoolStrBean response) {
        ((ICloudNetScanBleDeviceOtherFragmentView) CloudNetScanBleDeviceOtherPresenter.deviceTypeSuccessView(presenter)).getDeviceTypeByBomSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetScanBleDeviceOtherFragmentView) CloudNetScanBleDeviceOtherPresenter.deviceTypeFailureView(presenter)).getDeviceTypeByBomFailure(code, errorDesc);
    }

    private final CloudNetScanBleDeviceOtherPresenter presenter;

    public ScanOtherDeviceTypeCallback(CloudNetScanBleDeviceOtherPresenter presenter) {
        // presenter.super() supplies the enclosing BasePresenter instance that the inner
        // ModelCallback superclass needs.
        presenter.super();
        this.presenter = presenter;
    }
}
