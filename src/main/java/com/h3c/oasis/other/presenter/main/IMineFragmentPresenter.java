/*
 * Declares presenter operations for the personal screen: the unread feedback count, work-order
 * counts for MSP and tenant users, an update check, logout, and the public-cloud tenant
 * trusteeship status check.
 */
package com.h3c.oasis.other.presenter.main;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;

public interface IMineFragmentPresenter extends IBasePresenter {

    //获取未读的反馈内容数量
    void getFeedbackCount(FeedbackRequest requestBean);

    //获取未处理的工单数量
    void getReportProblemCountForMsp();

    //获取未处理已处理的工单数量
    void getReportProblemCountForTenant();

    //检验是否有新版本更新
    void checkHasNewVersion();

    //退出登录
    void requestLogout();

    //检查公有云租户托管状态
    void checkCommonTenantTrusteeshipStatus();
}
