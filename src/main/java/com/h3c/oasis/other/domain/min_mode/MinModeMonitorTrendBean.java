/*
 * Groups three trend results (speed, CPU and memory) with a request-state int for each, so one
 * object can track three separate requests. Each result and its state are set independently, and
 * nothing here ties a state change to a result being stored.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

/**
 * 设备监控相关请求bean
 */
public class MinModeMonitorTrendBean {

    private TrendSpeedBean speedBean;
    /**
     * cpuBean and memBean share the TrendCountBean type and differ only by field, so calling the
     * wrong setter would put one metric under the other's name.
     */
    private TrendCountBean cpuBean;
    private TrendCountBean memBean;
    private int reqSpeedStatus;//0 初始状态  1 请求中 2 请求完成
    private int reqCpuStatus;//0 初始状态  1 请求中 2 请求完成
    private int reqMemStatus;//0 初始状态  1 请求中 2 请求完成

    public TrendCountBean getCpuBean() {
        return cpuBean;
    }

    public TrendCountBean getMemBean() {
        return memBean;
    }

    public int getReqCpuStatus() {
        return reqCpuStatus;
    }

    public int getReqMemStatus() {
        return reqMemStatus;
    }

    public int getReqSpeedStatus() {
        return reqSpeedStatus;
    }

    public TrendSpeedBean getSpeedBean() {
        return speedBean;
    }

    public void setCpuBean(TrendCountBean cpuBean) {
        this.cpuBean = cpuBean;
    }

    public void setMemBean(TrendCountBean memBean) {
        this.memBean = memBean;
    }

    public void setReqCpuStatus(int reqCpuStatus) {
        this.reqCpuStatus = reqCpuStatus;
    }

    public void setReqMemStatus(int reqMemStatus) {
        this.reqMemStatus = reqMemStatus;
    }

    public void setReqSpeedStatus(int reqSpeedStatus) {
        this.reqSpeedStatus = reqSpeedStatus;
    }

    public void setSpeedBean(TrendSpeedBean speedBean) {
        this.speedBean = speedBean;
    }
}
