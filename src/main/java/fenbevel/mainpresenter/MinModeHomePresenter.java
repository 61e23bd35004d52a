/*
 * Relays every request from the view to a model and turns each asynchronous answer back into a
 * call on the view. Each public method builds a fresh callback object and hands it to the matching
 * model method. When the model finishes, that callback's requestSuccess or requestFailure invokes
 * one specific view method. The model and the view are the only shared state, both inherited from
 * BasePresenter, and the constructor must set mModel before any request runs. Callbacks that need
 * context, such as a shop id, a device id or the requested enable value, capture it when created
 * so each response can be matched to the request that caused it.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMinModeHomeFragmentView;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.MinModeShopList;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.main.IMinModeHomeFragmentModel;
import com.h3c.oasis.other.model.main.impl.MinModeHomeFragmentModel;
import com.h3c.oasis.other.presenter.main.IMinModeHomeFragmentPresenter;

import java.util.List;

/**
 * Every callback below is a non-static inner class, so it reads mView from this presenter at the
 * moment the response arrives rather than when the request was made.
 */
public final class MinModeHomePresenter extends BasePresenter<IMinModeHomeFragmentView, IMinModeHomeFragmentModel> implements IMinModeHomeFragmentPresenter
{
    public MinModeHomePresenter(IMinModeHomeFragmentView view)
    {
        // Passes the view up to BasePresenter; the callbacks below address the view only through
        // the inherited mView.
        super(view);
        // The model is created here and never replaced, so every request in this presenter's
        // lifetime goes through one model instance, and every request method uses mModel without a
        // null check.
        mModel = new MinModeHomeFragmentModel();
    }

    @Override
    public void requestAddDevice(AddDeviceRequest request)
    {
        // A new callback per call keeps concurrent add requests independent; the Object the model
        // returns on success is ignored.
        mModel.addDevice(request, new AddDeviceCallback());
    }

    @Override
    public void requestDeleteDevice(DeviceBean bean)
    {
        // The DeviceBean the model returns on success is not passed on, so the view only learns
        // that a deletion finished.
        mModel.deleteDevice(bean, new DeleteDeviceCallback());
    }

    @Override
    public void requestCheckSnExist(String sn)
    {
        // The serial number goes to the model as given; the answer reaches the view as a
        // BoolStrBean without interpretation.
        mModel.checkDeviceExist(sn, new CheckDeviceExistCallback());
    }

    @Override
    public void checkCurrUserIsMsp()
    {
        mModel.checkCurrUserIsMsp(new CheckCurrUserIsMspCallback());
    }

    @Override
    public void getMspTenantListDetailInfo()
    {
        mModel.getMspTenantListDetailInfo(new MspTenantListCallback());
    }

    @Override
    public void getRootRegionId()
    {
        mModel.getRootRegionId(new RootRegionIdCallback());
    }

    @Override
    public void getIndustryList()
    {
        mModel.getIndustryList(new IndustryListCallback());
    }

    @Override
    public void getShopType()
    {
        mModel.getShopType(new ShopTypeCallback());
    }

    @Override
    public void getRegionList()
    {
        mModel.getRegionList(new RegionListCallback());
    }

    @Override
    public void getUserColumnList()
    {
        mModel.getUserColumnList(new UserColumnListCallback());
    }

    @Override
    public void requestAddShop(AddShopRequest request, int type)
    {
        // The type value is forwarded untouched; requestAddVirtualShop uses the same model call,
        // and only the callback decides which view methods hear the result.
        mModel.addShop(request, type,new AddShopCallback());
    }

    @Override
    public void getShopInfoById(long shopId)
    {
        mModel.getShopInfoById(shopId, new ShopInfoByIdCallback());
    }

    @Override
    public void getShopList(int count)
    {
        mModel.getShopList(count,new ShopListCallback());
    }

