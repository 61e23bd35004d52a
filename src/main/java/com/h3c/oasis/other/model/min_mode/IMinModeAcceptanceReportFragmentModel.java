package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

/**
 * <p>极简模式：验收报告页面
 */
public interface IMinModeAcceptanceReportFragmentModel extends IBaseHttpModel {
    /**
     * <p>查询门店是否开启生成验收报告页
     *
     * @param shopID             门店ID
     * @param managementModel    数据层回调
     */
    void getEnableSwitch(long shopID,
                         OasisCallback<BoolIntBean> managementModel);

    /**
     * <p>设置门店验收报告功能状态
     *
     * @param shopID             门店ID
     * @param isEnabled          true-开启；
     *                           false-关闭
     * @param managementModel    数据层回调
     */
    void setEnableSwitch(long shopID, String isEnabled,
                         OasisCallback<Object> managementModel);
}
