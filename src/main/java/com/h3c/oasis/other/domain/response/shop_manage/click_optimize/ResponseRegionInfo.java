/*
 * Reply of the region detail request of the one-click optimization: the region's information.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class ResponseRegionInfo {

    private RegionInfo regionInfo;

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

}
