package com.h3c.oasis.other.activity.fragment.report;

import com.h3c.oasis.other.activity.fragment.report.bean.ReportCompanyBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportMemberBean;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportCompany;

import java.util.List;

/**
 * @Description: Fragment部分用户交互操作逻辑View层协议接口
 */
public interface IEditReportFragmentView extends IBaseReportView {

    /**
     * 查询第一步报告信息基础信息成功
     *
     * @param objects List
     */
    void queryReportBaseInfoSuccess(List<Object> objects);

    /**
     * 查询第一步报告信息基础信息失败
     *
     * @param errorCode 错误码
     * @param msg       错误描述信息
     */
    void queryReportBaseInfoFailure(int errorCode, String msg);

    /**
     * 提交第一步报告信息成功
     */
    void editReportBaseInfoSuccess();

    /**
     * 提交第一步报告信息失败
     *
     * @param errorCode 错误码
     * @param msg       错误描述信息
     */
    void editReportBaseInfoFailure(int errorCode, String msg);

    /**
     * 报告logo上传成功
     * @param logoUrl String
     */
    void editReportLogoSuccess(String logoUrl);

    /**
     * 报告logo上传失败
     * @param errorCode int
     * @param msg String
     */
    void editReportLogoFailure(int errorCode, String msg);

    /**
     * 查询公司信息成功
     * @param reportCompanyBean ReportCompanyBean
     */
    void queryReportCompanySuccess(ReportCompanyBean reportCompanyBean);

    /**
     * 查询公司信息失败
     * @param errorCode int
     * @param msg String
     */
    void queryReportCompanyFailure(int errorCode, String msg);

    /**
     * 修改公司信息成功
     * @param requestObj ReqEditReportCompany
     */
    void editReportCompanySuccess(ReqEditReportCompany requestObj);

    /**
     * 修改公司信息失败
     * @param errorCode int
     * @param msg String
     */
    void editReportCompanyFailure(int errorCode, String msg);

    /**
     * 查询报告团队展示状态
     * @param visible int
     */
    void queryReportTeamShowStatusSuccess(int visible);

    /**
     * 查询报告团队展示状态失败
     * @param errorCode int
     * @param msg String
     */
    void queryReportTeamShowStatusFailure(int errorCode, String msg);

    /**
     * 修改报告团队展示状态
     */
    void modifyReportTeamShowStatusSuccess();

    /**
     * 修改报告团队展示状态失败
     * @param errorCode int
     * @param msg String
     */
    void modifyReportTeamShowStatusFailure(int errorCode, String msg);

    /**
     * 查询报告公司展示状态成功
     * @param visible int
     */
    void queryReportCompanyShowStatusSuccess(int visible);

    /**
     * 查询报告公司展示状态失败
     * @param errorCode int
     * @param msg String
     */
    void queryReportCompanyShowStatusFailure(int errorCode, String msg);

    /**
     * 修改报告公司展示状态
     */
    void modifyReportCompanyShowStatusSuccess();

    /**
     * 修改报告公司展示状态失败
     * @param errorCode int
     * @param msg String
     */
    void modifyReportCompanyShowStatusFailure(int errorCode, String msg);

    /************************************************************************************
     * 查询报告成员
     ************************************************************************************/

    /**
     * 查询报告成员
     * @param loadMore boolean
     * @param reportMemberBeanList List
     */
    void queryReportMemberSuccess(boolean loadMore, List<ReportMemberBean> reportMemberBeanList);

    /**
     * 查询报告成员
     * @param loadMore boolean
     * @param errorCode int
     * @param msg String
     */
    void queryReportMemberFailure(boolean loadMore, int errorCode, String msg);

    /************************************************************************************
     * 查询设备信息
     ************************************************************************************/

    /**
     * 查询设备列表成功
     * @param loadMore boolean
     * @param devListBeanList List
     */
    void queryReportDevListSuccess(boolean loadMore, List<ReportDevListBean> devListBeanList);

    /**
     * 查询设备列表失败
     * @param loadMore boolean
     * @param errorCode int
     * @param msg String
     */
    void queryReportDevListFailure(boolean loadMore, int errorCode, String msg);

    /**
     * 查询设备详情成功
     * @param loadMore boolean
     * @param devDetailBeanList 设备详情
     */
    void queryReportDevDetailSuccess(boolean loadMore, List<ReportDevDetailBean> devDetailBeanList);

    /**
     * 查询设备详情失败
     * @param loadMore boolean
     * @param errorCode int
     * @param msg String
     */
    void queryReportDevDetailFailure(boolean loadMore, int errorCode, String msg);

    /************************************************************************************
     * 添加报告成员
     ************************************************************************************/

    /**
     * 添加报告成员成功
     */
    void addReportMemberSuccess();

    /**
     * 添加报告成员失败
     * @param errorCode int
     * @param msg String
     */
    void addReportMemberFailure(int errorCode, String msg);

    /************************************************************************************
     * 删除报告成员
     ************************************************************************************/

    /**
     * 删除报告成员
     * @param id long
     */
    void deleteReportMemberSuccess(long id);

    /**
     * 删除报告成员
     * @param errorCode int
     * @param msg String
     */
    void deleteReportMemberFailure(int errorCode, String msg);

    /************************************************************************************
     * 添加设备列表
     ************************************************************************************/

    /**
     * 添加设备列表成功
     */
    void addReportDevListSuccess();

    /**
     * 添加设备列表失败
     * @param errorCode int
     * @param msg String
     */
    void addReportDevListFailure(int errorCode, String msg);

    /************************************************************************************
     * 删除设备列表
     ************************************************************************************/

    /**
     * 删除设备列表
     * @param devListId long
     */
    void deleteReportDevListSuccess(long devListId);

    /**
     * 删除设备列表
     * @param errorCode int
     * @param msg String
     */
    void deleteReportDevListFailure(int errorCode, String msg);

    /************************************************************************************
     * 添加设备详情
     ************************************************************************************/

    /**
     * 添加设备成功
     */
    void addReportDevDetailSuccess();

    /**
     * 添加设备失败
     * @param errorCode int
     * @param msg String
     */
    void addReportDevDetailFailure(int errorCode, String msg);

    /************************************************************************************
     * 删除设备
     ************************************************************************************/

    /**
     * 删除设备详情
     * @param detailId long
     */
    void deleteReportDevDetailSuccess(long detailId);

    /**
     * 删除设备详情
     * @param errorCode int
     * @param msg String
     */
    void deleteReportDevDetailFailure(int errorCode, String msg);
}
