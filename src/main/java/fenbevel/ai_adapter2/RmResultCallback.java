/*
 * Passes the outcome of the result request to the requesting presenter's view. The success payload
 * is a List of Object handed on without inspection, and timeouts and network errors both end in
 * getRmResultNetworkError.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IThreeQuickOutSchemeFragmentView;
import com.h3c.oasis.other.model.ai_adapter.IThreeQuickOutSchemeFragmentModel;

import java.util.List;

final class RmResultCallback extends BasePresenter<IThreeQuickOutSchemeFragmentView, IThreeQuickOutSchemeFragmentModel>.ModelCallback<List<Object>> {
    private ThreeQuickOutSchemePresenter presenter;
    public RmResultCallback(ThreeQuickOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance that the inner ModelCallback class needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<Object> result) {
        ThreeQuickOutSchemePresenter.getView(presenter).getRmResultSuccess(result);
    }
    @Override
    public void requestFailure(int code, String errorMessage) {
        // Only the error message is passed on; the code is dropped.
        ThreeQuickOutSchemePresenter.getView(presenter).getRmResultFailure(errorMessage);
    }
    @Override
    public void requestTimeout() {
        ThreeQuickOutSchemePresenter.getView(presenter).getRmResultNetworkError();
    }
    @Override
    public void requestNetworkError() {
        ThreeQuickOutSchemePresenter.getView(presenter).getRmResultNetworkError();
    }
}
