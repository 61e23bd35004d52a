/*
 * Describes channel interference for one scan as a serializable bean. It holds a channel number, a
 * list of interference values and a list of lists of AreaApBean items, all stored and returned by
 * reference.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;
import java.util.List;

public class WifiCheckRunChannelListBean implements Serializable {
    //哪个信道
    private int channel;
    //干扰
    private List<Integer> interferenceList;
    //每个信道上面的数值
    private List<List<AreaApBean>> wifiCheckChannelList;

    public int getChannel() {
        return channel;
    }

    public List<Integer> getInterferenceList() {
        return interferenceList;
    }

    public List<List<AreaApBean>> getWifiCheckChannelList() {
        return wifiCheckChannelList;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setInterferenceList(List<Integer> interferenceList) {
        this.interferenceList = interferenceList;
    }

    public void setWifiCheckChannelList(List<List<AreaApBean>> wifiCheckChannelList) {
        this.wifiCheckChannelList = wifiCheckChannelList;
    }
}
