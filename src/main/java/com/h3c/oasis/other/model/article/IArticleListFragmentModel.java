/*
 * Declares a single parameterless request for articles; the list of ArticleBean items is delivered
 * to the callback rather than returned.
 */
package com.h3c.oasis.other.model.article;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;

import java.util.List;

public interface IArticleListFragmentModel extends IBaseHttpModel {
    /**
     * 获取文章列表
     * @param callback
     */
    void getArticleList(OasisCallback<List<ArticleBean>> callback);//获取文章列表
}
