/*
 * Passes the root-branch result to the add-shop view, forwarding the bean on success and the error
 * code with its reason on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

public final class RootBranchCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<LongStrBean> {

    private final AddCloudNetShopPresenter presenter;

    public RootBranchCallback(AddCloudNetShopPresenter presenter) {
        // Binds the inherited inner ModelCallback to this presenter, and the stored reference then
        // serves to reach the view.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(LongStrBean response) {
        presenter.fragmentView().getRootBranchSuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().getRootBranchFailure(errorCode, reason);
    }
}
