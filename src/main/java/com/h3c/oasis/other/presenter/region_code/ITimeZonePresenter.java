package com.h3c.oasis.other.presenter.region_code;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgTimeZone;

/**
 * 时间时区
 */

public interface ITimeZonePresenter extends IBasePresenter{
    /**
     * 初始化时区数据
     */
    void initTimeZoneList();
    /**
     * 配置时区
     *@param reqCfgTimeZone 配置参数
     */
    void reqCfgTimeZoneOfShop(ReqCfgTimeZone reqCfgTimeZone);
    /**
     * 门店获取时区
     * @param mProjectId 项目id
     */
    void getTimeZoneOfShop(long mProjectId);
}
