/*
 * Loads every floor, room and position whose buildingId is 0 and returns one flat list. Each floor
 * is followed by a RoomMapBean per room, and each of those carries the room's positions.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.format.TextConcatHelper;

import org.litepal.LitePal;

	class LoadRoomMapsWithoutBuildingSource extends BaseDatabaseSource {

		@Override
		public final Object load() throws Exception {
			// Three queries run up front, and all matching happens in memory. The cost is floors ×
			// rooms plus rooms × positions comparisons.
			final List<ApPositionFloorBean> floorBeans = LitePal.where("buildingId = ?", TextConcatHelper.concat(0, "")).order("floor asc").find(ApPositionFloorBean.class);
			final List<ApPositionRoomBean> roomBeans = LitePal.where("buildingId = ?", TextConcatHelper.concat(0, "")).order("floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);
			final List<ApPositionBean> positionBeans = LitePal.where("buildingId = ?", TextConcatHelper.concat(0, "")).order("floorId asc, roomId asc, id asc").find(ApPositionBean.class);

			ArrayList<Object> roomMaps = new ArrayList<>();
			for (ApPositionFloorBean floorBean : floorBeans) {
				roomMaps.add(floorBean);
				for (ApPositionRoomBean roomBean : roomBeans) {
					if (roomBean.getFloorId() == floorBean.getId()) {
						final RoomMapBean roomMap = new RoomMapBean();
						roomMap.setRoomBean(roomBean);
						// The map is added to the list before its positions are attached. Because
						// the same object is filled afterwards, the list entry still ends up with
						// them.
						roomMaps.add(roomMap);

						ArrayList<ApPositionBean> myPositions = new ArrayList<>();
						for(ApPositionBean positionBean : positionBeans){
							// Positions keep their floorId, roomId and id order. Positions of
							// rooms that are not listed are dropped, and a room without positions
							// gets an empty list.
							if(positionBean.getRoomId() == roomBean.getId()){
								myPositions.add(positionBean);
							}
						}
						roomMap.setPositionBeanList(myPositions);
					}
				}
			}

			return roomMaps;
		}
	}
