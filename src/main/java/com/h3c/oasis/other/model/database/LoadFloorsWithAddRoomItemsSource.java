/*
 * Builds the list shown when editing one building's structure. Each floor, lowest first, is
 * followed by its rooms as RoomMapBeans without positions, then by one AddRoomBean for that floor.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.AddRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class LoadFloorsWithAddRoomItemsSource extends BaseDatabaseSource {

		public final String buildingId;

		public LoadFloorsWithAddRoomItemsSource(String buildingId) {
			this.buildingId = buildingId;
		}

		@Override
		public final Object load() throws Exception {
			// buildingId is a String passed straight to where(), so callers supply the id already
			// in text form.
			List<ApPositionFloorBean> floorBeans = LitePal.where("buildingId = ?", buildingId).order("floor asc").find(ApPositionFloorBean.class);
			List<ApPositionRoomBean> roomBeans = LitePal.where("buildingId = ?", buildingId).order("floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);

			ArrayList<Object> roomMaps = new ArrayList<>();
			for (ApPositionFloorBean floorBean : floorBeans) {
				roomMaps.add(floorBean);
				for(ApPositionRoomBean roomBean : roomBeans){
					// Rooms are matched to their floor by floorId. Because rooms are sorted by
					// floorId, pinYinName and id, each floor's rooms stay in pinyin order.
					if(roomBean.getFloorId() == floorBean.getId()){
						RoomMapBean roomMap = new RoomMapBean();
						roomMap.setRoomBean(roomBean);
						roomMaps.add(roomMap);
					}
				}

				// Every floor, even one with no rooms, ends with exactly one AddRoomBean. It
				// carries the floor's project id, building id, floor id and floor number.
				roomMaps.add(new AddRoomBean(floorBean.getProjectId(), floorBean.getBuildingId(), floorBean.getId(), floorBean.getFloor()));
			}

			return roomMaps;
		}
	}
