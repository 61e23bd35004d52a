/*
 * Wraps the cloud device service for a shop: it restarts devices, starts firmware upgrades,
 * renames devices, starts discovery, and polls restart and upgrade status. Each of these is one
 * asynchronous request whose reply is parsed into beans and handed to an OasisCallback. Loading
 * the device list is a three-request chain. The shop device reply triggers a version query, and
 * that callback parses the devices, attaches versions by serial, then fetches the topology list
 * and returns one mixed list. Every request carries the cookie from getCookie() and a URL built
 * from the base URL plus a string resource.
 */
package fenbevel.cloudnet3;

import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDeviceBean;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetTopoDeviceBean;
import com.h3c.oasis.other.domain.response.cloudnet.DeviceVersionBean;
import com.h3c.oasis.other.domain.response.cloudnet.UpgradeStatusBean;
import com.h3c.oasis.other.model.cloudnet.ICloudNetDeviceListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;
import fenbevel.strings.StringAppender;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; the nested callbacks keep the model reference and whatever data a
 * later step needs, so the state of one list load travels in callback objects rather than on the
 * model.
 */
public final class CloudNetDeviceListModel extends BaseListModel
        implements ICloudNetDeviceListFragmentModel {

    @Override
    public void restartDevice(List<String> deviceSnList, OasisCallback<Object> callback) {
        // The JSON body is built by hand: every serial is quoted, the serials are separated by
        // commas, and the last one closes the array and the object, e.g. A and B give
        // {"saveConfig":1,"devSN":["A","B"]}.
        StringBuilder param = new StringBuilder("{\"saveConfig\":1,\"devSN\":[");
        for (int i = 0; i < deviceSnList.size(); i++) {
            if (i == deviceSnList.size() - 1) {
                param.append("\"").append(deviceSnList.get(i)).append("\"]}");
            } else {
                param.append("\"").append(deviceSnList.get(i)).append("\",");
            }
        }
        // Each method starts a fresh StringBuilder holding the base URL, and
        // StringResUtil.appendResourceString adds the endpoint path taken from a string resource.
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.v3_device_reset, urlBuilder), getCookie(),
                param.toString())
                .enqueue(new StringCallback<Object>(callback) {
                    @Override
                    public void onResponseSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A retCode of 0 means success, and the callback receives null because
                            // there is no payload to return; any other code forwards the server's
                            // message text as the failure.
                            if (jsonObject.getInt("retCode") == 0) {
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // Non-JSON text, a missing retCode or a missing message all land here
                            // and are reported as an analytic data error rather than as a failure
                            // string.
                            e.printStackTrace();
                            callback.onAnalyticDataError();
                        }
                    }
                });
    }

    @Override
    public void getRestartResults(List<String> deviceSnList,
                                  OasisCallback<List<IntStrBean>> callback) {
        // Builds the same hand-made devSN array as restartDevice, but without the saveConfig flag.
        StringBuilder param = new StringBuilder("{\"devSN\":[");
        for (int i = 0; i < deviceSnList.size(); i++) {
            if (i == deviceSnList.size() - 1) {
                param.append("\"").append(deviceSnList.get(i)).append("\"]}");
            } else {
                param.append("\"").append(deviceSnList.get(i)).append("\",");
            }
        }
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.get_device_reset_results, urlBuilder), getCookie(),
                param.toString()).enqueue(new StringCallback<List<IntStrBean>>(callback) {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (JsonUtil.getIntFromJSON(jsonObject, "retCode") == 0) {
                        // On success, message holds an array rather than text, and each element
                        // becomes an IntStrBean with the serial as its string value and the status
                        // as its int value. An empty array still yields an empty list, while one
                        // malformed element aborts the whole parse through the outer catch.
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        List<IntStrBean> dataList = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                IntStrBean intStrBean = new IntStrBean();
                                intStrBean.setStrValue(object.getString("devSN"));
                                intStrBean.setIntValue(object.getInt("status"));
                                dataList.add(intStrBean);
                            }
                        }
                        callback.onSuccess(dataList);
                    } else {
                        callback.onFailure(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onAnalyticDataError();
                }
            }
        });
    }

    @Override
    public void modifyDeviceName(final ModifyDeviceRequest request, OasisCallback<ModifyDeviceRequest> callback) {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.modify_device_name_url, urlBuilder);
        // Unlike the other calls, this one builds a PUT request by hand with a JSON body and an
        // explicit Cookie header, and passes the URL through OkHttpUtil.urlEnglishExc first.
        RequestBody body =
                FormBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request requestOkHttp = new Request.Builder().put(body).addHeader("Cookie", getCookie())
                .url(OkHttpUtil.urlEnglishExc(url)).build();
        // The reply body is ignored on success, and the original request object is handed back as
        // the result; failures use the modify-failure string resource.
        getRequestCall(requestOkHttp).enqueue(new CodeJsonCallback<ModifyDeviceRequest>(callback,
                R.string.oasis_modify_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                callback.onSuccess(request);
            }
        });
    }

    /**
     * Starts the list chain; ShopDevicesCallback keeps the request so that its shop id can be
     * reused by the version request and the topology request that follow.
     */
    @Override
    public void getCloudNetDeviceList(final DeviceListOfShopRequest request,
                                      final OasisCallback<List<Object>> callback) {
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.get_device_of_shop, urlBuilder),
                getCookie(), request).enqueue(new ShopDevicesCallback(this, callback,
                R.string.oasis_get_failure, request));
    }

    @Override
    public void startDiscoverDevice(long shopId) {
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The user name and shop id go into the query string; the user name is read from
        // LoginState here, whereas requestCloudNetDevices reads it from UserManager.
        String url = StringAppender.appendResourceAndText(R.string.request_discover_device, urlBuilder, "user_name=")
                .append(LoginState.getInstance().getUserName()).append("&shopId=")
                .append(shopId).toString();
        // No caller callback is involved: DiscoverDeviceCallback only logs the outcome, so
        // discovery is started without any result being reported.
        getRequestCall(url, getCookie()).enqueue(new DiscoverDeviceCallback());
    }

    @Override
    public void deviceVersionUpgrade(DeviceVersionUpgradeRequest request,
                                     OasisCallback<List<IntStrBean>> callback) {
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The request object itself is sent as the body, and all reply parsing and retCode mapping
        // happen in DeviceUpgradeCallback.
        getRequestCall(StringResUtil.appendResourceString(R.string.device_version_upgrade, urlBuilder),
                getCookie(), request).
                enqueue(new DeviceUpgradeCallback(this, callback));
    }

    @Override
    public void getDeviceVersionUpgradeStatus(List<String> deviceSnList,
                                              OasisCallback<List<UpgradeStatusBean>> callback) {
        // Builds the same hand-made devSN array as getRestartResults.
        StringBuilder param = new StringBuilder("{\"devSN\":[");
        for (int i = 0; i < deviceSnList.size(); i++) {
            if (i == deviceSnList.size() - 1) {
                param.append("\"").append(deviceSnList.get(i)).append("\"]}");
            } else {
                param.append("\"").append(deviceSnList.get(i)).append("\",");
            }
        }
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.version_upgrade_status, urlBuilder), getCookie(),
                param.toString()).enqueue(new StringCallback<List<UpgradeStatusBean>>(callback) {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (JsonUtil.getIntFromJSON(jsonObject, "retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        List<UpgradeStatusBean> statusBeanList = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is parsed inside its own try, so a device missing
                                // any of the five fields is logged and skipped while the rest are
                                // still returned; e.g. three elements with one lacking percent
                                // give a two-item list.
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    UpgradeStatusBean upgradeStatusBean = new UpgradeStatusBean();
                                    upgradeStatusBean.setDevSN(object.getString("devSN"));
                                    upgradeStatusBean.setbIsUpdating(object.getBoolean("bIsUpdating"));
                                    upgradeStatusBean.setStatus(object.getInt("status"));
                                    upgradeStatusBean.setPercent(object.getString("percent"));
                                    upgradeStatusBean.setEventMessage(object.getString("eventMessage"));
                                    statusBeanList.add(upgradeStatusBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        callback.onSuccess(statusBeanList);
                    } else {
                        // Using get(...).toString() forwards the message whatever its JSON type
                        // is, instead of requiring a string.
                        callback.onFailure(jsonObject.get("message").toString());
                    }
                } catch (Exception e) {
                    // Unlike the other handlers, no stack trace is printed before the analytic
                    // error is reported.
                    callback.onAnalyticDataError();
                }
            }
        });
    }

    /**
     * This is the second step of the list chain. It queries upgrade versions for the whole shop
     * with a body built from shopId. The device array from the first reply is carried unparsed in
     * CloudNetDeviceCallback, so the two replies are joined there.
     */
    private static void requestDeviceVersions(CloudNetDeviceListModel model, JSONArray deviceArray,
                                              long shopId, OasisCallback<List<Object>> callback) {
        String param = JsonUtil.getJsonObject("shopId", shopId).toString();
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        model.getRequestCall(StringResUtil.appendResourceString(R.string.get_upgrade_device_ver, urlBuilder),
                model.getCookie(), param)
                .enqueue(new CloudNetDeviceCallback(model, callback, R.string.oasis_get_failure,
                        deviceArray, shopId));
    }

    /**
     * This is the third step, a GET with the user name and shop id in the query string. The shop
     * devices, with their versions already merged, ride along in DeviceListMergeCallback so that
     * they can head the final list.
     */
    private static void requestCloudNetDevices(CloudNetDeviceListModel model,
                                               ArrayList<CloudNetDeviceBean> shopDevices, long shopId,
                                               OasisCallback<List<Object>> callback) {
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        model.getRequestCall(StringAppender.appendResourceAndText(R.string.get_cloud_net_device_list, urlBuilder,
                "user_name=").append(UserManager.getUserName()).append("&shopId=").append(shopId).toString(),
                model.getCookie())
                .enqueue(new DeviceListMergeCallback(model, callback, R.string.oasis_get_failure, shopDevices));
    }

    /**
     * Joins the saved shop device array with the version reply and then fires the topology
     * request; any JSONException thrown while parsing leaves onResponseSuccess and stops the chain
     * before the third request.
     */
    private static class CloudNetDeviceCallback extends CodeJsonCallback<List<Object>> {

        private final CloudNetDeviceListModel model;
        private final JSONArray deviceArray;
        private final long shopId;

        private CloudNetDeviceCallback(CloudNetDeviceListModel model,
                                       OasisCallback<List<Object>> callback, int failureRes,
                                       JSONArray deviceArray, long shopId) {
            // The qualified model.super call binds the inner CodeJsonCallback superclass to this
            // model instance, which a static nested class has to do explicitly.
            model.super(callback, failureRes);
            this.model = model;
            this.deviceArray = deviceArray;
            this.shopId = shopId;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // The data key is required; if it is missing, the parse throws here before any device
            // is built.
            JSONArray pushJsonArray = jsonObject.getJSONArray("data");
            ArrayList<CloudNetDeviceBean> allDeviceBeanList =
                    getCloudNetDevices(model, deviceArray);
            ArrayList<DeviceVersionBean> versionBeanList =
                    getDeviceVersions(model, pushJsonArray);
            // Merging has to finish before the next request, because the same bean objects are
            // what DeviceListMergeCallback finally returns.
            mergeDeviceVersions(model, allDeviceBeanList, versionBeanList);
            requestCloudNetDevices(model, allDeviceBeanList, shopId, callback);
        }
    }

    /**
     * A null array gives an empty list. Every field is read strictly, so one device missing any
     * key makes the whole parse throw. The model parameter is not read.
     */
    private static ArrayList<CloudNetDeviceBean> getCloudNetDevices
            (CloudNetDeviceListModel model, JSONArray array) throws JSONException {
        // One timestamp is taken before the loop and stamped on every device, so all devices from
        // one load share the same requestTime.
        long requestTime = System.currentTimeMillis();
        ArrayList<CloudNetDeviceBean> deviceList = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            CloudNetDeviceBean deviceBean = new CloudNetDeviceBean();
            deviceBean.setDeviceId(jsonObject.getLong("deviceId"));
            deviceBean.setStatus(jsonObject.getInt("status"));
            deviceBean.setOfflineTime(jsonObject.getLong("offlineTime"));
            deviceBean.setDevSn(jsonObject.getString("devSn"));
            deviceBean.setDevAlias(jsonObject.getString("devAlias"));
            deviceBean.setShopId(jsonObject.getLong("shopId"));
            deviceBean.setCustomType(jsonObject.getString("customType"));
            deviceBean.setRequestTime(requestTime);
            deviceList.add(deviceBean);
        }
        return deviceList;
    }

    private static ArrayList<DeviceVersionBean> getDeviceVersions
            (CloudNetDeviceListModel model, JSONArray array)
            throws JSONException {
        // Returns null rather than an empty list when the array is null or empty; the result goes
        // straight to mergeDeviceVersions, which tests it with ArrayUtil.isEmpty before looping.
        ArrayList<DeviceVersionBean> deviceVersionList = null;
        if (array != null && array.length() != 0) {
            deviceVersionList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject subObject = array.getJSONObject(i);
                DeviceVersionBean bean = new DeviceVersionBean();
                int verCode = subObject.getInt("verCode");
                bean.setVerCode(verCode);
                bean.setDevSn(subObject.getString("devSn"));
                // only devices with a pending update carry update details
                if (verCode == 0) {
                    // For verCode 0 the nested updateVersion object must be present with all five
                    // fields, or the whole parse throws; other codes leave url, size, type,
                    // version and description unset.
                    JSONObject versionObj = subObject.getJSONObject("updateVersion");
                    bean.setUrl(versionObj.getString("url"));
                    bean.setSize(versionObj.getLong("size"));
                    bean.setType(versionObj.getInt("type"));
                    bean.setVersion(versionObj.getString("version"));
                    bean.setDescription(versionObj.getString("description"));
                }
                deviceVersionList.add(bean);
            }
        }
        return deviceVersionList;
    }

    /**
     * 在这个函数中合并了DeviceVersion和DeviceBean
     */
    private static void mergeDeviceVersions(CloudNetDeviceListModel model,
                                            ArrayList<CloudNetDeviceBean> cloudNetDevices,
                                            ArrayList<DeviceVersionBean> deviceVersions) throws RuntimeException {
        if (!ArrayUtil.isEmpty(deviceVersions)) {
            // For each device, the version list is scanned for the first bean whose serial
            // isMyself accepts; devices with no match keep whatever versionStatus they had.
            for (CloudNetDeviceBean deviceBean : cloudNetDevices) {
                for (int i = 0; i < deviceVersions.size(); i++) {
                    DeviceVersionBean bean = deviceVersions.get(i);
                    if (!deviceBean.isMyself(bean.getDevSn())) {
                        continue;
                    }
                    deviceBean.setDeviceVersionBean(bean);
                    // The matched bean is removed so that later devices scan fewer entries, and
                    // the caller's list shrinks as a result. The break that follows right away
                    // means the shifted indices are never read.
                    deviceVersions.remove(bean);
                    // The mapping is verCode 2 to versionStatus 2, verCode 0 (update details
                    // present) to versionStatus 3, and any other code to versionStatus 1.
                    if (bean.getVerCode() == 2) {
                        deviceBean.setVersionStatus(2);
                    } else if (bean.getVerCode() == 0) {
                        deviceBean.setVersionStatus(3);
                    } else {
                        deviceBean.setVersionStatus(1);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Keeps only entries whose removedStatus is 1 and drops the rest. channelStatus and devAlias
     * are read strictly and throw if absent, while removedStatus and devSn are read through
     * JsonUtil helpers.
     */
    private static ArrayList<CloudNetTopoDeviceBean> getTopoDevices(CloudNetDeviceListModel model, JSONArray array)
            throws JSONException {
        ArrayList<CloudNetTopoDeviceBean> topoDeviceList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            int removedStatus = JsonUtil.getIntFromJSON(jsonObject, "removedStatus");
            if (1 == removedStatus) {
                CloudNetTopoDeviceBean bean = new CloudNetTopoDeviceBean();
                bean.setChannelStatus(jsonObject.getInt("channelStatus"));
                bean.setRemovedStatus(removedStatus);
                bean.setDevAlias(jsonObject.getString("devAlias"));
                bean.setDevSn(JsonUtil.getStringFromJSON(jsonObject, "devSn"));
                topoDeviceList.add(bean);
            }
        }
        return topoDeviceList;
    }

    /**
     * 申请详细列表
     */
    private static class DeviceListMergeCallback extends CodeJsonCallback<List<Object>> {
        /**
         * These fields hold the owning model, used for getString, and the shop devices built by
         * the previous step, which head the result.
         */
        private final CloudNetDeviceListModel model;
        private final List<CloudNetDeviceBean> shopDevices;

        private DeviceListMergeCallback(CloudNetDeviceListModel model,
                                        OasisCallback<List<Object>> callback, int failureRes,
                                        ArrayList<CloudNetDeviceBean> shopDevices) {
            model.super(callback, failureRes);
            this.model = model;
            this.shopDevices = shopDevices;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // Stays null when the data array is empty; the ArrayUtil.isEmpty test below then
            // decides whether a managed-device section is added.
            List<CloudNetTopoDeviceBean> topoDeviceBeanList = null;
            JSONArray array = jsonObject.getJSONArray("data");
            if (array != null && array.length() > 0) {
                topoDeviceBeanList = getTopoDevices(model, array);
            }
            // The result is a raw mixed list: a title string, then every shop device, then, only
            // if topology devices were kept, a second title followed by them. E.g. 3 shop devices
            // and 2 kept topology devices give 7 entries. Consumers have to check each element's
            // type.
            ArrayList aliveDeviceList = new ArrayList<>();
            aliveDeviceList.add(model.getString(R.string.cloud_net_model_shop_device_list));
            aliveDeviceList.addAll(shopDevices);
            if (!ArrayUtil.isEmpty(topoDeviceBeanList)) {
                aliveDeviceList.add(model.getString(R.string.cloud_net_model_manage_device_list));
                aliveDeviceList.addAll(topoDeviceBeanList);
            }
            callback.onSuccess(aliveDeviceList);
        }
    }

    /**
     * Turns the upgrade reply's top-level retCode into either per-device results or a localized
     * failure string; the model is kept only to read string resources.
     */
    private static class DeviceUpgradeCallback extends StringCallback<List<IntStrBean>> {

        private final CloudNetDeviceListModel model;

        private DeviceUpgradeCallback(CloudNetDeviceListModel model,
                                      OasisCallback<List<IntStrBean>> callback) {
            // As with the other nested callbacks, model.super ties the inner StringCallback
            // superclass to this model.
            model.super(callback);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int retCode = JsonUtil.getIntFromJSON(jsonObject, "retCode");
                // Codes 5 and 7 get dedicated messages, and code 0 needs a non-empty message
                // array. Every other code, and an empty array, fall to the generic unknown-error
                // string. So onFailure here never carries the server's own text.
                if (5 == retCode) {
                    callback.onFailure(model.getString(R.string.oasis_params_error));
                } else if (7 == retCode) {
                    callback.onFailure(model.getString(R.string.cloud_net_model_has_device_upgrading));
                } else if (0 == retCode) {
                    JSONArray jsonArray = jsonObject.getJSONArray("message");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<IntStrBean> upgradeDeviceResultList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each per-device result reuses IntStrBean, with that element's own
                            // retCode as the int value and devSN as the string value.
                            JSONObject object = jsonArray.getJSONObject(i);
                            IntStrBean bean = new IntStrBean();
                            bean.setIntValue(object.getInt("retCode"));
                            bean.setStrValue(object.getString("devSN"));
                            upgradeDeviceResultList.add(bean);
                        }
                        callback.onSuccess(upgradeDeviceResultList);
                    } else {
                        callback.onFailure(model.getString(R.string.cloud_net_model_unknown_error));
                    }
                } else {
                    callback.onFailure(model.getString(R.string.cloud_net_model_unknown_error));
                }
            } catch (Exception e) {
                // Both malformed JSON and a malformed element end here, so a partially parsed
                // result list is never delivered.
                callback.onAnalyticDataError();
            }
        }
    }

    /**
     * Handles the first reply of the list chain and decides whether the chain continues; it keeps
     * the original request only for its shop id.
     */
    private static class ShopDevicesCallback extends CodeJsonCallback<List<Object>> {

        private final CloudNetDeviceListModel model;
        private final DeviceListOfShopRequest request;

        private ShopDevicesCallback(CloudNetDeviceListModel model,
                                    OasisCallback<List<Object>> callback, int failureRes,
                                    DeviceListOfShopRequest request) {
            model.super(callback, failureRes);
            this.model = model;
            this.request = request;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // The device rows are nested two levels deep, under data and then data again; a
            // missing level throws out of this method.
            JSONArray jsonArray = dataObject.getJSONArray("data");
            if (ArrayUtil.isEmpty(jsonArray)) {
                // An empty device array ends the chain with null rather than an empty list, and no
                // version or topology request is made.
                callback.onSuccess(null);
            } else {
                requestDeviceVersions(model, jsonArray, request.getShopId(),
                        callback);
            }
        }
    }
}
