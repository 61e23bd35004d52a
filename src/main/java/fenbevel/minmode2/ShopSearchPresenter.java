/*
 * Presenter for a shop search screen that hands search, device count, health score and delete
 * requests to a MinModeShopSearchModel and relays each reply to the view. Two of the callbacks keep the
 * shop id they were created with and pass it back alongside the result. This lets the view tell
 * which request a reply belongs to.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeShopSearchFragmentView;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.min_mode.IMinModeShopSearchFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeShopSearchFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.MinModeShopSearchModel;

public final class ShopSearchPresenter extends BasePresenter<IMinModeShopSearchFragmentView, IMinModeShopSearchFragmentModel> implements IMinModeShopSearchFragmentPresenter {

    public ShopSearchPresenter(IMinModeShopSearchFragmentView iview) {
        super(iview);
        mModel = new MinModeShopSearchModel();
    }

    @Override
    public final void deleteShopByShopId(ShopBean shopInfoBean) {
        mModel.deleteShopByShopId(shopInfoBean, new DeleteShopCallback());
    }

    @Override
    public final void getDeviceCountOfShop(long shopId) {
        // A new DeviceCountCallback is built per call, so with counts for shops 3 and 7 in flight
        // at once, each reply reaches the view with its own id.
        mModel.getDeviceCountOfShop(shopId, new DeviceCountCallback(shopId));
    }

    @Override
    public final void getShopCardHealthScore(List<Long> list) {
        // The whole id list goes to the model in one request, and the health entries come back
        // together as one list.
        mModel.getShopCardHealthScore(list, new ShopCardHealthCallback());
    }

    @Override
    public final void searchShopCardList(int pageNum, String shopName, long requestTime) {
        // requestTime is not sent to the model; it only rides along in the callback. For example,
        // searchShopCardList(2, "cafe", 15) asks the model for page 2 of "cafe" and, on success,
        // calls searchShopCardListSuccess(15, list).
        mModel.searchShopCardList(pageNum, shopName, new SearchShopCardListCallback(requestTime));
    }

    private final class DeleteShopCallback extends ModelCallback<ShopBean> {

        @Override
        public final void requestFailure(int code, String des) {
            mView.deleteShopByShopIdFailure(code, des);
        }

        @Override
        public final void requestSuccess(ShopBean shopInfoBean) {
            mView.deleteShopByShopIdSuccess(shopInfoBean);
        }
    }

    private final class DeviceCountCallback extends ModelCallback<Integer> {
        private final long shopId;

        public DeviceCountCallback(long shopId) {
            this.shopId = shopId;
        }

        @Override
        public final void requestFailure(int code, String des) {

        }

        @Override
        public final void requestSuccess(Integer count) {
            mView.getDeviceCountOfShopSuccess(shopId, count);
        }
    }

    private final class SearchShopCardListCallback extends ModelCallback<List<ShopBean>> {
        private final long shopId;

        public SearchShopCardListCallback(long shopId) {
            this.shopId = shopId;
        }

        @Override
        public final void requestFailure(int code, String des) {
            mView.searchShopCardListFailure(shopId, code, des);
        }

        @Override
        public final void requestSuccess(List<ShopBean> shopBeanList) {
            mView.searchShopCardListSuccess(shopId, shopBeanList);
        }
    }

    private final class ShopCardHealthCallback extends ModelCallback<List<ShopHealthBean>> {

        @Override
        public final void requestFailure(int code, String des) {

        }

        @Override
        public final void requestSuccess(List<ShopHealthBean> shopHealthBeanList) {
            mView.getShopCardHealthScoreSuccess(shopHealthBeanList);
        }
    }
}
