/*
 * Talks to the license service for the current MSP account. Each request URL is the base URL, a
 * path from string resources and LoginState's MSP name, and each request carries the session
 * cookie. Results arrive through CodeJsonCallback subclasses that turn the response JSON into
 * values for the caller's OasisCallback, using a failure message resource for each operation. The
 * list call maps each entry of the data array into a LicenseInfoBean. The rename call builds its
 * own PUT request with a JSON body and reports back the name it sent.
 */
package fenbevel.model2;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.license.LicenseInfoBean;
import com.h3c.oasis.other.domain.response.license.UninstallLicenseInfoBean;
import com.h3c.oasis.other.model.license.ILicenseManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseModel extends BaseListModel implements ILicenseManageFragmentModel {
    @Override
    public void getLicenseList(OasisCallback<List<LicenseInfoBean>> callback) {
        // The MSP name is appended directly to the path string. The call gets the cookie and an
        // empty JSON object as its body.
        getRequestCall(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_get_licence_list)
                        + LoginState.getInstance().getMspName(),
                getCookie(), "{}")
                .enqueue(new CodeJsonCallback<List<LicenseInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject responseObj) throws JSONException {
                // A missing or non-array data field makes getJSONArray throw a JSONException out
                // of this method.
                JSONArray data = responseObj.getJSONArray("data");
                List<LicenseInfoBean> list = null;
                // An empty data array leaves list null, so onSuccess receives null rather than an
                // empty list, and callers have to allow for that.
                if (!ArrayUtil.isEmpty(data)) {
                    list = new ArrayList<>();
                    JSONObject jsonObject;
                    LicenseInfoBean infoBean;
                    for (int i = 0; i < data.length(); i++) {
                        jsonObject = data.getJSONObject(i);
                        infoBean = new LicenseInfoBean();
                        // Counts, points and times are all kept as strings; only poolId, state and
                        // type are read as ints.
                        infoBean.setActivePoint(JsonUtil.getStringFromJSON(jsonObject, "activePoint"));
                        infoBean.setActiveTime(JsonUtil.getStringFromJSON(jsonObject, "activeTime"));
                        infoBean.setBindDevCount(JsonUtil.getStringFromJSON(jsonObject, "bindDevCount"));
                        infoBean.setBindShopCount(JsonUtil.getStringFromJSON(jsonObject, "bindShopCount"));
                        infoBean.setCostPoint(JsonUtil.getStringFromJSON(jsonObject, "costPoint"));
                        infoBean.setDownTimeDay(JsonUtil.getStringFromJSON(jsonObject, "downTimeDay"));
                        infoBean.setExpireTime(JsonUtil.getStringFromJSON(jsonObject, "expireTime"));
                        infoBean.setLicenseType(JsonUtil.getStringFromJSON(jsonObject, "licenseType"));
                        infoBean.setMaxDevCount(JsonUtil.getStringFromJSON(jsonObject, "maxDevCount"));
                        infoBean.setPoolId(JsonUtil.getIntFromJSON(jsonObject, "poolId"));
                        infoBean.setPoolName(JsonUtil.getStringFromJSON(jsonObject, "poolName"));
                        infoBean.setRemainPoint(JsonUtil.getStringFromJSON(jsonObject, "remainPoint"));
                        infoBean.setState(JsonUtil.getIntFromJSON(jsonObject, "state"));
                        infoBean.setType(JsonUtil.getIntFromJSON(jsonObject, "type"));
                        list.add(infoBean);
                    }
                }
                callback.onSuccess(list);
            }
        });
    }

    @Override
    public void getUninstallLicenseList(OasisCallback<List<UninstallLicenseInfoBean>> callback) {
        getRequestCall(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_get_uninstall_license_list)
                        + LoginState.getInstance().getMspName(),
                getCookie(), "{}")
                .enqueue(new CodeJsonCallback<List<UninstallLicenseInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject responseObj) {
            }
        });
    }

    @Override
    public void renameLicensePool(int poolId, String poolName, OasisCallback<String> callback) {
        // JSONObject.quote escapes and wraps the name, so a name a"b becomes {"poolName":"a\"b"}
        // and the body stays valid JSON.
        String params = "{\"poolName\":" + JSONObject.quote(poolName) + "}";
        LogUtil.e("PARAMS", params);
        // FormBody.create here is the RequestBody factory that FormBody inherits, so the body is
        // the raw JSON string with a JSON content type, not form fields.
        RequestBody body = FormBody.create(MediaType.parse("application/json;charset=utf-8"), params);
        Request.Builder builder = new Request.Builder();
        // Sent as a PUT with the pool id in the query after the MSP name, so poolId 12 appends
        // &poolId=12. The cookie header is set by hand because this request is built here rather
        // than by getRequestCall's URL form.
        builder.put(body).url(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_rename_licence)
                + LoginState.getInstance().getMspName() + "&poolId=" + poolId)
                .addHeader("Cookie", getCookie());
        Request build = builder.build();
        getRequestCall(build).enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_modify_failure) {
            @Override
            public void onResponseSuccess(JSONObject responseObj) {
                // Success hands back the name that was sent, not a value read from the response.
                callback.onSuccess(poolName);
            }
        });
    }
}
