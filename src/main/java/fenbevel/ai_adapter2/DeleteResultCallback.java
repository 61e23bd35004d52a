/*
 * Reports the outcome of a scheme deletion to the requesting presenter's view. The success body is
 * typed as Object and ignored, so the view learns only that the delete succeeded.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneOtherOutSchemeFragmentView;
import com.h3c.oasis.other.model.ai_adapter.IOneOtherOutSchemeFragmentModle;

final class DeleteResultCallback extends BasePresenter<IOneOtherOutSchemeFragmentView, IOneOtherOutSchemeFragmentModle>.ModelCallback<Object> {
    private OneOtherOutSchemePresenter presenter;
    public DeleteResultCallback(OneOtherOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance of the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        OneOtherOutSchemePresenter.getView(presenter).deleteResultSuccess();
    }
    @Override
    public void requestFailure(int code, String errorMessage) {
        // The view gets the message but not the code.
        OneOtherOutSchemePresenter.getView(presenter).deleteResultFailure(errorMessage);
    }
    @Override
    public void requestNetworkError() {
        OneOtherOutSchemePresenter.getView(presenter).deleteResultNetworkError();
    }
}
