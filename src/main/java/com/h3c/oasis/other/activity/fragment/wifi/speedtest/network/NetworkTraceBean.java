/*
 * One traced network call: its id, address, start time, the time of each okhttp event by event
 * name (networkEventsMap) and the cost of each phase by phase name (traceItemList). The event and
 * phase names are the constants below.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest.network;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The default maps are HashMaps, which are serializable, so a bean built with them can be
 * serialized with all its fields.
 */
public class NetworkTraceBean implements Serializable {

    /**
     * Event names: NetworkListener uses each one as a key into networkEventsMap, and each string
     * matches the name of the okhttp EventListener method that records it.
     */
    public static final String CALL_START = "callStart";
    public static final String CALL_END = "callEnd";
    public static final String CALL_FAIL = "callFailed";
    public static final String DNS_START = "dnsStart";
    public static final String DNS_END = "dnsEnd";
    public static final String CONNECT_START = "connectStart";
    public static final String SECURE_CONNECT_START = "secureConnectStart";
    public static final String SECURE_CONNECT_END = "secureConnectEnd";
    public static final String CONNECT_END = "connectEnd";
    public static final String CONNECT_FAIL = "connectFailed";
    public static final String REQUEST_HEADERS_START = "requestHeadersStart";
    public static final String REQUEST_HEADERS_END = "requestHeadersEnd";
    public static final String REQUEST_BODY_START = "requestBodyStart";
    public static final String REQUEST_BODY_END = "requestBodyEnd";
    public static final String RESPONSE_HEADERS_START = "responseHeadersStart";
    public static final String RESPONSE_HEADERS_END = "responseHeadersEnd";
    public static final String RESPONSE_BODY_START = "responseBodyStart";
    public static final String RESPONSE_BODY_END = "responseBodyEnd";

    /**
     * Phase labels: unlike the event names they are written for display, with spaces and capitals.
     */
    public static final String TRACE_NAME_TOTAL = "Total Time";
    public static final String TRACE_NAME_DNS = "DNS";
    public static final String TRACE_NAME_SECURE_CONNECT = "Secure Connect";
    public static final String TRACE_NAME_CONNECT = "Connect";
    public static final String TRACE_NAME_REQUEST_HEADERS = "Request Headers";
    public static final String TRACE_NAME_REQUEST_BODY = "Request Body";
    public static final String TRACE_NAME_RESPONSE_HEADERS = "Response Headers";
    public static final String TRACE_NAME_RESPONSE_BODY = "Response Body";

    private String id;
    private String url;
    /**
     * Wall-clock milliseconds, set when the pool creates the bean and again at callStart.
     */
    private long time;
    /**
     * Maps an event name to System.currentTimeMillis at that event; NetworkListener adds to it as
     * each event arrives.
     */
    private Map<String, Long> networkEventsMap = new HashMap<>();
    /**
     * Despite its name this is a map from phase name to cost, and it is replaced as a whole at the
     * end of the call rather than merged.
     */
    private Map<String, Long> traceItemList = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Long> getNetworkEventsMap() {
        return networkEventsMap;
    }

    public void setNetworkEventsMap(Map<String, Long> networkEventsMap) {
        // The reference is replaced, so later events recorded by NetworkListener go into the new
        // map.
        this.networkEventsMap = networkEventsMap;
    }

    public Map<String, Long> getTraceItemList() {
        return traceItemList;
    }

    public void setTraceItemList(Map<String, Long> traceItemList) {
        this.traceItemList = traceItemList;
    }
}
