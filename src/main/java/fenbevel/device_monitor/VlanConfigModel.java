/*
 * Reads and writes the settings of one VLAN on a switch and lists the switch's ports. Every
 * request goes to a URL from CommonConstants.getReqUrl with the cookie for
 * NM.Settings.Switches.BasicSettings, and an anonymous CodeJsonCallback handles each reply.
 * getVlanConfig builds a VlanInfoBean field by field from the data object. getVlanPorts maps each
 * element of the data array to a VlanPortBean. Both return null, not empty lists, for absent or
 * empty arrays.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.PortBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;
import com.h3c.oasis.other.model.device_monitor.IVlanConfigFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VlanConfigModel extends BaseListModel implements IVlanConfigFragmentModel {
    @Override
    public final void updateVlan(UpdateVlanBean info, final OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.update_vlan);

        // The bean itself is the body. The anonymous callback overrides nothing, leaving the reply
        // to CodeJsonCallback's own handling with oasis_config_failure as its failure text.
        getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), info)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_config_failure) {});
    }

    @Override
    public final void getVlanConfig(long shopId, String sn, int vlanId, final OasisCallback<VlanInfoBean> callback) {
        // Built by concatenation. VLANID is sent quoted as a string while shopId is a bare number,
        // so sn AB1, shopId 7 and vlanId 10 give {"devSN":"AB1","shopId":7,"VLANID":"10"}.
        String body = "{\"devSN\":\"" + sn + "\",\"shopId\":" + shopId + ",\"VLANID\":\"" + vlanId + "\"}";
        String url = CommonConstants.getReqUrl(R.string.get_vlan_config);

        getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), body)
                .enqueue(new CodeJsonCallback<VlanInfoBean>(callback, R.string.oasis_get_failure) {
                    // Returns null, not an empty list, when the array is absent or empty.
                    // Otherwise it builds one PortBean per element, copying only id and Name.
                    private ArrayList<PortBean> parsePortList(JSONArray portListArr) throws JSONException {
                        if (ArrayUtil.isEmpty(portListArr)) {
                            return null;
                        } else {
                            int portQuantity = portListArr.length();
                            ArrayList<PortBean> portList = new ArrayList<>();
                            for (int i = 0; i < portQuantity; i++) {
                                // getJSONObject throws JSONException if an element is not an
                                // object, which aborts the whole parse.
                                JSONObject portJson = portListArr.getJSONObject(i);
                                PortBean port = new PortBean();
                                port.setId(JsonUtil.getIntFromJSON(portJson, "id"));
                                port.setName(JsonUtil.getStringFromJSON(portJson, "Name"));

                                portList.add(port);
                            }
                            return portList;
                        }
                    }

                    @Override
                    public final void onResponseSuccess(JSONObject response) throws JSONException {
                        // Unlike the JsonUtil reads below, this getJSONObject throws JSONException
                        // when data is absent.
                        JSONObject data = response.getJSONObject("data");

                        VlanInfoBean info = new VlanInfoBean();
                        JSONArray portListArr = JsonUtil.getJSONArrayFromJSON(data, "AccessPortList");
                        info.setAccessPortList(parsePortList(portListArr));

                        info.setCreateDate(JsonUtil.getStringFromJSON(data, "CreateDate"));
                        info.setDescription(JsonUtil.getStringFromJSON(data, "Description"));
                        // getBooleanFromJSON returns an int here. Only the value 1 becomes true,
                        // and every other value it yields becomes false.
                        int enableIP = JsonUtil.getBooleanFromJSON(data, "EnableIP");
                        info.setEnableIP(1 == enableIP);
                        info.setIPStrategy(JsonUtil.getStringFromJSON(data, "IPStrategy"));
                        // IPv4 stays null when this lookup returns null. When the object is
                        // present, only its address and mask are copied.
                        JSONObject ipv4Json = JsonUtil.getJSONObjectFromJSON(data, "IPv4");
                        IPv4Bean ipv4 = null;
                        if (null != ipv4Json) {
                            ipv4 = new IPv4Bean();
                            ipv4.setIPv4Address(JsonUtil.getStringFromJSON(ipv4Json, "IPv4Address"));
                            ipv4.setIPv4Mask(JsonUtil.getStringFromJSON(ipv4Json, "IPv4Mask"));
                        }
                        info.setIPv4(ipv4);
                        info.setIPv6Address(JsonUtil.getStringFromJSON(data, "IPv6Address"));
                        info.setName(JsonUtil.getStringFromJSON(data, "Name"));

                        info.setRouteIfIndex(JsonUtil.getIntFromJSON(data, "RouteIfIndex"));
                        int shared = JsonUtil.getBooleanFromJSON(data, "Shared");
                        info.setShared(1 == shared);

                        // The same local is reused for the three port lists. Each list is parsed
                        // on its own, so an empty tagged list gives null there without affecting
                        // the others.
                        portListArr = JsonUtil.getJSONArrayFromJSON(data, "TaggedPortList");
                        info.setTaggedPortList(parsePortList(portListArr));

                        portListArr = JsonUtil.getJSONArrayFromJSON(data, "UntaggedPortList");
                        info.setUntaggedPortList(parsePortList(portListArr));

                        info.setUpdateDate(JsonUtil.getStringFromJSON(data, "UpdateDate"));
                        info.setVLANID(JsonUtil.getIntFromJSON(data, "VLANID"));

                        // onSuccess fires only after every field is filled, and a JSONException
                        // anywhere above skips it.
                        info.setDevSN(JsonUtil.getStringFromJSON(data, "devSN"));
                        callback.onSuccess(info);
                    }
                });
    }

    @Override
    public final void getVlanPorts(long shopId, String sn, final OasisCallback<List<VlanPortBean>> callback) {
        // The JSON body carries only devSN and shopId.
        String requestBody = JsonUtil.getJsonObject("devSN", sn, "shopId", shopId).toString();
        String url = CommonConstants.getReqUrl(R.string.get_vlan_ports);

        getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), requestBody)
                .enqueue(new CodeJsonCallback<List<VlanPortBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public final void onResponseSuccess(JSONObject response) throws JSONException {
                        // Read through JsonUtil rather than getJSONArray. ArrayUtil.isEmpty then
                        // sends null for an absent or empty array.
                        JSONArray data = JsonUtil.getJSONArrayFromJSON(response, "data");

                        if (ArrayUtil.isEmpty(data)) {
                            callback.onSuccess(null);
                        } else {
                            ArrayList<VlanPortBean> portList = new ArrayList<>();
                            for (int i = 0, len = data.length(); i < len; i++) {
                                JSONObject dataJson = data.getJSONObject(i);

                                VlanPortBean port = new VlanPortBean();

                                // Seven fields are copied per port. The permit, tagged and
                                // untagged VLAN lists stay as the strings the server sends,
                                // without being parsed.
                                port.setAbbreviatedName(JsonUtil.getStringFromJSON(dataJson, "AbbreviatedName"));
                                port.setIfIndex(JsonUtil.getIntFromJSON(dataJson, "IfIndex"));
                                port.setLinkType(JsonUtil.getIntFromJSON(dataJson, "LinkType"));
                                port.setPVID(JsonUtil.getIntFromJSON(dataJson, "PVID"));
                                port.setPermitVlanList(JsonUtil.getStringFromJSON(dataJson, "PermitVlanList"));
                                port.setTaggedVlanList(JsonUtil.getStringFromJSON(dataJson, "TaggedVlanList"));
                                port.setUntaggedVlanList(JsonUtil.getStringFromJSON(dataJson, "UntaggedVlanList"));

                                portList.add(port);
                            }
                            // Ports keep the order in which they appear in data.
                            callback.onSuccess(portList);
                        }
                    }
                });
    }
}
