/*
 * Delivers the result of the scenario-id request to the add-shop view: the id on success, or the
 * error code and reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class ScenarioIdCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<Long> {

    private final AddCloudNetShopPresenter presenter;

    public ScenarioIdCallback(AddCloudNetShopPresenter presenter) {
        // The qualified super call makes this presenter the enclosing instance of the inherited
        // inner ModelCallback, as Java requires when an inner class is extended from outside.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Long longValue) {
        presenter.fragmentView().getCloudNetScenarioIdSuccess(longValue);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().getCloudNetScenarioIdFailure(errorCode, reason);
    }
}
