/*
 * Builds and queries the locally stored hierarchy of projects, buildings, floors, rooms and AP
 * positions through LitePal. Pure helpers generate the floor and room rows for a new building from
 * its counts and prefixes, and name each room from its floor and index. Most public methods hand
 * the inherited subscribe2 two things: a BaseDatabaseSource whose load() does the database work,
 * and the caller's callback. Because those methods return void, results reach the caller only
 * through the callback. A few synchronous queries and a spreadsheet cell writer are called
 * directly.
 */
package com.h3c.oasis.other.model.database;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.RoomListCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.BuildingDeleteCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.FloorDeleteCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ModifyRoomCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.DeleteRoomCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.RefreshListCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.AddBuildingCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ModifyBuildingCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.RoomMapQueryCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ProjectDetailQueryCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.FileCreateCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ProjectAddCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ProjectModifyCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ProjectDeleteCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.FloorAddCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.AddRoomCallback;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.DeleteFloorCallback;

import java.util.ArrayList;
import java.util.List;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import fenbevel.database.DatabaseUtil;
import fenbevel.format.TextConcatHelper;

import org.litepal.LitePal;

/**
 * All members are static and there are no fields, so every piece of shared state lives in the
 * database rows.
 */
public final class ApPositionModel extends DatabaseUtil {

	/**
	 * 拼接虚拟楼层
	 * @param projectId projectId
	 * @param buildingId buildingId
	 * @param upCount 地上楼层数量
	 * @param downCount 地下楼层数量
	 * @param roomCount 每层房间数量
	 * @param prefix1 地上楼层前缀
	 * @param prefix2 地下楼层前缀
	 * @return 虚拟楼层
	 */
	public static ArrayList makeFloorBeans(final int projectId, final int buildingId, final int upCount, final int downCount, final int roomCount, final String prefix1, final String prefix2){
		ArrayList<ApPositionFloorBean> floorBeans = new ArrayList<>();
		// Floors run from -downCount up to upCount and skip 0, so basements come first in
		// ascending order. For example, downCount 2 and upCount 3 give floors -2, -1, 1, 2, 3,
		// which is five beans. With both counts at 0 the list is empty.
		for(int i = -downCount;i <= upCount;i++){
			if(i == 0){
				continue;
			}

			// makeRoomBeans reads each floor's getId(), so these beans must be saved before rooms
			// are built from them, as AddBuildingSource does.
			ApPositionFloorBean floorBean = new ApPositionFloorBean();
			floorBean.setProjectId(projectId);
			floorBean.setBuildingId(buildingId);

			floorBean.setFloor(i);
			// The floor number keeps its sign. upOrDown is true above ground and false for
			// basements.
			floorBean.setUpOrDown(i > 0);

			floorBean.setRoomCount(roomCount);

			// A null or empty floor prefix falls back to "F" above ground and to "B" below ground.
			// Room prefixes get no such default.
			if(i > 0){
				floorBean.setFloorPrefix(TextUtils.isEmpty(prefix1) ? "F" : prefix1);
			}else{
				floorBean.setFloorPrefix(TextUtils.isEmpty(prefix2) ? "B" : prefix2);
			}

			floorBeans.add(floorBean);
		}

		return floorBeans;
	}

