/*
 * Creates, deletes and lists the VLANs of one switch in a shop, and also issues a port request.
 * Each method puts the base URL in a StringBuilder and derives the endpoint from a string resource
 * through StringResUtil. It then sends a JSON body with the NM.Settings.Switches.BasicSettings
 * cookie and enqueues an anonymous CodeJsonCallback. Create and delete do no parsing of their own
 * and differ only in endpoint and failure string. getVlanList turns every entry of data.list into
 * a VlanInfoBean using the same field mapping VlanConfigModel applies to a single VLAN.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.PortBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.device_monitor.IVlanManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VlanManageModel extends BaseListModel implements IVlanManageFragmentModel {
    @Override
    public final void createVlan(long shopId, String sn, String vlanIds, final OasisCallback<Object> callback) {
        // vlanIds is placed under IDList as a single string value, without splitting.
        String body = JsonUtil.getJsonObject("shopId", shopId, "devSN", sn, "IDList", vlanIds).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.create_vlan, builder);

        // The empty anonymous subclass leaves the reply to CodeJsonCallback, with
        // oasis_add_failure as its failure text.
        getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), body)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_add_failure) {});
    }

    @Override
    public final void deleteVlan(long shopId, String sn, String vlanId, final OasisCallback<Object> callback) {
        // Same body shape as createVlan. Only the endpoint and the failure string differ.
        String requestBody = JsonUtil.getJsonObject("shopId", shopId, "devSN", sn, "IDList", vlanId).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.delete_vlan, builder);

        getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), requestBody)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_delete_failure) {});
    }

    @Override
    public final void getVlanList(long shopId, String devSn, final OasisCallback<List<VlanInfoBean>> callback) {
        // Asks for page 1 with pageSize 5000 in a single request. No further page is ever
        // requested, so the caller gets only what the server returns for that page.
        JSONObject requestJson = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn, "pageIndex", 1, "pageSize", 5000);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.get_vlan_list, builder);

        getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), requestJson.toString())
                .enqueue(new CodeJsonCallback<List<VlanInfoBean>>(callback, R.string.oasis_get_failure) {
                    // Same rule as the VlanConfigModel helper: null for an absent or empty array,
                    // otherwise the id and Name of each port.
                    private ArrayList<PortBean> parsePortList(JSONArray portListArr) throws JSONException {
                        if (ArrayUtil.isEmpty(portListArr)) {
                            return null;
                        } else {
                            int portQuantity = portListArr.length();
                            ArrayList<PortBean> portList = new ArrayList<>();
                            for (int i = 0; i < portQuantity; i++) {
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
                        // data must exist, because getJSONObject throws otherwise. A missing or
                        // empty list yields onSuccess(null) rather than an empty list.
                        JSONArray list = JsonUtil.getJSONArrayFromJSON(response.getJSONObject("data"), "list");

                        if (ArrayUtil.isEmpty(list)) {
                            callback.onSuccess(null);
                        } else {
                            int vlanQuantity = list.length();
                            ArrayList<VlanInfoBean> vlanInfoArr = new ArrayList<>();
                            for (int i = 0; i < vlanQuantity; i++) {
                                JSONObject o = list.getJSONObject(i);

                                VlanInfoBean info = new VlanInfoBean();
                                JSONArray portListArr = JsonUtil.getJSONArrayFromJSON(o, "AccessPortList");
                                info.setAccessPortList(parsePortList(portListArr));

                                info.setCreateDate(JsonUtil.getStringFromJSON(o, "CreateDate"));
                                info.setDescription(JsonUtil.getStringFromJSON(o, "Description"));
                                // Booleans arrive as ints from getBooleanFromJSON, and only 1 maps
                                // to true.
                                int enableIP = JsonUtil.getBooleanFromJSON(o, "EnableIP");
                                info.setEnableIP(1 == enableIP);
                                info.setIPStrategy(JsonUtil.getStringFromJSON(o, "IPStrategy"));
                                // IPv4 stays null unless this lookup returns an object for the
                                // entry.
                                JSONObject ipv4Json = JsonUtil.getJSONObjectFromJSON(o, "IPv4");
                                IPv4Bean ipv4 = null;
                                if (null != ipv4Json) {
                                    ipv4 = new IPv4Bean();
                                    ipv4.setIPv4Address(JsonUtil.getStringFromJSON(ipv4Json, "IPv4Address"));
                                    ipv4.setIPv4Mask(JsonUtil.getStringFromJSON(ipv4Json, "IPv4Mask"));
                                }
                                info.setIPv4(ipv4);
                                info.setIPv6Address(JsonUtil.getStringFromJSON(o, "IPv6Address"));
                                info.setName(JsonUtil.getStringFromJSON(o, "Name"));

                                info.setRouteIfIndex(JsonUtil.getIntFromJSON(o, "RouteIfIndex"));
                                int shared = JsonUtil.getBooleanFromJSON(o, "Shared");
                                info.setShared(1 == shared);

                                // The portListArr variable is reused here. Each list becomes null
                                // on its own when it is absent or empty.
                                portListArr = JsonUtil.getJSONArrayFromJSON(o, "TaggedPortList");
                                info.setTaggedPortList(parsePortList(portListArr));

                                portListArr = JsonUtil.getJSONArrayFromJSON(o, "UntaggedPortList");
                                info.setUntaggedPortList(parsePortList(portListArr));

                                info.setUpdateDate(JsonUtil.getStringFromJSON(o, "UpdateDate"));
                                info.setVLANID(JsonUtil.getIntFromJSON(o, "VLANID"));

                                info.setDevSN(JsonUtil.getStringFromJSON(o, "devSN"));
                                // VLANs are added in server order. A JSONException on any entry
                                // aborts the whole list before onSuccess is called.
                                vlanInfoArr.add(info);
                            }
                            callback.onSuccess(vlanInfoArr);
                        }
                    }
                });
    }

    @Override
    public final void getVlanPorts(long shopId, String sn, final OasisCallback<Object> callback) {
        // Sends the same body as VlanConfigModel.getVlanPorts, but the URL is built through
        // StringResUtil and the callback takes an Object.
        String requestBody = JsonUtil.getJsonObject("devSN", sn, "shopId", shopId).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.get_vlan_ports, builder);

        getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), requestBody)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_get_failure) {
                    @Override
                    public final void onResponseSuccess(JSONObject response) {
                        // The reply body is not read. The caller always receives null on success,
                        // so it learns only that the request completed.
                        callback.onSuccess(null);
                    }
                });
    }
}
