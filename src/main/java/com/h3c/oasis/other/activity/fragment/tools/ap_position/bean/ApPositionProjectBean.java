/*
 * Holds one AP-positioning project as a LitePal-persisted row: its name, description, bound shop,
 * and running counts of buildings, floors, rooms, AP points and engineering measurement points.
 * Two instances are equal when their ids match. For list display they sort by pinyin initials,
 * with creation time as the tie-breaker. copySelf builds a detached duplicate by passing each
 * getter's value to the matching setter. toString renders the bean as JSON through Gson.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * AP定位--项目
 */
public class ApPositionProjectBean extends LitePalSupport implements Comparable<ApPositionProjectBean> {

    //项目名称
    @Column(nullable = false,unique = true)
    private String projectName;


    //项目拼音首字母，用来列表排序
    @Column(defaultValue = "0")
    private String pinYinName;

    //项目 描述
    private String projectDesc;

    //绑定的店铺名称
    private String shopName;

    //店铺shopId
    @Column(defaultValue = "0")
    private long shopId;

    //是否绑定店铺
    private boolean bandShop;

    // 楼宇数量
    @Column(defaultValue = "0")
    private int buildingCount;

    // 楼层数量
    @Column(defaultValue = "0")
    private int floorCount;

    // 房间数量
    @Column(defaultValue = "0")
    private int totalRoomCount;

    //非空房间数量
    @Column(defaultValue = "0")
    private int notEmptyRoomCount;

    // AP点数量
    @Column(defaultValue = "0")
    private int totalPositionCount;

    //绑定AP数量
    @Column(defaultValue = "0")
    private int bindApPositionCount;

    //工程总测量点数
    @Column(defaultValue = "0")
    private int totalEngineeringPositionCount;

    //工程已测量点数
    @Column(defaultValue = "0")
    private int testedEngineeringPositionCount;

    // 创建时间(毫秒)
    @Column(defaultValue = "0")
    private long createTime;

    //最后一次编辑时间
    @Column(defaultValue = "0")
    private long lastEditTime;

    /**
     * equals compares this field and nothing else, so two beans with the same id are equal
     * whatever their names, counts or times hold.
     */
    private int id;

    /**
     * The three engineering fields link this project to an engineering project; copySelf carries
     * them over together with the two engineering measurement-point counts.
     */
    private String engineeringProjectId;

    private String engineeringProjectName;

    private String engineeringProjectDesc;

    private String serverDomain;

    @Column(defaultValue = "0")
    private long apPositionShopId;

    public ApPositionProjectBean() {
    }


    /**
     * Returns a new bean filled setter by setter from this bean's getters. The id is carried over,
     * so equals treats the copy as equal to this instance. The fields are primitives and strings,
     * so later setter calls on the copy leave this instance unchanged.
     */
    public ApPositionProjectBean copySelf() {
        ApPositionProjectBean apPositionProjectBean = new ApPositionProjectBean();
        apPositionProjectBean.setId(getId());
        apPositionProjectBean.setProjectName(getProjectName());
        apPositionProjectBean.setPinYinName(getPinYinName());
        apPositionProjectBean.setProjectDesc(getProjectDesc());
        apPositionProjectBean.setBandShop(isBandShop());
        apPositionProjectBean.setShopId(getShopId());
        apPositionProjectBean.setShopName(getShopName());
        apPositionProjectBean.setBuildingCount(getBuildingCount());
        apPositionProjectBean.setFloorCount(getFloorCount());
        apPositionProjectBean.setTotalRoomCount(getTotalRoomCount());
        apPositionProjectBean.setNotEmptyRoomCount(getNotEmptyRoomCount());
        apPositionProjectBean.setTotalPositionCount(getTotalPositionCount());
        apPositionProjectBean.setBindApPositionCount(getBindApPositionCount());
        apPositionProjectBean.setCreateTime(getCreateTime());
        apPositionProjectBean.setLastEditTime(getLastEditTime());
        apPositionProjectBean.setEngineeringProjectId(getEngineeringProjectId());
        apPositionProjectBean.setEngineeringProjectName(getEngineeringProjectName());
        apPositionProjectBean.setEngineeringProjectDesc(getEngineeringProjectDesc());
        apPositionProjectBean.setTotalEngineeringPositionCount(getTotalEngineeringPositionCount());
        apPositionProjectBean.setTestedEngineeringPositionCount(getTestedEngineeringPositionCount());
        apPositionProjectBean.setServerDomain(getServerDomain());
        apPositionProjectBean.setApPositionShopId(getApPositionShopId());
        return apPositionProjectBean;
    }

