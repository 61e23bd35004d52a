/*
 * Declares the suggestion feature's network calls: sending a written suggestion and uploading a
 * batch of images, each reporting once through its OasisCallback.
 */
package com.h3c.oasis.other.model.feedback;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.feedback.SuggestFeedbackRequest;

import java.util.List;

public interface ISuggestFeedbackFragmentModel extends IBaseHttpModel {
    /**
     * 建议反馈
     * @param suggestFeedbackRequest
     * @param callback
     */
    void suggestFeedback(SuggestFeedbackRequest suggestFeedbackRequest, OasisCallback<Object> callback);

    /**
     * 批量上传图片
     * @param paths
     * @param callback
     */
    void uploadImageFiles(List<String> paths, OasisCallback<List<String>> callback);
}
