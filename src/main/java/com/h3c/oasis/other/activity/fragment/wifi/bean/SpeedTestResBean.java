/*
 * Holds one speed test result. It records network identity (ssid, bssid, channel, fre, ip), delay,
 * download and upload values and peak rates. It also keeps down and up chart series, ping results,
 * the server used, a time, url, logo and three lists of NetworkTraceBean results. It only stores
 * what callers set, and every getter hands out the same reference it holds, so a list read from an
 * instance and then changed alters that instance.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ChartPoint;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkTraceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpeedTestResBean implements Serializable {

    private String ssid;
    /**
     * delay, download and upload are Strings while maxDownload and maxUpload are floats, so
     * comparing a current value with its peak needs parsing, e.g. Float.parseFloat("42.5") against
     * maxDownload.
     */
    private String delay;
    private String bssid;
    private String download;
    private String channel;
    private String upload;
    private String fre;
    private String ip;
    private float maxDownload;
    private float maxUpload;
    /**
     * No list field has an initializer, so each getter returns null until its setter runs; check
     * for null before iterating.
     */
    private ArrayList<String> test;
    /**
     * The down and up series are typed ArrayList, so their setters accept no other List kind,
     * unlike the NetworkTraceBean lists below.
     */
    private ArrayList<ChartPoint> downPoints;
    private ArrayList<ChartPoint> upPoints;
    private ArrayList<NetPing> netPings;
    private Server server;
    private String time;
    private String url;
    private int logo;

    /**
     * The class is Serializable, but Java serialization of an instance succeeds only if every
     * object reachable from its fields, including the NetworkTraceBean, ChartPoint, NetPing and
     * Server values, is Serializable as well.
     */
    private List<NetworkTraceBean> appTestList;
    private List<NetworkTraceBean> gameTestList;//游戏体验
    private List<NetworkTraceBean> liveTestList;//视频体验


    public List<NetworkTraceBean> getAppTestList() {
        return appTestList;
    }

    public String getBssid() {
        return bssid;
    }

    public String getChannel() {
        return channel;
    }

    public String getDelay() {
        return delay;
    }

    public ArrayList<ChartPoint> getDownPoints() {
        return downPoints;
    }

    public String getDownload() {
        return download;
    }

    public String getFre() {
        return fre;
    }

    public List<NetworkTraceBean> getGameTestList() {
        return gameTestList;
    }

    public String getIp() {
        return ip;
    }

    public List<NetworkTraceBean> getLiveTestList() {
        return liveTestList;
    }

    public int getLogo() {
        return logo;
    }

    public float getMaxDownload() {
        return maxDownload;
    }

    public float getMaxUpload() {
        return maxUpload;
    }

    public ArrayList<NetPing> getNetPings() {
        return netPings;
    }

    public Server getServer() {
        return server;
    }

    public String getSsid() {
        return ssid;
    }

    public ArrayList<String> getTest() {
        return test;
    }

    public String getTime() {
        return time;
    }

    public ArrayList<ChartPoint> getUpPoints() {
        return upPoints;
    }

    public String getUpload() {
        return upload;
    }

    public String getUrl() {
        return url;
    }

    public void setAppTestList(List<NetworkTraceBean> appTestList) {
        this.appTestList = appTestList;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDownPoints(ArrayList<ChartPoint> downPoints) {
        this.downPoints = downPoints;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setFre(String fre) {
        this.fre = fre;
    }

    public void setGameTestList(List<NetworkTraceBean> gameTestList) {
        this.gameTestList = gameTestList;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLiveTestList(List<NetworkTraceBean> liveTestList) {
        this.liveTestList = liveTestList;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setMaxDownload(float maxDownload) {
        this.maxDownload = maxDownload;
    }

    public void setMaxUpload(float maxUpload) {
        this.maxUpload = maxUpload;
    }

    public void setNetPings(ArrayList<NetPing> netPings) {
        this.netPings = netPings;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTest(ArrayList<String> test) {
        this.test = test;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpPoints(ArrayList<ChartPoint> upPoints) {
        this.upPoints = upPoints;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
