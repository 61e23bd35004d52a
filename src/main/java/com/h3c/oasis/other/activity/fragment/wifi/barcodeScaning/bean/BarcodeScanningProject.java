/*
 * Persists one project through LitePal as a name plus lists of its APs and regions. Both lists
 * start as empty ArrayLists, so getList and getRegions return a non-null list on a new object
 * unless a setter was given null. Serializable so the list screen can put a whole project into an
 * Intent extra.
 */
package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class BarcodeScanningProject extends LitePalSupport implements Serializable {
    private long id;
    private List<BarcodeScanningAp> list = new ArrayList<>();
    private String projectName;
    private List<BarcodeScanningRegion> regions = new ArrayList<>();

    public long getId() {
        return id;
    }

    public List<BarcodeScanningAp> getList() {
        return list;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<BarcodeScanningRegion> getRegions() {
        return regions;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setList(List<BarcodeScanningAp> list) {
        this.list = list;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRegions(List<BarcodeScanningRegion> regions) {
        this.regions = regions;
    }

}
