/*
 * Reports the result of deleting switch VLANs to the presenter's view. It drops any success
 * payload and forwards the code and message on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

public final class DeleteSwitchVlanCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<Object> {

    private final MinModeVlanManagePresenter presenter;

    public DeleteSwitchVlanCallback(MinModeVlanManagePresenter presenter) {
        // Because ModelCallback is inner to BasePresenter, this call ties the callback to the
        // presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object info) {
        presenter.fragmentView().deleteSwitchVlanSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().deleteSwitchVlanFailure(code, msg);
    }
}