    @Override
    public void getDeviceCountOfShop(long shopId)
    {
        // The callback keeps shopId and returns it with the result, so the view can match each
        // count to the shop it asked about even when several of these requests overlap.
        mModel.getDeviceCountOfShop(shopId, new DeviceCountOfShopCallback(shopId));
    }

    @Override
    public void getDeviceTypeCountOfShop(long shopId)
    {
        mModel.getDeviceTypeCountOfShop(shopId, new DeviceTypeCountOfShopCallback(shopId));
    }

    @Override
    public void getDeviceListOfShop(ShopInfoBean shopInfo)
    {
        // Unlike the count requests, no shop id travels with this callback, so the view gets the
        // device list without being told which shop it belongs to.
        mModel.getDeviceListOfShop(shopInfo, new DeviceListOfShopCallback());
    }

    @Override
    public void getShopHealthScore(long shopId)
    {
        // As with the device counts, the shop id travels with the callback; a failure is also
        // reported through the success method, with a null bean.
        mModel.getShopHealthScore(shopId, new ShopHealthScoreCallback(shopId));
    }

    @Override
    public void getShopCardHealthScore(List<String> shopIds)
    {
        // Takes a list of shop ids in a single request; unlike the single-shop score, a failure of
        // this call produces no view call at all.
        mModel.getShopCardHealthScore(shopIds, new ShopCardHealthScoreCallback());
    }

    @Override
    public void deleteShopByShopId(ShopBean shopBean)
    {
        mModel.deleteShopByShopId(shopBean, new DeleteShopCallback());
    }

    @Override
    public void getUnreadAlarmCountOfUser()
    {
        mModel.getUnreadAlarmCountOfUser(new UnreadAlarmCountCallback());
    }

    @Override
    public void getVirtualIndustryList()
    {
        // Reuses the same model call as getIndustryList; only the callback differs, so the answer
        // lands on the view's virtual-named methods and the two requests can be in flight at once
        // without their results crossing.
        mModel.getIndustryList(new VirtualIndustryListCallback());
    }

    @Override
    public void getVirtualShopType()
    {
        // Same model call as getShopType, routed to the virtual-named view methods.
        mModel.getShopType(new VirtualShopTypeCallback());
    }

    @Override
    public void getVirtualRegionList()
    {
        // Same model call as getRegionList, routed to the virtual-named view methods.
        mModel.getRegionList(new VirtualRegionListCallback());
    }

    @Override
    public void getVirtualUserColumnList()
    {
        // Same model call as getUserColumnList, routed to the virtual-named view methods.
        mModel.getUserColumnList(new VirtualUserColumnListCallback());
    }

    @Override
    public void requestAddVirtualShop(AddShopRequest request, int type)
    {
        // Same model call as requestAddShop; AddVirtualShopCallback sends the outcome to the
        // virtual add methods instead.
        mModel.addShop(request,type, new AddVirtualShopCallback());
    }

    @Override
    public void setEnableSwitch(long status, String snMac, int enable)
    {
        // The callback captures only enable, not status or snMac, so the view learns which switch
        // value was requested on both success and failure, but not which device it was for.
        mModel.setEnableSwitch(status, snMac, enable, new SetEnableSwitchCallback(enable));
    }

    @Override
    public void batchdelete(long shopId)
    {
        // batchVirtualdelete uses this same model call with a different callback.
        mModel.batchdelete(shopId, new BatchDeleteCallback());
    }

    @Override
    public void getstatus(String devId)
    {
        // The device id is kept so the success report can name the device; the failure report does
        // not include it.
        mModel.getstatus(devId, new GetStatusCallback(devId));
    }

    @Override
    public void batchVirtualdelete(long shopId)
    {
        mModel.batchdelete(shopId, new BatchVirtualDeleteCallback());
    }

    @Override
    public void getVirtualstatus(String devId)
    {
        // Same model call as getstatus; VirtualStatusCallback also carries the id but reports to
        // the virtual-named view methods.
        mModel.getstatus(devId, new VirtualStatusCallback(devId));
    }

