/*
 * Turns a top-N client-count response into a list of ApTopBeanData, fills in each AP's share of
 * all clients and a count text with an optional unit, and delivers the list to the caller's
 * callback.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端数量TOP-callback
 */
 public final class ClientCountCallback extends BaseListModel.CodeJsonCallback<List<ApTopBeanData>> {
    public final ApMonitorModel model;
    public ClientCountCallback(ApMonitorModel model, OasisCallback<List<ApTopBeanData>> callback, int defaultFailRsId) {
        // The model is the enclosing instance that the inner CodeJsonCallback type requires, and
        // it is also kept for the parse and string helpers.
        model.super(callback, defaultFailRsId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONArray array = JsonUtil.getJSONArrayFromJSON(response, "data");
        List<ApTopBeanData> beanDatas = ApMonitorModel.parseClientCounts(this.model, array);
        if (!ArrayUtil.isEmpty(beanDatas)) {
            int totalClient = 0;
            for (ApTopBeanData beanData : beanDatas) {
                totalClient += beanData.getClientCount();
            }
            for (ApTopBeanData beanData : beanDatas) {
                // Float division avoids integer truncation, so counts 3 and 1 give 75 and 25.
                // Rounded shares need not sum to 100: three equal counts give 33 each. A zero
                // total yields NaN, which rounds to 0.
                beanData.setPercent(Math.round(beanData.getClientCount() / (float)totalClient * 100));
                // The display text is the bare count in the English version and the count followed
                // by the unit_ge string otherwise.
                beanData.setValue(beanData.getClientCount() + (CommonConstants.isEnglishVersion() ? "" : ApMonitorModel.getUnitSuffix(this.model, R.string.unit_ge)));
            }
        }
        callback.onSuccess(beanDatas);
    }
}
