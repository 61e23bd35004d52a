/*
 * Callbacks for a problem-report screen: loading the shop list, checking trusteeship status,
 * uploading images (success returns file paths) and committing the report. Each reports success
 * with its data, or failure with errCode and errDesc.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IMspReportProblemFragmentView extends IBaseView {

    void getShopSimpleInfoListSuccess(List<ShopInfoBean> shopInfoBeanList);

    void getShopSimpleInfoListFailure(int errCode, String errDesc);

    void getTenantTrusteeshipStatusSuccess(IntStrBean bean);

    void getTenantTrusteeshipStatusFailure(int errCode, String errDesc);

    void uploadImageFileSuccess(List<String> filePathList);

    void uploadImageFileFailure(int errCode, String errDesc);

    void commitReportProblemSuccess();

    void commitReportProblemFailure(int errCode, String errDesc);

}
