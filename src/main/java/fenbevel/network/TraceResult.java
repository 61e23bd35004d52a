/*
 * Carries a count and a list of NetworkTraceBean entries as one result.
 */
package fenbevel.network;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkTraceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络检测结果
 */
public final class TraceResult {
    /**
     * Has a setter but no getter, so readers use the public field.
     */
    public int count;

    public List<NetworkTraceBean> traces;

    public final void setCount(int count) {
        this.count = count;
    }

    public final List<NetworkTraceBean> getTraces() {
        return traces;
    }

    /**
     * Takes a raw List, so its element type is not checked when it is stored as the typed
     * traces list.
     */
    public final void setTraces(List traces) {
        this.traces = traces;
    }
}
