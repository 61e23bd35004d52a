/*
 * Presenter for the add-shop screen: it hands each view request to the model and routes the answer
 * back through a dedicated callback object. Every public method creates a fresh callback bound to
 * this presenter, so no two requests share a callback. When the model answers, that callback calls
 * the matching success or failure method on the view, reached through fragmentView(). The
 * callbacks live in this package because that accessor is package-private.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetBusSsidBean;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetShopBean;
import com.h3c.oasis.other.domain.requset.cloudnet.GetCloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.IAddCloudNetShopFragmentPresenter;

import fenbevel.cloudnet3.AddCloudNetShopModel;

public final class AddCloudNetShopPresenter extends BasePresenter<IAddCloudNetShopFragmentView, IAddCloudNetShopFragmentModel>
                                            implements IAddCloudNetShopFragmentPresenter {

    public AddCloudNetShopPresenter(IAddCloudNetShopFragmentView view) {
        super(view);
        // The concrete model is fixed here, so every request made by this presenter goes to this
        // one instance.
        mModel = new AddCloudNetShopModel();
    }

    // Gives the callbacks of this package access to the view.
    IAddCloudNetShopFragmentView fragmentView() {
        return mView;
    }

    @Override
    public void getCloudNetScenarioId() {
        // The id comes back as a Long through ScenarioIdCallback, and a failure comes back as an
        // error code and reason.
        mModel.getCloudNetScenarioId(new ScenarioIdCallback(this));
    }

    @Override
    public void requestAddCloudNetShop(AddCloudNetShopBean bean) {
        mModel.requestAddCloudNetShop(bean, new AddCloudNetShopCallback(this));
    }

    @Override
    public void requestAddBusSsid(AddCloudNetBusSsidBean bean) {
        mModel.requestAddBusSsid(bean, new AddBusSsidCallback(this));
    }

    @Override
    public void getLongTimeTaskStatus(String id) {
        // Each call makes one status request for the given id, and any repeat must come from the
        // caller.
        mModel.getLongTimeTaskStatus(id, new ShopStatusCallback(this));
    }

    @Override
    public void getShopInfoByShopName(ShopSearchConditionRequest request) {
        mModel.getShopInfoByShopName(request, new ShopInfoCallback(this));
    }

    @Override
    public void getRootBranch() {
        mModel.getRootBranch(new RootBranchCallback(this));
    }

    @Override
    public void getAllIndustry() {
        mModel.getAllIndustry(new AllIndustryCallback(this));
    }

    @Override
    public void checkShopNameExist(String shopName) {
        // The answer arrives as an Integer through ShopNameExistCallback and is passed to the view
        // unchanged.
        mModel.checkShopNameExist(shopName, new ShopNameExistCallback(this));
    }

    @Override
    public void getDefaultBusIp(GetCloudNetDefaultBusIpBean bean) {
        mModel.getDefaultBusIp(bean, new DefaultBusIpCallback(this));
    }
}
