/*
 * Reports the outcome of saving a scheme to the requesting presenter's view. The success body is
 * ignored, so the view learns only that the save worked, while failure passes the message.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoOtherOutSchemeFragmentView;
import com.h3c.oasis.other.model.ai_adapter.ITwoOtherOutSchemeFragmentModel;

final class SaveSchemeCallback extends BasePresenter<ITwoOtherOutSchemeFragmentView, ITwoOtherOutSchemeFragmentModel>.ModelCallback<Object> {
    private TwoOtherOutSchemePresenter presenter;

    public SaveSchemeCallback(TwoOtherOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance of the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        TwoOtherOutSchemePresenter.getView(presenter).saveSchemeSuccess();
    }

    @Override
    public void requestFailure(int code, String errorMessage) {
        TwoOtherOutSchemePresenter.getView(presenter).saveSchemeFailure(errorMessage);
    }
}
