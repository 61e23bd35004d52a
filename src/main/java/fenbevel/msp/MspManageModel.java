/*
 * Serves the MSP management screen. It checks whether the user is an MSP, lists managed and
 * applying tenants, approves or refuses applications, switches the managed tenant and logs out.
 * Most requests are enqueued with the model's cookie and parsed in inline CodeJsonCallback
 * subclasses. Switching tenant runs as a chain: MspTenantChangeCallback, then UserInfoCallback,
 * then RegionIdCallback. Each step starts on the UI thread through the static accessors at the
 * bottom, which also let those callbacks stop when isRelease is set or callList is null.
 */
package fenbevel.msp;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;
import com.h3c.oasis.other.domain.tenant_manage.OperateAuthorizeBean;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.listener.CommandBuilder;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MspManageModel extends BaseListModel implements INewMspManageFragmentModel
{
    @Override
    public final void changeMspManageTenant(String tenantName, final OasisCallback<TenantUserInfoBean> callback)
    {

        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        // CommandBuilder.appendString receives the builder holding the base URL, together with the
        // tenant name, and returns the full switch URL.
        String url = CommandBuilder.appendString(R.string.change_msp_manage_tenant, builder, tenantName);

        // The chain started here ends with the caller receiving a TenantUserInfoBean. The bean is
        // empty when the tenant is the current MSP name, and otherwise is filled by the user-info
        // and region requests.
        getRequestCall(url, getCookie())
                .enqueue(new MspTenantChangeCallback(this,
                        callback,
                        R.string.fragment_msp_manage_model_change_msp_manage_tenant_failure,
                        tenantName));
    }

    @Override
    public final void checkCurrUserIsMsp(OasisCallback<Integer> callback)
    {

        // The MSP name is appended right after the resource path, followed by the fixed parameter
        // force_use_msp_name=1.
        String checkUrl = CommonConstants.getString(R.string.is_user_msp)
                + CommonConstants.urlEncode(UserManager.getMspName()) + "&force_use_msp_name=1";

        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        builder.append(checkUrl);

        getRequestCall(builder.toString(), getCookie())
                .enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure)
                {
                    @Override
                    public final void onResponseSuccess(JSONObject response) throws JSONException
                    {
                        JSONObject dataJson = response.getJSONObject("data");
                        boolean isMsp = dataJson.getBoolean("isMsp");
                        // The boolean is mapped to an int, 2 when isMsp is true and 1 when false;
                        // a missing data or isMsp key throws JSONException instead.
                        callback.onSuccess(isMsp ? 2 : 1);
                    }
                });

    }

    @Override
    public final void getMspManageTenantList(OasisCallback<List<AuthorizeTenantBean>> callback)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        // Here the suffix is the fixed query string ?force_use_msp_name=1 rather than a tenant
        // name.
        String url = CommandBuilder.appendString(R.string.get_msp_tenant_detail_info, builder, "?force_use_msp_name=1");

        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<List<AuthorizeTenantBean>>(callback, R.string.oasis_get_failure)
                {
                    @Override
                    public final void onResponseSuccess(JSONObject response) throws JSONException
                    {
                        JSONArray dataArray = response.getJSONArray("data");
                        List<AuthorizeTenantBean> tenantsList = new ArrayList<>();
                        JSONObject userJson;
                        long userId;
                        AuthorizeTenantBean tenantBean;
                        for (int i = 0, len = dataArray.length(); i < len; i++)
                        {
                            userJson = dataArray.getJSONObject(i);
                            // Entries whose userId reads as -1 are skipped, and a kept userId of
                            // 42 becomes the tenant id "42". clientName is read strictly, so a
                            // single entry without it throws JSONException and no list is
                            // delivered.
                            userId = JsonUtil.getIntFromJSON(userJson, "userId");
                            if (userId != -1)
                            {
                                tenantBean = new AuthorizeTenantBean();
                                tenantBean.setTenantName(userJson.getString("clientName"));
                                tenantBean.setTenantId(userId + "");
                                tenantBean.setEnterpriseName(JsonUtil.getStringFromJSON(userJson, "enterpriseName"));
                                tenantsList.add(tenantBean);
                            }
                        }

                        // The list is empty when data is an empty array or when every entry was
                        // skipped.
                        callback.onSuccess(tenantsList);
                    }
                });
    }

    @Override
    public final void getMspApplyTenantList(OasisCallback<List<AuthorizeTenantBean>> callback)
    {

        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        String url = CommandBuilder.appendString(R.string.url_get_apply_tenant_list, builder, "?force_use_msp_name=1");

        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<List<AuthorizeTenantBean>>(callback, R.string.oasis_get_failure)
                {
                    @Override
                    public final void onResponseSuccess(JSONObject response) throws JSONException
                    {
                        JSONArray dataArray = response.getJSONArray("data");
                        List<AuthorizeTenantBean> tenantsList = new ArrayList<>();
                        JSONObject userJson;
                        AuthorizeTenantBean tenantBean;

                        for (int i = 0, len = dataArray.length(); i < len; i++)
                        {
                            userJson = dataArray.getJSONObject(i);
                            tenantBean = new AuthorizeTenantBean();
                            // Every entry is kept here, with no userId filter; the bean carries
                            // the application id and is flagged as an application through
                            // setApply(true).
                            tenantBean.setId(userJson.getInt("id"));
                            tenantBean.setTenantName(userJson.getString("clientName"));
                            tenantBean.setEnterpriseName(JsonUtil.getStringFromJSON(userJson, "enterpriseName"));
                            tenantBean.setApply(true);
                            tenantsList.add(tenantBean);
                        }

                        callback.onSuccess(tenantsList);
                    }
                });
    }

    @Override
    public final void userLogout()
    {
        // The cookie is read once, before the request, and handed to LogoutCallback so that the
        // follow-up request sends the same value.
        final String cookie = getCookie();
        // This request is built with OkHttpUtil.asyncRequest directly rather than with the model's
        // getRequestCall.
        OkHttpUtil.asyncRequest(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.logout_url_app), cookie).enqueue(new LogoutCallback(cookie));
    }

    @Override
    public final void agreeTenantAuthorize(int applyId, OasisCallback<Object> callback)
    {
        // Agreeing and refusing post to the same endpoint and differ only in the first
        // OperateAuthorizeBean argument: 1 here, 0 in refuseTenantAuthorize.
        OperateAuthorizeBean params = new OperateAuthorizeBean(1, applyId);

        StringBuilder url = new StringBuilder();
        url.append(CommonConstants.getBaseUrl());
        String requestUrl = StringResUtil.appendResourceString(R.string.url_operate_apply_tenant, url);
        // The empty anonymous subclass leaves all success and failure handling to CodeJsonCallback
        // itself.
        getRequestCall(requestUrl, getCookie(), params)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure)
                {
                });
    }

    @Override
    public final void refuseTenantAuthorize(String reason, int applyId, OasisCallback<Object> callback)
    {
        OperateAuthorizeBean params = new OperateAuthorizeBean(0, applyId);
        // A null reason is replaced by an empty string, so a reason is always set on the bean.
        if (reason == null)
        {
            reason = "";
        }
        params.setReason(reason);

        StringBuilder url = new StringBuilder();
        url.append(CommonConstants.getBaseUrl());
        String requestUrl = StringResUtil.appendResourceString(R.string.url_operate_apply_tenant, url);
        getRequestCall(requestUrl, getCookie(), params)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure)
                {
                });
    }

    // Accessors used by the callback classes of this package
    public static void postToUiThread(MspManageModel model, Runnable runnable)
    {
        // The three post methods are identical: each runs the Runnable through the model's
        // runOnUiThread.
        model.runOnUiThread(runnable);
    }

    public static List getCallList(MspManageModel model)
    {
        // getCallList, getCallListSnapshot and getCallListCheck all return the callList field
        // itself, not a copy; the isRelease accessors likewise all read the same flag.
        return model.callList;
    }

    public static boolean isReleasedFlag(MspManageModel model)
    {
        return model.isRelease;
    }

    public static List getCallListSnapshot(MspManageModel model)
    {
        return model.callList;
    }

    public static boolean isReleasedCheck(MspManageModel model)
    {
        return model.isRelease;
    }

    public static List getCallListCheck(MspManageModel model)
    {
        return model.callList;
    }

    public static String resolveString(MspManageModel model, int resId)
    {
        // Resolves a resource id through the model's getString; MspTenantChangeCallback uses it
        // for its code-2 message.
        return model.getString(resId);
    }

    public static void postFailureToUiThread(MspManageModel model, Runnable runnable)
    {
        model.runOnUiThread(runnable);
    }

    public static void postResponseToUiThread(MspManageModel model, Runnable runnable)
    {
        model.runOnUiThread(runnable);
    }

    public static boolean isReleased(MspManageModel model)
    {
        return model.isRelease;
    }

    public static void fetchUserInfo(MspManageModel model, String tenantName, OasisCallback callback)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        // The tenant name is appended to the user-info path the same way the switch URL is built,
        // and the reply goes to UserInfoCallback.
        OkHttpUtil.asyncRequest(CommandBuilder.appendString(R.string.get_user_info, builder, tenantName), model.getCookie())
                .enqueue(new UserInfoCallback(model, callback));
    }

    public static void fetchRegionId(OasisCallback callback, TenantUserInfoBean bean, MspManageModel model)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        // RegionIdCallback writes the region id into this same bean and then passes the bean to
        // callback, which ends the tenant-switch chain.
        OkHttpUtil.asyncRequest(StringResUtil.appendResourceString(R.string.get_region_id, builder), model.getCookie())
                .enqueue(new RegionIdCallback(callback, bean));
    }

}
