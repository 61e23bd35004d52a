/*
 * Keeps one acceptance project for LitePal storage: the shop it covers, a user name, how many test
 * points it has, the id of its acceptance standard, and running counts of tested, passed and
 * failed points. Extending LitePalSupport lets LitePal map the fields to a table row and supplies
 * its save and delete calls, and Serializable lets the object be passed whole between components.
 * All members are plain getters and setters, so the counts change only when a caller sets them.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/*
* 验收项目
* */

public class WireAcceptanceProject extends LitePalSupport implements Serializable {
    /*当前用户验收的商户的id*/
    private long shopId;
    /*当前用户验收的商户的名称*/
    private String shopName;
    /*当前用户的name*/
    private String userName;
    /*有几个需要验收的测试点*/
    private int pointNumber;
    /*验收标准id*/
    private int acceptanceCriteriaId;
    //已测试的测试点的总数
    private int testedPointNumber;
    //已测试的测试点合格的总数
    private int testedPointAccessNumber;
    //已测试的测试点不合格的总数
    private int testedPointNoAccessNumber;
    /*项目的id*/
    private long id;

    /**
     * An int that starts at 0, so 0 is what an unset standard reads as.
     */
    public int getAcceptanceCriteriaId() {
        return acceptanceCriteriaId;
    }

    public long getId() {
        return id;
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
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

    public String getUserName() {
        return userName;
    }

    public void setAcceptanceCriteriaId(int acceptanceCriteriaId) {
        this.acceptanceCriteriaId = acceptanceCriteriaId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = pointNumber;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Setting passed and failed counts never updates testedPointNumber: 3 passed and 1 failed
     * leave it at its earlier value rather than 4.
     */
    public void setTestedPointAccessNumber(int testedPointAccessNumber) {
        this.testedPointAccessNumber = testedPointAccessNumber;
    }

    public void setTestedPointNoAccessNumber(int testedPointNoAccessNumber) {
        this.testedPointNoAccessNumber = testedPointNoAccessNumber;
    }

    public void setTestedPointNumber(int testedPointNumber) {
        this.testedPointNumber = testedPointNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
