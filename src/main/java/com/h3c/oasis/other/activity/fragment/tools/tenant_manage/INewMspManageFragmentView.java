/*
 * Result callbacks for the MSP management screen, with one success and failure pair per request.
 * The requests check whether the current user is an MSP and return umpStatus. They list the
 * tenants the MSP manages and the tenants applying to it. They also switch to a managed tenant and
 * agree to or refuse a tenant's authorization request. Every failure gives a numeric code and a
 * message.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.util.List;

/**
 * @ClassName INewMspManageFragmentView
 * @Description 新版MSP管理
 */
public interface INewMspManageFragmentView extends IBaseView {
	
	// 判断当前租户是否为MSP
	void checkCurrUserIsMspSuccess(int umpStatus);
	void checkCurrUserIsMspFailure(int code, String msg);
	
	// 获取被申请授权租户列表
	void getMspManageTenantListSuccess(List<AuthorizeTenantBean> authorizeTenantList);
	void getMspManageTenantListFailure(int code, String msg);
	
	// 获取申请MSP授权的租户列表
	void getMspApplyTenantListSuccess(List<AuthorizeTenantBean> authorizeTenantList);
	void getMspApplyTenantListFailure(int code, String msg);
	
	// 切换被授权租户
	void changeMspManageTenantSuccess(TenantUserInfoBean tenantUserInfoBean);
	void changeMspManageTenantFailure(int code, String msg);
	
	// MSP同意租户授权
	void agreeTenantAuthorizeSuccess();
	void agreeTenantAuthorizeFailure(int code, String msg);
	
	// MSP拒绝租户授权
	void refuseTenantAuthorizeSuccess();
	void refuseTenantAuthorizeFailure(int code, String msg);
}
