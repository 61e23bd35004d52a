/*
 * Loads the rooms of one building that already have positions and flattens them into a single
 * list. Each floor, lowest first, is followed by a RoomMapBean per room whose positionCount is
 * above 0.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.cloudnet2.StringAppender;

import org.litepal.LitePal;

class LoadRoomsWithPositionsSource extends BaseDatabaseSource {

		public final int buildingId;

		public LoadRoomsWithPositionsSource(int buildingId) {
			this.buildingId = buildingId;
		}

		@Override
		public final Object load() throws Exception {
			// All floors are fetched regardless of their rooms, so a floor without any positioned
			// room still appears as a lone entry.
			List<ApPositionFloorBean> floorBeans = LitePal.where("buildingId = ?", StringAppender.append(new StringBuilder(), buildingId, "")).order("floor asc").find(ApPositionFloorBean.class);
			List<ApPositionRoomBean> roomBeans = LitePal.where("buildingId = ? and positionCount > ?", StringAppender.append(new StringBuilder(), buildingId, ""), "0").order("floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);

			ArrayList<Object> roomMaps = new ArrayList<>();
			for (ApPositionFloorBean floorBean : floorBeans) {
				roomMaps.add(floorBean);
				for(ApPositionRoomBean roomBean : roomBeans){
					// Matching is by floorId against the floor's id, and the rooms keep their
					// pinYinName and id order. The maps carry only the room bean, with no
					// positions.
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
