/*
 * Declares presenter operations for submitting a suggestion feedback request and for uploading
 * images, given as a list of strings, in one batch call.
 */
package com.h3c.oasis.other.presenter.feedback;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.feedback.SuggestFeedbackRequest;

import java.util.List;

public interface ISuggestFeedbackFragmentPresenter extends IBasePresenter {

    //提交反馈
    void suggestFeedback(SuggestFeedbackRequest requestBean);

    //批量上传图片
    void uploadImageFiles(List<String> images);
}
