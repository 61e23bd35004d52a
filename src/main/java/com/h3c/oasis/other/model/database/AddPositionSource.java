/*
 * Adds one position inside a LitePal transaction and raises the cached counters of its room,
 * floor, building and project to match. The four parent beans are obtained through copySelf, and
 * only those returned objects are changed and written, while the position field itself is saved.
 * The commit needs every write to succeed, meaning save returns true and each update affects
 * exactly one row; otherwise endTransaction discards all five writes and load returns null instead
 * of the position.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import org.litepal.LitePal;

/**
 * 添加定位位置
 */
class AddPositionSource extends BaseDatabaseSource {
    public final ApPositionProjectBean projectBean;
    public final ApPositionBuildingBean buildingBean;
    public final ApPositionFloorBean floorBean;
    public final ApPositionRoomBean roomBean;
    public final ApPositionBean positionBean;

    public AddPositionSource(ApPositionProjectBean projectBean, ApPositionBuildingBean buildingBean, ApPositionFloorBean floorBean, ApPositionRoomBean roomBean, ApPositionBean positionBean) {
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
        // A room with no positions yet becomes non-empty with this add, so notEmptyRoomAddValue is
        // 1 for positionCount 0 and 0 for positionCount 2. The room itself keeps no such counter;
        // only floor, building and project do.
        boolean isEmptyRoom = roomBean.getPositionCount() > 0 ? false : true;
        int notEmptyRoomAddValue = isEmptyRoom ? 1 : 0;
        // A bound position also adds 1 to every level's bindApPositionCount; an unbound one adds
        // 0.
        int bindAddValue = positionBean.isBindAp() ? 1 : 0;

        boolean saveSuccess = false, updateRoomSuccess = false, updateFloorSuccess = false, updateBuildingSuccess = false, updateProjectSuccess = false;
        try {
            // Everything from here to setTransactionSuccessful is one unit. If any step throws,
            // finally still ends the transaction without a commit and the exception leaves load.
            LitePal.beginTransaction();
            saveSuccess = positionBean.save();

            roomBean.setPositionCount(roomBean.getPositionCount() + 1);
            roomBean.setBindApPositionCount(roomBean.getBindApPositionCount() + bindAddValue);
            updateRoomSuccess = roomBean.update(roomBean.getId()) == 1;

            floorBean.setPositionCount(floorBean.getPositionCount() + 1);
            floorBean.setBindApPositionCount(floorBean.getBindApPositionCount() + bindAddValue);
            floorBean.setNotEmptyRoomCount(floorBean.getNotEmptyRoomCount() + notEmptyRoomAddValue);
            updateFloorSuccess = floorBean.update(floorBean.getId()) == 1;

            buildingBean.setTotalPositionCount(buildingBean.getTotalPositionCount() + 1);
            buildingBean.setBindApPositionCount(buildingBean.getBindApPositionCount() + bindAddValue);
            buildingBean.setNotEmptyRoomCount(buildingBean.getNotEmptyRoomCount() + notEmptyRoomAddValue);
            updateBuildingSuccess = buildingBean.update(buildingBean.getId()) == 1;

            projectBean.setTotalPositionCount(projectBean.getTotalPositionCount() + 1);
            projectBean.setBindApPositionCount(projectBean.getBindApPositionCount() + bindAddValue);
            projectBean.setNotEmptyRoomCount(projectBean.getNotEmptyRoomCount() + notEmptyRoomAddValue);
            updateProjectSuccess = projectBean.update(projectBean.getId()) == 1;

            boolean isSuccess = saveSuccess && updateRoomSuccess && updateFloorSuccess && updateBuildingSuccess && updateProjectSuccess;
            if (isSuccess) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }

        // This is recomputed outside the try because the inner variable is scoped to it, and it is
        // reached only when no exception was thrown.
        boolean isSuccess = saveSuccess && updateRoomSuccess && updateFloorSuccess && updateBuildingSuccess && updateProjectSuccess;
        return isSuccess ? this.positionBean : null;
    }
}
