/*
 * Sends two form-encoded POST requests for the AI adapter, one for sub-scenes and one for tags,
 * each carrying only the scene id. Each URL is built by appending a path resource to the base URL
 * resource. Each request is queued asynchronously with its own callback class, which parses the
 * JSON body and reports to the caller's OasisCallback. The static string getters exist because
 * those callbacks are separate classes that still need this model's getString.
 */
package fenbevel.ai_adapter;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoQuickOutSchemeFragmentModel;

import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Implements the scheme-fragment model interface; it holds no state of its own, so every call
 * builds a fresh request.
 */
public final class AiAdapterModel extends BaseListModel implements ITwoQuickOutSchemeFragmentModel {

    // Lets the response callbacks read string resources through the model
    public static String getRmSubSceneString(AiAdapterModel model, int resId) {
        return model.getString(resId);
    }

    public static String getRmTagString(AiAdapterModel model, int resId) {
        return model.getString(resId);
    }

    @Override
    public final void getRmSubScene(int sceneId, final OasisCallback<List<RmSubSceneBean>> resultCallback) {
        // The scene id goes into the form as its decimal text, so 5 is sent as "5".
        RequestBody requestBody = new FormBody.Builder()
                .add("sceneId", sceneId + "")
                .build();
        // A new builder is made on every call, so each URL starts from the base URL alone and
        // paths from earlier calls never pile up.
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getString(R.string.ai_adapter_base_url));
        Request request = OkHttpUtil.createPostRequest(
                StringResUtil.appendResourceString(R.string.ai_adapter_rm_sub_scene, urlBuilder), requestBody);

        // Passing this model lets the callback, an inner class of BaseListModel, be bound to it
        // and read its strings.
        getRequestCall(request).enqueue(new RmSubSceneCallback(this, resultCallback));
    }

    @Override
    public final void getRmTags(int sceneId, final OasisCallback<List<RmTagBean>> resultCallback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("sceneId", sceneId + "")
                .build();
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getString(R.string.ai_adapter_base_url));
        Request request = OkHttpUtil.createPostRequest(
                StringResUtil.appendResourceString(R.string.ai_adapter_rm_tags, urlBuilder), requestBody);

        // Same flow as getRmSubScene, but the tags path and RmTagCallback expect a differently
        // shaped response body.
        getRequestCall(request).enqueue(new RmTagCallback(this, resultCallback));
    }
}
