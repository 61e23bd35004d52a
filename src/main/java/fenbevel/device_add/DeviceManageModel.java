/*
 * Fetches device management data over HTTP: the user's root region id, a paged device list for a
 * region, and total, online and offline device counts for a shop. Each public method builds a JSON
 * query with buildDeviceQuery, joins a resource path to CommonConstants.getBaseUrl(), and enqueues
 * an okhttp Call whose callback turns the response into the value given to the OasisCallback. Shop
 * counts need two requests in a row: DeviceListCallback reads the row count of the first and only
 * then sends the second, and DeviceCountCallback combines both counts. Region queries take their
 * region id from UserManager.getRootRegionId().
 */
package fenbevel.device_add;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_manager.DeviceManageBean;
import com.h3c.oasis.other.model.device_manage.IDeviceManageFragmentModel;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理业务类
 */
public class DeviceManageModel extends BaseListModel implements IDeviceManageFragmentModel {

    @Override
    public void getRootRegionId(OasisCallback<Long> oasisCallback) {

        // The region list request carries only the cookie and no query body; RootRegionIdCallback
        // picks the root out of the returned list.
        String reqUrl = StringResUtil.appendResourceString(R.string.get_region_id, new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call requestCall = getRequestCall(reqUrl, getCookie());
        requestCall.enqueue(new RootRegionIdCallback(oasisCallback, R.string.oasis_get_failure));
    }

    @Override
    public void getDeviceListOfRegion(final int status, DeviceBean lastDeviceBean, OasisCallback<DeviceManageBean> oasisCallback, String... deviceTypes) {

        // Pages count from 1: with no previous device the first page is asked for, otherwise the
        // page after the one the last device came from, e.g. a last device from page 3 gives page
        // 4. The page size is fixed at 10, and shopId 0 makes buildDeviceQuery query by root
        // region.
        int lastAppRequestPage = lastDeviceBean == null ? 1 : lastDeviceBean.getAppRequestPage() + 1;
        String requestMap = buildDeviceQuery(0, status, lastAppRequestPage, 10, deviceTypes);

        String reqUrl = StringResUtil.appendResourceString(R.string.get_device_of_region, new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call requestCall = getRequestCall(reqUrl, getCookie(), requestMap);// 请求接口
        requestCall.enqueue(new CodeJsonCallback<DeviceManageBean>(oasisCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject responseJo) throws JSONException {

            }
        });
    }

    @Override
    public void getDeviceListOfShop(final long shopId, final int status, final int lastAppRequestPage, OasisCallback<DeviceManageBean> oasisCallback, String... deviceTypes) {

        // First of two requests: when status is -1 (all devices) it counts online devices (status
        // 1), otherwise it counts all devices, since -1 drops the status filter. Page 1 with size
        // 1 is enough because only the rowCount of the response is read.
        String searchOnLine = buildDeviceQuery(shopId, status == -1 ? 1 : -1, 1, 1, deviceTypes);
        String reqUrl = StringResUtil.appendResourceString(R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call requestCall1 = getRequestCall(reqUrl, getCookie(), searchOnLine);
        // The caller's status, page and device types ride in the callback so the second request
        // can be built once this one answers.
        requestCall1.enqueue(new DeviceListCallback(oasisCallback, R.string.oasis_get_failure, shopId, status, lastAppRequestPage, deviceTypes));
    }

    private class RootRegionIdCallback extends CodeJsonCallback<Long> {

        public RootRegionIdCallback(OasisCallback<Long> oasisCallback, int oasisMsgId) {
            super(oasisCallback, oasisMsgId);
        }

        @Override
        public void onResponseSuccess(JSONObject responseJ) throws JSONException {

            /*解析接口中的json数据，获取当前用户的根网域。判断parentId值为-1的网域的id即是用户的根网域。*/
            JSONArray dataJa = responseJ.getJSONArray("data");
            // -1 means not found, the same value that marks a root in parentId. An empty data
            // array, or no entry with parentId -1, leaves it unchanged and ends in failure; only
            // the first matching entry is used.
            long rootRegionId = -1;
            if (!ArrayUtil.isEmpty(dataJa)) {
                for (int j = 0; j < dataJa.length(); j++) {
                    JSONObject dataItemJo = dataJa.getJSONObject(j);
                    if (-1 == JsonUtil.getLongFromJSON(dataItemJo, "parentId")) {
                        rootRegionId = JsonUtil.getLongFromJSON(dataItemJo, "id");
                        break;
                    }
                }
            }
            if (rootRegionId == -1) {
                callback.onFailure(getString(R.string.oasis_get_failure));
            } else {
                callback.onSuccess(rootRegionId);
            }
        }
    }

    /**
     * 网域设备信息请求回调
     */
    private class DeviceListCallback extends CodeJsonCallback<DeviceManageBean> {

        /**
         * 需要的参数
         */
        private long shopId;
        private int status;
        private int lastAppRequestPage;
        private String[] deviceTypes;

        public DeviceListCallback(OasisCallback<DeviceManageBean> oasisCallback, int oasisMsgId, long shopId, int status, int lastAppRequestPage, String[] deviceTypes) {
            super(oasisCallback, oasisMsgId);
            this.shopId = shopId;
            this.status = status;
            this.lastAppRequestPage = lastAppRequestPage;
            this.deviceTypes = deviceTypes;
        }

        @Override
        public void onResponseSuccess(JSONObject responseJ) throws JSONException {
            // Second request: the caller's own status and page with size 10, so its rowCount is
            // the count for that status.
            String requestMap = buildDeviceQuery(shopId, status, lastAppRequestPage, 10, deviceTypes);

            // rowCount of the first request: the online count when status is -1, and the count of
            // all devices otherwise.
            final int totalCount = responseJ.getJSONObject("data").getInt("rowCount");
            String reqUrl = StringResUtil.appendResourceString(R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl()));
            Call requestCall2 = getRequestCall(reqUrl, getCookie(), requestMap);
            // The outer callback is passed on, so the final result or failure reaches the original
            // caller.
            requestCall2.enqueue(new DeviceCountCallback(callback, R.string.oasis_get_failure, totalCount));

        }

        private class DeviceCountCallback extends CodeJsonCallback<DeviceManageBean> {

            private int totalCount;

            public DeviceCountCallback(OasisCallback<DeviceManageBean> oasisCallback, int oasisMsgId, int totalCount) {
                super(oasisCallback, oasisMsgId);
                this.totalCount = totalCount;
            }

            @Override
            public void onResponseSuccess(JSONObject responseJ) throws JSONException {
                DeviceManageBean deviceManageBean = new DeviceManageBean();
                final int onLineCount = responseJ.getJSONObject("data").getInt("rowCount");
                JSONArray dataJA = JsonUtil.getJSONArrayFromJSON(responseJ.getJSONObject("data"), "data");

                // 全部
                if (status == -1) {
                    // Here the second request had no status filter, so its rowCount is the total
                    // and the first one's is the online count; e.g. 40 devices with 25 online give
                    // total 40, online 25, offline 15.
                    deviceManageBean.setTotalCount(onLineCount);
                    deviceManageBean.setOnlineCount(totalCount);
                    deviceManageBean.setOfflineCount(onLineCount - totalCount);
                } else if (status == 0) { // 离线
                    // For status 0 the second count is the offline devices: 40 in all with 10
                    // offline gives online 30.
                    deviceManageBean.setTotalCount(totalCount);
                    deviceManageBean.setOfflineCount(onLineCount);
                    deviceManageBean.setOnlineCount(totalCount - onLineCount);
                } else {//在线
                    // Any other status counts as online: 40 in all with 25 online gives offline
                    // 15.
                    deviceManageBean.setTotalCount(totalCount);
                    deviceManageBean.setOnlineCount(onLineCount);
                    deviceManageBean.setOfflineCount(totalCount - onLineCount);
                }

                callback.onSuccess(deviceManageBean);
            }
        }
    }

    /**
     * 构建获取设备管理界面列表数据的query
     */
    public static String buildDeviceQuery(long shopId, int status, int lastAppRequestPage, int pageSize, String... deviceTypes) {
        // The JSON body is built by hand as one object that ends with start, so no trailing comma
        // is left. A status below 0 leaves out the status field, which the shop count request uses
        // to count all devices.
        StringBuilder requestMap = new StringBuilder();
        requestMap.append("{");
        requestMap.append("\"ascending\":true,");
        requestMap.append("\"devAlias\":\"\",");
        requestMap.append("\"devModel\":\"\",");
        requestMap.append("\"devSn\":\"\",");
        if (status >= 0) {
            requestMap.append("\"status\":").append(status).append(",");
        }

        int deviceTypeLength = deviceTypes == null ? 0 : deviceTypes.length;
        // Exactly one type is sent as devType 1 plus customTypeStr. None or several go in
        // customTypeStrList, which is empty when deviceTypes is null or empty; e.g. "a","b" gives
        // "customTypeStrList":["a","b"],.
        if (deviceTypeLength == 1) {
            requestMap.append("\"devType\":1,").append("\"customTypeStr\":").append("\"").append(deviceTypes[0]).append("\",");
        } else {
            requestMap.append("\"customTypeStrList\":[");
            for (int j = 0; j < deviceTypeLength; j++) {
                requestMap.append("\"").append(deviceTypes[j]).append("\"");
                if (j < deviceTypeLength - 1) {
                    requestMap.append(",");
                }
            }
            requestMap.append("],");
        }
        // A positive shopId limits the query to that shop, sorted by devAlias; 0 or below queries
        // the root region, sorted by shopId.
        if (shopId > 0) {
            requestMap.append("\"orderby\":\"devAlias\",").append("\"shopId\":").append(shopId).append(",");
        } else {
            requestMap.append("\"orderby\":\"shopId\",").append("\"regionId\":").append(UserManager.getRootRegionId()).append(",");
        }
        requestMap.append("\"size\":").append(pageSize).append(",");
        requestMap.append("\"start\":").append(lastAppRequestPage);
        requestMap.append("}");
        return requestMap.toString();
    }
}
