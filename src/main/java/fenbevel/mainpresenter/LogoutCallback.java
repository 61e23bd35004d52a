/*
 * Reports how a logout request ended to the mine fragment's view. No data, code or message is
 * passed on in any case. The view gets logoutSuccess unless the model signals a network error.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.model.main.IMineFragmentModel;

public final class LogoutCallback extends BasePresenter<IMineFragmentView, IMineFragmentModel>.ModelCallback<Object> {

    private final MinePresenter presenter;

    public LogoutCallback(MinePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        presenter.fragmentView().logoutSuccess();
    }

    /**
     * A failed logout request is still reported to the view as a completed logout.
     */
    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().logoutSuccess();
    }

    @Override
    public void requestNetworkError() {
        // Overriding this gives network errors their own view method.
        presenter.fragmentView().logoutNetworkError();
    }
}
