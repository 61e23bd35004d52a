package com.h3c.oasis.other.presenter.report;

import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevDetail;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevList;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportMember;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportBaseInfo;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportCompany;

/**
 * 编辑报告
 */

public interface IEditReportFragmentPresenter extends IBaseReportPresenter {
    /**
     * 查询报告的基础信息
     */
    void queryReportBaseInfo(long reportId);

    /**
     * 修改随工报告名称/地址/工单号/工程类型
     * @param reportId reportId
     * @param reqEditReportBaseInfo body
     */
    void editReportBaseInfo(long reportId, ReqEditReportBaseInfo reqEditReportBaseInfo);

    /**
     * 随工报告中删除项目下的设备清单
     * @param reportId reportId
     * @param parentId devicelistId
     */
    void deleteReportDevList(long reportId,long parentId);

    /**
     * 随工报告中修改logo地址
     * @param reportId reportId
     * @param logoUrl file
     */
    void editReportLogo(long reportId,String logoUrl);

    /**
     * 随工报告中修改是否展示实施团队
     */
    void modifyReportTeamShowStatus(long mReportId, int i);

    /**
     * 随工报告删除成员
     */
    void deleteReportMember(long mReportId, long reportMemberId);

    /**
     * 随工报告添加成员
     */
    void addReportMember(long reportId, ReqAddReportMember reqAddReportMember);
    /**
     * 随工报告中修改是否展示实施公司
     */
    void modifyReportCompanyShowStatus(long mReportId, int i);
    /**
     * 随工报告中查询设备清单（devicelist）
     */
    void queryReportDevList(long reportId, boolean isUpLoad);
    /**
     * 随工报告中查询是否展示实施团队
     */
    void queryReportTeamShowStatus(long reportId);
    /**
     * 随工报告中查询是否展示实施公司
     */
    void queryReportCompanyShowStatus(long reportId);
    /**
     * 随工报告中增加设备清单
     */
    void addReportDevList(long reportId, ReqAddReportDevList reqAddReportDevList);

    /**
     * 随工报告中编辑实施公司
     */
    void editReportCompany(long reportId, ReqEditReportCompany reqAddReportDevList, boolean isImageChange);

    /**
     * 随工报告中查询实施公司公司
     */
    void queryReportCompany(long reportId);

    /**
     * 随工报告中查询设备详情列表
     */
    void queryReportDevDetail(long reportId, boolean isUpLoad);

    /**
     * 随工报告中编辑设备
     */
    void addReportDevDetail(long reportId, ReqAddReportDevDetail reqAddReportDevDetail);

    /**
     * 随工报告中查询成员列表
     */
    void queryReportMember(long reportId, boolean isUpLoad);

    /**
     * 随工报告中删除设备
     */
    void deleteReportDevDetail(long reportId, long id);
}
