/*
 * Sends the result of loading the feedback score to the presenter's view: the score bean on
 * success, or the error code and message on failure.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.feedback.IOasisFeedbackFragmentView;
import com.h3c.oasis.other.domain.response.feedback.FeedbackScoreBean;
import com.h3c.oasis.other.model.feedback.IOasisFeedbackFragmentModel;

/**
 * An inner ModelCallback of BasePresenter, typed to the score bean that the model returns.
 */
public final class FeedbackScoreCallback extends BasePresenter<IOasisFeedbackFragmentView, IOasisFeedbackFragmentModel>.ModelCallback<FeedbackScoreBean> {

    public final FeedbackScorePresenter presenter;

    public FeedbackScoreCallback(FeedbackScorePresenter presenter) {
        // The presenter is bound as the enclosing instance that the inner callback class requires.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The bean is passed through as received; nothing here checks or copies it.
     */
    @Override
    public void requestSuccess(FeedbackScoreBean result) {
        ((IOasisFeedbackFragmentView) FeedbackScorePresenter.getViewForScoreSuccess(presenter)).getFeedbackScoreSuccess(result);
    }

    @Override
    public void requestFailure(int errorCode, String message) {
        ((IOasisFeedbackFragmentView) FeedbackScorePresenter.getViewForScoreFailure(presenter)).getFeedbackScoreFailure(errorCode,message);
    }
}
