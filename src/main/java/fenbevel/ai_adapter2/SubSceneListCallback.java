/*
 * Passes the outcome of the sub-scene list request to the requesting presenter's view: the
 * ObjectBean list on success, the message on failure.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoOtherOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoOtherOutSchemeFragmentModel;

import java.util.List;

final class SubSceneListCallback extends BasePresenter<ITwoOtherOutSchemeFragmentView, ITwoOtherOutSchemeFragmentModel>.ModelCallback<List<ObjectBean>> {

    private TwoOtherOutSchemePresenter presenter;

    public SubSceneListCallback(TwoOtherOutSchemePresenter presenter) {
        // Sets the presenter as the enclosing instance of the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<ObjectBean> result) {
        TwoOtherOutSchemePresenter.getView(presenter).getListSubSceneSuccess(result);
    }

    /**
     * Network errors and timeouts are not handled here and fall to ModelCallback's own methods.
     */
    @Override
    public void requestFailure(int code, String errorMessage) {
        TwoOtherOutSchemePresenter.getView(presenter).getListSubSceneFailure(errorMessage);
    }
}
