/*
 * Callbacks that the presenter uses to report results to the authorize screen. There is one
 * success and failure pair for applying for tenant authorization and one for generating an invite
 * code.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage;

import com.h3c.oasis.base.view.IBaseView;

/**
 * @ClassName IAuthorizeFragmentView
 * @Description 用户授权
 */
public interface IAuthorizeFragmentView extends IBaseView {
	
	// 申请租户授权
	void requestApplyTenantAuthorizeSuccess();
	void requestApplyTenantAuthorizeFailure(int code, String msg);
	
	// 生成邀请码
	void requestGenerateInviteCodeSuccess(String inviteCode);
	void requestGenerateInviteCodeFailure(int code, String msg);
}
