/*
 * Reports whether restarting a switch's PoE ports succeeded, forwarding the failure code and
 * message when it did not.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

final class RestartSwitchPoePortsCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<Object> {
    private final MinModePortManagePresenter presenter;

    RestartSwitchPoePortsCallback(MinModePortManagePresenter presenter) {
        // Supplies the presenter as the outer instance of the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForRestartSwitchPoePortsFailure(presenter)).restartSwitchPoePortsFailure(code, message);
    }

    /**
     * The response object is discarded, and the view's success method takes no argument, so any
     * detail in the reply is lost.
     */
    @Override
    public void requestSuccess(Object object) {
        ((IMinModePortManageFragmentView) presenter.viewForRestartSwitchPoePortsSuccess(presenter)).restartSwitchPoePortsSuccess();
    }
}
