/*
 * View callbacks for a personal page: logout, app version check, feedback count, trusteeship
 * status, and problem-report counts for the tenant and MSP sides. Most failures carry an error
 * code and message.
 */
package com.h3c.oasis.other.activity.fragment.main;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.domain.response.feedback.SuggestCountBean;

/**
 * Logout differs from the other requests: it has only a success and a network-error callback, with
 * no code or message.
 */
public interface IMineFragmentView extends IBaseView {

    /**
     * 退出登录成功
     */
    void logoutSuccess();

    /**
     * 退出登录网络失败
     */
    void logoutNetworkError();

    /**
     * 检查手机APP版本信息
     */
    void checkHasNewVersionFailure(int errCode, String msg);

    void checkHasNewVersionSuccess(CheckAppVersionBean response);

    /**
     * 获取反馈留言数量
     */
    void getFeedbackCountFailure(int errCode, String msg);

    void getFeedbackCountSuccess(SuggestCountBean response);

    /**
     * 检查当前用户托管状态
     */
    void checkCommonTenantTrusteeshipStatusFailure(int errCode, String msg);

    void checkCommonTenantTrusteeshipStatusSuccess(IntStrBean response);

    /**
     * 获取问题上报数量（租户侧）
     */
    void getReportProblemCountForTenantFailure(int errCode, String msg);

    void getReportProblemCountForTenantSuccess(IntStrBean response);

    /**
     * 获取问题上报数量（运维侧）
     */
    void getReportProblemCountForMspFailure(int errCode, String msg);

    void getReportProblemCountForMspSuccess(IntStrBean response);

}
