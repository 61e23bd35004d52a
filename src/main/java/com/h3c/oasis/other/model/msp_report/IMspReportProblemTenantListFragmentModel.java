/*
 * Declares the tenant side of problem reporting for an MSP. It fetches the tenant list with
 * details, and problem counts for a given list of tenant ids.
 */
package com.h3c.oasis.other.model.msp_report;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemTenantInfoBean;
import com.h3c.oasis.other.domain.response.msp_report.MspTenantReportProblemCountBean;

import java.util.List;

public interface IMspReportProblemTenantListFragmentModel extends IBaseHttpModel
{
    void getMspTenantListDetailInfo(final OasisCallback<List<MspReportProblemTenantInfoBean>> callback);

    void getReportProblemCount(final List<String> tenantIds, final OasisCallback<List<MspTenantReportProblemCountBean>> callback);
}
