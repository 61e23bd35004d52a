/*
 * Reports the outcome of a port-attribute update to the view, forwarding either the failure code
 * and message or a bare success signal.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortConfigFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortConfigFragmentModel;

final class UpdateSwitchPhyIfCallback
        extends BasePresenter<IMinModePortConfigFragmentView, IMinModePortConfigFragmentModel>.ModelCallback<Object> {
    private final MinModePortConfigPresenter presenter;

    UpdateSwitchPhyIfCallback(MinModePortConfigPresenter presenter) {

        // Binds the presenter as the enclosing instance that the inner ModelCallback class
        // requires.
        presenter.super();
        this.presenter = presenter;
    }


    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortConfigFragmentView) presenter.viewForUpdateSwitchPhyIfFailure(presenter)).updateSwitchPhyIfFailure(code, message);
    }

    /**
     * The Object payload is ignored, since the view's success method takes no arguments.
     */
    @Override
    public void requestSuccess(Object json) {
        ((IMinModePortConfigFragmentView) presenter.viewForUpdateSwitchPhyIfSuccess(presenter)).updateSwitchPhyIfSuccess();
    }
}
