/*
 * Loads the MSP's tenant list and each tenant's problem-ticket counts over HTTP, turning the JSON
 * "data" array of each reply into a list of beans for an OasisCallback. Both methods build the URL
 * from the base URL plus a string resource, attach the session cookie and enqueue the call, so
 * results arrive later through CodeJsonCallback with a failure message resource ready. Both treat
 * a missing or empty "data" array as onSuccess(null), not as an empty list. Parsing differs: the
 * tenant list aborts on a malformed entry, while the count list skips it.
 */
package fenbevel.msp_report;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemTenantInfoBean;
import com.h3c.oasis.other.domain.response.msp_report.MspTenantReportProblemCountBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemTenantListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;
import fenbevel.format.StringBuilderHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * msp 端按租户查询问题工单列表页模型
 * */
public final class MspReportProblemTenantListModel extends BaseListModel implements IMspReportProblemTenantListFragmentModel{

    @Override
    public void getMspTenantListDetailInfo(OasisCallback<List<MspReportProblemTenantInfoBean>> callback) {
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.get_msp_tenant_detail_info, urlBuilder);
        String cookie = getCookie();
        // Runs asynchronously; onResponseSuccess is only reached for a reply that CodeJsonCallback
        // treats as successful.
        getRequestCall(url, cookie).enqueue(new CodeJsonCallback<List<MspReportProblemTenantInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONArray data = object.getJSONArray("data");
                // Callers get null, not an empty list, and must check for it.
                if (ArrayUtil.isEmpty(data)) {
                    callback.onSuccess(null);
                    return;
                }
                int length = data.length();
                List<MspReportProblemTenantInfoBean> result = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject tenantObject = data.getJSONObject(i);
                    String clientName = tenantObject.getString("clientName");
                    String enterpriseName = tenantObject.getString("enterpriseName");
                    // Tenants whose userId is missing or empty are dropped; for example, three
                    // entries with one blank userId give a list of two.
                    String userId = JsonUtil.getStringFromJSON(tenantObject, "userId");
                    if (!TextUtils.isEmpty(userId)) {
                        MspReportProblemTenantInfoBean bean = new MspReportProblemTenantInfoBean();
                        bean.setTenantName(clientName);
                        bean.setEnterpriseName(enterpriseName);
                        bean.setTenantId(userId);
                        result.add(bean);
                    }
                }
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getReportProblemCount(List<String> tenantIds, OasisCallback<List<MspTenantReportProblemCountBean>> callback) {
        // mspName
        String mspName = LoginState.getInstance().getMspName();
        // list
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        // num is the last index, so the closing bracket is appended with the final id, or alone
        // when there are no ids; for ids a and b this builds ["a","b"].
        int num = tenantIds.size() - 1;
        for (int i = 0; i <= num; i++) {
            if (i == num) {
                stringBuilder.append("\"").append(tenantIds.get(i)).append("\"]");
            } else {
                stringBuilder.append("\"").append(tenantIds.get(i)).append("\",");
            }
        }
        if (num < 0) {
            stringBuilder.append("]");
        }
        // json
        String json = StringBuilderHelper.concat("{\"mspName\":\"", mspName, "\",\"submitUserIdList\":")
                .append(stringBuilder.toString()).append("}").toString();
        // The body sent here reads like {"mspName":"m","submitUserIdList":["a","b"]}, with ids
        // inserted exactly as given.
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.get_report_problem_count_by_tenant, urlBuilder);
        String cookie = getCookie();
        getRequestCall(url, cookie, json).enqueue(new CodeJsonCallback<List<MspTenantReportProblemCountBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) {
                // Reading through JsonUtil instead of getJSONArray means no JSONException is
                // declared on this method.
                JSONArray data = JsonUtil.getJSONArrayFromJSON(object, "data");
                if (ArrayUtil.isEmpty(data)) {
                    callback.onSuccess(null);
                    return;
                }
                List<MspTenantReportProblemCountBean> result = new ArrayList<>();
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    // Each entry is parsed in its own try, so a bad entry is logged and skipped
                    // while the others are kept; three entries with one lacking countData give a
                    // list of two.
                    try {
                        JSONObject obj = data.getJSONObject(i);
                        String submitUserId = obj.getString("submitUserId");
                        JSONObject countData = obj.getJSONObject("countData");
                        int totalCount = countData.getInt("totalCount");
                        int waitingCount = countData.getInt("waitingCount");
                        int progressingCount = countData.getInt("progressingCount");
                        int completeCount = countData.getInt("completeCount");
                        MspTenantReportProblemCountBean bean = new MspTenantReportProblemCountBean();
                        bean.setTenantId(submitUserId);
                        bean.setTotalCount(totalCount);
                        bean.setWaitingCount(waitingCount);
                        bean.setProgressingCount(progressingCount);
                        bean.setCompleteCount(completeCount);
                        result.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onSuccess(result);
            }
        });
    }

}