    /**
     * A null argument or one of another type fails the instanceof test and gives false; otherwise
     * only the ids decide.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ApPositionProjectBean) {
            return this.id == ((ApPositionProjectBean) obj).getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public long getApPositionShopId() {
        return apPositionShopId;
    }

    public int getBindApPositionCount() {
        return bindApPositionCount;
    }

    public int getBuildingCount() {
        return buildingCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEngineeringProjectDesc() {
        return engineeringProjectDesc;
    }

    public String getEngineeringProjectId() {
        return engineeringProjectId;
    }

    public String getEngineeringProjectName() {
        return engineeringProjectName;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public int getId() {
        return id;
    }

    public long getLastEditTime() {
        return lastEditTime;
    }

    public int getNotEmptyRoomCount() {
        return notEmptyRoomCount;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getTestedEngineeringPositionCount() {
        return testedEngineeringPositionCount;
    }

    public int getTotalEngineeringPositionCount() {
        return totalEngineeringPositionCount;
    }

    public int getTotalPositionCount() {
        return totalPositionCount;
    }

    public int getTotalRoomCount() {
        return totalRoomCount;
    }

    public boolean isBandShop() {
        return bandShop;
    }

    public void setApPositionShopId(long apPositionShopId) {
        this.apPositionShopId = apPositionShopId;
    }

    public void setBandShop(boolean bandShop) {
        this.bandShop = bandShop;
    }

    public void setBindApPositionCount(int bindApPositionCount) {
        this.bindApPositionCount = bindApPositionCount;
    }

    public void setBuildingCount(int buildingCount) {
        this.buildingCount = buildingCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEngineeringProjectDesc(String engineeringProjectDesc) {
        this.engineeringProjectDesc = engineeringProjectDesc;
    }

    public void setEngineeringProjectId(String engineeringProjectId) {
        this.engineeringProjectId = engineeringProjectId;
    }

    public void setEngineeringProjectName(String engineeringProjectName) {
        this.engineeringProjectName = engineeringProjectName;
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastEditTime(long lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public void setNotEmptyRoomCount(int notEmptyRoomCount) {
        this.notEmptyRoomCount = notEmptyRoomCount;
    }

    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setServerDomain(String serverDomain) {
        this.serverDomain = serverDomain;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTestedEngineeringPositionCount(int testedEngineeringPositionCount) {
        this.testedEngineeringPositionCount = testedEngineeringPositionCount;
    }

    public void setTotalEngineeringPositionCount(int totalEngineeringPositionCount) {
        this.totalEngineeringPositionCount = totalEngineeringPositionCount;
    }

    public void setTotalPositionCount(int totalPositionCount) {
        this.totalPositionCount = totalPositionCount;
    }

    public void setTotalRoomCount(int totalRoomCount) {
        this.totalRoomCount = totalRoomCount;
    }

    @Override
    public String toString() {
        // A fresh Gson instance is built on every call, so each toString serializes the bean's
        // fields into JSON text rather than a short readable summary.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Orders projects by pinYinName ascending so lists come out in pinyin-initial order. A null or
     * empty pinYinName on this side returns 1 unless the other side is nameless too. Projects with
     * no name therefore sort after named ones, and two nameless projects give 0.
     */
    @Override
    public int compareTo(ApPositionProjectBean apPositionBuildingBean) {
        if (TextUtils.isEmpty(getPinYinName())) {
            return TextUtils.isEmpty(apPositionBuildingBean.getPinYinName()) ? 0 : 1;
        }
        // Only reached when this project has a name, so a nameless other project gives -1 and goes
        // after this one.
        if (TextUtils.isEmpty(apPositionBuildingBean.getPinYinName())) {
            return -1;
        }
        // Same name falls back to createTime. For example, a project created at 2000 ms against
        // one at 1000 ms returns 1, so the earlier-created project goes first. Equal times return
        // 0.
        if (getPinYinName().equals(apPositionBuildingBean.getPinYinName())) {
            return Long.compare(getCreateTime(), apPositionBuildingBean.getCreateTime());
        }
        // Different names use String.compareTo, which compares char by char: "ab" against "ac"
        // gives 'b' - 'c' = -1, so "ab" sorts first.
        return getPinYinName().compareTo(apPositionBuildingBean.getPinYinName());
    }
}
