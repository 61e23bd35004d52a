/*
 * Forwards the shop list from the model to the AP list view, or the error number and message if
 * the request fails.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApListFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.ap_monitor.IApListFragmentModel;

import java.util.List;

final class ShopListCallback extends BasePresenter<IApListFragmentView, IApListFragmentModel>.ModelCallback<List<ShopInfoBean>> {

    private final ApListPresenter presenter;

    ShopListCallback(ApListPresenter apListPresenter) {
        // Binds the inherited callback to this presenter as its enclosing instance.
        apListPresenter.super();
        this.presenter = apListPresenter;
    }

    @Override
    public void requestSuccess(List<ShopInfoBean> shopInfoBeans) {
        // The list is handed over as received, and an empty or null list is not treated specially
        // here.
        ApListPresenter.viewOf(presenter).getShopListSuccess(shopInfoBeans);
    }

    @Override
    public void requestFailure(int errorNo, String errorMsg) {
        ApListPresenter.viewOf(presenter).getShopListFailure(errorNo, errorMsg);
    }
}
