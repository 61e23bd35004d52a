/*
 * Relays a memory trend result, a TrendCountBean, to the view's memory trend methods.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class MemTrendCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<TrendCountBean> {
    private final URMonitorFragmentPresenter presenter;

    MemTrendCallback(URMonitorFragmentPresenter presenter) {
        // presenter.super() provides the enclosing instance that the inner ModelCallback
        // superclass needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TrendCountBean result) {
        // The bean type matches CpuTrendCallback's, so routing to getMemTrendSuccess is what keeps
        // memory data apart from CPU data.
        URMonitorFragmentPresenter.viewOf(presenter).getMemTrendSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getMemTrendFailure(code, msg);
    }
}