	/**
	 * 拼接房间基础信息
	 * @param projectId projectId
	 * @param buildingId buildingId
	 * @param floorBeans floorBeans
	 * @param upCount 地上楼层数量
	 * @param downCount 地下楼层数量
	 * @param roomCount 每层房间数量
	 * @param prefix1 地上房间前缀
	 * @param prefix2 地下房间前缀
	 * @return 虚拟房间信息
	 */
	public static ArrayList makeRoomBeans(final int projectId, final int buildingId, final ArrayList<ApPositionFloorBean> floorBeans, final int upCount, final int downCount, final int roomCount, final String prefix1, final String prefix2){
		ArrayList<ApPositionRoomBean> roomBeans = new ArrayList<>();
		// The loop walks the same floor range and, for each number, every floor bean with that
		// floor value. Rooms therefore come out grouped by floor from the lowest basement up, with
		// roomCount rooms per floor. A floor bean outside the range gets no rooms, and a repeated
		// floor number gets its rooms twice.
		for(int i = -downCount;i <= upCount;i++){
			if(i == 0){
				continue;
			}

			for(ApPositionFloorBean aFloorBean : floorBeans){
				if(aFloorBean.getFloor() != i){
					continue;
				}

				for(int j = 1;j <= roomCount;j++){
					ApPositionRoomBean roomBean = new ApPositionRoomBean();
					roomBean.setProjectId(projectId);
					roomBean.setBuildingId(buildingId);
					// floorId is copied from the floor bean's id, so floorBeans must already be
					// saved when this runs.
					roomBean.setFloorId(aFloorBean.getId());
					roomBean.setFloor(aFloorBean.getFloor());
					// The absolute floor number is used with the above- or below-ground room
					// prefix. Floor -2, room 3 with prefix2 "B" gives "B203". Floor 2, room 3 with
					// an empty prefix1 gives "203". Floors 1 and -1 yield the same digits, so only
					// the prefix tells them apart.
					roomBean.setRoomName(makeRoomName(Math.abs(i), j, i > 0 ? prefix1 : prefix2));
					// pinYinName is stored so that the queries below can sort rooms with
					// "pinYinName asc, id asc".
					roomBean.setPinYinName(PinYinUtil.getPinYin(roomBean.getRoomName()));
					roomBeans.add(roomBean);
				}
			}
		}

		return roomBeans;
	}

	/**
	 * 生成房间名: 前缀 + 楼层 + 至少两位的房间序号
	 * @param floor floor
	 * @param num num
	 * @param prefix prefix
	 * @return 房间名
	 */
	public static String makeRoomName(final int floor, final int num, final String prefix){
		// A null or empty prefix is omitted, and the floor is appended as given. Numbers below 10
		// get one leading zero, and larger ones are appended unchanged. Floor 12 with num 7 gives
		// "1207", with num 15 gives "1215", and with num 105 gives "12105".
		StringBuilder sb = new StringBuilder();
		if(!TextUtils.isEmpty(prefix)){
			sb.append(prefix);
		}
		sb.append(floor);

		if(num < 10){
			sb.append("0").append(num);
		}else{
			sb.append(num);
		}

		return sb.toString();
	}

	/**
	 * 加载项目列表(shopId为0)
	 * @param callback callback
	 */
	public static void loadProjects(final BaseDatabaseCallback<List<ApPositionProjectBean>> callback){
		BaseDatabaseSource baseDatabaseSource = new BaseDatabaseSource() {
			@Override
			public final Object load() throws Exception {
				// where() placeholders take strings, so shopId 0 is passed as "0". Sorting by id
				// after pinYinName makes the order of equal pinyin names deterministic.
				return LitePal.where("shopId = ? ", "0").order("pinYinName asc, id asc").find(ApPositionProjectBean.class);
			}
		};

		// The project list comes from load() and goes to the callback; nothing is returned here.
		subscribe2(baseDatabaseSource, callback);
	}

	public static void loadProject(final int projectId, final ProjectDetailQueryCallback callback){
		subscribe2(new LoadProjectSource(projectId), callback);
	}

	public static void addProject(final ApPositionProjectBean bean, final ProjectAddCallback callback){
		subscribe2(new AddProjectSource(bean), callback);
	}

	public static void updateProject(final ApPositionProjectBean bean, final ProjectModifyCallback callback){
		subscribe2(new UpdateProjectSource(bean), callback);
	}

	public static void deleteProject(final ApPositionProjectBean deleteBean, final ProjectDeleteCallback callback) {
		subscribe2(new DeleteProjectSource(deleteBean), callback);
	}

	public static void loadBuildings(final int projectId, final ApPositionBaseFragment.OperateCallback callback){
		subscribe2(new LoadBuildingsSource(projectId), callback);
	}

	public static void loadRoomMaps(final int buildingId, final RoomListCallback roomListCallback){
		subscribe2(new LoadRoomMapsSource(buildingId), roomListCallback);
	}

