/*
 * Collects one or more per-device upgrade entries in a list. Every constructor creates the list,
 * and the two constructors that take arguments also add a first entry. setNeedUpgradeDevice
 * appends further devices to that same list. Each Param holds a device's version source along with
 * fixed save, reboot and timing defaults.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫一扫App升级功能终端批量升级 request
 *
 */

public class DeviceVersionUpgradeRequest {

    public List<Param> param;

    /**
     * Inner (non-static) class, so entries are created through an enclosing request instance, as
     * the outer methods do.
     */
    public class Param {

        public String devSN;
        public long fileSize;
        public String devVersionUrl;
        public String softwareVersion;
        public int saveConfig;
        public int rebootDev;
        public long rebootTime;
        public long extractTime;

        public Param(String devSN, long fileSize, String devVersionUrl,
                     String softwareVersion) {

            this.devSN = devSN;
            this.fileSize = fileSize;
            this.devVersionUrl = devVersionUrl;
            this.softwareVersion = softwareVersion;
            // saveConfig and rebootDev default to 1. rebootTime is 30*60*1000 = 1,800,000 and
            // extractTime is 10*60*1000 = 600,000, which are 30 and 10 minutes if read as
            // milliseconds.
            this.saveConfig = 1;
            this.rebootDev = 1;
            this.rebootTime = 30 * 60 * 1000;
            this.extractTime = 10 * 60 * 1000;

        }

        /**
         * Same defaults as the four-argument constructor, except that rebootDev comes from the
         * caller.
         */
        public Param(String devSN, long fileSize, String devVersionUrl,
                     String softwareVersion, int rebootDev) {

            this.devSN = devSN;
            this.fileSize = fileSize;
            this.devVersionUrl = devVersionUrl;
            this.softwareVersion = softwareVersion;
            this.saveConfig = 1;
            this.rebootDev = rebootDev;
            this.rebootTime = 30 * 60 * 1000;
            this.extractTime = 10 * 60 * 1000;

        }

    }

    /**
     * Appends rather than replaces, so passing the same serial twice produces two entries.
     */
    public void setNeedUpgradeDevice(String devSN, long fileSize,
                                     String devVersionUrl, String softwareVersion, int rebootDev) {

        param.add(new Param(devSN, fileSize, devVersionUrl, softwareVersion,
                rebootDev));
    }

    public DeviceVersionUpgradeRequest(String devSN, long fileSize,
                                       String devVersionUrl, String softwareVersion) {

        param = new ArrayList<Param>();
        param.add(new Param(devSN, fileSize, devVersionUrl, softwareVersion));
    }

    public DeviceVersionUpgradeRequest(String devSN, long fileSize,
                                       String devVersionUrl, String softwareVersion, int rebootDev) {

        param = new ArrayList<Param>();
        param.add(new Param(devSN, fileSize, devVersionUrl, softwareVersion,
                rebootDev));
    }

    /**
     * Starts with an empty list, ready for setNeedUpgradeDevice calls.
     */
    public DeviceVersionUpgradeRequest() {

        param = new ArrayList<Param>();
    }

}
