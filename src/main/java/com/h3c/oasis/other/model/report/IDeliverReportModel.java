/*
 * Declares the HTTP model contract for building a delivery report. Most calls are keyed by a
 * report id and fall into sections: device types, detailed device models, team members, base info
 * and company info, each with query plus add, delete or edit calls. A logo is uploaded as a base64
 * string. Two sharing switches are set with an int show type and read back as Integer. Export uses
 * separate calls: requestExportReportPDF answers with a String, getExportReportPDFResult takes a
 * task id and answers with an IntStrBean, and downLoadReportPDF fetches by URL.
 */
package com.h3c.oasis.other.model.report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportCompanyBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportMemberBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevInfoBean;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevDetail;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevList;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportMember;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportBaseInfo;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportCompany;
import com.h3c.oasis.other.activity.fragment.report.request.ReqExportReport;

import java.util.List;

/**
 * The delete calls differ in callback type: deleteReportDevList and deleteReportDevDetail report a
 * Long, while deleteReportMember reports Object, so shared deletion handling cannot assume a
 * single result type. queryReportBaseInfo hands back an untyped List<Object>, which leaves the
 * element types to the implementation and the caller. editReportCompany takes a boolean flag
 * besides its request and answers with the same ReqEditReportCompany type it sends. getDeviceDesc
 * takes a list of serial numbers and returns RespReportDevInfoBean items, the same element type
 * that getDeviceManageIP returns for a shop id.
 */
public interface IDeliverReportModel extends IBaseHttpModel {

    /**
     * 获取交付报告PDF生成结果
     * @param taskId        任务id
     * @param callback      回调
     */
    void getExportReportPDFResult(String taskId,
                                  OasisCallback<IntStrBean> callback);

    /**
     * 分享交付报告
     * @param reportId          报告id
     * @param reportShowType    分享交付报告
     * @param callback          回调
     */
    void modifyReportTeamShowStatus(long reportId, int reportShowType,
                                    OasisCallback<Object> callback);

    /**
     * 分享公司信息
     * @param reportId          报告id
     * @param companyShowType   分享公司信息
     * @param callback          回调
     */
    void modifyReportCompanyShowStatus(long reportId, int companyShowType,
                                       OasisCallback<Object> callback);

    /**
     * 查询分享的交付报告
     * @param reportId          报告id
     * @param callback          回调
     */
    void queryReportTeamShowStatus(long reportId,
                                   OasisCallback<Integer> callback);

    /**
     * 查询分享的公司信息状态
     * @param reportId          报告id
     * @param callback          回调
     */
    void queryReportCompanyShowStatus(long reportId,
                                      OasisCallback<Integer> callback);

    /**
     * 根据设备序列号请求设备型号和版本号
     * @param reqBean           设备序列号
     * @param callback          回调
     */
    void getDeviceDesc(List<String> reqBean,
                       OasisCallback<List<RespReportDevInfoBean>> callback);

    /**
     * 根据门店id获取门店设备信息
     * @param shopId            门店id
     * @param callback          回调
     */
    void getDeviceListOfShop(long shopId, OasisCallback<RespReportDevBean> callback);

    /**
     * 根据门店id获取门店管理IP
     * @param shopId            门店id
     * @param callback          回调
     */
    void getDeviceManageIP(long shopId, OasisCallback<List<RespReportDevInfoBean>> callback);

    /**
     * 编辑交付报告logo
     * @param reportId          报告id
     * @param base64Logo        base64头像
     * @param callback          回调
     */
    void editReportLogo(long reportId, String base64Logo, OasisCallback<String> callback);

    /**
     * 请求生成PDF
     * @param reqBean           bean
     * @param callback          回调
     */
    void requestExportReportPDF(ReqExportReport reqBean,
                                OasisCallback<String> callback);

    /**
     * 根据url下载预览报告
     * @param url               url
     * @param callback          回调
     */
    void downLoadReportPDF(String url, OasisCallback<String> callback);

    /**
     * 查询设备类型列表
     * @param reportId          报告id
     * @param callback          回调
     */
    void queryReportDevList(long reportId,
                            OasisCallback<List<ReportDevListBean>> callback);

    /**
     * 添加设备类型
     * @param reportId          报告id
     * @param reqBean           请求bean
     * @param callback          回调
     */
    void addReportDevList(long reportId,
                          ReqAddReportDevList reqBean,
                          OasisCallback<Object> callback);

    /**
     * 删除设备类型
     * @param reportId          报告id
     * @param listId            设备类型id
     * @param callback          回调
     */
    void deleteReportDevList(long reportId,
                             long listId,
                             OasisCallback<Long> callback);

    /**
     * 查询设备详细型号
     * @param reportId          报告id
     * @param callback          回调
     */
    void queryReportDevDetail(long reportId,
                              OasisCallback<List<ReportDevDetailBean>> callback);

    /**
     * 添加设备详细型号
     * @param reportId          报告id
     * @param reqBean           请求bean
     * @param callback          回调
     */
    void addReportDevDetail(long reportId,
                            ReqAddReportDevDetail reqBean,
                            OasisCallback<Object> callback);

    /**
     * 删除设备详细型号
     * @param reportId          报告id
     * @param detailId         设备详细型号id
     * @param callback          回调
     */
    void deleteReportDevDetail(long reportId, long detailId, OasisCallback<Long> callback);

    /**
     * 查询交付团队信息
     * @param reportId          报告id
     * @param callback          回调
     */
    void queryReportMember(long reportId, OasisCallback<List<ReportMemberBean>> callback);

    /**
     * 添加交付团队信息
     * @param reportId          报告id
     * @param reqBean           请求bean
     * @param callback          回调
     */
    void addReportMember(long reportId, ReqAddReportMember reqBean,
                         OasisCallback<Object> callback);

    /**
     * 删除交付团队信息
     * @param reportId          报告id
     * @param memId             团队信息id
     * @param callback          回调
     */
    void deleteReportMember(long reportId, long memId, OasisCallback<Object> callback);

    /**
     * 查询报告基本信息
     * @param reportId          报告id
     * @param callback          回调
     */
    void queryReportBaseInfo(long reportId, OasisCallback<List<Object>> callback);

    /**
     * 编辑交付报告基本信息
     * @param reportId          报告id
     * @param reqBean           请求bean
     * @param callback          回调
     */
    void editReportBaseInfo(long reportId, ReqEditReportBaseInfo reqBean,
                            OasisCallback<Object> callback);

    /**
     * 查询公司信息列表
     * @param reportId          报告id
     * @param callback          回调
     */
    void queryReportCompany(long reportId, OasisCallback<ReportCompanyBean> callback);

    /**
     * 编辑公司信息列表
     * @param reportId          报告id
     * @param reqBean           请求bean
     * @param callback          回调
     */
    void editReportCompany(long reportId, ReqEditReportCompany reqBean, boolean flag,
                           OasisCallback<ReqEditReportCompany> callback);
}
