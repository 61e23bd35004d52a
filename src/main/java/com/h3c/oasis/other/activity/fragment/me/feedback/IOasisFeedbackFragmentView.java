/*
 * Callbacks for the feedback scoring screen: one success and failure pair for loading the current
 * score data, and another for submitting a score.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.feedback.FeedbackScoreBean;

public interface IOasisFeedbackFragmentView extends IBaseView {
    
    void getFeedbackScoreSuccess(FeedbackScoreBean bean);
    
    void getFeedbackScoreFailure(int errorCode, String errorMsg);
    
    void feedbackScoreSuccess();
    
    void feedbackScoreFailure(int errorCode, String errorMsg);
}
