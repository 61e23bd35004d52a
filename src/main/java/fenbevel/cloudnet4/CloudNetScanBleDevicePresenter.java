/*
 * Presents the BLE device-scan screen: each view request (device type by BOM, existence by serial
 * number, add gateway) goes to a CloudNetScanBleDeviceModel together with a fresh callback, and
 * that callback later reports the model's outcome to the view. The view is held in the inherited
 * mView field. The top-level callback classes reach that field through the static accessors below.
 * The add-gateway request instead uses an inline callback whose bodies call no view method.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceFragmentView;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetScanBleDeviceFragmentPresenter;

import fenbevel.cloudnet3.CloudNetScanBleDeviceModel;

public final class CloudNetScanBleDevicePresenter extends BasePresenter<ICloudNetScanBleDeviceFragmentView, ICloudNetScanBleDeviceFragmentModel>
        implements ICloudNetScanBleDeviceFragmentPresenter {
    public CloudNetScanBleDevicePresenter(ICloudNetScanBleDeviceFragmentView view) {
        super(view);
        // The model is created here, after super(view), and every request method below calls
        // through it.
        mModel = new CloudNetScanBleDeviceModel();
    }

    // View accessors for the callback classes, which cannot reach the protected view themselves
    public static IBaseView deviceTypeSuccessView(CloudNetScanBleDevicePresenter presenter) {
        // All four accessors return the same field typed as IBaseView, so each caller casts it
        // back to the scan view interface.
        return presenter.mView;
    }

    public static IBaseView deviceTypeFailureView(CloudNetScanBleDevicePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deviceExistSuccessView(CloudNetScanBleDevicePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deviceExistFailureView(CloudNetScanBleDevicePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getDeviceTypeByBom(String bom) {
        // Each call builds its own callback, so overlapping lookups each report back to the same
        // view independently.
        mModel.getDeviceTypeByBom(bom, new ScanDeviceTypeCallback(this));
    }

    @Override
    public void checkDeviceExistBySn(String sn) {
        mModel.checkDeviceExistBySn(sn, new ScanDeviceExistCallback(this));
    }

    @Override
    public void addGatewayDevice(AddDeviceRequest request) {
        // The result of adding the gateway is ignored
        mModel.addGatewayDevice(request, new ModelCallback<String>() {
            @Override
            public void requestSuccess(String deviceId) {
            }

            @Override
            public void requestFailure(int code, String msg) {
            }

            @Override
            public void requestNetworkError() {
            }
        });
    }
}
