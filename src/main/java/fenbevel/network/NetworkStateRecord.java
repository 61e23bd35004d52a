/*
 * Holds one serializable snapshot of a network connection state with the Date it was taken. Both
 * values can be replaced through setters, and neither is checked for null.
 */
package fenbevel.network;

import android.net.NetworkInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 网络状态收集类
 */
public final class NetworkStateRecord implements Serializable {
    private Date time;

    /**
     * Public as well as exposed through a getter and setter, so callers may also write it
     * directly.
     */
    public NetworkInfo.State detailedState;

    public NetworkStateRecord(Date time, NetworkInfo.State detailedState) {
        this.time = time;
        this.detailedState = detailedState;
    }

    public NetworkInfo.State getDetailedState() {
        return detailedState;
    }

    public Date getTime() {
        return time;
    }

    public void setDetailedState(NetworkInfo.State detailedState) {
        this.detailedState = detailedState;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
