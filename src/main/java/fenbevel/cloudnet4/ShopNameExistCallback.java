/*
 * Reports the shop-name check to the add-shop view: the Integer answer on success, or the error
 * code and reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class ShopNameExistCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<Integer> {

    private final AddCloudNetShopPresenter presenter;

    public ShopNameExistCallback(AddCloudNetShopPresenter presenter) {
        // The qualified super call ties the inherited inner ModelCallback to this presenter, which
        // Java requires for this subclass.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Integer response) {
        presenter.fragmentView().checkShopNameExistSuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().checkShopNameExistFailure(errorCode, reason);
    }
}
