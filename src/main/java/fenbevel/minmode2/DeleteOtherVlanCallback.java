/*
 * Reports whether deleting an "other" device VLAN succeeded. The success payload is dropped and
 * the view gets only a signal, while failures carry their code and message.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

public final class DeleteOtherVlanCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<Object> {

    private final MinModeVlanManagePresenter presenter;

    public DeleteOtherVlanCallback(MinModeVlanManagePresenter presenter) {
        // Supplies the presenter as the enclosing instance that the inner ModelCallback needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object info) {
        presenter.fragmentView().deleteOtherVlanSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().deleteOtherVlanFailure(code, msg);
    }
}
