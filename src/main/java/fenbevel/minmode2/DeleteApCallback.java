/*
 * Reports to the AP detail view the outcome of the delete call that the presenter sends with both
 * a delete and a sync request.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 删除AP的回调
 */
final class DeleteApCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<String> {

    private final MinModeApDetailPresenter mPresenter;

    DeleteApCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(String data) {
        // The returned String is not used, so the view learns only that the delete succeeded.
        mPresenter.getFragmentView().deleteApSuccess();
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().deleteApFailure(statusCode, errCode);
    }
}
