/*
 * Callbacks for a tenant list screen that receives two independent results, tenant detail info and
 * report problem counts, each as a bean list or as an errCode/errDesc failure.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemTenantInfoBean;
import com.h3c.oasis.other.domain.response.msp_report.MspTenantReportProblemCountBean;

import java.util.List;

public interface IMspReportProblemTenantListFragmentView extends IBaseView {
    void getMspTenantListDetailInfoSuccess(List<MspReportProblemTenantInfoBean> beanList);

    void getMspTenantListDetailInfoFailure(int errCode, String errDesc);

    void getReportProblemCountSuccess(List<MspTenantReportProblemCountBean> beanList);

    void getReportProblemCountFailure(int errCode, String errDesc);
}
