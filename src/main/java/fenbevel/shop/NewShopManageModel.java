/*
 * Fetches shop data from a cloud management service and turns the JSON replies into beans for the
 * shop screen. The data covers device counts, the device list with run info, health scores,
 * alarms, weak-signal counts, traffic and client trends, and a device topology tree. Each public
 * entry builds a URL from CommonConstants.getBaseUrl() plus a string resource, builds a JSON body
 * or request object, and enqueues a CodeJsonCallback subclass whose onResponseSuccess parses the
 * "data" field and reports to the caller's OasisCallback. Some flows chain a second request from
 * inside the first callback: the trusteeship check, the shop health score and the device list with
 * run info. The topology flow groups devices by type, gives each group a fixed identity and a
 * parent identity, then hangs them under a synthetic root with attachChildren.
 */
package fenbevel.shop;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.WeakSignalBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.model.shop_manage.INewShopManageFragmentModel;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.assist.TextConcatUtil;
import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.js.StringConcat;
import fenbevel.listener.CommandBuilder;
import fenbevel.minmode.ArithmeticUtil;
import fenbevel.model.RequestUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendItemBean;

import java.text.DecimalFormat;
import java.util.Collections;

/**
 * 店铺Model
 */
public final class NewShopManageModel extends BaseListModel implements INewShopManageFragmentModel {

