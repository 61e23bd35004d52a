/*
 * Passes the outcome of creating a scheme to the requesting presenter's view: the Integer from the
 * model on success, the message on failure.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoOtherOutSchemeFragmentView;
import com.h3c.oasis.other.model.ai_adapter.ITwoOtherOutSchemeFragmentModel;

final class CreateSchemeCallback extends BasePresenter<ITwoOtherOutSchemeFragmentView, ITwoOtherOutSchemeFragmentModel>.ModelCallback<Integer> {

    private TwoOtherOutSchemePresenter presenter;

    public CreateSchemeCallback(TwoOtherOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance of the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Integer result) {
        TwoOtherOutSchemePresenter.getView(presenter).createSchemeSuccess(result);
    }

    /**
     * Network errors and timeouts are not handled here and fall to ModelCallback's own methods.
     */
    @Override
    public void requestFailure(int code, String errorMessage) {
        TwoOtherOutSchemePresenter.getView(presenter).createSchemeFailure(errorMessage);
    }
}
