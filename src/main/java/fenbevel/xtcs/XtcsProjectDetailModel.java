/*
 * Issues the project-detail requests: fetching a project with its regions and points, adding,
 * renaming and deleting points, and deleting regions. Every request posts to the base URL with an
 * endpoint resource appended and the session cookie, and each gets its own JsonCallback subclass
 * that keeps a reference to this model. Add and edit send request beans, while the delete and
 * fetch calls send a JSON string built by JsonUtil. The many static helpers exist so those
 * callbacks can look up error strings through this model.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSAddPoint;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSEditPoint;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectDetailFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

public final class XtcsProjectDetailModel extends BaseListModel implements IXTCSProjectDetailFragmentModel {

    @Override
    public final void createReport(String projectId, OasisCallback<Object> callback) {
    }

    /**
     * Each call adds exactly one point, yet it goes to the batch-create endpoint, so the single
     * point is wrapped in a one-element list. The current user's id and name come from
     * UserManager.
     */
    @Override
    public final void addPointInfo(String projectId, String regionId, String pointName, OasisCallback<Object> callback) {
        RequestXTCSAddPoint requestXTCSAddPoint = new RequestXTCSAddPoint();
        requestXTCSAddPoint.setUserId(UserManager.getOasisUserId());
        requestXTCSAddPoint.setUserName(UserManager.getUserName());
        requestXTCSAddPoint.setProjectId(projectId);
        requestXTCSAddPoint.setRegionId(regionId);
        ArrayList arrayList = new ArrayList();
        RequestXTCSAddPoint.Point point = new RequestXTCSAddPoint.Point();
        point.setPointName(pointName);
        arrayList.add(point);
        requestXTCSAddPoint.setPointList(arrayList);
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_batchCreatePoint,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestXTCSAddPoint)
                .enqueue(new AddPointCallback(this, callback, R.string.oasis_add_failure));
    }

    /**
     * Unlike adding a point, the edit request carries only the user id, not the user name.
     */
    @Override
    public final void editPointInfo(String projectId, String regionId, String pointId, String pointName, OasisCallback<Object> callback) {
        RequestXTCSEditPoint requestXTCSEditPoint = new RequestXTCSEditPoint();
        requestXTCSEditPoint.setProjectId(projectId);
        requestXTCSEditPoint.setRegionId(regionId);
        requestXTCSEditPoint.setPointId(pointId);
        requestXTCSEditPoint.setPointName(pointName);
        requestXTCSEditPoint.setUserId(UserManager.getOasisUserId());
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_editPoint,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestXTCSEditPoint)
                .enqueue(new EditPointCallback(this, callback, R.string.oasis_modify_failure));
    }

    /**
     * getJsonObject takes alternating key and value arguments. The caller's areaId is sent under
     * the key regionId, so the region and the area are the same thing on the wire.
     */
    @Override
    public final void deleteArea(String projectId, String areaId, OasisCallback<Object> callback) {
        String rawData = JsonUtil.getJsonObject("regionId", areaId, "projectId", projectId, "userId", UserManager.getOasisUserId()).toString();
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_deleteRegion,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), rawData)
                .enqueue(new DeleteAreaCallback(this, callback, R.string.oasis_delete_failure));
    }

    @Override
    public final void deletePoint(String projectId, String areaId, String pointId, OasisCallback<Object> callback) {
        // Identifies the point by project, region and point id together, plus the current user id.
        String rawData = JsonUtil.getJsonObject("pointId", pointId,
                "projectId", projectId, "regionId", areaId, "userId", UserManager.getOasisUserId()).toString();
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_deletePoint,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), rawData)
                .enqueue(new DeletePointCallback(this, callback, R.string.oasis_delete_failure));
    }

    //获取项目详情，包含区域和点位信息
    @Override
    public final void getProjectDetail(String projectId, OasisCallback<List<Object>> callback) {
        // Only the project id and user id are sent, to the url_xtcs_getProjectList endpoint.
        // GetProjectDetailCallback turns the reply into a count summary followed by sorted region
        // entries.
        String rawData = JsonUtil.getJsonObject("projectId", projectId, "userId", UserManager.getOasisUserId()).toString();
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_getProjectList,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), rawData)
                .enqueue(new GetProjectDetailCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Each static helper just returns getString for the resource id its caller passes; the names
     * only mark which callback and error code use them. This pair serves GetProjectDetailCallback
     * for codes 107 and 101.
     */
    public static String getProjectDetailNoPermission(XtcsProjectDetailModel _this, int oasis_no_permission) {
        return _this.getString(oasis_no_permission);
    }

    public static String getProjectDetailProjectNotExist(XtcsProjectDetailModel _this, int oasis_project_not_exist) {
        return _this.getString(oasis_project_not_exist);
    }

    /**
     * The EditPoint helpers serve EditPointCallback for codes 107, 101, 103, 102 and 109.
     */
    public static String getEditPointNoPermission(XtcsProjectDetailModel _this, int oasis_no_permission) {
        return _this.getString(oasis_no_permission);
    }

    public static String getEditPointProjectNotExist(XtcsProjectDetailModel _this, int oasis_project_not_exist) {
        return _this.getString(oasis_project_not_exist);
    }

    public static String getEditPointAreaNotExist(XtcsProjectDetailModel _this, int oasis_area_not_exist) {
        return _this.getString(oasis_area_not_exist);
    }

    public static String getEditPointPointNotExist(XtcsProjectDetailModel _this, int oasis_point_not_exist) {
        return _this.getString(oasis_point_not_exist);
    }

    public static String getEditPointNameExist(XtcsProjectDetailModel _this, int oasis_point_name_exist) {
        return _this.getString(oasis_point_name_exist);
    }

    /**
     * The DeletePoint helpers serve DeletePointCallback for codes 107, 101, 102 and 103.
     */
    public static String getDeletePointNoPermission(XtcsProjectDetailModel _this, int oasis_no_permission) {
        return _this.getString(oasis_no_permission);
    }

    public static String getDeletePointProjectNotExist(XtcsProjectDetailModel _this, int oasis_project_not_exist) {
        return _this.getString(oasis_project_not_exist);
    }

    public static String getDeletePointPointNotExist(XtcsProjectDetailModel _this, int oasis_point_not_exist) {
        return _this.getString(oasis_point_not_exist);
    }

    public static String getDeletePointAreaNotExist(XtcsProjectDetailModel _this, int oasis_area_not_exist) {
        return _this.getString(oasis_area_not_exist);
    }

    /**
     * The DeleteArea helpers serve DeleteAreaCallback for codes 107, 101 and 103.
     */
    public static String getDeleteAreaNoPermission(XtcsProjectDetailModel _this, int oasis_no_permission) {
        return _this.getString(oasis_no_permission);
    }

    public static String getDeleteAreaProjectNotExist(XtcsProjectDetailModel _this, int oasis_project_not_exist) {
        return _this.getString(oasis_project_not_exist);
    }

    public static String getDeleteAreaAreaNotExist(XtcsProjectDetailModel _this, int oasis_area_not_exist) {
        return _this.getString(oasis_area_not_exist);
    }

    /**
     * The AddPoint helpers serve AddPointCallback for codes 107, 101, 103, 106 and 109.
     */
    public static String getAddPointNoPermission(XtcsProjectDetailModel _this, int oasis_no_permission) {
        return _this.getString(oasis_no_permission);
    }

    public static String getAddPointProjectNotExist(XtcsProjectDetailModel _this, int oasis_project_not_exist) {
        return _this.getString(oasis_project_not_exist);
    }

    public static String getAddPointAreaNotExist(XtcsProjectDetailModel _this, int oasis_area_not_exist) {
        return _this.getString(oasis_area_not_exist);
    }

    /**
     * AddPointCallback uses this for code 106, which the create-region callback instead returns as
     * bare digits.
     */
    public static String getAddPointCountLimitFailure(XtcsProjectDetailModel _this, int oasis_xtcs_add_point_failure_by_count_10) {
        return _this.getString(oasis_xtcs_add_point_failure_by_count_10);
    }

    public static String getAddPointNameExist(XtcsProjectDetailModel _this, int oasis_point_name_exist) {
        return _this.getString(oasis_point_name_exist);
    }
}
