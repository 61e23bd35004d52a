/*
 * Declares three callback-based lookups: a list of category strings, and NewsBean lists filtered
 * either by one category string or by a long minimum page-view count. Results arrive only through
 * the OasisCallback argument.
 */
package com.h3c.oasis.other.model.main;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.news.NewsBean;

import java.util.List;

public interface IBWBDListFragmentModel extends IBaseHttpModel {

    /**
     * 获取全部问题和咨询分类列表
     */
    void getBWBDClassify(OasisCallback<List<String>> callback);

    /**
     * 根据类别获取信息
     */
    void getAllQuestionByClassify(String classify, OasisCallback<List<NewsBean>> callback);

    /**
     * 根据pageview获取信息
     */
    void getAllQuestionByAllPageView(long minPageView, OasisCallback<List<NewsBean>> callback);

}
