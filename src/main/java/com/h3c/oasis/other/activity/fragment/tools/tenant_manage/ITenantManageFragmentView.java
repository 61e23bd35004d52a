/*
 * Callbacks for an ordinary tenant's trusteeship screen. They report the current authorization
 * status and the results of cancelling a pending application or an existing authorization. Each
 * failure carries a code and a message.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;

/**
 * @ClassName ITenantManageFragmentView
 * @Description 租户托管
 */
public interface ITenantManageFragmentView extends IBaseView {
	
	// 检查普通租户托管状态
	void checkCommonTenantTrusteeshipStatusSuccess(TenantAuthorizeStatusBean authorizeStatusBean);
	void checkCommonTenantTrusteeshipStatusFailure(int code, String msg);
	
	// 取消授权申请
	void cancelTenantApplySuccess();
	void cancelTenantApplyFailure(int code, String msg);
	
	// 取消租户授权
	void cancelTenantAuthorizeSuccess();
	void cancelTenantAuthorizeFailure(int code, String msg);
}
