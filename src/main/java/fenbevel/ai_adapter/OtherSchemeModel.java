/*
 * Issues three scheme requests and parses each reply in an anonymous StringCallback. The
 * scheme-list and delete calls go to CommonConstants.getBaseUrl with getCookie() and a request
 * bean, and treat code 1 as success. The scene-list call goes to the AI adapter base URL with a
 * form body and treats code 200 as success. In every case a different code forwards the server's
 * message to onFailure. Any exception, including a missing field, ends in onAnalyticDataError.
 */
package fenbevel.ai_adapter;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ai_adapter.DeleteSchemeBean;
import com.h3c.oasis.other.domain.requset.ai_adapter.GetSchemeListBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneListBean;
import com.h3c.oasis.other.model.ai_adapter.IOneOtherOutSchemeFragmentModle;

import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.FormBody;

import org.json.JSONObject;

public final class OtherSchemeModel extends BaseListModel implements IOneOtherOutSchemeFragmentModle {

    /**
     * 获取方案列表请求
     *
     * @param getSchemeListBean postbody
     * @param callback          回调接口
     */
    @Override
    public void getOtherListResult(GetSchemeListBean getSchemeListBean,
                                   OasisCallback<List<OasisSchemeBean>> callback) {
        // The URL is the base URL plus the scheme-detail resource, and the bean is sent with the
        // value returned by getCookie.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());

        String url = StringResUtil.appendResourceString(R.string.ai_adapter_get_scheme_detail, builder);

        // The anonymous StringCallback is built with the caller's callback, which it then uses as
        // this.callback.
        getRequestCall(url, getCookie(), getSchemeListBean).enqueue(new StringCallback<List<OasisSchemeBean>>(callback) {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    // The code is read through JsonUtil rather than getInt, and success here is
                    // code 1, not 200 as on the AI adapter endpoints.
                    int code = JsonUtil.getIntFromJSON(object, "code");

                    if (code == 1) {
                        JSONObject data = object.getJSONObject("data");

                        // The list sits under data.pageDetail and is parsed by Gson with
                        // OasisSchemeListType.
                        String listStr = data.getString("pageDetail");

                        List<OasisSchemeBean> list =
                                new Gson().fromJson(listStr, new OasisSchemeListType().getType());
                        // Unlike the AI adapter callbacks, no emptiness check is made, so an empty
                        // list still reaches onSuccess.
                        this.callback.onSuccess(list);
                    } else {
                        String message = object.getString("message");
                        this.callback.onFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onAnalyticDataError();
                }

            }
        });
    }

    /**
     * 获取其他场景列表（每页20条）
     * @param page 页码
     * @param schemeId 拼接在请求地址后的id
     * @param callback 返回的数据
     */
    @Override
    public void getOtherSceneList(int page, int schemeId, OasisCallback<OtherSceneListBean> callback) {
        String baseUrl = CommonConstants.getString(R.string.ai_adapter_base_url);
        String suffixUrl = CommonConstants.getString(R.string.ai_adapter_list_scene);
        // The scheme id is appended as plain text right after the suffix, with no separator added
        // here, so schemeId 7 gives base + suffix + "7".
        String url = baseUrl + suffixUrl + schemeId;
        // Pages are fixed at 20 items, so for page 3 the form body carries page=3 and size=20.
        FormBody body = new FormBody.Builder()
                .add("page", "" + page)
                .add("size", "" + 20).
                        build();

        getRequestCall(url, body).enqueue(new StringCallback<OtherSceneListBean>(callback) {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    int code = object.getInt("code");
                    if (code == 200) {
                        // The whole object field is mapped in one step onto OtherSceneListBean,
                        // with no list extraction or emptiness check.
                        String object1 = object.getString("object");
                        OtherSceneListBean otherSceneListBean = new Gson().fromJson(object1, OtherSceneListBean.class);
                        callback.onSuccess(otherSceneListBean);
                    } else {
                        String message = object.getString("message");
                        this.callback.onFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onAnalyticDataError();
                }
            }
        });
    }

    /**
     * 删除方案
     * @param deleteSchemeBean 提交的数据体
     * @param callback 回调接口
     */
    @Override
    public void deleteResult(DeleteSchemeBean deleteSchemeBean, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());

        String url = StringResUtil.appendResourceString(R.string.ai_adapter_remove_scheme, builder);

        // Sends the delete bean with the cookie to the remove-scheme resource, and only the code
        // field of the reply is read.
        getRequestCall(url, getCookie(), deleteSchemeBean).enqueue(new StringCallback<Object>(callback) {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    int code = JsonUtil.getIntFromJSON(object, "code");

                    if (code == 1) {
                        // Success carries no data, so null is passed to onSuccess.
                        this.callback.onSuccess(null);
                    } else {
                        String message = object.getString("message");
                        this.callback.onFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onAnalyticDataError();
                }

            }
        });
    }


}
