/*
 * Forwards the outcome of the add-shop request to the view: the String response on success, or the
 * error code and reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class AddCloudNetShopCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<String> {

    private final AddCloudNetShopPresenter presenter;

    public AddCloudNetShopCallback(AddCloudNetShopPresenter presenter) {
        // The qualified super call supplies the enclosing instance that the inherited inner
        // ModelCallback needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(String response) {
        presenter.fragmentView().requestAddCloudNetShopSuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().requestAddCloudNetShopFailure(errorCode, reason);
    }
}
