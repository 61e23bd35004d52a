/*
 * Callbacks a presenter uses to report back to the tenant-switching screen: each request (MSP
 * status check, tenant list load, managed-tenant change) has a success method carrying its result
 * and a failure method carrying an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.me.msp;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.util.List;

public interface IMspManageFragmentView extends IBaseView {
    void checkCurrUserIsMspSuccess(int isMsp);

    void checkCurrUserIsMspFailure(int errorCode, String msg);

    void getMspTenantListDetailInfoSuccess(List<AuthorizeTenantBean> beans);

    void getMspTenantListDetailInfoFailure(int errorCode, String msg);

    void changeMspManageTenantSuccess(TenantUserInfoBean bean);

    void changeMspManageTenantFailure(int errorCode, String msg);
}
