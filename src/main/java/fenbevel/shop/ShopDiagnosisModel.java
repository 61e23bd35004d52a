/*
 * Issues the shop diagnosis requests: online devices of a shop, the supported detect items,
 * starting a detection task and polling its status. Each method joins the base URL with a resource
 * path and sends it with a cookie from getCookie. A callback then parses the reply and reports
 * through the caller's OasisCallback. The flow is startDetect to obtain a task id, then repeated
 * getDetectStatus calls with that id, and cancelGetDetectStatusRequest to stop the pending poll.
 */
package fenbevel.shop;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopDiagnosisRequest;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItemBean;
import com.h3c.oasis.other.model.shop_manage.IShopDiagnosisFragmentModel;

import java.util.List;

import fenbevel.js.StringConcat;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopDiagnosisModel extends BaseListModel implements IShopDiagnosisFragmentModel {
    /**
     * Holds only the latest status request, because each getDetectStatus call replaces it, so a
     * cancel reaches only the newest one.
     */
    public Call detectStatusCall;

    /**
     * Static bridge that lets the callback classes in this package reach the model's list parsing.
     */
    public static List parseList(ShopDiagnosisModel model, JSONArray array, Class clazz) throws JSONException, JsonSyntaxException {
        return model.getObjListFromJson(array, clazz);
    }

    @Override // com.h3c.oasis.base.model.impl.BaseListModel
    public void release() {
        super.release();
        // Clearing the status call after super.release() leaves cancelGetDetectStatusRequest with
        // nothing to cancel.
        this.detectStatusCall = null;
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopDiagnosisFragmentModel
    public void getOnlineDeviceListOfShop(StatusDeviceListOfShopRequest shopBean, OasisCallback<List<DeviceBean>> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), shopBean)
                .enqueue(new DeviceListCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopDiagnosisFragmentModel
    public void getSupportDetectItems(OasisCallback<DetectItemBean> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.get_support_detect_items, new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(true))
                .enqueue(new DetectItemCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopDiagnosisFragmentModel
    public void startDetect(ShopDiagnosisRequest request, OasisCallback<String> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.start_detect, new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(true), request)
                .enqueue(new JsonCallback<String>(callback, 1, R.string.oasis_init_failure) {

            public void onResponseSuccess(JSONObject response) throws JSONException {
                // Delivers only data.taskID; a reply without it throws JSONException from this
                // method, and the callback's onSuccess is not reached.
                callback.onSuccess(response.getJSONObject("data").getString("taskID"));
            }
        });
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopDiagnosisFragmentModel
    public void getDetectStatus(final String taskID, final OasisCallback<JSONObject> callback) {
        // The body is hand-built JSON, e.g. taskID abc gives {"taskID":"abc"} followed by a space.
        this.detectStatusCall = getRequestCall(StringResUtil.appendResourceString(R.string.get_detect_status, new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(true), StringConcat.concat("{\"taskID\":\"", taskID, "\"} "));
        this.detectStatusCall.enqueue(new JsonCallback<JSONObject>(callback, 1, R.string.oasis_get_failure) {

            public void onResponseSuccess(JSONObject response) throws JSONException {
                callback.onSuccess(response.getJSONObject("data"));
            }
        });
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopDiagnosisFragmentModel
    public void cancelGetDetectStatusRequest() {
        Call call = this.detectStatusCall;
        if (call != null) {
            call.cancel();
            // The call is also taken out of the inherited callList and the field cleared, so a
            // second cancel does nothing.
            callList.remove(this.detectStatusCall);
            this.detectStatusCall = null;
        }
    }

    /**
     * Object counterpart of parseList, used by DetectItemCallback.
     */
    public static Object parseObject(ShopDiagnosisModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        return model.getObjectFromJson(object, clazz);
    }
}
