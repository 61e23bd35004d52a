/*
 * Creates a building with its generated floors and rooms and updates the project's counters, all
 * in one LitePal transaction. On success it returns the layout the building view uses: each floor,
 * then its rooms, then an AddRoomBean. If any step reports failure, the transaction is not marked
 * successful and load() returns null.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.AddRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;

import org.litepal.LitePal;

class AddBuildingSource extends BaseDatabaseSource {

		public final ApPositionProjectBean project;
		public final ApPositionBuildingBean building;

		public AddBuildingSource(ApPositionProjectBean project, ApPositionBuildingBean building) {
			this.project = project;
			this.building = building;
		}

		@Override
		public final Object load() throws Exception {
			// Counter updates go to the object returned by copySelf(). Its id is what the new
			// floors and rooms store as projectId.
			final ApPositionProjectBean myProject = project.copySelf();

			final int upCount = building.getUpFloorCount();
			final String prefix1 = building.getUpFloorPrefix();
			final int downCount = building.getDownFloorCount();
			final String prefix2 = building.getDownFloorPrefix();
			final int roomCount = building.getEachFloorRoomCount();
			final String prefix3 = building.getUpRoomPrefix();
			final String prefix4= building.getDownRoomPrefix();

			ArrayList<ApPositionFloorBean> floorBeans;
			ArrayList<ApPositionRoomBean> roomBeans;

			boolean success = false;
			try{
				// The building is saved first so that building.getId() below is available as the
				// buildingId of every floor and room.
				LitePal.beginTransaction();

				//保存楼宇
				boolean building1Success = building.save();

				//保存楼层
				floorBeans = ApPositionModel.makeFloorBeans(myProject.getId(), building.getId(), upCount, downCount, roomCount, prefix1, prefix2);
				boolean floors1Success = LitePal.saveAll(floorBeans);

				//保存房间
				roomBeans = ApPositionModel.makeRoomBeans(myProject.getId(), building.getId(), floorBeans, upCount, downCount, roomCount, prefix3, prefix4);
				// Room beans are built only after the floors are saved, because each room copies
				// its floor's getId() as its floorId.
				boolean rooms1Success = LitePal.saveAll(roomBeans);

				//更新项目统计信息
				myProject.setBuildingCount(myProject.getBuildingCount() + 1);
				// The floor and room totals come from the building bean's getFloorCount and
				// getTotalRoomCount, not from the lists just generated.
				myProject.setFloorCount(myProject.getFloorCount() + building.getFloorCount());
				myProject.setTotalRoomCount(myProject.getTotalRoomCount() + building.getTotalRoomCount());
				// update returns the number of rows changed, and any count other than 1 counts as
				// failure.
				boolean project1Success = myProject.update(myProject.getId()) == 1;

				// All four results must be true. Otherwise setTransactionSuccessful is skipped,
				// and endTransaction rolls back the inserts and the counter change.
				success = building1Success && floors1Success && rooms1Success && project1Success;

				if(success){
					LitePal.setTransactionSuccessful();
				}
			}finally {
				// This runs even when a save throws, so the transaction is always closed. The
				// exception then propagates out of load().
				LitePal.endTransaction();
			}

			if(success){
				ArrayList<Object> roomMaps = new ArrayList<>();
				for (ApPositionFloorBean floorBean : floorBeans) {
					roomMaps.add(floorBean);
					for (ApPositionRoomBean roomBean : roomBeans) {
						if (roomBean.getFloorId() == floorBean.getId()) {
							RoomMapBean roomMap = new RoomMapBean();
							roomMap.setRoomBean(roomBean);
							roomMaps.add(roomMap);
						}
					}

					roomMaps.add(new AddRoomBean(floorBean.getProjectId(), floorBean.getBuildingId(), floorBean.getId(), floorBean.getFloor()));
				}

				return roomMaps;
			}else{
				return null;
			}
		}
	}
