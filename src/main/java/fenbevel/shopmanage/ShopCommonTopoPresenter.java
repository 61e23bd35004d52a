/*
 * Forwards a shop's topology requests from a view to ShopCommonTopoModel and relays each outcome
 * back to the view. Each public method passes the shop id to the model along with a new inner
 * callback. Because the callbacks are non-static inner classes, they reach the presenter's mView
 * and turn a success or failure into the matching view call.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopCommonTopoFragmentView;
import com.h3c.oasis.other.model.shop_manage.IShopCommonTopoFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.IShopCommonTopoFragmentPresenter;
import com.h3c.oasis.other.ui.topo.TopoBean;

import fenbevel.shop.ShopCommonTopoModel;

public final class ShopCommonTopoPresenter extends BasePresenter<IShopCommonTopoFragmentView, IShopCommonTopoFragmentModel> implements IShopCommonTopoFragmentPresenter {

    public ShopCommonTopoPresenter(IShopCommonTopoFragmentView view) {
        super(view);
        // The base constructor has already run by this line, so the model exists only from here
        // on. Any value BasePresenter left in mModel is replaced with a ShopCommonTopoModel.
        mModel = new ShopCommonTopoModel();
    }

    @Override
    public void getShopCommonTopoData(long shopId) {
        // Each request gets its own new callback, and no reference to it is kept, so this
        // presenter offers no way to cancel a pending topology request.
        mModel.getShopCommonTopoData(shopId, new ShopCommonTopoPresenter.ShopCommonTopoCallback());
    }

    /**
     * Maps the model's TopoBean result, or its failure code and message, straight onto the view
     * without checking or changing them.
     */
    private final class ShopCommonTopoCallback extends BasePresenter<IShopCommonTopoFragmentView, IShopCommonTopoFragmentModel>.ModelCallback<TopoBean> {

        @Override
        public void requestSuccess(TopoBean object) {
            mView.getShopCommonTopoDataSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getShopCommonTopoDataFailure(reqType, failureMsg);
        }
    }

    @Override
    public void getCountNetTopoData(long shopId) {
        // This request goes to a separate model method, but its callback ends in the same view
        // methods as getShopCommonTopoData, so the view cannot tell from the callback which
        // request answered.
        mModel.getCountNetTopoData(shopId, new ShopCommonTopoPresenter.CountNetTopoCallback());
    }

    // The count-net topology result is shown through the same view callbacks as the common topology
    private final class CountNetTopoCallback extends BasePresenter<IShopCommonTopoFragmentView, IShopCommonTopoFragmentModel>.ModelCallback<TopoBean> {

        @Override
        public void requestSuccess(TopoBean object) {
            mView.getShopCommonTopoDataSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getShopCommonTopoDataFailure(reqType, failureMsg);
        }
    }
}
