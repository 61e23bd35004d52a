/*
 * Sends the device requests behind a switch list: listing a shop's devices, deleting one and
 * renaming one. Listing passes a request object to the inherited getRequestCall. Delete and rename
 * build their own OkHttp Request with a DELETE or PUT method and add the Cookie header by hand
 * before handing it to getRequestCall. Neither of those two reads anything from the reply; on
 * success each returns the caller's own object.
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
import com.h3c.oasis.other.model.min_mode.IMinModeSwitchListFragmentModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.listener.CommandBuilder;

public final class MinModeSwitchListModel extends BaseListModel implements IMinModeSwitchListFragmentModel {

    // 供设备列表回调解析对象列表
    public static List parseObjList(MinModeSwitchListModel model, JSONArray jsonArr, Class clz) throws JSONException, JsonSyntaxException {
        // Wraps the inherited getObjListFromJson so that DeviceListCallback, a separate class, can
        // call it.
        return model.getObjListFromJson(jsonArr, clz);
    }

    /**
     * 获取门店下的设备
     *
     * @param request  输入参数
     * @param callback 回调
     */
    @Override
    public void getSwitchListOfShop(DeviceListOfShopRequest request, final OasisCallback<List<DeviceBean>> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(
                R.string.get_device_of_shop, builder), getCookie(), request);
        // DeviceListCallback unwraps the nested data.data array.
        call.enqueue(new DeviceListCallback(this, callback, R.string.oasis_get_failure));

    }

    /**
     * 删除设备
     *
     * @param device   设备
     * @param callback 回调
     */
    @Override
    public void deleteDevice(final DeviceBean device, final OasisCallback<DeviceBean> callback) {

        // The device ID is appended right after the resource path with nothing between them; ID 15
        // gives that URL followed by 15.
        String reqUrl = CommonConstants.getReqUrl(R.string.delete_device) + device.getDeviceId();
        LogUtil.e("http_url", reqUrl);
        Request request = new Request.Builder()
                .delete()
                .url(OkHttpUtil.urlEnglishExc(reqUrl))
                .addHeader("Cookie", getCookie())
                .build();
        Call call = getRequestCall(request);
        call.enqueue(new CodeJsonCallback<DeviceBean>(callback, R.string.oasis_remove_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) {
                // Returns the caller's own DeviceBean, not anything read from the reply.
                callback.onSuccess(device);
            }
        });
    }

    /**
     * 修改设备名称
     *
     * @param request  输入参数
     * @param callback 回调
     */
    @Override
    public void modifyDevice(final ModifyDeviceRequest request, final OasisCallback<ModifyDeviceRequest> callback) {

        // By default Gson escapes characters such as <, > and &; disabling that keeps device names
        // that contain them literal in the body.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String params = gson.toJson(request);
        LogUtil.e("PARAMS", params);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = CommandBuilder.append(R.string.modify_device_name_url, builder);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // FormBody.create resolves to the RequestBody factory, so the body is the JSON text with
        // the JSON media type, not form-encoded fields.
        RequestBody body = FormBody.create(mediaType, params);


        Request httpRequest = new Request.Builder()
                .put(body)
                .url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie())
                .build();
        Call call = getRequestCall(httpRequest);
        call.enqueue(new CodeJsonCallback<ModifyDeviceRequest>(callback, R.string.oasis_modify_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                // Echoes the request object, so the caller receives the name it sent rather than
                // one read back.
                callback.onSuccess(request);
            }
        });
    }
}
