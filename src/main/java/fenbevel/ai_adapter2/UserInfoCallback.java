/*
 * Passes the outcome of the user info request to the requesting presenter's view. The view gets
 * the user info bean on success, the message on failure, and getUserInfoNetworkError for both
 * timeouts and network errors.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IThreeQuickOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterUserInfoBean;
import com.h3c.oasis.other.model.ai_adapter.IThreeQuickOutSchemeFragmentModel;

final class UserInfoCallback extends BasePresenter<IThreeQuickOutSchemeFragmentView, IThreeQuickOutSchemeFragmentModel>.ModelCallback<AIAdapterUserInfoBean> {
    private ThreeQuickOutSchemePresenter presenter;
    public UserInfoCallback(ThreeQuickOutSchemePresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so presenter.super() sets the
        // presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(AIAdapterUserInfoBean result) {
        ThreeQuickOutSchemePresenter.getView(presenter).getUserInfoSuccess(result);
    }
    @Override
    public void requestFailure(int code, String errorMessage) {
        // The code argument is dropped, and the view sees only the message.
        ThreeQuickOutSchemePresenter.getView(presenter).getUserInfoFailure(errorMessage);
    }
    @Override
    public void requestTimeout() {
        ThreeQuickOutSchemePresenter.getView(presenter).getUserInfoNetworkError();
    }
    @Override
    public void requestNetworkError() {
        ThreeQuickOutSchemePresenter.getView(presenter).getUserInfoNetworkError();
    }
}
