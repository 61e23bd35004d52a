/*
 * Sends the shop-management requests. Each public method builds a JSON body by hand or through
 * JsonUtil, puts a path after CommonConstants.getBaseUrl(), and sends it with the model's cookie
 * through getRequestCall. A callback class from this package then parses the reply and answers the
 * caller's OasisCallback. The static helpers give those callbacks the model's string lookup and
 * JSON mapping. They also turn DeviceSummaryCallback's flat device list into a tree under a cloud
 * root whose identity is Integer.MAX_VALUE.
 */
package fenbevel.shop;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.ShopHealthBeanData;
import com.h3c.oasis.other.model.shop_manage.IShopManageFragmentModel;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;

import java.util.ArrayList;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.assist.TextConcatUtil;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 店铺管理
 */

public final class ShopManageFragmentModel extends BaseListModel implements IShopManageFragmentModel{

    /**
     * Asks for the health score of one shop, sent as the only scenarioId. ShopHealthScoreCallback
     * reads the raw reply and reports a score of at least 0.
     */
    @Override
    public void getShopHealthScore(long shopId, OasisCallback<Integer> callback) {

        String postBody = "{" +
                "\"method\":\"getScenarioHealthScoreToApp\"," +
                "\"scenarioId\":[" + shopId + "]" +
                "}";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The URL is the base URL passed through ResourceStrings.build with a resource id. The
        // other ResourceStrings-based requests below follow the same pattern.
        getRequestCall(ResourceStrings.build(R.string.get_shop_health, builder), getCookie(), postBody)
                .enqueue(new ShopHealthScoreCallback3(ShopManageFragmentModel.this, callback));
    }

