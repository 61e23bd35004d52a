/*
 * Groups the outcome of one roaming test: a RoamTestDbmBean, a RoamTestDelayBean, the list of
 * per-point RoamingResult entries, a summary RoamingTopBean and an isCheck flag. Every field is
 * public and also has an accessor, so both routes read and write the same references.
 */
package com.h3c.oasis.other.domain.roaming;

import java.util.List;

/***
 * 漫游测试记录
 */
public class RoamingTestHistory {

    public RoamTestDbmBean roamTestDbmBean ;
    public RoamTestDelayBean roamTestDelayBean ;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show up here
     * too; it is null until set.
     */
    public List<RoamingResult> roamingResults ;
    public RoamingTopBean topBean ;

    public boolean isCheck = false;

    public RoamTestDbmBean getRoamTestDbmBean() {
        return roamTestDbmBean;
    }

    public RoamTestDelayBean getRoamTestDelayBean() {
        return roamTestDelayBean;
    }

    public List<RoamingResult> getRoamingResults() {
        return roamingResults;
    }

    public RoamingTopBean getTopBean() {
        return topBean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setRoamTestDbmBean(RoamTestDbmBean roamTestDbmBean) {
        this.roamTestDbmBean = roamTestDbmBean;
    }

    public void setRoamTestDelayBean(RoamTestDelayBean roamTestDelayBean) {
        this.roamTestDelayBean = roamTestDelayBean;
    }

    public void setRoamingResults(List<RoamingResult> roamingResults) {
        this.roamingResults = roamingResults;
    }

    public void setTopBean(RoamingTopBean topBean) {
        this.topBean = topBean;
    }
}
