/*
 * Adds per-device list data to DeviceInfoBean: group, addresses, login fields, uplink and port
 * lists, status strings, version-update and run-info fields. Besides plain accessors it derives
 * three things from its own and inherited state: a sort rank from customType, whether run info
 * should be fetched again, and a shortened alias for display. Several fields are public as well as
 * having accessors, so they can be written directly without going through a setter.
 */
package com.h3c.oasis.other.domain.device;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.sw_operate.bean.UpPortBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;

import java.util.List;

/**
 * 普通设备信息实体类
 */
public class DeviceBean extends DeviceInfoBean {
    private int rowCount;
    public long groupId;
    public String groupName;
    public int groupType;
    public String devIp;
    public String acIp;
    private String name;
    private String userName;
    private String password;
    public String url;
    public String upAc;
    public String wifiStatus;
    /**
     * List fields start null and are stored by reference; the getters return the same list, so
     * edits made through it change this bean.
     */
    private List<UpPortBean> upPortBeanList;

    private String ApType;
    private List<TrustFarPortBean> trustFarPortList;
    private List<IntStrBean> minModeInfoList;
    public long addTime;
    public String addTimeStr;
    public String xrAuditStatus;
    public String rzxAuditStatus;
    public String dpiStatus;
    public String probeStatus;
    private DeviceRunInfoBean deviceRunInfoBean;
    private int syncConfigStatus;
    public long verUpdateTime;
    public String verUpdateTimeStr;
    public int verUpdateStatus;// 版本更新状态

    private boolean isOpen_L_S;
    private int status_L_S;
    private String message_L_S;
    private Object dataObj_L_S;
    /**
     * requestRunInfoStatus and requestTime have setters but no getters here; they are read only by
     * isNeedRequestRunInfo, so callers must set both before it can hold back repeat requests.
     */
    private boolean requestRunInfoStatus;// 请求运行信息状态
    private long requestTime;


    public String getAcIp() {
        return acIp;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getApType() {
        return ApType;
    }

    public Object getDataObj_L_S() {
        return dataObj_L_S;
    }

    public String getDevIp() {
        return devIp;
    }

    public DeviceRunInfoBean getDeviceRunInfoBean() {
        return deviceRunInfoBean;
    }

    public String getDpiStatus() {
        return dpiStatus;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getMessage_L_S() {
        return message_L_S;
    }

    public List<IntStrBean> getMinModeInfoList() {
        return minModeInfoList;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getProbeStatus() {
        return probeStatus;
    }

    public int getRowCount() {
        return rowCount;
    }

    public String getRzxAuditStatus() {
        return rzxAuditStatus;
    }

    public int getStatus_L_S() {
        return status_L_S;
    }

    public int getSyncConfigStatus() {
        return syncConfigStatus;
    }

    public List<TrustFarPortBean> getTrustFarPortList() {
        return trustFarPortList;
    }

    public String getUpAc() {
        return upAc;
    }

    public List<UpPortBean> getUpPortBeanList() {
        return upPortBeanList;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public int getVerUpdateStatus() {
        return verUpdateStatus;
    }

    public long getVerUpdateTime() {
        return verUpdateTime;
    }

    public String getVerUpdateTimeStr() {
        return verUpdateTimeStr;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public String getXrAuditStatus() {
        return xrAuditStatus;
    }

    /**
     * Answers false while either record is less than 30 seconds old: first the stored run info's
     * own request time, then the time of an outstanding request flagged by requestRunInfoStatus.
     * Example: requestTime 1000 ms ago with the flag set gives false; at 31000 ms ago, with no
     * fresh run info, it gives true.
     */
    public boolean isNeedRequestRunInfo() {
        // Both checks compare against this one reading of the clock, so they judge the same
        // instant.
        long now = System.currentTimeMillis();
        // A null deviceRunInfoBean skips this check rather than failing, so a device with no run
        // info depends only on the request flag below.
        if (deviceRunInfoBean != null && now - deviceRunInfoBean.getRequestTime() < 30 * 1000) {
            return false;
        }
        // With the flag false, requestTime is ignored; a requestTime later than now gives a
        // negative difference, which also counts as recent and returns false.
        if (requestRunInfoStatus && now - requestTime < 30 * 1000) {
            return false;
        }
        return true;
    }

    public boolean isOpen_L_S() {
        return isOpen_L_S;
    }

    public void setAcIp(String acIp) {
        this.acIp = acIp;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setApType(String apType) {
        ApType = apType;
    }

    public void setDataObj_L_S(Object dataObj_L_S) {
        this.dataObj_L_S = dataObj_L_S;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public void setDeviceRunInfoBean(DeviceRunInfoBean deviceRunInfoBean) {
        this.deviceRunInfoBean = deviceRunInfoBean;
    }

    public void setDpiStatus(String dpiStatus) {
        this.dpiStatus = dpiStatus;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setMessage_L_S(String message_L_S) {
        this.message_L_S = message_L_S;
    }

    public void setMinModeInfoList(List<IntStrBean> minModeInfoList) {
        this.minModeInfoList = minModeInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_L_S(boolean open_L_S) {
        isOpen_L_S = open_L_S;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProbeStatus(String probeStatus) {
        this.probeStatus = probeStatus;
    }

    public void setRequestRunInfoStatus(boolean requestRunInfoStatus) {
        this.requestRunInfoStatus = requestRunInfoStatus;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setRzxAuditStatus(String rzxAuditStatus) {
        this.rzxAuditStatus = rzxAuditStatus;
    }

    public void setStatus_L_S(int status_L_S) {
        this.status_L_S = status_L_S;
    }

    public void setSyncConfigStatus(int syncConfigStatus) {
        this.syncConfigStatus = syncConfigStatus;
    }

    public void setTrustFarPortList(List<TrustFarPortBean> trustFarPortList) {
        this.trustFarPortList = trustFarPortList;
    }

    public void setUpAc(String upAc) {
        this.upAc = upAc;
    }

    public void setUpPortBeanList(List<UpPortBean> upPortBeanList) {
        this.upPortBeanList = upPortBeanList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerUpdateStatus(int verUpdateStatus) {
        this.verUpdateStatus = verUpdateStatus;
    }

    public void setVerUpdateTime(long verUpdateTime) {
        this.verUpdateTime = verUpdateTime;
    }

    public void setVerUpdateTimeStr(String verUpdateTimeStr) {
        this.verUpdateTimeStr = verUpdateTimeStr;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public void setXrAuditStatus(String xrAuditStatus) {
        this.xrAuditStatus = xrAuditStatus;
    }

    @Override
    public String toString() {
        // devAlias comes from DeviceInfoBean; null gives an empty string rather than the text
        // null.
        if (devAlias == null) return "";
        // Aliases of 16 characters or fewer are returned whole; longer ones keep the first 8 and
        // last 7 characters around an ellipsis, giving 16 characters. Example: the 20-character
        // alias "ABCDEFGHIJKLMNOPQRST" becomes "ABCDEFGH…NOPQRST", since substring(13) takes the
        // last 7.
        if (devAlias.length() > 16) {
            return devAlias.substring(0, 8) +
                    "…" +
                    devAlias.substring((devAlias.length() - 7));
        }
        return devAlias;
    }

}
