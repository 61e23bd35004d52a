/*
 * Declares the HTTP model contract for a question detail screen: given a question id, it fetches
 * every answer and hands the list back through an OasisCallback.
 */
package com.h3c.oasis.other.model.news;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.news.AnswerBean;

import java.util.List;

public interface IBWBDDetailFragmentModel extends IBaseHttpModel {

    /**
     * 根据问题id获取所有答案信息
     * @param questionId        问题id
     * @param callback          回调
     */
    void getAnswerByQuestion(String questionId, OasisCallback<List<AnswerBean>> callback);
}
