/*
 * Callbacks for two separately loaded report lists, incomplete and complete, each delivered as
 * simple info beans or as an errCode/errDesc failure.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;

import java.util.List;

public interface IMspReportProblemListFragmentView extends IBaseView {
    void getReportProblemListInfoIncompleteSuccess(List<MspReportProblemSimpleInfoBean> beanList);

    void getReportProblemListInfoIncompleteFailure(int errCode, String errDesc);

    void getReportProblemListInfoCompleteSuccess(List<MspReportProblemSimpleInfoBean> beanList);

    void getReportProblemListInfoCompleteFailure(int errCode, String errDesc);
}
