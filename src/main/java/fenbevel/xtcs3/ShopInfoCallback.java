/*
 * Relays the outcome of the presenter's getShopInfoById request to the fragment view: a single
 * ShopInfoBean on success, or the error code and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

public final class ShopInfoCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
                .ModelCallback<ShopInfoBean> {

    public final XTCSProjectListPresenter presenter;

    public ShopInfoCallback(XTCSProjectListPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(ShopInfoBean result) {
        // The bean is forwarded unchanged to getShopInfoByIdSuccess.
        XTCSProjectListPresenter.getShopInfoSuccessView(this.presenter).getShopInfoByIdSuccess(result);
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getShopInfoFailureView(this.presenter).getShopInfoByIdFailure(errorCode, errorMsg);
    }
}
