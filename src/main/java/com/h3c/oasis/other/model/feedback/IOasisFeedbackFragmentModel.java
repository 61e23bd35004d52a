/*
 * Declares the score feature's network calls: reading the current score and submitting a new one,
 * each answering asynchronously through an OasisCallback.
 */
package com.h3c.oasis.other.model.feedback;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackScoreRequest;
import com.h3c.oasis.other.domain.response.feedback.FeedbackScoreBean;

public interface IOasisFeedbackFragmentModel extends IBaseHttpModel {
    /**
     * 获取OASIS打分
     * @param callback
     */
    void getFeedbackScore(OasisCallback<FeedbackScoreBean> callback);

    /**
     * OASIS打分
     * @param feedbackScoreRequest
     */
    void requestFeedbackScore(FeedbackScoreRequest feedbackScoreRequest, OasisCallback<Object> callback);
}
