/*
 * Loads ApPositionFloorBean rows filtered on the buildingId column, ordered by floor ascending,
 * and returns the resulting list from load.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;

import java.util.List;

import org.litepal.LitePal;

/**
 * 获取楼层数据
 */
class LoadBuildingFloorsSource extends BaseDatabaseSource {
    public final int buildingId;

    public LoadBuildingFloorsSource(int buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public final Object load() throws Exception {
        List<ApPositionFloorBean> floorBeans = LitePal.where("buildingId = ?", String.valueOf(buildingId)).order("floor asc").find(ApPositionFloorBean.class);
        return floorBeans;
    }
}
