/*
 * Callbacks a presenter uses to give the feedback list screen a page of incomplete or complete
 * suggestions, or the error code and message when a fetch fails.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.feedback.FeedbackListBean;

public interface IFeedbackListFragmentView extends IBaseView {
    void getIncompleteFeedbackCountSuccess(FeedbackListBean bean);

    void getCompleteFeedbackCountSuccess(FeedbackListBean bean);

    void getIncompleteFeedbackCountFailure(int errorCode, String errorMsg);

    void getCompleteFeedbackCountFailure(int errorCode, String errorMsg);
}
