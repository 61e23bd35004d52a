/*
 * Reports the outcome of each LED heartbeat request to the AP detail view: a bare success call, or
 * the status code and error code on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 灯光状态心跳回调
 */
final class TimerLedHeartCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<Object> {

    private final MinModeApDetailPresenter mPresenter;

    TimerLedHeartCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        // The Object payload is not read, and a fresh callback is made for every heartbeat the
        // presenter sends.
        mPresenter.getFragmentView().timerLedHeartSuccess();
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().timerLedHeartFailure(statusCode, errCode);
    }
}
