/*
 * Persists one named region through LitePal, with its APs and its parent project. The parent is
 * held twice: setProject stores an object, but getProject always looks the project up by projectId
 * with a fresh LitePal.find. So the link is read back only through setProjectId, and setting the
 * object alone does not change what getProject returns.
 */
package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class BarcodeScanningRegion extends LitePalSupport implements Serializable {
    private long id;
    private List<BarcodeScanningAp> list = new ArrayList<>();
    private BarcodeScanningProject project;
    private long projectId;
    private String name;

    public long getId() {
        return id;
    }

    public List<BarcodeScanningAp> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public BarcodeScanningProject getProject() {
        BarcodeScanningProject barcodeScanningProject = LitePal.find(BarcodeScanningProject.class, projectId);
        return barcodeScanningProject;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setList(List<BarcodeScanningAp> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject(BarcodeScanningProject project) {
        this.project = project;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }
}
