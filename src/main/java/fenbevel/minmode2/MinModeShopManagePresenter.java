/*
 * Connects a shop-management screen's view to a data model by turning each view request into a
 * model call paired with a fresh callback object. Every public request method passes its arguments
 * straight to mModel along with a new inner callback. When the model answers, that callback
 * forwards the result to the matching success or failure method on mView. The callbacks are
 * non-static inner classes, so they reach the enclosing presenter's mView and keep no state beyond
 * the few values captured at construction. Nothing is cached or deduplicated, so calling a request
 * twice issues two model calls and two view updates.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeShopManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.min_mode.IMinModeShopManageFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeShopManageFragmentPresenter;

import org.json.JSONObject;

import java.util.List;

import fenbevel.minmode.model.MinModeShopManageModel;

/*
  功能概述: 门店管理页面presenter
 */
public final class MinModeShopManagePresenter
        extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>
        implements IMinModeShopManageFragmentPresenter {

    /**
     * The view goes to the base constructor, while the model is always a MinModeShopManageModel. Every
     * request method below dereferences mModel, so this assignment must stay in the constructor,
     * before any request can run.
     */
    public MinModeShopManagePresenter(IMinModeShopManageFragmentView view) {
        super(view);
        mModel = new MinModeShopManageModel();
    }

    @Override
    public void getShopInfoById(long shopId) {
        // Each request builds a new callback rather than reusing one, so the two callbacks that
        // capture values never mix them up between overlapping requests.
        mModel.getShopInfoById(shopId, new ShopInfoCallback());
    }

    @Override
    public void getShopHealthScore(long shopId) {
        mModel.getShopHealthScore(shopId, new ShopHealthScoreCallback());
    }

    @Override
    public void getAlarmMessage(long shopId, int readType, int severity, long startTime, long endTime, String word) {
        // None of the six filters is checked here: a startTime later than endTime, or an empty
        // word, reaches the model exactly as given.
        mModel.getAlarmMessage(shopId, readType, severity, startTime, endTime, word,
                new AlarmMessageCallback());
    }

    @Override
    public void getUnreadAlarmCountOfShop(long shopId) {
        mModel.getUnreadAlarmCountOfShop(shopId, new UnreadAlarmCountCallback());
    }

    @Override
    public void getWiredNetwork(long shopId) {
        mModel.getWiredNetwork(shopId, new WiredNetworkCallback());
    }

    @Override
    public void getWirelessNetwork(long shopId) {
        mModel.getWirelessNetwork(shopId, new WirelessNetworkCallback());
    }

    @Override
    public void getShopClientCount(long shopId) {
        mModel.getShopClientCount(shopId, new ShopClientCountCallback());
    }

    @Override
    public void getEnableSwitch(long shopId) {
        mModel.getEnableSwitch(shopId, new EnableSwitchCallback());
    }

    @Override
    public void setEnableSwitch(long shopId, String type, int enable) {
        // The requested enable value is captured in the callback so the view learns which state
        // was asked for on both success and failure, because the model's response object is
        // ignored.
        mModel.setEnableSwitch(shopId, type, enable, new SetEnableSwitchCallback(enable));
    }

    @Override
    public void getDeviceListOfShop(long shopId) {
        mModel.getDeviceListOfShop(shopId, new DeviceListOfShopCallback());
    }

    @Override
    public void getDeviceCountOfShop(long shopId) {
        mModel.getDeviceCountOfShop(shopId, new DeviceCountOfShopCallback());
    }

    @Override
    public void getDeviceCountInfo(long shopId) {
        mModel.getDeviceCountInfo(shopId, new DeviceCountInfoCallback());
    }

    @Override
    public void getShopSummaryTopo(long shopId) {
        mModel.getShopSummaryTopo(shopId, new ShopSummaryTopoCallback());
    }

    @Override
    public void getDeviceTypeCountOfShop(long shopId) {
        // The shop id is captured so each result can be tied back to the shop it was requested
        // for, which matters when counts for several shops are requested before their answers come
        // back.
        mModel.getDeviceTypeCountOfShop(shopId, new DeviceTypeCountCallback(shopId));
    }

    @Override
    public void requestRebuildTopo(long shopId) {
        // On success the view receives a String, and getRebuildTopoStatus below takes a String
        // taskId. A failed request delivers null instead, so anything that polls for status must
        // check for null before using the value.
        mModel.requestRebuildTopo(shopId, new RequestRebuildTopoCallback());
    }

    @Override
    public void getRebuildTopoStatus(String taskId) {
        // A failed status lookup reaches the view as -1 through the success method, not through a
        // failure method, so the view's status handling has to treat -1 as an error.
        mModel.getRebuildTopoStatus(taskId, new RebuildTopoStatusCallback());
    }

    @Override
    public void requestNewDiscoverDevice(long shopId) {
        mModel.requestNewDiscoverDevice(shopId, new NewDiscoverDeviceCallback());
    }

    @Override
    public void getClientHealthTrendData(long shopId) {
        mModel.getClientHealthTrendData(shopId, new ClientHealthTrendCallback());
    }

    @Override
    public void getClientLinkTrendData(long shopId, int type) {
        mModel.getClientLinkTrendData(shopId, type, new ClientLinkTrendCallback());
    }

    @Override
    public void getWanSpeedTrendData(TrendRequest trendRequest) {
        mModel.getWanSpeedTrendData(trendRequest, new WanSpeedTrendCallback());
    }

    @Override
    public void getRegionList(long customerId) {
        // This one-argument overload sends the customer id to the model and routes the result
        // through RegionListCallback to the view's default-region methods.
        mModel.getRegionList(customerId, new RegionListCallback());
    }


    @Override
    public void getRegionList(long regionId, long shopId) {
        // The two-id overload shares the name and the RegionBean result type, but it routes
        // through OptimizeProgressCallback to the view's timerGetOptimizeProgress methods.
        // Swapping the two callbacks would send results to the wrong view methods.
        mModel.getRegionList(regionId, shopId, new OptimizeProgressCallback());
    }

    /**
     * Most callbacks below follow this pattern: requestSuccess passes the model's response to one
     * view method, and requestFailure passes the error code and message to its partner, with no
     * transformation. The callbacks noted otherwise depart from it.
     */
    public final class ClientLinkTrendCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<TrendCountBean> {
        public ClientLinkTrendCallback() {
            super();
        }

        @Override
        public void requestSuccess(TrendCountBean response) {
            mView.getClientLinkTrendDataSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getClientLinkTrendDataFailure(errorCode, errorMsg);
        }
    }

    /**
     * The response stays a raw JSONObject. The presenter reads no fields from it, so any field
     * lookup, and what happens on a missing key, takes place after the view receives it.
     */
    public final class WirelessNetworkCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<JSONObject> {
        public WirelessNetworkCallback() {
            super();
        }

        @Override
        public void requestSuccess(JSONObject response) {
            mView.getWirelessNetworkSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getWirelessNetworkFailure(errorCode, errorMsg);
        }
    }

    public final class WiredNetworkCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<JSONObject> {
        public WiredNetworkCallback() {
            super();
        }

        @Override
        public void requestSuccess(JSONObject response) {
            mView.getWiredNetworkSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getWiredNetworkFailure(errorCode, errorMsg);
        }
    }

    /**
     * Delivers the current switch state as a BoolIntBean. It is the read counterpart to
     * SetEnableSwitchCallback.
     */
    public final class EnableSwitchCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<BoolIntBean> {
        public EnableSwitchCallback() {
            super();
        }

        @Override
        public void requestSuccess(BoolIntBean response) {
            mView.getEnableSwitchSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getEnableSwitchFailure(errorCode, errorMsg);
        }
    }

    public final class SetEnableSwitchCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<Object> {
        /**
         * Holds the enable value sent with the request, because the model's reply carries nothing
         * the view uses.
         */
        private final int value;
        public SetEnableSwitchCallback(int value) {

            super();
            this.value = value;
        }

        @Override
        public void requestSuccess(Object response) {
            // Success only confirms the change. For example, a successful setEnableSwitch(id,
            // type, 1) ends in setEnableSwitchSuccess(1).
            mView.setEnableSwitchSuccess(value);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // On failure the same value goes back with the error, so the view knows which
            // requested change did not take.
            mView.setEnableSwitchFailure(value, errorCode, errorMsg);
        }
    }

    /**
     * Alarm lists pass through as received, empty or not. No sorting or filtering happens here.
     */
    public final class AlarmMessageCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<List<AlarmMessage>> {
        public AlarmMessageCallback() {
            super();
        }

        @Override
        public void requestSuccess(List<AlarmMessage> response) {
            mView.getAlarmMessageSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getAlarmMessageFailure(errorCode, errorMsg);
        }
    }

    public final class RequestRebuildTopoCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<String> {
        public RequestRebuildTopoCallback() {
            super();
        }

        @Override
        public void requestSuccess(String response) {
            mView.requestRebuildTopoSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // Failure is reported through the success method with null, and errorCode and errorMsg
            // are dropped, so the view cannot tell why the rebuild request failed.
            mView.requestRebuildTopoSuccess(null);
        }
    }

    public final class RebuildTopoStatusCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<Integer> {
        public RebuildTopoStatusCallback() {
            super();
        }

        @Override
        public void requestSuccess(Integer response) {
            mView.getRebuildTopoStatusSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // For example, any failed lookup gives getRebuildTopoStatusSuccess(-1). A real status
            // from a successful response must therefore never be -1, or the two outcomes cannot be
            // told apart.
            mView.getRebuildTopoStatusSuccess(-1);
        }
    }

    /**
     * The count arrives as a boxed Integer and is forwarded unchanged, so the view receives
     * whatever value the model supplies.
     */
    public final class UnreadAlarmCountCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<Integer> {
        public UnreadAlarmCountCallback() {
            super();
        }

        @Override
        public void requestSuccess(Integer response) {
            mView.getUnreadAlarmCountOfShopSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getUnreadAlarmCountOfShopFailure(errorCode, errorMsg);
        }
    }

    /**
     * New-device discovery answers with an Integer. Unlike the rebuild callbacks, its failure path
     * keeps the error code and message.
     */
    public final class NewDiscoverDeviceCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<Integer> {
        public NewDiscoverDeviceCallback() {
            super();
        }

        @Override
        public void requestSuccess(Integer response) {
            mView.requestNewDiscoverDeviceSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.requestNewDiscoverDeviceFailure(errorCode, errorMsg);
        }
    }

    /**
     * Shop details pass through unchanged. Failure uses the separate failure method, keeping the
     * error code and message.
     */
    public final class ShopInfoCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<ShopBean> {
        public ShopInfoCallback() {
            super();
        }

        @Override
        public void requestSuccess(ShopBean response) {
            mView.getShopInfoByIdSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getShopInfoByIdFailure(errorCode, errorMsg);
        }
    }

    public final class DeviceTypeCountCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<DeviceTyepCountBean> {
        /**
         * The shop id from the request, echoed to the view with both outcomes.
         */
        private final long shopId;
        public DeviceTypeCountCallback(long shopId) {

            super();
            this.shopId = shopId;
        }

        @Override
        public void requestSuccess(DeviceTyepCountBean response) {
            mView.getDeviceTypeCountOfShopSuccess(shopId, response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // Failure reuses the success method with the same shopId and a null bean, discarding
            // the error details. The view must read null as no data for that shop.
            mView.getDeviceTypeCountOfShopSuccess(shopId, null);
        }
    }

    /**
     * Answers the one-argument getRegionList with the default region.
     */
    public final class RegionListCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<RegionBean> {
        public RegionListCallback() {
            super();
        }

        @Override
        public void requestSuccess(RegionBean response) {
            mView.getDefaultRegionBeanSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getDefaultRegionBeanFailure(errorCode, errorMsg);
        }
    }

    /**
     * Answers the two-argument getRegionList. Nothing here repeats the request, so each progress
     * check is a separate getRegionList(regionId, shopId) call from outside this class.
     */
    public final class OptimizeProgressCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<RegionBean> {
        public OptimizeProgressCallback() {
            super();
        }

        @Override
        public void requestSuccess(RegionBean response) {
            mView.timerGetOptimizeProgressSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.timerGetOptimizeProgressFailure(errorCode, errorMsg);
        }
    }

    public final class DeviceCountOfShopCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<DeviceCountBean> {
        public DeviceCountOfShopCallback() {
            super();
        }

        @Override
        public void requestSuccess(DeviceCountBean response) {
            mView.getDeviceCountOfShopSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // As with the other null-on-failure callbacks, the error code and message are lost and
            // the view sees only a null DeviceCountBean.
            mView.getDeviceCountOfShopSuccess(null);
        }
    }

    /**
     * The health score passes through unchanged. Failure keeps its error details, unlike the
     * device-count callback above.
     */
    public final class ShopHealthScoreCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<ShopHealthBean> {
        public ShopHealthScoreCallback() {
            super();
        }

        @Override
        public void requestSuccess(ShopHealthBean response) {
            mView.getShopHealthScoreSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getShopHealthScoreFailure(errorCode, errorMsg);
        }
    }

    public final class ShopClientCountCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<Integer> {
        public ShopClientCountCallback() {
            super();
        }

        @Override
        public void requestSuccess(Integer response) {
            mView.getShopClientCountSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // Failure yields getShopClientCountSuccess(null), so the view must separate null,
            // meaning failure, from any real count.
            mView.getShopClientCountSuccess(null);
        }
    }

    /**
     * The summary topology bean is forwarded as is. Failure goes to the separate failure method
     * rather than a null success.
     */
    public final class ShopSummaryTopoCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<DeviceSummaryTopoBean> {
        public ShopSummaryTopoCallback() {
            super();
        }

        @Override
        public void requestSuccess(DeviceSummaryTopoBean response) {
            mView.getShopSummaryTopoSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getShopSummaryTopoFailure(errorCode, errorMsg);
        }
    }

    /**
     * The list of counts is forwarded without checking its size or contents. What each position
     * means is not decided in this class.
     */
    public final class DeviceCountInfoCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<List<Integer>> {
        public DeviceCountInfoCallback() {
            super();
        }

        @Override
        public void requestSuccess(List<Integer> response) {
            mView.getDeviceCountInfoSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getDeviceCountInfoFailure(errorCode, errorMsg);
        }
    }

    /**
     * The device list is forwarded unchanged, so an empty list reaches the view as a success, not
     * as a failure.
     */
    public final class DeviceListOfShopCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<List<DeviceBean>> {
        public DeviceListOfShopCallback() {
            super();
        }

        @Override
        public void requestSuccess(List<DeviceBean> response) {
            mView.getDeviceListOfShopSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getDeviceListOfShopFailure(errorCode, errorMsg);
        }
    }

    /**
     * Answers the only request here that is keyed by a TrendRequest object rather than a shop id.
     * The presenter neither builds nor checks that object.
     */
    public final class WanSpeedTrendCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<TrendSpeedBean> {
        public WanSpeedTrendCallback() {
            super();
        }

        @Override
        public void requestSuccess(TrendSpeedBean response) {
            mView.getWanSpeedTrendDataSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getWanSpeedTrendDataFailure(errorCode, errorMsg);
        }
    }

    /**
     * Client health trend data passes through unchanged, with failures forwarded to the partner
     * failure method like most callbacks in this class.
     */
    public final class ClientHealthTrendCallback extends BasePresenter<IMinModeShopManageFragmentView, IMinModeShopManageFragmentModel>.ModelCallback<TrendClientHealthBean> {
        public ClientHealthTrendCallback() {
            super();
        }

        @Override
        public void requestSuccess(TrendClientHealthBean response) {
            mView.getClientHealthTrendDataSuccess(response);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            mView.getClientHealthTrendDataFailure(errorCode, errorMsg);
        }
    }

}
