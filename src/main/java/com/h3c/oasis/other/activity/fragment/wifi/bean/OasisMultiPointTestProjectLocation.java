/*
 * Stores one test point of a project as a LitePal row: its icon id, tester, number, x/y position,
 * screenshot path, short record text and the list of detailed test beans recorded there. The
 * project field is the many side of OasisMultiPointTestProject.location. The extra projectName,
 * coordinate, addrName and planId strings are plain columns with no link to that association.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class OasisMultiPointTestProjectLocation extends LitePalSupport implements Serializable {

    private long id;
    /**
     * Back-reference to the owning project; LitePal stores it as a foreign key column rather than
     * embedding the project.
     */
    private OasisMultiPointTestProject project;//工程
    private int iconBeanId;//点位图标id
    private String testNumber;//测试人
    private String pointNum;//点位编号
    /**
     * The position is kept as floats with no unit or origin defined here, so whoever writes it and
     * whoever reads it must agree on one.
     */
    private float ponitX;//点x坐标
    private float ponitY;//点y坐标
    private String pointPath;//截图
    private String pointItem;//测试记录  保存简单的测试项目记录
    /**
     * Starts empty so results can be appended to a new point directly, and the getter returns this
     * same live list.
     */
    private List<OasisMultiPointTestLocationTestBean> locationTestBeans=new ArrayList<>();
    /**
     * A separate copy of a name: nothing here keeps it equal to project.getProjectName(), so a
     * rename must update both.
     */
    private String projectName;
    private String coordinate;
    private String addrName;
    private String planId;

    public String getAddrName() {
        return addrName;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public int getIconBeanId() {
        return iconBeanId;
    }

    public long getId() {
        return id;
    }

    public List<OasisMultiPointTestLocationTestBean> getLocationTestBeans() {
        return locationTestBeans;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPointItem() {
        return pointItem;
    }

    public String getPointNum() {
        return pointNum;
    }

    public String getPointPath() {
        return pointPath;
    }

    public float getPonitX() {
        return ponitX;
    }

    public float getPonitY() {
        return ponitY;
    }

    public OasisMultiPointTestProject getProject() {
        return project;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTestNumber() {
        return testNumber;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setIconBeanId(int iconBeanId) {
        this.iconBeanId = iconBeanId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocationTestBeans(List<OasisMultiPointTestLocationTestBean> locationTestBeans) {
        this.locationTestBeans = locationTestBeans;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPointItem(String pointItem) {
        this.pointItem = pointItem;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }

    public void setPointPath(String pointPath) {
        this.pointPath = pointPath;
    }

    public void setPonitX(float ponitX) {
        this.ponitX = ponitX;
    }

    public void setPonitY(float ponitY) {
        this.ponitY = ponitY;
    }

    public void setProject(OasisMultiPointTestProject project) {
        this.project = project;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setTestNumber(String testNumber) {
        this.testNumber = testNumber;
    }
}
