/*
 * Fetches shop and device data for the device management screens over OkHttp and passes the
 * results to OasisCallback listeners, using the request builders and CodeJsonCallback response
 * wrapper inherited from BaseListModel. Each public method builds a URL from the base URL plus a
 * string resource, attaches the session cookie and enqueues the call. On success, it converts the
 * JSON into beans before calling onSuccess. The three per-shop queries chain two requests through
 * separate callback classes, which reach this model's protected members through the static
 * accessors at the end.
 */
package fenbevel.device_add;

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
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.device_manage.IDeviceListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;
import fenbevel.util.UrlUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListModel extends BaseListModel implements IDeviceListFragmentModel {

    @Override
    public void getShopList(final OasisCallback<List<ShopInfoBean>> callback) {
        Call call = getRequestCall(
                UrlUtil.toUrl(new StringBuilder().append(CommonConstants.getBaseUrl())
                        .append(CommonConstants.getString(R.string.get_shop_ids))),
                getCookie()
        );
        call.enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONArray shops = JsonUtil.getJSONArrayFromJSON(response, "data");
                // An empty data array, as judged by ArrayUtil.isEmpty, is reported as null rather
                // than an empty list, so listeners must handle null.
                if (ArrayUtil.isEmpty(shops)) {
                    callback.onSuccess(null);
                    return;
                }
                int len = shops.length();
                List<ShopInfoBean> result = new ArrayList<>();
                // Every shop entry needs all four keys; the strict org.json getters throw
                // JSONException on a missing key, so no partial list is delivered.
                for (int i = 0; i < len; i++) {
                    JSONObject json = shops.getJSONObject(i);
                    ShopInfoBean shopInfo = new ShopInfoBean();
                    shopInfo.setShopId(json.getLong("shopId"));
                    shopInfo.setShopName(json.getString("shopName"));
                    shopInfo.setCustomType(json.getInt("customType"));
                    shopInfo.setRegionId(json.getLong("regionId"));
                    result.add(shopInfo);
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Loads one page of a region's devices and builds a flat adapter list in which each run of
     * devices from the same shop is preceded by a ShopInfoBean header; lastShopInfoBean carries
     * that header state across pages.
     */
    @Override
    public void getDeviceListOfRegion(DeviceListOfRegionRequest reqParams, final ShopInfoBean lastShopInfoBean, final OasisCallback<DeviceListBean> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_device_of_region,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call call = getRequestCall(url, getCookie(), reqParams);
        call.enqueue(new CodeJsonCallback<DeviceListBean>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject data = response.getJSONObject("data");
                // Renaming the deviceBasicInfo key to data lets the device array parse into the
                // bean's nested data list; String.replace rewrites every occurrence in the text,
                // keys and values alike.
                String dataJson = data.toString().replace("deviceBasicInfo", "data");

                DeviceListBean bean = (DeviceListBean) parseObjectFromString(DeviceListModel.this, dataJson, DeviceListBean.class);
                bean.getData().setTotalCnt(data.getInt("totalCnt"));
                bean.getData().setOnlineCnt(data.getInt("onlineCnt"));
                int totalCnt = bean.getData().getTotalCnt();
                int onlineCnt = bean.getData().getOnlineCnt();
                // Offline is derived rather than read, e.g. totalCnt 10 and onlineCnt 7 give
                // offlineCnt 3.
                int offlineCnt = totalCnt - onlineCnt;
                bean.getData().setOfflineCnt(offlineCnt);

                List<DeviceBean> deviceList = bean.getData().getData();
                // On an empty page neither setAdapterList nor setLastShopInfoBean is called, so
                // the bean keeps whatever the parse left there.
                if (!ArrayUtil.isEmpty(deviceList)) {
                    List<Object> adapterList = new ArrayList<>();
                    DeviceInfoBean first = deviceList.get(0);
                    ShopInfoBean currentStore = lastShopInfoBean;
                    // The first device gets a header only if it starts a new shop. If the previous
                    // page ended in shop 7 and this page holds shops 7, 7, 9, the list is device,
                    // device, shop 9, device. With no previous page it is shop 7, device, device,
                    // shop 9, device.
                    if (currentStore == null || currentStore.getShopId() != first.getShopId()) {
                        currentStore = new ShopInfoBean();
                        currentStore.setShopId(first.getShopId());
                        currentStore.setShopName(first.getShopName());
                        currentStore.setRegionId(first.getRegionId());
                        adapterList.add(currentStore);
                    }
                    // A new header is added whenever a device's shop id differs from the current
                    // header's, so one shop split into separate runs gets a header per run.
                    for (DeviceInfoBean device : deviceList) {
                        if (device.getShopId() != currentStore.getShopId()) {
                            currentStore = new ShopInfoBean();
                            currentStore.setShopId(device.getShopId());
                            currentStore.setShopName(device.getShopName());
                            currentStore.setRegionId(device.getRegionId());
                            adapterList.add(currentStore);
                        }
                        adapterList.add(device);
                    }
                    bean.setAdapterList(adapterList);
                    // The last header is handed back so the next page request can pass it in as
                    // lastShopInfoBean.
                    bean.setLastShopInfoBean(currentStore);
                }

                callback.onSuccess(bean);
            }
        });
    }

    /**
     * subParams is sent first; AllDeviceListOfShopCallback reads that response's data.rowCount and
     * only then sends reqParams for the list itself, so the two requests run strictly one after
     * the other.
     */
    @Override
    public void getAllDeviceListOfShop(DeviceListOfShopRequest reqParams, final DeviceListOfShopRequest subParams, final OasisCallback<DeviceListBean> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_device_of_shop,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call call = getRequestCall(url, getCookie(), subParams);
        call.enqueue(new AllDeviceListOfShopCallback(this, callback, R.string.oasis_get_failure, reqParams));
    }

    /**
     * Here reqParams goes out first and subParams second, and the first response's row count
     * becomes the total handed to OnlineDeviceListOfShopCountCallback.
     */
    @Override
    public void getOnlineDeviceListOfShop(DeviceListOfShopRequest reqParams, final DeviceListOfShopRequest subParams, final OasisCallback<DeviceListBean> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_device_of_shop,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call call = getRequestCall(url, getCookie(), reqParams);
        call.enqueue(new OnlineDeviceListOfShopCallback(this, callback, R.string.oasis_get_failure, subParams));
    }

    /**
     * Same two-step order as the online query, with the first row count passed to
     * OfflineDeviceListOfShopCountCallback as its total.
     */
    @Override
    public void getOfflineDeviceListOfShop(DeviceListOfShopRequest reqParams, final DeviceListOfShopRequest subParams, final OasisCallback<DeviceListBean> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_device_of_shop,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        Call call = getRequestCall(url, getCookie(), reqParams);
        call.enqueue(new OfflineDeviceListOfShopCallback(this, callback, R.string.oasis_get_failure, subParams));
    }

    /**
     * Sends the request as a JSON PUT with the session cookie; the response body is ignored and
     * success echoes the same request object back.
     */
    @Override
    public void modifyDevice(final ModifyDeviceRequest reqParams, OasisCallback<ModifyDeviceRequest> callback) {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(reqParams);
        LogUtil.e("PARAMS", json);
        String modifyUrl = StringResUtil.appendResourceString(R.string.modify_device_name_url,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        // This is the static RequestBody.create reached through FormBody, so the body is the raw
        // JSON string with a JSON content type, not form-encoded.
        RequestBody body = FormBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder()
                .put(body)
                .url(OkHttpUtil.urlEnglishExc(modifyUrl))
                .addHeader("Cookie", getCookie())
                .build();
        // The prebuilt-Request overload is used because the method and body are set by hand here.
        Call call = getRequestCall(request);
        call.enqueue(new CodeJsonCallback<ModifyDeviceRequest>(callback, R.string.oasis_modify_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                callback.onSuccess(reqParams);
            }
        });
    }


    @Override
    public void deleteDevice(final DeviceBean device, OasisCallback<DeviceBean> callback) {
        // The device id is concatenated directly onto the end of the resource URL.
        String deleteUrl = CommonConstants.getReqUrl(R.string.delete_device) + device.getDeviceId();
        LogUtil.e("http_url", deleteUrl);
        Request request = new Request.Builder()
                .delete()
                .url(OkHttpUtil.urlEnglishExc(deleteUrl))
                .addHeader("Cookie", getCookie())
                .build();
        Call call = getRequestCall(request);
        call.enqueue(new CodeJsonCallback<DeviceBean>(callback, R.string.oasis_remove_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // Success returns the passed-in device object, not anything read from the
                // response.
                callback.onSuccess(device);
            }
        });
    }

    // Accessors that let the callback classes reach the inherited protected members.

    public static Object parseObjectFromString(DeviceListModel model, String json, Class clazz) throws JsonSyntaxException {
        // Serves the region list, whose JSON arrives as a rewritten string rather than a
        // JSONObject.
        return model.getObjectFromJson(json, clazz);
    }

    /**
     * The parse, cookie and call accessors come in identical triples, one per callback family,
     * each delegating to the same inherited method on the given model.
     */
    public static Object parseDeviceListBean(DeviceListModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        return model.getObjectFromJson(object, clazz);
    }

    public static Object parseOnlineDeviceListBean(DeviceListModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        return model.getObjectFromJson(object, clazz);
    }

    public static Object parseOfflineDeviceListBean(DeviceListModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        return model.getObjectFromJson(object, clazz);
    }

    public static String getDeviceListCookie(DeviceListModel model) {
        return model.getCookie();
    }

    public static String getOnlineDeviceListCookie(DeviceListModel model) {
        return model.getCookie();
    }

    public static String getOfflineDeviceListCookie(DeviceListModel model) {
        return model.getCookie();
    }

    public static Call getDeviceListCall(DeviceListModel model, String url, String cookie, DeviceListOfShopRequest request) {
        return model.getRequestCall(url, cookie, request);
    }

    public static Call getOnlineDeviceListCall(DeviceListModel model, String url, String cookie, DeviceListOfShopRequest request) {
        return model.getRequestCall(url, cookie, request);
    }

    public static Call getOfflineDeviceListCall(DeviceListModel model, String url, String cookie, DeviceListOfShopRequest request) {
        return model.getRequestCall(url, cookie, request);
    }
}
