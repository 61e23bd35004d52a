/*
 * Persists one scanned access point through LitePal, holding its name, MAC, serial number and the
 * ids of its project and region as plain long columns. getProject and getRegion cache nothing:
 * each call runs a fresh LitePal.find on the stored id, so a changed parent is seen at once.
 * Serializable so whole records can travel in Intents.
 */
package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean;

import java.io.Serializable;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class BarcodeScanningAp extends LitePalSupport implements Serializable {
    private long id;
    private String apName;
    private String mac;
    private String sn;
    /**
     * The list screen's export queries APs by this column with "projectId = ?" and sorts them by
     * regionId.
     */
    private long projectId;
    private long regionId;

    public String getApName() {
        return apName;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public BarcodeScanningProject getProject() {
        BarcodeScanningProject barcodeScanningProject = LitePal.find(BarcodeScanningProject.class, projectId);
        return barcodeScanningProject;
    }

    public long getProjectId() {
        return projectId;
    }

    public BarcodeScanningRegion getRegion() {
        BarcodeScanningRegion barcodeScanningRegion = LitePal.find(BarcodeScanningRegion.class, regionId);
        return barcodeScanningRegion;
    }

    public long getRegionId() {
        return regionId;
    }

    public String getSn() {
        return sn;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
