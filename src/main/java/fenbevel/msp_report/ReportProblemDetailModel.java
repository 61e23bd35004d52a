/*
 * Network layer for one fault report: fetches its detail, posts an answer, closes it, and checks
 * the tenant's trusteeship. Each call builds its URL from the base URL plus a string resource,
 * enqueues it with the session cookie, and parses the JSON in a CodeJsonCallback subclass before
 * passing a result to the caller's OasisCallback. The trusteeship check chains two requests:
 * checkCommonTenantTrusteeshipStatus starts it, DetailTrusteeshipCallback decides whether to
 * continue, and requestTrusteeshipStatus sends the second request, whose answer
 * DetailManagerStatusCallback delivers.
 */
package fenbevel.msp_report;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.msp_report.AnswerReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.CloseReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemDetailInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemAnswerBean;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemDetailInfoBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemDetailFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障报修-故障报修详情数据层类
 */

public final class ReportProblemDetailModel extends BaseListModel implements IMspReportProblemDetailFragmentModel {

    @Override
    public void getReportProblemDetailInfo(GetReportProblemDetailInfoRequest request,
                                           final OasisCallback<MspReportProblemDetailInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.get_report_problem_detail, builder);

        Call call = getRequestCall(url, getCookie(), request);
        call.enqueue(new CodeJsonCallback<MspReportProblemDetailInfoBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                // The data object is required: getJSONObject throws JSONException when it is
                // absent, while the scalar fields below are read through JsonUtil helpers.
                JSONObject dataObject = jsonObject.getJSONObject("data");

                MspReportProblemDetailInfoBean infoBean = new MspReportProblemDetailInfoBean();
                // Scalar fields use JsonUtil getters rather than the strict JSONObject ones, so
                // their handling of a missing key is left to JsonUtil.
                infoBean.set_id(JsonUtil.getStringFromJSON(dataObject, "_id"));
                infoBean.setSubmitUserId(JsonUtil.getStringFromJSON(dataObject, "submitUserId"));
                infoBean.setSubmitUserName(JsonUtil.getStringFromJSON(dataObject, "submitUserName"));
                infoBean.setMspName(JsonUtil.getStringFromJSON(dataObject, "mspName"));
                infoBean.setShopName(JsonUtil.getStringFromJSON(dataObject, "shopName"));
                infoBean.setShopId(JsonUtil.getLongFromJSON(dataObject, "shopId"));
                infoBean.setSuggestion(JsonUtil.getStringFromJSON(dataObject, "suggestion"));
                infoBean.setCreateTime(JsonUtil.getStringFromJSON(dataObject, "createTime"));
                infoBean.setStatus(JsonUtil.getIntFromJSON(dataObject, "status"));
                infoBean.setFirstClassify(JsonUtil.getStringFromJSON(dataObject, "firstClassify"));
                infoBean.setSecondClassify(JsonUtil.getStringFromJSON(dataObject, "secondClassify"));
                infoBean.setContact(JsonUtil.getStringFromJSON(dataObject, "contact"));

                // Image URLs and answers are set only when their arrays have entries, so with an
                // empty array the bean keeps whatever default it has.
                JSONArray imgUrsArr = JsonUtil.getJSONArrayFromJSON(dataObject, "imgUrls");
                if (!ArrayUtil.isEmpty(imgUrsArr)) {
                    List<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < imgUrsArr.length(); i++) {
                        imgUrls.add(imgUrsArr.getString(i));
                    }
                    infoBean.setImgUrls(imgUrls);
                }

                JSONArray answerListArr = JsonUtil.getJSONArrayFromJSON(dataObject, "answerList");
                if (!ArrayUtil.isEmpty(answerListArr)) {
                    List<MspReportProblemAnswerBean> answerList = new ArrayList<>();
                    for (int i = 0; i < answerListArr.length(); i++) {
                        JSONObject answerObj = answerListArr.getJSONObject(i);
                        MspReportProblemAnswerBean answerBean = new MspReportProblemAnswerBean();
                        answerBean.setAnswerer(JsonUtil.getStringFromJSON(answerObj, "answerer"));
                        // answererType is read strictly with getInt, so one answer without it
                        // aborts parsing of the whole detail with a JSONException and onSuccess is
                        // never reached.
                        answerBean.setAnswererType(answerObj.getInt("answererType"));
                        answerBean.setAnswer(JsonUtil.getStringFromJSON(answerObj, "answer"));
                        answerBean.setTime(JsonUtil.getStringFromJSON(answerObj, "time"));

                        answerList.add(answerBean);
                    }
                    infoBean.setAnswerList(answerList);
                }

                callback.onSuccess(infoBean);
            }
        });
    }

    @Override
    public void sendReportProblemAnswer(AnswerReportProblemRequest request, final OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.answer_report_problem, builder);

        Call call = getRequestCall(url, getCookie(), request);
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_send_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                // The reply content is not inspected; success is reported with a null result.
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void closeReportProblem(CloseReportProblemRequest closeReportProblemRequest, final OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.close_report_problem, builder);

        Call call = getRequestCall(url, getCookie(), closeReportProblemRequest);
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * This only starts the chain. The caller's callback is passed along and ends up with either an
     * IntStrBean holding -1 or the state and manager name from the second request.
     */
    @Override
    public void checkCommonTenantTrusteeshipStatus(OasisCallback<IntStrBean> callback) {
        String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.check_common_tenant_trusteeship_status)));

        Call call = getRequestCall(url, getCookie());
        // The same error resource is passed again to the follow-up request in
        // requestTrusteeshipStatus.
        call.enqueue(new DetailTrusteeshipCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Static and takes the model explicitly, because it is called from DetailTrusteeshipCallback,
     * a separate class that needs this model's request building and cookie.
     */
    public static void requestTrusteeshipStatus(ReportProblemDetailModel model, OasisCallback<IntStrBean> callback) {
        String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_tenant_trusteeship_apply_status)));

        Call call = model.getRequestCall(url, model.getCookie());
        call.enqueue(new DetailManagerStatusCallback(model, callback, R.string.oasis_get_failure));
    }
}
