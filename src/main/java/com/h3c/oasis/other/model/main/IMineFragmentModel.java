/*
 * Declares the calls behind the personal page: problem-report counts for MSP and for tenant users,
 * the tenant's trusteeship status, logout, the latest app version and a feedback count, each
 * answered through an OasisCallback.
 */
package com.h3c.oasis.other.model.main;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.domain.response.feedback.SuggestCountBean;

public interface IMineFragmentModel extends IBaseHttpModel {

    void getReportProblemCountForMsp(OasisCallback<IntStrBean> callback);

    void getReportProblemCountForTenant(OasisCallback<IntStrBean> callback);

    /**
     * In MineFragmentModel the bean holds -1 when not authorized, and otherwise the apply state
     * plus the manager name.
     */
    void checkCommonTenantTrusteeshipStatus(OasisCallback<IntStrBean> callback);

    void userLogout(OasisCallback<Object> callback);

    void checkHasNewVersion(OasisCallback<CheckAppVersionBean> callback);

    void getFeedbackCount(FeedbackRequest feedbackRequest, OasisCallback<SuggestCountBean> callback);
}
