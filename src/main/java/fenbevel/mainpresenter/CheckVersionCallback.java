/*
 * Passes the result of the new-version check to the mine fragment's view: a CheckAppVersionBean on
 * success, or the error code and message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.model.main.IMineFragmentModel;

public final class CheckVersionCallback extends BasePresenter<IMineFragmentView, IMineFragmentModel>.ModelCallback<CheckAppVersionBean> {

    private final MinePresenter presenter;

    public CheckVersionCallback(MinePresenter presenter) {
        // Binds the callback to the presenter as its enclosing BasePresenter; a null presenter
        // fails here with NullPointerException.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(CheckAppVersionBean data) {
        presenter.fragmentView().checkHasNewVersionSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().checkHasNewVersionFailure(errorCode, msg);
    }
}
