/*
 * Callback contract through which a presenter reports the result of loading answers for one
 * question back to the detail screen.
 */
package com.h3c.oasis.other.activity.fragment.bwbd;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.news.AnswerBean;

import java.util.List;

/**
 * @Description: 博问博答_详情Fragment View接口
 */
public interface IBWBDDetailFragmentView extends IBaseView {

    void getAnswerByQuestionFailure(int code, String errMsg);

    void getAnswerByQuestionSuccess(List<AnswerBean> data);
}
