/*
 * Backs the generic add-device screen with three asynchronous requests: checking whether a serial
 * number already exists, submitting an AddDeviceRequest, and loading the user's shop list. Each
 * response is parsed in an anonymous callback that passes the result or failure to the caller's
 * OasisCallback. addDevice reports success in two forms: a null message for a plain success, and
 * the server's message for status code 20.
 */
package fenbevel.device_add;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.device_manage.IAddDeviceFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.UserNameAppender;
import fenbevel.model.RequestUrls;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddDeviceModelImpl extends BaseListModel implements IAddDeviceFragmentModel {
    @Override
    public void checkDeviceExist(String sn, OasisCallback<BoolStrBean> callback) {
        StringBuilder urlBuilder = new StringBuilder();
        // The serial number is placed into the check-sn URL by RequestUrls.buildUrl, starting from
        // an empty builder.
        String url = RequestUrls.buildUrl(R.string.check_sn_exist, urlBuilder, sn);
        getRequestCall(url, getCookie())
                .enqueue(new StringCallback<BoolStrBean>(callback) {
                    @Override
                    public void onResponseSuccess(String response) throws JSONException {
                        JSONObject json = new JSONObject(response);
                        // Only code 0 sets the status to true; any other code yields false while
                        // still reporting success to the callback. A missing "code" or "message"
                        // key throws JSONException instead.
                        boolean result = json.getInt("code") == 0;
                        BoolStrBean bean = new BoolStrBean();
                        bean.setStatus(result);
                        bean.setStrValue(json.getString("message"));
                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public void addDevice(AddDeviceRequest request, OasisCallback<String> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.add_device_url), getCookie(), request);
        call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_add_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // A plain success always delivers null, which lets callers tell it apart from the
                // code-20 case.
                callback.onSuccess(null);
            }

            @Override
            public boolean handleSpecialCode(int code, JSONObject response) {
                // Code 20 is handled as a success carrying the server's "message", and returning
                // true marks it as handled; every other code falls through to the inherited
                // handling.
                if (code == 20) {
                    String message = JsonUtil.getStringFromJSON(response, "message");
                    callback.onSuccess(message);
                    return true;
                }
                return super.handleSpecialCode(code, response);
            }
        });
    }

    /**
     * 获取门店列表
     */
    @Override
    public void getShopList(OasisCallback<List<ShopInfoBean>> callback) {
        // Unlike the AddApModelImpl version, the full request URL comes from getReqUrl and the
        // user name is appended by UserNameAppender; the parsing that follows is the same.
        StringBuilder reqUrl = new StringBuilder().append(CommonConstants.getReqUrl(R.string.get_shop_ids));
        String url = UserNameAppender.appendUserName(reqUrl);
        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        JSONArray data = JsonUtil.getJSONArrayFromJSON(response, "data");
                        // An absent or empty "data" array delivers null, not an empty list; an
                        // entry missing any of the four keys throws JSONException and no list is
                        // delivered.
                        if (ArrayUtil.isEmpty(data)) {
                            callback.onSuccess(null);
                        } else {
                            int size = data.length();
                            ArrayList<ShopInfoBean> list = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                JSONObject json = data.getJSONObject(i);
                                ShopInfoBean bean = new ShopInfoBean();
                                bean.setShopId(json.getLong("shopId"));
                                bean.setShopName(json.getString("shopName"));
                                bean.setCustomType(json.getInt("customType"));
                                bean.setRegionId(json.getLong("regionId"));
                                list.add(bean);
                            }
                            callback.onSuccess(list);
                        }
                    }
                });
    }
}
