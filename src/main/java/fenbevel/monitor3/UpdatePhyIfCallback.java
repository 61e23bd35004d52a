/*
 * Reports the outcome of a physical-interface update to the port config view. Failure forwards the
 * status and message, and success calls the view's no-argument success method.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;

/**
 * 更新物理端口信息的回调。
 */

public final class UpdatePhyIfCallback extends BasePresenter<ISSWPortConfigFragmentView, ISSWPortConfigFragmentModel>.ModelCallback<Object> {

    private final SswPortConfigPresenter presenter;

    public UpdatePhyIfCallback(SswPortConfigPresenter presenter) {
        // The qualified super call binds this inner ModelCallback to the presenter passed in.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).updateSwitchPhyIfFailure(status, errorMsg);
    }

    /**
     * The model's result object is ignored; only the fact of success reaches the view.
     */
    @Override
    public final void requestSuccess(Object object) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).updateSwitchPhyIfSuccess();
    }
}
