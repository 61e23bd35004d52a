/*
 * Builds the site topology tree in two chained requests and also starts automatic deployment and
 * polls its status. requestTopoDeviceList fetches the link rows, and TopoBeanCallback either
 * answers with a bare oasis root or calls requestDeviceIps. TopoDeviceIpCallback then parses both
 * replies, gives each device its IP record, flags a ring when any parent link has status 1, and
 * hangs every device under the oasis root through attachChildren. The callbacks are static nested
 * classes that hold the model explicitly, because the base callbacks need an enclosing model
 * instance. Every request carries the session cookie from getCookie.
 */
package fenbevel.cloudnet3;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.cloudnet.IpInfoBean;
import com.h3c.oasis.other.domain.response.cloudnet.TopoDeviceIpBean;
import com.h3c.oasis.other.model.cloudnet.ICloudNetTopoFragmentModel;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:获取拓扑设备列表及部署相关请求
 */
public final class CloudNetTopoModel extends BaseListModel implements ICloudNetTopoFragmentModel {

    @Override
    public void requestTopoDeviceList(final long shopId, final OasisCallback<TopoBean> callback) {
        // Unlike the deploy calls, this one is a GET with its parameters in the query, so the
        // resource string must end where "user_name=" can be appended directly.
        String url = CommonConstants.getBaseUrl()
                + CommonConstants.getString(R.string.get_topo_device_list)
                + "user_name=" + UserManager.getUserName()
                + "&shopId=" + shopId;
        // The shopId travels with the callback because the follow-up IP request, issued only after
        // this reply arrives, needs the same shop.
        getRequestCall(url, getCookie())
                .enqueue(new TopoBeanCallback(this, callback, R.string.oasis_get_failure, shopId));
    }

