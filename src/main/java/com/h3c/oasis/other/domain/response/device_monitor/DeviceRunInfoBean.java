/*
 * Holds live run data for one device. CPU and memory ratios and the up and down speeds are
 * strings, with PoE values in an int array, a request time and a client-count pair. getRatioValue
 * clamps negative values to "0". getSpeedAndUnit picks a unit and returns the number and the unit
 * as a pair.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.StrStrBean;

import java.text.DecimalFormat;

import fenbevel.format.TextConcatHelper;

/**
 * 监控设备 - 时时运行数据 bean
 */
public class DeviceRunInfoBean extends BaseResponse{

    private String cpuRatio;
    private String devSn;
    private String downSpeed;
    private String downUnit;
    /**
     * memoryRatio is the only public field. The others are reached only through their accessors.
     */
    public String memoryRatio;
    private int[] poePower;
    private String upSpeed;
    private String upUnit;
    private long requestTime;
    private StrStrBean clientCountBean;

    public StrStrBean getClientCountBean() {
        return clientCountBean;
    }

    public String getCpuRatio() {
        return cpuRatio;
    }

    public void setClientCountBean(StrStrBean clientCountBean) {
        this.clientCountBean = clientCountBean;
    }

    public void setCpuRatio(String cpuRatio) {
        this.cpuRatio = cpuRatio;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(String downSpeed) {
        this.downSpeed = downSpeed;
    }

    public String getDownUnit() {
        return downUnit;
    }

    public void setDownUnit(String downUnit) {
        this.downUnit = downUnit;
    }

    public String getMemoryRatio() {
        return memoryRatio;
    }

    public void setMemoryRatio(String memoryRatio) {
        this.memoryRatio = memoryRatio;
    }

    public int[] getPoePower() {
        return poePower;
    }

    public void setPoePower(int[] poePower) {
        this.poePower = poePower;
    }

    public String getUpSpeed() {
        return upSpeed;
    }

    public void setUpSpeed(String upSpeed) {
        this.upSpeed = upSpeed;
    }

    public String getUpUnit() {
        return upUnit;
    }

    /**
     *  将 int 值转换为 String，负数返回 "0"
     */
    public String getRatioValue(int value) {
        // For example, -1 gives "0", while any value of 0 or more goes to TextConcatHelper.concat.
        if (value < 0) {
            return "0";
        } else {
            return TextConcatHelper.concat(value,"") ;
        }
    }

    public void setUpUnit(String upUnit) {
        this.upUnit = upUnit;
    }

    /**
     * 根据 SpeedRate 返回带单位的速率
     */
    public String[] getSpeedAndUnit(long speedRate) {
        // Index 0 gets the number text and index 1 the unit. Every branch fills both, so neither
        // is left null.
        String[] speedArray = new String[2];

        DecimalFormat df = new DecimalFormat("#.#");

        // A negative input shows as 0 Kbps.
        if (speedRate < 0) {
            speedArray[0] = "0";
            speedArray[1] = "Kbps";
        } else if (speedRate < 1000) {
            // Below 1000 the value is shown unchanged, so 999 gives "999".
            speedArray[0] = df.format(speedRate);
            speedArray[1] = "Kbps";
        } else if (speedRate < 1000 * 1024) {
            // The bands switch at 1000 but divide by 1024. So 1000 gives 0.977, shown as "1" Mbps,
            // and 1500 gives 1.46, shown as "1.5".
            speedArray[0] = df.format(speedRate / 1024.0);
            speedArray[1] = "Mbps";
        } else if (speedRate < 1000 * 1024 * 1024) {
            // From 1,024,000 the unit is Gbps with divisor 1,048,576, so 2,097,152 gives "2". The
            // int bound 1,048,576,000 stays below Integer.MAX_VALUE.
            speedArray[0] = df.format(speedRate / (1024.0 * 1024.0));
            speedArray[1] = "Gbps";
        } else {
            // At 1,048,576,000 and above the unit is Tbps, the largest unit offered.
            speedArray[0] = df.format(speedRate / (1024.0 * 1024.0 * 1024.0));
            speedArray[1] = "Tbps";
        }
        return speedArray;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
