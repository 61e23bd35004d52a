/*
 * Fetches the list of systems from the AI adapter service and hands the reply to
 * AIAdapterSystemCallback for parsing, which reads this model's strings through getStringById.
 */
package fenbevel.ai_adapter;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;
import com.h3c.oasis.other.model.ai_adapter.IAIAdapterFragmentModel;

import java.util.List;

import fenbevel.shophealth.StringResUtil;

public final class AIAdapterSystemModel extends BaseListModel implements IAIAdapterFragmentModel {

    /**
     * 供回调类读取字符串资源
     */
    public static String getStringById(AIAdapterSystemModel model, int resId) {
        // Static bridge so AIAdapterSystemCallback, a separate class, can read string resources
        // through this model's getString.
        return model.getString(resId);
    }

    /**
     * 获取系统列表
     *
     * @param callback 回调接口
     */
    @Override
    public void getListSystem(OasisCallback<List<AIAdapterSystemBean>> callback) {
        // The base URL comes from a string resource rather than CommonConstants.getBaseUrl,
        // matching the code 200 success check made in the callback.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getString(R.string.ai_adapter_base_url));
        String url = StringResUtil.appendResourceString(R.string.ai_adapter_list_system, builder);

        OkHttpUtil.asyncRequest(url)
                .enqueue(new AIAdapterSystemCallback(this, callback));
    }

}
