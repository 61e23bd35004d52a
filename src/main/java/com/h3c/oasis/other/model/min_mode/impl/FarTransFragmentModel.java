/*
 * Issues the HTTP requests behind the far-transmission and switch-panel screens and starts the
 * callback chains that answer them. Each public method builds a URL or a JSON body, gets an okhttp
 * Call from getRequestCall with the session cookie, and enqueues a callback class from this
 * package. Those callbacks parse the first response and then post a second-stage request to the UI
 * thread through the package-private request methods. Before posting, they check isReleased() and
 * getCallList(). The chains are: getDeviceBySnOfShop leads to requestCycsStatus or
 * requestTransInfo, getSwitchPortList leads to requestPanelInfo, and getSimpleSwitchPortList leads
 * to requestPanelInfoWithPorts. The caller's OasisCallback is passed down each chain, so it hears
 * only from the last request.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IFarTransFragmentModel;

import java.util.List;

import fenbevel.device_monitor.ReqUrlBuilder;
import fenbevel.minmode.model.FarTransCallback;
import fenbevel.minmode.model.DeviceTrustPortCallback;
import fenbevel.minmode.model.FarTransSwitchPanelCallback;
import fenbevel.minmode.SwitchPanelPortsCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <li>文件名：FarTransFragmentModel.java
 * <li>描述：远端传输模型实现类
 * -------------------------------------------------
 */
public final class FarTransFragmentModel extends BaseListModel implements IFarTransFragmentModel {

