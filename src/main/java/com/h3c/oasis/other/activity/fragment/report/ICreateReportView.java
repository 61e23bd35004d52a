package com.h3c.oasis.other.activity.fragment.report;

import com.h3c.oasis.base.domain.common.IntStrBean;

/**
 * @Description: Fragment部分用户交互操作逻辑View层协议接口
 */
public interface ICreateReportView extends IBaseReportView {

    /**
     * 请求导出报告成功
     * @param fileId String
     */
    void requestExportReportPDFSuccess(String fileId);

    /**
     * 请求导出报告失败
     * @param errorCode int
     * @param msg String
     */
    void requestExportReportPDFFailure(int errorCode, String msg);

    /**
     * 获取报告下载地址成功
     * @param result IntStrBean
     */
    void getExportReportPDFResultSuccess(IntStrBean result);

    /**
     * 获取报告下载地址失败
     * @param errorCode int
     * @param msg String
     */
    void getExportReportPDFResultFailure(int errorCode, String msg);

    /**
     * 下载PDF成功
     * @param filePath String
     */
    void downLoadReportPDFSuccess(String filePath);

    /**
     * 下载PDF失败
     * @param errorCode int
     * @param msg String
     */
    void downLoadReportPDFFailure(int errorCode, String msg);
}
