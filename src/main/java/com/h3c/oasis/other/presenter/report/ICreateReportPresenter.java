package com.h3c.oasis.other.presenter.report;

import com.h3c.oasis.other.activity.fragment.report.request.ReqExportReport;

/**
 * 导出报告后页面
 */

public interface ICreateReportPresenter extends IBaseReportPresenter {

    /**
     * 导出PDF
     */
    void requestExportReportPDF(ReqExportReport reqExportReport);

    /**
     * 查询导出PDF的结果
     */
    void getExportReportPDFResult(String applicationId);

    /**
     * 下载pdf
     */
    void downLoadReportPDF(String downUrl);
}