    @Override
    public void checkTenantTrusteeshipStatus(final OasisCallback<IntStrBean> callback) {
        // 如果是被授权租户，则查获取请求授权信息接口
        StringBuilder checkStatusUrl = new StringBuilder();
        checkStatusUrl.append(CommonConstants.getBaseUrl());
        // The tenant trusteeship check takes two requests. TrusteeshipCallback reads this first
        // reply and only sends the apply-status request when the tenant is authorized.
        final String checkUrl = UserNameFormatter.appendUserName(
                checkStatusUrl.append(CommonConstants.getString(R.string.check_common_tenant_trusteeship_status)));
        getRequestCall(checkUrl, getCookie()).enqueue(new TrusteeshipCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void checkShopContainsDevice(final long shopId, final OasisCallback<Boolean> callback) {
        // The same endpoint as getDeviceListOfShop, but the request object is built with the extra
        // arguments 1, 1. Only the reply's rowCount is read, so the rows themselves do not matter
        // here.
        String url = CommandBuilder.appendString(R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl()));
        CodeJsonCallback c = new CodeJsonCallback<Boolean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                int rowCount = JsonUtil.getIntFromJSON(response.getJSONObject("data"), "rowCount");
                // Any positive rowCount counts as "has devices"; a rowCount of 0 reports false.
                boolean containsDevice = rowCount > 0;
                callback.onSuccess(containsDevice);
            }
        };
        getRequestCall(url, getCookie(), new DeviceListOfShopRequest(shopId, 1, 1)).enqueue(c);
    }

    @Override
    public void getShopSomeInfoByShopId(long shopId, final OasisCallback<ShopInfoPagerBean> callback) {
        // The shop id is sent as a one-element array holding its decimal string, under the key
        // "shopId".
        String json = JsonUtil.getJsonObject("shopId", JsonUtil.getJsonArray(shopId + "")).toString();
        String url = CommandBuilder.appendString(R.string.get_shop_some_info_by_id, new StringBuilder().append(CommonConstants.getBaseUrl()));
        ShopInfoCallback shopInfoCallback = new ShopInfoCallback(this, callback, R.string.oasis_get_failure);
        getRequestCall(url, getCookie(), json).enqueue(shopInfoCallback);
    }

    @Override
    public void checkShopSupportWlan(long shopId, final OasisCallback<Integer> callback) {
        String shopIds = StringConcat.concat(shopId, "");
        String json = JsonUtil.getJsonObject("shopId", shopIds).toString();
        String url = CommandBuilder.appendString(R.string.check_shop_support_wlan, new StringBuilder().append(CommonConstants.getBaseUrl()));
        CodeJsonCallback c = new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject dataObject = response.getJSONObject("data");
                // The raw integer from "shopSupportWlan" goes to the caller unchanged, and the
                // caller interprets it.
                int support = dataObject.getInt("shopSupportWlan");
                callback.onSuccess(support);
            }
        };
        getRequestCall(url, getCookie(), json).enqueue(c);
    }

    @Override
    public void getDeviceListOfShop(long shopId, final OasisCallback<List<DeviceBean>> callback) {
        String url = CommandBuilder.appendString(R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl()));
        // DeviceListCallback filters and sorts the list, then hands at most five devices to
        // fetchDeviceRunInfos, so the caller's callback fires from that second request rather than
        // from this one.
        CodeJsonCallback c = new DeviceListCallback(this, callback, R.string.oasis_get_failure);
        getRequestCall(url, getCookie(), new DeviceListOfShopRequest(shopId)).enqueue(c);
    }

    /**
     * Precondition: deviceList must not be empty, because element 0 supplies the serial for the
     * run-info URL. DeviceListCallback guarantees this by returning early on an empty list. Only
     * the first device's run info is requested here; the whole list and that serial are handed to
     * fenbevel.minmode.model.DeviceRunInfoCallback, which attaches the run info to the first device.
     */
    public static void fetchDeviceRunInfos(final NewShopManageModel model,
                                           final List<DeviceBean> deviceList, final OasisCallback<List<DeviceBean>> callback) {
        final String devSn = deviceList.get(0).getDevSn();
        // The serial is appended as a path segment of the run-info URL, the same way
        // getDeviceRunInfo builds it.
        String url = CommandBuilder.appendString(R.string.get_device_run_info, new StringBuilder().append(CommonConstants.getBaseUrl()), devSn);
        model.getRequestCall(url, model.getCookie()).enqueue(new fenbevel.minmode.model.DeviceRunInfoCallback(callback, deviceList, devSn));
    }

    @Override
    public void getShopHealthScore(final long shopId, final OasisCallback<ShopHealthBean> callback) {
        // The body is hand-built, so shop 42 becomes {"shops":["42"]}, with the id quoted as a
        // string inside the array.
        String json = "{\"shops\":[\"" + shopId + "\"]}";
        String url = CommandBuilder.appendString(R.string.get_enable_switch, new StringBuilder().append(CommonConstants.getBaseUrl()));
        // ShopHealthCallback reads the "switch" flag from this reply and then picks which score
        // request to send, so the health score always takes two round trips.
        ShopHealthCallback shopHealthCallback = new ShopHealthCallback(this, callback, R.string.oasis_get_failure, shopId);
        getRequestCall(url, getCookie(), json).enqueue(shopHealthCallback);
    }

    @Override
    public void getShopSummaryTopo(TopoDeviceBean topoDevice, long shopId, final OasisCallback<DeviceSummaryTopoBean> callback) {
        // Integer.MAX_VALUE as the size, with start 1, asks for every device of the shop in a
        // single page. SummaryTopoCallback depends on this, because it counts online, offline and
        // upgradable devices from this one reply.
        String json = "{\"shopIdList\":[" + shopId + "],\"modelMode\":false,\"start\":1,\"size\":2147483647}";
        String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_44_device_list)));
        SummaryTopoCallback summaryTopoCallback = new SummaryTopoCallback(this, callback, R.string.oasis_get_failure, topoDevice);
        getRequestCall(url, getCookie(), json).enqueue(summaryTopoCallback);
    }

    @Override
    public void getGatewayDeviceInfo(long shopId, final OasisCallback<TopoDeviceBean> callback) {
        // The shop id is embedded unquoted as a numeric array element here, unlike the quoted form
        // in getShopHealthScore.
        String json = "{\"shopIdList\":[" + shopId + "]}";
        String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_44_gateway_device_info)));
        CodeJsonCallback c = new CodeJsonCallback<TopoDeviceBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONArray dataArray = response.getJSONArray("data");
                // Only the first element of the reply is used. An empty array delivers null to
                // onSuccess rather than a failure, so callers must accept a null gateway.
                TopoDeviceBean topoDeviceBean = null;
                if (!ArrayUtil.isEmpty(dataArray)) {
                    JSONObject deviceObject = dataArray.getJSONObject(0);
                    topoDeviceBean = new TopoDeviceBean();
                    // This local shopId shadows the method parameter and holds the value from the
                    // reply.
                    int shopId = deviceObject.getInt("shopId");
                    String devSN = deviceObject.getString("devSN");
                    String devAlias = deviceObject.getString("devAlias");
                    String customType = deviceObject.getString("customType");
                    String devModel = deviceObject.getString("devModel");
                    String wan = deviceObject.getString("wan");
                    int status = deviceObject.getInt("status");
                    topoDeviceBean.setShopId(shopId);
                    topoDeviceBean.setDevSn(devSN);
                    topoDeviceBean.setDevAlias(devAlias);
                    topoDeviceBean.setDevType(customType);
                    topoDeviceBean.setDevModel(devModel);
                    // The device's "wan" string is stored as its port description.
                    topoDeviceBean.setPortDes(wan);
                    topoDeviceBean.setDevStatus(status);
                }
                callback.onSuccess(topoDeviceBean);
            }
        };
        getRequestCall(url, getCookie(), json).enqueue(c);
    }

    /**
     * The first step of the trusteeship chain. It holds the model because requestTrusteeshipStatus
     * needs it to issue the follow-up request.
     */
    public final class TrusteeshipCallback extends CodeJsonCallback<IntStrBean> {
        public final NewShopManageModel model;

        public TrusteeshipCallback(NewShopManageModel model, OasisCallback<IntStrBean> callback, int resId) {
            super(callback, resId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataObject = response.getJSONObject("data");
            // getBoolean throws JSONException when "isAuthorized" is missing, so that case never
            // reaches either branch.
            if (dataObject.getBoolean("isAuthorized")) {
                requestTrusteeshipStatus(model, callback);
            } else {
                IntStrBean bean = new IntStrBean();
                // -1 in intValue is the result delivered for a tenant that is not authorized; no
                // second request is made in that case.
                bean.setIntValue(-1);
                callback.onSuccess(bean);
            }
        }
    }

    /**
     * The second step of the trusteeship chain, reached only from TrusteeshipCallback.
     * ManagerInfoCallback delivers the final IntStrBean to the same caller callback.
     */
    public static void requestTrusteeshipStatus(final NewShopManageModel model, final OasisCallback<IntStrBean> callback) {
        StringBuilder checkStatusUrl = new StringBuilder();
        checkStatusUrl.append(CommonConstants.getBaseUrl());
        final String checkUrl = UserNameFormatter.appendUserName(
                checkStatusUrl.append(CommonConstants.getString(R.string.get_tenant_trusteeship_apply_status)));
        model.getRequestCall(checkUrl, model.getCookie())
                .enqueue(new ManagerInfoCallback(model, callback, R.string.oasis_get_failure));
    }

    /**
     * Turns the shop summary reply into display strings for a pager.
     */
    public final class ShopInfoCallback extends CodeJsonCallback<ShopInfoPagerBean> {
        public final NewShopManageModel model;

        public ShopInfoCallback(NewShopManageModel model, OasisCallback<ShopInfoPagerBean> callback, int resId) {
            super(callback, resId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONArray dataArray = response.getJSONArray("data");
            // An empty data array is reported as the generic get-failure message rather than as an
            // empty bean.
            if (ArrayUtil.isEmpty(dataArray)) {
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }
            JSONObject dataObject = dataArray.getJSONObject(0);
            ShopInfoPagerBean pagerBean = new ShopInfoPagerBean();
            pagerBean.setShopId(dataObject.getLong("shopId"));
            // The three counts pass through StringUtil.formatIntToThousandStr, so the bean holds
            // formatted strings rather than numbers.
            pagerBean.setDeviceAllCount(StringUtil.formatIntToThousandStr(JsonUtil.getIntFromJSON(dataObject, "devTotalCount")));
            pagerBean.setDeviceOnlineCount(StringUtil.formatIntToThousandStr(JsonUtil.getIntFromJSON(dataObject, "devOnlineCount")));
            pagerBean.setClientCount(StringUtil.formatIntToThousandStr(JsonUtil.getIntFromJSON(dataObject, "staOnlineCount")));

            double apOnlineRatioDouble = dataObject.getDouble("apOnlineRatio");
            // The ratio arrives as a fraction. For example, 0.8567 × 100 = 85.67, which "#.#"
            // formats as "85.7" before the percent unit is appended; 1.0 gives "100".
            String apOnlineRatio = new DecimalFormat("#.#").format(apOnlineRatioDouble * 100) + model.getString(R.string.unit_percent);
            pagerBean.setApOnlineRate(apOnlineRatio);
            pagerBean.setWarningCount(JsonUtil.getStringFromJSON(dataObject, "alarmCount"));
            callback.onSuccess(pagerBean);
        }

    }

    @Override
    public void getDeviceRunInfo(String devSn, final OasisCallback<DeviceRunInfoBean> callback) {
        String url = CommandBuilder.appendString(R.string.get_device_run_info, new StringBuilder().append(CommonConstants.getBaseUrl()), devSn);
        // The serial is passed to the callback as well as used in the URL, so the parsed bean can
        // be tagged with the device it was asked for.
        DeviceRunInfoCallback runInfoCallback = new DeviceRunInfoCallback(this, callback, R.string.oasis_get_failure, devSn);
        getRequestCall(url, getCookie()).enqueue(runInfoCallback);
    }

    @Override
    public void getClientDetail(long shopId, final OasisCallback<List<TendClientBean>> callback) {
        String url = CommandBuilder.appendString(R.string.get_client_detail_info, new StringBuilder().append(CommonConstants.getBaseUrl()));
        CodeJsonCallback c = new ClientDetailCallback(this, callback, R.string.oasis_get_failure);
        // This reuses the device-list request object with the same shop id, against the
        // client-detail endpoint.
        getRequestCall(url, getCookie(), new DeviceListOfShopRequest(shopId)).enqueue(c);
    }

    @Override
    public void getAlarmMessage(final long shopId, final OasisCallback<MessageAlarmBean> callback) {
        // The window runs from the start of today (TimeUtil2.getTodayStartTimeMillisecond) to now,
        // in epoch milliseconds.
        long endTime = System.currentTimeMillis();
        long startTime = TimeUtil2.getTodayStartTimeMillisecond();
        // The body is written by hand in a fixed key order. With shop 42 it reads
        // {"endTime":<now>,"limit":5,"offset":0,"pageChangeFlag":"number","shopIds":[42],"size":5,"sort":"","start":1,"timeType":"today","startTime":<today
        // start>}, asking for at most five alarms.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\"");
        jsonBuilder.append("endTime");
        jsonBuilder.append("\":");
        jsonBuilder.append(endTime);
        jsonBuilder.append(",\"");
        jsonBuilder.append("limit");
        jsonBuilder.append("\":5,\"");
        jsonBuilder.append("offset");
        jsonBuilder.append("\":0,\"");
        jsonBuilder.append("pageChangeFlag");
        jsonBuilder.append("\":\"");
        jsonBuilder.append("number");
        jsonBuilder.append("\",\"");
        jsonBuilder.append("shopIds");
        jsonBuilder.append("\":[");
        jsonBuilder.append(shopId);
        jsonBuilder.append("],\"");
        jsonBuilder.append("size");
        jsonBuilder.append("\":5,\"");
        jsonBuilder.append("sort");
        jsonBuilder.append("\":\"\",\"");
        jsonBuilder.append("start");
        jsonBuilder.append("\":1,\"");
        jsonBuilder.append("timeType");
        jsonBuilder.append("\":\"");
        jsonBuilder.append("today");
        jsonBuilder.append("\",\"");
        jsonBuilder.append("startTime");
        jsonBuilder.append("\":");
        jsonBuilder.append(startTime);
        jsonBuilder.append("}");
        // The URL comes from RequestUrls.buildUrl rather than the base-URL pattern used elsewhere,
        // and the query "?alarmSrc=app" is added to it.
        String url = RequestUrls.buildUrl(R.string.get_alarm_message, new StringBuilder(), "?alarmSrc=app");
        AlarmMessageCallback messageCallback = new AlarmMessageCallback(this, callback, R.string.oasis_get_failure);
        // Unlike the other requests, this one passes a named argument to getCookie.
        getRequestCall(url, getCookie("NM.Messages.Alarms"), jsonBuilder.toString()).enqueue(messageCallback);
    }

    @Override
    public void getOneProblemDistribute(final long shopId, final OasisCallback<WeakSignalBean> callback) {
        // 取上一个5分钟整点
        final long startTime = (System.currentTimeMillis() / 300000L) * 300000L - 300000L;
        // startTime and endTime are equal, which matches "pointTime" in the body: a single
        // five-minute sample is queried, not a range.
        final long endTime = startTime;
        String json = "{" +
                "\"type\":\"rssi\"," +
                "\"timeType\":\"pointTime\"," +
                "\"shopId\":\"" + shopId + "\"," +
                "\"startTime\":\"" + TimeUtil2.formatTimeStampToUtc(startTime) + "\"," +
                "\"endTime\":\"" + TimeUtil2.formatTimeStampToUtc(endTime) + "\"" +
                "}";
        String url = CommandBuilder.appendString(R.string.getOneProblemDistribute, new StringBuilder().append(CommonConstants.getBaseUrl()));
        CodeJsonCallback c = new CodeJsonCallback<WeakSignalBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // The request time is stored on the bean so the caller knows which five-minute
                // point the counts refer to.
                WeakSignalBean weakSignalBean = new WeakSignalBean();
                weakSignalBean.setRequestTime(startTime);
                // Any exception while reading "data" or "detail" is ignored. The caller still gets
                // onSuccess, with whatever counts had been summed before the failure, or zeros.
                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray detailArray = dataObject.getJSONArray("detail");

                    if (detailArray != null) {
                        for (int i = 0; i < detailArray.length(); i++) {
                            JSONObject detailObject = detailArray.getJSONObject(i);
                            // AP and client counts are summed across all entries of "detail". For
                            // example, entries {apCount 2, staCount 5} and {apCount 1, staCount 3}
                            // give 3 weak APs and 8 weak clients.
                            int weakApCount = weakSignalBean.getWeakApCount() + detailObject.getInt("apCount");
                            weakSignalBean.setWeakApCount(weakApCount);

                            int weakClientCount = weakSignalBean.getWeakClientCount() + detailObject.getInt("staCount");
                            weakSignalBean.setWeakClientCount(weakClientCount);
                        }
                    }
                } catch (Exception e) {
                }
                callback.onSuccess(weakSignalBean);
            }
        };
        getRequestCall(url, getCookie(), json).enqueue(c);
    }

    @Override
    public void getInterfaceSpeedTrendData(TrendRequest request, final OasisCallback<DeviceSpeedTrendBean> callback) {
        String url = CommandBuilder.appendString(R.string.get_trend, new StringBuilder().append(CommonConstants.getBaseUrl()));
        SpeedTrendCallback trendCallback = new SpeedTrendCallback(this, callback, R.string.oasis_get_failure);
        // The TrendRequest is passed through unchanged; SpeedTrendCallback does the unit scaling
        // for the chart.
        getRequestCall(url, getCookie(), request).enqueue(trendCallback);
    }

    @Override
    public void getClientLinkTrendData(CurrentClientRequest request, final OasisCallback<ClientTrendBean> callback) {
        String url = CommandBuilder.appendString(R.string.get_history_hour_client_count_detail, new StringBuilder().append(CommonConstants.getBaseUrl()));
        // The caller builds the CurrentClientRequest; ClientTrendCallback converts the reply into
        // chart entries and time labels.
        ClientTrendCallback trendCallback = new ClientTrendCallback(this, callback, R.string.oasis_get_failure);
        getRequestCall(url, getCookie(), request).enqueue(trendCallback);
    }

    //绑定好直属子节点
    public static TopoDeviceBean createTopoGroup(final NewShopManageModel model, int identity,
                                                 ArrayList<TopoDeviceBean> deviceBeans, String devAlias, String devType) {
        // Builds a group node that holds its member devices in the device list. The caller must
        // still add a parent bean and put the node into the list given to attachChildren for it to
        // appear in the tree. The model parameter is not read.
        TopoDeviceBean deviceBean = new TopoDeviceBean();
        deviceBean.setIdentity(identity);
        deviceBean.setDevAlias(devAlias);
        deviceBean.setDevType(devType);
        deviceBean.setDeviceList(deviceBeans);
        return deviceBean;
    }

    /**
     * Single-device run info. It parses with parseDeviceRunInfo and tags the result with the
     * serial captured at request time.
     */
    public final class DeviceRunInfoCallback extends CodeJsonCallback<DeviceRunInfoBean> {
        public final NewShopManageModel model;
        public final String devSn;

        public DeviceRunInfoCallback(NewShopManageModel model, OasisCallback<DeviceRunInfoBean> callback, int resId, String devSn) {
            super(callback, resId);
            this.model = model;
            this.devSn = devSn;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataObject = response.getJSONObject("data");
            DeviceRunInfoBean runInfoBean = parseDeviceRunInfo(model, dataObject);
            // The serial is set after parsing because parseDeviceRunInfo does not read one from
            // the JSON.
            runInfoBean.setDevSn(devSn);
            callback.onSuccess(runInfoBean);
        }
    }

    public final class DeviceListCallback extends CodeJsonCallback<List<DeviceBean>> {
        public final NewShopManageModel model;

        public DeviceListCallback(NewShopManageModel model, OasisCallback<List<DeviceBean>> callback, int resId) {
            super(callback, resId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataResponse = response.getJSONObject("data");
            // The device rows sit one level deeper, in data.data, unlike replies that carry an
            // array directly under "data".
            JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(dataResponse, "data");

            List<DeviceBean> deviceList = model.getObjListFromJson(dataArray, DeviceBean.class);
            if (deviceList != null) {
                // The index only advances when a device is kept. After a removal the next device
                // moves into slot i, so no device is skipped.
                for (int i = 0; i < deviceList.size(); ) { // 去掉没有设备类型的设备
                    DeviceBean bean = deviceList.get(i);
                    if (TextUtils.isEmpty(bean.getCustomType())) {
                        deviceList.remove(bean);
                        continue;
                    }
                    i++;
                }
            }
            // When ArrayUtil.isEmpty reports no devices left, the list is delivered as is and no
            // run-info request is made. This also protects the get(0) in fetchDeviceRunInfos.
            if (ArrayUtil.isEmpty(deviceList)) {
                callback.onSuccess(deviceList);
                return;
            }
            // The lambda names its parameters (b, a) and returns a - b, so it sorts by
            // getCustomTypeSortValue in descending order. For example, devices with sort values 1,
            // 3, 2 come out as 3, 2, 1.
            Collections.sort(deviceList, (b, a) -> {
                DeviceBean deviceInfoBeanA = a;
                DeviceBean deviceInfoBeanB = b;
                return deviceInfoBeanA.getCustomTypeSortValue() - deviceInfoBeanB.getCustomTypeSortValue();
            });
            //只去前5台检测
            if (deviceList.size() > 5) {
                // Only the first five devices after sorting are kept, so the highest sort values
                // are the ones whose run info is fetched.
                List<DeviceBean> subList = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    subList.add(deviceList.get(i));
                }
                fetchDeviceRunInfos(model, (ArrayList<DeviceBean>) subList, callback);
                return;
            }
            fetchDeviceRunInfos(model, deviceList, callback);
        }
    }

    /**
     * Builds the topology summary. topoDevice is the gateway from getGatewayDeviceInfo and must be
     * non-null with a serial, because every reply row is compared against it. The gateway becomes
     * node 11 under the root, and the other devices form groups with identities 21 (router), 41
     * (switch), 31 (ac) and 51 (ap).
     */
    public final class SummaryTopoCallback extends CodeJsonCallback<DeviceSummaryTopoBean> {
        public final NewShopManageModel model;
        public final TopoDeviceBean topoDevice;

        public SummaryTopoCallback(NewShopManageModel model,
                                   OasisCallback<DeviceSummaryTopoBean> callback, int resId,
                                   TopoDeviceBean topoDevice) {
            super(callback, resId);
            this.model = model;
            this.topoDevice = topoDevice;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataObject = response.getJSONObject("data");
            JSONArray dataArray = dataObject.getJSONArray("data");

            if (ArrayUtil.isEmpty(dataArray)) {
                // An empty device array is reported as a failure with the literal message "data ==
                // null", not the string resource.
                callback.onFailure("data == null");
                return;
            }
            int length = dataArray.length();
            int onlineDeviceCount = 0;
            int offlineDeviceCount = 0;
            int upgradeDeviceCount = 0;
            ArrayList<TopoDeviceBean> acDevices = new ArrayList<>();
            ArrayList<TopoDeviceBean> routerDevices = new ArrayList<>();
            ArrayList<TopoDeviceBean> switchDevices = new ArrayList<>();
            ArrayList<TopoDeviceBean> apDevices = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject deviceJson = dataArray.getJSONObject(i);
                int status = deviceJson.getInt("status");
                // Only status 1 counts as online; every other value, including unknown ones,
                // counts as offline. The gateway row is counted too, since counting happens before
                // the serial check.
                if (1 == status) {
                    onlineDeviceCount += 1;
                } else {
                    offlineDeviceCount += 1;
                }
                JSONArray verIdListArray = JsonUtil.getJSONArrayFromJSON(deviceJson, "verIdList");
                // A device counts as upgradable when its "verIdList" is non-empty.
                if (!ArrayUtil.isEmpty(verIdListArray)) {
                    upgradeDeviceCount += 1;
                }
                TopoDeviceBean deviceBean = new TopoDeviceBean();
                String devSn = deviceJson.getString("devSN");
                // The row for the gateway itself is skipped here, because it joins the tree
                // directly as node 11 and must not also appear inside a group.
                if (!topoDevice.getDevSn().equals(devSn)) {
                    int shopId = deviceJson.getInt("shopId");
                    String devAlias = deviceJson.getString("devAlias");
                    String customType = deviceJson.getString("customType");
                    String devModel = deviceJson.getString("devModel");
                    deviceBean.setShopId(shopId);
                    deviceBean.setDevSn(devSn);
                    deviceBean.setDevAlias(devAlias);
                    deviceBean.setDevType(customType);
                    deviceBean.setDevModel(devModel);
                    deviceBean.setDevStatus(status);
                    // The first substring match wins, in the order "ac", "router", "switch". A
                    // type containing none of these, or no type at all, falls into the AP group.
                    if (customType != null) {
                        if (customType.contains("ac")) {
                            acDevices.add(deviceBean);
                        } else if (customType.contains("router")) {
                            routerDevices.add(deviceBean);
                        } else if (customType.contains("switch")) {
                            switchDevices.add(deviceBean);
                        } else {
                            apDevices.add(deviceBean);
                        }
                    } else {
                        apDevices.add(deviceBean);
                    }
                }
            }
            TopoBean topoBean = buildRootTopo(model);
            TopoDeviceBean oasisDevice = topoBean.getDeviceBean();
            ArrayList<TopoDeviceBean> allDevices = new ArrayList<>();
            // The gateway's parent id Integer.MAX_VALUE matches the root identity set in
            // buildRootTopo, so attachToParent hangs it directly under the root.
            topoDevice.addParentBean(createParentBean(model, Integer.MAX_VALUE));
            topoDevice.setIdentity(11);
            String devAlias = topoDevice.getDevAlias();
            if (!TextUtils.isEmpty(devAlias)) {
                // Long aliases are shortened to their first and last four characters. For example,
                // the 11-character "ABCDEFGHIJK" becomes "ABCD...HIJK"; aliases of 10 characters
                // or fewer stay whole.
                if (devAlias.length() >= 11) {
                    devAlias = TextConcatUtil.concat(devAlias.substring(0, 4), "...", devAlias.substring(devAlias.length() - 4));
                }
            }
            // This matches the gateway's type exactly, unlike the substring grouping above. Any
            // type other than "ac", "switch" or "router" gets the AP suffix.
            switch (topoDevice.getDevType()) {
                case "ac":
                    topoDevice.setDevAlias(StringBuilderUtil.startBuilder(devAlias).append(model.getString(R.string.oasis_brackets_ac)).toString());
                    break;
                case "switch":
                    topoDevice.setDevAlias(StringBuilderUtil.startBuilder(devAlias).append(model.getString(R.string.oasis_brackets_switch)).toString());
                    break;
                case "router":
                    topoDevice.setDevAlias(StringBuilderUtil.startBuilder(devAlias).append(model.getString(R.string.oasis_brackets_router)).toString());
                    break;
                default:
                    topoDevice.setDevAlias(StringBuilderUtil.startBuilder(devAlias).append(model.getString(R.string.oasis_brackets_ap)).toString());
                    break;
            }
            // The order of allDevices matters: the gateway comes first, then router, switch, ac
            // and ap groups, each added after the node it points to. attachChildren can then place
            // them all in one pass.
            allDevices.add(topoDevice);
            TopoDeviceBean routerBean = null;
            TopoDeviceBean switchBean = null;
            TopoDeviceBean acBean = null;
            if (!ArrayUtil.isEmpty(routerDevices)) {
                routerBean = createTopoGroup(model, 21,
                        routerDevices, model.getString(R.string.oasis_app_router), "router");
                routerBean.addParentBean(createParentBean(model, 11));
                allDevices.add(routerBean);
            }
            if (!ArrayUtil.isEmpty(switchDevices)) {
                switchBean = createTopoGroup(model, 41,
                        switchDevices, model.getString(R.string.oasis_app_switch), "switch");
                // Switch and AC groups sit under the router group when one exists, and otherwise
                // directly under the gateway (11).
                if (routerBean == null) {
                    switchBean.addParentBean(createParentBean(model, 11));
                } else {
                    switchBean.addParentBean(createParentBean(model, 21));
                }
                allDevices.add(switchBean);
            }
            if (!ArrayUtil.isEmpty(acDevices)) {
                acBean = createTopoGroup(model, 31, acDevices, model.getString(R.string.oasis_app_ac), "ac");
                if (routerBean == null) {
                    acBean.addParentBean(createParentBean(model, 11));
                } else {
                    acBean.addParentBean(createParentBean(model, 21));
                }
                allDevices.add(acBean);
            }
            if (!ArrayUtil.isEmpty(apDevices)) {
                TopoDeviceBean apBean = createTopoGroup(model, 51,
                        apDevices, model.getString(R.string.oasis_app_ap), "ap");
                // The AP group takes the nearest upstream group that exists, in order: switch
                // (41), ac (31), router (21), and finally the gateway (11). With only APs and a
                // router, for example, the chain is root → 11 → 21 → 51.
                if (switchBean != null) {
                    apBean.addParentBean(createParentBean(model, 41));
                } else if (acBean != null) {
                    apBean.addParentBean(createParentBean(model, 31));
                } else if (routerBean != null) {
                    apBean.addParentBean(createParentBean(model, 21));
                } else {
                    apBean.addParentBean(createParentBean(model, 11));
                }
                allDevices.add(apBean);
            }
            // It throws a RuntimeException if any node's parent id matches nothing in the tree;
            // otherwise every node has been attached under the root before the counts are packed.
            attachChildren(model, oasisDevice, allDevices);
            DeviceSummaryTopoBean summaryTopoBean = new DeviceSummaryTopoBean();
            summaryTopoBean.setOnlineDeviceCount(onlineDeviceCount);
            summaryTopoBean.setOfflineDeviceCount(offlineDeviceCount);
            summaryTopoBean.setUpgradeDeviceCount(upgradeDeviceCount);
            summaryTopoBean.setTopoBean(topoBean);
            callback.onSuccess(summaryTopoBean);
        }
    }

    public final class ClientDetailCallback extends CodeJsonCallback<List<TendClientBean>> {
        public final NewShopManageModel model;

        public ClientDetailCallback(NewShopManageModel model, OasisCallback<List<TendClientBean>> callback, int resId) {
            super(callback, resId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataResponse = response.getJSONObject("data");
            if (dataResponse == null) {
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }
            // Every element of the "All" array is mapped to a TendClientBean in reply order, and
            // the list is delivered even when it is empty.
            JSONArray weekArray = dataResponse.getJSONArray("All");
            List<TendClientBean> trendList = new ArrayList<>();
            for (int i = 0; i < weekArray.length(); i++) {
                JSONObject weekObject = (JSONObject) weekArray.get(i);
                TendClientBean clientBean = model.getObjectFromJson(weekObject, TendClientBean.class);
                trendList.add(clientBean);
            }
            callback.onSuccess(trendList);
        }
    }

    public final class ClientTrendCallback extends CodeJsonCallback<ClientTrendBean> {
        public final NewShopManageModel model;

        public ClientTrendCallback(NewShopManageModel model, OasisCallback<ClientTrendBean> callback, int resId) {
            super(callback, resId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // Each element must carry "time" and "clientCount"; a missing key throws JSONException
            // partway through the loop.
            JSONArray dataArray = response.getJSONArray("data");
            if (ArrayUtil.isEmpty(dataArray)) {
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }
            ArrayList<Entry> trendList = new ArrayList<>();
            ArrayList<String> timeList = new ArrayList<>();
            int maxCount = 0;
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                String timeUtc = dataObject.getString("time");
                // Time labels are converted from UTC with TimeUtil.utcToLocal4, and the entry x
                // value is the array index. Labels and entries therefore line up by position.
                timeList.add(TimeUtil.utcToLocal4(timeUtc));
                int clientCount = dataObject.getInt("clientCount");
                // maxCount starts at 0, so the chart maximum is computed from at least 0 even when
                // all counts are lower.
                maxCount = Math.max(maxCount, clientCount);
                trendList.add(new Entry(i, clientCount));
            }

            ClientTrendBean trendBean = new ClientTrendBean();
            int maxClientCount = trendBean.calculateMaxCount(maxCount);
            trendBean.setMaxClientCount(maxClientCount);
            trendBean.setClientTrendList(trendList);
            trendBean.setTimeList(timeList);
            long pointDuration = TimeUtil2.getTrendPointDuration(dataArray, "time");
            if (pointDuration > 0L) {
                // 一天内的点数
                int maxPointCount = (int) (86400000L / pointDuration);
                trendBean.setMaxPointCount(maxPointCount);
            }
            callback.onSuccess(trendBean);
        }
    }

    public final class SpeedTrendCallback extends CodeJsonCallback<DeviceSpeedTrendBean> {
        public final NewShopManageModel model;

        public SpeedTrendCallback(NewShopManageModel model, OasisCallback<DeviceSpeedTrendBean> callback, int resId) {
            super(callback, resId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataObject = JsonUtil.getJSONObjectFromJSON(response, "data");
            if (dataObject == null) {
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }
            JSONArray dataStatArray = JsonUtil.getJSONArrayFromJSON(dataObject, "dataStat");
            if (ArrayUtil.isEmpty(dataStatArray)) {
                callback.onFailure("dataStat == null");
                return;
            }
            DeviceSpeedTrendBean trendBean = new DeviceSpeedTrendBean();
            int lengthDs = dataStatArray.length();
            // maxValue is the largest upload or download speed over all points. It picks one unit
            // for the whole chart so both lines share an axis.
            double maxValue = 0;
            ArrayList<DeviceSpeedTrendItemBean> trendBeanList = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < lengthDs; i++) {
                JSONObject lenJson = dataStatArray.getJSONObject(i);
                DeviceSpeedTrendItemBean itemBean = gson.fromJson(lenJson.toString(), DeviceSpeedTrendItemBean.class);
                itemBean.setTM(TimeUtil.utcToLocal4(itemBean.getTM()));
                trendBeanList.add(itemBean);
                double uploadSpeed = itemBean.getUS();
                double downloadSpeed = itemBean.getDS();
                if (maxValue < downloadSpeed) {
                    maxValue = downloadSpeed;
                }
                if (maxValue < uploadSpeed) {
                    maxValue = uploadSpeed;
                }
            }
            int unitIndex = 0;
            // Each division by 1024 moves one step up the unit scale, and each step raises
            // unitIndex.
            while (maxValue >= Float.MAX_VALUE) {
                maxValue /= 1024;
                unitIndex++;
            }
            // This scales down until the peak is below 1000 or the last unit is reached. For
            // example, a peak of 2,500,000 becomes 2441.4 (index 1), then 2.38 (index 2), which
            // selects the third unit string.
            while (maxValue >= 1000 && unitIndex < 3) {
                maxValue /= 1024;
                unitIndex++;
            }
            ArrayList<Entry> upEntryList = new ArrayList<>();
            ArrayList<Entry> downEntryList = new ArrayList<>();
            for (int i = 0; i < trendBeanList.size(); i++) {
                DeviceSpeedTrendItemBean itemBean = trendBeanList.get(i);
                // Every point is divided by 1024^unitIndex, the same factor applied to the peak,
                // so the entries are plotted in the unit chosen above.
                Entry uploadEntry = new Entry(i, (float) (itemBean.getUS() / Math.pow(1024, unitIndex)));
                upEntryList.add(uploadEntry);
                Entry downEntry = new Entry(i, (float) (itemBean.getDS() / Math.pow(1024, unitIndex)));
                downEntryList.add(downEntry);
            }
            // Index 0 to 3 select the kbps, Mbps, Gbps and Tbps strings, so the raw values are
            // treated as kbps.
            String[] upUnitArray = new String[]{model.getString(R.string.unit_unit_kbps), model.getString(R.string.unit_unit_mbps),
                    model.getString(R.string.unit_unit_gbps), model.getString(R.string.unit_unit_tbps)};
            String upUnit = upUnitArray[unitIndex];
            int max = 0;
            // Peaks above 5 go through ArithmeticUtil.scaleAndOffset to get the axis top. Smaller
            // peaks round down and add 1; for example, 2.38 gives an axis top of 3.
            if (maxValue > 5) {
                max = ArithmeticUtil.scaleAndOffset((int) maxValue, 10, 1, 10);
            } else {
                max = (int) maxValue + 1;
            }

            trendBean.setMax(max);
            trendBean.setUpUnit(upUnit);
            trendBean.setBeanList(trendBeanList);
            trendBean.setUpEntryList(upEntryList);
            // The same rounded axis top is stored through both setMax and setMaxValue.
            trendBean.setMaxValue(max);
            trendBean.setDownEntryList(downEntryList);
            callback.onSuccess(trendBean);

        }
    }

    /**
     * The first step of the health-score chain. It keeps the shop id so the bean passed to the
     * second request already carries it.
     */
    public final class ShopHealthCallback extends CodeJsonCallback<ShopHealthBean> {
        public final NewShopManageModel model;
        public final long shopId;

        public ShopHealthCallback(NewShopManageModel model, OasisCallback<ShopHealthBean> callback, int resId, long shopId) {
            super(callback, resId);
            this.model = model;
            this.shopId = shopId;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONArray dataArray = response.getJSONArray("data");
            // Only the first element of the reply is read; an empty array makes getJSONObject
            // throw JSONException.
            JSONObject dataObject = dataArray.getJSONObject(0);
            int enableSwitchStatus = dataObject.getInt("switch");
            ShopHealthBean healthBean = new ShopHealthBean();
            healthBean.setShopId(shopId);
            healthBean.setSwitchStatus(enableSwitchStatus);
            // A switch value of exactly 1 selects the analysis-score endpoint. Any other value
            // selects the scenario health-score endpoint. Both receive the same partly filled
            // bean.
            if (enableSwitchStatus == 1) {
                requestAnalysisScore(callback, healthBean, model);
            } else {
                requestShopHealth(callback, healthBean, model);
            }
        }
    }

    public final class AlarmMessageCallback extends CodeJsonCallback<MessageAlarmBean> {
        public final NewShopManageModel model;

        public AlarmMessageCallback(NewShopManageModel model, OasisCallback<MessageAlarmBean> callback, int resId) {
            super(callback, resId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataObject = response.getJSONObject("data");
            // The whole data object is mapped to MessageAlarmBean by the model's JSON mapper, with
            // no checks on fields.
            MessageAlarmBean messageAlarmBean = model.getObjectFromJson(dataObject, MessageAlarmBean.class);
            callback.onSuccess(messageAlarmBean);
        }
    }

    public static void requestAnalysisScore(final OasisCallback<ShopHealthBean> callback,
                                            final ShopHealthBean healthBean, final NewShopManageModel model) {
        // The body carries an empty "acList", the shop id as a quoted string, and the logged-in
        // user name from LoginState.
        String json = "{\"acList\":[], \"shops\":[\"" + healthBean.getShopId() + "\"],\"user\":\"" + LoginState.getInstance().getUserName() + "\"}";
        String url = CommandBuilder.appendString(R.string.url_get_analysis_score, new StringBuilder().append(CommonConstants.getBaseUrl()));
        // ShopHealthScoreCallback receives the bean so it can complete it and deliver it to the
        // original caller, or fall back to requestShopHealth when there is no analysis score.
        model.getRequestCall(url, model.getCookie(), json)
                .enqueue(new ShopHealthScoreCallback(model, callback, R.string.oasis_get_failure, healthBean));
    }

    public static void requestShopHealth(final OasisCallback<ShopHealthBean> callback,
                                         final ShopHealthBean healthBean, final NewShopManageModel model) {
        // The body is built with JsonUtil from key/value pairs: method "scenarioHealthScore", type
        // "Wlan", and the shop id as a one-element string array under "scenarioId".
        String json = JsonUtil.getJsonObject("method", "scenarioHealthScore", "type", "Wlan", "scenarioId",
                JsonUtil.getJsonArray("" + healthBean.getShopId())).toString();
        String url = CommandBuilder.appendString(R.string.get_shop_health, new StringBuilder().append(CommonConstants.getBaseUrl()));
        model.getRequestCall(url, model.getCookie(), json).enqueue(new AnalysisScoreCallback(callback, healthBean, model));
    }


    /**
     * Failure text for AnalysisScoreCallback when a success reply carries no Info entry.
     */
    public static String getIStringUnused(NewShopManageModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * Failure text for AnalysisScoreCallback when a failed reply carries no message.
     */
    public static String getFailureString(NewShopManageModel model, int resId) {
        return model.getString(resId);
    }

    public static TopoParentBean createParentBean(NewShopManageModel model, int identity) {
        // The parent bean stores only the parent's identity. attachToParent later matches it
        // against the identities of nodes already in the tree.
        TopoParentBean parentBean = new TopoParentBean();
        parentBean.setParentId(identity);
        return parentBean;
    }

    public static boolean attachToParent(TopoDeviceBean resulDeviceBean,
                                         TopoDeviceBean unknownDeviceBean) throws RuntimeException {
        // Only the first parent bean of the device is considered. Every node in the list must
        // therefore have at least one parent bean, or get(0) fails.
        TopoParentBean parentBean = unknownDeviceBean.getParentList().get(0);
        // This is a depth-first search from the given node: it attaches to the first node whose
        // identity equals the parent id. The child list is created on first use.
        if (resulDeviceBean.getIdentity() == parentBean.getParentId()) {
            if (resulDeviceBean.getChildList() == null) {
                resulDeviceBean.setChildList(new ArrayList<>());
            }
            resulDeviceBean.getChildList().add(unknownDeviceBean);
            return true;
        }
        // It recurses into children in list order and stops at the first successful attach. It
        // returns false when no node in this subtree has the wanted identity.
        if (resulDeviceBean.getChildList() != null && resulDeviceBean.getChildList().size() > 0) {
            for (TopoDeviceBean deviceBean : resulDeviceBean.getChildList()) {
                boolean flag = attachToParent(deviceBean, unknownDeviceBean);
                if (flag) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void attachChildren(NewShopManageModel model, TopoDeviceBean oasisDevice,
                                      ArrayList<TopoDeviceBean> allDevices) throws RuntimeException {
        // It repeats full passes over the remaining nodes, removing each one as it is attached. A
        // node whose parent comes later in the list can then attach on a following pass.
        while (allDevices.size() > 0) {
            int oldSize = allDevices.size();
            for (int i = 0; i < allDevices.size(); i++) {
                TopoDeviceBean deviceBean = allDevices.get(i);
                boolean flag = attachToParent(oasisDevice, deviceBean);
                if (flag) {
                    allDevices.remove(i);
                    // The index steps back after a removal so the element that moved into slot i
                    // is examined too.
                    i--;
                }
            }
            // A pass that attaches nothing means the remaining nodes point to identities that are
            // not in the tree, so looping further would never end.
            if (oldSize == allDevices.size()) {
                break;
            }
        }
        // Leftover nodes are reported by throwing a RuntimeException rather than by silently
        // leaving them out.
        if (allDevices.size() > 0) {
            throw new RuntimeException("后台返回数据有误");
        }
    }

    public static TopoBean buildRootTopo(NewShopManageModel model) {
        TopoBean topoBean = new TopoBean();
        TopoDeviceBean oasisDevice = new TopoDeviceBean();
        topoBean.setDeviceBean(oasisDevice);
        oasisDevice.setL(0);
        // Integer.MAX_VALUE is the identity the gateway's parent bean points to, so this root is
        // where the tree starts.
        oasisDevice.setIdentity(Integer.MAX_VALUE); //给根节点添加默认属性
        oasisDevice.setDevAlias(model.getString(R.string.cloud_net_model_oasis));
        oasisDevice.setDevType("oasis");
        oasisDevice.setDevTypeDes(model.getString(R.string.cloud_net_model_oasis_cloud));
        return topoBean;
    }


    public static DeviceRunInfoBean parseDeviceRunInfo(NewShopManageModel model, JSONObject root) {
        DeviceRunInfoBean runInfoBean = new DeviceRunInfoBean();
        // The request time is set to the moment of parsing, not taken from the reply.
        runInfoBean.setRequestTime(System.currentTimeMillis());
        int cpuRatio = JsonUtil.getIntFromJSON(root, "cpuRatio");
        // Missing ratio fields are read through JsonUtil.getIntFromJSON instead of throwing, and
        // each ratio is converted by the bean's getRatioValue.
        runInfoBean.setCpuRatio(runInfoBean.getRatioValue(cpuRatio));
        int memoryRatio = JsonUtil.getIntFromJSON(root, "memoryRatio");
        runInfoBean.setMemoryRatio(runInfoBean.getRatioValue(memoryRatio));
        long speedUp = JsonUtil.getLongFromJSON(root, "speed_up");
        // getSpeedAndUnit returns a two-element array: index 0 is the speed string and index 1 is
        // its unit. Upload and download are split the same way.
        String[] upSpeedArray = runInfoBean.getSpeedAndUnit(speedUp);
        runInfoBean.setUpSpeed(upSpeedArray[0]);
        runInfoBean.setUpUnit(upSpeedArray[1]);
        long speedDown = JsonUtil.getLongFromJSON(root, "speed_down");
        String[] downSpeedArray = runInfoBean.getSpeedAndUnit(speedDown);
        runInfoBean.setDownSpeed(downSpeedArray[0]);
        runInfoBean.setDownUnit(downSpeedArray[1]);
        return runInfoBean;
    }

}
