/*
 * Passes the outcome of the paged other-scene list request to the requesting presenter's view. The
 * view gets the result bean on success, the message on failure, and a network-error call when the
 * network fails.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneOtherOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneListBean;
import com.h3c.oasis.other.model.ai_adapter.IOneOtherOutSchemeFragmentModle;

final class OtherSceneListCallback extends BasePresenter<IOneOtherOutSchemeFragmentView, IOneOtherOutSchemeFragmentModle>.ModelCallback<OtherSceneListBean> {
    private OneOtherOutSchemePresenter presenter;
    public OtherSceneListCallback(OneOtherOutSchemePresenter presenter) {
        // The qualified super call makes the presenter the enclosing BasePresenter instance that
        // the inner ModelCallback class needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(OtherSceneListBean result) {
        OneOtherOutSchemePresenter.getView(presenter).getOtherSceneListSuccess(result);
    }
    /**
     * No requestTimeout is declared here, so a timeout falls to ModelCallback's own
     * requestTimeout.
     */
    @Override
    public void requestFailure(int code, String errorMessage) {
        OneOtherOutSchemePresenter.getView(presenter).getOtherSceneListFailure(errorMessage);
    }
    @Override
    public void requestNetworkError() {
        OneOtherOutSchemePresenter.getView(presenter).getOtherSceneListNetworkError();
    }
}