    @Override
    public void deleteValidateDev(List<String> devIds)
    {
        // Reports through the same view methods as requestDeleteDevice, so the view cannot tell
        // from the call alone which of the two deletions finished.
        mModel.deleteValidateDev(devIds, new DeleteValidateDevCallback());
    }

    @Override
    public void userLogout()
    {
        // No callback is passed, so the view receives no success or failure notice for logout from
        // this presenter.
        mModel.userLogout();
    }

    /**
     * Holds the device id of one status request so the Integer status can be reported alongside
     * it.
     */
    public final class GetStatusCallback extends ModelCallback<Integer>
    {
        public GetStatusCallback(String devId)
        {
            id = devId;
        }

        private String id;

        @Override
        public void requestSuccess(Integer t)
        {
            mView.getStatusSuccess(id, t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            // The device id is not passed here, so with several status requests pending the view
            // cannot tell which one failed.
            mView.getStatusFailure(statusCode, errorInfo);
        }
    }

    public final class ShopCardHealthScoreCallback extends ModelCallback<List<ShopHealthBean>>
    {
        @Override
        public void requestSuccess(List<ShopHealthBean> t)
        {
            mView.getShopCardHealthScoreSuccess(t);
        }

        /**
         * Left empty: a failed batch score request never reaches the view.
         */
        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {

        }
    }

    /**
     * Handles the same batch-delete result as BatchDeleteCallback, reported to the virtual-named
     * view methods.
     */
    public final class BatchVirtualDeleteCallback extends ModelCallback<String>
    {
        @Override
        public void requestSuccess(String t)
        {
            mView.batchVirtualdeleteSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.batchVirtualdeleteFailure(statusCode, errorInfo);
        }
    }

    public final class ShopHealthScoreCallback extends ModelCallback<ShopHealthBean>
    {

        public ShopHealthScoreCallback(long id)
        {
            shopId = id;
        }

        private long shopId;

        @Override
        public void requestSuccess(ShopHealthBean t)
        {
            mView.getShopHealthScoreSuccess(shopId, t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            // The failure is folded into the success path with a null bean, so the view must
            // accept null here; the status code and error text are dropped.
            mView.getShopHealthScoreSuccess(shopId, null);
        }
    }

    /**
     * Mirrors GetStatusCallback, including the id-less failure report, but calls the virtual-named
     * view methods.
     */
    public final class VirtualStatusCallback extends ModelCallback<Integer>
    {
        @Override
        public void requestSuccess(Integer t)
        {
            mView.getVirtualStatusSuccess(id, t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getVirtualStatusFailure(statusCode, errorInfo);
        }

        public VirtualStatusCallback(String devId)
        {
            id = devId;
        }

        private String id;
    }

    public final class DeleteShopCallback extends ModelCallback<ShopBean>
    {
        @Override
        public void requestSuccess(ShopBean t)
        {
            mView.deleteShopByShopIdSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.deleteShopByShopIdFailure(statusCode, errorInfo);
        }
    }

    public final class ShopTypeCallback extends ModelCallback<ShopTypeBean>
    {
        @Override
        public void requestSuccess(ShopTypeBean t)
        {
            mView.getShopTypeSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getShopTypeFailure(statusCode, errorInfo);
        }
    }

    /**
     * Carries the shop id from getDeviceCountOfShop so the answer can be matched to its shop.
     */
    public final class DeviceCountOfShopCallback extends ModelCallback<DeviceCountBean>
    {
        public DeviceCountOfShopCallback(long id)
        {
            shopId = id;
        }
        private long shopId;

        @Override
        public void requestSuccess(DeviceCountBean t)
        {
            mView.getDeviceCountOfShopSuccess(shopId, t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            // Failure is reported as success with a null DeviceCountBean for the same shopId; the
            // error details never reach the view.
            mView.getDeviceCountOfShopSuccess(shopId, null);
        }
    }

    public final class VirtualShopTypeCallback extends ModelCallback<ShopTypeBean>
    {
        @Override
        public void requestSuccess(ShopTypeBean t)
        {
            mView.getVirtualShopTypeSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getVirtualShopTypeFailure(statusCode, errorInfo);
        }
    }

