/*
 * Relays the model's speed-trend answer to the view: a TrendSpeedBean goes to
 * getSpeedTrendSuccess, and a failure code and message go to getSpeedTrendFailure.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class SpeedTrendCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<TrendSpeedBean> {
    private final URMonitorFragmentPresenter presenter;

    SpeedTrendCallback(URMonitorFragmentPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so it needs an enclosing instance, and
        // this qualified super call makes the given presenter that instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TrendSpeedBean result) {
        URMonitorFragmentPresenter.viewOf(presenter).getSpeedTrendSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getSpeedTrendFailure(code, msg);
    }
}
