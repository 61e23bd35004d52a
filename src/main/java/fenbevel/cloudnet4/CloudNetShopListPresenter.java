/*
 * Loads the cloud-net shop list: getCloudNetShopList hands the search conditions to a
 * CloudNetShopListModel together with a ShopListCallback, which later calls the view back with the
 * list or the failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetShopListFragmentView;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.model.cloudnet.ICloudNetShopListFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetShopListFragmentPresenter;

import fenbevel.cloudnet3.CloudNetShopListModel;

public final class CloudNetShopListPresenter extends BasePresenter<ICloudNetShopListFragmentView, ICloudNetShopListFragmentModel>
        implements ICloudNetShopListFragmentPresenter {
    public CloudNetShopListPresenter(ICloudNetShopListFragmentView view) {
        super(view);
        // Created after super(view) and used by every request; this presenter declares no other
        // fields.
        mModel = new CloudNetShopListModel();
    }

    // View accessors for the callback class, which cannot reach the protected view itself
    public static IBaseView shopListSuccessView(CloudNetShopListPresenter presenter) {
        // Both accessors return the same inherited mView typed as IBaseView; ShopListCallback
        // casts it back to the shop list view.
        return presenter.mView;
    }

    public static IBaseView shopListFailureView(CloudNetShopListPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getCloudNetShopList(ShopSearchConditionRequest request) {
        mModel.getCloudNetShopList(request, new ShopListCallback(this));
    }
}
