/*
 * Sends the requests behind the AP detail view: reading one AP's info, the timer_led_heart
 * request, reading and updating the LED mode, and deleting, renaming and restarting an AP. Each
 * method builds a URL from the base URL and a string resource, gets a Call from the inherited
 * getRequestCall with a cookie, and enqueues a callback that parses the reply and reports through
 * the caller's OasisCallback. Delete takes two requests: DeleteApCallback sends a sync request
 * once the first reply succeeds. The public static methods at the end let the package's separate
 * callback classes reach this model's protected members.
 */
package fenbevel.apmonitor;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApInfoDetailFragmentModel;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AP详情Model
 */
public class ApInfoDetailModel extends BaseListModel implements IApInfoDetailFragmentModel {

    @Override
    public void getSingleApInfo(SingleApInfoRequest request, final OasisCallback<SingleApInfoBeanData> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The no-argument getCookie is used here, while delete, rename and restart pass a named
        // cookie value instead.
        Call call = getRequestCall(StringResUtil.getString(R.string.get_single_ap_info, builder), getCookie(), request);
        call.enqueue(new SingleApInfoCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void timerLedHeart(LedHeartRequest request, final OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.getString(R.string.timer_led_heart, builder), getCookie(), request);
        // The empty body makes an anonymous subclass that overrides nothing, so all reply handling
        // is the base CodeJsonCallback's.
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {});
    }

    @Override
    public void getApLightStatus(ApLightRequest request, final OasisCallback<Integer> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.getString(R.string.get_ap_light, builder), getCookie(), request);
        call.enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject root) throws JSONException {
                JSONArray datas = JsonUtil.getJSONArrayFromJSON(root, "data");
                // -1 is what the caller gets when the data array is empty; e.g.
                // {"data":[{"ledMode":2}]} gives 2, {"data":[]} gives -1.
                int markLed = -1;
                if (!ArrayUtil.isEmpty(datas)) {
                    // Only the first element is read; any further entries are ignored.
                    JSONObject data = datas.getJSONObject(0);
                    markLed = JsonUtil.getIntFromJSON(data, "ledMode");
                }
                callback.onSuccess(markLed);
            }
        });
    }

    @Override
    public void deleteAp(ApDeleteRequest request, ApDeleteSyncRequest syncRequest, OasisCallback<String> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.ant_confmgr, builder);
        // Delete, rename and restart all go to the same ant_confmgr URL with the
        // NM.Maintain.CLIHelper cookie argument and the extra 120 argument; only the request body
        // differs.
        Call call = getRequestCall(url, getCookie("NM.Maintain.CLIHelper"), request, 120);
        // The sync request is not sent here; it is carried into the callback, which sends it from
        // its onResponseSuccess.
        call.enqueue(new DeleteApCallback(this, callback, R.string.oasis_delete_failure, syncRequest));
    }

    @Override
    public void updateApLight(UpdateApLightRequest request, final OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The update passes the NM.Maintain.Tools cookie argument, unlike the read in
        // getApLightStatus, which uses the default cookie.
        Call call = getRequestCall(StringResUtil.getString(R.string.update_ap_light, builder), getCookie("NM.Maintain.Tools"), request);
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {});
    }

    @Override
    public void renameAp(ApRenameRequest request, final OasisCallback<String> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.ant_confmgr, builder);
        Call call = getRequestCall(url, getCookie("NM.Maintain.CLIHelper"), request, 120);
        // Integer.MAX_VALUE is the code this callback is built with, and getResultCode below
        // returns exactly that value for a successful errCode/result reply.
        call.enqueue(new JsonCallback<String>(callback, Integer.MAX_VALUE, R.string.oasis_modify_failure) {
            @Override
            public int getResultCode(JSONObject root) {
                // errCode/result form of the reply; otherwise fall back to "code"
                try {
                    int code = root.getInt("errCode");
                    boolean isSuc = "success".equals(root.getString("result"));
                    // e.g. {"errCode":0,"result":"success"} returns Integer.MAX_VALUE;
                    // {"errCode":0,"result":"fail"} returns 0 and {"errCode":7,"result":"success"}
                    // returns 7, neither matching the value given to the constructor.
                    return isSuc && code == 0 ? Integer.MAX_VALUE : code;
                } catch (JSONException e) {
                    // Reached when errCode or result is missing or of the wrong type, because
                    // getInt and getString throw JSONException; e.g. {"code":3} yields 3.
                    return JsonUtil.getIntFromJSON(root, "code");
                }
            }
        });
    }

    @Override
    public void restartAp(ApRestartRequest request, final OasisCallback<String> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.ant_confmgr, builder);
        Call call = getRequestCall(url, getCookie("NM.Maintain.CLIHelper"), request, 120);
        call.enqueue(new JsonCallback<String>(callback, Integer.MAX_VALUE, R.string.oasis_restart_failure) {
            @Override
            public int getResultCode(JSONObject root) {
                // errCode/result form of the reply; otherwise fall back to "code"
                try {
                    int code = root.getInt("errCode");
                    boolean isSuc = "success".equals(root.getString("result"));
                    // Same mapping as renameAp: only errCode 0 together with result "success"
                    // yields Integer.MAX_VALUE.
                    return isSuc && code == 0 ? Integer.MAX_VALUE : code;
                } catch (JSONException e) {
                    return JsonUtil.getIntFromJSON(root, "code");
                }
            }
        });
    }

    // Gives the callbacks of this package access to the protected members of the model
    public static Object getSingleApInfoFromJson(ApInfoDetailModel model, JSONObject object) throws JsonSyntaxException {
        // Parses the object into a SingleApInfoBeanData through the inherited getObjectFromJson; a
        // Gson syntax error reaches the caller as JsonSyntaxException.
        return model.getObjectFromJson(object, SingleApInfoBeanData.class);
    }

    /**
     * Returns the no-argument cookie, which DeleteApCallback uses for the sync request instead of
     * the CLIHelper cookie of the delete itself.
     */
    public static String getDefaultCookie(ApInfoDetailModel model) {
        return model.getCookie();
    }

    /**
     * Uses the getRequestCall overload without the 120 argument, so the sync request is built like
     * the plain reads above.
     */
    public static Call getSyncRequestCall(ApInfoDetailModel model, String url, String cookie, ApDeleteSyncRequest request) {
        return model.getRequestCall(url, cookie, request);
    }
}
