/*
 * Carries five independent values in one request object: project, region, point and history ids
 * plus a numeric user id. Nothing here checks that the ids belong together, and every setter
 * stores its value unchanged, so unset ids stay null and an unset user reads 0.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

public class RequestPointTestResult {
    private String projectId;
    private String regionId;
    private String pointId;
    private String historyId;
    private long userId;

    public String getHistoryId() {
        return historyId;
    }

    public String getPointId() {
        return pointId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRegionId() {
        return regionId;
    }

    public long getUserId() {
        return userId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
