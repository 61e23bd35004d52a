package com.h3c.oasis.other.presenter.news;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 *
 *  MSP查询Presenter接口
 **/
public interface IBWBDSearchFragmentPresenter extends IBasePresenter {
    /**
     * 根据关键字获得所有的MSP的问题
     *
     *
     */
    void getAllQuestionByRegExp(String questionname);
}
