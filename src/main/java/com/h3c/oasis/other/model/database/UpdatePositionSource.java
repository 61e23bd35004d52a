/*
 * Updates an existing position and, when its AP binding flag changes, shifts the
 * bindApPositionCount of its room, floor, building and project by one. When the binding is
 * unchanged, only the position row is written, without a transaction. Otherwise all five writes
 * run in one LitePal transaction, committed only if each update affects exactly one row. Parent
 * beans come from copySelf and only those returned objects are written; load returns the position
 * field on success and null on any failed write.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import org.litepal.LitePal;

import fenbevel.database.DatabaseUtil;

/**
 * 更新定位位置
 */
class UpdatePositionSource extends BaseDatabaseSource {
    public final ApPositionProjectBean projectBean;
    public final ApPositionBuildingBean buildingBean;
    public final ApPositionFloorBean floorBean;
    public final ApPositionRoomBean roomBean;
    public final ApPositionBean positionBean;
    public final boolean targetBindAp;

    public UpdatePositionSource(ApPositionProjectBean projectBean, ApPositionBuildingBean buildingBean, ApPositionFloorBean floorBean, ApPositionRoomBean roomBean, ApPositionBean positionBean, boolean targetBindAp) {
        this.projectBean = projectBean;
        this.buildingBean = buildingBean;
        this.floorBean = floorBean;
        this.roomBean = roomBean;
        this.positionBean = positionBean;
        this.targetBindAp = targetBindAp;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean projectBean = this.projectBean.copySelf();
        ApPositionBuildingBean buildingBean = this.buildingBean.copySelf();
        ApPositionFloorBean floorBean = this.floorBean.copySelf();
        ApPositionRoomBean roomBean = this.roomBean.copySelf();

        boolean originAp = positionBean.isBindAp();
        // The xor is true only when targetBindAp and the stored flag differ. Target true with
        // origin false gives -1, target false with origin true gives +1, and equal flags give 0
        // and take the single-row path.
        int apSubValue = targetBindAp ^ originAp ? (targetBindAp ? -1 : 1) : 0;

        // LitePal's update skips fields that hold their Java default, so setToDefault is what
        // makes a false bindAp actually get written.
        if (!originAp) positionBean.setToDefault("bindAp");

        if (apSubValue == 0) {
            // update(id) returns the number of rows changed; anything other than 1, including 0
            // for a missing id, counts as failure.
            int positionUpdateResult = positionBean.update(positionBean.getId());
            boolean positionUpdateSuccess = positionUpdateResult == 1;
            if (positionUpdateSuccess) {
                return this.positionBean;
            }
            return null;
        } else {
            boolean positionUpdateSuccess = false, roomUpdateSuccess = false, floorUpdateSuccess = false, buildingUpdateSuccess = false, projectUpdateSuccess = false;
            try {
                LitePal.beginTransaction();
                positionUpdateSuccess = positionBean.update(positionBean.getId()) == 1;

                // Each level receives the same delta, so the four counters move together or, after
                // a rollback, not at all.
                DatabaseUtil.setFieldValue(roomBean, "bindApPositionCount", roomBean.getBindApPositionCount() + apSubValue);
                roomUpdateSuccess = roomBean.update(roomBean.getId()) == 1;

                DatabaseUtil.setFieldValue(floorBean, "bindApPositionCount", floorBean.getBindApPositionCount() + apSubValue);
                floorUpdateSuccess = floorBean.update(floorBean.getId()) == 1;

                DatabaseUtil.setFieldValue(buildingBean, "bindApPositionCount", buildingBean.getBindApPositionCount() + apSubValue);
                buildingUpdateSuccess = buildingBean.update(buildingBean.getId()) == 1;

                DatabaseUtil.setFieldValue(projectBean, "bindApPositionCount", projectBean.getBindApPositionCount() + apSubValue);
                projectUpdateSuccess = projectBean.update(projectBean.getId()) == 1;

                boolean isSuccess = positionUpdateSuccess && roomUpdateSuccess && floorUpdateSuccess && buildingUpdateSuccess && projectUpdateSuccess;
                if (isSuccess) {
                    LitePal.setTransactionSuccessful();
                }
            } finally {
                LitePal.endTransaction();
            }

            boolean isSuccess = positionUpdateSuccess && roomUpdateSuccess && floorUpdateSuccess && buildingUpdateSuccess && projectUpdateSuccess;
            return isSuccess ? this.positionBean : null;
        }
    }
}
