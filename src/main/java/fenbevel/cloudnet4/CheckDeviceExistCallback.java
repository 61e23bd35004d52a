/*
 * Relays the device-existence check to the add-device view: the BoolStrBean on success, or the
 * error code and reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetAddDeviceFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetAddDeviceFragmentModel;

public final class CheckDeviceExistCallback
        extends BasePresenter<ICloudNetAddDeviceFragmentView, ICloudNetAddDeviceFragmentModel>.ModelCallback<BoolStrBean> {

    private final AddCloudNetDevicePresenter presenter;

    public CheckDeviceExistCallback(AddCloudNetDevicePresenter presenter) {
        // The qualified super call makes this presenter the enclosing instance of the inherited
        // inner ModelCallback, as Java requires here.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(BoolStrBean response) {
        presenter.fragmentView().checkDeviceExistSuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().checkDeviceExistFailure(errorCode, reason);
    }
}
