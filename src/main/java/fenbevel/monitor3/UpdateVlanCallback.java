/*
 * Reports the result of a VLAN update to the VLAN config view. On failure it passes the status and
 * message, and on success it calls a method with no arguments.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanConfigFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanConfigFragmentModel;

/**
 * 更新VLAN的回调。
 */

public final class UpdateVlanCallback extends BasePresenter<ISSWVlanConfigFragmentView, ISSWVlanConfigFragmentModel>.ModelCallback<Object> {

    private final SswVlanConfigPresenter presenter;

    public UpdateVlanCallback(SswVlanConfigPresenter presenter) {
        // This binds the inner ModelCallback superclass to the presenter that sent the update.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWVlanConfigFragmentView) SswVlanConfigPresenter.viewOf(presenter)).updateSwitchVlanFailure(status, errorMsg);
    }

    /**
     * The model's success object is discarded.
     */
    @Override
    public final void requestSuccess(Object object) {
        ((ISSWVlanConfigFragmentView) SswVlanConfigPresenter.viewOf(presenter)).updateSwitchVlanSuccess();
    }
}
