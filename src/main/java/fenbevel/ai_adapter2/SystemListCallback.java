/*
 * Receives the outcome of the system list request and passes it to the view of the presenter that
 * asked for it. Success, failure, timeout and network error map onto the view's three list
 * methods.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IAIAdapterFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;
import com.h3c.oasis.other.model.ai_adapter.IAIAdapterFragmentModel;

import java.util.List;

final class SystemListCallback extends BasePresenter<IAIAdapterFragmentView, IAIAdapterFragmentModel>.ModelCallback<List<AIAdapterSystemBean>> {
    private AIAdapterSystemPresenter presenter;
    public SystemListCallback(AIAdapterSystemPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so the qualified presenter.super()
        // call sets the requesting presenter as this callback's enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<AIAdapterSystemBean> result) {
        AIAdapterSystemPresenter.getView(presenter).getListSystemSuccess(result);
    }
    @Override
    public void requestFailure(int code, String errorMessage) {
        // The numeric code is dropped, and only the message reaches the view.
        AIAdapterSystemPresenter.getView(presenter).getListSystemFailure(errorMessage);
    }
    @Override
    public void requestTimeout() {
        // A timeout is shown to the view exactly like a network error.
        AIAdapterSystemPresenter.getView(presenter).getListSystemNetworkError();
    }
    @Override
    public void requestNetworkError() {
        AIAdapterSystemPresenter.getView(presenter).getListSystemNetworkError();
    }
}
