/*
 * Passes the result of looking up a shop by id to the project list view: a ShopInfoBean on
 * success, or the model's code and message on failure.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;

public final class ShopInfoCallback extends BasePresenter<ISubAccountProjectListFragmentView, ISubAccountProjectListFragmentModel>.ModelCallback<ShopInfoBean> {
    public final SubAccountProjectListPresenter presenter;

    public ShopInfoCallback(SubAccountProjectListPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The view is fetched through the presenter's accessor when the failure arrives, so the call
     * goes to whatever mView holds at that time.
     */
    @Override
    public void requestFailure(int code, String message) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.shopInfoFailureView(presenter)).getShopInfoByIdFailure(code, message);
    }

    /**
     * The bean is passed on without checks.
     */
    @Override
    public void requestSuccess(ShopInfoBean data) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.shopInfoSuccessView(presenter)).getShopInfoByIdSuccess(data);
    }
}
