/*
 * Reports the outcome of a suggestion submission to the presenter's view. Success carries no data,
 * and failure carries the error code and message.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.feedback.ISuggestFeedbackFragmentView;
import com.h3c.oasis.other.model.feedback.ISuggestFeedbackFragmentModel;

/**
 * Typed to Object because the success result is never read.
 */
public final class SuggestFeedbackCallback extends BasePresenter<ISuggestFeedbackFragmentView, ISuggestFeedbackFragmentModel>.ModelCallback<Object> {

    public final SuggestFeedbackPresenter presenter;

    public SuggestFeedbackCallback(SuggestFeedbackPresenter presenter) {
        // The presenter is bound as the enclosing instance that the inner callback class requires.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The result is ignored; the view only learns that the submission went through.
     */
    @Override
    public void requestSuccess(Object result) {
        ((ISuggestFeedbackFragmentView) SuggestFeedbackPresenter.getViewForSuggestSuccess(presenter)).suggestFeedbackSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String message) {
        ((ISuggestFeedbackFragmentView) SuggestFeedbackPresenter.getViewForSuggestFailure(presenter)).suggestFeedbackFailure(errorCode,message);
    }
}
