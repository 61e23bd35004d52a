/*
 * Passes the outcome of the type list request to the requesting presenter's view: the list on
 * success, the message on failure.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoOtherOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherTypeBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoOtherOutSchemeFragmentModel;

import java.util.List;

final class OtherTypeCallback extends BasePresenter<ITwoOtherOutSchemeFragmentView, ITwoOtherOutSchemeFragmentModel>.ModelCallback<List<OtherTypeBean>> {
    private TwoOtherOutSchemePresenter presenter;
    public OtherTypeCallback(TwoOtherOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance of the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<OtherTypeBean> result) {
        TwoOtherOutSchemePresenter.getView(presenter).getOtherTypeSuccess(result);
    }
    /**
     * No network error or timeout handler is declared here, so those cases fall to ModelCallback's
     * own methods.
     */
    @Override
    public void requestFailure(int code, String errorMessage) {
        TwoOtherOutSchemePresenter.getView(presenter).getOtherTypeFailure(errorMessage);
    }
}
