/*
 * Passes the outcome of the scene list request to the requesting presenter's view through its
 * requestData methods. Failure passes just the message, and both timeout and network error end in
 * requestDataNetworkError.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneQuickOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;
import com.h3c.oasis.other.model.ai_adapter.IOneQuickOutSchemeFragmentModel;

import java.util.List;

final class RmSceneListCallback extends BasePresenter<IOneQuickOutSchemeFragmentView, IOneQuickOutSchemeFragmentModel>.ModelCallback<List<RmSceneBean>> {
    private OneQuickOutSchemePresenter presenter;
    public RmSceneListCallback(OneQuickOutSchemePresenter presenter) {
        // The qualified super call supplies the enclosing BasePresenter instance that the inner
        // ModelCallback class needs to be constructed.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<RmSceneBean> result) {
        // The view is looked up through the presenter when the result arrives, not when the
        // request was made.
        OneQuickOutSchemePresenter.getView(presenter).requestDataSuccess(result);
    }
    @Override
    public void requestFailure(int code, String errorMessage) {
        OneQuickOutSchemePresenter.getView(presenter).requestDataFailure(errorMessage);
    }
    @Override
    public void requestTimeout() {
        OneQuickOutSchemePresenter.getView(presenter).requestDataNetworkError();
    }
    @Override
    public void requestNetworkError() {
        OneQuickOutSchemePresenter.getView(presenter).requestDataNetworkError();
    }
}
