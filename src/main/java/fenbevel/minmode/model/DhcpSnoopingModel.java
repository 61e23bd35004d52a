/*
 * Drives DHCP snooping for a shop's switches. It turns snooping on or off for one device or many,
 * reads each device's snooping state, and gathers the switch list plus the topology data that
 * supplies uplink ports. Enabling sends each device's trusted port ifIndexes, with uplink ports
 * added or used as a fallback, in a JSON body. The server's per-device results are written back
 * onto the same DeviceBean objects. The switch lookup is a chain, SwitchListCallback then
 * TopoPortsCallback then DeviceUpPortCallback, and each link starts the next request on the UI thread
 * only while the model is not released and its callList is non-null.
 */
package fenbevel.minmode.model;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.sw_operate.bean.UpPortBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IDHCPSnoopingFragmentModel;
import fenbevel.monitor2.ShopIdJoiner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DhcpSnoopingModel extends BaseListModel implements IDHCPSnoopingFragmentModel {

    /**
     * 以下静态方法供回调类访问本Model的受保护成员
     */
    public static Object parseObject(DhcpSnoopingModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        // Exposes getObjectFromJson to SwitchListCallback, which parses each switch with it.
        return model.getObjectFromJson(object, clazz);
    }

    /**
     * postToUiLater, postToUi, postToUiNow and postToUiSafe all forward to runOnUiThread; the callbacks
     * use them to start the next request from the UI thread.
     */
    public static void postToUiLater(DhcpSnoopingModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    public static void postToUi(DhcpSnoopingModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    /**
     * getQueuedCallList, getPendingCallList, getActiveCallList and getCallList all return the same
     * callList field; the callbacks send their follow-up request only when it is non-null.
     */
    public static List getQueuedCallList(DhcpSnoopingModel model) {
        return model.callList;
    }

    /**
     * isReleased, isRelease, isReleaseEnv and isReleaseBuild all return the isRelease flag; true
     * stops the callback chain before its next request.
     */
    public static boolean isReleased(DhcpSnoopingModel model) {
        return model.isRelease;
    }

    public static List getPendingCallList(DhcpSnoopingModel model) {
        return model.callList;
    }

    public static boolean isRelease(DhcpSnoopingModel model) {
        return model.isRelease;
    }

    public static List getActiveCallList(DhcpSnoopingModel model) {
        return model.callList;
    }

    @Override
    public final void changeDeviceDHCPSnoopingStatus(long shopId, boolean snoopingStatus, final DeviceBean deviceBean, final OasisCallback<DeviceBean> callback) {
        String operation;
        List devListBeans = new ArrayList();
        List tintInterfaceList = new ArrayList();
        // Opening sends every trusted port ifIndex as a string, then each uplink ifIndex not
        // already present; closing leaves the list empty. Example: trusted [3, 5] and uplinks [5,
        // 7] give ["3", "5", "7"].
        if (snoopingStatus) {
            operation = "open";
            List<TrustFarPortBean> deviceTrustList = deviceBean.getTrustFarPortList();
            for (int i = 0; deviceTrustList != null && i < deviceTrustList.size(); i++) {
                tintInterfaceList.add(String.valueOf(deviceTrustList.get(i).getIfIndex()));
            }
            List<UpPortBean> upList = deviceBean.getUpPortBeanList();
            for (int j = 0; upList != null && j < upList.size(); j++) {
                String portStr = String.valueOf(upList.get(j).getIfIndex());
                if (!tintInterfaceList.contains(portStr)) {
                    tintInterfaceList.add(portStr);
                }
            }
        } else {
            operation = "close";
        }
        // Even one device is sent inside devList, giving {shopId, operation, devList:[{devSN,
        // interfaceList}]} with shopId as a string.
        devListBeans.add(JsonUtil.getJsonObject("devSN", deviceBean.getDevSn(),
                "interfaceList", JsonUtil.getJsonArray(tintInterfaceList)));

        String PARAMS = JsonUtil.getJsonObject("shopId", String.valueOf(shopId),
                "operation", operation,
                "devList", JsonUtil.getJsonArray(devListBeans)).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_snooping_status2), getCookie(), PARAMS, 70).enqueue(new CodeJsonCallback<DeviceBean>(callback, R.string.oasis_request_failure) {
            @Override
            public final void onResponseSuccess(JSONObject response) throws JSONException {
                JSONArray snoopingStatusArray = response.getJSONArray("data");
                // An empty result array sets the device's status to 0. Otherwise only the first
                // entry whose devSN matches case-insensitively updates the bean's code, message
                // and data.
                if (ArrayUtil.isEmpty(snoopingStatusArray)) {
                    deviceBean.setStatus_L_S(0);
                } else {
                    for (int i = 0; i < snoopingStatusArray.length(); i++) {
                        JSONObject jsonObject = snoopingStatusArray.getJSONObject(i);
                        String devSN = jsonObject.getString("devSN");
                        int statusCode = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // data is optional per entry; a matching entry without it sets the bean's
                        // data object to null.
                        Object object = null;
                        if (jsonObject.has("data")) {
                            object = jsonObject.get("data");
                        }

                        if (devSN.equalsIgnoreCase(deviceBean.getDevSn())) {
                            deviceBean.setStatus_L_S(statusCode);
                            deviceBean.setMessage_L_S(message);
                            deviceBean.setDataObj_L_S(object);
                            break;
                        }
                    }
                }
                // The bean passed in is updated in place and returned; if no entry matches, its
                // snooping fields keep their earlier values.
                callback.onSuccess(deviceBean);
            }
        });
    }

    @Override
    public final void changeAllDeviceDHCPSnoopingStatus(long shopId, boolean snoopingStatus, List<DeviceBean> tmpList, final OasisCallback<List<DeviceBean>> callback) {
        String operation = snoopingStatus ? "open" : "close";
        DeviceBean deviceBean;
        List devListBeans = new ArrayList();
        // Every device gets an entry, with an empty interfaceList when closing.
        for (int devIdx = 0; devIdx < tmpList.size(); devIdx++) {
            deviceBean = tmpList.get(devIdx);
            List tintInterfaceList = new ArrayList();
            if (snoopingStatus) {
                List<TrustFarPortBean> tintList = deviceBean.getTrustFarPortList();
                for (int i = 0; tintList != null && i < tintList.size(); i++) {
                    tintInterfaceList.add(String.valueOf(tintList.get(i).getIfIndex()));
                }
                // Unlike the single-device call, uplinks are used only when a device has no
                // trusted ports. Trusted [3] with uplinks [5] gives ["3"], while no trusted ports
                // with uplinks [5, 7] gives ["5", "7"].
                if (tintInterfaceList.size() == 0) {
                    List<UpPortBean> upList = deviceBean.getUpPortBeanList();
                    for (int j = 0; upList != null && j < upList.size(); j++) {
                        String portStr = String.valueOf(upList.get(j).getIfIndex());
                        if (!tintInterfaceList.contains(portStr)) {
                            tintInterfaceList.add(portStr);
                        }
                    }
                }
            }
            devListBeans.add(JsonUtil.getJsonObject("devSN", deviceBean.getDevSn(),
                    "interfaceList", JsonUtil.getJsonArray(tintInterfaceList)));
        }
        String PARAMS = JsonUtil.getJsonObject("shopId", String.valueOf(shopId),
                "operation", operation,
                "devList", JsonUtil.getJsonArray(devListBeans)).toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_snooping_status2), getCookie(), PARAMS, 70).enqueue(new CodeJsonCallback<List<DeviceBean>>(callback, R.string.oasis_request_failure) {
            @Override
            public final void onResponseSuccess(JSONObject response) throws JSONException {
                JSONArray snoopingStatusArray = response.getJSONArray("data");
                // Empty results set status 0 on every device. Otherwise each result updates the
                // first device with a matching serial, and devices without a result keep their
                // previous values.
                if (ArrayUtil.isEmpty(snoopingStatusArray)) {
                    for (DeviceBean deviceBeanFor : tmpList) {
                        deviceBeanFor.setStatus_L_S(0);
                    }
                } else {
                    for (int i = 0; i < snoopingStatusArray.length(); i++) {
                        JSONObject jsonObject = snoopingStatusArray.getJSONObject(i);
                        String devSN = jsonObject.getString("devSN");
                        int statusCode = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        Object object = null;
                        if (jsonObject.has("data")) {
                            object = jsonObject.get("data");
                        }
                        for (DeviceBean deviceBeanFor : tmpList) {
                            if (devSN.equalsIgnoreCase(deviceBeanFor.getDevSn())) {
                                deviceBeanFor.setStatus_L_S(statusCode);
                                deviceBeanFor.setMessage_L_S(message);
                                deviceBeanFor.setDataObj_L_S(object);
                                break;
                            }
                        }
                    }
                }
                // The caller's own list is returned, with its beans changed in place.
                callback.onSuccess(tmpList);
            }
        });
    }

    /**
     * 获取客户下的所有交换机
     *
     * @param shopInfoBean ShopInfoBean
     * @param callback     OasisCallback<List<DeviceBean>>
     */
    @Override
    public final void getSwitchListOfShop(final ShopInfoBean shopInfoBean, final OasisCallback<List<DeviceBean>> callback) {
        DeviceListOfShopRequest request = new DeviceListOfShopRequest(shopInfoBean.getShopId());
        // 只显示 Switch 与 SimpleSwitch
        String[] types = new String[]{DeviceCustomType.SWITCH.getCustomTypeStr(), DeviceCustomType.SIMPLE_SWITCH.getCustomTypeStr()};
        // Restricting the query to the two switch type strings limits the reply to switches before
        // the topology steps run.
        request.setCustomTypeStrList(types);

        // The caller's callback is passed along SwitchListCallback and the callbacks after it, so
        // its result comes from a later step of that chain rather than from this reply alone.
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(), request).enqueue(new SwitchListCallback(
                this, callback, R.string.oasis_request_failure, shopInfoBean));
    }

    public static void postToUiNow(DhcpSnoopingModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    public static List getCallList(DhcpSnoopingModel model) {
        return model.callList;
    }

    public static boolean isReleaseEnv(DhcpSnoopingModel model) {
        return model.isRelease;
    }

    public static void postToUiSafe(DhcpSnoopingModel model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    /**
     * 读取设备的DHCP Snooping配置
     */
    public static void requestReadSnooping(long shopId, OasisCallback callback, DhcpSnoopingModel model, ArrayList list) {
        // The body is assembled by hand as {"shopId":"<id>","devSNList":["sn1","sn2"]}. The first
        // serial gets no leading comma, and an empty list gives an empty array.
        StringBuilder builder = new StringBuilder();
        builder.append("{\"shopId\":\"").append(shopId).append("\",\"devSNList\":[");
        for (int i = 0; i < list.size(); i++) {
            DeviceBean bean = (DeviceBean) list.get(i);
            if (i == 0) {
                builder.append("\"").append(bean.getDevSn()).append("\"");
            } else {
                builder.append(",\"").append(bean.getDevSn()).append("\"");
            }
        }
        builder.append("]}");
        // SnoopingSyncConfigCallback handles the reply and receives the shop id, callback, model and
        // device list.
        model.getRequestCall(CommonConstants.getReqUrl(R.string.url_read_device_snooping), model.getCookie(),
                builder.toString(), 70).enqueue(new SnoopingSyncConfigCallback(shopId, callback, model, list));
    }

    /**
     * getStringRes and getStringResAlt both resolve a string resource through the model's getString.
     */
    public static String getStringRes(DhcpSnoopingModel model, int resId) {
        return model.getString(resId);
    }

    public static boolean isReleaseBuild(DhcpSnoopingModel model) {
        return model.isRelease;
    }

    public static String getStringResAlt(DhcpSnoopingModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * 请求门店拓扑的连接关系
     */
    public static void requestTopoLinks(DhcpSnoopingModel model, ShopInfoBean shopInfo, List deviceList, OasisCallback callback) {
        // ShopIdJoiner.join forms the topology-links URL from the shop, the base address and the
        // showSwitch=1 suffix; the device list travels in TopoPortsCallback to the next step.
        model.getRequestCall(ShopIdJoiner.join(shopInfo,
                new StringBuilder().append(CommonConstants.getReqUrl(R.string.get_shop_common_topo_links)),
                "&showSwitch=1"), model.getCookie())
                .enqueue(new TopoPortsCallback(model, callback, R.string.oasis_request_failure, shopInfo, deviceList));
    }

    /**
     * 请求门店拓扑的节点
     */
    public static void requestTopoNodes(DhcpSnoopingModel model, ShopInfoBean shopInfo, List deviceList, List upPortBeanList,
            List linkIdList, OasisCallback callback) {
        // Last request of the switch chain: the uplink ports and link pairs from TopoPortsCallback
        // go, together with the device list, into DeviceUpPortCallback.
        model.getRequestCall(ShopIdJoiner.join(shopInfo,
                new StringBuilder().append(CommonConstants.getReqUrl(R.string.get_shop_common_topo_nodes)),
                "&showSwitch=1"), model.getCookie())
                .enqueue(new DeviceUpPortCallback(model, callback, R.string.oasis_request_failure, upPortBeanList, linkIdList,
                        deviceList, shopInfo));
    }

    /**
     * 查询设备的DHCP Snooping状态
     */
    public static void requestSnoopingStatus(long shopId, OasisCallback callback, DhcpSnoopingModel model, List list) {
        // Uses the same hand-built devSNList body as requestReadSnooping, but sends it to the
        // status URL, and TrustFarPortCallback handles the reply.
        StringBuilder builder = new StringBuilder();
        builder.append("{\"shopId\":\"").append(shopId).append("\",\"devSNList\":[");
        for (int i = 0; i < list.size(); i++) {
            DeviceBean bean = (DeviceBean) list.get(i);
            if (i == 0) {
                builder.append("\"").append(bean.getDevSn()).append("\"");
            } else {
                builder.append(",\"").append(bean.getDevSn()).append("\"");
            }
        }
        builder.append("]}");
        model.getRequestCall(CommonConstants.getReqUrl(R.string.url_snooping_status), model.getCookie(), builder.toString())
                .enqueue(new TrustFarPortCallback(model, callback, list));
    }
}
