package com.h3c.oasis.other.presenter.msp;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 *
 * MspManage页面Presenter接口
 **/
public interface IMspManageFragmentPresenter extends IBasePresenter {

    /**
     * 获取列表中msp租户详细信息列表 参数：null
     */
    void getMspTenantListDetailInfo();

    /**
     * 切换工班码(租户) 参数：tenantId - 租户ID *
     */
    void changeMspManageTenant(String tenantId);

    /**
     * 切换工班码(租户)成功后需要调用注销当前请求，重新登录 参数：null
     */
    void userLogout();

    /**
     * 检查当前用户是否是Msp用户 参数：null
     */
    void checkCurrUserIsMsp();

}
