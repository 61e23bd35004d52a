/*
 * Removes one project and everything beneath it inside a single LitePal transaction, and returns
 * whether every step matched expectations. Rooms are found by projectId first; their image files
 * are removed only after every row delete has matched. Positions, rooms, floors and buildings
 * are bulk-deleted by projectId before the project row is deleted by id. Each bulk count is
 * compared with the figure kept on the project bean, so the bean's counts must reflect the stored
 * rows. Any mismatch or false result leaves the
 * transaction unmarked, and endTransaction undoes the row deletes.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import java.util.List;

import org.litepal.LitePal;

class DeleteCloudSurveyProjectSource extends BaseDatabaseSource {
    public final ApPositionProjectBean project;

    public DeleteCloudSurveyProjectSource(ApPositionProjectBean apPositionProjectBean) {
        this.project = apPositionProjectBean;
    }

    @Override
    public final Object load() throws Exception {
        boolean allFileDeleteFlag;
        boolean flag = false;
        try {
            LitePal.beginTransaction();
            List<ApPositionRoomBean> roomBeanList = LitePal.where(new String[]{"projectId = ?", this.project.getId() + ""}).find(ApPositionRoomBean.class);
            int locatePointCount = this.project.getTotalEngineeringPositionCount();
            int deleteCount = 1;
            // Positions are only deleted when the bean records some; otherwise deleteCount stays
            // 1, which means pass.
            if (locatePointCount > 0) {
                deleteCount = 0;
                int deleteLocatePositionCount = LitePal.deleteAll(ApPositionBean.class, "projectId = ?", this.project.getId() + "");
                if (deleteLocatePositionCount == locatePointCount) {
                    deleteCount = 1;
                }
            }
            int roomDeleteCount = LitePal.deleteAll(ApPositionRoomBean.class, "projectId = ?", this.project.getId() + "");
            boolean roomDeleteFlag = roomDeleteCount == this.project.getTotalRoomCount();
            int floorDeleteCount = LitePal.deleteAll(ApPositionFloorBean.class, "projectId = ?", this.project.getId() + "");
            // For example, a project bean reporting 4 floors passes only if exactly 4 floor rows
            // carried its projectId.
            boolean floorDeleteFlag = floorDeleteCount == this.project.getFloorCount();
            int buildingDeleteCount = LitePal.deleteAll(ApPositionBuildingBean.class, "projectId = ?", this.project.getId() + "");
            boolean buildingDeleteFlag = buildingDeleteCount == this.project.getBuildingCount();
            // The project row is deleted last, after all rows that refer to it by projectId, and a
            // return of 1 is required.
            int projectDeleteFlag = LitePal.delete(ApPositionProjectBean.class, (long) this.project.getId());
            boolean rowDeleteFlag = deleteCount != 0 && roomDeleteFlag && floorDeleteFlag && buildingDeleteFlag && projectDeleteFlag == 1;
            // Both branches start allFileDeleteFlag as true, and an empty or null room list simply
            // leaves it there.
            if (roomBeanList == null || roomBeanList.size() <= 0) {
                allFileDeleteFlag = true;
            } else {
                allFileDeleteFlag = true;
                // once a deletion fails, the remaining rooms are skipped and the flag stays false
                for (int i = 0; i < roomBeanList.size(); i++) {
                    int roomId = ((ApPositionRoomBean) roomBeanList.get(i)).getId();
                    boolean locatePositionImagesFileDeleteFlag = false;
                    if (allFileDeleteFlag && rowDeleteFlag) {
                        locatePositionImagesFileDeleteFlag = PositionImageFileUtil.deletePositionImagesFile(roomId);
                    }
                    allFileDeleteFlag = locatePositionImagesFileDeleteFlag;
                }
            }
            if (allFileDeleteFlag && deleteCount != 0 && roomDeleteFlag && floorDeleteFlag && buildingDeleteFlag && projectDeleteFlag == 1) {
                flag = true;
            }
            if (flag) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }
        return Boolean.valueOf(flag);
    }
}
