/*
 * Forwards the industry list to the add-shop view, or hands it the error code and reason when the
 * request fails. The list goes through as received.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

import java.util.List;

public final class AllIndustryCallback
        extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>.ModelCallback<List<LongStrBean>> {

    private final AddCloudNetShopPresenter presenter;

    public AllIndustryCallback(AddCloudNetShopPresenter presenter) {
        // The presenter must be both the enclosing instance given to ModelCallback and the stored
        // field, since the callback reaches the view only through it.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<LongStrBean> response) {
        presenter.fragmentView().getAllIndustrySuccess(response);
    }

    @Override
    public void requestFailure(int errorCode, String reason) {
        presenter.fragmentView().getAllIndustryFailure(errorCode, reason);
    }
}
