/*
 * Hands the model's answer to an incomplete-feedback count request to the presenter's view,
 * sending the bean to the incomplete success handler or the code and message to the incomplete
 * failure handler.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.feedback.IFeedbackListFragmentView;
import com.h3c.oasis.other.domain.response.feedback.FeedbackListBean;
import com.h3c.oasis.other.model.feedback.IFeedbackListFragmentModel;

/**
 * Same shape as the complete-count callback; only the view methods it calls differ.
 */
public final class IncompleteCountCallback extends BasePresenter<IFeedbackListFragmentView, IFeedbackListFragmentModel>.ModelCallback<FeedbackListBean> {

    public final FeedbackListPresenter presenter;

    public IncompleteCountCallback(FeedbackListPresenter presenter) {
        // The presenter becomes the enclosing instance that the inner ModelCallback class
        // requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(FeedbackListBean result) {
        ((IFeedbackListFragmentView) FeedbackListPresenter.getViewForIncompleteSuccess(presenter)).getIncompleteFeedbackCountSuccess(result);
    }

    /**
     * The error code and message go to the view exactly as the model reported them.
     */
    @Override
    public void requestFailure(int errorCode, String message) {
        ((IFeedbackListFragmentView) FeedbackListPresenter.getViewForIncompleteFailure(presenter)).getIncompleteFeedbackCountFailure(errorCode,message);
    }
}
