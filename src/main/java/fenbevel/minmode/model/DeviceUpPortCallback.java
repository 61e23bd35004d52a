/*
 * Turns a device list response into the devices shown on the sync screen. Each visible device gets
 * a list of up-link ports, built from the caller's up-port beans and port names and matched by
 * root identity against the response's per-port info. Matching devices are taken from the earlier
 * device list by serial number and sorted. The chain then continues with a snooping request whose
 * kind depends on the shop's trial flag. All input lists belong to the caller, and the up-port
 * beans are changed in place.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.activity.fragment.sw_operate.bean.UpPortBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【子模块】设备上联口信息请求回调
 */
public final class DeviceUpPortCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {

    /**
     * 所有设备的上联信息
     */
    public final List upPortBeans;
    /**
     * 所有设备的所有下联接口基本信息
     */
    public final List portNames;
    /**
     * 本次请求的设备
     */
    public final List devices;
    /**
     * 店铺信息
     */
    public final ShopInfoBean shopInfo;
    /**
     * 局域网同步状态模块
     */
    public final DhcpSnoopingModel syncModel;

    public DeviceUpPortCallback(DhcpSnoopingModel model, OasisCallback callback, int errMsgRes,
                                List upPortBeans, List portNames, List devices, ShopInfoBean shopInfo) {
        // CodeJsonCallback is an inner class of BaseListModel, so the qualified super call makes
        // the given DhcpSnoopingModel its enclosing instance.
        model.super(callback, errMsgRes);
        syncModel = model;
        this.upPortBeans = upPortBeans;
        this.portNames = portNames;
        this.devices = devices;
        this.shopInfo = shopInfo;
    }

    @Override
    public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        ArrayList<DeviceBean> resultDevices = new ArrayList<>();
        // 遍历所有设备，赋值给每一台设备一个上联口
        JSONArray array = jsonObject.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Entries whose hidden flag is 1 are skipped entirely, so their devices never reach
            // resultDevices.
            if (obj.getInt("hidden") == 1) {
                continue;
            }

            // identity is the key both input lists are matched on: UpPortBean.getRootId in step 1
            // and IntStrBean.getIntValue in step 2.
            int rootId = obj.getInt("identity");
            List<UpPortBean> upPortList = new ArrayList<>();
            JSONObject portInfo = JsonUtil.getJSONObjectFromJSON(obj, "portInfo");
            // 1. 遍历上联接口id，找到有上联信息的设备的上联口
            for (Object upPortBean1 : this.upPortBeans) {
                UpPortBean upPortBean = (UpPortBean) upPortBean1;
                // A matching bean is added even if no port key matches or portInfo is absent; it
                // just keeps whatever port name it had. Because the beans are shared, a name set
                // here stays on them afterwards.
                if (rootId == upPortBean.getRootId()) {
                    // 根据接口索引找到上联端口的名称，端口的ifIndex大于等于0的才去匹配端口名称
                    if (portInfo != null) {
                        Iterator<String> portNames = portInfo.keys();
                        while (portNames.hasNext()) {
                            String keyName = portNames.next();
                            JSONObject portObj = portInfo.getJSONObject(keyName);
                            // 根据索引接口索引找到名称
                            int ifIndex = JsonUtil.getIntFromJSON(portObj, "ifIndex");
                            // The keys of portInfo are port names, and the first key whose
                            // non-negative ifIndex equals the bean's wins. For example, a bean
                            // with ifIndex 5 takes the key of the entry holding ifIndex 5.
                            if (ifIndex >= 0 && upPortBean.getIfIndex() == ifIndex) {
                                upPortBean.setPortName(keyName);
                                break;
                            }
                        }
                    }

                    upPortList.add(upPortBean);
                }
            }

            // 2. 遍历所有名称，根据索引号找到质量信息中对应的数据
            if (portInfo != null) {
                // Every name listed for this root that is also a key in portInfo adds a fresh
                // UpPortBean, so one device's list can hold entries from both steps. Names absent
                // from portInfo are dropped.
                for (Object portName : this.portNames) {
                    IntStrBean item = (IntStrBean) portName;
                    String portName2 = item.getStrValue();
                    if (TextUtils.isEmpty(portName2) || rootId != item.getIntValue()) {
                        continue;
                    }

                    if (portInfo.has(portName2)) {
                        JSONObject jsonObj = portInfo.getJSONObject(portName2);
                        // 根据portname找到它在质量信息中的ifIndex
                        UpPortBean upPortBean = new UpPortBean();
                        // getInt throws JSONException when ifIndex is missing, which ends
                        // onResponseSuccess for the whole response.
                        upPortBean.setIfIndex(jsonObj.getInt("ifIndex"));
                        upPortBean.setPortName(portName2);
                        upPortList.add(upPortBean);
                    }
                }
            }

            // 3. 根据sn，找到曾经设备列表中该设备的信息
            String sn = obj.getString("sn");
            for (Object device1 : devices) {
                DeviceBean bean = (DeviceBean) device1;
                // Serials are compared ignoring case. Every earlier device with that serial
                // receives the same upPortList instance and is added to the result.
                if (sn.equalsIgnoreCase(bean.getDevSn())) {
                    bean.setUpPortBeanList(upPortList);
                    resultDevices.add(bean);
                }
            }
        }

        // With no matching devices the caller gets null and no snooping request is sent.
        if (resultDevices.size() == 0) {
            callback.onSuccess(null);
            return;
        }

        Collections.sort(resultDevices, new Comparator<DeviceBean>() {
            @Override
            public int compare(DeviceBean lhs, DeviceBean rhs) {
                // Sorts ascending by getDeviceOrder2 and breaks ties by serial. For example, two
                // devices with order 2 and serials B and A end up with A first.
                int orderDiff = lhs.getDeviceOrder2() - rhs.getDeviceOrder2();
                if (orderDiff == 0) {
                    return lhs.getDevSn().compareTo(rhs.getDevSn());
                } else {
                    return orderDiff;
                }
            }
        });

        // Trial status means getTrailProjectType equals "1" ignoring case. Trial shops go to
        // requestSnoopingStatus and others to requestReadSnooping, and both receive the sorted
        // list and the same callback, so the final result comes from that next step.
        boolean isTrialVersion = "1".equalsIgnoreCase(shopInfo.getTrailProjectType());
        if (isTrialVersion) {
            DhcpSnoopingModel.requestSnoopingStatus(shopInfo.getShopId(),
                    callback, syncModel, (List) resultDevices);
        } else {
            DhcpSnoopingModel.requestReadSnooping(shopInfo.getShopId(),
                    callback, syncModel, resultDevices);
        }
    }

}
