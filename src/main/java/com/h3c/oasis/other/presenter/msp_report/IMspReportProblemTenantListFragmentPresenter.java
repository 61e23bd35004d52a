package com.h3c.oasis.other.presenter.msp_report;

import com.h3c.oasis.base.presenter.IBasePresenter;

import java.util.List;

/**
 *
 * 随报问题租户列表Presenter接口
 **/
public interface IMspReportProblemTenantListFragmentPresenter extends IBasePresenter {
    /**
     * 获取列表中msp租户详细信息列表 参数：null
     */
    void getMspTenantListDetailInfo();

    /**
     * 获取租户的随报问题数量
     */
    void getReportProblemCount(List<String> tenantIds);
}
