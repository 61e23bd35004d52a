/*
 * Static entry points for AP position survey data. Each method except deleteProject builds a
 * BaseDatabaseSource task from its arguments and passes it with the callback to the inherited
 * subscribe2. deleteProject instead queries and deletes directly on the calling thread and returns
 * the outcome.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.utils.wuwei.SqlDelete;

import java.util.List;

import fenbevel.apposition.AddPositionCallback;
import fenbevel.apposition.AddPositionSortCallback;
import fenbevel.apposition.ClearPositionCallback;
import fenbevel.apposition.DeletePositionCallback;
import fenbevel.apposition.ProjectListCallback;
import fenbevel.apposition.SyncRoomsCallback;
import fenbevel.apposition.UnbindPositionCallback;
import fenbevel.assist.TextConcatUtil;
import fenbevel.database.DatabaseUtil;

import org.litepal.LitePal;

public final class EngineeringSurveyModel extends DatabaseUtil {

    public static void savePosition(ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ApPositionRoomBean room, AddPositionCallback callback) {
        // The task is built with building and floor before project, unlike this method's parameter
        // order; queryPositions and deletePosition do the same, so keep this order when editing.
        subscribe2(new AddProjectWithRoomSource(building, floor, project, room), callback);
    }

    public static void loadBuildings(int projectId, ApPositionBaseFragment.OperateCallback callback) {
        subscribe2(new LoadBuildingTreeSource(projectId), callback);
    }

    /**
     * loadProject takes a long id, while loadBuildings takes an int.
     */
    public static void loadProject(long projectId, ProjectListCallback callback) {
        subscribe2(new LoadShopProjectsSource(projectId), callback);
    }

    /**
     * queryRooms keeps the project, building, floor order of its parameters, unlike savePosition.
     */
    public static void queryRooms(ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, List list, SyncRoomsCallback callback) {
        subscribe2(new AddProjectWithRoomMapsSource(project, building, floor, list), callback);
    }

    public static void queryPositions(ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ApPositionRoomBean room, DeletePositionCallback callback) {
        subscribe2(new DeleteSurveyRoomSource(building, floor, project, room), callback);
    }

    /**
     * loadFloors and loadRooms take only the project; their tasks get nothing else.
     */
    public static void loadFloors(ApPositionProjectBean project, ClearPositionCallback callback) {
        subscribe2(new DeleteLocalSurveyProjectSource(project), callback);
    }

    public static void loadRooms(ApPositionProjectBean project, UnbindPositionCallback callback) {
        subscribe2(new DeleteCloudSurveyProjectSource(project), callback);
    }

    public static void addRoom(ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ApPositionRoomBean room, AddPositionSortCallback callback) {
        subscribe2(new AddSurveyRoomSource(building, floor, project, room), callback);
    }

    public static boolean deleteProject(long projectName) {
        // Finds the first OasisMultiPointTestProject whose projectname column matches the number
        // converted to text by TextConcatUtil; findFirst yields null when no row matches, and that
        // value goes straight to SqlDelete.deleteProject.
        OasisMultiPointTestProject project = LitePal.where("projectname = ?", TextConcatUtil.concat(projectName, "")).findFirst(OasisMultiPointTestProject.class);
        return SqlDelete.deleteProject(project);
    }

    /**
     * The task receives both the new and the old project plus the building, floor and the raw
     * mapBeanList, whose element types the signature does not fix.
     */
    public static void copyProject(ApPositionProjectBean project, ApPositionProjectBean oldProject, ApPositionBuildingBean building, ApPositionFloorBean floor, List mapBeanList, SyncRoomsCallback callback) {
        subscribe2(new ReplaceProjectRoomsSource(project, oldProject, building, floor, mapBeanList), callback);
    }

}
