/*
 * Deletes a whole project in one LitePal transaction: its positions, rooms, floors and buildings
 * by projectId, then the project row itself, and only when every row delete matched, the image
 * files of each of its rooms. Children are removed before the parent, and every bulk delete count
 * is checked against the matching count stored on the project bean. Boolean true comes back only
 * if all checks pass; otherwise the transaction is left unmarked and endTransaction rolls the row
 * deletes back.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import java.util.List;

import org.litepal.LitePal;

class DeleteLocalSurveyProjectSource extends BaseDatabaseSource {
    public final ApPositionProjectBean project;

    public DeleteLocalSurveyProjectSource(ApPositionProjectBean apPositionProjectBean) {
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
            // A 1/0 flag; a project with no recorded positions skips the position
            // delete and passes.
            int positionDeleteFlag = 1;
            if (locatePointCount > 0) {
                positionDeleteFlag = 0;
                int deleteLocatePositionCount = LitePal.deleteAll(ApPositionBean.class, "projectId = ?", this.project.getId() + "");
                if (deleteLocatePositionCount == locatePointCount) {
                    positionDeleteFlag = 1;
                }
            }
            int roomDeleteCount = LitePal.deleteAll(ApPositionRoomBean.class, "projectId = ?", this.project.getId() + "");
            // Each deleted count must match exactly. With getTotalRoomCount() of 10, a delete that
            // removes 9 rows makes roomDeleteFlag false and rolls everything back.
            boolean roomDeleteFlag = roomDeleteCount == this.project.getTotalRoomCount();
            int floorDeleteCount = LitePal.deleteAll(ApPositionFloorBean.class, "projectId = ?", this.project.getId() + "");
            boolean floorDeleteFlag = floorDeleteCount == this.project.getFloorCount();
            int buildingDeleteCount = LitePal.deleteAll(ApPositionBuildingBean.class, "projectId = ?", this.project.getId() + "");
            boolean buildingDeleteFlag = buildingDeleteCount == this.project.getBuildingCount();
            // LitePal.delete by id returns the number of rows removed, so 1 means the project row
            // existed and is now gone.
            int projectDeleteFlag = LitePal.delete(ApPositionProjectBean.class, (long) this.project.getId());
            boolean rowDeleteFlag = positionDeleteFlag != 0 && roomDeleteFlag && floorDeleteFlag && buildingDeleteFlag && projectDeleteFlag == 1;
            // With no rooms there are no image files to remove, so file deletion counts as
            // successful.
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
            if (allFileDeleteFlag && positionDeleteFlag != 0 && roomDeleteFlag && floorDeleteFlag && buildingDeleteFlag && projectDeleteFlag == 1) {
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
