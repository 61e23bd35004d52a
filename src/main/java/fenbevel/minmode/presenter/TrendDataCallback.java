/*
 * Relays a MinModeMonitorTrendBean from the model's trend-data request to the view, or the failure
 * code and message.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class TrendDataCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<MinModeMonitorTrendBean> {
    private final URMonitorFragmentPresenter presenter;

    TrendDataCallback(URMonitorFragmentPresenter presenter) {
        // The presenter serves both as the enclosing BasePresenter instance that the inner
        // ModelCallback superclass requires and as the route to the view.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(MinModeMonitorTrendBean result) {
        URMonitorFragmentPresenter.viewOf(presenter).getTrendDataSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getTrendDataFailure(code, msg);
    }
}
