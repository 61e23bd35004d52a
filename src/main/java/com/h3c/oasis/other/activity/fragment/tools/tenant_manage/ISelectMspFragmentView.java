/*
 * Callbacks for picking an MSP provider to apply to. The first load of the provider list and a
 * later refresh have separate success and failure pairs, so the view can handle each on its own.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;

import java.util.List;

/**
 * @ClassName ISelectMspFragmentView
 * @Description 申请授权
 */
public interface ISelectMspFragmentView extends IBaseView {
	
	// 获取MSP提供商列表
	void getMspProviderListSuccess(List<DefaultMspBean> mspBeanList);
	void getMspProviderListFailure(int code, String msg);
	
	// 刷新MSP提供商列表
	void refreshMspProviderListSuccess(List<DefaultMspBean> mspBeanList);
	void refreshMspProviderListFailure(int code, String msg);
}
