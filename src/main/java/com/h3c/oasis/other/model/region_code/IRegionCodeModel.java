/*
 * Declares the HTTP model contract for viewing and changing region codes in a shop. The calls load
 * the shop by id and one of its devices, and they check by SN whether a switch supports region
 * codes. They can then list the codes, configure one, or sync the code from the device, and each
 * of these uses its own request bean. A parallel CAP pair lists codes by shop id and configures
 * them with a CAP request bean. Write calls answer with OasisCallback<Object>, so callers learn
 * only that the call finished.
 */
package com.h3c.oasis.other.model.region_code;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCAPCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqGetRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqSyncRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopBean;

public interface IRegionCodeModel extends IBaseHttpModel {

    /**
     * 获取门店信息
     * @param shopId 门店id
     * @param callback      回调
     */
    void getShopInfoById(long shopId, OasisCallback<ShopBean> callback);

    /**
     * 判断设备是否支持区域码功能
     * @param deviceSn      设备序列号
     * @param callback      回调
     */
    void checkSWIsSupportRegionCode(String deviceSn, OasisCallback<Boolean> callback);

    /**
     * 获取区域码
     * @param req           请求
     * @param callback      回调
     */
    void getRegionCodeList(ReqGetRegionCode req,
                           OasisCallback<RespGetRegionCode> callback);

    /**
     * 配置区域码
     * @param req           请求
     * @param callback      回调
     */
    void reqConfigRegionCode(ReqCfgRegionCode req, OasisCallback<Object> callback);

    /**
     * 同步区域码
     * @param req           请求
     * @param callback      回调
     */
    void reqSyncRegionCodeFormDev(ReqSyncRegionCode req, OasisCallback<Object> callback);

    /**
     * Takes a shop id and a defaultDevSn and delivers a single DeviceBean, not a list.
     */
    void getDevInfoOfShop(long shopId, String defaultDevSn, OasisCallback<DeviceBean> callback);

    /**
     * 获取CAP区域码列表
     * @param shopId        门店id
     * @param callback      回调
     */
    void getCAPRegionCodeList(long shopId, OasisCallback<RespGetRegionCode> callback);

    /**
     * CAP配置区域码
     * @param req           请求
     * @param callback      回调
     */
    void reqCAPConfigRegionCode(ReqCAPCfgRegionCode req, OasisCallback<Object> callback);
}
