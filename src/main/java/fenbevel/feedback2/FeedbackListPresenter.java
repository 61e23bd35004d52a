/*
 * Presenter for the feedback list screen that asks its model for feedback counts and sends each
 * answer to the view through a separate callback object. Both count requests go to the same model
 * method, so only the callback passed with the call decides whether the result reaches the view's
 * complete or incomplete handlers.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.me.feedback.IFeedbackListFragmentView;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.model.feedback.IFeedbackListFragmentModel;
import com.h3c.oasis.other.presenter.feedback.IFeedbackListFragmentPresenter;
import fenbevel.feedback.FeedbackListModel;

public final class FeedbackListPresenter extends BasePresenter<IFeedbackListFragmentView, IFeedbackListFragmentModel> implements IFeedbackListFragmentPresenter {
    public FeedbackListPresenter(IFeedbackListFragmentView view) {
        super(view);
        // Each presenter builds and owns its own model, and both request methods below use mModel,
        // so it must be set before either is called.
        this.mModel = new FeedbackListModel();
    }

    // Static view accessors used by the callback classes
    public static IBaseView getViewForCompleteSuccess(FeedbackListPresenter presenter) {
        // All four accessors return the same view field; the callbacks call them when the model
        // answers, so they see the view as it is then, not as it was when the request was sent.
        return presenter.mView;
    }

    public static IBaseView getViewForCompleteFailure(FeedbackListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForIncompleteSuccess(FeedbackListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForIncompleteFailure(FeedbackListPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getCompleteFeedbackCount(FeedbackRequest request){
        // A fresh callback per call means overlapping requests never share callback state; the
        // request goes to the model unchanged.
        mModel.getFeedbackSuggestCount(request,new CompleteCountCallback(this));
    }

    @Override
    public void getIncompleteFeedbackCount(FeedbackRequest request){
        // The model call is the same as for complete counts, so anything that makes this count
        // differ has to be carried in the request itself.
        mModel.getFeedbackSuggestCount(request,new IncompleteCountCallback(this));
    }
}
