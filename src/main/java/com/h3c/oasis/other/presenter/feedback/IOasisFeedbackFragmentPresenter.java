/*
 * Declares presenter operations for the five-star feedback rating: submitting a score, and reading
 * back the score the user has already given.
 */
package com.h3c.oasis.other.presenter.feedback;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackScoreRequest;

public interface IOasisFeedbackFragmentPresenter extends IBasePresenter {

    //提交反馈，五星评分
    void requestFeedbackScore(FeedbackScoreRequest requestBean);

    //获取反馈时，用户已评分的分数
    void getFeedbackScore();
}
