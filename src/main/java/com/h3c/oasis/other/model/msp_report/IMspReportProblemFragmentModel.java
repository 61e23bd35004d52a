/*
 * Declares what submitting a problem report needs: the tenant's trusteeship status, the tenant's
 * shops to choose from, image upload and the final commit.
 */
package com.h3c.oasis.other.model.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.msp_report.CommitReportProblemRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IMspReportProblemFragmentModel extends IBaseHttpModel
{
    void getTenantTrusteeshipStatus(final OasisCallback<IntStrBean> callback);

    void getShopSimpleInfoList(final String tenantId, final OasisCallback<List<ShopInfoBean>> callback);

    void commitReportProblem(final CommitReportProblemRequest request, final OasisCallback<Object> callback);

    /**
     * Takes a list of image strings and answers with a list of strings, so a set of images goes up
     * in one call.
     */
    void uploadImageFile(final List<String> images, final OasisCallback<List<String>> callback);
}
