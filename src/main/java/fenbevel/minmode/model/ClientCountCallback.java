/*
 * Sets the terminal count on an ApCountOfDeviceBean from a client-list response. The bean is
 * always handed back through onSuccess, whether the request fails, the body cannot be parsed or
 * parsing succeeds.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 【子模块】
 * 获取终端个数回调
 */
public final class ClientCountCallback extends OkHttpCallback {
    public final OasisCallback callback;
    public final ApCountOfDeviceBean countBean;

    public ClientCountCallback(OasisCallback callback, ApCountOfDeviceBean countBean) {
        this.callback = callback;
        this.countBean = countBean;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        super.onFailure(call, e);
        // 请求失败时仍返回原数据
        callback.onSuccess(countBean);
    }

    @Override
    public final void onRequestResponse(final Call call, final Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jObj = new JSONObject(result);
            JSONArray jArray = jObj.getJSONArray("clientList");
            // Sums totalCount over clientList, so items of 3 and 4 give 7. An item that fails to
            // parse adds nothing, while a missing clientList skips setClientCount and leaves the
            // bean's earlier count.
            int count = 0;
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject item = jArray.getJSONObject(i);
                    int itemCount = item.getInt("totalCount");
                    count += itemCount;
                } catch (Exception ignored) {
                }
            }

            countBean.setClientCount(count);
        } catch (Exception ignored) {
        }

        // 解析失败时仍返回原数据
        callback.onSuccess(countBean);
    }

}
