/*
 * The one in-memory data pool of the latency test: the traces that NetworkListener records, by
 * trace id (a trace is created on first lookup), and the connection feed entries by key.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class IDataPoolHandleImpl implements IDataPoolHandle {

    /**
     * The instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one, so every caller reads and writes the same pool.
     */
    private static final IDataPoolHandleImpl INSTANCE = new IDataPoolHandleImpl();

    /**
     * The LinkedHashMap keeps traces in the order they were first looked up, and getTraceModelMap
     * copies them in that order.
     */
    private final Map<String, NetworkTraceBean> traceModelMap = new LinkedHashMap<>();
    /**
     * The field is not final because initDataPool swaps in a fresh map instead of clearing the
     * current one.
     */
    private HashMap<String, NetworkFeedBean> networkFeedMap = new HashMap<>();

    private IDataPoolHandleImpl() {
    }

    public static IDataPoolHandleImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void initDataPool() {
        // A map handed out earlier by getNetworkFeedMap keeps its old entries and stops seeing new
        // ones. clearDataPool, by contrast, empties the map every holder shares.
        networkFeedMap = new HashMap<>();
        traceModelMap.clear();
    }

    @Override
    public synchronized void clearDataPool() {
        networkFeedMap.clear();
        traceModelMap.clear();
    }

    @Override
    public synchronized void clearNetworkTraceModel() {
        traceModelMap.clear();
    }

    @Override
    public synchronized NetworkTraceBean getNetworkTraceModel(String traceId) {
        // Get-or-create: a missing id gets a new bean stamped with that id and the current time,
        // so a lookup after clearNetworkTraceModel starts an empty trace.
        NetworkTraceBean model = traceModelMap.get(traceId);
        if (model == null) {
            model = new NetworkTraceBean();
            model.setId(traceId);
            model.setTime(System.currentTimeMillis());
            traceModelMap.put(traceId, model);
        }
        return model;
    }

    public synchronized Map<String, NetworkTraceBean> getTraceModelMap() {
        // Callers can iterate this snapshot while listeners keep adding traces, but the beans
        // inside it are the same objects the listeners still write to.
        return new LinkedHashMap<>(traceModelMap);
    }

    @Override
    public synchronized HashMap<String, NetworkFeedBean> getNetworkFeedMap() {
        // This returns the live map, not a copy, so changes made through it show up in later
        // lookups.
        return networkFeedMap;
    }

    @Override
    public synchronized void addNetworkFeedData(String key, NetworkFeedBean networkFeedBean) {
        networkFeedMap.put(key, networkFeedBean);
    }

    @Override
    public synchronized void removeNetworkFeedData(String key) {
        networkFeedMap.remove(key);
    }

    @Override
    public synchronized NetworkFeedBean getNetworkFeedModel(String key) {
        return networkFeedMap.get(key);
    }
}
