/*
 * Serves the min-mode AP list screen: deleting and renaming cloud APs, paging cloud AP devices,
 * fetching fit AP details and building a combined list. The combined list is built in two
 * asynchronous steps. getApListOfShop requests the shop's CLOUD_AP devices, and ShopDeviceCallback
 * parses them and calls requestFitApPage. That fetches the fit AP details and hands everything to
 * ApFilterCallback along with key and names. The static helpers let the separate callback classes,
 * bound to this model through outer.super, reach its parsing and request methods.
 */
package fenbevel.minmode.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestFitAp2;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeApListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MinModeApListModel extends BaseListModel implements IMinModeApListFragmentModel
{
    @Override
    public void deleteCloudAp(final DeviceBean device, OasisCallback<DeviceBean> resultCallback)
    {
        // The device id is appended straight to the end of the delete_device URL.
        String url = CommonConstants.getReqUrl(R.string.delete_device) + device.getDeviceId();
        LogUtil.e("http_url", url);
        // Unlike most requests here, this one is built by hand as an OkHttp DELETE. The URL goes
        // through OkHttpUtil.urlEnglishExc, the Cookie header is set explicitly, and the Request
        // overload of getRequestCall is used.
        Request request = new Request.Builder().delete().url(OkHttpUtil.urlEnglishExc(url)).addHeader("Cookie", this.getCookie()).build();
        CodeJsonCallback<DeviceBean> deleteCallback = new CodeJsonCallback<DeviceBean>(resultCallback, R.string.oasis_remove_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) {
                // The response body is ignored. The caller gets back the same DeviceBean it asked
                // to delete.
                this.callback.onSuccess(device);
            }
        };
        this.getRequestCall(request).enqueue(deleteCallback);
    }

    @Override
    public void getApListOfShop(long shopId, String key, List<String> names, final OasisCallback<List<Object>> resultCallback)
    {
        DeviceListOfShopRequest request = new DeviceListOfShopRequest(shopId);
        // Only CLOUD_AP devices are requested here. Fit APs come from the second request that
        // ShopDeviceCallback starts.
        request.setCustomTypeStr(DeviceCustomType.CLOUD_AP.getCustomTypeStr());
        String url = CommonConstants.getReqUrl(R.string.get_device_of_shop);
        String cookie = this.getCookie();
        // shopId, key and names are carried into the callback only because the follow-up fit AP
        // request and ApFilterCallback need them.
        ShopDeviceCallback shopDeviceCallback = new ShopDeviceCallback(this, resultCallback, R.string.oasis_get_failure, shopId, key, names);
        this.getRequestCall(url, cookie, request).enqueue(shopDeviceCallback);
    }

    @Override
    public void getCloudApListOfShop(DeviceListOfShopRequest request, final OasisCallback<List<DeviceBean>> resultCallback)
    {
        String url = CommonConstants.getReqUrl(R.string.get_device_of_shop);
        String cookie = this.getCookie();
        // The request itself goes into the callback so that each parsed device can record
        // request.getStart().
        CloudApPageCallback pageCallback = new CloudApPageCallback(this, resultCallback, R.string.oasis_get_failure, request);
        this.getRequestCall(url, cookie, request).enqueue(pageCallback);
    }

    @Override
    public void getFitApListOfShop(String params, OasisCallback<List<ApInfoBean>> resultCallback)
    {
        String url = CommonConstants.getReqUrl(R.string.get_current_ap_info_detail_2);
        String cookie = this.getCookie();
        // FitApInfoCallback parses data.apList with parseApList and delivers an empty list rather
        // than null when there are no APs.
        FitApInfoCallback fitApCallback = new FitApInfoCallback(this, resultCallback, R.string.oasis_get_failure);
        this.getRequestCall(url, cookie, params).enqueue(fitApCallback);
    }

    @Override
    public void modifyCloudAp(final ModifyDeviceRequest modifyRequest, OasisCallback<ModifyDeviceRequest> resultCallback)
    {
        // Gson escapes characters such as < > = and ' as unicode sequences by default. Disabling
        // that sends a device name containing them unchanged.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String params = gson.toJson(modifyRequest);
        LogUtil.e("PARAMS", params);
        String url = CommonConstants.getReqUrl(R.string.modify_device_name_url);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // FormBody.create resolves to the inherited RequestBody factory, so the body is the raw
        // JSON string with a utf-8 JSON media type, not form-encoded.
        RequestBody body = FormBody.create(mediaType, params);
        // The request is sent as a PUT with a hand-set Cookie header, like the delete request.
        Request request = new Request.Builder().put(body).url(OkHttpUtil.urlEnglishExc(url)).addHeader("Cookie", this.getCookie()).build();
        CodeJsonCallback<ModifyDeviceRequest> modifyCallback = new CodeJsonCallback<ModifyDeviceRequest>(resultCallback, R.string.oasis_modify_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                // The original modifyRequest, not anything from the response, is passed back on
                // success.
                this.callback.onSuccess(modifyRequest);
            }
        };
        this.getRequestCall(request).enqueue(modifyCallback);
    }

    // Gives the callback classes access to getObjectFromJson
    public static Object parseBean(MinModeApListModel model, JSONObject object, Class beanClass) throws JsonSyntaxException {
        return model.getObjectFromJson(object, beanClass);
    }

    /**
     * Works exactly like parseBean. ShopDeviceCallback calls this one, while CloudApPageCallback
     * calls parseBean.
     */
    public static Object parseBeanFallback(MinModeApListModel model, JSONObject object, Class beanClass) throws JsonSyntaxException {
        return model.getObjectFromJson(object, beanClass);
    }

    /**
     * Maps a fit AP detail array to ApInfoBean objects. It reads longer key names such as ipv4Addr
     * and customType than the flash list parsers do. Every entry is kept, and DeviceUtil derives
     * the device type from apType. When ArrayUtil.isNotEmpty rejects the array, an empty list is
     * returned, never null.
     */
    public static ArrayList parseApList(MinModeApListModel model, JSONArray array) throws JSONException {
        ArrayList apList = new ArrayList();
        if(ArrayUtil.isNotEmpty(array)) {
            int length = array.length();
            int i;
            for(i = 0; i < length; ++i) {
                JSONObject apJson = array.getJSONObject(i);
                ApInfoBean bean = new ApInfoBean();
                bean.setShopId(apJson.getString("shopId"));
                bean.setShopName(apJson.getString("shopName"));
                bean.setAcName(apJson.getString("acName"));
                bean.setAcSN(apJson.getString("acSN"));
                bean.setCustomType(apJson.getString("customType"));
                bean.setApName(apJson.getString("apName"));
                bean.setApSN(apJson.getString("apSN"));
                // Only apType and apModel are read through JsonUtil.
                // The other fields use JSONObject getters, which throw JSONException when a key is
                // missing.
                String apType = JsonUtil.getStringFromJSON(apJson, "apType");
                bean.setApType(apType);
                bean.setApModel(JsonUtil.getStringFromJSON(apJson, "apModel"));
                bean.setIpv4Addr(apJson.getString("ipv4Addr"));
                bean.setMacAddr(apJson.getString("macAddr"));
                bean.setOnlineTime(apJson.getString("onlineTime"));
                bean.setSoftVersion(apJson.getString("softVersion"));
                bean.setStatus(apJson.getInt("status"));
                bean.setDeviceType(DeviceUtil.getDeviceCustomType(apType));
                bean.setObjJsonInfo(apJson.toString());
                apList.add(bean);
            }
        }

        return apList;
    }

    public static void requestFitApPage(MinModeApListModel model, long shopId, String key, List names, ArrayList devices, OasisCallback callback) {
        // Requests firstPage for the shop with Integer.MAX_VALUE as the third argument. The result
        // is sorted by apName.
        RequestFitAp2 request = new RequestFitAp2("firstPage", shopId, Integer.MAX_VALUE, null, null);
        request.setSortName("apName");
        // devices holds the cloud APs already parsed by ShopDeviceCallback. It travels with key,
        // names and the caller's original callback into ApFilterCallback, which receives the fit
        // AP response.
        model.getRequestCall(CommonConstants.getReqUrl(R.string.get_current_ap_info_detail_2), model.getCookie(), request).enqueue(new ApFilterCallback(model, callback, R.string.oasis_get_failure, devices, key, names));
    }
}
