/*
 * Looks up a single device or access point of a shop by serial number and hands the caller the
 * matching entry, or null. getDeviceBySnOfShop sends a DeviceListOfShopRequest and leaves parsing
 * to DeviceSnCallback, which reaches the model's JSON parser through parseBean. searchApInfoDetail
 * builds its own JSON body filtered by the AP serial and parses the reply by hand in an anonymous
 * CodeJsonCallback. Both requests are asynchronous: the method returns at once and the
 * OasisCallback is called later from the response handler.
 */
package fenbevel.client_monitor2;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.model.client_monitor.INewClientInfoModel;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoModel extends BaseListModel
        implements INewClientInfoModel {
    @Override
    public final void getDeviceBySnOfShop(long shopId, String deviceSn,
                                          OasisCallback<DeviceBean> callback) {
        // The serial is sent with the request, but DeviceSnCallback still filters the returned
        // rows by serial, so only a matching row can become the result. Integer.MAX_VALUE is
        // passed through unchanged as the third argument.
        DeviceListOfShopRequest request =
                new DeviceListOfShopRequest(shopId, deviceSn, Integer.MAX_VALUE);
        // The failure string resource and deviceSn travel with the callback, which needs deviceSn
        // to pick the right row and the model to parse it.
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(),
                request)
                .enqueue(
                        new DeviceSnCallback(this, callback,
                                R.string.oasis_get_failure, deviceSn));
    }

    @Override
    public final void searchApInfoDetail(long shopId, String apSn,
                                         OasisCallback<ApInfoBean> callback) {
        // Arguments are key, value pairs in order. The shop id goes as a one-element string array,
        // findOpt narrows the server list to apSn, and limit is fixed at 10000 rows.
        JSONObject reqParam = JsonUtil
                .getJsonObject("active", "firstPage", "fitap", false, "limit", 10000,
                        "local", new JSONObject(), "sortName", "",
                        "sortRule", "", "user",
                        UserManager
                                .getUserName(), "shops", JsonUtil.getJsonArray(shopId + ""),
                        "findOpt", JsonUtil.getJsonObject("apSN", apSn));
        // The URL is the base URL followed by the get_current_ap_info_detail resource string,
        // built through StringResUtil rather than CommonConstants.getReqUrl.
        String requestUrl = StringResUtil.appendResourceString(R.string
                .get_current_ap_info_detail, new StringBuilder().append(CommonConstants
                .getBaseUrl()));
        getRequestCall(requestUrl, getCookie(),
                reqParam.toString())
                .enqueue(
                        new CodeJsonCallback<ApInfoBean>(callback,
                                R.string.oasis_get_failure) {

                            @Override
                            public final void onResponseSuccess(JSONObject object)
                                    throws JSONException {
                                // data must be an object or getJSONObject throws JSONException; if
                                // apList comes back null, the loop is skipped and the callback
                                // gets null.
                                JSONObject data = object.getJSONObject("data");
                                JSONArray apList = JsonUtil.getJSONArrayFromJSON(data, "apList");
                                ApInfoBean apInfoBean = null;
                                if (null != apList) {
                                    for (int i = 0; i < apList.length(); i++) {
                                        JSONObject apInfoObj = apList.getJSONObject(i);
                                        String apSN = apInfoObj.getString("apSN");
                                        // Serials are compared without case, so apSn "ab12"
                                        // matches "AB12"; a null apSn would throw here, so callers
                                        // must pass one.
                                        if (!apSn.equalsIgnoreCase(apSN)) {
                                            continue;
                                        }
                                        // Fields read with getString and getInt are required: a
                                        // missing key throws JSONException out of
                                        // onResponseSuccess, leaving the outcome to
                                        // CodeJsonCallback. Only apType and apModel go through
                                        // JsonUtil.
                                        apInfoBean = new ApInfoBean();
                                        String shopId = apInfoObj.getString("shopId");
                                        apInfoBean.setShopId(shopId);
                                        String shopName = apInfoObj.getString("shopName");
                                        apInfoBean.setShopName(shopName);
                                        String ac = apInfoObj.getString("acName");
                                        apInfoBean.setAcName(ac);
                                        String acSN = apInfoObj.getString("acSN");
                                        apInfoBean.setAcSN(acSN);
                                        String customType = apInfoObj.getString("customType");
                                        apInfoBean.setCustomType(customType);
                                        String apName = apInfoObj.getString("apName");
                                        apInfoBean.setApName(apName);
                                        apInfoBean.setApSN(apSN);
                                        String apType = JsonUtil.getStringFromJSON(apInfoObj, "apType");
                                        apInfoBean.setApType(apType);
                                        String apModel = JsonUtil.getStringFromJSON(apInfoObj, "apModel");
                                        apInfoBean.setApModel(apModel);
                                        String ipv4Addr = apInfoObj.getString("ipv4Addr");
                                        apInfoBean.setIpv4Addr(ipv4Addr);
                                        String macAddr = apInfoObj.getString("macAddr");
                                        apInfoBean.setMacAddr(macAddr);
                                        String onlineTime = apInfoObj.getString("onlineTime");
                                        apInfoBean.setOnlineTime(onlineTime);
                                        String softVersion = apInfoObj.getString("softVersion");
                                        apInfoBean.setSoftVersion(softVersion);
                                        int status = apInfoObj.getInt("status");
                                        apInfoBean.setStatus(status);
                                        // deviceType is derived from apType, not from the
                                        // customType read above.
                                        DeviceCustomType deviceType = DeviceUtil.getDeviceCustomType(apType);
                                        apInfoBean.setDeviceType(deviceType);
                                        // The whole raw row is kept as JSON text alongside the
                                        // typed fields.
                                        apInfoBean.setObjJsonInfo(apInfoObj.toString());
                                        // Only the first matching row is used; later rows with the
                                        // same serial are ignored.
                                        break;
                                    }
                                }
                                // Called for both outcomes: a filled bean on a match, null when no
                                // row matched or the list was empty.
                                callback.onSuccess(apInfoBean);
                            }
                        });
    }

    // Gives DeviceSnCallback access to the protected JSON parser
    public static Object parseBean(DeviceInfoModel deviceInfoModel, JSONObject object, Class
            deviceBeanClass) throws JsonSyntaxException {
        // Delegates straight to getObjectFromJson on the given model; a JsonSyntaxException from
        // the conversion propagates to the caller.
        return deviceInfoModel.getObjectFromJson(object, deviceBeanClass);
    }
}