    /**
     * Passes the String result of a batch delete straight to the view without reading it.
     */
    public final class BatchDeleteCallback extends ModelCallback<String>
    {
        @Override
        public void requestSuccess(String t)
        {
            mView.batchdeleteSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.batchdeleteFailure(statusCode, errorInfo);
        }
    }

    public final class RegionListCallback extends ModelCallback<RegionIdBean>
    {
        @Override
        public void requestSuccess(RegionIdBean t)
        {
            mView.getRegionListSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getRegionListFailure(statusCode, errorInfo);
        }
    }

    public final class VirtualRegionListCallback extends ModelCallback<RegionIdBean>
    {
        @Override
        public void requestSuccess(RegionIdBean t)
        {
            mView.getVirtualRegionListSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getVirtualRegionListFailure(statusCode, errorInfo);
        }
    }

    public final class IndustryListCallback extends ModelCallback<IndustryBean>
    {
        @Override
        public void requestSuccess(IndustryBean t)
        {
            mView.getIndustryListSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getIndustryListFailure(statusCode, errorInfo);
        }
    }

    public final class VirtualIndustryListCallback extends ModelCallback<IndustryBean>
    {
        @Override
        public void requestSuccess(IndustryBean t)
        {
            mView.getVirtualIndustryListSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getVirtualIndustryListFailure(statusCode, errorInfo);
        }
    }

    public final class UserColumnListCallback extends ModelCallback<UserColumnBean>
    {
        @Override
        public void requestSuccess(UserColumnBean t)
        {
            mView.getUserColumnListSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getUserColumnListFailure(statusCode, errorInfo);
        }
    }

    /**
     * The Integer answer is passed on without interpretation; this presenter assigns no meaning to
     * its values.
     */
    public final class CheckCurrUserIsMspCallback extends ModelCallback<Integer>
    {
        @Override
        public void requestSuccess(Integer t)
        {
            mView.checkCurrUserIsMspSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.checkCurrUserIsMspFailure(statusCode, errorInfo);
        }
    }

    public final class VirtualUserColumnListCallback extends ModelCallback<UserColumnBean>
    {
        @Override
        public void requestSuccess(UserColumnBean t)
        {
            mView.getVirtualUserColumnListSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getVirtualUserColumnListFailure(statusCode, errorInfo);
        }
    }

    public final class AddShopCallback extends ModelCallback<AddShopBean>
    {
        @Override
        public void requestSuccess(AddShopBean t)
        {
            mView.onAddShopSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            // The failure goes to onAddOrEditShopFailure, not to a method named only for adding.
            mView.onAddOrEditShopFailure(statusCode, errorInfo);
        }
    }

    public final class AddVirtualShopCallback extends ModelCallback<AddShopBean>
    {
        @Override
        public void requestSuccess(AddShopBean t)
        {
            mView.onAddVirtualShopSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            // The failure goes to onAddOrEditVirtualShopFailure, keeping virtual-shop errors apart
            // from ordinary shop errors.
            mView.onAddOrEditVirtualShopFailure(statusCode, errorInfo);
        }
    }

    public final class ShopInfoByIdCallback extends ModelCallback<ShopInfoBean>
    {
        @Override
        public void requestSuccess(ShopInfoBean t)
        {
            mView.getShopInfoByIdSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getShopInfoByIdFailure(statusCode, errorInfo);
        }
    }

    /**
     * The response body is ignored; only the enable value captured at construction is reported, in
     * both outcomes.
     */
    public final class SetEnableSwitchCallback extends ModelCallback<Object>
    {

        @Override
        public void requestSuccess(Object t)
        {
            mView.setEnableSwitchSuccess(enable);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.setEnableSwitchFailure(enable, statusCode, errorInfo);
        }

