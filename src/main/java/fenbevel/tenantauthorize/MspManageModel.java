/*
 * Makes the network calls behind tenant management: logging out, listing the tenants an account
 * can manage, checking whether the current login has tenant management rights, and switching the
 * managed tenant. Each request URL is CommonConstants.getBaseUrl() plus a string resource, the
 * request is sent with the cookie from getCookie(), and the answer arrives on an OasisCallback.
 * Switching a tenant runs a chain: changeMspManageTenant, then ChangeTenantCallback, then
 * requestUserInfo with UserInfoCallback, then requestRegionId with RegionIdCallback. Each step
 * starts the next, and only the last one calls the caller's onSuccess with the filled
 * TenantUserInfoBean. The static helpers are how those callback classes start the next request and
 * read strings through this model.
 */
package fenbevel.tenantauthorize;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;
import com.h3c.oasis.other.model.msp.IMspManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MspManageModel extends BaseListModel implements IMspManageFragmentModel {

    /**
     * 用户注销
     */
    @Override
    public final void userLogout() {
        // The cookie is read once and also given to LogoutCallback, which sends it again on the
        // follow-up request.
        String cookie = getCookie();
        OkHttpUtil.asyncRequest(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.logout_url_app), cookie)
                .enqueue(new LogoutCallback(cookie));
    }

    /**
     * 获取租户详情信息列表
     */
    @Override
    public final void getMspTenantListDetailInfo(OasisCallback<List<AuthorizeTenantBean>> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_msp_tenant_detail_info,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        getRequestCall(url, getCookie()).enqueue(
                new BaseListModel.CodeJsonCallback<List<AuthorizeTenantBean>>(callback, R.string.oasis_get_failure) {

                    @Override
                    public final void onResponseSuccess(JSONObject response) throws JSONException {
                        // "data" has to be a JSON array; if the key is missing or has the wrong
                        // type, JSONException is thrown out of this method, as its signature
                        // declares.
                        JSONArray tenantArray = response.getJSONArray("data");
                        List tenantList = new ArrayList();

                        for (int i = 0; i < tenantArray.length(); i++) {
                            JSONObject tenantJson = tenantArray.getJSONObject(i);
                            long tenantUserId = JsonUtil.getIntFromJSON(tenantJson, "userId");

                            // Entries whose userId reads as -1 are left out of the list. Every
                            // other entry becomes an AuthorizeTenantBean that keeps the id as a
                            // decimal string, so 1024 becomes "1024".
                            if (tenantUserId != -1) {
                                TenantInfoBean tenantInfoBean = new AuthorizeTenantBean();
                                tenantInfoBean.setTenantName(tenantJson.getString("clientName"));
                                tenantInfoBean.setTenantId(tenantUserId + "");
                                tenantInfoBean.setEnterpriseName(tenantJson.getString("enterpriseName"));

                                tenantList.add(tenantInfoBean);
                            }
                        }

                        callback.onSuccess(tenantList);
                    }
                });
    }

    /**
     * 检测当前的登录用户是不是msp用户
     */
    @Override
    public final void checkCurrUserIsMsp(final OasisCallback<Integer> callback) {
        // The URL-encoded MSP name is appended straight after the resource text, with no
        // separator, and the fixed parameter force_use_msp_name=1 follows it.
        final String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.is_user_msp)
                + CommonConstants.urlEncode(LoginState.getInstance().getMspName()) + "&force_use_msp_name=1";
        getRequestCall(url, getCookie()).enqueue(new BaseListModel.CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {

            @Override
            public final void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject mspJson = response.getJSONObject("data");
                boolean isMsp = mspJson.getBoolean("isMsp");
                // The result codes are 1 for no tenant rights, 2 for rights but no tenant, and 3
                // for rights with at least one tenant; hasTenant is read only when isMsp is true.
                if (isMsp) {
                    // 当前是msp用户，检测一下该msp用户下是否有可操作的租户
                    boolean isExistTenant = mspJson.getBoolean("hasTenant");
                    if (isExistTenant) {
                        callback.onSuccess(3);
                    } else { // 当前用户有租户网管权限，但是没有租户
                        callback.onSuccess(2);
                    }
                } else { // 当前用户没有租户网管权限
                    callback.onSuccess(1);
                }
            }
        });
    }

    /**
     * 改变msp视角登陆的租户
     */
    @Override
    public final void changeMspManageTenant(final String tenantId, OasisCallback<TenantUserInfoBean> callback) {
        // StringResUtil places tenantId into the resource text after the base URL; the same
        // tenantId is passed on to ChangeTenantCallback for the next step.
        String url = StringResUtil.appendResourceString(R.string.change_msp_manage_tenant,
                new StringBuilder().append(CommonConstants.getBaseUrl()), tenantId);
        getRequestCall(url, getCookie()).enqueue(new ChangeTenantCallback(this, callback,
                R.string.fragment_msp_manage_model_change_msp_manage_tenant_failure, tenantId));
    }

    /**
     * 获取切换后租户的用户信息，完成后继续请求RegionId
     */
    public static void requestUserInfo(MspManageModel model, String tenantId, OasisCallback callback) {
        // ChangeTenantCallback calls this after a successful switch to a tenant other than the
        // MSP's own name.
        String url = StringResUtil.appendResourceString(R.string.get_user_info,
                new StringBuilder().append(CommonConstants.getBaseUrl()), tenantId);
        OkHttpUtil.asyncRequest(url, model.getCookie()).enqueue(new UserInfoCallback(model, callback));
    }

    /**
     * Gives the callback classes access to the model's getString.
     */
    public static String getStringRes(MspManageModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * 请求RegionId，结果写入bean后回调
     */
    public static void requestRegionId(OasisCallback callback, TenantUserInfoBean bean, MspManageModel model) {
        // The region request reuses the model's cookie and takes no tenantId.
        String url = StringResUtil.appendResourceString(R.string.get_region_id,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        OkHttpUtil.asyncRequest(url, model.getCookie()).enqueue(new RegionIdCallback(callback, bean));
    }
}
