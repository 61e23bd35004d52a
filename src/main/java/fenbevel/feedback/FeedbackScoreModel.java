/*
 * Reads the logged-in user's feedback score and submits a new score. getFeedbackScore sends a
 * small JSON body keyed by the user's MSP ID and maps the reply's data object to a
 * FeedbackScoreBean. requestFeedbackScore sends the request object as the body and reports success
 * with null. Both append a string resource path to the base URL and run asynchronously.
 */
package fenbevel.feedback;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackScoreRequest;
import com.h3c.oasis.other.domain.response.feedback.FeedbackScoreBean;
import com.h3c.oasis.other.model.feedback.IOasisFeedbackFragmentModel;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评分实例类
 */
public final class FeedbackScoreModel extends BaseListModel implements IOasisFeedbackFragmentModel {

    @Override
    public void getFeedbackScore(OasisCallback<FeedbackScoreBean> result) {
        // The body is built by hand; an MSP ID of abc gives {"submitUserId":"abc"}.
        String body = StringBuilderUtil.startBuilder("{\"submitUserId\":\"")
                .append(LoginState.getInstance().getMspId())
                .append("\"}").toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResource(R.string.get_feedback_score, builder);
        // Passing a body selects the getRequestCall overload that sends content, unlike the
        // query-only call in the list model.
        getRequestCall(url, getCookie(), body)
                .enqueue(new FeedbackScoreCallback(result,R.string.oasis_get_failure));
    }

    @Override
    public void requestFeedbackScore(FeedbackScoreRequest param, OasisCallback<Object> result) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResource(R.string.feedback_score, builder);
        getRequestCall(url, getCookie(), param)
                .enqueue(new CodeJsonCallback<Object>(result, R.string.oasis_feedback_toast_whole_score_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // Success carries no payload, so callers only learn that the score was accepted.
                callback.onSuccess(null);
            }
        });
    }

    public final class FeedbackScoreCallback extends CodeJsonCallback<FeedbackScoreBean> {

        public FeedbackScoreCallback(OasisCallback<FeedbackScoreBean> callback, int errorText) {
            // Unlike the list callback, this passes no key name, only the failure text resource.
            super(callback, errorText);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // The reply must contain a data object; otherwise getJSONObject throws JSONException
            // and onSuccess is never called.
            JSONObject dataObject = response.getJSONObject("data");
            FeedbackScoreBean feedbackScoreBean = getObjectFromJson(dataObject, FeedbackScoreBean.class);

            callback.onSuccess(feedbackScoreBean);
        }
    }
}
