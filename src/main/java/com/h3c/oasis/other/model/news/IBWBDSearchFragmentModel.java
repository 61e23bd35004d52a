/*
 * Declares the HTTP model contract for a question search screen: it takes the user's input string,
 * passed as regExp, and returns the matching questions as a NewsBean list through an
 * OasisCallback.
 */
package com.h3c.oasis.other.model.news;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.news.NewsBean;

import java.util.List;

public interface IBWBDSearchFragmentModel extends IBaseHttpModel {

    /**
     * 根据输入的数据搜索问题
     * @param regExp        正则表达式
     * @param callback      回调
     */
    void getAllQuestionByRegExp(String regExp, OasisCallback<List<NewsBean>> callback);
}
