/*
 * Tells the view whether syncing another device's configuration succeeded, forwarding the code and
 * message when it did not.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

final class SyncOtherDeviceConfigCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<Object> {
    private final MinModePortManagePresenter presenter;

    SyncOtherDeviceConfigCallback(MinModePortManagePresenter presenter) {
        // This qualified super call gives the inner ModelCallback this presenter as its enclosing
        // instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForSyncOtherDeviceConfigFailure(presenter)).syncOtherDeviceConfigFailure(code, message);
    }

    /**
     * The Object payload is discarded, since the view's success method takes no argument.
     */
    @Override
    public void requestSuccess(Object object) {
        ((IMinModePortManageFragmentView) presenter.viewForSyncOtherDeviceConfigSuccess(presenter)).syncOtherDeviceConfigSuccess();
    }
}
