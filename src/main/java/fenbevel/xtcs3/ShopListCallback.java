/*
 * Relays the outcome of the presenter's initShopListData request to the fragment view: the list of
 * ShopInfoBean on success, or the error code and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

import java.util.List;

public final class ShopListCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
        .ModelCallback<List<ShopInfoBean>> {

    public final XTCSProjectListPresenter presenter;

    public ShopListCallback(XTCSProjectListPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call supplies
        // the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(List<ShopInfoBean> result) {
        // The shop list is handed over as received, with no filtering here.
        XTCSProjectListPresenter.getShopListSuccessView(this.presenter).getShopListSuccess(result);
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getShopListFailureView(this.presenter).getShopListFailure(errorCode, errorMsg);
    }
}
