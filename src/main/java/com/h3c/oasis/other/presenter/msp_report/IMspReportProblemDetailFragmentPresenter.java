package com.h3c.oasis.other.presenter.msp_report;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.msp_report.AnswerReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.CloseReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemDetailInfoRequest;

/**
 *
 * 随报问题详情页面Presenter接口
 **/
public interface IMspReportProblemDetailFragmentPresenter extends IBasePresenter {
    /**
     * 请求托管状态
     */
    void checkCommonTenantTrusteeshipStatus();

    /**
     * 关闭随报问题
     */
    void closeReportProblem(CloseReportProblemRequest request);

    /**
     * 获取随报问题详情信息
     */
    void getReportProblemDetailInfo(GetReportProblemDetailInfoRequest request);

    /**
     * 发送问题反馈回复
     */
    void sendReportProblemAnswer(AnswerReportProblemRequest request);

}
