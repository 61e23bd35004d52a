/*
 * Sends the device-monitor requests for a switch's physical interfaces: it reads a long-running
 * task's status, reads one interface's full settings, restores interfaces to defaults and pushes
 * an updated configuration. Each request is built from a resource-based URL plus the same
 * "NM.Settings.Switches.BasicSettings" cookie and is enqueued. Results therefore reach the caller
 * later through its OasisCallback, not as return values. Parsing happens inside CodeJsonCallback
 * subclasses: anonymous ones here turn the "data" member into beans, while the restore request
 * hands off to RestoreDefaultCallback. That class calls back through getLocalizedString for its
 * failure text. The class declares no fields of its own, so each method builds its request
 * independently.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;
import com.h3c.oasis.other.model.device_monitor.IInterfaceConfigFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CodeJsonCallback is an inner class inherited from BaseListModel, so every callback created below
 * is bound to this model instance as its enclosing object.
 */
public final class InterfaceConfigModel extends BaseListModel implements IInterfaceConfigFragmentModel {

    // Gives callbacks declared outside this class access to the model's string resources
    public static String getLocalizedString(InterfaceConfigModel model, int resId) {
        // The model argument must be non-null; RestoreDefaultCallback uses this static form to
        // reach the inherited getString when it builds its failure message.
        return model.getString(resId);
    }

    @Override
    public void getLongTimeTaskStatus(String key, OasisCallback<IntStrBean> callback) {
        // The request body is the single-member object {"key": key}, sent as a string through the
        // three-argument form of getRequestCall.
        JSONObject params = JsonUtil.getJsonObject("key", key);

        // R.string.oasis_request_failure is the failure text handed to CodeJsonCallback for this
        // request.
        getRequestCall(CommonConstants.getReqUrl(R.string.get_long_time_task_status),
                getCookie("NM.Settings.Switches.BasicSettings"), params.toString()).enqueue(new CodeJsonCallback<IntStrBean>(
                callback,
                R.string.oasis_request_failure) {
            @Override
            public void onResponseSuccess(JSONObject rsp) throws JSONException {
                // getJSONObject throws JSONException when "data" is missing or not an object; the
                // throws clause lets that reach CodeJsonCallback, and onSuccess is never called.
                JSONObject dataJson = rsp.getJSONObject("data");
                // status must be an int, because getInt throws otherwise, while value goes through
                // JsonUtil; both go into one IntStrBean so the caller gets the code and its text
                // together.
                int status = dataJson.getInt("status");
                IntStrBean intStrBean = new IntStrBean();
                intStrBean.setIntValue(status);
                intStrBean.setStrValue(JsonUtil.getStringFromJSON(dataJson, "value"));

                callback.onSuccess(intStrBean);
            }
        });
    }

