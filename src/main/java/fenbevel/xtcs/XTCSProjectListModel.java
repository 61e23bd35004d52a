/*
 * Turns the actions of the XTCS project screen into HTTP calls and parses the replies back into
 * beans for an OasisCallback. Each public method builds a request body, either a request bean or a
 * JSON string, and stamps it with the current user's id or name from UserManager. It then resolves
 * a URL from the base URL plus a string resource and enqueues the call with the cookie from
 * getCookie. Replies go to JsonCallback or CodeJsonCallback subclasses: the list and shop methods
 * parse "data" inline, while the write methods use the inner callback classes below, which turn
 * server error codes into localized messages. This class holds no fields of its own, so each call
 * reads the user and cookie afresh and the methods need no particular call order.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateProject;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSEditProject;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSJoinProject;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;
import fenbevel.minmode.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * XTCS 项目列表 Model 层
 */
public final class XTCSProjectListModel extends BaseListModel implements IXTCSProjectListFragmentModel {
    /**
     * Sends a new project with the given name, description and shop id. Creator id and name are
     * read from UserManager when the call is made, so they always describe the logged-in user, not
     * anything the caller passes. CreateProjectCallback translates failure codes, with the
     * add-failure string as its default.
     */
    @Override
    public void createProject(String projectName, String projectDesc, long shopId, OasisCallback<Object> callback) {
        RequestXTCSCreateProject request = new RequestXTCSCreateProject();
        request.setProjectName(projectName);
        request.setProjectDesc(projectDesc);
        request.setCreatorId(UserManager.getOasisUserId());
        request.setCreatorName(UserManager.getUserName());
        request.setShopId(shopId);

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The endpoint's resource string is combined with a builder that already holds the base
        // URL, so the builder must be created with the base URL first.
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_createProject, builder),
                getCookie(), request)
                .enqueue(new CreateProjectCallback(callback, R.string.oasis_add_failure));
    }

    /**
     * Updates the name and description of the project identified by projectId. No shop id is sent,
     * so this path cannot change a project's shop. EditProjectCallback handles code 101 (project
     * not exist), which create does not.
     */
    @Override
    public void editProject(String projectId, String projectName, String projectDesc, OasisCallback<Object> callback) {
        RequestXTCSEditProject request = new RequestXTCSEditProject();
        request.setProjectId(projectId);
        request.setProjectName(projectName);
        request.setProjectDesc(projectDesc);
        request.setCreatorId(UserManager.getOasisUserId());
        request.setCreatorName(UserManager.getUserName());

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_editProject, builder),
                getCookie(), request)
                .enqueue(new EditProjectCallback(callback, R.string.oasis_modify_failure));
    }

    /**
     * Fetches the current user's projects and delivers them sorted. An empty "data" array is
     * reported as onSuccess(null), not as an empty list, so callers must check for null.
     */
    @Override
    public void getProjectList(OasisCallback<List<XTCSProjectBean>> callback) {
        // The body is assembled by hand and the id is appended without quotes: for an id of 42 the
        // body is {"userId":42}.
        String parameter = StringBuilderUtil.startBuilder("{\"userId\":").append(UserManager.getOasisUserId()).append("}").toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_getProjectList, builder),
                getCookie(), parameter)
                .enqueue(new JsonCallback<List<XTCSProjectBean>>(callback, 1, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                // getJSONArray throws JSONException when "data" is missing or is not an array, so
                // such a reply never reaches the empty check or the loop.
                JSONArray projectListJsonArray = jsonObject.getJSONArray("data");
                if (ArrayUtil.isEmpty(projectListJsonArray)) {
                    callback.onSuccess(null);
                    return;
                }

                List<XTCSProjectBean> projectList = new ArrayList<>();
                for (int i = 0; i < projectListJsonArray.length(); i++) {
                    JSONObject jsonItem = projectListJsonArray.getJSONObject(i);

                    XTCSProjectBean item = new XTCSProjectBean();
                    // projectId, projectName, creatorId and creatorName use the strict org.json
                    // getters. If any of them is absent in one item, the exception leaves
                    // onResponseSuccess and parsing of the whole list stops, not just that item.
                    item.setProjectId(jsonItem.getString("projectId"));
                    item.setProjectName(jsonItem.getString("projectName"));
                    // The pinyin form is derived from the project name already stored on the bean,
                    // so the name must be set before this line.
                    item.setPinYinName(PinYinUtil.getPinYin(item.getProjectName()));
                    item.setProjectDesc(JsonUtil.getStringFromJSON(jsonItem, "projectDesc"));
                    item.setCreatorId(jsonItem.getLong("creatorId"));
                    item.setCreatorName(jsonItem.getString("creatorName"));
                    item.setCreateTime(JsonUtil.getStringFromJSON(jsonItem, "createTime"));
                    // shopId is optional in the reply. When it is absent, the bean keeps whatever
                    // value it was constructed with.
                    if (jsonItem.has("shopId")) {
                        item.setShopId(jsonItem.getLong("shopId"));
                    }

                    projectList.add(item);
                }

                // Collections.sort uses the natural ordering from XTCSProjectBean's compareTo, so
                // the order the server sent is not kept.
                Collections.sort(projectList);
                callback.onSuccess(projectList);
            }
        });
    }

    /**
     * Looks up one shop whose id is placed in the URL rather than in a body. The "data" object
     * must hold shopName, id, regionId and customType, and each is read with a strict getter that
     * throws when the key is absent.
     */
    @Override
    public void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResourceAndId(R.string.get_shop_info_by_shop_id, builder, shopId),
                getCookie())
                .enqueue(new CodeJsonCallback<ShopInfoBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject shopJson = jsonObject.getJSONObject("data");
                ShopInfoBean shopInfoBean = new ShopInfoBean();
                shopInfoBean.setShopName(shopJson.getString("shopName"));
                // Here the shop's id comes from the key "id", while the list reply in getShopList
                // uses "shopId". The two parsers cannot be swapped for each other.
                shopInfoBean.setShopId(shopJson.getLong("id"));
                shopInfoBean.setRegionId(shopJson.getLong("regionId"));
                shopInfoBean.setCustomType(shopJson.getInt("customType"));

                callback.onSuccess(shopInfoBean);
            }
        });
    }

    /**
     * Fetches the current user's shops. UserNameFormatter adds the user name to the URL and no
     * body is sent. As with the project list, an empty result reaches the caller as null.
     */
    @Override
    public void getShopList(OasisCallback<List<ShopInfoBean>> callback) {
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_shop_ids))), getCookie())
                .enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "data");
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }

                // The length is read once before the loop. Each element must carry shopId,
                // shopName, customType and regionId, or a JSONException ends parsing of the whole
                // list.
                int shopListLength = dataArray.length();
                List<ShopInfoBean> shopList = new ArrayList<>();
                for (int i = 0; i < shopListLength; i++) {
                    JSONObject shopJsonObject = dataArray.getJSONObject(i);
                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setShopId(shopJsonObject.getLong("shopId"));
                    shopInfoBean.setShopName(shopJsonObject.getString("shopName"));
                    shopInfoBean.setCustomType(shopJsonObject.getInt("customType"));
                    shopInfoBean.setRegionId(shopJsonObject.getLong("regionId"));

                    shopList.add(shopInfoBean);
                }

                callback.onSuccess(shopList);
            }
        });
    }

    /**
     * Joins a project with an invite code. The participant is always the logged-in user, and
     * projectType is passed through unchanged. JoinProjectCallback maps codes 107 and 101 to
     * readable messages.
     */
    @Override
    public void joinProject(String inviteCode, String projectType, OasisCallback<Object> callback) {
        RequestXTCSJoinProject request = new RequestXTCSJoinProject();
        request.setParticipantId(UserManager.getOasisUserId());
        request.setParticipantName(UserManager.getUserName());
        request.setInviteCode(inviteCode);
        request.setProjectType(projectType);

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_joinProject, builder),
                getCookie(), request)
                .enqueue(new JoinProjectCallback(callback, R.string.oasis_join_failure));
    }

    @Override
    public void createInviteCode(String projectId, OasisCallback<String> callback) {
        // projectType is sent as the fixed string "3" rather than taken from a parameter. userName
        // and creatorId come from the logged-in user.
        JSONObject requestJson = JsonUtil.getJsonObject("projectId", projectId,
                "projectType", "3",
                "userName", UserManager.getUserName(),
                "creatorId", UserManager.getOasisUserId());

        String parameter = requestJson.toString();
        // This URL comes from StringUtil.buildUrl with an empty builder and a literal path, not
        // from a string resource appended to CommonConstants.getBaseUrl as in the other methods.
        getRequestCall(UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/createInviteCode"),
                getCookie(), parameter)
                .enqueue(new CreateInviteCodeCallback(callback, R.string.oasis_modify_failure));
    }

    /**
     * Deletes a project, sending only projectId and the current user's id. DeleteProjectCallback
     * maps the error codes, and the modify-failure string is its default.
     */
    @Override
    public void deleteProject(String projectId, OasisCallback<Object> callback) {
        JSONObject requestJson = JsonUtil.getJsonObject("projectId", projectId,
                "creatorId", UserManager.getOasisUserId());

        String parameter = requestJson.toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_deleteProject, builder),
                getCookie(), parameter)
                .enqueue(new DeleteProjectCallback(callback, R.string.oasis_modify_failure));
    }


    /**
     * Handles createProject replies. Success handling is inherited from JsonCallback and only the
     * failure message is customised. The class is an inner, non-static class, so it holds the
     * enclosing model and resolves strings through XTCSProjectListModel.this.getString.
     */
    public final class CreateProjectCallback extends JsonCallback<Object> {

        public CreateProjectCallback(OasisCallback<Object> callback, int defaultFailInfoResId) {
            super(callback, 1, defaultFailInfoResId);
        }

        /**
         * Reads the numeric "code" of a failed reply. 107 gives the no-permission string, 111
         * gives the name-already-exists string, and every other code defers to JsonCallback's
         * default message.
         */
        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (107 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_no_permission);
            } else if (111 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_project_name_exist);
            } else {
                return super.getFailureMessage(jsonObject);
            }
        }
    }

    /**
     * Handles editProject replies the same way as CreateProjectCallback and also maps 101 to
     * project-not-exist. Each code matches at most one branch, so the order of the checks does not
     * change the result.
     */
    public final class EditProjectCallback extends JsonCallback<Object> {

        public EditProjectCallback(OasisCallback<Object> callback, int defaultFailInfoResId) {
            super(callback, 1, defaultFailInfoResId);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (107 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_no_permission);
            } else if (101 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_project_not_exist);
            } else if (111 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_project_name_exist);
            } else {
                return super.getFailureMessage(jsonObject);
            }
        }
    }

    /**
     * Handles joinProject replies and special-cases only 107 and 101. Code 111 is not handled here
     * and falls through to the default message.
     */
    public final class JoinProjectCallback extends JsonCallback<Object> {

        public JoinProjectCallback(OasisCallback<Object> callback, int defaultFailInfoResId) {
            super(callback, 1, defaultFailInfoResId);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (107 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_no_permission);
            } else if (101 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_project_not_exist);
            } else {
                return super.getFailureMessage(jsonObject);
            }
        }
    }

    /**
     * The only callback here that overrides onResponseSuccess, because createInviteCode hands its
     * caller a String, the invite code itself. Its failure mapping matches JoinProjectCallback.
     */
    public final class CreateInviteCodeCallback extends JsonCallback<String> {

        public CreateInviteCodeCallback(OasisCallback<String> callback, int defaultFailInfoResId) {
            super(callback, 1, defaultFailInfoResId);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (107 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_no_permission);
            } else if (101 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_project_not_exist);
            } else {
                return super.getFailureMessage(jsonObject);
            }
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // The whole "data" value is read as a string. If "data" is missing, getString throws
            // JSONException and onSuccess is not called.
            String inviteCode = jsonObject.getString("data");
            callback.onSuccess(inviteCode);
        }
    }

    /**
     * Handles deleteProject replies, mapping 107 and 101 exactly as JoinProjectCallback does.
     * Other codes use the default message.
     */
    public final class DeleteProjectCallback extends JsonCallback<Object> {

        public DeleteProjectCallback(OasisCallback<Object> callback, int defaultFailInfoResId) {
            super(callback, 1, defaultFailInfoResId);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (107 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_no_permission);
            } else if (101 == code) {
                return XTCSProjectListModel.this.getString(R.string.oasis_project_not_exist);
            } else {
                return super.getFailureMessage(jsonObject);
            }
        }
    }
}
