/*
 * Reports the bus SSID request to the add-shop view, signalling success or passing on the error
 * code and reason.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class AddBusSsidCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<Object> {

    private final AddCloudNetShopPresenter presenter;

    public AddBusSsidCallback(AddCloudNetShopPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The response is typed Object and ignored, because the view's success method takes no data.
     */
    @Override
    public void requestSuccess(Object response) {
        presenter.fragmentView().requestAddBusSsidSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().requestAddBusSsidFailure(errorCode, reason);
    }
}
