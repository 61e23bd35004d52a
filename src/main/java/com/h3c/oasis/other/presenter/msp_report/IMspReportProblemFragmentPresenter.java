package com.h3c.oasis.other.presenter.msp_report;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.msp_report.CommitReportProblemRequest;

import java.util.List;

/**
 *
 * 创建随报问题页面Presenter接口
 **/
public interface IMspReportProblemFragmentPresenter extends IBasePresenter {
    /**
     * 请求托管状态
     */
    void getTenantTrusteeshipStatus();

    /**
     * 发送问题反馈
     */
    void commitReportProblem(CommitReportProblemRequest commitReportProblemRequest);

    /**
     * 获取门店列表信息(只选择序列号)
     */
    void getShopSimpleInfoList(String sn);

    /**
     * 上传问题反馈图片
     */
    void uploadImageFile(List<String> filename);

}
