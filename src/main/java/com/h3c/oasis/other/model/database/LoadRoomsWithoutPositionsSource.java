/*
 * Loads the rooms of one building that have no positions and flattens them into a single list.
 * Each floor bean, lowest floor first, is followed by a RoomMapBean for each of its rooms whose
 * positionCount is 0.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.cloudnet2.StringAppender;

import org.litepal.LitePal;

class LoadRoomsWithoutPositionsSource extends BaseDatabaseSource {

		public final int buildingId;

		public LoadRoomsWithoutPositionsSource(int buildingId) {
			this.buildingId = buildingId;
		}

		@Override
		public final Object load() throws Exception {
			// Every floor of the building is listed even when none of its rooms qualifies, so a
			// floor may appear with nothing after it.
			List<ApPositionFloorBean> floorBeans = LitePal.where("buildingId = ?", StringAppender.append(new StringBuilder(), buildingId, "")).order("floor asc").find(ApPositionFloorBean.class);
			List<ApPositionRoomBean> roomBeans = LitePal.where("buildingId = ? and positionCount = ?", StringAppender.append(new StringBuilder(), buildingId, ""), "0").order("floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);

			ArrayList<Object> roomMaps = new ArrayList<>();
			for (ApPositionFloorBean floorBean : floorBeans) {
				roomMaps.add(floorBean);
				for(ApPositionRoomBean roomBean : roomBeans){
					// Rooms arrive sorted by floorId, pinYinName and id, and this scan keeps that
					// order within each floor. No position list is set on these maps.
					if(roomBean.getFloorId() == floorBean.getId()){
						RoomMapBean roomMap = new RoomMapBean();
						roomMap.setRoomBean(roomBean);
						roomMaps.add(roomMap);
					}
				}
			}

			return roomMaps;
		}
	}
