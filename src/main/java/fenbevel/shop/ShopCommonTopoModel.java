/*
 * Builds shop topology trees from chained asynchronous HTTP requests and parses their JSON. The
 * two interface methods start either the count-net chain (device list, then device IPs) or the
 * common-topology chain (nodes, then links), and each step enqueues the next callback with the
 * same OasisCallback. The static helpers serve those callbacks. parseTopoDevices turns link rows
 * into devices with parent beans, and createOasisRootTopo makes the root that root devices point
 * at through identity Integer.MAX_VALUE. attachRemainingDevices and attachToParent hang devices
 * under their parents, and arrangeChildren reorders a node's direct children.
 */
package fenbevel.shop;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.cloudnet.IpInfoBean;
import com.h3c.oasis.other.domain.response.cloudnet.TopoDeviceIpBean;
import com.h3c.oasis.other.model.shop_manage.IShopCommonTopoFragmentModel;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fenbevel.strings.StringAppender;
import fenbevel.shophealth.ResourceStrings;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopCommonTopoModel extends BaseListModel implements IShopCommonTopoFragmentModel {
    @Override
    public void getCountNetTopoData(long shopId, OasisCallback<TopoBean> callback) {
        // The URL is the base URL, the get_topo_device_list resource, and a query of user_name
        // (the current LoginState user) and shopId.
        StringBuilder prefix = StringAppender.appendResource(R.string.get_topo_device_list,
                new StringBuilder().append(CommonConstants.getBaseUrl()),
                "user_name=");

        String URL = prefix.append(LoginState.getInstance().getUserName())
                .append("&shopId=")
                .append(shopId)
                .toString();

        // The request runs asynchronously; this method never resolves callback itself, only
        // TopoDeviceListCallback or a later step does.
        Call call = getRequestCall(URL, getCookie());
        // step1 请求设备列表
        call.enqueue(new TopoDeviceListCallback(this, callback, R.string.oasis_get_failure, shopId));
    }

    @Override
    public void getShopCommonTopoData(long shopId, OasisCallback<TopoBean> callback) {
        String URL = ResourceStrings.appendResourceAndId(R.string.get_shop_common_topo_nodes,
                new StringBuilder().append(CommonConstants.getBaseUrl()),
                shopId);
        //请求常用设备列表
        getRequestCall(URL, getCookie()).enqueue(new ShopCommonTopoCallback(this, callback, R.string.oasis_get_failure, shopId));
    }

    /**
     * Second step of the common-topology chain: requests the shop's links and hands the already
     * parsed node list, together with the outer callback, to TopoLinkCallback.
     */
    public static void fetchTopoLinks(ShopCommonTopoModel model, ArrayList<TopoDeviceBean> devices, long shopId, OasisCallback callback) {
        String URL = ResourceStrings.appendResourceAndId(R.string.get_shop_common_topo_links,
                new StringBuilder().append(CommonConstants.getBaseUrl()),
                shopId);
        model.getRequestCall(URL, model.getCookie()).enqueue(new TopoLinkCallback(model, callback, R.string.oasis_get_failure, devices));
    }

    public static TopoParentBean createParentBean(ShopCommonTopoModel model, int identity) {
        TopoParentBean parentBean = new TopoParentBean();
        parentBean.setParentId(identity);
        return parentBean;
    }

    /**
     * Second step of the count-net chain: the device JSON array is passed unparsed to
     * TopoRingCallback, and shopId is appended as a query parameter after the get_topo_device_ip
     * resource string.
     */
    public static void fetchDeviceIps(ShopCommonTopoModel model, JSONArray devices, long shopId, OasisCallback callback) {
        String URL = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_topo_device_ip) + "shopId=" + shopId;
        model.getRequestCall(URL, model.getCookie()).enqueue(new TopoRingCallback(model, callback, R.string.oasis_get_failure, devices));
    }

    /**
     * Depth-first search for the node whose identity equals the parent id of child's first parent
     * bean. On a match, child is appended to that node's child list (created if null) and true is
     * returned. Only the first parent bean is consulted, so child must have at least one or get(0)
     * throws. Because the search stops at the first match, a child is added at most once per call.
     */
    public static boolean attachToParent(TopoDeviceBean parent, TopoDeviceBean child) throws RuntimeException {
        boolean attached = false;
        TopoParentBean firstParent = child.getParentList().get(0);
        int parentId = firstParent.getParentId();
        if (parent.getIdentity() == parentId) {
            if (parent.getChildList() == null) {
                parent.setChildList(new ArrayList());
            }

            parent.getChildList().add(child);
            attached = true;
        } else if (parent.getChildList() != null && parent.getChildList().size() > 0) {
            Iterator iterator = parent.getChildList().iterator();

            while(iterator.hasNext()) {
                TopoDeviceBean o = (TopoDeviceBean)iterator.next();
                attached = attachToParent(o, child);
                if (attached) {
                    break;
                }
            }
        }

        return attached;
    }

    /**
     * Sweeps otherDevices repeatedly, removing each device that attachToParent can place under
     * root, until the list is empty or a whole pass attaches nothing. The extra passes let a
     * device whose parent comes later in the list attach once that parent is in the tree. Example:
     * for [B, A] with B under A and A under root, pass one attaches only A and pass two attaches
     * B. Any device still left, such as one naming an unknown parent, raises a RuntimeException.
     */
    public static void attachRemainingDevices(ShopCommonTopoModel model, TopoDeviceBean root, List<TopoDeviceBean> otherDevices) throws RuntimeException {
        while(otherDevices.size() > 0) {
            int oldSize = otherDevices.size();

            int i;
            for(i = 0; i < otherDevices.size(); ) {
                TopoDeviceBean o = otherDevices.get(i);
                boolean success = attachToParent(root, o);
                if (success) {
                    // Removing at i shifts the next device into slot i, so i advances only when
                    // nothing was removed.
                    otherDevices.remove(i);
                } else {
                    ++i;
                }
            }

            i = otherDevices.size();
            if (oldSize == i) {
                break;
            }
        }

        if (otherDevices.size() > 0) {
            throw new RuntimeException("后台返回数据有误");
        }
    }

    /**
     * Builds the topology root: a node with L set to 0 and identity Integer.MAX_VALUE. That
     * identity is the parent id parseTopoDevices gives root devices, so attachToParent hangs them
     * directly under this node. The callbacks also return this root alone when a step yields no
     * data.
     */
    public static TopoBean createOasisRootTopo(ShopCommonTopoModel model) {
        TopoBean topoBean = new TopoBean();
        TopoDeviceBean deviceBean = new TopoDeviceBean();
        topoBean.setDeviceBean(deviceBean);
        deviceBean.setL(0);
        deviceBean.setIdentity(Integer.MAX_VALUE);
        deviceBean.setDevAlias(model.getString(R.string.cloud_net_model_oasis));
        deviceBean.setDevType("oasis");
        deviceBean.setDevTypeDes(model.getString(R.string.cloud_net_model_oasis_cloud));
        return topoBean;
    }

    /**
     * Reorders root's direct children by whether their first parent bean is linked. With one
     * unlinked child, the order becomes an optional placeholder, then the linked children, then
     * the unlinked one. With two or more, the first half of the unlinked children goes before the
     * linked ones in reverse, and the rest go after. Example: unlinked U0..U4 with linked L0 gives
     * [P, U1, U0, L0, U2, U3, U4], where placeholder P evens the odd count to three on each side.
     * With no children or no unlinked children, the list is left as is.
     */
    public static void arrangeChildren(ShopCommonTopoModel model, TopoDeviceBean root) {
        List<TopoDeviceBean> children = root.getChildList();
        if (!ArrayUtil.isEmpty(children)) {
            ArrayList<TopoDeviceBean> unlinkedChildren = new ArrayList();
            ArrayList<TopoDeviceBean> linkedChildren = new ArrayList();
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                TopoDeviceBean child = (TopoDeviceBean)iterator.next();
                TopoParentBean parent = child.getParentList().get(0);
                if (parent.isLinked()) {
                    linkedChildren.add(child);
                } else {
                    unlinkedChildren.add(child);
                }
            }

            int unlinkedSize = unlinkedChildren.size();
            List newChildren;
            TopoParentBean parent;
            if (unlinkedSize == 1) {
                newChildren = new ArrayList();
                if (!ArrayUtil.isEmpty(linkedChildren)) {
                    // A placeholder is added only when there are linked children; it gets an
                    // unlinked parent bean pointing at root, like the unlinked group.
                    TopoDeviceBean placeHolder = new TopoDeviceBean();
                    placeHolder.setPlaceholders(true);
                    int identity = root.getIdentity();
                    parent = new TopoParentBean();
                    parent.setParentId(identity);
                    parent.setLinked(false);
                    placeHolder.addParentBean(parent);
                    newChildren.add(placeHolder);
                }

                newChildren.addAll(linkedChildren);
                newChildren.addAll(unlinkedChildren);
                root.setChildList(newChildren);
            } else if (unlinkedSize >= 2) {
                int half = unlinkedSize / 2;
                int remainder = unlinkedSize % 2;
                newChildren = new ArrayList(linkedChildren);

                for(int i = 0; i < unlinkedChildren.size(); ++i) {
                    TopoDeviceBean unlinkedChild = unlinkedChildren.get(i);
                    if (i >= half) {
                        newChildren.add(unlinkedChild);
                    } else {
                        newChildren.add(0, unlinkedChild);
                    }
                }

                if (remainder != 0 && !ArrayUtil.isEmpty(linkedChildren)) {
                    TopoDeviceBean placeHolder = new TopoDeviceBean();
                    placeHolder.setPlaceholders(true);
                    int identity = root.getIdentity();
                    parent = new TopoParentBean();
                    parent.setParentId(identity);
                    parent.setLinked(false);
                    placeHolder.addParentBean(parent);
                    newChildren.add(0, placeHolder);
                }

                root.setChildList(newChildren);
            }

        }
    }

    /**
     * Parses one TopoDeviceIpBean per entry of array, skipping entries whose identity reads as -1.
     * manageIP is optional, but a missing devIpInfos key makes getJSONArray throw JSONException
     * and aborts the whole parse. Elements for which getJSONObjectFromJSON returns null are
     * skipped, and setDevIpInfos is called only if at least one element was parsed.
     */
    public static ArrayList<TopoDeviceIpBean> parseDeviceIpInfos(ShopCommonTopoModel model, JSONArray array) throws JSONException {
        int i = 0;
        ArrayList deviceIpBeans;
        JSONObject deviceIpObj;
        int identity;
        TopoDeviceIpBean deviceIpBean;
        JSONObject manageIPObj;
        IpInfoBean manageIpInfo;
        JSONArray devIpInfos;

        for(deviceIpBeans = new ArrayList(); i < array.length(); ++i) {
            deviceIpObj = array.getJSONObject(i);
            identity = JsonUtil.getIntFromJSON(deviceIpObj, "identity");
            if (-1 != identity) {
                deviceIpBean = new TopoDeviceIpBean();
                // The bean is added before it is filled, so it stays in the result even when only
                // its identity is present.
                deviceIpBeans.add(deviceIpBean);
                deviceIpBean.setIdentity(identity);
                manageIPObj = JsonUtil.getJSONObjectFromJSON(deviceIpObj, "manageIP");
                if (null != manageIPObj) {
                    manageIpInfo = new IpInfoBean();
                    manageIpInfo.setAddressOrigin(JsonUtil.getIntFromJSON(manageIPObj, "addressOrigin"));
                    manageIpInfo.setIfIndex(JsonUtil.getIntFromJSON(manageIPObj, "ifIndex"));
                    manageIpInfo.setIfName(JsonUtil.getStringFromJSON(manageIPObj, "ifName"));
                    manageIpInfo.setIpv4Address(JsonUtil.getStringFromJSON(manageIPObj, "ipv4Address"));
                    manageIpInfo.setIpv4Mask(JsonUtil.getStringFromJSON(manageIPObj, "ipv4Mask"));
                    deviceIpBean.setManageIP(manageIpInfo);
                }

                devIpInfos = deviceIpObj.getJSONArray("devIpInfos");
                if (null != devIpInfos && devIpInfos.length() > 0) {
                    ArrayList<IpInfoBean> ipInfoBeans = new ArrayList();

                    int j;
                    JSONObject ipInfoObj;
                    IpInfoBean ipInfoBean;
                    for(j = 0; j < devIpInfos.length(); ++j) {
                        ipInfoObj = JsonUtil.getJSONObjectFromJSON(devIpInfos, j);
                        if (null != ipInfoObj) {
                            ipInfoBean = new IpInfoBean();
                            ipInfoBean.setAddressOrigin(JsonUtil.getIntFromJSON(ipInfoObj, "addressOrigin"));
                            ipInfoBean.setIfIndex(JsonUtil.getIntFromJSON(ipInfoObj, "ifIndex"));
                            ipInfoBean.setIfName(JsonUtil.getStringFromJSON(ipInfoObj, "ifName"));
                            ipInfoBean.setIpv4Address(JsonUtil.getStringFromJSON(ipInfoObj, "ipv4Address"));
                            ipInfoBean.setIpv4Mask(JsonUtil.getStringFromJSON(ipInfoObj, "ipv4Mask"));
                            ipInfoBeans.add(ipInfoBean);
                        }
                    }

                    if (!ArrayUtil.isEmpty(ipInfoBeans)) {
                        deviceIpBean.setDevIpInfos(ipInfoBeans);
                    }
                }
            }
        }

        return deviceIpBeans;
    }

    /**
     * Builds the device list from link rows, where each row describes a device and, optionally, a
     * second device in its des* fields. A row's device gets a linked parent bean pointing to
     * Integer.MAX_VALUE when its devSn equals root, or when both are null. When desIdentity is not
     * -1, the second device gets a linked parent bean carrying the row's identity, link status and
     * both port descriptions. Devices that appear in several rows are merged by TopoDeviceBean
     * equality, so their parent beans collect on the first instance.
     */
    public static ArrayList<TopoDeviceBean> parseTopoDevices(ShopCommonTopoModel model, JSONArray devices) throws JSONException {
        ArrayList<TopoDeviceBean> topoDevices = new ArrayList<>();
        int count = devices.length();

        for (int k = 0; k < count; ++k) {
            JSONObject deviceObj = devices.getJSONObject(k);
            TopoDeviceBean deviceBean = new TopoDeviceBean();
            deviceBean.setIdentity(deviceObj.getInt("identity"));
            String devSn = JsonUtil.getStringFromJSON(deviceObj, "devSn");
            deviceBean.setDevSn(devSn);
            deviceBean.setDevType(JsonUtil.getStringFromJSON(deviceObj, "devType"));
            deviceBean.setDevTypeDes(JsonUtil.getStringFromJSON(deviceObj, "devTypeDes"));
            deviceBean.setDevAlias(JsonUtil.getStringFromJSON(deviceObj, "devAlias"));
            deviceBean.setDevStatus(JsonUtil.getIntFromJSON(deviceObj, "devStatus"));
            deviceBean.setIfIndex(JsonUtil.getIntFromJSON(deviceObj, "ifIndex"));
            deviceBean.setPortDes(JsonUtil.getStringFromJSON(deviceObj, "portDes"));
            deviceBean.setIsRegistered(JsonUtil.getIntFromJSON(deviceObj, "isRegistered"));
            deviceBean.setDevModel(JsonUtil.getStringFromJSON(deviceObj, "devModel"));
            deviceBean.setMac(JsonUtil.getStringFromJSON(deviceObj, "mac"));
            String root = JsonUtil.getStringFromJSON(deviceObj, "root");
            // Example: devSn "A" with root "A" is a root device, while devSn "A" with root "B", or
            // devSn null with root "B", is not.
            if ((null == root && devSn == null) || (devSn != null && devSn.equals(root))) {
                TopoParentBean parentBean = new TopoParentBean();
                parentBean.setParentId(Integer.MAX_VALUE);
                parentBean.setLinkStatus(0);
                parentBean.setLinked(true);
                deviceBean.addParentBean(parentBean);
            }
            TopoDeviceBean desBean = null;
            int desIdentity = JsonUtil.getIntFromJSON(deviceObj, "desIdentity");
            if (-1 != desIdentity) {
                desBean = new TopoDeviceBean();
                desBean.setIdentity(desIdentity);
                desBean.setDevSn(JsonUtil.getStringFromJSON(deviceObj, "desDevSn"));
                desBean.setDevAlias(JsonUtil.getStringFromJSON(deviceObj, "desDevAlias"));
                desBean.setDevType(JsonUtil.getStringFromJSON(deviceObj, "desDevType"));
                desBean.setDevTypeDes(JsonUtil.getStringFromJSON(deviceObj, "desDevTypeDes"));
                desBean.setDevStatus(JsonUtil.getIntFromJSON(deviceObj, "desDevStatus"));
                desBean.setIfIndex(JsonUtil.getIntFromJSON(deviceObj, "desIfIndex"));
                desBean.setPortDes(JsonUtil.getStringFromJSON(deviceObj, "desPortDes"));
                desBean.setIsRegistered(JsonUtil.getIntFromJSON(deviceObj, "desIsRegistered"));
                desBean.setDevModel(JsonUtil.getStringFromJSON(deviceObj, "desDevModel"));
                desBean.setMac(JsonUtil.getStringFromJSON(deviceObj, "desMAC"));
            }

            // For a repeat, only the root parent bean built above (if any) is copied onto the
            // existing instance; the other fields parsed into deviceBean for this row are dropped.
            if (topoDevices.contains(deviceBean)) {
                TopoDeviceBean parent = topoDevices.get(topoDevices.indexOf(deviceBean));
                List<TopoParentBean> parentList = deviceBean.getParentList();
                if (!ArrayUtil.isEmpty(parentList)) {
                    parent.addParentBean(parentList.get(0));
                }
            } else {
                topoDevices.add(deviceBean);
            }

            if (null != desBean) {
                TopoParentBean parentBean2 = new TopoParentBean();
                parentBean2.setParentId(JsonUtil.getIntFromJSON(deviceObj, "identity"));
                parentBean2.setLinkStatus(JsonUtil.getIntFromJSON(deviceObj, "linkStatus"));
                parentBean2.setParentPort(JsonUtil.getStringFromJSON(deviceObj, "portDes"));
                parentBean2.setChildPort(JsonUtil.getStringFromJSON(deviceObj, "desPortDes"));
                parentBean2.setLinked(true);
                // A device first seen as a row's second device keeps that first instance even if a
                // later row lists it as the main device; it gains the later parent beans through
                // the branch above.
                if (topoDevices.contains(desBean)) {
                    TopoDeviceBean linkedChild = topoDevices.get(topoDevices.indexOf(desBean));
                    linkedChild.addParentBean(parentBean2);
                } else {
                    desBean.addParentBean(parentBean2);
                    topoDevices.add(desBean);
                }
            }
        }

        return topoDevices;
    }

}
