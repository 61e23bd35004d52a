/*
 * Sends the network-setup requests for a shop: adding a gateway device, listing VPN domain names,
 * binding a VPN, saving WAN info and starting device discovery. Each method builds a URL from the
 * base URL and a string resource, attaches getCookie(), and enqueues an asynchronous call. The
 * call's callback object turns the reply into exactly one onSuccess, onFailure or
 * onAnalyticDataError on the caller's OasisCallback. The methods keep no state of their own, so
 * they can be called in any order. Parsing of the discovery reply is handed to
 * DiscoverDeviceCallback.Guide, which reads string resources back through getModelString.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.cloudnet.BindVpnBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.response.cloudnet.VpnBean;
import com.h3c.oasis.other.model.cloudnet.ICloudNetGuideFragmentNewModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;
import fenbevel.strings.StringAppender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudNetGuideModel extends BaseListModel implements ICloudNetGuideFragmentNewModel {
    // Lets callbacks outside this class resolve string resources through the model.
    public static String getModelString(CloudNetGuideModel model, int resId) {
        return model.getString(resId);
    }

    @Override
    public void addGatewayDevice(AddDeviceRequest requestData, final OasisCallback<String> callback) {
        // The request goes to the add_device_url resource resolved by CommonConstants.getReqUrl,
        // with requestData passed along. R.string.oasis_add_failure is the failure text resource
        // handed to CodeJsonCallback.
        getRequestCall(
                CommonConstants.getReqUrl(R.string.add_device_url),
                getCookie(),
                requestData)
                .enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_add_failure) {
                    @Override
                    public boolean handleSpecialCode(int code, JSONObject dataObj) {
                        // code 20 is reported as success, passing the server's message on
                        if (code == 20) {
                            String message = JsonUtil.getStringFromJSON(dataObj, "message");
                            callback.onSuccess(message);
                            return true;
                        }
                        // Every code other than 20 falls through to the inherited CodeJsonCallback
                        // handling.
                        return super.handleSpecialCode(code, dataObj);
                    }

                    @Override
                    public void onResponseSuccess(JSONObject dataObj) {
                        // An ordinary success carries no text, so the caller gets null; only the
                        // code-20 path delivers the server's message.
                        callback.onSuccess(null);
                    }
                });
    }

    @Override
    public void getVpnList(long shopId, final OasisCallback<List<VpnBean>> callback) {
        // The shop id is sent as a one-field JSON object, for example shopId 7 becomes
        // {"shopId":7}.
        String param = JsonUtil.getJsonObject("shopId", shopId).toString();
        getRequestCall(
                StringResUtil.appendResourceString(R.string.get_vpn_list_2,
                        new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(),
                param)
                .enqueue(new BaseListModel.JsonCallback<List<VpnBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public int getResultCode(JSONObject responseObj) {
                        // This endpoint reports its status under retCode rather than code, so the
                        // result code is read from that field.
                        return JsonUtil.getIntFromJSON(responseObj, "retCode");
                    }

                    @Override
                    public void onResponseSuccess(JSONObject dataObj) throws JSONException {
                        // getJSONArray throws JSONException when "message" is missing or not an
                        // array, and onResponseSuccess declares that exception.
                        JSONArray array = dataObj.getJSONArray("message");
                        // An empty array is reported as null, not as an empty list, so callers
                        // must check for null.
                        if (ArrayUtil.isEmpty(array))
                            callback.onSuccess(null);
                        else {
                            List<VpnBean> vpns = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                VpnBean vpn = new VpnBean();
                                // Only domainName is copied into each VpnBean, as its name; any
                                // other fields in an entry are ignored, and a missing domainName
                                // throws.
                                vpn.setName(obj.getString("domainName"));
                                vpns.add(vpn);
                            }
                            callback.onSuccess(vpns);
                        }
                    }
                });
    }

    @Override
    public void requestBindVpn(BindVpnBean requestBean, final OasisCallback<Object> callback) {
        // This call uses OkHttpUtil.asyncRequest with a StringCallback, so the raw reply text
        // arrives here and is parsed and checked by hand.
        OkHttpUtil.asyncRequest(
                StringResUtil.appendResourceString(R.string.request_bind_vpn,
                        new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(),
                requestBean).enqueue(new StringCallback<Object>(callback) {
            @Override
            public void onResponseSuccess(String result) {
                try {
                    JSONObject totalObj = new JSONObject(result);
                    int code = JsonUtil.getIntFromJSON(totalObj, "retCode");
                    // A retCode of 0 is the only success; any other value, including a missing
                    // field as read by getIntFromJSON, leads to onFailure with an empty message.
                    if (code == 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure("");
                    }
                } catch (Exception e) {
                    // Text that is not valid JSON ends up here and is reported as a data parsing
                    // error.
                    e.printStackTrace();
                    callback.onAnalyticDataError();
                }
            }
        });
    }

    @Override
    public void saveWanInfo(SaveWanInfoBean requestBean, final OasisCallback<Object> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.save_wan_info,
                new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(),
                requestBean)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject dataObj) {
                        // Any reply that CodeJsonCallback passes on as a success is reported with
                        // null, since the caller needs no data back.
                        callback.onSuccess(null);
                    }
                });
    }

    @Override
    public void startDiscoverDevice(long shopId, final OasisCallback<Object> callback) {
        // The query is appended by hand: for user "a" and shop 12 the URL ends with the discovery
        // resource followed by user_name=a&shopId=12.
        getRequestCall(StringAppender.appendResourceString(R.string.request_discover_device,
                        new StringBuilder().append(CommonConstants.getBaseUrl()),
                        "user_name=")
                        .append(LoginState.getInstance().getUserName())
                        .append("&shopId=")
                        .append(shopId)
                        .toString(),
                getCookie())
                .enqueue(new DiscoverDeviceCallback.Guide(this, callback));
    }
}
