/*
 * Reads and turns on a per-shop enable switch through two requests that carry a JSON body and the
 * session cookie from getCookie. Both URLs are built by appending a string resource to the base
 * URL through StringResUtil. Each call is enqueued asynchronously with a CodeJsonCallback. Its
 * onResponseSuccess turns the parsed response into the result for the caller's OasisCallback, and
 * the resource id passed with it supplies the failure text. The two methods share no state and can
 * be called in any order.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.min_mode.IMinModeAcceptanceReportFragmentModel;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询与开启商场开关
 *
 */
public final class ShopEnableSwitchModel extends BaseListModel implements IMinModeAcceptanceReportFragmentModel {

    //获取商场开关状态
    @Override
    public void getEnableSwitch(
            long shopId, final OasisCallback<BoolIntBean> listener) {
        // The single shop id is sent as a string inside a "shops" array; for example, shopId 42
        // gives {"shops":["42"]}.
        final String jsonData = "{\"shops\":[\"" + shopId + "\"]}";
        getRequestCall(StringResUtil.appendResourceString(
                R.string.get_enable_switch, new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(), jsonData).enqueue(new CodeJsonCallback<BoolIntBean>(listener, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                // Only the first entry of "data" is read, to match the one shop sent. An empty
                // array makes getJSONObject(0) throw JSONException out of this method.
                JSONArray data = response.getJSONArray("data");
                JSONObject singleInfo = data.getJSONObject(0);
                int switchIntValue = singleInfo.getInt("switch");
                // The raw integer is passed to BoolIntBean unchanged, and that bean decides how it
                // maps to on or off.
                callback.onSuccess(new BoolIntBean(switchIntValue));
            }
        });
    }

    //开启开关
    @Override
    public void setEnableSwitch(long shopId, String shopName, final OasisCallback<Object> listener) {
        String requestBody = "";
        try {
            JSONObject jObj = new JSONObject();
            JSONArray arr1 = new JSONArray();
            arr1.put(shopId+"");
            JSONArray arr2 = new JSONArray();
            arr2.put(shopName);
            // "switch" is always 1, so this method can only turn the switch on. The shop id goes
            // as a string in "shops", with the name in a parallel "shopName" array.
            jObj.put("switch", 1).put("shops", arr1).put("shopName", arr2);
            requestBody = jObj.toString();
        } catch (Exception e) {
        }
        getRequestCall(StringResUtil.appendResourceString(
                R.string.set_enable_switch, new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(), requestBody).enqueue(new CodeJsonCallback<Object>(listener, R.string.oasis_open_failure) {
            @Override
            public void onResponseSuccess(JSONObject response){
                // The response content is ignored: any response reaching this point counts as
                // success and delivers null.
                callback.onSuccess(null);
            }
        });
    }
}
