/*
 * Creates a new project with zeroed counters and saves it, along with lists of buildings, floors
 * and rooms, inside one LitePal transaction. The commit happens only when the project save and all
 * three saveAll calls report true. load returns the new project bean on success and null
 * otherwise.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 新建项目
 */
class CreateEmptyProjectSource extends BaseDatabaseSource {
    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean projectBean = new ApPositionProjectBean();
        projectBean.setBandShop(false);
        long createTime = System.currentTimeMillis();
        // The project is named with the creation time in milliseconds as a decimal string, and its
        // pinYinName is derived from that string. The same millisecond value serves as both
        // createTime and lastEditTime.
        String projectName = createTime + "";
        projectBean.setProjectName(projectName);
        projectBean.setPinYinName(PinYinUtil.getPinYin(projectName));
        projectBean.setProjectDesc("");
        projectBean.setCreateTime(createTime);
        projectBean.setLastEditTime(createTime);
        projectBean.setBuildingCount(0);
        projectBean.setFloorCount(0);
        projectBean.setTotalRoomCount(0);
        projectBean.setTotalPositionCount(0);
        projectBean.setBindApPositionCount(0);

        boolean projectSaveSuccess = false;
        boolean buildingSaveSuccess = false;
        boolean floorSaveSuccess = false;
        boolean roomSaveSuccess = false;

        try {
            LitePal.beginTransaction();
            projectSaveSuccess = projectBean.save();

            List<ApPositionBuildingBean> buildingList = new ArrayList<>();
            // Buildings are saved before floors are built, since each floor copies the building's
            // id and projectId.
            buildingSaveSuccess = LitePal.saveAll(buildingList);

            List<ApPositionFloorBean> floorList = new ArrayList<>();
            for (ApPositionBuildingBean buildingBean : buildingList) {
                int bottomFloorCount = 0;
                int topFloorCount = 0;
                // Floors run from -bottomFloorCount up to topFloorCount with 0 skipped, so counts
                // 2 and 3 would give -2, -1, 1, 2, 3. Negative floors get prefix B and upOrDown
                // false; positive ones get prefix F and upOrDown true.
                for (int f = -bottomFloorCount; f <= topFloorCount; f++) {
                    if (f == 0) continue;
                    ApPositionFloorBean floorBean = new ApPositionFloorBean();
                    floorBean.setProjectId(buildingBean.getProjectId());
                    floorBean.setBuildingId(buildingBean.getId());
                    floorBean.setFloor(f);
                    floorBean.setUpOrDown(f > 0);
                    floorBean.setRoomCount(0);
                    floorBean.setPositionCount(0);
                    floorBean.setBindApPositionCount(0);
                    floorBean.setFloorPrefix(f > 0 ? "F" : "B");
                    floorList.add(floorBean);
                }
            }
            floorSaveSuccess = LitePal.saveAll(floorList);

            List<ApPositionRoomBean> roomList = new ArrayList<>();
            for (ApPositionFloorBean floorBean : floorList) {
            }
            roomSaveSuccess = LitePal.saveAll(roomList);

            // The same condition is evaluated again after finally for the return value, which is
            // reached only when no exception escaped.
            boolean isSuccess = projectSaveSuccess && buildingSaveSuccess && floorSaveSuccess && roomSaveSuccess;
            if (isSuccess) {
                LitePal.setTransactionSuccessful();
            }
        } finally {
            LitePal.endTransaction();
        }

        boolean isSuccess = projectSaveSuccess && buildingSaveSuccess && floorSaveSuccess && roomSaveSuccess;
        return isSuccess ? projectBean : null;
    }
}