        /**
         * The parameter named status receives the enable argument of setEnableSwitch, not that
         * method's status argument.
         */
        public SetEnableSwitchCallback(int status)
        {
            enable = status;
        }

        private int enable;

    }

    public final class AddDeviceCallback extends ModelCallback<Object>
    {
        @Override
        public void requestSuccess(Object t)
        {
            // The reply object is discarded; success is a bare notification with no data.
            mView.addDeviceToOasisSuccess();
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.addDeviceToOasisFailure(statusCode, errorInfo);
        }
    }

    public final class CheckDeviceExistCallback extends ModelCallback<BoolStrBean>
    {
        @Override
        public void requestSuccess(BoolStrBean t)
        {
            mView.checkDeviceIsExistSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.checkDeviceIsExistFailure(statusCode, errorInfo);
        }
    }

    public final class UnreadAlarmCountCallback extends ModelCallback<Integer>
    {
        @Override
        public void requestSuccess(Integer t)
        {
            // The unread count is passed through as a boxed Integer with no range or null handling
            // here.
            mView.getUnreadAlarmCountOfUserSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getUnreadAlarmCountOfUserFailure(statusCode, errorInfo);
        }
    }

    public final class DeviceTypeCountOfShopCallback extends ModelCallback<DeviceTyepCountBean>
    {
        public DeviceTypeCountOfShopCallback(long id)
        {
            shopId = id;
        }
        private long shopId;
        @Override
        public void requestSuccess(DeviceTyepCountBean t)
        {
            mView.getDeviceTypeCountOfShopSuccess(shopId, t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            // Mirrors DeviceCountOfShopCallback: a failure becomes a success call with a null bean
            // for the same shopId.
            mView.getDeviceTypeCountOfShopSuccess(shopId, null);
        }
    }

    /**
     * Results arrive as List<Object> and are passed through unchanged, so the view decides what
     * each element is.
     */
    public final class DeviceListOfShopCallback extends ModelCallback<List<Object>>
    {
        @Override
        public void requestSuccess(List<Object> t)
        {
            mView.getDeviceListOfShopSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getDeviceListOfShopFailure(statusCode, errorInfo);
        }
    }

    public final class MspTenantListCallback extends ModelCallback<List<TenantInfoBean>>
    {
        @Override
        public void requestSuccess(List<TenantInfoBean> t)
        {
            mView.getMspTenantListDetailInfoSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getMspTenantListDetailInfoFailure(statusCode, errorInfo);
        }
    }

    public final class DeleteDeviceCallback extends ModelCallback<DeviceBean>
    {
        @Override
        public void requestSuccess(DeviceBean t)
        {
            // The returned DeviceBean is ignored; the view is told only that the deletion
            // succeeded.
            mView.deleteDeviceSuccess();
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.deleteDeviceFailure(statusCode, errorInfo);
        }
    }

    /**
     * Shares both view methods with DeleteDeviceCallback, so the view cannot tell these two
     * outcomes apart.
     */
    public final class DeleteValidateDevCallback extends ModelCallback<Object>
    {
        @Override
        public void requestSuccess(Object o)
        {
            mView.deleteDeviceSuccess();
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.deleteDeviceFailure(statusCode, errorInfo);
        }
    }

    public final class RootRegionIdCallback extends ModelCallback<Long>
    {
        @Override
        public void requestSuccess(Long t)
        {
            // Passes the boxed Long through without unboxing, so this presenter imposes no range
            // or null rule on the root region id.
            mView.getRootRegionIdSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getRootRegionIdFailure(statusCode, errorInfo);
        }
    }

    public final class ShopListCallback extends ModelCallback<MinModeShopList>
    {

        @Override
        public void requestSuccess(MinModeShopList t)
        {
            // The count requested in getShopList is applied only by the model; this callback
            // forwards whatever MinModeShopList arrives.
            mView.getShopListSuccess(t);
        }

        @Override
        public void requestFailure(int statusCode, String errorInfo)
        {
            mView.getShopListFailure(statusCode, errorInfo);
        }
    }
}
