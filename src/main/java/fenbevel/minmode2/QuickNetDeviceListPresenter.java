/*
 * Presenter for a quick-network device list screen. Each public method forwards one request to a
 * ShopManageModel and passes a fresh callback that routes the outcome back to the view. On
 * failure, every callback calls a view method with the numeric code and the message. On success,
 * it calls a view method with the result, or with nothing when the result is not needed. The model
 * is created in the constructor after the view has been handed to the base class, so it is set
 * before any request method can run, and no state is kept between calls.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeQuickNetDeviceListView;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.other.model.min_mode.IMinModeQuickNetDeviceListModel;
import com.h3c.oasis.other.presenter.min_mode.impl.IMinModeQuickNetDeviceListPresenter;

import fenbevel.minmode.model.ShopManageModel;

public final class QuickNetDeviceListPresenter extends BasePresenter<IMinModeQuickNetDeviceListView, IMinModeQuickNetDeviceListModel> implements IMinModeQuickNetDeviceListPresenter {

    public QuickNetDeviceListPresenter(IMinModeQuickNetDeviceListView iView) {
        super(iView);
        // mModel is declared as IMinModeQuickNetDeviceListModel, so ShopManageModel must implement
        // that interface for this assignment to compile; swapping the model means choosing another
        // class that implements it.
        mModel = new ShopManageModel();
    }

    @Override
    public final void batchDelete(long id) {
        // Only the single id is forwarded; the string the model replies with is later handed to
        // the view unchanged by BatchDeleteCallback.
        mModel.batchDelete(id, new BatchDeleteCallback());
    }

    @Override
    public final void getIndustryList() {
        mModel.getIndustryList(new IndustryListCallback());
    }

    @Override
    public final void getRegionList() {
        mModel.getRegionList(new RegionListCallback());
    }

    @Override
    public final void getShopType() {
        mModel.getShopType(new ShopTypeCallback());
    }

    @Override
    public final void requestAddDevice(AddDeviceRequest addShopRequest) {
        mModel.addDevice(addShopRequest, new AddDeviceCallback());
    }

    @Override
    public final void requestAddShop(AddShopRequest addShopRequest) {
        mModel.addShop(addShopRequest, new AddShopCallback());
    }

    /**
     * The model reports the add result as a String, but the success path drops it and only signals
     * completion to the view.
     */
    private final class AddDeviceCallback extends ModelCallback<String> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.addDeviceToOasisFailure(i, s);
        }

        @Override
        public final void requestSuccess(String s) {
            mView.addDeviceToOasisSuccess();
        }
    }

    /**
     * Failure goes to onAddOrEditShopFailure, a view hook whose name covers editing as well, while
     * success carries the AddShopBean from the model straight through.
     */
    private final class AddShopCallback extends ModelCallback<AddShopBean> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.onAddOrEditShopFailure(i, s);
        }

        @Override
        public final void requestSuccess(AddShopBean addShopBean) {
            mView.onAddShopSuccess(addShopBean);
        }
    }

    private final class BatchDeleteCallback extends ModelCallback<String> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.batchDeleteFailure(i, s);
        }

        @Override
        public final void requestSuccess(String s) {
            mView.batchDeleteSuccess(s);
        }
    }

    private final class IndustryListCallback extends ModelCallback<IndustryBean> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.getIndustryListFailure(i, s);
        }

        @Override
        public final void requestSuccess(IndustryBean industryBeans) {
            mView.getIndustryListSuccess(industryBeans);
        }
    }

    private final class RegionListCallback extends ModelCallback<RegionIdBean> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.getRegionListFailure(i, s);
        }

        @Override
        public final void requestSuccess(RegionIdBean regionIdBean) {
            mView.getRegionListSuccess(regionIdBean);
        }
    }

    private final class ShopTypeCallback extends ModelCallback<ShopTypeBean> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.getShopTypeFailure(i, s);
        }

        @Override
        public final void requestSuccess(ShopTypeBean shopTypeBean) {
            mView.getShopTypeSuccess(shopTypeBean);
        }
    }

}