    @Override
    public void startAutoDeploy(long shopId, OasisCallback<String> callback) {
        // The shop id goes in a JSON body of the form {"shopId": id} sent through the
        // three-argument getRequestCall overload.
        JSONObject jb = JsonUtil.getJsonObject("shopId", shopId);
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.start_auto_deploy);
        getRequestCall(url, getCookie(), jb.toString())
                .enqueue(new AutoDeployCallback(this, callback,
                        R.string.cloud_net_topo_toast_auto_deploy_failure));
    }

    @Override
    public void checkDeployStatus(long shopId, final OasisCallback<IntStrBean> callback) {
        JSONObject json = JsonUtil.getJsonObject("shopId", shopId);
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.check_deploy);
        getRequestCall(url, getCookie(), json.toString())
                .enqueue(new StringCallback<IntStrBean>(callback) {
                    @Override
                    public void onResponseSuccess(String responseString) throws JSONException {
                        // The raw body is parsed here rather than through CodeJsonCallback, so any
                        // "data" integer reaches the caller as a success, including -1.
                        JSONObject json = new JSONObject(responseString);
                        int value = JsonUtil.getIntFromJSON(json, "data");
                        IntStrBean result = new IntStrBean();
                        result.setIntValue(value);
                        // Only the -1 result carries the server "message" as its string value; for
                        // other values the string stays unset.
                        if (value == -1) {
                            String msg = JsonUtil.getStringFromJSON(json, "message");
                            result.setStrValue(msg);
                        }
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getDeployProcess(String oasisId, final OasisCallback<IntStrBean> callback) {
        JSONObject json = JsonUtil.getJsonObject("shopId", oasisId);
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_deploy_process);
        getRequestCall(url, getCookie(), json.toString())
                .enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject respJsonObj) throws JSONException {
                        // Missing "data" or "status" makes org.json throw JSONException, so the
                        // caller only ever receives a status that was actually present.
                        int process = respJsonObj.getJSONObject("data").getInt("status");
                        IntStrBean result = new IntStrBean();
                        result.setIntValue(process);
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * 该方法已弃用
     */
    @Override
    @Deprecated
    public void getLongTimeTaskStatus(String key, final OasisCallback<IntStrBean> callback) {
        JSONObject jb = JsonUtil.getJsonObject("key", key);
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_long_time_task_status);
        // DeployStatusCallback turns a status of -1 into a failure and otherwise returns both
        // status and value.
        getRequestCall(url, getCookie(), jb.toString())
                .enqueue(new DeployStatusCallback(this, callback,
                        R.string.oasis_get_failure));
    }

    /**
     * 设置 拓扑最顶层的 oasis 对应的 TopoBean
     */
    private TopoBean buildOasisRootBean(CloudNetTopoModel cloudNetTopoModel) {
        TopoBean topoBean = new TopoBean();

        TopoDeviceBean bean = new TopoDeviceBean();
        topoBean.setDeviceBean(bean);

        // Level 0 and identity Integer.MAX_VALUE mark the synthetic cloud node; parseTopoDevices
        // gives every root device a parent id of Integer.MAX_VALUE, which is how attachToParent
        // puts roots directly under this node.
        bean.setL(0);
        bean.setIdentity(Integer.MAX_VALUE);
        bean.setDevAlias(getString(R.string.cloud_net_model_oasis));
        bean.setDevType("oasis");
        bean.setDevTypeDes(getString(R.string.cloud_net_model_oasis_cloud));

        return topoBean;
    }

    /**
     * 获取字符串
     */
    private String getStringByRes(CloudNetTopoModel cloudNetTopoModel, int res) {
        return getString(res);
    }

    /**
     * 获取字符串
     */
    private String getStringById(CloudNetTopoModel cloudNetTopoModel, int res) {
        return getString(res);
    }

    /**
     * 为设备添加子类
     */
    private void attachChildren(CloudNetTopoModel cloudNetTopoModel,
                                TopoDeviceBean parentBean,
                                ArrayList<TopoDeviceBean> childCandidateBeans)
            throws RuntimeException {
        // Repeated passes are needed because a child can only attach once its own parent is
        // already in the tree. Example: candidates in order C(parent B), B(parent A), A(parent
        // MAX_VALUE): pass one attaches only A, pass two attaches B, pass three attaches C.
        while (childCandidateBeans.size() > 0) {
            //避免最后剩余的设备的父类为环路中的设备，如果出现这种情况，则依旧是死循环
            int preSize = childCandidateBeans.size();
            int index = 0;
            // The index only advances when nothing was removed, because remove shifts the next
            // candidate into the current slot.
            while (index < childCandidateBeans.size()) {
                TopoDeviceBean child = childCandidateBeans.get(index);
                if (attachToParent(parentBean, child)) {
                    childCandidateBeans.remove(index);
                } else {
                    index++;
                }
            }

            // A pass that attaches nothing means the rest can never attach, so the loop stops
            // instead of spinning.
            if (preSize == childCandidateBeans.size()) {
                break;

            }
        }
        // Leftover candidates, for example devices whose first parent is inside a ring or is
        // absent from the list, make the whole build fail with a RuntimeException rather than
        // return a partial tree.
        if (childCandidateBeans.size() > 0) {
            throw new RuntimeException("后台返回数据有误");
        }
    }

    /**
     * 将孩子添加的父类下面
     *
     * @param parentBean 可能的父类
     * @param childBean  要添加一个父类的孩子
     * @return true: 成功添加   false: 未找到对应的父类
     */
    private boolean attachToParent(TopoDeviceBean parentBean, TopoDeviceBean childBean)
            throws RuntimeException {
        // Only the first parent entry is used for placement, so a device with several uplinks
        // appears once, under the parent recorded first.
        TopoParentBean parentParentBean = childBean.getParentList().get(0);

        // Identities are compared as primitives; the root search starts from the cloud node, whose
        // identity is Integer.MAX_VALUE.
        if (parentBean.getIdentity() == parentParentBean.getParentId()) {
            if (parentBean.getChildList() == null) {
                parentBean.setChildList(new ArrayList<TopoDeviceBean>());
            }
            parentBean.getChildList().add(childBean);
            return true;
        }

        // Depth-first search through the subtree already built; it returns on the first matching
        // node, so a device is added at most once per call.
        List<TopoDeviceBean> children = parentBean.getChildList();
        if (children != null && children.size() > 0) {//递归查找父类
            for (TopoDeviceBean child : children) {
                if (attachToParent(child, childBean)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 将从后台获取到的数组转化为 TopoDeviceBean list
     */
    private ArrayList<TopoDeviceBean> parseTopoDevices(CloudNetTopoModel cloudNetTopoModel,
                                                       JSONArray dataArray)
            throws JSONException {
        // Each array row describes one link, from the device in "identity" to the device in
        // "desIdentity", so one device can come up in many rows; the result holds each device
        // once, merged by equals through contains and indexOf.
        ArrayList<TopoDeviceBean> topoDeviceBeans = new ArrayList<>();
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            //父类
            JSONObject dataJb = dataArray.getJSONObject(i);
            TopoDeviceBean parent = new TopoDeviceBean();
            parent.setIdentity(dataJb.getInt("identity"));
            String devSn = JsonUtil.getStringFromJSON(dataJb, "devSn");
            parent.setDevSn(devSn);
            parent.setDevType(JsonUtil.getStringFromJSON(dataJb, "devType"));
            parent.setDevTypeDes(JsonUtil.getStringFromJSON(dataJb, "devTypeDes"));
            parent.setDevAlias(JsonUtil.getStringFromJSON(dataJb, "devAlias"));
            parent.setDevStatus(JsonUtil.getIntFromJSON(dataJb, "devStatus"));
            parent.setIfIndex(JsonUtil.getIntFromJSON(dataJb, "ifIndex"));
            parent.setPortDes(JsonUtil.getStringFromJSON(dataJb, "portDes"));
            parent.setIsRegistered(JsonUtil.getIntFromJSON(dataJb, "isRegistered"));
            parent.setDevModel(JsonUtil.getStringFromJSON(dataJb, "devModel"));
            parent.setMac(JsonUtil.getStringFromJSON(dataJb, "mac"));
            // A row is a root when both "root" and "devSn" are absent or when the device serial
            // equals "root"; only then does the device get the synthetic parent entry pointing at
            // the cloud node, with link status 0.
            String root = JsonUtil.getStringFromJSON(dataJb, "root");

            //判断是不是根节点，如果是则为根节点添加一个空父节点
            if ((root == null && devSn == null)
                    || (devSn != null && devSn.equals(root))) {
                TopoParentBean tempBean = new TopoParentBean();
                //将原本 根 设备 对应的父类的 identity 设置成 最大整数值，
                // 方便 子类 在 attachToParent方法中进行查找
                tempBean.setParentId(Integer.MAX_VALUE);
                //用于生成 根节点 与 oasis间的连线
                tempBean.setLinkStatus(0);

                parent.addParentBean(tempBean);
            }

            // A desIdentity of -1 means the row has no link beyond the device, so only the device
            // itself is recorded.
            int childId = JsonUtil.getIntFromJSON(dataJb, "desIdentity");
            TopoDeviceBean child;
            //如果没有孩子则不进行解析
            if (-1 == childId) {
                child = null;
            } else {
                child = new TopoDeviceBean();
                child.setIdentity(childId);
                child.setDevSn(JsonUtil.getStringFromJSON(dataJb, "desDevSn"));
                child.setDevAlias(JsonUtil.getStringFromJSON(dataJb, "desDevAlias"));
                child.setDevType(JsonUtil.getStringFromJSON(dataJb, "desDevType"));
                child.setDevTypeDes(JsonUtil.getStringFromJSON(dataJb, "desDevTypeDes"));
                child.setDevStatus(JsonUtil.getIntFromJSON(dataJb, "desDevStatus"));
                child.setIfIndex(JsonUtil.getIntFromJSON(dataJb, "desIfIndex"));
                child.setPortDes(JsonUtil.getStringFromJSON(dataJb, "desPortDes"));
                child.setIsRegistered(JsonUtil.getIntFromJSON(dataJb, "desIsRegistered"));
                child.setDevModel(JsonUtil.getStringFromJSON(dataJb, "desDevModel"));
                child.setMac(JsonUtil.getStringFromJSON(dataJb, "desMAC"));
            }
            //已存在相同设备时合并父节点记录
            if (topoDeviceBeans.contains(parent)) {
                // Merging only copies a parent entry when this row marked the device as a root;
                // otherwise the freshly built device has no parent entries yet and nothing is
                // added to the stored one.
                int index = topoDeviceBeans.indexOf(parent);
                TopoDeviceBean oldBean = topoDeviceBeans.get(index);
                List<TopoParentBean> parentParentList = parent.getParentList();
                if (!ArrayUtil.isEmpty(parentParentList)) {
                    oldBean.addParentBean(parentParentList.get(0));
                }
            } else {
                topoDeviceBeans.add(parent);
            }

            // 如果没有孩子则不作处理
            if (child != null) {
                // The link's parent entry records the row's device identity and both port
                // descriptions. Example: rows (1→2) and (1→3) leave device 1 stored once and
                // devices 2 and 3 each with a parent entry whose id is 1.
                TopoParentBean parentParentBean = new TopoParentBean();
                parentParentBean.setParentId(JsonUtil.getIntFromJSON(dataJb, "identity"));
                parentParentBean.setLinkStatus(JsonUtil.getIntFromJSON(dataJb, "linkStatus"));

                parentParentBean.setParentPort(JsonUtil.getStringFromJSON(dataJb, "portDes"));
                parentParentBean.setChildPort(JsonUtil.getStringFromJSON(dataJb, "desPortDes"));

                // A device seen earlier, as parent or child, keeps its stored instance and gains
                // another parent entry; this is how a device with several uplinks, and so a
                // possible ring, is recorded.
                if (topoDeviceBeans.contains(child)) {
                    TopoDeviceBean oldBean = topoDeviceBeans
                            .get(topoDeviceBeans.indexOf(child));
                    oldBean.addParentBean(parentParentBean);
                } else {
                    child.addParentBean(parentParentBean);
                    topoDeviceBeans.add(child);
                }
            }
        }

        return topoDeviceBeans;
    }

    /**
     * Handles the first reply, the link rows, and decides whether a second request is needed.
     */
    private static final class TopoBeanCallback extends CodeJsonCallback<TopoBean> {
        /**
         * Kept so the IP request can be made for the same shop as the link request.
         */
        private long shopId;
        private CloudNetTopoModel model;

        public TopoBeanCallback(CloudNetTopoModel model,
                                OasisCallback<TopoBean> callback,
                                int errorHint,
                                long shopId) {
            // Qualified superclass constructor call: CodeJsonCallback needs an enclosing model
            // instance, which a static nested class must supply explicitly.
            model.super(callback, errorHint);
            this.shopId = shopId;
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject respData) throws JSONException {
            //解析设备列表
            JSONArray deviceIpArray = respData.getJSONArray("data");

            // No links means an empty site, answered at once with the oasis node alone and no IP
            // request.
            if (ArrayUtil.isEmpty(deviceIpArray)) {
                TopoBean topoResult = model.buildOasisRootBean(model);
                callback.onSuccess(topoResult);
            } else {
                // The link array is carried unparsed into the next callback and parsed only once
                // the IP reply has arrived.
                model.requestDeviceIps(model, deviceIpArray, shopId, callback);
            }
        }
    }

    private void requestDeviceIps(final CloudNetTopoModel cloudNetTopoModel,
                                  final JSONArray deviceIpArray,
                                  long shopId,
                                  final OasisCallback<TopoBean> callback) {
        // Like the device list request, this is a GET whose resource string must end where
        // "shopId=" can be appended.
        String url = CommonConstants.getBaseUrl()
                + CommonConstants.getString(R.string.get_topo_device_ip)
                + "shopId=" + shopId;
        getRequestCall(url, getCookie())
                .enqueue(new TopoDeviceIpCallback(this, callback, R.string.oasis_get_failure, deviceIpArray));
    }

    /**
     * Handles the second reply, holding the link array from the first, and produces the finished
     * tree.
     */
    private static final class TopoDeviceIpCallback extends CodeJsonCallback<TopoBean> {
        private final JSONArray deviceIpArray;
        private final CloudNetTopoModel topoModel;

        public TopoDeviceIpCallback(CloudNetTopoModel topoModel,
                                    OasisCallback<TopoBean> callback,
                                    int errorHint,
                                    JSONArray deviceIpArray) {
            topoModel.super(callback, errorHint);
            this.topoModel = topoModel;
            this.deviceIpArray = deviceIpArray;
        }

        @Override
        public void onResponseSuccess(JSONObject respData) throws JSONException {
            //请求成功后构建oasis cloud对象
            TopoBean topoResult = topoModel.buildOasisRootBean(topoModel);
            TopoDeviceBean oasisCloudBean = topoResult.getDeviceBean();
            // The links are parsed only now, so a failed IP request never reaches parsing.
            ArrayList<TopoDeviceBean> topoDeviceBeans = topoModel.parseTopoDevices(topoModel, deviceIpArray);

            JSONArray dataArray = respData.getJSONArray("data");

            // When the IP list is empty, devices keep no IP record and the ring check in this loop
            // is not reached, so containsRing keeps its default.
            if (!ArrayUtil.isEmpty(dataArray)) {
                ArrayList<TopoDeviceIpBean> topoDeviceIpBeans = topoModel.parseDeviceIpList(topoModel, dataArray);
                for (TopoDeviceBean deviceBean : topoDeviceBeans) {
                    // The first IP bean with a matching identity wins and is removed, so later
                    // devices scan a shorter list and no bean is given to two devices.
                    for (int i = 0; i < topoDeviceIpBeans.size(); i++) {
                        TopoDeviceIpBean ipBean = topoDeviceIpBeans.get(i);
                        if (ipBean.getIdentity() == deviceBean.getIdentity()) {
                            deviceBean.setTopoDeviceIpBean(ipBean);
                            topoDeviceIpBeans.remove(ipBean);
                            break;
                        }
                    }
                    // Once one parent link has status 1 the flag is set and later devices skip the
                    // check.
                    if (!topoResult.isContainsRing()) {
                        List<TopoParentBean> parentList = deviceBean.getParentList();
                        if (!ArrayUtil.isEmpty(parentList)) {
                            for (TopoParentBean parentBean : parentList) {
                                if (parentBean.getLinkStatus() == 1) {
                                    topoResult.setContainsRing(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // attachChildren removes entries as it places them, so it is handed a copy; a
            // RuntimeException from it escapes this callback instead of reaching the caller's
            // onFailure here.
            topoModel.attachChildren(topoModel, oasisCloudBean, new ArrayList<>(topoDeviceBeans));

            callback.onSuccess(topoResult);
        }
    }

    /**
     * 将从后台获取的数据解析成 TopoDeviceIpBean list
     */
    private ArrayList<TopoDeviceIpBean> parseDeviceIpList(CloudNetTopoModel cloudNetTopoModel,
                                                          JSONArray dataArray)
            throws JSONException {
        // Rows whose identity is -1 are skipped; every other row gives one bean even when it has
        // no manage IP or address entries.
        ArrayList<TopoDeviceIpBean> resultBeans = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject jb = dataArray.getJSONObject(i);
            int identity = JsonUtil.getIntFromJSON(jb, "identity");
            // The bean is added to the list before it is filled, so a JSONException partway
            // through still leaves it in the list, though the whole parse then fails.
            if (identity != -1) {
                TopoDeviceIpBean bean = new TopoDeviceIpBean();
                resultBeans.add(bean);
                bean.setIdentity(identity);

                //设置管理IP
                JSONObject manageJb = JsonUtil.getJSONObjectFromJSON(jb, "manageIP");
                if (manageJb != null) {
                    IpInfoBean manageBean = new IpInfoBean();
                    manageBean.setAddressOrigin(JsonUtil.getIntFromJSON(manageJb, "addressOrigin"));
                    manageBean.setIfIndex(JsonUtil.getIntFromJSON(manageJb, "ifIndex"));
                    manageBean.setIfName(JsonUtil.getStringFromJSON(manageJb, "ifName"));
                    manageBean.setIpv4Address(JsonUtil.getStringFromJSON(manageJb, "ipv4Address"));
                    manageBean.setIpv4Mask(JsonUtil.getStringFromJSON(manageJb, "ipv4Mask"));

                    bean.setManageIP(manageBean);
                }

                //解析devIpInfos
                JSONArray ipInfosArray = jb.getJSONArray("devIpInfos");

                // devIpInfos is read with getJSONArray, so a row without it ends the parse with a
                // JSONException; an empty array leaves devIpInfos unset.
                if (ipInfosArray != null && ipInfosArray.length() > 0) {
                    ArrayList<IpInfoBean> resultInfos = new ArrayList<>();
                    for (int j = 0; j < ipInfosArray.length(); j++) {
                        JSONObject ipInfoJb =
                                JsonUtil.getJSONObjectFromJSON(ipInfosArray, j);

                        // Entries that are not JSON objects are skipped rather than failing the
                        // parse.
                        if (ipInfoJb != null) {
                            IpInfoBean curInfoBean = new IpInfoBean();
                            curInfoBean.setAddressOrigin(JsonUtil.getIntFromJSON(ipInfoJb,
                                    "addressOrigin"));
                            curInfoBean.setIfIndex(JsonUtil.getIntFromJSON(ipInfoJb,
                                    "ifIndex"));
                            curInfoBean.setIfName(JsonUtil.getStringFromJSON(ipInfoJb,
                                    "ifName"));
                            curInfoBean.setIpv4Address(JsonUtil.getStringFromJSON(ipInfoJb,
                                    "ipv4Address"));
                            curInfoBean.setIpv4Mask(JsonUtil.getStringFromJSON(ipInfoJb,
                                    "ipv4Mask"));
                            resultInfos.add(curInfoBean);
                        }
                    }
                    // A list that ends up empty after skipping is not stored, so devIpInfos is
                    // either unset or non-empty.
                    if (!ArrayUtil.isEmpty(resultInfos)) {
                        bean.setDevIpInfos(resultInfos);
                    }
                }
            }
        }
        return resultBeans;
    }

    /**
     * Treats the string in "data" as the result of a successful start; an empty or missing one is
     * reported as a failure with the same message used for request errors.
     */
    private static final class AutoDeployCallback extends CodeJsonCallback<String> {
        private final CloudNetTopoModel model;

        public AutoDeployCallback(CloudNetTopoModel model,
                                  OasisCallback<String> callback, int errorRes) {
            model.super(callback, errorRes);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject respData) {
            String shopKey = JsonUtil.getStringFromJSON(respData, "data");
            // TextUtils.isEmpty covers both a null and a zero-length value.
            if (TextUtils.isEmpty(shopKey)) {
                callback.onFailure(model.getStringByRes(model,
                        R.string.cloud_net_topo_toast_auto_deploy_failure));
            } else {
                callback.onSuccess(shopKey);
            }
        }
    }

    /**
     * Reads the status object inside "data"; a missing "data" throws JSONException from
     * getJSONObject.
     */
    private static final class DeployStatusCallback extends CodeJsonCallback<IntStrBean> {
        private final CloudNetTopoModel model;

        public DeployStatusCallback(CloudNetTopoModel model,
                                    OasisCallback<IntStrBean> callback,
                                    int errorRes) {
            model.super(callback, errorRes);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject respJsonObj) throws JSONException {
            JSONObject jo = respJsonObj.getJSONObject("data");
            int status = JsonUtil.getIntFromJSON(jo, "status");
            // A status of -1 is reported as a failure with the generic read-failure message, and
            // "value" is then never read.
            if (status == -1) {
                callback.onFailure(model.getStringById(model, R.string.oasis_get_failure));
            } else {
                String value = JsonUtil.getStringFromJSON(jo, "value");
                IntStrBean result = new IntStrBean();
                result.setIntValue(status);
                result.setStrValue(value);
                callback.onSuccess(result);
            }
        }
    }
}
