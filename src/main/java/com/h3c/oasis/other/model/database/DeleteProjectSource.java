package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import org.litepal.LitePal;

class DeleteProjectSource extends BaseDatabaseSource {
    public DeleteProjectSource(ApPositionProjectBean apPositionProjectBean) {
        this.project = apPositionProjectBean;
    }

    public final ApPositionProjectBean project;

    @Override
    public final Object load() throws Exception {
        boolean success = false;
        ApPositionProjectBean projectCopy = this.project.copySelf();
        try {
            LitePal.beginTransaction();
            // Children are removed before parents; each check compares the rows deleted with the
            // expected total, e.g. a project recording 12 positions where only 11 rows go sets
            // positionDeleted false.
            boolean positionDeleted = LitePal.deleteAll(ApPositionBean.class, "projectId = ?", projectCopy.getId() + "") == projectCopy.getTotalPositionCount();
            boolean roomDeleted = LitePal.deleteAll(ApPositionRoomBean.class, "projectId = ?", projectCopy.getId() + "") == projectCopy.getTotalRoomCount();
            boolean floorDeleted = LitePal.deleteAll(ApPositionFloorBean.class, "projectId = ?", projectCopy.getId() + "") == projectCopy.getFloorCount();
            boolean buildingDeleted = LitePal.deleteAll(ApPositionBuildingBean.class, "projectId = ?", projectCopy.getId() + "") == projectCopy.getBuildingCount();
            boolean projectDeleted = LitePal.delete(ApPositionProjectBean.class, projectCopy.getId()) == 1;
            if (positionDeleted && roomDeleted && floorDeleted && buildingDeleted && projectDeleted) {
                success = true;
            }
            // Unless marked successful, endTransaction rolls back all five deletes, so one
            // mismatch leaves the project untouched.
            if (success)
                LitePal.setTransactionSuccessful();
        } finally {
            LitePal.endTransaction();
        }
        // An exception from any delete still ends the transaction in finally and then propagates.
        return success ? this.project : null;
    }
}
