/*
 * Passes the outcome of the scheme info request to the requesting presenter's view: the
 * SchemeInfoBean on success, the message on failure.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoOtherOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.SchemeInfoBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoOtherOutSchemeFragmentModel;

final class SchemeInfoCallback extends BasePresenter<ITwoOtherOutSchemeFragmentView, ITwoOtherOutSchemeFragmentModel>.ModelCallback<SchemeInfoBean> {
    private TwoOtherOutSchemePresenter presenter;

    public SchemeInfoCallback(TwoOtherOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance of the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(SchemeInfoBean result) {
        TwoOtherOutSchemePresenter.getView(presenter).getSchemeInfoSuccess(result);
    }

    /**
     * The failure code is dropped. Network errors and timeouts are not handled here and fall to
     * ModelCallback's own methods.
     */
    @Override
    public void requestFailure(int code, String errorMessage) {
        TwoOtherOutSchemePresenter.getView(presenter).getSchemeInfoFailure(errorMessage);
    }
}
