/*
 * Middle step of the tenant switch. It reads the tenant's user id and role code, then asks for the
 * region id on the UI thread. It does so whether the user-info request succeeded, failed or
 * returned unreadable data.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfoCallback extends OkHttpCallback
{
    private final MspManageModel mspModel;
    private final OasisCallback callback;

    public UserInfoCallback(MspManageModel model, OasisCallback callback)
    {
        mspModel = model;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e)
    {
        // A network failure still continues the chain with an empty bean, so the caller gets a
        // result rather than an error.
        final TenantUserInfoBean bean = new TenantUserInfoBean();
        MspManageModel.postFailureToUiThread(mspModel, () ->
        {
            if (MspManageModel.isReleased(mspModel) ||
                    MspManageModel.getCallList(mspModel) == null)
            {
                return;
            }
            MspManageModel.fetchRegionId(callback, bean, mspModel);
        });
    }

    @Override
    public final void onRequestResponse(Call call, Response response)
    {
        final TenantUserInfoBean bean = new TenantUserInfoBean();
        try
        {
            String result = getResponseResult(response);
            JSONObject jsonTemp = new JSONObject(result);
            JSONObject dataJson = jsonTemp.getJSONObject("data");
            // Fields are filled in order, so a failure partway through keeps whatever was already
            // set; a reply with an id but an empty roleList yields a bean with a userId and no
            // role code.
            bean.setUserId(dataJson.getLong("id"));
            JSONArray roleArray = dataJson.getJSONArray("roleList");
            // Only the first role's code is used.
            JSONObject roleJson = roleArray.getJSONObject(0);
            String roleCode = roleJson.getString("code");
            LogUtil.e("roleCode == " + roleCode);
            bean.setTenantRoleCode(roleCode);
        } catch (Exception ignored)
        {
        }
        // These released-model and null-callList checks mirror those in MspTenantChangeCallback;
        // when either holds, the chain stops here.
        MspManageModel.postResponseToUiThread(mspModel, () ->
        {
            if (MspManageModel.isReleasedCheck(mspModel) ||
                    MspManageModel.getCallListCheck(mspModel) == null)
            {
                return;
            }
            MspManageModel.fetchRegionId(callback, bean, mspModel);
        });
    }
}
