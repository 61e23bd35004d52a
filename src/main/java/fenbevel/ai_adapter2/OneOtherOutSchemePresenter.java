/*
 * Presenter for the other-scheme list screen, backed by an OtherSchemeModel it creates itself. It
 * makes three requests: deleting a scheme, fetching the scheme list and fetching a paged scene
 * list. Each passes its request data to the model with a new callback bound to this presenter, and
 * that callback reports the result to the view.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneOtherOutSchemeFragmentView;
import com.h3c.oasis.other.domain.requset.ai_adapter.DeleteSchemeBean;
import com.h3c.oasis.other.domain.requset.ai_adapter.GetSchemeListBean;
import com.h3c.oasis.other.model.ai_adapter.IOneOtherOutSchemeFragmentModle;
import com.h3c.oasis.other.presenter.ai_adapter.IOneOtherOutSchemeFragmentPresenter;

import fenbevel.ai_adapter.OtherSchemeModel;

public final class OneOtherOutSchemePresenter extends BasePresenter<IOneOtherOutSchemeFragmentView, IOneOtherOutSchemeFragmentModle> implements IOneOtherOutSchemeFragmentPresenter {
    public OneOtherOutSchemePresenter(IOneOtherOutSchemeFragmentView view) {
        super(view);
        mModel = new OtherSchemeModel();
    }

    // Gives the model callbacks access to the presenter's view.
    static IOneOtherOutSchemeFragmentView getView(OneOtherOutSchemePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void deleteResult(DeleteSchemeBean bean) {
        mModel.deleteResult(bean, new DeleteResultCallback(this));
    }

    @Override
    public void getOtherListResult(GetSchemeListBean bean) {
        mModel.getOtherListResult(bean, new SchemeListCallback(this));
    }

    @Override
    public void getOtherSceneList(int pageNum, int pageSize) {
        // pageNum and pageSize go to the model unchanged, and no range is checked here.
        mModel.getOtherSceneList(pageNum, pageSize, new OtherSceneListCallback(this));
    }
}