	/**
	 * 加载楼宇的房间列表(无位置)
	 * @param buildingId
	 * @param callback
	 */
	public static void loadRoomsWithoutPositions(final int buildingId, final RoomListCallback callback){
		// LoadRoomsWithoutPositionsSource produces floors interleaved with the building's rooms whose
		// positionCount is 0.
		subscribe2(new LoadRoomsWithoutPositionsSource(buildingId), callback);
	}

	/**
	 * 加载楼宇的房间列表(有位置)
	 * @param buildingId buildingId
	 * @param callback callback
	 */
	public static void loadRoomsWithPositions(final int buildingId, final RoomListCallback callback){
		// LoadRoomsWithPositionsSource produces the same layout but keeps rooms whose positionCount is above
		// 0.
		subscribe2(new LoadRoomsWithPositionsSource(buildingId), callback);
	}

	/**
	 * 加载楼宇的楼层列表(楼层/房间/加房间UI)
	 * @param buildingId buildingId
	 * @param callback callback
	 */
	public static void loadFloorsByBuildingId(final String buildingId, final RefreshListCallback callback){
		// buildingId stays a String and goes straight into the query. The result places an
		// AddRoomBean after each floor's rooms.
		subscribe2(new LoadFloorsWithAddRoomItemsSource(buildingId), callback);
	}

	/**
	 * 新增楼宇+楼层+房间
	 * @param project project
	 * @param building building
	 * @param callback callback
	 */
	public static void addBuilding(final ApPositionProjectBean project, final ApPositionBuildingBean building, final AddBuildingCallback callback){
		// AddBuildingSource saves the building, its generated floors and rooms, and the project
		// counters in one transaction. Its load() returns null when any of those saves reports
		// failure.
		subscribe2(new AddBuildingSource(project, building), callback);
	}

	/**
	 * 编辑楼宇
	 * @param building building
	 * @param callback callback
	 */
	public static void updateBuilding(final ApPositionBuildingBean building, final ModifyBuildingCallback callback){
		// UpdateBuildingSource yields the building only when exactly one row was updated, and null
		// otherwise.
		subscribe2(new UpdateBuildingSource(building), callback);
	}

	public static void deleteBuilding(final ApPositionProjectBean project, final ApPositionBuildingBean building, final BuildingDeleteCallback callback){
		subscribe2(new DeleteBuildingSource(project, building), callback);
	}

	public static void addFloor(final ApPositionProjectBean project, final ApPositionBuildingBean building, final boolean upOrDown, final int floor, final int roomCount, final FloorAddCallback callback){
		subscribe2(new AddFloorSource(project, building, upOrDown, floor, roomCount), callback);
	}

	public static void deleteFloor(final ApPositionProjectBean project, final ApPositionBuildingBean building, final ApPositionFloorBean deleteBean, final FloorDeleteCallback callback){
		subscribe2(new DeleteFloorSource(project, building, deleteBean), callback);
	}

	public static void addRoom(final ApPositionProjectBean project, final ApPositionBuildingBean building, final ApPositionFloorBean floorBean, final ApPositionRoomBean roomBean, final AddRoomCallback callback){
		subscribe2(new AddRoomSource(building, floorBean, project, roomBean), callback);
	}

	public static void updateRoomName(final ApPositionRoomBean room, final ModifyRoomCallback callback) {
		subscribe2(new UpdateRoomSource(room), callback);
	}

	public static void deleteRoom(final ApPositionProjectBean project, final ApPositionBuildingBean building, final ApPositionFloorBean floor, final RoomMapBean deleteData, final DeleteRoomCallback callback) {
		subscribe2(new DeleteRoomSource(project, building, floor, deleteData), callback);
	}

	public static void clearFloor(final ApPositionProjectBean project, final ApPositionBuildingBean building, final ApPositionFloorBean floor, final DeleteFloorCallback callback){
		subscribe2(new ClearFloorSource(project, building, floor), callback);
	}

