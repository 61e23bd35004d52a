/*
 * Passes the status of the shop-creation task to the add-shop view: the IntStrBean on success, or
 * the error code and reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class ShopStatusCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<IntStrBean> {

    private final AddCloudNetShopPresenter presenter;

    public ShopStatusCallback(AddCloudNetShopPresenter presenter) {
        // The qualified super call binds the inner ModelCallback to this presenter, and the field
        // keeps it for reaching the view afterwards.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(IntStrBean status) {
        presenter.fragmentView().getAddCloudNetShopStatusSuccess(status);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().getAddCloudNetShopStatusFailure(errorCode, reason);
    }
}
