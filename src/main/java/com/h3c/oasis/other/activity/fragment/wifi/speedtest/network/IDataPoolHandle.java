/*
 * Declares the contract for a store of network tracing data: trace records looked up by trace id,
 * plus a string-keyed map of connection feed entries that can be added, removed and fetched, with
 * operations to initialise and clear the pool.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest.network;

import java.util.HashMap;

public interface IDataPoolHandle {
    /**
     * 初始化数据池
     **/
    void initDataPool();

    /**
     * 清除数据池
     **/
    void clearDataPool();

    /**
     * 清除追踪数据
     **/
    void clearNetworkTraceModel();

    /**
     * 获取追踪数据
     **/
    NetworkTraceBean getNetworkTraceModel(String traceId);

    /**
     * 获取网络连接map
     **/
    HashMap<String, NetworkFeedBean> getNetworkFeedMap();

    /**
     * 向网络连接map中添加网络连接实体
     **/
    void addNetworkFeedData(String key, NetworkFeedBean networkFeedBean);

    /**
     * 移除网络连接map中的网络连接实体
     **/
    void removeNetworkFeedData(String key);

    /**
     * 获取指定的网络连接实体
     **/
    NetworkFeedBean getNetworkFeedModel(String key);
}
