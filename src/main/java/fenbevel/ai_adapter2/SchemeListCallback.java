/*
 * Passes the outcome of the scheme list request to the requesting presenter's view, calling the
 * view's getMyShcemeList methods for success, failure and network error.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneOtherOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;
import com.h3c.oasis.other.model.ai_adapter.IOneOtherOutSchemeFragmentModle;

import java.util.List;

final class SchemeListCallback extends BasePresenter<IOneOtherOutSchemeFragmentView, IOneOtherOutSchemeFragmentModle>.ModelCallback<List<OasisSchemeBean>> {
    private OneOtherOutSchemePresenter presenter;
    public SchemeListCallback(OneOtherOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance that the inner ModelCallback class needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<OasisSchemeBean> result) {
        OneOtherOutSchemePresenter.getView(presenter).getMyShcemeListSuccess(result);
    }
    /**
     * The failure code is dropped, and only the error message is passed on.
     */
    @Override
    public void requestFailure(int code, String errorMessage) {
        OneOtherOutSchemePresenter.getView(presenter).getMyShcemeListFailure(errorMessage);
    }
    /**
     * Timeouts are not handled here; they fall to ModelCallback's own requestTimeout.
     */
    @Override
    public void requestNetworkError() {
        OneOtherOutSchemePresenter.getView(presenter).getMyShcemeListNetworkError();
    }
}