    @Override
    public void getPhyIfInfo(long shopId, String devSN, int ifIndex, OasisCallback<PhyIfInfoBean> callback) {
        // Unlike the other requests, every parameter travels in the query string and no body is
        // passed. With ifIndex 3, devSN "SN1" and shopId 10, the suffix
        // "IfIndex=3&devSN=SN1&shopId=10" is appended directly after the resource URL.
        getRequestCall(
                CommonConstants.getReqUrl(R.string.get_phy_if_info) + "IfIndex=" + ifIndex + "&devSN=" + devSN
                        + "&shopId=" + shopId,
                getCookie("NM.Settings.Switches.BasicSettings"))
                .enqueue(new CodeJsonCallback<PhyIfInfoBean>(
                        callback,
                        R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject rsp) throws JSONException {
                        // Fields are copied one by one from "data": scalars go through JsonUtil
                        // getters, while nested objects and arrays get explicit null or empty
                        // branches below.
                        JSONObject dataJson = rsp.getJSONObject("data");
                        PhyIfInfoBean phyIfInfoBean = new PhyIfInfoBean();

                        phyIfInfoBean.setAbbreviatedName(JsonUtil.getStringFromJSON(dataJson, "AbbreviatedName"));
                        // Bandwidth is read twice, as a long (Actual64Bandwidth) and as an int
                        // (ActualBandwidth); ActualSpeed is also a long while ConfigSpeed below is
                        // an int, so keep these reads matched to the bean setter types.
                        phyIfInfoBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(dataJson, "Actual64Bandwidth"));
                        phyIfInfoBean.setActualBandwidth(JsonUtil.getIntFromJSON(dataJson, "ActualBandwidth"));
                        phyIfInfoBean.setActualDuplex(JsonUtil.getIntFromJSON(dataJson, "ActualDuplex"));
                        phyIfInfoBean.setActualSpeed(JsonUtil.getLongFromJSON(dataJson, "ActualSpeed"));
                        phyIfInfoBean.setAdminStatus(JsonUtil.getIntFromJSON(dataJson, "AdminStatus"));
                        // getBooleanFromJSON gives a number here, and only 1 becomes true, so 0 or
                        // any other value maps to false.
                        phyIfInfoBean.setBPDUDrop(JsonUtil.getBooleanFromJSON(dataJson, "BPDUDrop") == 1);
                        JSONObject broadcastSuppressionJson = JsonUtil.getJSONObjectFromJSON(dataJson,
                                "BroadcastSuppression");
                        // When no BroadcastSuppression object comes back, the field is set to
                        // null, so readers of the bean must null-check it before using
                        // ActualValue, ConfigValue or Unit.
                        if (broadcastSuppressionJson == null) {
                            phyIfInfoBean.setBroadcastSuppression(null);
                        } else {
                            // The nested bean comes from the parent's getter, is filled and is
                            // then stored back with the setter; the same get-fill-set pattern
                            // repeats for every nested object below.
                            PhyIfInfoBean.BroadcastSuppressionBean broadcastSuppressionBean = phyIfInfoBean
                                    .getBroadcastSuppressionBean();
                            broadcastSuppressionBean
                                    .setActualValue(JsonUtil.getIntFromJSON(broadcastSuppressionJson, "ActualValue"));
                            broadcastSuppressionBean
                                    .setConfigValue(JsonUtil.getIntFromJSON(broadcastSuppressionJson, "ConfigValue"));
                            broadcastSuppressionBean
                                    .setUnit(JsonUtil.getIntFromJSON(broadcastSuppressionJson, "Unit"));
                            phyIfInfoBean.setBroadcastSuppression(broadcastSuppressionBean);
                        }

                        phyIfInfoBean.setConfigBandwidth(JsonUtil.getIntFromJSON(dataJson, "ConfigBandwidth"));
                        phyIfInfoBean.setConfigDuplex(JsonUtil.getIntFromJSON(dataJson, "ConfigDuplex"));
                        phyIfInfoBean.setConfigSpeed(JsonUtil.getIntFromJSON(dataJson, "ConfigSpeed"));
                        phyIfInfoBean.setDescription(JsonUtil.getStringFromJSON(dataJson, "Description"));
                        JSONArray duplexJson = JsonUtil.getJSONArrayFromJSON(dataJson, "Duplex");

                        // Anything ArrayUtil.isEmpty reports as empty leaves duplex null rather
                        // than an empty list. For [1, 2] the loop builds the list [1, 2]. getInt
                        // throws JSONException on a non-numeric element, which aborts the whole
                        // parse.
                        if (ArrayUtil.isEmpty(duplexJson)) {
                            phyIfInfoBean.setDuplex(null);
                        } else {
                            ArrayList<Integer> duplexList = new ArrayList<>();
                            for (int i = 0; i < duplexJson.length(); i++) {
                                duplexList.add(duplexJson.getInt(i));
                            }
                            phyIfInfoBean.setDuplex(duplexList);
                        }
                        JSONObject ethInterfaceCapabilitiesJson = JsonUtil.getJSONObjectFromJSON(dataJson,
                                "EthInterfaceCapabilities");
                        if (ethInterfaceCapabilitiesJson == null) {
                            phyIfInfoBean.setEthInterfaceCapabilities(null);
                        } else {
                            PhyIfInfoBean.EthInterfaceCapabilitiesBean ethInterfaceCapabilitiesBean = phyIfInfoBean
                                    .getEthInterfaceCapabilitiesBean();
                            // Each capability flag here follows the same rule as BPDUDrop above:
                            // only the value 1 becomes true.
                            ethInterfaceCapabilitiesBean
                                    .setBPDUDrop(JsonUtil.getBooleanFromJSON(ethInterfaceCapabilitiesJson,
                                            "BPDUDrop") == 1);
                            ethInterfaceCapabilitiesBean
                                    .setCombo(JsonUtil.getBooleanFromJSON(ethInterfaceCapabilitiesJson,
                                            "Combo") == 1);
                            ethInterfaceCapabilitiesBean
                                    .setFlowControl(JsonUtil.getBooleanFromJSON(ethInterfaceCapabilitiesJson,
                                            "FlowControl") == 1);
                            ethInterfaceCapabilitiesBean
                                    .setStormConstrain(JsonUtil.getBooleanFromJSON(ethInterfaceCapabilitiesJson,
                                            "StormConstrain") == 1);

                            phyIfInfoBean.setEthInterfaceCapabilities(ethInterfaceCapabilitiesBean);
                        }
                        phyIfInfoBean.setFlowControl(JsonUtil.getIntFromJSON(dataJson, "FlowControl"));
                        phyIfInfoBean.setIfIndex(JsonUtil.getIntFromJSON(dataJson, "IfIndex"));

                        JSONObject interfaceCapabilitiesJson = JsonUtil.getJSONObjectFromJSON(dataJson,
                                "InterfaceCapabilities");
                        if (interfaceCapabilitiesJson == null) {
                            phyIfInfoBean.setInterfaceCapabilities(null);
                        } else {
                            PhyIfInfoBean.InterfaceCapabilitiesBean interfaceCapabilitiesBean =
                                    phyIfInfoBean.getInterfaceCapabilitiesBean();
                            // The Duplex and Speed arrays read inside InterfaceCapabilities are
                            // separate from the top-level Duplex and Speed arrays of the same
                            // names, and each is parsed on its own.
                            interfaceCapabilitiesBean
                                    .setBandwidth(JsonUtil.getBooleanFromJSON(interfaceCapabilitiesJson,
                                            "Bandwidth") == 1);

                            JSONArray interfaceCapabilitiesDuplexJson = JsonUtil
                                    .getJSONArrayFromJSON(interfaceCapabilitiesJson, "Duplex");
                            if (ArrayUtil.isEmpty(interfaceCapabilitiesDuplexJson)) {
                                interfaceCapabilitiesBean.setDuplex(null);
                            } else {
                                ArrayList<Integer> duplexList = new ArrayList<>();
                                for (int i = 0; i < interfaceCapabilitiesDuplexJson.length(); i++) {
                                    duplexList.add(interfaceCapabilitiesDuplexJson.getInt(i));
                                }
                                interfaceCapabilitiesBean.setDuplex(duplexList);
                            }

                            // Same empty-to-null rule as the Duplex list just above.
                            JSONArray SpeedJson = JsonUtil.getJSONArrayFromJSON(interfaceCapabilitiesJson, "Speed");
                            if (ArrayUtil.isEmpty(SpeedJson)) {
                                interfaceCapabilitiesBean.setSpeed(null);
                            } else {
                                ArrayList<Integer> speedList = new ArrayList<>();
                                for (int i = 0; i < SpeedJson.length(); i++) {
                                    speedList.add(SpeedJson.getInt(i));
                                }
                                interfaceCapabilitiesBean.setSpeed(speedList);
                            }
                            phyIfInfoBean.setInterfaceCapabilities(interfaceCapabilitiesBean);
                        }

                        phyIfInfoBean.setLinkType(JsonUtil.getIntFromJSON(dataJson, "LinkType"));
                        JSONObject multicastSuppressionJson = JsonUtil.getJSONObjectFromJSON(dataJson,
                                "MulticastSuppression");
                        if (multicastSuppressionJson == null) {
                            phyIfInfoBean.setMulticastSuppression(null);
                        } else {
                            PhyIfInfoBean.MulticastSuppressionBean multicastSuppressionBean = phyIfInfoBean
                                    .getMulticastSuppressionBean();
                            multicastSuppressionBean
                                    .setActualValue(JsonUtil.getIntFromJSON(multicastSuppressionJson, "ActualValue"));
                            multicastSuppressionBean
                                    .setConfigValue(JsonUtil.getIntFromJSON(multicastSuppressionJson, "ConfigValue"));
                            // MulticastSuppression is the only suppression object that also reads
                            // a Flag; the broadcast and unknown-unicast objects carry just
                            // ActualValue, ConfigValue and Unit.
                            multicastSuppressionBean.setFlag(JsonUtil.getIntFromJSON(multicastSuppressionJson, "Flag"));
                            multicastSuppressionBean.setUnit(JsonUtil.getIntFromJSON(multicastSuppressionJson, "Unit"));
                            phyIfInfoBean.setMulticastSuppression(multicastSuppressionBean);
                        }
                        phyIfInfoBean.setName(JsonUtil.getStringFromJSON(dataJson, "Name"));
                        phyIfInfoBean.setOperStatus(JsonUtil.getIntFromJSON(dataJson, "OperStatus"));
                        phyIfInfoBean.setPVID(JsonUtil.getIntFromJSON(dataJson, "PVID"));
                        phyIfInfoBean.setPhysicalIndex(JsonUtil.getIntFromJSON(dataJson, "PhysicalIndex"));
                        // This is the top-level Speed array, not the one nested in
                        // InterfaceCapabilities; an empty array again yields null.
                        JSONArray speedJson = JsonUtil.getJSONArrayFromJSON(dataJson, "Speed");
                        if (ArrayUtil.isEmpty(speedJson)) {
                            phyIfInfoBean.setSpeed(null);
                        } else {
                            ArrayList<Integer> speedList = new ArrayList<>();
                            for (int i = 0; i < speedJson.length(); i++) {
                                speedList.add(speedJson.getInt(i));
                            }
                            phyIfInfoBean.setSpeed(speedList);
                        }
                        JSONObject unknownUnicastSuppressionJson = JsonUtil.getJSONObjectFromJSON(dataJson,
                                "UnknownUnicastSuppression");
                        if (unknownUnicastSuppressionJson == null) {
                            phyIfInfoBean.setUnknownUnicastSuppression(null);
                        } else {
                            PhyIfInfoBean.UnknownUnicastSuppressionBean unknownUnicastSuppressionBean
                                    = phyIfInfoBean.getUnknownUnicastSuppressionBean();
                            unknownUnicastSuppressionBean
                                    .setActualValue(JsonUtil.getIntFromJSON(unknownUnicastSuppressionJson,
                                            "ActualValue"));
                            unknownUnicastSuppressionBean
                                    .setConfigValue(JsonUtil.getIntFromJSON(unknownUnicastSuppressionJson,
                                            "ConfigValue"));
                            unknownUnicastSuppressionBean
                                    .setUnit(JsonUtil.getIntFromJSON(unknownUnicastSuppressionJson, "Unit"));
                            phyIfInfoBean.setUnknownUnicastSuppression(unknownUnicastSuppressionBean);
                        }
                        // The VLAN lists are stored as the raw strings from the response, with no
                        // splitting or number parsing here.
                        phyIfInfoBean.setPermitVlanList(JsonUtil.getStringFromJSON(dataJson, "PermitVlanList"));
                        phyIfInfoBean.setTaggedVlanList(JsonUtil.getStringFromJSON(dataJson, "TaggedVlanList"));
                        phyIfInfoBean.setUntaggedVlanList(JsonUtil.getStringFromJSON(dataJson, "UntaggedVlanList"));
                        // This is the only key read here with a lowercase first letter; org.json
                        // lookups are case-sensitive, so the spelling must match the response
                        // exactly.
                        phyIfInfoBean.setIfTypeExt(JsonUtil.getIntFromJSON(dataJson, "ifTypeExt"));

                        // This line is reached only if every throwing getInt, getJSONObject and
                        // getJSONArray element read above succeeded; any JSONException skips it.
                        callback.onSuccess(phyIfInfoBean);
                    }
                });
    }

    @Override
    public void setPhyIfDefault(long shopId, String devSN, List<Integer> ifIndexList, OasisCallback<String> callback) {
        // The body carries devSN, shopId and the whole IfIndexList array together, so several
        // interfaces go in a single request.
        JSONObject paramJson = JsonUtil.getJsonObject("devSN", devSN, "shopId", shopId,
                "IfIndexList", JsonUtil.getJsonArray(ifIndexList));

        // Response handling is delegated to RestoreDefaultCallback, which receives this model so
        // it can look up the same restore-failure string that is also passed as its resId.
        getRequestCall(CommonConstants.getReqUrl(R.string.set_phy_if_default),
                getCookie("NM.Settings.Switches.BasicSettings"), paramJson.toString()).enqueue(new RestoreDefaultCallback(this,
                callback, R.string.interface_config_dialog_restore_default_failure));
    }

    @Override
    public void updatePhyIf(String paramJson, OasisCallback<Object> callback) {
        // paramJson is sent unchanged, so the caller builds the entire body. The anonymous
        // callback overrides nothing, which leaves all response handling to CodeJsonCallback, with
        // oasis_config_failure as its failure text.
        getRequestCall(CommonConstants.getReqUrl(R.string.update_phy_if),
                getCookie("NM.Settings.Switches.BasicSettings"), paramJson).enqueue(new CodeJsonCallback<Object>(callback,
                R.string.oasis_config_failure) {
        });
    }
}
