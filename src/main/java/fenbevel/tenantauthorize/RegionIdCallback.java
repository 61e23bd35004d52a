/*
 * Last step of a tenant switch: picks the root region from the region list, stores its id in the
 * bean, and hands the bean to the caller's onSuccess.
 */
package fenbevel.tenantauthorize;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RegionIdCallback extends OkHttpCallback {

    public final OasisCallback callback;

    public final TenantUserInfoBean bean;

    public RegionIdCallback(OasisCallback oasisCallback, TenantUserInfoBean tenantUserInfoBean) {
        this.callback = oasisCallback;
        this.bean = tenantUserInfoBean;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A failed request still ends the chain with onSuccess, carrying whatever user info the
        // earlier steps gathered.
        this.callback.onSuccess(this.bean);
    }

    // 取 parentId 为 -1 的根区域作为 RegionId
    @Override
    public final void onRequestResponse(Call call, Response response) {
        try {
            JSONArray regionArray = new JSONObject(getResponseResult(response)).getJSONArray("data");
            // The loop stops at the first match, so when two entries qualify the earlier one wins;
            // when none does, the bean's regionId is left as it was.
            for (int i = 0; i < regionArray.length(); i++) {
                JSONObject regionJson = regionArray.getJSONObject(i);
                if (-1 == JsonUtil.getLongFromJSON(regionJson, "parentId")) {
                    this.bean.setRegionId(JsonUtil.getLongFromJSON(regionJson, "id"));
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Parse errors are dropped above, so this line always runs and delivers the bean as far as
        // it was filled.
        this.callback.onSuccess(this.bean);
    }
}
