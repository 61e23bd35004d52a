/*
 * Splits a device's terminal count into 5G and 2.4G figures, held in a StrStrBean on the
 * DeviceRunInfoBean. The run-info bean is always returned through onSuccess, even when the request
 * fails or parsing fails.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 【子模块】
 * 获取终端个数回调
 */
public final class ClientBandCountCallback extends OkHttpCallback {
    public final OasisCallback callback;
    public final DeviceRunInfoBean runInfoBean;

    public ClientBandCountCallback(OasisCallback callback, DeviceRunInfoBean runInfoBean) {
        this.callback = callback;
        this.runInfoBean = runInfoBean;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        super.onFailure(call, e);
        // 请求失败时仍返回原数据
        callback.onSuccess(runInfoBean);
    }

    @Override
    public final void onRequestResponse(final Call call, final Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jObj = new JSONObject(result);
            // Only code 0 attaches a new client count bean; any other code leaves runInfoBean
            // unchanged.
            int code = jObj.getInt("code");
            if (code == 0) {
                JSONArray jArray = jObj.getJSONArray("data");
                StrStrBean bean = new StrStrBean();
                // [{"title":"5G(工作组)","totalCount":"0"},{"title":"2.4G(工作组)","totalCount":"33"}]
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    String title = jsonObject.getString("title");
                    // Titles are matched by substring with 5G tested first, so the sample shown
                    // yields keyStr "0" and valueStr "33". Counts stay strings, a title with
                    // neither band is ignored, and a later entry for the same band overwrites an
                    // earlier one.
                    if (title.contains("5G")) {
                        // 5G
                        bean.setKeyStr(jsonObject.getString("totalCount"));
                    } else if (title.contains("2.4G")) {
                        // 2.4G
                        bean.setValueStr(jsonObject.getString("totalCount"));
                    }
                }
                // An exception inside the loop skips this line, so a partly filled bean is never
                // attached.
                runInfoBean.setClientCountBean(bean);
            }
        } catch (Exception ignored) {
        }

        // 解析失败时仍返回原数据
        callback.onSuccess(runInfoBean);
    }

}
