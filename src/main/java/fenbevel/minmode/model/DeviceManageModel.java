/*
 * Issues the device-management HTTP calls for a shop: deleting a device, editing it with a JSON
 * PUT, and fetching the shop's devices either a page at a time or filtered by serial number. Each
 * method builds an OkHttp request that carries the cookie from getCookie and enqueues it through
 * getRequestCall. A CodeJsonCallback then reports the reply to the caller's OasisCallback. The two
 * list queries hand parsing to ShopDeviceListCallback and ShopDeviceFilterCallback, which reach
 * the model's JSON helpers through the static parseObject and parseList bridges.
 */
package fenbevel.minmode.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeDeviceManageFragmentModel;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理Model
 */

public final class DeviceManageModel extends BaseListModel implements IMinModeDeviceManageFragmentModel {

    /**
     * 供回调类调用的JSON对象解析
     */
    public static Object parseObject(DeviceManageModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        // Static bridge that lets the separate callback classes use the model's getObjectFromJson;
        // ShopDeviceListCallback calls it once per device object.
        return model.getObjectFromJson(object, clazz);
    }

    /**
     * 删除设备
     *
     * @param bean     被删除的对象
     * @param callback OasisCallback
     */
    @Override
    public final void deleteDevice(final DeviceBean bean, final OasisCallback<DeviceBean> callback) {
        // The device id is appended to the end of the delete URL taken from resources.
        String url = CommonConstants.getReqUrl(R.string.delete_device) + bean.getDeviceId();
        LogUtil.e("http_url", url);
        Request request = new Request.Builder()
                .delete()
                .url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie())
                .build();
        // The response body is never read; on success the caller receives the same bean it passed
        // in, not data from the server.
        getRequestCall(request).enqueue(new CodeJsonCallback<DeviceBean>(callback, R.string.oasis_remove_failure) {
            @Override
            public final void onResponseSuccess(JSONObject response) throws JSONException {
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * 获取shop下的设备列表
     *
     * @param request  DeviceListOfShopRequest
     * @param callback OasisCallback
     */
    @Override
    public final void getDeviceListOfShop(final DeviceListOfShopRequest request,
                                    final OasisCallback<List<DeviceBean>> callback) {
        // Paged query: the request object also goes into ShopDeviceListCallback, which stamps its
        // start value on every parsed bean.
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(), request).enqueue(new ShopDeviceListCallback(
                this, callback, R.string.oasis_get_failure, request));
    }

    /**
     * 编辑设备
     *
     * @param request  要更新的数据
     * @param callback OasisCallback<ModifyDeviceRequest>
     */
    @Override
    public final void modifyDevice(final ModifyDeviceRequest request, final OasisCallback<ModifyDeviceRequest> callback) {
        // HTML escaping is off, so characters such as <, > and & in the values are written
        // literally rather than as Unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        final String PARAMS = gson.toJson(request);
        LogUtil.e("PARAMS", PARAMS);
        String url = CommonConstants.getReqUrl(R.string.modify_device_name_url);
        // FormBody.create resolves to the static RequestBody.create, so the body is the raw JSON
        // text with a JSON content type, not form-encoded fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json;charset=utf-8"), PARAMS);
        Request httpRequest = new Request.Builder()
                .put(requestBody)
                .url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie())
                .build();
        // As with delete, success hands the submitted request object back to the caller instead of
        // parsing the response.
        getRequestCall(httpRequest).enqueue(new CodeJsonCallback<ModifyDeviceRequest>(callback, R.string.oasis_modify_failure) {
            @Override
            public final void onResponseSuccess(JSONObject response) throws JSONException {
                callback.onSuccess(request);
            }
        });
    }

    /**
     * 供回调类调用的JSON数组解析
     */
    public static List parseList(DeviceManageModel model, JSONArray array, Class clazz) throws JSONException, JsonSyntaxException {
        // Array counterpart of parseObject; ShopDeviceFilterCallback uses it to parse the whole
        // device array in one call.
        return model.getObjListFromJson(array, clazz);
    }

    /**
     * 获取shop下的设备列表
     *
     * @param shopId   long
     * @param callback OasisCallback
     */
    @Override
    public final void getDeviceListOfShop(long shopId, final List<String> devSnList, final OasisCallback<List<DeviceBean>> callback) {
        // The request is built from the shop id alone, and ShopDeviceFilterCallback keeps only
        // devices whose serial is in devSnList; an empty devSnList keeps every device.
        DeviceListOfShopRequest request = new DeviceListOfShopRequest(shopId);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(), request).enqueue(new ShopDeviceFilterCallback(
                this, callback, R.string.oasis_get_failure, devSnList));
    }
}
