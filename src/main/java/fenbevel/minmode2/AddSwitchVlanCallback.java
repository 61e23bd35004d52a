/*
 * Reports the result of creating switch VLANs to the presenter's view. The success payload is
 * discarded and only a signal is sent, while failures pass on their code and message.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

public final class AddSwitchVlanCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<Object> {

    private final MinModeVlanManagePresenter presenter;

    public AddSwitchVlanCallback(MinModeVlanManagePresenter presenter) {
        // Supplies the presenter as the enclosing instance that the inner ModelCallback requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object info) {
        presenter.fragmentView().addSwitchVlanSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().addSwitchVlanFailure(code, msg);
    }
}
