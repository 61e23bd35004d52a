/*
 * Builds the requests that list, create and delete VLANs for three kinds of device (switches, CG
 * devices and other devices), plus checks of whether a switch or other device supports the
 * feature. Each method builds either a query-string URL or a JSON body and sends it through
 * getRequestCall with a cookie. It then enqueues an anonymous callback subclass. Create and delete
 * calls add nothing to CodeJsonCallback beyond a failure message id. List calls override
 * onResponseSuccess to turn the response's data.list array into VlanInfoBean objects, each device
 * kind using its own key names. Support checks use StringCallback and return the raw code and
 * message as an IntStrBean; the class holds no fields, so calls need no particular order.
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
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.PortBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on getRequestCall, getCookie, CodeJsonCallback and StringCallback, which come from
 * BaseListModel or its imports; every method only builds a request and hands the outcome to the
 * supplied callback.
 */
public final class MinModeVlanManageModel extends BaseListModel implements IMinModeVlanManageFragmentModel {

    @Override
    public void createSwitchVlan(long i, String devSn,String idList,OasisCallback<Object> callback) {
        JSONObject jsonObj = JsonUtil.getJsonObject("shopId", i,
                "devSN", devSn, "IDList", idList);
        String jsonStr = jsonObj.toString();
        // Switch requests pass the NM.Settings.Switches.BasicSettings name to getCookie, while CG
        // and other-device requests use the no-argument getCookie().
        getRequestCall(CommonConstants.getReqUrl(R.string.create_vlan),
                getCookie("NM.Settings.Switches.BasicSettings"), jsonStr)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_add_failure) {

        });
    }

    @Override
    public void deleteOtherVlan(RequestOtherDeleteVlanBean deleteBean, OasisCallback<Object> callback) {
        getRequestCall(CommonConstants.getReqUrl(
                R.string.url_delete_other_vlan), getCookie(), deleteBean)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_delete_failure) {
        });
    }

    @Override
    public void getOtherVlanList(ShopInfoBean shopInfo, DeviceInfoBean devInfo, OasisCallback<List<VlanInfoBean>> callback) {
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(CommonConstants.getReqUrl(R.string.url_get_other_vlan_list));
        requestUrl.append("?shopId=");
        requestUrl.append(shopInfo.getShopId());
        requestUrl.append("&DevSN=");
        requestUrl.append(devInfo.getDevSn());
        requestUrl.append("&shopName=");
        // Only the shop name and device alias are URL-encoded; shopId is numeric and the serial
        // number is appended as it is.
        requestUrl.append(CommonConstants.urlEncode(shopInfo.getShopName()));
        requestUrl.append("&devName=");
        requestUrl.append(CommonConstants.urlEncode(devInfo.getDevAlias()));
        // pageSize 5000 with pageIndex 1 asks for the whole list in one page; no later page is
        // ever requested.
        requestUrl.append("&pageSize=5000&pageIndex=1&sortType=asc");
        String url = requestUrl.toString();

        getRequestCall(url, getCookie()).enqueue(new CodeJsonCallback<List<VlanInfoBean>>(callback,
                R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject dataObj = response.getJSONObject("data");
                JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(dataObj, "list");
                // An empty or missing list reports success with null rather than an empty list, so
                // callers must check for null before using the result.
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                int length = dataArray.length();
                ArrayList<VlanInfoBean> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    // The bean is built before the VLAN id test, so a malformed entry that would
                    // be skipped can still throw JSONException; ids [1, -1, 20] yield a list of
                    // two beans.
                    VlanInfoBean bean = getVlanInfoBean(object);
                    // entries with VLAN id -1 are skipped
                    if (JsonUtil.getIntFromJSON(object, "VLANID") != -1) {
                        list.add(bean);
                    }
                }

                callback.onSuccess(list);
            }

            // Reads the other-device key names (IfIndex, IfName, Ipv4 with Ipv4Address and
            // Ipv4Mask, PortList, PortNum), which differ in spelling from the switch response's
            // IPv4 keys, so the switch parser cannot be reused here.
            private VlanInfoBean getVlanInfoBean(JSONObject object) throws JSONException {
                VlanInfoBean bean = new VlanInfoBean();
                bean.setDescription(JsonUtil.getStringFromJSON(object, "Description"));
                bean.setDevSN(JsonUtil.getStringFromJSON(object, "DevSN"));
                bean.setRouteIfIndex(JsonUtil.getIntFromJSON(object, "IfIndex"));
                bean.setName(JsonUtil.getStringFromJSON(object, "IfName"));
                JSONObject IPv4Json = JsonUtil.getJSONObjectFromJSON(object, "Ipv4");
                IPv4Bean IPv4Bean = null;

                // When the Ipv4 object is absent the bean's IPv4 is set to null, not to an empty
                // IPv4Bean.
                if (IPv4Json != null) {
                    IPv4Bean = new IPv4Bean();
                    IPv4Bean.setIPv4Address(JsonUtil.getStringFromJSON(IPv4Json, "Ipv4Address"));
                    IPv4Bean.setIPv4Mask(JsonUtil.getStringFromJSON(IPv4Json, "Ipv4Mask"));
                }

                bean.setIPv4(IPv4Bean);
                bean.setMaxAllowCli(JsonUtil.getIntFromJSON(object, "MaxAllowCli"));
                // All of the device's ports go into the access port list; tagged and untagged
                // lists are never filled for this device kind.
                bean.setAccessPortList(getPortBeanList(JsonUtil.getJSONArrayFromJSON(object, "PortList")));
                bean.setPortNum(JsonUtil.getIntFromJSON(object,"PortNum"));
                bean.setVLANID(JsonUtil.getIntFromJSON(object,"VLANID"));
                return bean;
            }

            private ArrayList<PortBean> getPortBeanList(JSONArray dataArray) throws JSONException {
                // Returns null, not an empty list, when PortList is empty or absent.
                if (ArrayUtil.isEmpty(dataArray)) {
                    return null;
                }

                int length = dataArray.length();
                ArrayList<PortBean> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    list.add(getPortBean(object));
                }

                return list;
            }

            private PortBean getPortBean(JSONObject object) throws JSONException {
                PortBean bean = new PortBean();
                // PortIndex becomes the port id, and the port type is kept as a string.
                bean.setId(JsonUtil.getIntFromJSON(object, "PortIndex"));
                bean.setName(JsonUtil.getStringFromJSON(object, "PortName"));
                bean.setPortType(JsonUtil.getStringFromJSON(object, "PortType"));

                return bean;
            }
        });
    }

    @Override
    public void getSwitchSupportVersion(long shopId, String devSN, String version,
                                        String modelName, OasisCallback<IntStrBean> callback) {
        // No '?' is appended before devSN=, so the finished URL relies on the get_support_version
        // address to carry its own separator.
        StringBuilder url = new StringBuilder();
        url.append(CommonConstants.getReqUrl(R.string.get_support_version));
        url.append("devSN=");
        url.append(devSN);
        url.append("&model=");
        // The model name and version are encoded; devSN and the numeric shopId are appended
        // unencoded.
        url.append(urlEncode(modelName));
        url.append("&shopId=");
        url.append(shopId);
        url.append("&version=");
        url.append(urlEncode(version));

        getRequestCall(url.toString(), getCookie()).enqueue(new StringCallback<IntStrBean>(callback) {

            @Override
            public void onResponseSuccess(String response) throws JSONException {
                // StringCallback delivers the raw body, which is parsed here. Code and message are
                // passed on without being checked, so a non-success code still arrives through
                // onSuccess and the caller decides what it means.
                JSONObject jsonObj = new JSONObject(response);

                IntStrBean intStrBean = new IntStrBean();
                intStrBean.setIntValue(JsonUtil.getIntFromJSON(jsonObj, "code"));
                intStrBean.setStrValue(JsonUtil.getStringFromJSON(jsonObj, "message"));
                callback.onSuccess(intStrBean);
            }
        });
    }

    @Override
    public void getSwitchVlanList(long shopId, String devSn, OasisCallback<List<VlanInfoBean>> callback) {
        // Posts the query as a JSON body asking for page 1 with 5000 entries, so the whole list
        // comes back in one response.
        String jsonStr = JsonUtil.getJsonObject("shopId", shopId,
                "devSN", devSn, "pageIndex", 1,
                "pageSize", 5000).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.get_vlan_list),
                getCookie("NM.Settings.Switches.BasicSettings"), jsonStr)
                .enqueue(new CodeJsonCallback<List<VlanInfoBean>>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject dataObj = response.getJSONObject("data");
                JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(dataObj, "list");
                // As with the other lists, an empty or missing array gives onSuccess(null).
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }

                int length = dataArray.length();
                ArrayList<VlanInfoBean> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    list.add(getVlanInfoBean(object));
                }

                callback.onSuccess(list);
            }

            private VlanInfoBean getVlanInfoBean(JSONObject object) throws JSONException {
                VlanInfoBean bean = new VlanInfoBean();
                bean.setAccessPortList(getPortList(JsonUtil.getJSONArrayFromJSON(object,
                        "AccessPortList")));
                bean.setCreateDate(JsonUtil.getStringFromJSON(object, "CreateDate"));
                bean.setDescription(JsonUtil.getStringFromJSON(object, "Description"));
                // getBooleanFromJSON is compared with 1, so only a value of 1 counts as enabled;
                // any other value, including a missing key, gives false.
                bean.setEnableIP(1 == JsonUtil.getBooleanFromJSON(object, "EnableIP"));

                bean.setIPStrategy(JsonUtil.getStringFromJSON(object, "IPStrategy"));

                // Switch responses nest the address under IPv4 with IPv4Address and IPv4Mask. A
                // missing object leaves IPv4 null.
                JSONObject IPv4Json = JsonUtil.getJSONObjectFromJSON(object, "IPv4");
                IPv4Bean IPv4Bean = null;
                if (IPv4Json != null) {
                    IPv4Bean = new IPv4Bean();
                    IPv4Bean.setIPv4Address(JsonUtil.getStringFromJSON(IPv4Json, "IPv4Address"));
                    IPv4Bean.setIPv4Mask(JsonUtil.getStringFromJSON(IPv4Json, "IPv4Mask"));
                }
                bean.setIPv4(IPv4Bean);
                bean.setIPv6Address(JsonUtil.getStringFromJSON(object, "IPv6Address"));
                bean.setName(JsonUtil.getStringFromJSON(object, "Name"));
                bean.setRouteIfIndex(JsonUtil.getIntFromJSON(object, "RouteIfIndex"));
                bean.setShared(1 == JsonUtil.getBooleanFromJSON(object, "Shared"));
                // Each of the three port lists is null when its array is empty or absent, so
                // consumers must check each one separately.
                bean.setTaggedPortList(getPortList(JsonUtil.getJSONArrayFromJSON(object, "TaggedPortList")));
                bean.setUntaggedPortList(getPortList(JsonUtil.getJSONArrayFromJSON(object, "UntaggedPortList")));
                bean.setUpdateDate(JsonUtil.getStringFromJSON(object, "UpdateDate"));
                bean.setVLANID(JsonUtil.getIntFromJSON(object, "VLANID"));
                // The serial number key here is lower-case devSN, unlike DevSN in the other-device
                // response.
                bean.setDevSN(JsonUtil.getStringFromJSON(object, "devSN"));
                return bean;
            }

            // Switch ports carry only id and Name; the port type is never set for them.
            private ArrayList<PortBean> getPortList(JSONArray dataArray) throws JSONException {
                if (ArrayUtil.isEmpty(dataArray)) return null;

                int length = dataArray.length();
                ArrayList<PortBean> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    PortBean bean = new PortBean();
                    bean.setId(JsonUtil.getIntFromJSON(object, "id"));
                    bean.setName(JsonUtil.getStringFromJSON(object, "Name"));
                    list.add(bean);
                }
                return list;
            }
        });

    }

    @Override
    public void deleteSwitchVlan(long i, String devSn, String idList, OasisCallback<Object> callback) {
        // Takes the same body as createSwitchVlan, with i again the shop id; only the endpoint and
        // the oasis_delete_failure message differ.
        JSONObject jsonObj = JsonUtil.getJsonObject("shopId", i,
                "devSN", devSn, "IDList", idList);
        String jsonStr = jsonObj.toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.delete_vlan),
                getCookie("NM.Settings.Switches.BasicSettings"), jsonStr)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_delete_failure) {

        });
    }

    @Override
    public void deleteCGVlan(DeviceInfoBean devInfo, String vlanIdList, OasisCallback<Object> callback) {
        // The JSON is assembled by hand, and vlanIdList is inserted as it is between the brackets.
        // It must therefore already be valid array content; for example "10,20" gives
        // "vlanId":[10,20]. shopId is written as a bare number and devSN between quotes.
        StringBuilder jsonStr = new StringBuilder();
        jsonStr.append("{\"devSN\":\"").append(devInfo.getDevSn()).append("\",\"vlanId\":[")
                .append(vlanIdList).append("],\"shopId\":").append(devInfo.getShopId()).append("}");
        getRequestCall(CommonConstants.getReqUrl(R.string.url_cg_delete_vlan),
                getCookie(), jsonStr.toString())
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_delete_failure) {
        });
    }

    @Override
    public void getCGVlanList(DeviceInfoBean devInfo, OasisCallback<List<VlanInfoBean>> callback) {
        // pageSize 10 with pageIndex 1 requests at most the first ten VLANs, sorted ascending,
        // unlike the 5000 used for switches and other devices.
        String jsonStr = JsonUtil.getJsonObject("devSN", devInfo.getDevSn(),
                "shopId", devInfo.getShopId(),
                "pageSize", 10, "pageIndex", 1,
                "sortType", "asc").toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_get_cg_vlan_list),
                getCookie(), jsonStr)
                .enqueue(new CodeJsonCallback<List<VlanInfoBean>>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject dataObj = response.getJSONObject("data");
                JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(dataObj, "list");
                // An empty or missing list again reports onSuccess(null).
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                int length = dataArray.length();
                ArrayList<VlanInfoBean> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    list.add(getVlanInfoBean(object));
                }

                callback.onSuccess(list);
            }

            private VlanInfoBean getVlanInfoBean(JSONObject object) throws JSONException {
                VlanInfoBean bean = new VlanInfoBean();
                // CG keys are lower-camel and abbreviated (desp, maxCli, vlanId). Each VLAN also
                // carries a string id separate from its numeric VLANID, and also DHCP fields
                // (dhcpEnable, startIp, endIp, ipMode).
                bean.setDescription(JsonUtil.getStringFromJSON(object, "desp"));
                bean.setDevSN(JsonUtil.getStringFromJSON(object, "devSN"));
                bean.setDhcpEnable(1 == JsonUtil.getBooleanFromJSON(object, "dhcpEnable"));
                bean.setEndIp(JsonUtil.getStringFromJSON(object, "endIp"));
                bean.setId(JsonUtil.getStringFromJSON(object, "id"));
                bean.setIpMode(JsonUtil.getIntFromJSON(object, "ipMode"));

                // Address and mask are flat fields here. An IPv4Bean is made only when ipv4 is
                // non-empty; otherwise setIPv4 is never called and the bean keeps whatever default
                // it has.
                String ipv4Str = JsonUtil.getStringFromJSON(object, "ipv4");
                if (!TextUtils.isEmpty(ipv4Str)) {
                    IPv4Bean bean1 = new IPv4Bean();
                    bean1.setIPv4Address(ipv4Str);
                    bean1.setIPv4Mask(JsonUtil.getStringFromJSON(object, "mask"));
                    bean.setIPv4(bean1);
                }
                bean.setMaxAllowCli(JsonUtil.getIntFromJSON(object, "maxCli"));

                JSONArray memberJsonArray = JsonUtil.getJSONArrayFromJSON(object, "members");
                // Members are kept as plain strings in response order; an empty or missing array
                // leaves members unset.
                if (memberJsonArray != null && memberJsonArray.length() > 0) {
                    ArrayList<String> memberList = new ArrayList<>();
                    for (int i = 0; i < memberJsonArray.length(); i++) {
                        memberList.add(memberJsonArray.getString(i));
                    }
                    bean.setMembers(memberList);
                }
                bean.setStartIp(JsonUtil.getStringFromJSON(object, "startIp"));
                bean.setVLANID(JsonUtil.getIntFromJSON(object, "vlanId"));
                return bean;
            }

        });

    }

    @Override
    public void checkOtherIsSupport(ShopInfoBean shopInfo, DeviceInfoBean devInfo, OasisCallback<IntStrBean> callback) {
        // Uses the same query as getOtherVlanList without the paging fields, plus Version taken
        // from the device's software version, URL-encoded.
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(CommonConstants.getReqUrl(R.string.url_check_other_is_support));
        requestUrl.append("?shopId=");
        requestUrl.append(shopInfo.getShopId());
        requestUrl.append("&DevSN=");
        requestUrl.append(devInfo.getDevSn());
        requestUrl.append("&shopName=");
        requestUrl.append(CommonConstants.urlEncode(shopInfo.getShopName()));
        requestUrl.append("&devName=");
        requestUrl.append(CommonConstants.urlEncode(devInfo.getDevAlias()));
        requestUrl.append("&Version=");
        requestUrl.append(CommonConstants.urlEncode(devInfo.getSoftVer()));
        String url = requestUrl.toString();


        getRequestCall(url, getCookie()).enqueue(new StringCallback<IntStrBean>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                JSONObject jsonObj = new JSONObject(response);

                int code = JsonUtil.getIntFromJSON(jsonObj, "code");
                String message = JsonUtil.getStringFromJSON(jsonObj, "message");
                // As in getSwitchSupportVersion, every code is reported through onSuccess, here
                // built with the two-argument IntStrBean constructor; interpreting the code is
                // left to the caller.
                callback.onSuccess(new IntStrBean(code,message));
            }
        });
    }

}
