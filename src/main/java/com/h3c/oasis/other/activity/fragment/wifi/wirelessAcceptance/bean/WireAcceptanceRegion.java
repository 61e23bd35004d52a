/*
 * Describes one acceptance region as a LitePal-persisted, serializable row: its name, the project
 * and criteria it belongs to, its planned point count, and how many points were tested, split into
 * passed and failed. Every count is set on its own, so nothing here keeps the tested count equal
 * to access plus no-access, or keeps it at or below pointNumber.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class WireAcceptanceRegion extends LitePalSupport implements Serializable {
    /**
     * LitePal maps a field named id to the row's primary key. As a primitive it reads 0 before a
     * value is assigned.
     */
    private long id;
    /*区域名称*/
    private String regionName;
    /*已测点位*/
    private int testedPointNumber;
    private int testedPointAccessNumber;
    private int testedPointNoAccessNumber;
    /*项目id*/
    private long projectId;
    /*准入标准id*/
    private long acceptanceCriteriaId;
    private int pointNumber;

    /**
     * The criteria id is kept as a long, unlike the String criteria id on WireAcceptanceRecord.
     */
    public long getAcceptanceCriteriaId() {
        return acceptanceCriteriaId;
    }

    public long getId() {
        return id;
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getTestedPointAccessNumber() {
        return testedPointAccessNumber;
    }

    public int getTestedPointNoAccessNumber() {
        return testedPointNoAccessNumber;
    }

    public int getTestedPointNumber() {
        return testedPointNumber;
    }

    public void setAcceptanceCriteriaId(long acceptanceCriteriaId) {
        this.acceptanceCriteriaId = acceptanceCriteriaId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = pointNumber;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setTestedPointAccessNumber(int testedPointAccessNumber) {
        this.testedPointAccessNumber = testedPointAccessNumber;
    }

    public void setTestedPointNoAccessNumber(int testedPointNoAccessNumber) {
        this.testedPointNoAccessNumber = testedPointNoAccessNumber;
    }

    public void setTestedPointNumber(int testedPointNumber) {
        this.testedPointNumber = testedPointNumber;
    }
}
