/*
 * Passes a single AP's ApInfoBean from the model to the AP detail view, or the status code and
 * error code when the request fails.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 获取AP详情的回调
 */
final class SingleApInfoCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<ApInfoBean> {

    private final MinModeApDetailPresenter mPresenter;

    SingleApInfoCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(ApInfoBean data) {
        // The bean is forwarded without checks, so handling an empty or null result is left to the
        // view.
        mPresenter.getFragmentView().getSingleApInfoSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().getSingleApInfoFailure(statusCode, errCode);
    }
}
