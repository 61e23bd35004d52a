/*
 * Sends the add, modify and delete requests for an AP's Wi-Fi service templates and interprets the
 * replies. Add and modify serialize the request bean with a Gson that keeps nulls and skips HTML
 * escaping, while delete builds a ReqDeleteAPWifi body; all three post to URLs from
 * CommonConstants.getReqUrl with the session cookie. The add callback checks the template number
 * the server reports and, when it is above APWiFiLimit.LIMIT, calls deleteWlanService on this same
 * model to remove it before reporting the limit message.
 */
package fenbevel.apwifi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiLimit;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqAddAPWifi;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqDeleteAPWifi;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqEditAPWifi;
import com.h3c.oasis.other.model.wifi_config.IAPWiFiConfigModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApWifiConfigModel extends BaseListModel
        implements IAPWiFiConfigModel {
    @Override
    public void addServiceTemplate(final ReqAddAPWifi addAPWifi, OasisCallback<Object> callback) {
        // serializeNulls writes null fields as JSON null instead of dropping them, and
        // disableHtmlEscaping keeps characters such as < and & literal in string values.
        Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_addServiceTemplate), getCookie(),
                gson.toJson(addAPWifi))
                .enqueue(new AddServiceTemplateCallback(callback, R.string.oasis_add_failure,
                        addAPWifi));
    }

    @Override
    public void deleteWlanService(long shopId, String shopName, String name,
            OasisCallback<Object> callback) {
        ReqDeleteAPWifi reqDeleteAPWifi = new ReqDeleteAPWifi();
        reqDeleteAPWifi.setShopId(shopId);
        reqDeleteAPWifi.setShopName(shopName);
        // The delete body takes a list of names, so the single name is wrapped in a one-element
        // list.
        List<String> names = new ArrayList<>();
        names.add(name);
        reqDeleteAPWifi.setName(names);

        getRequestCall(CommonConstants.getReqUrl(R.string.url_delServiceTemplate), getCookie(),
                reqDeleteAPWifi)
                .enqueue(new DeleteServiceTemplateCallback(callback,
                        R.string.oasis_delete_failure));
    }

    @Override
    public void modifyServiceTemplate(ReqEditAPWifi editAPWifi, OasisCallback<Object> callback) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_modifyServiceTemplate), getCookie(),
                gson.toJson(editAPWifi))
                .enqueue(new ModifyServiceTemplateCallback(callback, R.string.oasis_config_failure));
    }

    private class AddServiceTemplateCallback extends CodeJsonCallback<Object> {

        /**
         * Kept so that a template created over the limit can be deleted again using the same
         * shopId and shopName.
         */
        private final ReqAddAPWifi request;

        private AddServiceTemplateCallback(OasisCallback<Object> callback,
                int failureReason, ReqAddAPWifi request) {
            super(callback, failureReason);
            this.request = request;
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            // The parent's message is lower-cased before matching, so any casing of
            // "servicetemplate is exceed" yields the reach-limit text; every other failure becomes
            // the generic add-failure text.
            String message = super.getFailureMessage(jsonObject).toLowerCase();
            if (message.contains("servicetemplate is exceed")) {
                return ApWifiConfigModel.this.getString(R.string.oasis_wifi_reach_limit);
            } else {
                return ApWifiConfigModel.this.getString(R.string.oasis_add_failure);
            }
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            jsonObject = jsonObject.getJSONObject("data");
            String name = jsonObject.getString("Name");
            // The template's "Name" is read as its number; a name such as "3" gives 3, while
            // anything parseInt maps to the 0 fallback fails the range check.
            int number = StringUtil.parseInt(name, 0);
            // Success needs 1 ≤ number ≤ LIMIT; for example a number of LIMIT + 1 skips this and
            // runs the cleanup branch below.
            if (number > 0 && number <= APWiFiLimit.LIMIT) {
                callback.onSuccess(null);
                return;
            }
            if (number > 0) {
                // Template created beyond the limit: remove it again and report the limit
                ApWifiConfigModel.this.deleteWlanService(request.getShopId(), request.getShopName(),
                        String.valueOf(number), new OasisCallbackImpl<>());
                callback.onFailure(ApWifiConfigModel.this.getString(R.string.oasis_wifi_reach_limit));
            } else {
                // A zero or negative number means no usable template number came back.
                callback.onFailure(ApWifiConfigModel.this.getString(R.string.oasis_add_failure));
            }
        }
    }

    private class ModifyServiceTemplateCallback extends CodeJsonCallback<Object> {

        private ModifyServiceTemplateCallback(OasisCallback<Object> callback, int failureReason) {
            super(callback, failureReason);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            // The server's own message is ignored; modify failures always show the fixed
            // config-failure text.
            return ApWifiConfigModel.this.getString(R.string.oasis_config_failure);
        }
    }

    private class DeleteServiceTemplateCallback extends CodeJsonCallback<Object> {

        private DeleteServiceTemplateCallback(OasisCallback<Object> callback,
                int failureReason) {
            super(callback, failureReason);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            // Delete failures always show the fixed delete-failure text, whatever the server
            // returns.
            return ApWifiConfigModel.this.getString(R.string.oasis_delete_failure);
        }
    }
}
