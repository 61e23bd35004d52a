/*
 * Serializable record of one scan: the result list with an ssid string and a time string. The
 * setters store references as given with no checks, and Java serialization also requires the list
 * and its beans to be serializable.
 */
package fenbevel.findclient;

import com.h3c.oasis.other.activity.fragment.tools.find_client.LanScanBean;

import java.io.Serializable;
import java.util.List;

public final class ScanHistory implements Serializable {
    private List<LanScanBean> list;
    private String ssid;
    private String time;

    public final List<LanScanBean> getList() {
        return list;
    }

    public final String getSsid() {
        return ssid;
    }

    public final String getTime() {
        return time;
    }

    public final void setList(List<LanScanBean> list) {
        this.list = list;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
