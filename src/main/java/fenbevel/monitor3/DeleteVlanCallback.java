/*
 * Reports the outcome of a VLAN deletion to the VLAN management view. It forwards the status and
 * message on failure and calls deleteSwitchVlanSuccess otherwise.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanManageFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanManageFragmentModel;

/**
 *删除VLAN的回调。
 */

public final class DeleteVlanCallback extends BasePresenter<ISSWVlanManageFragmentView, ISSWVlanManageFragmentModel>.ModelCallback<Object> {

    private final SswVlanManagePresenter presenter;

    public DeleteVlanCallback(SswVlanManagePresenter presenter) {
        // The qualified super call ties the inner ModelCallback superclass to the presenter that
        // issued the delete.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWVlanManageFragmentView) SswVlanManagePresenter.viewOf(presenter)).deleteSwitchVlanFailure(status, errorMsg);
    }

    /**
     * Only success itself is reported, and the model's returned object is dropped.
     */
    @Override
    public final void requestSuccess(Object object) {
        ((ISSWVlanManageFragmentView) SswVlanManagePresenter.viewOf(presenter)).deleteSwitchVlanSuccess();
    }
}
