/*
 * Wraps the server calls behind the project list screen: joining a project by invite code,
 * creating invite codes, creating, deleting and editing projects, listing projects and fetching
 * one shop's details. Every method builds a request from its arguments and the user currently in
 * UserManager, builds a URL on CommonConstants.getBaseUrl(), and enqueues it with getRequestCall
 * and the session cookie, so results arrive later on the passed OasisCallback. The inner callbacks
 * turn the reply into beans or strings, and the two nested classes share the same rules for
 * turning server codes into messages.
 */
package fenbevel.acceptance;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCreateProject;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestModifyProject;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSJoinProject;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.UrlBuilder;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConstructionProjectModel extends BaseListModel
        implements ISubAccountProjectListFragmentModel {

    @Override
    public void joinProject(String inviteCode, String projectType, OasisCallback<Object> callback) {
        // The request carries the logged-in user's id and name next to the invite code, so joining
        // always acts for whoever is logged in at the moment of the call.
        RequestXTCSJoinProject request = new RequestXTCSJoinProject();
        request.setParticipantId(UserManager.getOasisUserId());//用户id

        request.setParticipantName(UserManager.getUserName());//用户名字
        request.setInviteCode(inviteCode);//邀请码
        request.setProjectType(projectType);
        String url = ResourceStrings.appendResourceString(R.string.url_xtcs_joinProject,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        // JoinProjectCallback turns codes 107 and 101 into the no-permission and project-not-exist
        // texts; any other failure uses the join-failure text through the parent's message.
        getRequestCall(url, getCookie(), request)
                .enqueue(new JoinProjectCallback(callback, R.string.oasis_join_failure));
    }

    @Override
    public void createInviteCode(String projectId, OasisCallback<String> callback) {
        // The project type is fixed at "2" here rather than taken from an argument, and creatorId
        // and userName come from the logged-in user.
        String jsonObject = JsonUtil.getJsonObject("projectId", projectId,
                "projectType", "2",
                "userName", UserManager.getUserName(),
                "creatorId", UserManager.getOasisUserId()).toString();
        // Unlike the other calls, this path is a literal appended by UrlBuilder instead of a
        // string resource.
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/createInviteCode");
        // On success InviteCodeCallback hands back the reply's "data" field as the invite code;
        // failures use the modify-failure text unless the code is 107 or 101.
        getRequestCall(url, getCookie(), jsonObject)
                .enqueue(new InviteCodeCallback(callback, R.string.oasis_modify_failure));
    }

    @Override
    public void createProject(String projectName, String projectExplain, String shopId,
            final OasisCallback<Object> callback) {
        RequestCreateProject requestCreateProject = new RequestCreateProject();

        // The user id is turned into a String by appending it to an empty builder, because the
        // request takes the id as text.
        requestCreateProject.setUserId(StringBuilderUtil.startBuilder("")
                .append(UserManager.getOasisUserId())
                .toString());
        requestCreateProject.setUserName(UserManager.getUserName());
        requestCreateProject.setName(projectName);
        requestCreateProject.setDesc(projectExplain);
        // A null or empty shopId leaves the bean's shop field untouched, so it keeps whatever
        // default RequestCreateProject has.
        if (!TextUtils.isEmpty(shopId)) {
            requestCreateProject.setShopId(shopId);
        }

        String url = ResourceStrings.appendResourceString(R.string.construction_acceptance_create_project,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        // No onResponseSuccess override is given, so success handling is CodeJsonCallback's
        // default; only the failure text is chosen here.
        getRequestCall(url, getCookie(), requestCreateProject)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_get_failure) {});
    }

    @Override
    public void deleteProject(String projectId, OasisCallback<Object> callback) {
        // Only the project id goes into the body.
        String jsonObject = JsonUtil.getJsonObject("projectId", projectId).toString();
        String url = ResourceStrings.appendResourceString(R.string.construction_acceptance_delete_project,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        getRequestCall(url, getCookie(), jsonObject)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_delete_failure) {});
    }

    @Override
    public void editProject(String projectId, String projectName, String projectExplain,
            final OasisCallback<Object> callback) {
        // Name and description are set exactly as passed, null included, next to the project id.
        RequestModifyProject request = new RequestModifyProject();
        request.setProjectId(projectId);
        request.setName(projectName);
        request.setDesc(projectExplain);
        String url = ResourceStrings.appendResourceString(R.string.construction_acceptance_modify_project,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        getRequestCall(url, getCookie(), request)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_modify_failure) {});
    }

    @Override
    public void getProjectList(final OasisCallback<List<CAEProjectBean>> callback) {
        String userName = UserManager.getUserName();
        // The list request depends on the account kind: a master account sends userType 1, any
        // other account sends 2.
        int userType = UserManager.isMasterAccount() ? 1 : 2;
        String jsonObject = JsonUtil.getJsonObject("userName", userName,
                "userType", userType).toString();
        String url = ResourceStrings.appendResourceString(R.string.construction_acceptance_get_project_list,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        getRequestCall(url, getCookie(), jsonObject)
                .enqueue(new CodeJsonCallback<List<CAEProjectBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                        // getJSONArray throws JSONException when "data" is missing, while an empty
                        // array ends with onSuccess(null) instead of an empty list, so callers
                        // must handle null.
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (ArrayUtil.isEmpty(data)) {
                            callback.onSuccess(null);
                            return;
                        }
                        // Only the first entry of "data" is read; its "projectList" holds the
                        // projects and any further entries are ignored.
                        jsonObject = data.getJSONObject(0);
                        JSONArray jsonArray = jsonObject.getJSONArray("projectList");
                        if (ArrayUtil.isEmpty(jsonArray)) {
                            callback.onSuccess(null);
                            return;
                        }
                        List<CAEProjectBean> result = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            CAEProjectBean bean = new CAEProjectBean();
                            // projectId, name and desc are read with getString and throw if
                            // absent, while shopId, auditor and checker are optional and stay
                            // unset when the key is missing.
                            bean.setProjectId(jsonObject.getString("projectId"));
                            bean.setName(jsonObject.getString("name"));
                            if (jsonObject.has("shopId")){
                                bean.setShopId(jsonObject.getString("shopId"));
                            }
                            if (jsonObject.has("auditor")){
                                bean.setAuditor(jsonObject.getString("auditor"));
                            }
                            if (jsonObject.has("checker")){
                                bean.setChecker(jsonObject.getString("checker"));
                            }
                            // The pinyin form of the name is stored on each bean next to the name
                            // itself.
                            bean.setPingYinName(bean.getName() == null ? null : PinYinUtil.getPinYin(bean.getName()));
                            bean.setDesc(jsonObject.getString("desc"));
                            bean.setStatus(JsonUtil.getStringFromJSON(jsonObject, "status"));
                            result.add(bean);
                        }
                        // Sorting uses CAEProjectBean's own ordering, so the callback gets that
                        // order rather than the server's.
                        Collections.sort(result);
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> callback) {
        // The shop id is appended to the resource path and no body is passed, unlike the other
        // calls in this class.
        getRequestCall(StringResUtil.appendResourceAndId(R.string.get_shop_info_by_shop_id,
                new StringBuilder().append(CommonConstants.getBaseUrl()),
                shopId), getCookie())
                .enqueue(new CodeJsonCallback<ShopInfoBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                        // All four fields are required; a reply lacking shopName, id, regionId or
                        // customType throws from the getter before onSuccess is reached.
                        jsonObject = jsonObject.getJSONObject("data");
                        ShopInfoBean shopInfo = new ShopInfoBean();
                        shopInfo.setShopName(jsonObject.getString("shopName"));
                        shopInfo.setShopId(jsonObject.getLong("id"));
                        shopInfo.setRegionId(jsonObject.getLong("regionId"));
                        shopInfo.setCustomType(jsonObject.getInt("customType"));
                        callback.onSuccess(shopInfo);
                    }
                });
    }

    /**
     * Callback for joining a project; its failure text is chosen from the reply's "code" field.
     */
    private class JoinProjectCallback extends JsonCallback<Object> {

        private JoinProjectCallback(OasisCallback<Object> callback, int failureReason) {
            super(callback, 1, failureReason);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            // Code 107 maps to the no-permission text and 101 to the project-not-exist text; for
            // example a reply with code 101 shows project-not-exist, while any other value falls
            // through to the parent's message.
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (107 == code) {
                return ConstructionProjectModel.this.getString(R.string.oasis_no_permission);
            } else if (101 == code) {
                return ConstructionProjectModel.this.getString(R.string.oasis_project_not_exist);
            } else {
                return super.getFailureMessage(jsonObject);
            }
        }
    }

    /**
     * Callback for invite code creation, with the same code-to-message mapping as
     * JoinProjectCallback plus a success handler.
     */
    private class InviteCodeCallback extends JsonCallback<String> {

        private InviteCodeCallback(OasisCallback<String> callback, int failureReason) {
            super(callback, 1, failureReason);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (107 == code) {
                return ConstructionProjectModel.this.getString(R.string.oasis_no_permission);
            } else if (101 == code) {
                return ConstructionProjectModel.this.getString(R.string.oasis_project_not_exist);
            } else {
                return super.getFailureMessage(jsonObject);
            }
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // The invite code is the "data" field read as a string; getString throws if it is
            // missing.
            String data = jsonObject.getString("data");
            callback.onSuccess(data);
        }
    }
}
