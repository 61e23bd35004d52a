package com.h3c.oasis.other.presenter.news;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 *
 *  MSP答案查询Presenter接口
 **/
public interface IBWBDDetailFragmentPresenter extends IBasePresenter {
    /**
     * 根据问题问题ID获得所有的MSP的答案
     *
     *
     */
    void getAnswerByQuestion(String questionId);
}
