/*
 * Sends the anti-loop requests for a shop's devices and writes the results back into the caller's
 * DeviceBean objects. The two change methods build a JSON body by hand, post it to the base URL
 * plus a string resource, and copy each returned code and message onto the bean with the same
 * serial number. The callback then gets those same, now updated, objects. getSwitchListOfShop
 * first fetches the shop's device list. On the UI thread it then hands that list to one of the two
 * static status readers, which send the serial list and pass the reply to SyncConfigCallback or
 * OpenStatusCallback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IAntiLoopFragmentModel;
import fenbevel.shophealth.StringResUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AntiLoopModel extends BaseListModel implements IAntiLoopFragmentModel {

    /**
     * Changes every listed device at once. The body for shopId 12, operation "x" and serials A and
     * B is {"shopId":"12","operation":"x","devSNList":["A","B"]}, so the shop id is sent as a
     * quoted string.
     */
    @Override
    public void changeAllDeviceAntiLoopStatus(long shopId, String operation, List<DeviceBean> deviceBeans, OasisCallback<List<DeviceBean>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"shopId\":\"");
        sb.append(shopId);
        sb.append("\",\"operation\":\"");
        sb.append(operation);
        sb.append("\",\"devSNList\":[");
        // Only the first serial lacks a leading comma, so the array stays well formed; an empty
        // device list yields "devSNList":[].
        for (int i = 0; i < deviceBeans.size(); i++) {
            DeviceBean deviceBean = deviceBeans.get(i);
            if (i == 0) {
                sb.append("\"");
                sb.append(deviceBean.getDevSn());
                sb.append("\"");
            } else {
                sb.append(",\"");
                sb.append(deviceBean.getDevSn());
                sb.append("\"");
            }
        }
        sb.append("]}");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(CommonConstants.getBaseUrl());
        // The request URL is the base URL with the resource string appended to it.
        final String url_config_device_anti_loop_status = StringResUtil.appendResourceString(R.string.url_config_device_anti_loop_status_lpdt, urlBuilder);
        getRequestCall(url_config_device_anti_loop_status, getCookie(), sb.toString(), 70).enqueue(new CodeJsonCallback<List<DeviceBean>>(callback, R.string.oasis_request_failure) {

            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray dataJSArr = json.getJSONArray("data");
                // An empty data array sets status 0 on every bean and leaves their messages
                // untouched.
                if (ArrayUtil.isEmpty(dataJSArr)) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        deviceBean.setStatus_L_S(0);
                    }
                } else {
                    // Each response entry is matched to a bean by serial, ignoring case, and only
                    // the first matching bean is updated. Entries with unknown serials are
                    // ignored, and beans missing from the response keep their earlier status and
                    // message.
                    for (int i = 0; i < dataJSArr.length(); i++) {
                        JSONObject dataJSObj = dataJSArr.getJSONObject(i);
                        String devSN = dataJSObj.getString("devSN");
                        int code = dataJSObj.getInt("code");
                        String message = JsonUtil.getStringFromJSON(dataJSObj, "message");
                        for (DeviceBean deviceBean : deviceBeans) {
                            if (devSN.equalsIgnoreCase(deviceBean.getDevSn())) {
                                deviceBean.setStatus_L_S(code);
                                // A missing message is stored as an empty string, so a matched
                                // bean never carries a null message.
                                if (message == null) {
                                    message = "";
                                }
                                deviceBean.setMessage_L_S(message);
                                break;
                            }
                        }
                    }
                }
                // The list passed in is handed back whether or not every bean was matched.
                callback.onSuccess(deviceBeans);
            }
        });
    }

    /**
     * Single-device variant: devSNList holds one serial. Only the first response entry whose
     * serial matches this bean is applied. When no entry matches, the bean stays unchanged, and an
     * empty data array sets its status to 0.
     */
    @Override
    public void changeDeviceAntiLoopStatus(long shopId, String operation, DeviceBean deviceBean, OasisCallback<DeviceBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"shopId\":\"");
        sb.append(shopId);
        sb.append("\",\"operation\":\"");
        sb.append(operation);
        sb.append("\",\"devSNList\":[");
        sb.append("\"");
        sb.append(deviceBean.getDevSn());
        sb.append("\"");
        sb.append("]}");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(CommonConstants.getBaseUrl());
        final String url_config_device_anti_loop_status = StringResUtil.appendResourceString(R.string.url_config_device_anti_loop_status_lpdt, urlBuilder);
        getRequestCall(url_config_device_anti_loop_status, getCookie(), sb.toString(), 70).enqueue(new CodeJsonCallback<DeviceBean>(callback, R.string.oasis_request_failure) {

            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray dataJSArr = json.getJSONArray("data");
                if (!ArrayUtil.isEmpty(dataJSArr)) {
                    for (int i = 0; i < dataJSArr.length(); i++) {
                        JSONObject dataJSObj = dataJSArr.getJSONObject(i);
                        String devSN = dataJSObj.getString("devSN");
                        int code = dataJSObj.getInt("code");
                        String message = JsonUtil.getStringFromJSON(dataJSObj, "message");
                        if (devSN.equalsIgnoreCase(deviceBean.getDevSn())) {
                            deviceBean.setStatus_L_S(code);
                            if (message == null) {
                                message = "";
                            }
                            deviceBean.setMessage_L_S(message);
                            break;
                        }
                    }
                } else {
                    deviceBean.setStatus_L_S(0);
                }
                callback.onSuccess(deviceBean);
            }
        });
    }

    /**
     * The device list sits under data.data in the response. If it is empty, the callback gets null
     * and no status request follows.
     */
    @Override
    public void getSwitchListOfShop(final ShopInfoBean shopInfoBean, final DeviceListOfShopRequest deviceListOfShopRequest, final OasisCallback<List<DeviceBean>> callback) {
        String getUrl = StringResUtil.appendResourceString(R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl()));
        getRequestCall(getUrl, getCookie(),
                deviceListOfShopRequest).enqueue(new CodeJsonCallback<List<DeviceBean>>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject jsonObj) throws JSONException {
                JSONObject jsonObject = JsonUtil.getJSONObjectFromJSON(jsonObj, "data");
                JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "data");
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                } else {
                    final List<DeviceBean> deviceBeans = AntiLoopModel.this.getObjListFromJson(dataArray, DeviceBean.class);
                    // The status request is started from the UI thread, after the device beans
                    // have been parsed on the response path.
                    AntiLoopModel.this.runOnUiThread(() -> {
                        // If the model has been released or callList is null, the lambda returns
                        // early and the callback is never called.
                        if (AntiLoopModel.this.isRelease) {
                            return;
                        }
                        if (AntiLoopModel.this.callList == null) {
                            return;
                        }
                        // project type "1" queries the plain anti-loop status, others the LPDT status
                        if (shopInfoBean.getTrailProjectType().equals("1")) {
                            requestAntiLoopStatus(deviceListOfShopRequest.getShopId(), callback, AntiLoopModel.this, deviceBeans);
                        } else {
                            requestAntiLoopStatusForShop(deviceListOfShopRequest.getShopId(), callback, AntiLoopModel.this, deviceBeans);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the status of every listed device using the LPDT get URL. Unlike the change methods,
     * the body has no operation field. It sends through the given model's request call and cookie,
     * and SyncConfigCallback receives the shop id, callback, model and beans to finish the work.
     */
    public static void requestAntiLoopStatusForShop(long shopId, OasisCallback<List<DeviceBean>> callback, AntiLoopModel antiLoopModel, List<DeviceBean> deviceBeans) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"shopId\":\"");
        sb.append(shopId);
        sb.append("\",\"devSNList\":[");
        for (int i = 0; i < deviceBeans.size(); i++) {
            DeviceBean deviceBean = deviceBeans.get(i);
            if (i == 0) {
                sb.append("\"");
                sb.append(deviceBean.getDevSn());
                sb.append("\"");
            } else {
                sb.append(",\"");
                sb.append(deviceBean.getDevSn());
                sb.append("\"");
            }
        }
        sb.append("]}");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(CommonConstants.getBaseUrl());
        final String url_config_device_anti_loop_status = StringResUtil.appendResourceString(R.string.url_get_device_anti_loop_status_lpdt, urlBuilder);
        antiLoopModel.getRequestCall(url_config_device_anti_loop_status, antiLoopModel.getCookie(), sb.toString(), 70)
                .enqueue(new SyncConfigCallback(shopId, callback, antiLoopModel, deviceBeans));
    }

    /**
     * Builds the same body as requestAntiLoopStatusForShop but posts it to the plain status URL.
     * It uses the getRequestCall overload without the numeric argument, and OpenStatusCallback
     * receives the model, callback and beans.
     */
    public static void requestAntiLoopStatus(long shopId, OasisCallback<List<DeviceBean>> callback, AntiLoopModel antiLoopModel, List<DeviceBean> deviceBeans) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"shopId\":\"");
        sb.append(shopId);
        sb.append("\",\"devSNList\":[");
        for (int i = 0; i < deviceBeans.size(); i++) {
            DeviceBean deviceBean = deviceBeans.get(i);
            if (i == 0) {
                sb.append("\"");
                sb.append(deviceBean.getDevSn());
                sb.append("\"");
            } else {
                sb.append(",\"");
                sb.append(deviceBean.getDevSn());
                sb.append("\"");
            }
        }
        sb.append("]}");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(CommonConstants.getBaseUrl());
        final String url_config_device_anti_loop_status = StringResUtil.appendResourceString(R.string.url_get_device_anti_loop_status, urlBuilder);
        antiLoopModel.getRequestCall(url_config_device_anti_loop_status, antiLoopModel.getCookie(), sb.toString())
                .enqueue(new OpenStatusCallback(antiLoopModel, callback, deviceBeans));
    }

    // Static accessors for SyncConfigCallback and OpenStatusCallback.
    public static void postOnUi(AntiLoopModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    public static void postOnUiAlt(AntiLoopModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    public static boolean isReleaseFlag(AntiLoopModel model) {
        return model.isRelease;
    }

    public static boolean isReleaseMode(AntiLoopModel model) {
        return model.isRelease;
    }

    public static List getCallList(AntiLoopModel model) {
        return model.callList;
    }

    public static List getCallListBackup(AntiLoopModel model) {
        return model.callList;
    }

    public static String getStringById(AntiLoopModel model, int resId) {
        return model.getString(resId);
    }

    public static String getStringRes(AntiLoopModel model, int resId) {
        return model.getString(resId);
    }
}
