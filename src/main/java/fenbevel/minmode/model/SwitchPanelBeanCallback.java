/*
 * Passes a successful switch-panel response straight to JsonBeanParser.parseSwitchPanelBean and
 * hands the returned bean to the callback. Binding to the model and failure handling come from the
 * inherited CodeJsonCallback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.model.min_mode.impl.DHCPSnoopingSettingFragmentModel;

import fenbevel.device.JsonBeanParser;

import org.json.JSONObject;

public final class SwitchPanelBeanCallback extends BaseListModel.CodeJsonCallback<SwitchPanelBean> {
    public SwitchPanelBeanCallback(DHCPSnoopingSettingFragmentModel model, OasisCallback callback, int failReason) {
        model.super(callback, failReason);
    }

    @Override
    public final void onResponseSuccess(JSONObject response) {
        // The whole response object, not only its data, goes to the parser.
        callback.onSuccess(JsonBeanParser.parseSwitchPanelBean(response, true));
    }
}
