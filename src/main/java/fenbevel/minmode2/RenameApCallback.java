/*
 * Tells the AP detail view whether a rename request succeeded, passing the status and error codes
 * when it did not.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 重命名AP的回调
 */
final class RenameApCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<String> {

    private final MinModeApDetailPresenter mPresenter;

    RenameApCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(String data) {
        // Whatever String the model returns is discarded; the view is told only that the rename
        // succeeded.
        mPresenter.getFragmentView().renameApSuccess();
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().renameApFailure(statusCode, errCode);
    }
}
