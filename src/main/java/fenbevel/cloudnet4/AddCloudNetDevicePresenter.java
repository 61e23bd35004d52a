/*
 * Presenter for the add-device screen: it sends the device-existence check and the add request to
 * the model. Each call passes a new callback bound to this presenter. That callback later hands
 * the answer to the view through the package-private fragmentView(), so the callbacks must stay in
 * this package.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetAddDeviceFragmentView;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.model.cloudnet.ICloudNetAddDeviceFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetAddDeviceFragmentPresenter;

import fenbevel.cloudnet3.CloudNetAddDeviceModel;

public final class AddCloudNetDevicePresenter extends BasePresenter<ICloudNetAddDeviceFragmentView, ICloudNetAddDeviceFragmentModel>
                                             implements ICloudNetAddDeviceFragmentPresenter {

    public AddCloudNetDevicePresenter(ICloudNetAddDeviceFragmentView view) {
        super(view);
        mModel = new CloudNetAddDeviceModel();
    }

    // Gives the callbacks of this package access to the view.
    ICloudNetAddDeviceFragmentView fragmentView() {
        return mView;
    }

    @Override
    public void checkDeviceExist(String mac) {
        // The MAC address goes to the model unchanged, and the answer returns as a BoolStrBean
        // through CheckDeviceExistCallback.
        mModel.checkDeviceExist(mac, new CheckDeviceExistCallback(this));
    }

    @Override
    public void addDevice(AddDeviceRequest request) {
        mModel.addDevice(request, new AddDeviceCallback(this));
    }
}
