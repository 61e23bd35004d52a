/*
 * Replaces the rooms and AP positions of an old project with a new set placed under newProject,
 * building and floor, all inside one LitePal transaction. It first reads the rooms stored under
 * oldProject, then deletes that project's position and room rows, leaving its
 * building, floor and project rows in place. The rooms in roomMapList are then saved with the new
 * parent ids, and their positions are stamped with the saved room ids. Finally the floor, building
 * and newProject count fields are written and those rows updated. Only when all of those steps
 * succeeded are the image files of the old rooms deleted. Boolean true comes back only if
 * every step succeeded; otherwise the transaction is left unmarked and endTransaction rolls the
 * row changes back.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import fenbevel.database.DatabaseUtil;

class ReplaceProjectRoomsSource extends BaseDatabaseSource {
    public final ApPositionProjectBean oldProject;
    public final ApPositionProjectBean newProject;
    public final ApPositionBuildingBean building;
    public final ApPositionFloorBean floor;
    /**
     * A raw list of RoomMapBean; each room bean inside it is modified in place and saved.
     */
    public final List roomMapList;

    public ReplaceProjectRoomsSource(ApPositionProjectBean apPositionProjectBean, ApPositionProjectBean apPositionProjectBean2, ApPositionBuildingBean apPositionBuildingBean, ApPositionFloorBean apPositionFloorBean, List list) {
        this.oldProject = apPositionProjectBean;
        this.newProject = apPositionProjectBean2;
        this.building = apPositionBuildingBean;
        this.floor = apPositionFloorBean;
        this.roomMapList = list;
    }

    @Override
    public final Object load() throws Exception {
        boolean flag = false;
        // The inner index for the position loop, declared outside it and reset to 0 after each
        // room.
        int i = 0;
        try {
            int i2;
            boolean z;
            LitePal.beginTransaction();
            List<ApPositionRoomBean> roomBeanList = LitePal.where(new String[]{"projectId = ?", this.oldProject.getId() + ""}).find(ApPositionRoomBean.class);
            boolean imageFileDeleteFlag = true;
            int locatePositionCount = this.oldProject.getTotalEngineeringPositionCount();
            boolean positionDeleteFlag;
            // There is no zero-count shortcut here, because the delete always runs. With a stored
            // count of 0 it passes only when no position rows carried the old project's id, and
            // with a count of 5 it needs exactly 5.
            if (LitePal.deleteAll(ApPositionBean.class, "projectId = ?", this.oldProject.getId() + "") == locatePositionCount) {
                positionDeleteFlag = true;
            } else {
                positionDeleteFlag = false;
            }
            // The rows removed must equal the old project's getTotalRoomCount(); for example, 6
            // stored rooms against a count of 6 passes.
            if (LitePal.deleteAll(ApPositionRoomBean.class, "projectId = ?", this.oldProject.getId() + "") == this.oldProject.getTotalRoomCount()) {
                z = true;
            } else {
                z = false;
            }
            boolean deleteFlag = z;
            // The parent ids are read, not saved, so newProject, building and floor must already
            // have stored ids.
            int projectId = this.newProject.getId();
            int buildingId = this.building.getId();
            int floorId = this.floor.getId();
            List<ApPositionRoomBean> roomBeanList2 = new ArrayList();
            for (RoomMapBean roomMapBean : (List<RoomMapBean>) this.roomMapList) {
                ApPositionRoomBean tempRoomBean = roomMapBean.getRoomBean();
                tempRoomBean.setProjectId(projectId);
                tempRoomBean.setBuildingId(buildingId);
                tempRoomBean.setFloorId(floorId);
                roomBeanList2.add(tempRoomBean);
            }
            boolean saveRoomFlag = LitePal.saveAll(roomBeanList2);
            List<ApPositionBean> positionBeanList = new ArrayList();
            // This runs after saveAll, so roomBean.getId() returns the id the room just received.
            for (RoomMapBean mapBean : (List<RoomMapBean>) this.roomMapList) {
                ApPositionRoomBean roomBean = mapBean.getRoomBean();
                List<ApPositionBean> beans = mapBean.getPositionBeanList();
                if (beans != null) {
                    while (i < beans.size()) {
                        ApPositionBean bean = (ApPositionBean) beans.get(i);
                        bean.setProjectId(projectId);
                        bean.setBuildingId(buildingId);
                        bean.setFloorId(floorId);
                        bean.setRoomId(roomBean.getId());
                        positionBeanList.add(bean);
                        i++;
                    }
                }
                // Resetting here lets the next room's positions start from index 0, including
                // after a room whose list is null.
                i = 0;
            }
            boolean savePositionFlag = LitePal.saveAll(positionBeanList);
            // The counts written are the beans' current getter values; nothing here recomputes
            // them from the saved or deleted rows.
            DatabaseUtil.setFieldValue(this.floor, "totalEngineeringPositionCount", this.floor.getTotalEngineeringPositionCount());
            DatabaseUtil.setFieldValue(this.floor, "testedEngineeringPositionCount", this.floor.getTestedEngineeringPositionCount());
            if (this.floor.update(this.floor.getId()) == 1) {
                z = true;
            } else {
                z = false;
            }
            boolean updateFloorFlag = z;
            DatabaseUtil.setFieldValue(this.building, "totalEngineeringPositionCount", this.building.getTotalEngineeringPositionCount());
            DatabaseUtil.setFieldValue(this.building, "testedEngineeringPositionCount", this.building.getTestedEngineeringPositionCount());
            if (this.building.update(this.building.getId()) == 1) {
                z = true;
            } else {
                z = false;
            }
            boolean updateBuildingFlag = z;
            DatabaseUtil.setFieldValue(this.newProject, "totalEngineeringPositionCount", this.newProject.getTotalEngineeringPositionCount());
            DatabaseUtil.setFieldValue(this.newProject, "testedEngineeringPositionCount", this.newProject.getTestedEngineeringPositionCount());
            if (this.newProject.update(this.newProject.getId()) == 1) {
                z = true;
            } else {
                z = false;
            }
            boolean updateProjectFlag = z;
            if (positionDeleteFlag && deleteFlag && saveRoomFlag && savePositionFlag && updateFloorFlag && updateBuildingFlag && updateProjectFlag
                    && !(roomBeanList == null || roomBeanList.size() <= 0)) {
                // once a deletion fails, the remaining rooms are skipped and the flag stays false
                for (i2 = 0; i2 < roomBeanList.size(); i2++) {
                    int roomId = ((ApPositionRoomBean) roomBeanList.get(i2)).getId();
                    if (imageFileDeleteFlag) {
                        z = PositionImageFileUtil.deletePositionImagesFile(roomId);
                    } else {
                        z = imageFileDeleteFlag;
                    }
                    imageFileDeleteFlag = z;
                }
            }
            // z holds updateProjectFlag here, or imageFileDeleteFlag when the image loop ran, so it
            // stays true when every flag is true, and any false flag forces it to false. This makes
            // flag the conjunction of all eight checks.
            if (!(imageFileDeleteFlag && positionDeleteFlag && deleteFlag && saveRoomFlag && savePositionFlag && updateFloorFlag && updateBuildingFlag && updateProjectFlag)) {
                z = false;
            }
            flag = z;
            if (flag) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }
        return Boolean.valueOf(flag);
    }
}