    /**
     * Builds the device counts and topology around gateway. Gateway must be non-null and have a
     * serial number and a type, because DeviceSummaryCallback reads both. getGatewayDeviceInfo can
     * deliver null when the shop has no gateway entry.
     */
    @Override
    public void getDeviceListInfo(TopoDeviceBean gateway, long shopId, OasisCallback<DeviceSummaryTopoBean> callback) {

        // Paging starts at 1 with a page size of Integer.MAX_VALUE, so the whole device list
        // arrives in one reply.
        String postBody = "{" +
                "\"shopIdList\":[" + shopId + "]," +
                "\"modelMode\":false," +
                "\"start\":1," +
                "\"size\":" + Integer.MAX_VALUE +
                "}";
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_44_device_list))), getCookie(), postBody)
                .enqueue(new DeviceSummaryCallback(ShopManageFragmentModel.this, callback, R.string.oasis_get_failure, gateway));
    }

    /**
     * Delivers true when the shop's serial list is empty and false when it holds any entry, so
     * true means the shop has no devices.
     */
    @Override
    public void getDeviceSnListOfShopByShopId(long shopId, OasisCallback<Boolean> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.build(R.string.get_device_sn_list_of_shop_by_shop_id, builder, shopId), getCookie())
                .enqueue(new CodeJsonCallback<Boolean>(callback, R.string.oasis_get_failure) {

                    @Override
                    public void onResponseSuccess(JSONObject jsonArray) throws JSONException {

                        // The parameter is the whole response object, and only its data array is
                        // tested. A missing data key throws JSONException.
                        callback.onSuccess(ArrayUtil.isEmpty(jsonArray.getJSONArray("data")));
                    }
                });
    }

    /**
     * Delivers the shop's gateway as a TopoDeviceBean, or null when the data array is empty.
     */
    @Override
    public void getGatewayDeviceInfo(long shopId, OasisCallback<TopoDeviceBean> callback) {

        String postBody = "{" +
                "\"shopIdList\":[" + shopId + "]" +
                "}";
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_44_gateway_device_info))), getCookie(), postBody)
                .enqueue(new CodeJsonCallback<TopoDeviceBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {

                // Only the first data entry is read. For an empty array deviceBean stays null, so
                // the caller gets onSuccess(null) rather than a failure.
                TopoDeviceBean deviceBean = null;
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if(!ArrayUtil.isEmpty(jsonArray)){
                    JSONObject device = jsonArray.getJSONObject(0);
                    deviceBean = new TopoDeviceBean();
                    // This shopId shadows the method parameter and comes from the reply. Each
                    // field is read with getInt or getString, so any missing key throws
                    // JSONException before onSuccess runs.
                    long shopId = device.getInt("shopId");
                    String sn = device.getString("devSN");
                    String alias = device.getString("devAlias");
                    String type = device.getString("customType");
                    String devModel = device.getString("devModel");
                    String wanPort = device.getString("wan");
                    int status = device.getInt("status");
                    deviceBean.setShopId(shopId);
                    deviceBean.setDevSn(sn);
                    deviceBean.setDevAlias(alias);
                    deviceBean.setDevType(type);
                    deviceBean.setDevModel(devModel);
                    deviceBean.setPortDes(wanPort);
                    deviceBean.setDevStatus(status);
                }
                callback.onSuccess(deviceBean);
            }
        });
    }

    /**
     * shopId goes in as a quoted string. The user name is escaped with JSONObject.quote, so quotes
     * in it cannot break the hand-built body.
     */
    @Override
    public void getOasisShopHealth(long shopId, OasisCallback<ShopHealthBeanData> callback) {

        String tid = LoginState.getInstance().getUserName();
        String postBody = "{" +
                "\"method\":\"getShopScore\"," +
                "\"shopId\": \"" + shopId + "\"," +
                "\"userName\": " + JSONObject.quote(tid) +
                "}";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.build(R.string.ant_oasishealth, builder), getCookie(), postBody)
                .enqueue(new ShopHealthCallback(ShopManageFragmentModel.this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getInterfaceSpeedTrendData(TrendRequest request, OasisCallback<DeviceSpeedTrendBean> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.build(R.string.get_trend, builder), getCookie(), request)
                .enqueue(new DeviceSpeedTrendCallback(ShopManageFragmentModel.this, callback, R.string.oasis_get_failure));
    }

    /**
     * When the tenant is authorized, TrusteeshipCheckCallback issues a second request through
     * requestTenantTrusteeshipApplyStatus, and that request answers this callback. Otherwise the
     * callback gets an IntStrBean holding -1.
     */
    @Override
    public void checkCommonTenantTrusteeshipStatus(OasisCallback<IntStrBean> callback) {

        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.check_common_tenant_trusteeship_status))), getCookie())
                .enqueue(new TrusteeshipCheckCallback(ShopManageFragmentModel.this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getClientLinkTrendData(CurrentClientRequest request, OasisCallback<ClientTrendBean> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.build(R.string.get_history_hour_client_count_detail, builder), getCookie(), request)
                .enqueue(new ClientTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getShopSomeInfoByShopId(long shopId, OasisCallback<ShopInfoPagerBean> callback) {

        // The id goes to JsonUtil as a decimal string inside an array under the shopId key, not as
        // a number.
        String postBody = JsonUtil.getJsonObject(
                "shopId", JsonUtil.getJsonArray("" + shopId)).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.build(R.string.get_shop_some_info_by_id, builder), getCookie(), postBody)
                .enqueue(new ShopInfoCallback(ShopManageFragmentModel.this, callback, R.string.oasis_get_failure));
    }

    /**
     * Delivers the shopSupportWlan integer from the data object unchanged. A missing key throws
     * JSONException.
     */
    @Override
    public void checkShopSupportWlan(long shopId, OasisCallback<Integer> callback) {

        // 校验店铺是否支持 WLAN 功能
        String obj = JsonUtil.getJsonObject("shopId", TextConcatUtil.concat(shopId, "")).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.build(R.string.check_shop_support_wlan, builder), getCookie(), obj)
                .enqueue(new CodeJsonCallback<Integer>(callback,R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {

                JSONObject data = jsonObject.getJSONObject("data");
                int shopSupportWlan = data.getInt("shopSupportWlan");
                callback.onSuccess(shopSupportWlan);
            }
        });
    }

    /**
     * TrusteeshipStatusCallback uses this to chain the apply-status request on the same model and
     * callback. ManagerInfoCallback parses the reply.
     */
    public static void requestTenantTrusteeshipApplyStatus(ShopManageFragmentModel shopManageModel2 ,OasisCallback<IntStrBean> callback) {

        shopManageModel2.getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_tenant_trusteeship_apply_status))), shopManageModel2.getCookie())
                .enqueue(new ManagerInfoCallback(shopManageModel2, callback, R.string.oasis_get_failure));
    }

    /**
     * Wraps a parent id. attachDevice later hangs a node under the tree node whose identity equals
     * this id.
     */
    public static TopoParentBean newParentBean(ShopManageFragmentModel shopManageModel2, int parentId) {
        TopoParentBean parentBean = new TopoParentBean();
        parentBean.setParentId(parentId);
        return parentBean;
    }

    /**
     * Each of these text helpers only returns shopManageModel2.getString(resId). The text depends
     * solely on the id passed, not on which helper is called.
     */
    public static String getBracketAcText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getBracketRouterText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getBracketSwitchText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getBracketApText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getAppRouterText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getAppSwitchText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getAppAcText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getAppApText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getShopInfoFailureText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getClientTrendFailureText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getSpeedTrendFailureText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getKbpsUnitText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getMbpsUnitText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getGbpsUnitText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getTbpsUnitText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    public static String getFailureText(ShopManageFragmentModel shopManageModel2, int resId) {
        return shopManageModel2.getString(resId);
    }

    /**
     * Every topology starts from this root. The cloud node's identity, Integer.MAX_VALUE, is the
     * parent id DeviceSummaryCallback gives the gateway, so the gateway attaches directly beneath
     * it.
     */
    public static TopoBean buildCloudRootBean(ShopManageFragmentModel shopManageModel2) {
        TopoBean topoBean = new TopoBean();
        TopoDeviceBean cloud = new TopoDeviceBean();
        topoBean.setDeviceBean(cloud);
        cloud.setL(0);
        cloud.setIdentity(Integer.MAX_VALUE);
        cloud.setDevAlias(shopManageModel2.getString(R.string.cloud_net_model_oasis));
        cloud.setDevType("oasis");
        cloud.setDevTypeDes(shopManageModel2.getString(R.string.cloud_net_model_oasis_cloud));
        return topoBean;
    }

    /**
     * The members go into the group's device list, not its child list. attachDevice therefore
     * never descends into them, and they take no part in parent matching.
     */
    public static TopoDeviceBean newGroupBean(ShopManageFragmentModel shopManageModel2, int identity, ArrayList<TopoDeviceBean> deviceList, String alias, String type) {
        TopoDeviceBean groupBean = new TopoDeviceBean();
        groupBean.setIdentity(identity);
        groupBean.setDevAlias(alias);
        groupBean.setDevType(type);
        groupBean.setDeviceList(deviceList);
        return groupBean;
    }

    /**
     * Maps data onto ShopHealthBeanData through the model's getObjectFromJson. The return type is
     * Object, so ShopHealthCallback casts the result.
     */
    public static Object parseShopHealth(ShopManageFragmentModel shopManageModel2, JSONObject data) throws JsonSyntaxException {
        return shopManageModel2.getObjectFromJson(data, ShopHealthBeanData.class);
    }

    /**
     * Moves deviceList into the tree in repeated passes, so a child listed before its parent is
     * still placed. Example: with node 11 in the tree, [switch group with parent 21, router group
     * 21 with parent 11] attaches the router in pass one and the switch in pass two. The list is
     * emptied in place.
     */
    public static void attachDevicesToTree(ShopManageFragmentModel shopManageModel2, TopoDeviceBean root, ArrayList<TopoDeviceBean> deviceList) throws RuntimeException {
        // keep hanging devices under their parents until a pass attaches nothing more
        while (deviceList.size() > 0) {
            int size = deviceList.size();
            int index = 0;
            // After a removal the index stays put, because the next item has shifted into that
            // slot.
            while (index < deviceList.size()) {
                if (attachDevice(root, deviceList.get(index))) {
                    deviceList.remove(index);
                    continue;
                }
                index++;
            }
            // A pass that attached nothing means no remaining item has a parent in the tree, so
            // the loop stops instead of spinning.
            if (size == deviceList.size()) {
                break;
            }
        }
        // Leftover items fail the whole build with a RuntimeException that reaches the caller.
        if (deviceList.size() > 0) {
            throw new RuntimeException("\u540e\u53f0\u8fd4\u56de\u6570\u636e\u6709\u8bef");
        }
    }

    /**
     * Searches depth-first for a node whose identity equals the first id in the child's parent
     * list. That list must be non-empty, or get(0) throws. The child list is created on first use,
     * and the child goes under the first match found.
     */
    public static boolean attachDevice(TopoDeviceBean parent, TopoDeviceBean child) throws RuntimeException {
        TopoParentBean parentBean = child.getParentList().get(0);
        if (parent.getIdentity() == parentBean.getParentId()) {
            if (parent.getChildList() == null) {
                parent.setChildList(new ArrayList<>());
            }
            parent.getChildList().add(child);
            return true;
        }
        if (parent.getChildList() != null && parent.getChildList().size() > 0) {
            for (TopoDeviceBean node : parent.getChildList()) {
                if (attachDevice(node, child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
