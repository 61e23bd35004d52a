/*
 * Callbacks a presenter uses to report the outcome of loading a reported problem's details,
 * sending an answer, closing the problem, and checking trusteeship status; each has an
 * errCode/errDesc failure method except the status check.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemDetailInfoBean;

public interface IMspReportProblemDetailFragmentView extends IBaseView {
    void getReportProblemDetailInfoSuccess(MspReportProblemDetailInfoBean bean);

    void getReportProblemDetailInfoFailure(int errCode, String errDesc);

    void sendReportProblemAnswerSuccess();

    void sendReportProblemAnswerFailure(int errCode, String errDesc);

    void closeReportProblemSuccess();

    void closeReportProblemFailure(int errCode, String errDesc);

    void checkCommonTenantTrusteeshipStatusSuccess(IntStrBean bean);
}
