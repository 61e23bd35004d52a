/*
 * Extends the region code contract with a switch support check by serial number.
 */
package com.h3c.oasis.other.presenter.region_code;

public interface ISWRegionCodePresenter extends IRegionCodePresenter {
    /**
     * 检查交换机是否支持域码功能
     */
    void checkSWIsSupportRegionCode(String mSn);
}
