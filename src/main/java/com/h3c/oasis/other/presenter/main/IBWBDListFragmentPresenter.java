/*
 * Declares presenter operations that load BWBD categories, the questions in one category, and the
 * questions across all categories, the last taking a long viewNum.
 */
package com.h3c.oasis.other.presenter.main;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IBWBDListFragmentPresenter extends IBasePresenter {
    //获取分类
    void getBWBDClassify();

    // 获取指定分类下的问题
    void getAllQuestionByClassify(String classify);

    // 获取全部分类的问题
    void getAllQuestionByAllPageView(long viewNum);
}
