/*
 * Sends the shop device requests (find a device by serial number, delete a device, modify a
 * device) with the model's cookie and reports to OasisCallback listeners. Each request is
 * enqueued, so the result arrives after the method returns. The serial lookup is parsed in
 * DeviceBySnCallback, which reaches back into the model through parseBean. Delete and modify use
 * inline CodeJsonCallback subclasses that ignore the response body and return the caller's own
 * object on success.
 */
package fenbevel.device;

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
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeviceManageModel extends BaseListModel implements IBaseDeviceMonitorModel
{
    // Lets the callback classes of this package parse JSON through the model
    public static Object parseBean(DeviceManageModel model, JSONObject object, Class clazz) throws JsonSyntaxException
    {
        // Static so that a callback holding only a model reference can use the model's
        // getObjectFromJson; a JsonSyntaxException from parsing passes straight to the caller.
        return model.getObjectFromJson(object, clazz);
    }

    @Override
    public final void getDeviceBySnOfShop(long shopId, String sn, OasisCallback<DeviceBean> callback)
    {
        // The serial number is sent in the request, but DeviceBySnCallback still compares it
        // against each returned device on the client.
        DeviceListOfShopRequest requestParam = new DeviceListOfShopRequest(shopId, sn, Integer.MAX_VALUE);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(), requestParam)
                .enqueue(new DeviceBySnCallback(this, callback, R.string.oasis_get_failure, sn));
    }

    @Override
    public final void deleteDevice(final DeviceBean device, final OasisCallback<DeviceBean> callback)
    {
        // The device id is appended directly to the delete path, so the resource string must end
        // where the id begins.
        String url = CommonConstants.getReqUrl(R.string.delete_device) + device.getDeviceId();

        LogUtil.e("http_url", url);

        Request request = new Request.Builder()
                .delete()
                .url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie())
                .build();

        getRequestCall(request).enqueue(new CodeJsonCallback<DeviceBean>(callback, R.string.oasis_remove_failure)
        {
            @Override
            public final void onResponseSuccess(JSONObject response)
            {
                // The response body is not read; the caller receives the same DeviceBean instance
                // it passed in.
                callback.onSuccess(device);
            }
        });
    }

    @Override
    public final void modifyDevice(final ModifyDeviceRequest requestParam, final OasisCallback<ModifyDeviceRequest> callback)
    {
        String PARAMS;
        Gson gson;

        gson = new GsonBuilder().disableHtmlEscaping().create();
        PARAMS = gson.toJson(requestParam);
        LogUtil.e("PARAMS", PARAMS);

        String url = CommonConstants.getReqUrl(R.string.modify_device_name_url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), PARAMS);

        Request request = new Request.Builder()
                .put(body)
                .url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie())
                .build();

        getRequestCall(request).enqueue(new CodeJsonCallback<ModifyDeviceRequest>(callback, R.string.oasis_modify_failure)
        {
            @Override
            public final void onResponseSuccess(JSONObject response)
            {
                // As with delete, success returns the caller's own request object rather than
                // anything parsed from the response.
                callback.onSuccess(requestParam);
            }
        });
    }
}