	public static void loadRoomPositions(final int roomId, final RoomMapQueryCallback callback){
		subscribe2(new LoadRoomPositionsSource(roomId), callback);
	}

	public static void addPosition(final ApPositionProjectBean projectBean, final ApPositionBuildingBean buildingBean, final ApPositionFloorBean floorBean, final ApPositionRoomBean roomBean, final ApPositionBean positionBean, final ApPositionBaseFragment.OperateCallback callback){
		subscribe2(new AddPositionSource(projectBean, buildingBean, floorBean, roomBean, positionBean), callback);
	}

	public static void updatePosition(final ApPositionProjectBean projectBean, final ApPositionBuildingBean buildingBean, final ApPositionFloorBean floorBean, final ApPositionRoomBean roomBean, final boolean oldBindAp, final ApPositionBean positionBean, final ApPositionBaseFragment.OperateCallback callback){
		subscribe2(new UpdatePositionSource(projectBean, buildingBean, floorBean, roomBean, positionBean, oldBindAp), callback);
	}

	public static void deletePosition(final ApPositionProjectBean projectBean, final ApPositionBuildingBean buildingBean, final ApPositionFloorBean floorBean, final ApPositionRoomBean roomBean, final ApPositionBean positionBean, final ApPositionBaseFragment.OperateCallback callback){
		subscribe2(new DeletePositionSource(projectBean, buildingBean, floorBean, roomBean, positionBean), callback);
	}

	/**
	 * 查询楼宇的楼层列表
	 * @param buildingId buildingId
	 * @return 楼层列表
	 */
	public static List<ApPositionFloorBean> getFloorsByBuilding(final int buildingId) {
		// The int id is supplied as the string argument for the placeholder. Floors come back
		// lowest first, so basements precede above-ground floors.
		return LitePal.where("buildingId = ?", TextConcatHelper.concat(buildingId,"")).order("floor asc").find(ApPositionFloorBean.class);
	}

	/**
	 * 查询楼层下的房间列表(房间/位置)
	 * @param floorId floorId
	 * @return 房间列表(房间/位置)
	 */
	public static ArrayList getRoomMapsByFloor(final int floorId) {
		// Rooms and positions are fetched in two queries by floorId and matched in memory, which
		// costs rooms × positions comparisons.
		final List<ApPositionRoomBean> roomBeans = LitePal.where("floorId = ?", TextConcatHelper.concat(floorId,"")).order("pinYinName asc, id asc").find(ApPositionRoomBean.class);
		// Ordering positions by roomId and then id means each room's filtered list ends up in id
		// order.
		final List<ApPositionBean> allPositionBeans = LitePal.where("floorId = ?", TextConcatHelper.concat(floorId,"")).order("roomId asc, id asc").find(ApPositionBean.class);

		ArrayList<RoomMapBean> myRoomMaps = new ArrayList<>();
		for (ApPositionRoomBean roomBean : roomBeans) {
			RoomMapBean roomMap = new RoomMapBean();
			roomMap.setRoomBean(roomBean);
			ArrayList<ApPositionBean> myPositions = new ArrayList<>();
			for(ApPositionBean positionBean : allPositionBeans){
				// Positions whose roomId matches none of this floor's rooms are left out. A room
				// without positions still gets an empty list rather than no list.
				if(positionBean.getRoomId() == roomBean.getId()){
					myPositions.add(positionBean);
				}
			}
			roomMap.setPositionBeanList(myPositions);
			myRoomMaps.add(roomMap);
		}

		return myRoomMaps;
	}

	public static void exportProject(final ApPositionProjectBean projectBean, final FileCreateCallback callback){
		subscribe2(new ExportProjectSource(projectBean), callback);
	}

	public static void writeCell(WritableSheet sheet, int x, int y, String text, WritableCellFormat writableCellFormat) throws WriteException {
		// A null text is written as an empty cell, so Label never receives null.
		if (text == null) {
			text = "";
		}

		// jxl's Label takes the column first and then the row, so x is the column and y the row. A
		// WriteException from addCell propagates to the caller.
		sheet.addCell(new Label(x, y, text, writableCellFormat));
	}
}
