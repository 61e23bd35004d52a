/*
 * Presenter for the suggestion feedback screen. It uploads image files and submits a suggestion as
 * two separate model calls, each with its own callback that reports to the view. Nothing here
 * orders the two calls or passes the upload result into the suggestion request.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.me.feedback.ISuggestFeedbackFragmentView;
import com.h3c.oasis.other.domain.requset.feedback.SuggestFeedbackRequest;
import com.h3c.oasis.other.model.feedback.ISuggestFeedbackFragmentModel;
import com.h3c.oasis.other.presenter.feedback.ISuggestFeedbackFragmentPresenter;
import fenbevel.feedback.SuggestFeedbackModel;

import java.util.List;

public final class SuggestFeedbackPresenter extends BasePresenter<ISuggestFeedbackFragmentView, ISuggestFeedbackFragmentModel> implements ISuggestFeedbackFragmentPresenter {

    public SuggestFeedbackPresenter(ISuggestFeedbackFragmentView view) {
        super(view);
        // The model is created per presenter and is used by both request methods.
        this.mModel = new SuggestFeedbackModel();
    }

    // Static view accessors used by the callback classes
    public static IBaseView getViewForUploadSuccess(SuggestFeedbackPresenter presenter) {
        // All four accessors return the same view field; the callbacks fetch it when the model
        // answers.
        return presenter.mView;
    }

    public static IBaseView getViewForUploadFailure(SuggestFeedbackPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForSuggestSuccess(SuggestFeedbackPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForSuggestFailure(SuggestFeedbackPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void uploadImageFiles(List<String> fileList) {
        // The list of file strings is handed to the model unchanged; empty or null lists are not
        // checked here.
        mModel.uploadImageFiles(fileList, new UploadImageFilesCallback(this));
    }

    @Override
    public void suggestFeedback(SuggestFeedbackRequest request) {
        // The suggestion request is forwarded as is, and a new callback reports only this
        // submission's outcome.
        mModel.suggestFeedback(request,new SuggestFeedbackCallback(this));
    }
}
