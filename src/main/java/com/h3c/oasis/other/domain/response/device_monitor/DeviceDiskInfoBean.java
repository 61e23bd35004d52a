/*
 * Holds a device's identity, version, load and disk figures as public fields with plain accessors.
 * The one derived value is getDiskAvaliableSize. It picks a KB, MB or GB unit for diskAvaliable
 * and passes the value, divisor, format and unit to FormatUtil.formatRatio.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.text.DecimalFormat;

import fenbevel.assist.FormatUtil;

public class DeviceDiskInfoBean {

    public int cpuRatio;
    public String devHardVersion;
    public String devMode;
    public String devName;
    /**
     * devOnlineTime is a long while devUpLineTime is a double, and the two are set separately.
     */
    public long devOnlineTime;
    public String devSN;
    public String devSoftVersion;
    public String devType;
    public double devUpLineTime;
    /**
     * getDiskAvaliableSize divides this by 1024 and labels the result KB, so it treats the value
     * as bytes.
     */
    public long diskAvaliable;
    public long diskRemain;
    public int memoryRatio;
    public int status;
    public int temperature;

    public int getCpuRatio() {
        return cpuRatio;
    }

    public String getDevHardVersion() {
        return devHardVersion;
    }

    public String getDevMode() {
        return devMode;
    }

    public String getDevName() {
        return devName;
    }

    public long getDevOnlineTime() {
        return devOnlineTime;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDevSoftVersion() {
        return devSoftVersion;
    }

    public String getDevType() {
        return devType;
    }

    public double getDevUpLineTime() {
        return devUpLineTime;
    }

    public long getDiskAvaliable() {
        return diskAvaliable;
    }

    public long getDiskRemain() {
        return diskRemain;
    }

    public int getMemoryRatio() {
        return memoryRatio;
    }

    public int getStatus() {
        return status;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setCpuRatio(int cpuRatio) {
        this.cpuRatio = cpuRatio;
    }

    public void setDevHardVersion(String devHardVersion) {
        this.devHardVersion = devHardVersion;
    }

    public void setDevMode(String devMode) {
        this.devMode = devMode;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevOnlineTime(long devOnlineTime) {
        this.devOnlineTime = devOnlineTime;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDevSoftVersion(String devSoftVersion) {
        this.devSoftVersion = devSoftVersion;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevUpLineTime(double devUpLineTime) {
        this.devUpLineTime = devUpLineTime;
    }

    public void setDiskAvaliable(long diskAvaliable) {
        this.diskAvaliable = diskAvaliable;
    }

    public void setDiskRemain(long diskRemain) {
        this.diskRemain = diskRemain;
    }

    public void setMemoryRatio(int memoryRatio) {
        this.memoryRatio = memoryRatio;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }


    public String getDiskAvaliableSize() {

        // A new format is made on every call. The pattern #.# keeps at most one fractional digit
        // and drops a trailing zero.
        DecimalFormat df = new DecimalFormat("#.#");

        // The L suffix makes each bound a long. A value below 1,048,576 is paired with divisor
        // 1024.0 and unit KB. For example, 512,000 / 1024 = 500.
        if (diskAvaliable < 1024 * 1024L) {
            return FormatUtil.formatRatio(diskAvaliable, 1024.0, df, new StringBuilder(), "KB");

        } else if (diskAvaliable < 1024 * 1024 * 1024L) {
            // From 1,048,576 up to 1,073,741,823 the divisor is 1,048,576.0 and the unit is MB.
            // For example, 3,145,728 / 1,048,576 = 3.
            return FormatUtil.formatRatio(diskAvaliable, 1024 * 1024.0, df, new StringBuilder(), "MB");
        } else {
            // At 1,073,741,824 and above the unit is GB. No larger unit exists, so very large
            // values still show in GB.
            return FormatUtil.formatRatio(diskAvaliable, 1024 * 1024 * 1024.0, df, new StringBuilder(), "GB");
        }


    }
}
