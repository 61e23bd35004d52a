/*
 * Declares the HTTP model contract for one-click optimization of regions. A caller can read and
 * set the expert switch, list regions for a tenant or under a region id, load a region's
 * optimization info, and ask whether a region supports it. It can then start or stop a run using
 * the optimization id and the region id. Region details are read as ResponseRegionInfo wrapped in
 * a BaseJsonResponse, and they are saved with updateRegion.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionClbBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RequestRegionInfo;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ResponseRegionInfo;

/**
 * Ids are long throughout; startClb and stopClb also take the shop name as a String.
 * getRegionVerboseInfo is the only method whose callback carries the BaseJsonResponse envelope;
 * the other callbacks are typed with the payload itself.
 */
public interface IClickOptimizeFragmentModel extends IBaseHttpModel {
    /**
     * 获取一键优化开关的状态
     * @param tenantId          用户id
     * @param listener          回调
     */
    void getEnableSwitch(long tenantId, OasisCallback<Integer> listener);

    /**
     * 设置专家模式开关
     * @param onLine           是否是联网
     * @param enableExpert     是否启用专家
     * @param listener         回调
     */
    void setEnableSwitch(long onLine, String enableExpert,
                         OasisCallback<Object> listener);

    /**
     * 获取地图列表
     * @param tenantId          用户id
     * @param listener          回调
     */
    void getRegionList(long tenantId, OasisCallback<RegionBean> listener);

    /**
     * 获取地图列表
     * @param tenantId          用户id
     * @param regionId          区域id
     * @param listener          回调
     */
    void getRegionList(long tenantId, long regionId, OasisCallback<RegionBean> listener);

    /**
     * 获取一键优化信息
     * @param tenantId          用户id
     * @param regionId          区域id
     * @param listener          回调
     */
    void getClbInfo(long tenantId, long regionId,
                    OasisCallback<RegionClbBean> listener);

    /**
     * 请求是否支持一键优化
     * @param tenantId          用户id
     * @param rebId             父地址id
     * @param listener          回调
     */
    void getClbFlag(long tenantId, long rebId, OasisCallback<Boolean> listener);

    /**
     * 开始一键优化
     * @param shopId            门店id
     * @param rgnId             区域id
     * @param shopName          门店名称
     * @param listener          回调
     */
    void startClb(long shopId, long rgnId, String shopName,
                  OasisCallback<IntStrBean> listener);

    /**
     * 停止一键优化
     * @param shopId            门店id
     * @param rgnId             区域id
     * @param shopName          门店名称
     * @param listener          回调
     */
    void stopClb(long shopId, long rgnId, String shopName,
                 OasisCallback<IntStrBean> listener);

    /**
     * 更新区域信息
     * @param infoBean          区域bean
     * @param listener          回调
     */
    void updateRegion(RequestRegionInfo infoBean,
                      OasisCallback<IntStrBean> listener);


    /**
     * 根据区域id获取区域信息
     * @param tenantId          用户id
     * @param regionId          区域id
     * @param listener          回调
     */
    void getRegionVerboseInfo(long tenantId, long regionId,
                              OasisCallback<BaseJsonResponse<ResponseRegionInfo>> listener);
}
