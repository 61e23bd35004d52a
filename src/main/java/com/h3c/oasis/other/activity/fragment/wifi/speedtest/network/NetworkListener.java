/*
 * okhttp EventListener that traces each call of the speed-test client: at callStart it opens a
 * NetworkTraceBean in the data pool under a fresh trace id, stores the time of every following
 * event under its NetworkTraceBean name, and at the end of the call fills the phase costs and runs
 * NetWorkUtils.timeoutChecker.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkListener extends EventListener {

    /**
     * The counter is shared by every listener the factory creates, and getAndIncrement hands out
     * 1, 2, 3 and so on, so each call gets a distinct trace id for the life of the process.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(1L);

    /**
     * Each Call gets its own listener, so this id ties all the events of one call to one bean in
     * the data pool.
     */
    private final String traceId;

    public NetworkListener(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Register this with OkHttpClient.Builder.eventListenerFactory; okhttp calls create once for
     * each Call.
     */
    public static EventListener.Factory get() {
        return new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new NetworkListener(String.valueOf(NEXT_ID.getAndIncrement()));
            }
        };
    }

    /**
     * The time is stored in milliseconds under the event name. A repeated event, such as
     * connectStart when okhttp tries a second route, overwrites the earlier time, so only the last
     * occurrence is kept.
     */
    private void saveEvent(String eventName) {
        NetworkTraceBean traceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(traceId);
        if (traceBean != null) {
            traceBean.getNetworkEventsMap().put(eventName, System.currentTimeMillis());
        }
    }

    /**
     * The end or failure time is saved first so that the phase costs worked out from
     * networkEventsMap include it; timeoutChecker then looks the trace up again by its id.
     */
    private void finishTrace(String eventName) {
        saveEvent(eventName);
        NetworkTraceBean traceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(traceId);
        if (traceBean != null) {
            traceBean.setTraceItemList(NetWorkUtils.transformToTraceDetail(traceBean.getNetworkEventsMap()));
            NetWorkUtils.timeoutChecker(traceId);
        }
    }

    @Override
    public void callStart(Call call) {
        // This lookup creates the bean in the pool. Its time is reset to now so that it marks the
        // start of the call, and the URL comes from the original request.
        NetworkTraceBean traceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(traceId);
        if (traceBean != null) {
            traceBean.setId(traceId);
            traceBean.setUrl(call.request().url().toString());
            traceBean.setTime(System.currentTimeMillis());
        }
        saveEvent(NetworkTraceBean.CALL_START);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        saveEvent(NetworkTraceBean.DNS_START);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        saveEvent(NetworkTraceBean.DNS_END);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        saveEvent(NetworkTraceBean.CONNECT_START);
    }

    @Override
    public void secureConnectStart(Call call) {
        saveEvent(NetworkTraceBean.SECURE_CONNECT_START);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        saveEvent(NetworkTraceBean.SECURE_CONNECT_END);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        saveEvent(NetworkTraceBean.CONNECT_END);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // After connectFailed, okhttp may send another connectStart and connectEnd for the next
        // route, and those overwrite the times recorded before.
        saveEvent(NetworkTraceBean.CONNECT_FAIL);
    }

    @Override
    public void requestHeadersStart(Call call) {
        saveEvent(NetworkTraceBean.REQUEST_HEADERS_START);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        saveEvent(NetworkTraceBean.REQUEST_HEADERS_END);
    }

    @Override
    public void requestBodyStart(Call call) {
        saveEvent(NetworkTraceBean.REQUEST_BODY_START);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        saveEvent(NetworkTraceBean.REQUEST_BODY_END);
    }

    @Override
    public void responseHeadersStart(Call call) {
        saveEvent(NetworkTraceBean.RESPONSE_HEADERS_START);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        saveEvent(NetworkTraceBean.RESPONSE_HEADERS_END);
    }

    @Override
    public void responseBodyStart(Call call) {
        saveEvent(NetworkTraceBean.RESPONSE_BODY_START);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        saveEvent(NetworkTraceBean.RESPONSE_BODY_END);
    }

    @Override
    public void callEnd(Call call) {
        // On a successful call, the trace is finished and the phase costs are computed from every
        // event recorded so far.
        finishTrace(NetworkTraceBean.CALL_END);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // A failed call finishes the trace the same way, with callFailed recorded in place of
        // callEnd.
        finishTrace(NetworkTraceBean.CALL_FAIL);
    }
}
