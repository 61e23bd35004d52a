/*
 * Callbacks for the suggestion form: success or failure of sending the suggestion, and of
 * uploading images, which yields their URLs.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback;

import com.h3c.oasis.base.view.IBaseView;

import java.util.List;

public interface ISuggestFeedbackFragmentView extends IBaseView {

    void suggestFeedbackSuccess();

    void uploadImageFilesSuccess(List<String> imageUrls);

    void suggestFeedbackFailure(int errorCode, String errorMsg);

    void uploadImageFilesFailure(int errorCode, String errorMsg);
}
