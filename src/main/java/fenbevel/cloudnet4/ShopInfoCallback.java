/*
 * Forwards the shop found by name to the add-shop view: the shop bean on success, or the error
 * code and reason when the lookup fails.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class ShopInfoCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<CloudNetShopBean> {

    private final AddCloudNetShopPresenter presenter;

    public ShopInfoCallback(AddCloudNetShopPresenter presenter) {
        // The qualified super call binds the inherited inner ModelCallback to the given presenter,
        // which Java requires for this subclass.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(CloudNetShopBean response) {
        presenter.fragmentView().getShopInfoByShopNameSuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().getShopInfoByShopNameFailure(errorCode, reason);
    }
}
