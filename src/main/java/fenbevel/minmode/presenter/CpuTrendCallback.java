/*
 * Relays a CPU trend result, a TrendCountBean, to the view's CPU trend methods.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class CpuTrendCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<TrendCountBean> {
    private final URMonitorFragmentPresenter presenter;

    CpuTrendCallback(URMonitorFragmentPresenter presenter) {
        // The qualified super call binds the inner superclass to this presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TrendCountBean result) {
        // MemTrendCallback carries the same bean type, so only the view method chosen here marks
        // the data as CPU rather than memory.
        URMonitorFragmentPresenter.viewOf(presenter).getCpuTrendSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getCpuTrendFailure(code, msg);
    }
}
