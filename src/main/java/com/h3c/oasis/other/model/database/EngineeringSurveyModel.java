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

    public static void addProjectWithRoom(ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ApPositionRoomBean room, AddPositionCallback callback) {
        // The task is built with building and floor before project, unlike this method's parameter
        // order; deleteRoom and addRoom do the same, so keep this order when editing.
        subscribe2(new AddProjectWithRoomSource(building, floor, project, room), callback);
    }

    public static void loadBuildings(int projectId, ApPositionBaseFragment.OperateCallback callback) {
        subscribe2(new LoadBuildingTreeSource(projectId), callback);
    }

    /**
     * loadShopProjects takes a long id, while loadBuildings takes an int.
     */
    public static void loadShopProjects(long shopId, ProjectListCallback callback) {
        subscribe2(new LoadShopProjectsSource(shopId), callback);
    }

    /**
     * addProjectWithRooms keeps the project, building, floor order of its parameters, unlike
     * addProjectWithRoom.
     */
    public static void addProjectWithRooms(ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, List list, SyncRoomsCallback callback) {
        subscribe2(new AddProjectWithRoomMapsSource(project, building, floor, list), callback);
    }

    public static void deleteRoom(ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ApPositionRoomBean room, DeletePositionCallback callback) {
        subscribe2(new DeleteSurveyRoomSource(building, floor, project, room), callback);
    }

    /**
     * deleteLocalProject and deleteCloudProject take only the project; their tasks get nothing
     * else.
     */
    public static void deleteLocalProject(ApPositionProjectBean project, ClearPositionCallback callback) {
        subscribe2(new DeleteLocalSurveyProjectSource(project), callback);
    }

    public static void deleteCloudProject(ApPositionProjectBean project, UnbindPositionCallback callback) {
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
     * The task receives both the old and the new project plus the building, floor and the raw
     * mapBeanList, whose element types the signature does not fix.
     */
    public static void replaceProjectRooms(ApPositionProjectBean oldProject, ApPositionProjectBean newProject, ApPositionBuildingBean building, ApPositionFloorBean floor, List mapBeanList, SyncRoomsCallback callback) {
        subscribe2(new ReplaceProjectRoomsSource(oldProject, newProject, building, floor, mapBeanList), callback);
    }

}
