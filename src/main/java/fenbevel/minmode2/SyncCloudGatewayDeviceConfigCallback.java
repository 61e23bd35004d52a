/*
 * Reports whether syncing a cloud gateway's port configuration succeeded, forwarding the code and
 * message on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

final class SyncCloudGatewayDeviceConfigCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<Object> {
    private final MinModePortManagePresenter presenter;

    SyncCloudGatewayDeviceConfigCallback(MinModePortManagePresenter presenter) {
        // Supplies this presenter as the enclosing instance required by the inner ModelCallback
        // class, and keeps it in the field for view lookups.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForSyncCloudGatewayDeviceConfigFailure(presenter)).syncCloudGatewayDeviceConfigFailure(code, message);
    }

    /**
     * The response object is dropped; the view is only told that the sync finished.
     */
    @Override
    public void requestSuccess(Object object) {
        ((IMinModePortManageFragmentView) presenter.viewForSyncCloudGatewayDeviceConfigSuccess(presenter)).syncCloudGatewayDeviceConfigSuccess();
    }
}
