/*
 * View callbacks for a list screen, with one failure and success pair for String categories and
 * one for NewsBean question lists.
 */
package com.h3c.oasis.other.activity.fragment.main;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.news.NewsBean;

import java.util.List;

public interface IBWBDListFragmentView extends IBaseView {

    /**
     * 获取问题分类
     */
    void getBWBDClassifyFailure(int errCode, String msg);

    void getBWBDClassifySuccess(List<String> response);

    /**
     * 获取维保问题列表
     */
    void getAllQuestionByClassifyFailure(int errCode, String msg);

    void getAllQuestionByClassifySuccess(List<NewsBean> response);


}
