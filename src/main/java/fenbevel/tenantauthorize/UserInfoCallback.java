/*
 * Third step of a tenant switch: reads the new tenant user's id and first role code into a
 * TenantUserInfoBean, then always starts the region request with that bean. A network failure also
 * starts the region request, with an empty bean, so the chain reaches the caller's onSuccess
 * either way.
 */
package fenbevel.tenantauthorize;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfoCallback extends OkHttpCallback {
    public final MspManageModel model;

    public final OasisCallback callback;

    public UserInfoCallback(MspManageModel mspManageModel, OasisCallback oasisCallback) {
        this.model = mspManageModel;
        this.callback = oasisCallback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Nothing is reported through onFailure here; the chain carries on with a bean that has no
        // fields set.
        MspManageModel.requestRegionId(this.callback, new TenantUserInfoBean(), this.model);
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        TenantUserInfoBean tenantUserInfoBean = new TenantUserInfoBean();
        try {
            // The fields are set in order, so if parsing stops part way, for example because
            // roleList is empty, the bean keeps the id already set and lacks only the role code.
            // The exception is dropped.
            JSONObject dataJson = new JSONObject(getResponseResult(response)).getJSONObject("data");
            tenantUserInfoBean.setUserId(dataJson.getLong("id"));
            JSONArray roleArray = dataJson.getJSONArray("roleList");
            String roleCode = roleArray.getJSONObject(0).getString("code");
            LogUtil.e("roleCode == " + roleCode);
            tenantUserInfoBean.setTenantRoleCode(roleCode);
        } catch (Exception e) {
        }
        MspManageModel.requestRegionId(this.callback, tenantUserInfoBean, this.model);
    }
}
