/*
 * Reports the AP light status to the detail view and, unlike the other callbacks, never calls a
 * failure method on the view.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 获取灯光状态的回调
 */
final class ApLightStatusCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<Integer> {

    private final MinModeApDetailPresenter mPresenter;

    ApLightStatusCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(Integer data) {
        mPresenter.getFragmentView().getApLightStatusSuccess(data);
    }

    /**
     * The status and error codes are dropped, so the view cannot tell one failure from another and
     * sees only the -1 value.
     */
    @Override
    public void requestFailure(int statusCode, String errCode) {
        // 失败时以状态 -1 通知视图
        mPresenter.getFragmentView().getApLightStatusSuccess(-1);
    }
}
