/*
 * Relays the default service-IP lookup to the add-shop view. The response bean is passed through
 * on success, and the error code and reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDefaultBusIpBean;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class DefaultBusIpCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<CloudNetDefaultBusIpBean> {

    private final AddCloudNetShopPresenter presenter;

    public DefaultBusIpCallback(AddCloudNetShopPresenter presenter) {
        // The qualified super call binds the inner ModelCallback to the presenter. The same
        // presenter is kept to reach the view through its package-private accessor.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(CloudNetDefaultBusIpBean response) {
        presenter.fragmentView().getDefaultBusIpSuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().getDefaultBusIpFailure(errorCode, reason);
    }
}
