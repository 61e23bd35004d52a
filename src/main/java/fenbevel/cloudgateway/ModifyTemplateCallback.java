/*
 * Finishes a service template update: after the base CodeJsonCallback handling, it sends the
 * bean's SSID to the bound portal template when a template id is set.
 */
package fenbevel.cloudgateway;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModifyTemplateCallback extends BaseListModel.CodeJsonCallback<Integer> {

    private final CGWiFiBean bean;
    private final CGWiFiModel outer;

    public ModifyTemplateCallback(CGWiFiModel outer, OasisCallback<Integer> callback,
            int errorCodeStrId, CGWiFiBean bean) {
        // The qualified super call is needed because CodeJsonCallback is an inner class of
        // BaseListModel and needs an enclosing model.
        outer.super(callback, errorCodeStrId);
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        // Base handling runs first; the SSID push only follows if it returns without throwing.
        super.onResponseSuccess(json);
        String id = bean.getPortal().getTemplateId();
        if (!TextUtils.isEmpty(id)) {
            long templateId = Long.parseLong(id);
            CGWiFiModel.modifySsid(outer, bean.getName(), bean.getSSID(), templateId);
        }
    }
}
