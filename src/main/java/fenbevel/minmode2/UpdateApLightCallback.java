/*
 * Reports to the AP detail view whether a change of the AP light state went through, with the
 * status and error codes on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 修改灯光状态的回调
 */
final class UpdateApLightCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<Object> {

    private final MinModeApDetailPresenter mPresenter;

    UpdateApLightCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        // The payload is typed Object and never read, so any response body counts as success.
        mPresenter.getFragmentView().updateApLightSuccess();
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().updateApLightFailure(statusCode, errCode);
    }
}
