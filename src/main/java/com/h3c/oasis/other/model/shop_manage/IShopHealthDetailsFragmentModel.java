/*
 * Declares the HTTP model contract for a shop health details page, where each call takes a shop id
 * and fetches one metric: health score, alarm count, device online rate and status, system usage,
 * devices needing upgrade, or device run time.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

/**
 * Result types vary: the score is an Integer, the alarm count, usage and upgrade info arrive as
 * String, the online figures as List<Integer>, and the run times as a list of DeviceBean.
 */
public interface IShopHealthDetailsFragmentModel extends IBaseHttpModel {

    /**
     * 获取门店健康度评分
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getShopHealthScore(long mShopId, OasisCallback<Integer> callback);

    /**
     * 获取门店告警数量
     * @param shopId            门店id
     * @param callback          回调
     */
    void getAlarmCount(long shopId, OasisCallback<String> callback);

    /**
     * 获取门店设备在线率和在线状态
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getDeviceOnlineRate(long mShopId, OasisCallback<List<Integer>> callback);

    /**
     * 获取门店设备系统使用率
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getDeviceSystemUseRate(long mShopId, OasisCallback<String> callback);

    /**
     * 获取需要升级的设备信息
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getDeviceNeedUpgrade(long mShopId, OasisCallback<String> callback);

    /**
     * 获取门店设备运行时长
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getDeviceRunTime(long mShopId, OasisCallback<List<DeviceBean>> callback);
}
