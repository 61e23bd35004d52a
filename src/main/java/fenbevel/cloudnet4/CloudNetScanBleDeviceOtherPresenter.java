/*
 * Presents the alternative BLE scan screen, which looks up a device type by BOM and the shop that
 * owns a device serial number. Each request goes to a CloudNetScanBleDeviceOtherModel created in
 * the constructor, together with a new callback object that pushes the outcome to the view held in
 * the inherited mView field. The static accessors give those top-level callbacks that field as an
 * IBaseView.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceOtherFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceOtherFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetScanBleDeviceOtherFragmentPresenter;

import fenbevel.cloudnet3.CloudNetScanBleDeviceOtherModel;

public final class CloudNetScanBleDeviceOtherPresenter extends BasePresenter<ICloudNetScanBleDeviceOtherFragmentView, ICloudNetScanBleDeviceOtherFragmentModel>
        implements ICloudNetScanBleDeviceOtherFragmentPresenter {
    public CloudNetScanBleDeviceOtherPresenter(ICloudNetScanBleDeviceOtherFragmentView view) {
        super(view);
        mModel = new CloudNetScanBleDeviceOtherModel();
    }

    // View accessors for the callback classes, which cannot reach the protected view themselves
    public static IBaseView shopInfoSuccessView(CloudNetScanBleDeviceOtherPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView shopInfoFailureView(CloudNetScanBleDeviceOtherPresenter presenter) {
        return presenter.mView;
    }

    /**
     * These four accessors all return the same field; only the name tells which callback and
     * outcome uses it.
     */
    public static IBaseView deviceTypeSuccessView(CloudNetScanBleDeviceOtherPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deviceTypeFailureView(CloudNetScanBleDeviceOtherPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getDeviceTypeByBom(String bom) {
        mModel.getDeviceTypeByBom(bom, new ScanOtherDeviceTypeCallback(this));
    }

    @Override
    public void getShopIdByDeviceSn(String sn) {
        // The shop lookup is exposed as getShopIdByDeviceSn, while its callback reports to the
        // view's getShopInfoByDeviceSn methods with a Long result.
        mModel.getShopIdByDeviceSn(sn, new ScanShopInfoCallback(this));
    }
}
