/*
 * Returns the shop's AP list result to the view together with the id given at creation, which the
 * presenter sets from agentId. Both the success and failure paths carry the value the caller
 * supplied.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewApManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeApListFragmentModel;

import java.util.List;

public final class ApListOfShopCallback
        extends BasePresenter<INewApManageFragmentView, IMinModeApListFragmentModel>.ModelCallback<List<Object>> {

    private final NewApManagePresenter presenter;
    private final long id;

    public ApListOfShopCallback(NewApManagePresenter presenter, long id) {
        presenter.super();
        this.presenter = presenter;
        // Held unchanged for the callback's lifetime, and passed on both success and failure.
        this.id = id;
    }

    @Override
    public void requestSuccess(List<Object> info) {
        presenter.fragmentView().getApListOfShopSuccess(id, info);
    }

    @Override
    public void requestFailure(int resultCode, String resultMsg) {
        presenter.fragmentView().getApListOfShopFailure(id, resultCode, resultMsg);
    }
}
