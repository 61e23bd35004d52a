/*
 * Delivers the result of restoring a port's default configuration to the view: the String result
 * on success, or the code and message on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortConfigFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortConfigFragmentModel;

final class SetSwitchPhyIfDefaultCallback
        extends BasePresenter<IMinModePortConfigFragmentView, IMinModePortConfigFragmentModel>.ModelCallback<String> {
    private final MinModePortConfigPresenter presenter;

    SetSwitchPhyIfDefaultCallback(MinModePortConfigPresenter presenter) {

        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortConfigFragmentView) presenter.viewForSetSwitchPhyIfDefaultFailure(presenter)).setSwitchPhyIfDefaultFailure(code, message);
    }

    /**
     * Unlike the update callback, this one hands the String result to the view unchanged, so the
     * view receives whatever text the model produced, including null or empty.
     */
    @Override
    public void requestSuccess(String result) {
        ((IMinModePortConfigFragmentView) presenter.viewForSetSwitchPhyIfDefaultSuccess(presenter)).setSwitchPhyIfDefaultSuccess(result);
    }
}
