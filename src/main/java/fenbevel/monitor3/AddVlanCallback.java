/*
 * Reports the outcome of a VLAN creation to the VLAN management view. It sends the status and
 * message on failure and calls addSwitchVlanSuccess with no data on success.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanManageFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanManageFragmentModel;

/**
 * 创建VLAN的回调。
 */

public final class AddVlanCallback extends BasePresenter<ISSWVlanManageFragmentView, ISSWVlanManageFragmentModel>.ModelCallback<Object> {

    private final SswVlanManagePresenter presenter;

    public AddVlanCallback(SswVlanManagePresenter presenter) {
        // This sets the presenter as the enclosing instance of the inner ModelCallback superclass.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWVlanManageFragmentView) SswVlanManagePresenter.viewOf(presenter)).addSwitchVlanFailure(status, errorMsg);
    }

    /**
     * The result object from the model is ignored.
     */
    @Override
    public final void requestSuccess(Object object) {
        ((ISSWVlanManageFragmentView) SswVlanManagePresenter.viewOf(presenter)).addSwitchVlanSuccess();
    }
}
