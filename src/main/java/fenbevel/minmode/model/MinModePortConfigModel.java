/*
 * Sends switch-port requests for a min-mode settings screen and turns the JSON replies into beans
 * handed back through OasisCallback. Each method takes a cookie under the same settings key and
 * builds an OkHttp Call through BaseListModel's getRequestCall. It then enqueues the call with a
 * CodeJsonCallback, or its subclass RestoreDefaultCallback, that carries the caller's callback and
 * a failure string resource. Requests are asynchronous, and results reach the caller only through
 * that callback. The class keeps no state between calls, and the shown code needs no particular
 * order among polling a long task, reading one physical interface, restoring it to defaults and
 * pushing an update.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortConfigFragmentModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; cookies, request building and string lookup all come from
 * BaseListModel.
 */
public final class MinModePortConfigModel extends BaseListModel implements IMinModePortConfigFragmentModel {
    @Override
    public final void getLongTimeTaskStatus(String taskId, OasisCallback<IntStrBean> callback) {
        // The request body is a single-entry object, {"key": taskId}.
        JSONObject object = JsonUtil.getJsonObject("key", taskId);
        // Every request in this class uses this same cookie key, so a change here must be repeated
        // in the other three methods.
        String cookie = getCookie("NM.Settings.Switches.BasicSettings");
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_long_time_task_status), cookie, object.toString());
        call.enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_request_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                // getJSONObject throws JSONException when "data" is missing or is not an object,
                // and the throws clause lets that propagate out of this method without calling
                // onSuccess.
                JSONObject data = jsonObject.getJSONObject("data");
                int status = data.getInt("status");
                // Packs the required integer "status" into the int slot and the string "value"
                // into the string slot of one IntStrBean.
                IntStrBean bean = new IntStrBean();
                bean.setIntValue(status);
                String value = JsonUtil.getStringFromJSON(data, "value");
                bean.setStrValue(value);
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public final void getSwitchPhyIfInfo(long shopId, String devSN, int ifIndex, final OasisCallback<PhyIfInfoBean> callback) {
        // The GET URL is joined by hand from the base URL, the endpoint string and three query
        // parameters; for ifIndex 7 and shopId 12 it ends in IfIndex=7&devSN=<devSN>&shopId=12.
        // The endpoint string is joined straight to "IfIndex=", so any separator before the query
        // must already be part of it.
        StringBuilder builder = new StringBuilder(CommonConstants.getBaseUrl());
        builder.append(CommonConstants.getString(R.string.get_phy_if_info));
        builder.append("IfIndex=");
        builder.append(ifIndex);
        builder.append("&devSN=");
        builder.append(devSN);
        builder.append("&shopId=");
        builder.append(shopId);

        String cookie = getCookie("NM.Settings.Switches.BasicSettings");
        // Uses the two-argument getRequestCall with no body, unlike the other three requests here.
        Call call = getRequestCall(builder.toString(), cookie);
        call.enqueue(new CodeJsonCallback<PhyIfInfoBean>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject data = jsonObject.getJSONObject("data");
                PhyIfInfoBean bean = new PhyIfInfoBean();
                // JSON keys are case-sensitive and must match the reply exactly; note that
                // "ifTypeExt" further down starts with a lowercase letter.
                bean.setAbbreviatedName(JsonUtil.getStringFromJSON(data, "AbbreviatedName"));
                bean.setActual64Bandwidth(JsonUtil.getLongFromJSON(data, "Actual64Bandwidth"));
                bean.setActualBandwidth(JsonUtil.getIntFromJSON(data, "ActualBandwidth"));
                bean.setActualDuplex(JsonUtil.getIntFromJSON(data, "ActualDuplex"));
                bean.setActualSpeed(JsonUtil.getLongFromJSON(data, "ActualSpeed"));
                bean.setAdminStatus(JsonUtil.getIntFromJSON(data, "AdminStatus"));
                // getBooleanFromJSON returns an int, and only the value 1 becomes true; any other
                // value becomes false.
                bean.setBPDUDrop(JsonUtil.getBooleanFromJSON(data, "BPDUDrop") == 1);

                JSONObject obj = JsonUtil.getJSONObjectFromJSON(data, "BroadcastSuppression");
                if (obj == null) {
                    bean.setBroadcastSuppression(null);
                } else {
                    // Each nested section follows one pattern: if the object is absent the bean
                    // field is set to null, otherwise the sub-bean is taken from the bean's own
                    // getter, filled and set back.
                    PhyIfInfoBean.BroadcastSuppressionBean broadcastSuppressionBean = bean.getBroadcastSuppressionBean();
                    broadcastSuppressionBean.setActualValue(JsonUtil.getIntFromJSON(obj, "ActualValue"));
                    broadcastSuppressionBean.setConfigValue(JsonUtil.getIntFromJSON(obj, "ConfigValue"));
                    broadcastSuppressionBean.setUnit(JsonUtil.getIntFromJSON(obj, "Unit"));
                    bean.setBroadcastSuppression(broadcastSuppressionBean);
                }

                bean.setConfigBandwidth(JsonUtil.getIntFromJSON(data, "ConfigBandwidth"));
                bean.setConfigDuplex(JsonUtil.getIntFromJSON(data, "ConfigDuplex"));
                bean.setConfigSpeed(JsonUtil.getIntFromJSON(data, "ConfigSpeed"));
                bean.setDescription(JsonUtil.getStringFromJSON(data, "Description"));

                JSONArray array = JsonUtil.getJSONArrayFromJSON(data, "Duplex");
                // An array that ArrayUtil.isEmpty reports as empty is stored as null, not as an
                // empty list, so readers of Duplex and Speed must check for null.
                if (ArrayUtil.isEmpty(array)) {
                    bean.setDuplex(null);
                } else {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // getInt throws on a non-numeric element, which ends the whole parse
                        // before onSuccess.
                        list.add(array.getInt(i));
                    }
                    bean.setDuplex(list);
                }

                JSONObject ethCapabilitiesJson = JsonUtil.getJSONObjectFromJSON(data, "EthInterfaceCapabilities");
                if (ethCapabilitiesJson == null) {
                    bean.setEthInterfaceCapabilities(null);
                } else {
                    PhyIfInfoBean.EthInterfaceCapabilitiesBean ethInterfaceCapabilities = bean.getEthInterfaceCapabilitiesBean();
                    // These capability flags use the same rule, where only 1 means true.
                    ethInterfaceCapabilities.setBPDUDrop(JsonUtil.getBooleanFromJSON(ethCapabilitiesJson, "BPDUDrop") == 1);
                    ethInterfaceCapabilities.setCombo(JsonUtil.getBooleanFromJSON(ethCapabilitiesJson, "Combo") == 1);
                    ethInterfaceCapabilities.setFlowControl(JsonUtil.getBooleanFromJSON(ethCapabilitiesJson, "FlowControl") == 1);
                    ethInterfaceCapabilities.setStormConstrain(JsonUtil.getBooleanFromJSON(ethCapabilitiesJson, "StormConstrain") == 1);
                    bean.setEthInterfaceCapabilities(ethInterfaceCapabilities);
                }

                bean.setFlowControl(JsonUtil.getIntFromJSON(data, "FlowControl"));
                bean.setIfIndex(JsonUtil.getIntFromJSON(data, "IfIndex"));

                JSONObject capabilitiesJson = JsonUtil.getJSONObjectFromJSON(data, "InterfaceCapabilities");
                if (capabilitiesJson == null) {
                    bean.setInterfaceCapabilities(null);
                } else {
                    // Unlike the other nested sections, this one holds its own Duplex and Speed
                    // arrays, and each is handled with the same empty-to-null rule as the
                    // top-level ones.
                    PhyIfInfoBean.InterfaceCapabilitiesBean interfaceCapabilities = bean.getInterfaceCapabilitiesBean();
                    interfaceCapabilities.setBandwidth(JsonUtil.getBooleanFromJSON(capabilitiesJson, "Bandwidth") == 1);

                    JSONArray capabilityDuplexArray = JsonUtil.getJSONArrayFromJSON(capabilitiesJson, "Duplex");
                    if (ArrayUtil.isEmpty(capabilityDuplexArray)) {
                        interfaceCapabilities.setDuplex(null);
                    } else {
                        List<Integer> list = new ArrayList<>();
                        for (int i = 0; i < capabilityDuplexArray.length(); i++) {
                            list.add(capabilityDuplexArray.getInt(i));
                        }
                        interfaceCapabilities.setDuplex(list);
                    }

                    JSONArray capabilitySpeedArray = JsonUtil.getJSONArrayFromJSON(capabilitiesJson, "Speed");
                    if (ArrayUtil.isEmpty(capabilitySpeedArray)) {
                        interfaceCapabilities.setSpeed(null);
                    } else {
                        List<Integer> list = new ArrayList<>();
                        for (int i = 0; i < capabilitySpeedArray.length(); i++) {
                            list.add(capabilitySpeedArray.getInt(i));
                        }
                        interfaceCapabilities.setSpeed(list);
                    }
                    bean.setInterfaceCapabilities(interfaceCapabilities);
                }

                bean.setLinkType(JsonUtil.getIntFromJSON(data, "LinkType"));

                JSONObject multicastJson = JsonUtil.getJSONObjectFromJSON(data, "MulticastSuppression");
                if (multicastJson == null) {
                    bean.setMulticastSuppression(null);
                } else {
                    PhyIfInfoBean.MulticastSuppressionBean multicastSuppressionBean = bean.getMulticastSuppressionBean();
                    multicastSuppressionBean.setActualValue(JsonUtil.getIntFromJSON(multicastJson, "ActualValue"));
                    multicastSuppressionBean.setConfigValue(JsonUtil.getIntFromJSON(multicastJson, "ConfigValue"));
                    // Multicast suppression is the only suppression section that also reads a
                    // "Flag" value.
                    multicastSuppressionBean.setFlag(JsonUtil.getIntFromJSON(multicastJson, "Flag"));
                    multicastSuppressionBean.setUnit(JsonUtil.getIntFromJSON(multicastJson, "Unit"));
                    bean.setMulticastSuppression(multicastSuppressionBean);
                }

                bean.setName(JsonUtil.getStringFromJSON(data, "Name"));
                bean.setOperStatus(JsonUtil.getIntFromJSON(data, "OperStatus"));
                bean.setPVID(JsonUtil.getIntFromJSON(data, "PVID"));
                bean.setPhysicalIndex(JsonUtil.getIntFromJSON(data, "PhysicalIndex"));

                // Reuses the Duplex array variable for the top-level Speed array, which is safe
                // because Duplex is fully copied into its list above.
                array = JsonUtil.getJSONArrayFromJSON(data, "Speed");
                if (ArrayUtil.isEmpty(array)) {
                    bean.setSpeed(null);
                } else {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getInt(i));
                    }
                    bean.setSpeed(list);
                }

                JSONObject unknownUnicastJson = JsonUtil.getJSONObjectFromJSON(data, "UnknownUnicastSuppression");
                if (unknownUnicastJson == null) {
                    bean.setUnknownUnicastSuppression(null);
                } else {
                    PhyIfInfoBean.UnknownUnicastSuppressionBean unknownUnicastSuppressionBean = bean.getUnknownUnicastSuppressionBean();
                    unknownUnicastSuppressionBean.setActualValue(JsonUtil.getIntFromJSON(unknownUnicastJson, "ActualValue"));
                    unknownUnicastSuppressionBean.setConfigValue(JsonUtil.getIntFromJSON(unknownUnicastJson, "ConfigValue"));
                    unknownUnicastSuppressionBean.setUnit(JsonUtil.getIntFromJSON(unknownUnicastJson, "Unit"));
                    bean.setUnknownUnicastSuppression(unknownUnicastSuppressionBean);
                }

                bean.setPermitVlanList(JsonUtil.getStringFromJSON(data, "PermitVlanList"));
                bean.setTaggedVlanList(JsonUtil.getStringFromJSON(data, "TaggedVlanList"));
                bean.setUntaggedVlanList(JsonUtil.getStringFromJSON(data, "UntaggedVlanList"));
                bean.setIfTypeExt(JsonUtil.getIntFromJSON(data, "ifTypeExt"));
                // onSuccess is reached only when every field above parsed without an exception.
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public final void setSwitchPhyIfDefault(long shopId, String devSN, int ifIndex, OasisCallback<String> callback) {
        // Wraps the one index in an array, so for ifIndex 5 the body carries "IfIndexList": [5]
        // next to devSN and shopId.
        JSONArray ifIndexArray = JsonUtil.getJsonArray(Integer.valueOf(ifIndex));
        JSONObject object = JsonUtil.getJsonObject("devSN", devSN, "shopId", shopId, "IfIndexList", ifIndexArray);
        String cookie = getCookie("NM.Settings.Switches.BasicSettings");
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.set_phy_if_default), cookie, object.toString());
        // Passes this model as the outer instance that RestoreDefaultCallback needs for its inner
        // superclass.
        call.enqueue(new RestoreDefaultCallback(this, callback, R.string.interface_config_dialog_restore_default_failure));
    }

    /**
     * Declared static, so the outer model must be passed in explicitly rather than captured.
     */
    public static final class RestoreDefaultCallback extends CodeJsonCallback<String> {
        /**
         * Kept only so the empty-reply branch can resolve its failure message.
         */
        private final MinModePortConfigModel model;

        public RestoreDefaultCallback(MinModePortConfigModel model, OasisCallback<String> callback, int failResId) {
            // CodeJsonCallback is an inner class of BaseListModel, so it needs the model as outer instance
            model.super(callback, failResId);
            this.model = model;
        }

        @Override
        public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // The reply's "data" string is the success value; when it is empty the caller gets
            // onFailure with the same restore-default failure message that was passed in at
            // construction.
            String data = jsonObject.getString("data");
            if (TextUtils.isEmpty(data)) {
                callback.onFailure(model.getString(R.string.interface_config_dialog_restore_default_failure));
                return;
            }
            callback.onSuccess(data);
        }
    }

    @Override
    public final void updateSwitchPhyIf(String reqParams, final OasisCallback<Object> callback) {
        String cookie = getCookie("NM.Settings.Switches.BasicSettings");
        // reqParams is sent as the body exactly as given, so the caller must supply the complete
        // request text.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.update_phy_if), cookie, reqParams);
        // The anonymous subclass overrides nothing, so success and failure handling are whatever
        // CodeJsonCallback itself provides.
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_config_failure) {
        });
    }
}
