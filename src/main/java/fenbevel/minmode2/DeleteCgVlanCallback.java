/*
 * Signals the outcome of deleting a cloud gateway VLAN to the presenter's view. Any success
 * payload is ignored, and a failure passes on its code and message.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

public final class DeleteCgVlanCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<Object> {

    private final MinModeVlanManagePresenter presenter;

    public DeleteCgVlanCallback(MinModeVlanManagePresenter presenter) {
        // Binds the presenter as the enclosing instance of the inner ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object info) {
        presenter.fragmentView().deleteCGVlanSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().deleteCGVlanFailure(code, msg);
    }
}
