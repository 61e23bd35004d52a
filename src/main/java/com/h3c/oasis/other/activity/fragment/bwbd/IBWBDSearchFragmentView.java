/*
 * Callback contract through which a presenter gives the search screen either the questions
 * matching a search term or a failure code and message.
 */
package com.h3c.oasis.other.activity.fragment.bwbd;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.news.NewsBean;

import java.util.List;

/**
 * @Description: 博问博答_搜索Fragment View接口
 */
public interface IBWBDSearchFragmentView extends IBaseView {

    void getAllQuestionByRegExpFailure(int code, String errMsg);

    void getAllQuestionByRegExpSuccess(List<NewsBean> data);
}
