/*
 * Passes the whole successful switch-panel response to JsonBeanParser and hands the parsed
 * SwitchPanelBean to the callback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.model.min_mode.impl.FarTransFragmentModel;

import org.json.JSONObject;

import fenbevel.device.JsonBeanParser;

public final class FarTransSwitchPanelCallback extends BaseListModel.CodeJsonCallback<SwitchPanelBean> {
    public FarTransSwitchPanelCallback(FarTransFragmentModel model, OasisCallback cb, int failMsgId) {
        // The model is the enclosing BaseListModel instance for this inner callback.
        model.super(cb, failMsgId);
    }

    @Override
    public final void onResponseSuccess(JSONObject inputObject) {
        // The full response object is parsed, not just its data field, with the parser's flag set
        // to true.
        callback.onSuccess(JsonBeanParser.parseSwitchPanelBean(inputObject, true));
    }
}
