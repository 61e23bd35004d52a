/*
 * Presenter for the AI adapter system list. It builds its own AIAdapterSystemModel, and when asked
 * for the list it hands the model a new SystemListCallback bound to itself, which later reports
 * the outcome to the view.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IAIAdapterFragmentView;
import com.h3c.oasis.other.model.ai_adapter.IAIAdapterFragmentModel;
import com.h3c.oasis.other.presenter.ai_adapter.IAIAdapterFragmentPresenter;

import fenbevel.ai_adapter.AIAdapterSystemModel;

public final class AIAdapterSystemPresenter extends BasePresenter<IAIAdapterFragmentView, IAIAdapterFragmentModel> implements IAIAdapterFragmentPresenter {
    public AIAdapterSystemPresenter(IAIAdapterFragmentView view) {
        super(view);
        // The model is assigned only after super(view) returns, so getListSystem must not be
        // called before construction has finished.
        mModel = new AIAdapterSystemModel();
    }

    // Gives the model callbacks access to the presenter's view.
    static IAIAdapterFragmentView getView(AIAdapterSystemPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getListSystem() {
        mModel.getListSystem(new SystemListCallback(this));
    }
}
