/*
 * Declares presenter operations that fetch feedback counts, split into incomplete and completed
 * sets, each driven by a FeedbackRequest.
 */
package com.h3c.oasis.other.presenter.feedback;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;

public interface IFeedbackListFragmentPresenter extends IBasePresenter {

    //未审核列表
    void getIncompleteFeedbackCount(FeedbackRequest requestBean);

    //已完成列表
    void getCompleteFeedbackCount(FeedbackRequest requestBean);
}
