package com.h3c.oasis.other.presenter.msp_report;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemListInfoRequest;

/**
 *
 * 随报问题列表页面Presenter接口
 **/
public interface IMspReportProblemListFragmentPresenter extends IBasePresenter {
    /**
     * 获取已完成随报问题列表
     *
     * @param request 请求
     */
    void getReportProblemListInfoComplete(GetReportProblemListInfoRequest request);

    /**
     * 获取未完成随报问题列表
     *
     * @param request 请求
     */
    void getReportProblemListInfoIncomplete(GetReportProblemListInfoRequest request);

}
