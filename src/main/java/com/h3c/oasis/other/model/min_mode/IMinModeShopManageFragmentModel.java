/*
 * Declares the data calls behind a shop's management screen: shop info, networks, regions, alarms,
 * device lists and counts, trend series, topology, health score and a switch enable flag. Each
 * call returns nothing and hands its result to an OasisCallback typed to the expected payload.
 * Topology rebuild is split into a request that answers with a string and a separate status query
 * that takes a taskId string.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.List;

import org.json.JSONObject;

public interface IMinModeShopManageFragmentModel extends IBaseHttpModel {
    void getShopInfoById(long shopId, OasisCallback<ShopBean> callback);
    /**
     * Network payloads come back as raw JSONObject here, unlike the typed List<Network> of
     * IMinModeNetListFragmentModel.
     */
    void getWiredNetwork(long shopId, OasisCallback<JSONObject> callback);
    void getWirelessNetwork(long netid, OasisCallback<JSONObject> callback);
    void getRegionList(long shopId, OasisCallback<RegionBean> callback);
    /**
     * Overload that also takes a regionId alongside the shop id; both forms answer with a
     * RegionBean.
     */
    void getRegionList(long shopId, long regionId, OasisCallback<RegionBean> callback);
    void getUnreadAlarmCountOfShop(long shopId, OasisCallback<Integer> callback);
    void getDeviceListOfShop(long shopId, OasisCallback<List<DeviceBean>> callback);
    /**
     * Answers with a bare list of integers, whereas getDeviceCountOfShop and
     * getDeviceTypeCountOfShop return typed count beans.
     */
    void getDeviceCountInfo(long shopId, OasisCallback<List<Integer>> callback);
    void getDeviceCountOfShop(long shopId, OasisCallback<DeviceCountBean> callback);
    void getDeviceTypeCountOfShop(long shopId, OasisCallback<DeviceTyepCountBean> callback);
    void getClientHealthTrendData(long shopId, OasisCallback<TrendClientHealthBean> callback);
    void getClientLinkTrendData(long shopId, int type, OasisCallback<TrendCountBean> callback);
    /**
     * The only trend call driven by a TrendRequest object instead of a shop id.
     */
    void getWanSpeedTrendData(TrendRequest trendRequest, OasisCallback<TrendSpeedBean> callback);
    void getShopSummaryTopo(long shopId, OasisCallback<DeviceSummaryTopoBean> callback);
    void getShopHealthScore(long shopId, OasisCallback<ShopHealthBean> callback);
    /**
     * Enable is passed as an int for one device serial, while getEnableSwitch reads the state back
     * per shop as a BoolIntBean.
     */
    void setEnableSwitch(long shopId, String deviceSN, int enable, OasisCallback<Object> callback);
    void getEnableSwitch(long shopId, OasisCallback<BoolIntBean> callback);
    void requestRebuildTopo(long shopId, OasisCallback<String> callback);
    void getRebuildTopoStatus(String taskId, OasisCallback<Integer> callback);
    void getShopClientCount(long shopId, OasisCallback<Integer> callback);
    /**
     * Paged by pageSize and pageNum and bounded by long startTime and endTime, plus a rule string.
     */
    void getAlarmMessage(long shopId, int pageSize,int pageNum, long startTime, long endTime, String rule, OasisCallback<List<AlarmMessage>> callback);
    void requestNewDiscoverDevice(long shopId, OasisCallback<Integer> callback);
}
