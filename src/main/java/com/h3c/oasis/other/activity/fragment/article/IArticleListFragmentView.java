/*
 * Callbacks through which an article-list request reports back to its view: either the fetched
 * list of ArticleBean items, or an error code with a message.
 */
package com.h3c.oasis.other.activity.fragment.article;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;

import java.util.List;

public interface IArticleListFragmentView extends IBaseView {
    /**
     * 获取最新资讯展示成功
     *
     * @param maintainBeans 最新资讯展示服务返回信息
     */
    void getArticleSuccess(List<ArticleBean> maintainBeans);

    /**
     *  获取最新资讯展示失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getArticleFailure(int errorCode, String errorMsg);
}
