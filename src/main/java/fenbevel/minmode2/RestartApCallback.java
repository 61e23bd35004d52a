/*
 * Tells the AP detail view whether a restart request succeeded; on failure it forwards the status
 * code and error code.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 重启AP的回调
 */
final class RestartApCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<String> {

    private final MinModeApDetailPresenter mPresenter;

    RestartApCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(String data) {
        // The String payload is ignored, so only the fact of success reaches the view.
        mPresenter.getFragmentView().restartApSuccess();
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().restartApFailure(statusCode, errCode);
    }
}
