/*
 * Requests the service-scene list from the AI adapter endpoint and leaves parsing to
 * RmSceneCallback, which uses getStringById for its failure text.
 */
package fenbevel.ai_adapter;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;
import com.h3c.oasis.other.model.ai_adapter.IOneQuickOutSchemeFragmentModel;

import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.FormBody;
import okhttp3.MediaType;

public final class QuickSchemeModel extends BaseListModel implements IOneQuickOutSchemeFragmentModel {

    /**
     * 供回调类读取字符串资源
     */
    public static String getStringById(QuickSchemeModel model, int resId) {
        // Static bridge giving the separate RmSceneCallback class access to this model's string
        // resources.
        return model.getString(resId);
    }

    /**
     * 获取服务场景列表
     *
     * @param callback 回调接口
     */
    @Override
    public void getRmSceneList(OasisCallback<List<RmSceneBean>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getString(R.string.ai_adapter_base_url));

        String url = StringResUtil.appendResourceString(R.string.ai_adapter_rm_scene_list, builder);

        // Posts an empty body tagged as UTF-8 JSON, so no parameters are sent, and the reply is
        // handled by RmSceneCallback.
        getRequestCall(url, FormBody.create(MediaType.parse("application/json;charset=utf-8"), "")).enqueue(new RmSceneCallback(this, callback));
    }
}
