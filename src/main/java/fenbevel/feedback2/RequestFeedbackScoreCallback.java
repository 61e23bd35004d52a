/*
 * Reports the outcome of submitting a feedback score to the presenter's view. Success carries no
 * data, and failure carries the error code and message.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.feedback.IOasisFeedbackFragmentView;
import com.h3c.oasis.other.model.feedback.IOasisFeedbackFragmentModel;

/**
 * Typed to Object because the model's result for a submission is never read.
 */
public final class RequestFeedbackScoreCallback extends BasePresenter<IOasisFeedbackFragmentView, IOasisFeedbackFragmentModel>.ModelCallback<Object> {

    public final FeedbackScorePresenter presenter;

    public RequestFeedbackScoreCallback(FeedbackScorePresenter presenter) {
        // The enclosing presenter instance is supplied by this qualified super call.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The result object is ignored; the view is only told that the submission succeeded.
     */
    @Override
    public void requestSuccess(Object object) {
        ((IOasisFeedbackFragmentView) FeedbackScorePresenter.getViewForScoreSubmitSuccess(presenter)).feedbackScoreSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String error) {
        ((IOasisFeedbackFragmentView) FeedbackScorePresenter.getViewForScoreSubmitFailure(presenter)).feedbackScoreFailure(errorCode,error);
    }
}
