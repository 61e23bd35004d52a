/*
 * Loads the floors with buildingId 0 and returns one flat list. Each floor is followed by a
 * RoomMapBean for every room whose positionCount is above 0, with that room's positions attached.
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

class LoadPositionedRoomMapsWithoutBuildingSource extends BaseDatabaseSource {

		@Override
		public final Object load() throws Exception {
			final List<ApPositionFloorBean> floorBeans = LitePal.where("buildingId = ?", TextConcatHelper.concat(0, "")).order("floor asc").find(ApPositionFloorBean.class);
			// Only the room query filters on positionCount. Every floor is still listed, so a
			// floor without such rooms appears with nothing after it.
			final List<ApPositionRoomBean> roomBeans = LitePal.where("buildingId = ? and positionCount > ?", TextConcatHelper.concat(0, ""), "0").order("floorId asc, pinYinName asc, id asc").find(ApPositionRoomBean.class);
			// Positions are not filtered by count. Those belonging to excluded rooms are fetched
			// but never matched, so they never reach the result.
			final List<ApPositionBean> positionBeans = LitePal.where("buildingId = ?", TextConcatHelper.concat(0, "")).order("floorId asc, roomId asc, id asc").find(ApPositionBean.class);

			ArrayList<Object> roomMaps = new ArrayList<>();
			for (ApPositionFloorBean floorBean : floorBeans) {
				roomMaps.add(floorBean);
				for (ApPositionRoomBean roomBean : roomBeans) {
					if (roomBean.getFloorId() == floorBean.getId()) {
						final RoomMapBean roomMap = new RoomMapBean();
						roomMap.setRoomBean(roomBean);
						roomMaps.add(roomMap);

						ArrayList<ApPositionBean> myPositions = new ArrayList<>();
						for(ApPositionBean positionBean : positionBeans){
							// Each qualifying room's positions keep their roomId and id order. A
							// room whose stored positionCount is above 0 but that has no matching
							// position rows gets an empty list.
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
