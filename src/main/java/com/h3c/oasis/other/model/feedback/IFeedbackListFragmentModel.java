package com.h3c.oasis.other.model.feedback;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.domain.response.feedback.FeedbackListBean;

/**
 * 意见反馈业务接口
 */
public interface IFeedbackListFragmentModel extends IBaseHttpModel {

    /**
     * 获取意见反馈条目
     * @param FeedbackRequest
     * @param callback
     */
    void getFeedbackSuggestCount(FeedbackRequest FeedbackRequest, OasisCallback<FeedbackListBean> callback);
}
