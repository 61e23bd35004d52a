/*
 * Tells the view whether reading the configuration from a switch succeeded, forwarding the code
 * and message on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

final class ReadConfigFromSwitchCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<Object> {
    private final MinModePortManagePresenter presenter;

    ReadConfigFromSwitchCallback(MinModePortManagePresenter presenter) {
        // Binds this presenter as the enclosing instance the inner ModelCallback class requires;
        // the field keeps it for the handlers.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForReadConfigFromSwitchFailure(presenter)).readConfigFromSwitchFailure(code, message);
    }

    /**
     * The Object payload is ignored, since readConfigFromSwitchSuccess takes no data.
     */
    @Override
    public void requestSuccess(Object object) {
        ((IMinModePortManageFragmentView) presenter.viewForReadConfigFromSwitchSuccess(presenter)).readConfigFromSwitchSuccess();
    }
}
