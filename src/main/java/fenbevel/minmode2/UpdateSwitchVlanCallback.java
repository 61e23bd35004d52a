/*
 * Reports the result of a switch VLAN update to the presenter's view. The success payload is
 * ignored and only a bare success signal is sent, while failures forward their code and message.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanConfigSwitchFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigSwitchFragmentModel;

public final class UpdateSwitchVlanCallback
        extends BasePresenter<IMinModeVlanConfigSwitchFragmentView, IMinModeVlanConfigSwitchFragmentModel>.ModelCallback<Object> {

    private final MinModeVlanConfigSwitchPresenter presenter;

    public UpdateSwitchVlanCallback(MinModeVlanConfigSwitchPresenter presenter) {
        // Binds this callback to the presenter, which the inner ModelCallback requires as its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object info) {
        presenter.fragmentView().updateSwitchVlanSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().updateSwitchVlanFailure(code, msg);
    }
}
