/*
 * Presenter for the first quick-scheme step. It creates a QuickSchemeModel, and on getRmSceneList
 * it asks the model for the scene list with a new RmSceneListCallback that reports the result to
 * the view.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneQuickOutSchemeFragmentView;
import com.h3c.oasis.other.model.ai_adapter.IOneQuickOutSchemeFragmentModel;
import com.h3c.oasis.other.presenter.ai_adapter.IOneQuickOutSchemeFragmentPresenter;

import fenbevel.ai_adapter.QuickSchemeModel;

public final class OneQuickOutSchemePresenter extends BasePresenter<IOneQuickOutSchemeFragmentView, IOneQuickOutSchemeFragmentModel> implements IOneQuickOutSchemeFragmentPresenter {
    public OneQuickOutSchemePresenter(IOneQuickOutSchemeFragmentView view) {
        super(view);
        mModel = new QuickSchemeModel();
    }

    // Gives the model callbacks access to the presenter's view.
    static IOneQuickOutSchemeFragmentView getView(OneQuickOutSchemePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getRmSceneList() {
        // Each call makes a new callback holding this presenter. The result goes to whatever view
        // the presenter holds when the result arrives.
        mModel.getRmSceneList(new RmSceneListCallback(this));
    }

}
