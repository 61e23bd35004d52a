/*
 * Deletes one position in a LitePal transaction and lowers the cached counters of its room, floor,
 * building and project to match. Every bean, the position included, is taken through copySelf. The
 * counter changes are made on those returned objects through DatabaseUtil.setFieldValue before
 * each update. The transaction is committed only if the delete and all four updates each touch
 * exactly one row; on success load returns the position field, otherwise null.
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
 * 删除定位位置
 */
class DeletePositionSource extends BaseDatabaseSource {
    public final ApPositionProjectBean projectBean;
    public final ApPositionBuildingBean buildingBean;
    public final ApPositionFloorBean floorBean;
    public final ApPositionRoomBean roomBean;
    public final ApPositionBean positionBean;

    public DeletePositionSource(ApPositionProjectBean projectBean, ApPositionBuildingBean buildingBean, ApPositionFloorBean floorBean, ApPositionRoomBean roomBean, ApPositionBean positionBean) {
        this.projectBean = projectBean;
        this.buildingBean = buildingBean;
        this.floorBean = floorBean;
        this.roomBean = roomBean;
        this.positionBean = positionBean;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean projectBean = this.projectBean.copySelf();
        ApPositionBuildingBean buildingBean = this.buildingBean.copySelf();
        ApPositionFloorBean floorBean = this.floorBean.copySelf();
        ApPositionRoomBean roomBean = this.roomBean.copySelf();
        ApPositionBean positionBean = this.positionBean.copySelf();

        // A bound position also counted once in every level's bindApPositionCount, so subApValue
        // is 1 for it and 0 otherwise.
        boolean isBindAp = positionBean.isBindAp() ? true : false;
        int subApValue = isBindAp ? 1 : 0;
        // isNotEmptyRoom is true when the room holds at most one position, so removing this one
        // empties the room. For example, positionCount 1 gives notEmptyRoomSubValue 1, while
        // positionCount 3 gives 0.
        boolean isNotEmptyRoom = roomBean.getPositionCount() > 1 ? false : true;
        int notEmptyRoomSubValue = isNotEmptyRoom ? 1 : 0;

        boolean deletePositionSuccess = false, deleteRoomSuccess = false, deleteFloorSuccess = false, deleteBuildingSuccess = false, deleteProjectSuccess = false;
        try {
            LitePal.beginTransaction();
            // LitePal.delete by class and id returns the deleted row count; 1 means the row
            // existed and is now gone.
            deletePositionSuccess = LitePal.delete(ApPositionBean.class, positionBean.getId()) == 1;

            // The counters are lowered after the delete but inside the same transaction, so a
            // failed update also restores the deleted position row.
            DatabaseUtil.setFieldValue(roomBean, "positionCount", roomBean.getPositionCount() - 1);
            DatabaseUtil.setFieldValue(roomBean, "bindApPositionCount", roomBean.getBindApPositionCount() - subApValue);
            deleteRoomSuccess = roomBean.update(roomBean.getId()) == 1;

            DatabaseUtil.setFieldValue(floorBean, "positionCount", floorBean.getPositionCount() - 1);
            DatabaseUtil.setFieldValue(floorBean, "bindApPositionCount", floorBean.getBindApPositionCount() - subApValue);
            // Only floor, building and project keep notEmptyRoomCount, which drops here by
            // notEmptyRoomSubValue.
            DatabaseUtil.setFieldValue(floorBean, "notEmptyRoomCount", floorBean.getNotEmptyRoomCount() - notEmptyRoomSubValue);
            deleteFloorSuccess = floorBean.update(floorBean.getId()) == 1;

            DatabaseUtil.setFieldValue(buildingBean, "totalPositionCount", buildingBean.getTotalPositionCount() - 1);
            DatabaseUtil.setFieldValue(buildingBean, "bindApPositionCount", buildingBean.getBindApPositionCount() - subApValue);
            DatabaseUtil.setFieldValue(buildingBean, "notEmptyRoomCount", buildingBean.getNotEmptyRoomCount() - notEmptyRoomSubValue);
            deleteBuildingSuccess = buildingBean.update(buildingBean.getId()) == 1;

            DatabaseUtil.setFieldValue(projectBean, "totalPositionCount", projectBean.getTotalPositionCount() - 1);
            DatabaseUtil.setFieldValue(projectBean, "bindApPositionCount", projectBean.getBindApPositionCount() - subApValue);
            DatabaseUtil.setFieldValue(projectBean, "notEmptyRoomCount", projectBean.getNotEmptyRoomCount() - notEmptyRoomSubValue);
            deleteProjectSuccess = projectBean.update(projectBean.getId()) == 1;

            // This check decides the commit. The same expression after finally decides the return
            // value, and it is skipped if an exception escapes.
            boolean isSuccess = deletePositionSuccess && deleteRoomSuccess && deleteFloorSuccess && deleteBuildingSuccess && deleteProjectSuccess;
            if (isSuccess) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }

        boolean isSuccess = deletePositionSuccess && deleteRoomSuccess && deleteFloorSuccess && deleteBuildingSuccess && deleteProjectSuccess;
        return isSuccess ? this.positionBean : null;
    }
}
