/*
 * Implements the personal-page calls on BaseListModel's request helpers. Each method builds a URL
 * from a base plus a string resource, enqueues a request with the session cookie, and turns the
 * JSON reply into a bean for the OasisCallback. Two results need a second request: the MSP problem
 * count first fetches the managed tenants' user ids, and the trusteeship check fetches the apply
 * status only when authorized. The package's named callback classes handle those first replies and
 * call back into the package-private final methods here. Logout likewise ends with a follow-up
 * request to a URL taken from its reply.
 */
package com.h3c.oasis.other.model.main.impl;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.domain.response.feedback.SuggestCountBean;
import com.h3c.oasis.other.model.main.IMineFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;
import fenbevel.strings.StringAppender;
import fenbevel.format.StringBuilderHelper;
import fenbevel.enclosure_upload.UserNameFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragmentModel extends BaseListModel implements IMineFragmentModel {

    /**
     * First step of a two-request chain: ReportProblemMspCallback collects each tenant's userId
     * from this reply. It then calls getReportProblemCountReal, or reports an empty IntStrBean
     * when no ids were found.
     */
    @Override
    public void getReportProblemCountForMsp(OasisCallback<IntStrBean> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.get_msp_tenant_detail_info,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie())
                .enqueue(new ReportProblemMspCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Second step of the MSP count, called from ReportProblemMspCallback. Precondition: tenantList
     * holds at least one id, because the closing bracket of the id array is appended only together
     * with the last element.
     */
    final void getReportProblemCountReal(List<String> tenantList, final OasisCallback<IntStrBean> callback) {
        final LoginState loginState = LoginState.getInstance();
        // The MSP check happens only here, after the tenant request has already returned; a
        // non-MSP user ends in onFailure with the system-error text instead of a count.
        if (loginState.isOasisMspUser()) {
            String mspName = loginState.getMspName();
            // 构建租户id列表
            StringBuilder idListBuilder = new StringBuilder();
            idListBuilder.append("[");
            int lastIndex = tenantList.size() - 1;
            // For ids a and b, i=0 appends "a" followed by a comma, and i=1 equals lastIndex and
            // appends "b" with the bracket, giving ["a","b"].
            for (int i = 0; i <= lastIndex; i++) {
                if (i == lastIndex) {
                    idListBuilder.append("\"").append(tenantList.get(i)).append("\"").append("]");
                } else {
                    idListBuilder.append("\"").append(tenantList.get(i)).append("\"").append(",");
                }
            }
            // The body is the JSON object {"mspName":"…","submitUserIdList":[…]}, with the id
            // array inserted as built above.
            String body = StringBuilderHelper.concat("{\"mspName\":\"", mspName, "\",\"submitUserIdList\":").append(idListBuilder.toString()).append("}").toString();
            getRequestCall(StringResUtil.appendResourceString(R.string.get_report_problem_count_by_tenant,
                    new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), body)
                    .enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_get_failure) {
                        @Override
                        public void onResponseSuccess(JSONObject jsonObject) {
                            JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "data");
                            IntStrBean result = new IntStrBean();
                            if (!ArrayUtil.isEmpty(jsonArray)) {
                                int total = 0;
                                // Each data element adds its waitingCount and then its
                                // progressingCount. A missing field is caught by the empty catch
                                // only from that field on. With {2,1} and {3, no
                                // progressingCount}, the 3 is already added when the second getInt
                                // throws, so total ends at 6.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject dataJson = jsonArray.getJSONObject(i);
                                        JSONObject countData = dataJson.getJSONObject("countData");
                                        total += countData.getInt("waitingCount");
                                        total += countData.getInt("progressingCount");
                                    } catch (Exception e) {
                                    }
                                }
                                result.setIntValue(total);
                            }
                            // When data is missing or empty, the bean goes out with its int value
                            // never set; onSuccess is called on every path.
                            callback.onSuccess(result);
                        }
                    });
        } else {
            callback.onFailure(getString(R.string.oasis_system_error));
        }
    }

    @Override
    public void getReportProblemCountForTenant(OasisCallback<IntStrBean> callback) {
        // The body carries the current user name and userType 1. Unlike the MSP path, no
        // login-state check is made before sending.
        String sb = JsonUtil.getJsonObject("userName", UserManager.getUserName(), "userType", 1).toString();
        getRequestCall(StringResUtil.appendResourceString(R.string.get_report_problem_count,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), sb)
                .enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) {
                        JSONObject dataJson = JsonUtil.getJSONObjectFromJSON(jsonObject, "data");
                        IntStrBean result = new IntStrBean();
                        if (dataJson != null) {
                            try {
                                // For example, 4 waiting and 2 in progress give 6. If either field
                                // is missing, the exception is printed, the int value stays unset
                                // and onSuccess still follows.
                                result.setIntValue(dataJson.getInt("waitingCount") + dataJson.getInt("progressingCount"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void checkCommonTenantTrusteeshipStatus(OasisCallback<IntStrBean> callback) {
        // Only the first of possibly two requests. TrusteeshipStatusCallback answers -1 when
        // isAuthorized is false, and otherwise calls getTenantTrusteeshipApplyStatus with the same
        // callback.
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl()).append(
                CommonConstants.getString(R.string.check_common_tenant_trusteeship_status))), getCookie())
                .enqueue(new TrusteeshipStatusCallback(this, callback, R.string.oasis_get_failure));
    }

    final void getTenantTrusteeshipApplyStatus(final OasisCallback<IntStrBean> callback) {
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl()).append(
                CommonConstants.getString(R.string.get_tenant_trusteeship_apply_status))), getCookie())
                .enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                        // Strict getters: a missing data, state or managerName throws
                        // JSONException out of onResponseSuccess, so the callback never receives a
                        // partly filled bean.
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        int state = dataJson.getInt("state");
                        String managerName = dataJson.getString("managerName");
                        IntStrBean result = new IntStrBean();
                        result.setIntValue(state);
                        result.setStrValue(managerName);
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void userLogout(OasisCallback<Object> callback) {
        // LogoutCallback reads cas_url_logout from this reply and sends one more request to it
        // before reporting success.
        getRequestCall(StringResUtil.appendResourceString(R.string.logout_url_app,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie())
                .enqueue(new LogoutCallback(this, callback));
    }

    @Override
    public void checkHasNewVersion(OasisCallback<CheckAppVersionBean> callback) {
        // Unlike the other calls, the URL starts from the oasis_http_domain_oasis resource instead
        // of getBaseUrl(). The cookie argument is an empty string rather than getCookie(), and the
        // body names the Android platform.
        getRequestCall(StringResUtil.appendResourceString(R.string.get_app_version,
                new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis))),
                "", "{\"type\":\"Android\"}")
                .enqueue(new JsonCallback<CheckAppVersionBean>(callback, 1, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String versionStr = dataJson.getString("version");
                        // The numeric version is the version string with every dot removed, so
                        // "2.3.10" becomes 2310. A part that is not digits makes parseInt throw
                        // NumberFormatException out of this method.
                        int version = Integer.parseInt(versionStr.replaceAll("\\.", ""));
                        CheckAppVersionBean result = new CheckAppVersionBean();
                        result.setVersionStr(versionStr);
                        result.setVersion(version);
                        JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(dataJson, "describe");
                        if (!ArrayUtil.isEmpty(jsonArray)) {
                            ArrayList<String> list = new ArrayList<>();
                            int length = jsonArray.length();
                            // Entries that are empty or cannot be read as strings are dropped. The
                            // list is set only when describe has entries; otherwise the
                            // description list stays unset.
                            for (int i = 0; i < length; i++) {
                                try {
                                    String desc = jsonArray.getString(i);
                                    if (!TextUtils.isEmpty(desc)) {
                                        list.add(desc);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            result.setVersionDescriptionList(list);
                        }
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getFeedbackCount(FeedbackRequest feedbackRequest, OasisCallback<SuggestCountBean> callback) {
        // The query parameters follow "pageNumber=" in this fixed order. For example, page 1, 10
        // per page, status 0 and submitter u give …pageNumber=1&nPerPage=10&status=0&submitUser=u.
        StringBuilder builder = StringAppender.appendResource(R.string.get_feedback,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), "pageNumber=")
                .append(feedbackRequest.getPageNumber())
                .append("&nPerPage=").append(feedbackRequest.getnPerPage())
                .append("&status=").append(feedbackRequest.getStatus())
                .append("&submitUser=").append(feedbackRequest.getSubmitUser());
        getRequestCall(builder.toString(), getCookie()).enqueue(new FeedbackCountCallback(this, callback, R.string.oasis_get_failure));
    }

}
