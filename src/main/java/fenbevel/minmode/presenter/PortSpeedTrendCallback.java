/*
 * Relays a port speed-trend result to the view without changing it.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class PortSpeedTrendCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<TrendSpeedBean> {
    private final URMonitorFragmentPresenter presenter;

    PortSpeedTrendCallback(URMonitorFragmentPresenter presenter) {
        // Binds the inner ModelCallback to this presenter as its enclosing instance, which the
        // language requires before the field can be set.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TrendSpeedBean result) {
        // Uses the same view method as SpeedTrendCallback, so the view receives port and device
        // speed trends through one entry point.
        URMonitorFragmentPresenter.viewOf(presenter).getSpeedTrendSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getSpeedTrendFailure(code, msg);
    }
}
