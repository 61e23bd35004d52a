/*
 * Talks to two AI adapter endpoints. One posts a chosen scene and transmission setting to get the
 * matching devices, and the other posts an empty body to get the user's info. Both build a POST
 * Request with OkHttpUtil.createPostRequest and pass it to getRequestCall. Device replies are
 * grouped by AIAdapterDeviceCallback, while the user-info reply is parsed in place with code 200
 * as success.
 */
package fenbevel.ai_adapter;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterUserInfoBean;
import com.h3c.oasis.other.model.ai_adapter.IThreeQuickOutSchemeFragmentModel;

import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONObject;

public final class ThreeQuickSchemeModel extends BaseListModel implements
        IThreeQuickOutSchemeFragmentModel {

    /**
     * 供回调类读取字符串资源
     */
    public static String getStringById(ThreeQuickSchemeModel model, int resId) {
        // Static bridge so AIAdapterDeviceCallback can read this model's string resources.
        return model.getString(resId);
    }

    /**
     * 获取方案结果（包含设备信息）
     *
     * @param scene_id            场景ID
     * @param transmission_method 传输方式
     * @param user_id             用户名
     * @param callback            回调接口
     */
    @Override
    public void getRmResult(int scene_id,
                            int transmission_method,
                            String user_id,
                            OasisCallback<List<Object>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getString(R.string.ai_adapter_base_url));

        String url = StringResUtil.appendResourceString(R.string.ai_adapter_rm_result, builder);

        // The parameter names differ from the field names sent: scene_id goes as sub_scene_id and
        // transmission_method as networkPerformance. So scene 5 with method 2 sends sub_scene_id=5
        // and networkPerformance=2, along with user_id.
        FormBody body = new FormBody.Builder()
                .add("sub_scene_id", scene_id + "")
                .add("user_id", user_id)
                .add("networkPerformance", transmission_method + "")
                .build();

        // The reply is sorted and grouped by network type in AIAdapterDeviceCallback before it
        // reaches the caller.
        getRequestCall(OkHttpUtil.createPostRequest(url, body)).enqueue(new AIAdapterDeviceCallback(this, callback));
    }

    /**
     * 获取用户信息
     *
     * @param callback 回调接口
     */
    @Override
    public void getUserInfo(OasisCallback<AIAdapterUserInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getString(R.string.ai_adapter_base_url));

        String url = StringResUtil.appendResourceString(R.string.ai_adapter_user_info, builder);

        // No parameters are sent: the body is empty but typed as UTF-8 JSON.
        getRequestCall(OkHttpUtil.createPostRequest(
                url,
                FormBody.create(
                        MediaType.parse("application/json;charset=utf-8"),
                        "")))
                .enqueue(new StringCallback<AIAdapterUserInfoBean>(callback) {
                    @Override
                    public void onResponseSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            int code = object.getInt("code");

                            if (code == 200) {
                                // The object field is parsed whole into AIAdapterUserInfoBean. If
                                // it is absent, getString throws and the catch reports
                                // onAnalyticDataError.
                                String userInfoStr = object.getString("object");

                                AIAdapterUserInfoBean userInfoBean =
                                        new Gson().fromJson(userInfoStr, AIAdapterUserInfoBean.class);

                                this.callback.onSuccess(userInfoBean);
                            } else {
                                String message = object.getString("message");
                                // A non-200 code forwards the server's message text unchanged.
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
