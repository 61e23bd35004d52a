/*
 * Forwards the model's availability-check answer, a BaseResponse, to the view unchanged, leaving
 * the view to decide what the response means.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class CheckAvailableCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<BaseResponse> {
    private final URMonitorFragmentPresenter presenter;

    CheckAvailableCallback(URMonitorFragmentPresenter presenter) {
        // Because the superclass is an inner class, the presenter argument serves as its enclosing
        // BasePresenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(BaseResponse result) {
        URMonitorFragmentPresenter.viewOf(presenter).checkavailableSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        // Failures go to a separate view method with the code and message, kept apart from any
        // BaseResponse that the model reported as a success.
        URMonitorFragmentPresenter.viewOf(presenter).checkavailableFailure(code, msg);
    }
}
