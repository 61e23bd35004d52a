/*
 * Forwards the result of adding a device to the add-device view: the String response on success,
 * or the error code and reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetAddDeviceFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetAddDeviceFragmentModel;

public final class AddDeviceCallback
        extends BasePresenter<ICloudNetAddDeviceFragmentView, ICloudNetAddDeviceFragmentModel>.ModelCallback<String> {

    private final AddCloudNetDevicePresenter presenter;

    public AddDeviceCallback(AddCloudNetDevicePresenter presenter) {
        // The qualified super call binds the inherited inner ModelCallback to this presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(String response) {
        presenter.fragmentView().addDeviceSuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().addDeviceFailure(errorCode, reason);
    }
}
