/*
 * Loads the buildings of the project whose id is fixed at construction, sorted by pinYinName and
 * then id, and returns that list from load.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;

import java.util.List;

import fenbevel.cloudnet2.StringAppender;

import org.litepal.LitePal;

class LoadBuildingsSource extends BaseDatabaseSource {
    public LoadBuildingsSource(int i) {
        this.projectId = i;
    }

    /**
     * Set once in the constructor and the query's only filter, so repeated load calls run the same
     * query.
     */
    public final int projectId;

    @Override
    public final Object load() throws Exception {
        // The int id is converted to the query's string argument through
        // StringAppender.appendToString.
        List<ApPositionBuildingBean> buildingList = LitePal.where("projectId = ?", StringAppender.appendToString(new StringBuilder(), this.projectId, "")).order("pinYinName asc, id asc").find(ApPositionBuildingBean.class);
        // Returned as LitePal gives it, with no further grouping.
        return buildingList;
    }
}
