/*
 * Declares a single query that turns a GetReportProblemListInfoRequest into a list of problem
 * summaries. The list is delivered through the callback, since the method returns nothing.
 */
package com.h3c.oasis.other.model.msp_report;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemListInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;

import java.util.List;

public interface IMspReportProblemListFragmentModel extends IBaseHttpModel
{
    void getReportProblemListInfo(final GetReportProblemListInfoRequest request, final OasisCallback<List<MspReportProblemSimpleInfoBean>> callback);
}
