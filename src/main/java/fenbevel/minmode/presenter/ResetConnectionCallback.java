/*
 * Reports the outcome of a connection reset request to the view, passing on only the failure code
 * and message.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class ResetConnectionCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<Object> {
    private final URMonitorFragmentPresenter presenter;

    ResetConnectionCallback(URMonitorFragmentPresenter presenter) {
        // This qualified constructor call supplies the enclosing BasePresenter that the inner
        // ModelCallback superclass needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        // Whatever the model returns is discarded, because the view's success method takes no
        // argument.
        URMonitorFragmentPresenter.viewOf(presenter).resetConnectionSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).resetConnectionFailure(code, msg);
    }
}
