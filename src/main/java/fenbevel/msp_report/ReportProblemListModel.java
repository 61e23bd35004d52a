/*
 * Fetches fault reports for the list screen and turns each entry into a summary bean. The request
 * object is sent with the session cookie to a URL built from the base URL and a path resource. The
 * entries in the reply's data.list array are mapped field by field before the caller's
 * OasisCallback gets the result.
 */
package fenbevel.msp_report;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemListInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障报修-故障报修列表数据层类
 */

public final class ReportProblemListModel extends BaseListModel implements IMspReportProblemListFragmentModel {

    @Override
    public void getReportProblemListInfo(GetReportProblemListInfoRequest request,
                                         final OasisCallback<List<MspReportProblemSimpleInfoBean>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The path comes from the get_report_problem_list resource, which StringResUtil combines
        // with the base URL.
        String url = StringResUtil.getString(R.string.get_report_problem_list, builder);

        Call call = getRequestCall(url, getCookie(), request);
        call.enqueue(new CodeJsonCallback<List<MspReportProblemSimpleInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                // data and list are read through JsonUtil helpers, unlike the strict getJSONObject
                // the detail model uses for data.
                JSONObject dataObj = JsonUtil.getJSONObjectFromJSON(jsonObject, "data");
                JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(dataObj, "list");
                // An empty list is reported as null rather than an empty list, so callers must
                // treat null as having no reports.
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }

                List<MspReportProblemSimpleInfoBean> infoBeans = new ArrayList<>();
                int count = dataArray.length();
                for (int i = 0; i < count; i++) {
                    // getJSONObject throws on an entry that is not an object, which ends the
                    // parse, so the caller gets no list from this method.
                    JSONObject eachObj = dataArray.getJSONObject(i);
                    // Summary beans carry the same scalar fields as the detail bean, but no
                    // contact, image URLs or answers.
                    MspReportProblemSimpleInfoBean infoBean = new MspReportProblemSimpleInfoBean();
                    infoBean.set_id(JsonUtil.getStringFromJSON(eachObj, "_id"));
                    infoBean.setSubmitUserId(JsonUtil.getStringFromJSON(eachObj, "submitUserId"));
                    infoBean.setSubmitUserName(JsonUtil.getStringFromJSON(eachObj, "submitUserName"));
                    infoBean.setMspName(JsonUtil.getStringFromJSON(eachObj, "mspName"));
                    infoBean.setShopName(JsonUtil.getStringFromJSON(eachObj, "shopName"));
                    infoBean.setShopId(JsonUtil.getLongFromJSON(eachObj, "shopId"));
                    infoBean.setSuggestion(JsonUtil.getStringFromJSON(eachObj, "suggestion"));
                    infoBean.setCreateTime(JsonUtil.getStringFromJSON(eachObj, "createTime"));
                    infoBean.setStatus(JsonUtil.getIntFromJSON(eachObj, "status"));
                    infoBean.setFirstClassify(JsonUtil.getStringFromJSON(eachObj, "firstClassify"));
                    infoBean.setSecondClassify(JsonUtil.getStringFromJSON(eachObj, "secondClassify"));

                    infoBeans.add(infoBean);
                }
                callback.onSuccess(infoBeans);
            }
        });
    }
}
