/*
 * Declares the HTTP model contract for a shop's time zone: it loads the list of choices, reads the
 * shop's current TimeZoneBean by shop id, and applies a new zone with a ReqCfgTimeZone, whose
 * reply is an untyped OasisCallback<Object>.
 */
package com.h3c.oasis.other.model.region_code;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgTimeZone;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneBean;

import java.util.List;

public interface ITimeZoneModel extends IBaseHttpModel {

    /**
     * 初始化时区列表
     * @param callback      回调
     */
    void initTimeZoneList(OasisCallback<List<TimeZoneBean>> callback);

    /**
     * 根据门店id获取时区
     * @param callback      回调
     */
    void getTimeZoneOfShop(long shopId, OasisCallback<TimeZoneBean> callback);

    /**
     * 门店配置时区
     * @param req           请求
     * @param callback      回调
     */
    void reqCfgTimeZoneOfShop(ReqCfgTimeZone req, OasisCallback<Object> callback);
}
