/*
 * Fetches the settings and state of one switch port, and sends port updates, over HTTP for the
 * device given by its serial and shop id. Each getter builds a query URL, enqueues a request and,
 * in an anonymous CodeJsonCallback subclass, scans the array the server returns for the whole
 * device. It takes the first element whose interface index equals ifIndex, copies its fields into
 * a bean and passes that bean to the caller's callback. When nothing matches, the callback
 * receives null instead of a failure. The speed lookup is handed to SpeedCallback, and the update
 * only forwards a request body the caller built.
 */
package fenbevel.switch_config;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device_monitor.ReqUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so the methods do not depend on each other and can be called in any
 * order; every result arrives only through the callback passed in, once the enqueued request has
 * answered.
 */
public final class PortConfigModel extends BaseListModel implements
    ISSWPortConfigFragmentModel {

    @Override
    public final void getPoePorts(long accountId, String deviceId,
        final int ifIndex, final OasisCallback<PoePortsBean> callback) {
        // The pieces "devSN=", the serial and "&shopId=" go to ReqUrlBuilder with the
        // get_poe_ports_2 resource, and the account id is appended last; for example, deviceId
        // "SN1" and accountId 7 give a query ending in devSN=SN1&shopId=7.
        String path =
            ReqUrlBuilder.appendReqUrl(R.string.get_poe_ports_2,
                new StringBuilder(), "devSN=", deviceId, "&shopId=")
                .append(accountId).toString();
        // This request uses the plain getCookie(), while the interface-info and update calls pass
        // the BasicSettings name.
        getRequestCall(path, getCookie()).enqueue(
            new CodeJsonCallback<PoePortsBean>(callback,
                R.string.oasis_get_failure) {

                @Override
                public void onResponseSuccess(JSONObject responseJson)
                    throws JSONException {
                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // and that exception leaves this method before callback.onSuccess is reached.
                    JSONArray array = responseJson.getJSONArray("data");
                    PoePortsBean result = null;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject pp = array.getJSONObject(i);
                        // The response uses the lower-case key "ifIndex" here, while the interface
                        // responses below use "IfIndex".
                        if (JsonUtil.getIntFromJSON(pp, "ifIndex") != ifIndex) {
                            continue;
                        }
                        result = new PoePortsBean();
                        // adminEnable comes back from getBooleanFromJSON as a number, and the port
                        // counts as enabled only when that number is exactly 1, so 0 or any other
                        // value gives false.
                        result.setIfEnable((JsonUtil.getBooleanFromJSON(
                            pp, "adminEnable") == 1));
                        result.setAveragePower(JsonUtil.getIntFromJSON(pp,
                            "averagePower"));
                        result.setCurrentPower(JsonUtil.getIntFromJSON(pp,
                            "currentPower"));
                        result.setDetectionStatus(JsonUtil.getIntFromJSON(pp,
                            "detectionStatus"));
                        result.setPeakPower(JsonUtil.getIntFromJSON(pp,
                            "peakPower"));
                        result.setAbbreviatedName(JsonUtil.getStringFromJSON(pp,
                            "portName"));
                        result.setPriority(JsonUtil.getIntFromJSON(pp,
                            "priority"));
                        // Stopping at the first match means a later element with the same ifIndex
                        // is never read.
                        break;
                    }

                    // result is still null when the array is empty or no element carries ifIndex,
                    // so callers must treat null as the port being absent.
                    callback.onSuccess(result);
                }
            });
    }

    @Override
    public void getPortSpeed(String deviceId, String interfaceName,
        OasisCallback<List<String>> callback) {
        // Unlike the other getters, this builds the query by hand as "?devSN=<deviceId>" with no
        // shop id, and parses with SpeedCallback, not CodeJsonCallback; the callback gets the
        // upload speed string, then the download speed string.
        String path = CommonConstants.getReqUrl(R.string.url_lanInfo);
        path = path + "?" + "devSN=" + deviceId;
        getRequestCall(path, getCookie()).enqueue(
            new SpeedCallback(callback, interfaceName));
    }

    @Override
    public void getSwitchPhyIfInfo(long accountId, String deviceId,
        final int ifIndex, final OasisCallback<PhyInterfaceBean> callback) {

        String path =
            ReqUrlBuilder
                .appendReqUrl(R.string.get_phy_interface_page_2,
                    new StringBuilder(), "devSN=", deviceId, "&shopId=")
                .append(accountId).toString();
        // Uses the "NM.Settings.Switches.BasicSettings" cookie, as refreshSwitchPhyIfInfo and
        // updateSwitchPhyIf do.
        getRequestCall(path, getCookie("NM.Settings.Switches.BasicSettings"))
            .enqueue(
                new CodeJsonCallback<PhyInterfaceBean>(callback,
                    R.string.oasis_get_failure) {

                    @Override
                    public void onResponseSuccess(JSONObject responseJson)
                        throws JSONException {
                        // "data" must be an object, because getJSONObject throws otherwise; "list"
                        // is read through the JsonUtil helper, and the loop checks for a null
                        // array, so a missing list ends with a null result rather than an
                        // exception.
                        JSONObject response = responseJson.getJSONObject("data");
                        JSONArray array =
                            JsonUtil.getJSONArrayFromJSON(response, "list");
                        PhyInterfaceBean result = null;
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject pi = array.getJSONObject(i);
                            if (JsonUtil.getIntFromJSON(pi, "IfIndex") != ifIndex) {
                                continue;
                            }
                            result = new PhyInterfaceBean();
                            result.setAdminStatus(JsonUtil.getIntFromJSON(pi,
                                "AdminStatus"));
                            JSONArray capSpeedArr =
                                JsonUtil.getJSONArrayFromJSON(pi, "CapSpeed");
                            // When ArrayUtil.isEmpty reports the CapSpeed array as empty, capSpeed
                            // is set to null rather than to an empty list, so code reading it must
                            // test for null.
                            if (ArrayUtil.isEmpty(capSpeedArr)) {
                                result.setCapSpeed(null);
                            } else {
                                List<Integer> ls = new ArrayList<>();
                                for (int j = 0; j < capSpeedArr.length(); j++) {
                                    // getInt throws JSONException for an element that cannot be
                                    // read as an int, which stops the whole parse, not just this
                                    // entry.
                                    ls.add(capSpeedArr.getInt(j));
                                }
                                result.setCapSpeed(ls);
                            }

                            result.setConfigDuplex(JsonUtil.getIntFromJSON(pi,
                                "ConfigDuplex"));
                            result.setConfigSpeed(JsonUtil.getIntFromJSON(pi,
                                "ConfigSpeed"));
                            result.setDescription(JsonUtil.getStringFromJSON(pi,
                                "Description"));
                            result.setIfIndex(JsonUtil.getIntFromJSON(pi,
                                "IfIndex"));
                            result.setLinkType(JsonUtil.getIntFromJSON(pi,
                                "LinkType"));
                            result.setName(JsonUtil.getStringFromJSON(pi,
                                "Name"));
                            result.setOperStatus(JsonUtil.getIntFromJSON(pi,
                                "OperStatus"));
                            result.setPVID(JsonUtil.getIntFromJSON(pi, "PVID"));
                            result.setPermitVlanList(JsonUtil.getStringFromJSON(
                                pi, "PermitVlanList"));
                            break;
                        }

                        // null here means no list element had the requested IfIndex.
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getSwitchPhyIfList(long accountId, String deviceId,
        final int ifIndex, final OasisCallback<PhyIfStatusBean> callback) {

        String path =
            ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_status_2,
                new StringBuilder(), "devSN=", deviceId, "&shopId=")
                .append(accountId).toString();
        getRequestCall(path, getCookie()).enqueue(
            new CodeJsonCallback<PhyIfStatusBean>(callback,
                R.string.oasis_get_failure) {

                @Override
                public void onResponseSuccess(JSONObject responseJson)
                    throws JSONException {
                    // The parameter is reused to hold the inner "data" object; both "data" and its
                    // "list" are required here, since getJSONObject and getJSONArray throw when
                    // either is missing.
                    responseJson = responseJson.getJSONObject("data");
                    JSONArray array = responseJson.getJSONArray("list");
                    PhyIfStatusBean result = null;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject pi = array.getJSONObject(i);
                        int index = JsonUtil.getIntFromJSON(pi, "IfIndex");
                        if (ifIndex != index) {
                            continue;
                        }
                        result = new PhyIfStatusBean();

                        result.setAdminStatus(JsonUtil.getIntFromJSON(pi,
                            "AdminStatus"));
                        result.setName(JsonUtil.getStringFromJSON(pi, "Name"));
                        // The abbreviated name is only a copy of the full Name; no shortening
                        // happens here.
                        result.setAbbreviatedName(result.getName());
                        result.setOperStatus(JsonUtil.getIntFromJSON(pi,
                            "OperStatus"));
                        result.setType(JsonUtil.getIntFromJSON(pi, "type"));
                        result.setUplink(JsonUtil.getIntFromJSON(pi, "uplink"));
                        break;
                    }
                    // As with the other getters, a missing index results in onSuccess(null).
                    callback.onSuccess(result);
                }
            });
    }

    @Override
    public void refreshSwitchPhyIfInfo(long accountId, String deviceId,
        final int ifIndex, final OasisCallback<PhyInterfaceBean> callback) {

        // This builds the same URL, cookie and field mapping as getSwitchPhyIfInfo, so a change to
        // either parse must be repeated in the other to keep their results alike.
        String path =
            ReqUrlBuilder
                .appendReqUrl(R.string.get_phy_interface_page_2,
                    new StringBuilder(), "devSN=", deviceId, "&shopId=")
                .append(accountId).toString();
        getRequestCall(path, getCookie("NM.Settings.Switches.BasicSettings"))
            .enqueue(
                new CodeJsonCallback<PhyInterfaceBean>(callback,
                    R.string.oasis_get_failure) {

                    @Override
                    public void onResponseSuccess(JSONObject responseJson)
                        throws JSONException {
                        JSONObject response = responseJson.getJSONObject("data");
                        JSONArray array =
                            JsonUtil.getJSONArrayFromJSON(response, "list");
                        PhyInterfaceBean result = null;
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject pi = array.getJSONObject(i);
                            if (JsonUtil.getIntFromJSON(pi, "IfIndex") != ifIndex) {
                                continue;
                            }
                            result = new PhyInterfaceBean();
                            result.setAdminStatus(JsonUtil.getIntFromJSON(pi,
                                "AdminStatus"));
                            JSONArray capSpeedArr =
                                JsonUtil.getJSONArrayFromJSON(pi, "CapSpeed");
                            if (ArrayUtil.isEmpty(capSpeedArr)) {
                                result.setCapSpeed(null);
                            } else {
                                List<Integer> ls = new ArrayList<>();
                                for (int j = 0; j < capSpeedArr.length(); j++) {
                                    ls.add(capSpeedArr.getInt(j));
                                }
                                result.setCapSpeed(ls);
                            }

                            result.setConfigDuplex(JsonUtil.getIntFromJSON(pi,
                                "ConfigDuplex"));
                            result.setConfigSpeed(JsonUtil.getIntFromJSON(pi,
                                "ConfigSpeed"));
                            result.setDescription(JsonUtil.getStringFromJSON(pi,
                                "Description"));
                            result.setIfIndex(JsonUtil.getIntFromJSON(pi,
                                "IfIndex"));
                            result.setLinkType(JsonUtil.getIntFromJSON(pi,
                                "LinkType"));
                            result.setName(JsonUtil.getStringFromJSON(pi,
                                "Name"));
                            result.setOperStatus(JsonUtil.getIntFromJSON(pi,
                                "OperStatus"));
                            result.setPVID(JsonUtil.getIntFromJSON(pi, "PVID"));
                            result.setPermitVlanList(JsonUtil.getStringFromJSON(
                                pi, "PermitVlanList"));
                            break;
                        }

                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void updateSwitchPhyIf(String updateRequest,
        final OasisCallback<Object> callback) {

        // updateRequest is sent unchanged as the request body, and 60 is passed as the extra
        // getRequestCall argument; the anonymous subclass overrides nothing, so the reply is
        // handled wholly by CodeJsonCallback, with oasis_config_failure as its failure string
        // resource.
        String path = CommonConstants.getReqUrl(R.string.update_phy_if_2);
        getRequestCall(path, getCookie("NM.Settings.Switches.BasicSettings"),
            updateRequest, 60).enqueue(
            new CodeJsonCallback<Object>(callback,
                R.string.oasis_config_failure) {
            });
    }
}
