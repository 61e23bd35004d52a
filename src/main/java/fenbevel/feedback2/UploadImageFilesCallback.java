/*
 * Reports the result of an image upload to the presenter's view: the list of strings that the
 * model returns on success, or the error code and message on failure.
 */
package fenbevel.feedback2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.feedback.ISuggestFeedbackFragmentView;
import com.h3c.oasis.other.model.feedback.ISuggestFeedbackFragmentModel;

import java.util.List;

/**
 * An inner ModelCallback typed to a list of strings, matching what the model delivers for an
 * upload.
 */
public final class UploadImageFilesCallback extends BasePresenter<ISuggestFeedbackFragmentView, ISuggestFeedbackFragmentModel>.ModelCallback<List<String>> {

    public final SuggestFeedbackPresenter presenter;

    public UploadImageFilesCallback(SuggestFeedbackPresenter presenter) {
        // The qualified super call binds the presenter as the required enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The returned list goes to the view as received; this class does not inspect it.
     */
    @Override
    public void requestSuccess(List<String> result) {
        ((ISuggestFeedbackFragmentView) SuggestFeedbackPresenter.getViewForUploadSuccess(presenter)).uploadImageFilesSuccess(result);
    }

    @Override
    public void requestFailure(int errorCode, String message) {
        ((ISuggestFeedbackFragmentView) SuggestFeedbackPresenter.getViewForUploadFailure(presenter)).uploadImageFilesFailure(errorCode,message);
    }
}
