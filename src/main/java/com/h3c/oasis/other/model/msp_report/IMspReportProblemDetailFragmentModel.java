/*
 * Declares the operations behind a reported problem's detail view: loading its details, replying
 * to it and closing it, each driven by its own request object. The tenant trusteeship status is
 * also fetched here and is answered as an IntStrBean.
 */
package com.h3c.oasis.other.model.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.msp_report.AnswerReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.CloseReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemDetailInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemDetailInfoBean;

public interface IMspReportProblemDetailFragmentModel extends IBaseHttpModel
{
    void checkCommonTenantTrusteeshipStatus(final OasisCallback<IntStrBean> callback);

    void getReportProblemDetailInfo(final GetReportProblemDetailInfoRequest request, final OasisCallback<MspReportProblemDetailInfoBean> callback);

    /**
     * Close and reply hand back an untyped Object rather than a bean.
     */
    void closeReportProblem(final CloseReportProblemRequest request, final OasisCallback<Object> callback);

    void sendReportProblemAnswer(final AnswerReportProblemRequest request, final OasisCallback<Object> callback);
}
