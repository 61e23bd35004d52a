/*
 * Presenter for the third quick-scheme step, backed by a ThreeQuickSchemeModel it creates. It
 * offers two separate requests: the result for an id, type and openid, and the user info. Each is
 * handed to the model with its own new callback that reports back to this presenter's view.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IThreeQuickOutSchemeFragmentView;
import com.h3c.oasis.other.model.ai_adapter.IThreeQuickOutSchemeFragmentModel;
import com.h3c.oasis.other.presenter.ai_adapter.IThreeQuickOutSchemeFragmentPresenter;

import fenbevel.ai_adapter.ThreeQuickSchemeModel;

public final class ThreeQuickOutSchemePresenter extends BasePresenter<IThreeQuickOutSchemeFragmentView, IThreeQuickOutSchemeFragmentModel> implements IThreeQuickOutSchemeFragmentPresenter {
    public ThreeQuickOutSchemePresenter(IThreeQuickOutSchemeFragmentView view) {
        super(view);
        mModel = new ThreeQuickSchemeModel();
    }

    // Gives the model callbacks access to the presenter's view.
    static IThreeQuickOutSchemeFragmentView getView(ThreeQuickOutSchemePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getRmResult(int id, int type, String openid) {
        // The three arguments go to the model unchanged.
        mModel.getRmResult(id, type, openid, new RmResultCallback(this));
    }

    @Override
    public void getUserInfo() {
        mModel.getUserInfo(new UserInfoCallback(this));
    }
}
