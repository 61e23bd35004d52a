/*
 * Reports the outcome of a PoE port restart to the port management view. Failure carries the
 * status and message; success carries no data.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortManageFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortManageFragmentModel;

/**
 * 重启PoE端口的回调。
 */

public final class RestartPoePortsCallback extends BasePresenter<ISSWPortManageFragmentView, ISSWPortManageFragmentModel>.ModelCallback<Object> {

    private final SswPortManagePresenter presenter;

    public RestartPoePortsCallback(SswPortManagePresenter presenter) {
        // The qualified super call makes the given presenter the enclosing instance of the inner
        // ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortManageFragmentView) SswPortManagePresenter.viewOf(presenter)).restartSwitchPoePortsFailure(status, errorMsg);
    }

    /**
     * The result object is unused; the view learns only that the restart request succeeded.
     */
    @Override
    public final void requestSuccess(Object object) {
        ((ISSWPortManageFragmentView) SswPortManagePresenter.viewOf(presenter)).restartSwitchPoePortsSuccess();
    }
}