    @Override
    public void getDeviceBySnOfShop(ShopInfoBean shopBean, String devSn, OasisCallback<DeviceBean> callback) {
        // The shop's device list is queried with the serial as a filter. DeviceBySnCallback then
        // picks the exact match and, for an online device, sends a follow-up request before the
        // caller is answered.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop)
                , getCookie(), new DeviceListOfShopRequest(shopBean.getShopId(), devSn, Integer.MAX_VALUE));
        call.enqueue(new DeviceBySnCallback(this, callback, R.string.oasis_get_failure, devSn, shopBean));
    }

    @Override
    public void getSwitchPortList(String devSn, long shopId, OasisCallback<SwitchPanelBean> callback) {
        StringBuilder builder = new StringBuilder();
        // The query reads devSN=<sn>&shopId=<id>. Unlike the other requests here, the cookie is
        // fetched with a named settings argument.
        String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_if_status_from_device, builder, "devSN=", devSn, "&shopId=")
                .append(shopId).toString();
        Call call = getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"));

        // SwitchPortListCallback parses the ports but hands this same callback to
        // requestPanelInfo, so the caller's result comes from that second request.
        call.enqueue(new SwitchPortListCallback(this, callback, R.string.oasis_get_failure, shopId, devSn));
    }

    @Override
    public void getSimpleSwitchPortList(String devSn, long shopId, OasisCallback<SwitchPanelBean> callback) {
        StringBuilder builder = new StringBuilder();
        // This uses a different status endpoint and the default cookie. SimplePortListCallback
        // sorts the ports it gets and passes them on to requestPanelInfoWithPorts.
        String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_status_2, builder, "devSN=", devSn, "&shopId=")
                .append(shopId).toString();
        Call call = getRequestCall(url, getCookie());

        call.enqueue(new SimplePortListCallback(this, callback, R.string.oasis_get_failure, shopId, devSn));
    }

    @Override
    public void getSupportVersion(long shopId, String devSN, String version, String model, OasisCallback<IntStrBean> callback) {
        StringBuilder builder = new StringBuilder();
        // The query order is devSN, model, shopId, version. Only model and version go through
        // urlEncode.
        String url = ReqUrlBuilder.appendReqUrl(R.string.get_support_version, builder, "devSN=", devSN, "&model=")
                .append(urlEncode(model)).append("&shopId=").append(shopId)
                .append("&version=").append(urlEncode(version)).toString();
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new StringCallback<IntStrBean>(callback) {
            @Override
            public void onResponseSuccess(String result) throws JSONException {
                // The response is reduced to its code and message pair, and judging the code is
                // left to the caller. A body that is not a JSON object throws JSONException here.
                JSONObject object = new JSONObject(result);
                int code = JsonUtil.getIntFromJSON(object, "code");
                String message = JsonUtil.getStringFromJSON(object, "message");
                callback.onSuccess(new IntStrBean(code, message));
            }
        });
    }


    @Override
    public void configFarTransPort(long shopId, String devSn, List<TrustFarPortBean> portList, OasisCallback<String> callback) {
        StringBuilder builder = new StringBuilder();
        // The body is built by hand, with every value quoted. For example, shopId 5, devSn X and
        // ports with ifIndex 1 and 3 give {"shopId":"5","devSN":"X","interfaceList":["1","3"]}. A
        // null or empty portList gives an empty interfaceList.
        builder.append("{");
        builder.append("\"shopId\":").append("\"").append(shopId).append("\"");
        builder.append(",");
        builder.append("\"devSN\":").append("\"").append(devSn).append("\"");
        builder.append(",");
        builder.append("\"interfaceList\":").append("[");
        for(int i = 0; portList != null && i < portList.size(); i++) {
            // A comma is written only before the second and later entries, so the array never gets
            // a trailing comma.
            if(i > 0) {
                builder.append(",");
            }
            TrustFarPortBean portBean = portList.get(i);
            builder.append("\"").append(portBean.getIfIndex()).append("\"");
        }
        builder.append("]");
        builder.append("}");
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_config_for_trans)
                , getCookie(), builder.toString(), 60);
        // TransConfigCallback passes the raw response text to the caller without parsing it.
        call.enqueue(new TransConfigCallback(this, callback));
    }

    /**
     * This is the second stage of getDeviceBySnOfShop when the shop's trail project type is "1".
     * shopId and devSN are both sent as quoted strings.
     */
    void requestTransInfo(long shopId, DeviceBean deviceBean, OasisCallback<DeviceBean> callback) {
        String body = "{\"shopId\":\"" + shopId + "\",\"devSN\":\"" + deviceBean.getDevSn() + "\"}";
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_get_for_trans), getCookie(), body);
        call.enqueue(new DeviceTrustPortCallback(this, callback, R.string.oasis_get_failure, deviceBean));
    }

    /**
     * SwitchPortListCallback calls this on the UI thread once the port list has at least one
     * entry.
     */
    void requestPanelInfo(long shopId, String devSn, OasisCallback<SwitchPanelBean> callback) {
        String body = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn).toString();
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo), getCookie(), body);
        call.enqueue(new FarTransSwitchPanelCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * portList arrives from SimplePortListCallback already sorted by IfIndex, and it is handed to
     * SwitchPanelPortsCallback together with the caller's callback.
     */
    void requestPanelInfoWithPorts(long shopId, String devSn, List<PhyIfStatusBean> portList,
            OasisCallback<SwitchPanelBean> callback) {
        String body = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn).toString();
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo_2), getCookie(), body);
        call.enqueue(new SwitchPanelPortsCallback(this, callback, portList));
    }

    /**
     * This is used when the trail project type is not "1". The single serial is wrapped in a
     * one-element devSNList, and FarTransCallback also receives shopId.
     */
    void requestCycsStatus(long shopId, DeviceBean deviceBean, OasisCallback<DeviceBean> callback) {
        String body = "{\"shopId\":\"" + shopId + "\",\"devSNList\":[\"" + deviceBean.getDevSn() + "\"]}";
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_read_device_CYCS), getCookie(), body, 70);
        call.enqueue(new FarTransCallback(this, shopId, deviceBean, callback));
    }

    // 以下方法供同包下的回调类访问父类的受保护成员
    <T> T parseBean(JSONObject object, Class<T> clazz) throws JsonSyntaxException {
        return getObjectFromJson(object, clazz);
    }

    /**
     * Callbacks check this together with getCallList() before sending a follow-up request, so
     * nothing new is sent after the model is released.
     */
    boolean isReleased() {
        return isRelease;
    }

    List<?> getCallList() {
        return callList;
    }

    /**
     * runOnUi, runOnUiSafe and runOnUiGuard all post through runOnUiThread, and each callback
     * class uses its own one.
     */
    void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    void runOnUiSafe(Runnable runnable) {
        runOnUiThread(runnable);
    }

    void runOnUiGuard(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * getFailureString and getResString both resolve a resource id through getString.
     */
    String getFailureString(int resId) {
        return getString(resId);
    }

    String getResString(int resId) {
        return getString(resId);
    }

    // Static accessors for the callback classes in fenbevel.minmode and fenbevel.minmode.model.
    public static void runOnUiFinal(FarTransFragmentModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    public static void runOnUiChecked(FarTransFragmentModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    public static boolean isRelease(FarTransFragmentModel model) {
        return model.isRelease;
    }

    public static boolean isReleaseEnv(FarTransFragmentModel model) {
        return model.isRelease;
    }

    public static List<?> getCallList(FarTransFragmentModel model) {
        return model.callList;
    }

    public static List<?> getCallListBackup(FarTransFragmentModel model) {
        return model.callList;
    }

    public static void requestTransInfo(FarTransFragmentModel model, long shopId, DeviceBean deviceBean,
            OasisCallback<DeviceBean> callback) {
        model.requestTransInfo(shopId, deviceBean, callback);
    }

    /**
     * The text of a resource, or "" when it cannot be resolved.
     */
    public static String getStringOrEmpty(FarTransFragmentModel model, int resId) {
        String text = model.getString(resId);
        return text == null ? "" : text;
    }
}
