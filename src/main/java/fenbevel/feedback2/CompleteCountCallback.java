/*
 * Hands the model's answer to a complete-feedback count request to the presenter's view: the
 * returned bean on success, or the error code and message on failure.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.feedback.IFeedbackListFragmentView;
import com.h3c.oasis.other.domain.response.feedback.FeedbackListBean;
import com.h3c.oasis.other.model.feedback.IFeedbackListFragmentModel;

/**
 * ModelCallback is an inner class of BasePresenter, so every instance needs an enclosing presenter
 * object.
 */
public final class CompleteCountCallback extends BasePresenter<IFeedbackListFragmentView, IFeedbackListFragmentModel>.ModelCallback<FeedbackListBean> {

    public final FeedbackListPresenter presenter;

    public CompleteCountCallback(FeedbackListPresenter presenter) {
        // The qualified super call makes the given presenter the enclosing instance; the same
        // presenter is also kept in the field for the view lookups.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The view is cast to the list view type when the answer arrives; a view of any other type
     * would throw ClassCastException here.
     */
    @Override
    public void requestSuccess(FeedbackListBean result) {
        ((IFeedbackListFragmentView) FeedbackListPresenter.getViewForCompleteSuccess(presenter)).getCompleteFeedbackCountSuccess(result);
    }

    @Override
    public void requestFailure(int errorCode, String message) {
        ((IFeedbackListFragmentView) FeedbackListPresenter.getViewForCompleteFailure(presenter)).getCompleteFeedbackCountFailure(errorCode,message);
    }
}
