/*
 * Presenter for the feedback score screen. One call loads the current score and another submits a
 * new one. Each call hands the model a fresh callback that reports back to the view through the
 * static accessors. The two flows share only this presenter's view and model.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.me.feedback.IOasisFeedbackFragmentView;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackScoreRequest;
import com.h3c.oasis.other.model.feedback.IOasisFeedbackFragmentModel;
import com.h3c.oasis.other.presenter.feedback.IOasisFeedbackFragmentPresenter;
import fenbevel.feedback.FeedbackScoreModel;

public final class FeedbackScorePresenter extends BasePresenter<IOasisFeedbackFragmentView, IOasisFeedbackFragmentModel> implements IOasisFeedbackFragmentPresenter {
    public FeedbackScorePresenter(IOasisFeedbackFragmentView view) {
        super(view);
        // The model is created per presenter; both request methods rely on it being set here.
        this.mModel = new FeedbackScoreModel();
    }

    // Static view accessors used by the callback classes
    public static IBaseView getViewForScoreSuccess(FeedbackScorePresenter presenter) {
        // The four accessors return the same view field, and the callbacks read it only when the
        // model responds.
        return presenter.mView;
    }

    public static IBaseView getViewForScoreFailure(FeedbackScorePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForScoreSubmitSuccess(FeedbackScorePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForScoreSubmitFailure(FeedbackScorePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getFeedbackScore() {
        // Loading the score takes no input; the result arrives later through the callback.
        mModel.getFeedbackScore(new FeedbackScoreCallback(this));
    }

    @Override
    public void requestFeedbackScore(FeedbackScoreRequest request) {
        // The submit request goes to the model unchanged, and its outcome reaches the view through
        // a separate callback from the one used for loading.
        mModel.requestFeedbackScore(request, new RequestFeedbackScoreCallback(this));
    }

}
