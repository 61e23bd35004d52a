package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;

import java.util.List;

/**
 * @ClassName IMinModeHealthFragmentModel
 */
public interface IMinModeHealthFragmentModel extends IBaseHttpModel {

    /**
     * <p>获取某个门店下的所有Device列表
     *
     * @param shopId         门店id
     * @param managementModel 数据层回调
     */
    void getDeviceListOfShop(long shopId, OasisCallback<List<DeviceBean>> managementModel);

    /**
     * <p>根据门店id获取告警数量
     *
     * @param shopId         门店id
     * @param managementModel 数据层返回
     */
    void getAlarmCount(long shopId,
                       OasisCallback<String> managementModel);

    /**
     * <p>获取门店内健康度图形化
     *
     * @param shopId             门店ID
     * @param managementModel 数据层回调
     */
    void getShopHealthScore(long shopId,
                            OasisCallback<ShopHealthBean> managementModel);

    /**
     * <p>获取设备上线率
     *
     * @param shopId             门店ID
     * @param managementModel 数据层回调
     */
    void getDeviceOnlineRate(long shopId,
                             OasisCallback<List<Integer>> managementModel);

    /**
     * <p>获取设备开发时长，开机时间前20的设备。
     * <p>时间大于0天才展示
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getDeviceRunTime(long shopId,
                          OasisCallback<List<DeviceBean>> managementModel);

    /**
     * <p>获取门店下终端详情
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getClientDetail(long shopId,
                         OasisCallback<List<TendClientBean>> managementModel);

    /**
     * <p>获取门店健康度统计 折线图
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getClientHealthTrendData(long shopId,
                                  OasisCallback<TrendClientHealthBean> managementModel);

    /**
     * <p>获取设备系统使用率
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getDeviceSystemUseRate(long shopId,
                                OasisCallback<String> managementModel);

    /**
     * <p>获取待升级设备信息
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getDeviceNeedUpgrade(long shopId,
                              OasisCallback<String> managementModel);

    /**
     * <p>根据「shopId」返回门店对象
     *
     * @param shopID         門店ID
     * @param managementModel 數據層對象
     */
    void getShopInfoById(long shopID,
                         OasisCallback<ShopInfoBean> managementModel);

    /**
     * <p>根据「shopId」返回门店的ShopName、街道、SSID、地图ID
     *
     * @param shopID         門店ID
     * @param managementModel 數據層對象
     */
    void getShopSomeInfoByShopId(long shopID,
                                 OasisCallback<ShopInfoPagerBean> managementModel);

    /**
     * <p>根据传入的唯一ID检测门店下是否包含deviceSN字段
     *
     * @param shopID         門店ID
     * @param managementModel 数据层回调
     */
    void checkShopContainsDevice(long shopID,
                                 OasisCallback<Boolean> managementModel);

    /**
     * <p>获取门店下客户端一段时间内的的刷新率指标
     *
     * @param shopID        門店ID
     * @param days          传入几天前的天数
     * @param managementModel 業務層回調
     */
    void getClientLinkTrendData(long shopID, int days,
                                OasisCallback<TrendCountBean> managementModel);

    /**
     * <p>获取设备实时运行状态信息
     *
     * @param deviceSN            设备SN
     * @param managementModel       对接的业务层接口
     */
    void getDeviceRunInfo(String deviceSN,
                          OasisCallback<DeviceRunInfoBean> managementModel);

}
