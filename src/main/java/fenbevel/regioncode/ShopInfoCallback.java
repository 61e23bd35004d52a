/*
 * Returns the outcome of a shop details request to the view of the CAPRegionCodePresenter that
 * issued it: a ShopBean on success, or the HTTP code and message on failure.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.ICAPRegionCodeView;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.model.region_code.IRegionCodeModel;

public final class ShopInfoCallback extends BasePresenter<ICAPRegionCodeView,
        IRegionCodeModel>.ModelCallback<ShopBean> {
    public final CAPRegionCodePresenter presenter;

    public ShopInfoCallback(CAPRegionCodePresenter presenter) {
        // Java requires a non-static inner class to have an enclosing instance, so this binds the
        // inner callback to the presenter as its enclosing BasePresenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(ShopBean shopBean) {
        ((ICAPRegionCodeView) CAPRegionCodePresenter.getShopInfoSuccessView(presenter)).getShopInfoByIdSuccess(shopBean);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((ICAPRegionCodeView) CAPRegionCodePresenter.getShopInfoFailureView(presenter)).getShopInfoByIdFailure(httpCode, message);
    }
}
