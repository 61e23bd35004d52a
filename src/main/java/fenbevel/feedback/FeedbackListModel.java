/*
 * Fetches one page of feedback suggestions for a submitter and status, together with the pending
 * and processed totals. The query is appended after the get_feedback resource on the base URL, and
 * the call runs asynchronously. FeedbackListCallback turns the JSON reply into a FeedbackListBean
 * for the caller's callback.
 */
package fenbevel.feedback;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.domain.response.feedback.FeedbackListBean;
import com.h3c.oasis.other.domain.response.feedback.SuggestBean;
import com.h3c.oasis.other.model.feedback.IFeedbackListFragmentModel;

import fenbevel.strings.StringAppender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取意见反馈列表实例类
 */
public final class FeedbackListModel extends BaseListModel implements IFeedbackListFragmentModel {

    @Override
    public void getFeedbackSuggestCount(FeedbackRequest param, OasisCallback<FeedbackListBean> result) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // Produces base URL + get_feedback + query; for example, page 2 with 20 per page gives
        // "pageNumber=2&nPerPage=20&status=…&submitUser=…".
        String url = StringAppender.appendResource(R.string.get_feedback, builder, "pageNumber=")
                .append(param.getPageNumber())
                .append("&nPerPage=").append(param.getnPerPage())
                .append("&status=").append(param.getStatus())
                .append("&submitUser=").append(param.getSubmitUser()).toString();

        getRequestCall(url, getCookie()).enqueue(new FeedbackListCallback(result, R.string.oasis_get_failure));
    }

    public final class FeedbackListCallback extends JsonCallback<FeedbackListBean> {

        public FeedbackListCallback(OasisCallback<FeedbackListBean> callback, int errorText) {
            super(callback, "error", errorText);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // The reply must contain a count object holding both waitProcessedCount and
            // processedCount. A missing key throws JSONException here, before onSuccess is
            // reached.
            JSONObject count = response.getJSONObject("count");
            int incompleteCount = count.getInt("waitProcessedCount");
            // processedCount maps to completeCount and waitProcessedCount maps to incompleteCount;
            // the names differ, so keep the pairing when editing.
            int completeCount = count.getInt("processedCount");

            JSONArray result = response.getJSONArray("result");

            FeedbackListBean feedbackResultBean = new FeedbackListBean();
            feedbackResultBean.setCompleteCount(completeCount);
            feedbackResultBean.setIncompleteCount(incompleteCount);
            // Each element of result is mapped to a SuggestBean in array order.
            feedbackResultBean.setResult(getObjListFromJson(result,SuggestBean.class));

            callback.onSuccess(feedbackResultBean);
        }
    }
}
