/*
 * Applies the trusted remote port settings read from the server to the requested DeviceBeans. For
 * each device in the response it sets the DHCP snooping switch and a port list sorted by ifIndex,
 * then reports the same device list through onSuccess. Two specific error codes become per-device
 * statuses and still count as success. Other codes, parse errors and network failures go to
 * onFailure. The device list is shared with the caller and changed in place.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 【子模块】信任远端接口下发的请求回调
 */
public final class TrustFarPortCallback extends OkHttpCallback {
    /**
     * 发起请求的数据模块
     */
    public final DhcpSnoopingModel syncModel;
    /**
     * 请求结果回调
     */
    public final OasisCallback callback;
    /**
     * 本次请求的设备
     */
    public final List devices;

    /**
     * the constructor with parameter
     *
     * @param callback Request result callback
     * @param devices  requested devices
     */
    public TrustFarPortCallback(DhcpSnoopingModel syncModel, OasisCallback callback,
                                List devices) {
        this.syncModel = syncModel;
        this.callback = callback;
        this.devices = devices;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A cancelled call returns silently, so the callback hears neither success nor failure.
        if (call.isCanceled()) {
            // 用户主动结束
            return;
        }

        super.onFailure(call, e);
        // Other network failures are passed to checkNetworkIsAvailable with the generic
        // request-failure text.
        checkNetworkIsAvailable(e, callback, R.string.oasis_request_failure);
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jObj = new JSONObject(result);

            final int code = JsonUtil.getIntFromJSON(jObj, "code");
            // code selects the branch: 0 parses data, 17 and 18181 mark every device, and anything
            // else fails with the server's message.
            if (code == 0) {
                // {"code":"0","message":"success",
                // "data":[{"devSN":"210235A1EDC160004778","DHCPSPEnable":false,
                // "InterfaceList":[{"allowrelay":false,"IfIndex":"10009","Default_vlan":"1",
                // "Device_Name":"H3C|S1850-8P-HPWR-2S-EI","AbbreviatedName":"GE1/0/9"},
                //{"allowrelay":false,"IfIndex":"10010","Default_vlan":"1",
                // "Device_Name":"H3C|S1850-8P-HPWR-2S-EI","AbbreviatedName":"GE1/0/10"}]}]}
                JSONArray jArray = jObj.getJSONArray("data");
                if (!ArrayUtil.isEmpty(jArray)) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        // Each response entry updates at most one device, the first whose serial
                        // matches ignoring case. Devices without an entry keep their old values
                        // but are still returned.
                        String devSn = obj.getString("devSN");
                        for (Object object : devices) {
                            DeviceBean deviceBean = (DeviceBean) object;
                            if (!devSn.equalsIgnoreCase(deviceBean.getDevSn())) {
                                continue;
                            }

                            deviceBean.setOpen_L_S(obj.getBoolean("DHCPSPEnable"));
                            JSONArray array = obj.getJSONArray("interfaceList");
                            // An empty list leaves the device's earlier trusted port list in
                            // place.
                            if (!ArrayUtil.isEmpty(array)) {
                                // 获取信任远端接口下发的接口信息列表
                                List<TrustFarPortBean> infoList = new ArrayList<>();
                                for (int j = 0; j < array.length(); j++) {
                                    // obj is reused for the interface entries; the device entry is
                                    // not read again after this point.
                                    obj = array.getJSONObject(j);
                                    // IfIndex arrives as a string and is parsed. A non-numeric
                                    // value throws, and the whole response then reports failure.
                                    int ifIndex = Integer.parseInt(obj.getString("IfIndex"));
                                    String portName = JsonUtil.getStringFromJSON(obj, "AbbreviatedName");
                                    if (TextUtils.isEmpty(portName)) {
                                        // A missing short name falls back to "Port" plus the
                                        // index, so ifIndex 10009 gives "Port10009".
                                        portName = "Port" + ifIndex;
                                    }

                                    TrustFarPortBean bean = new TrustFarPortBean();
                                    bean.setIfIndex(ifIndex);
                                    bean.setAbbreviateName(portName);
                                    infoList.add(bean);
                                }

                                // 根据ifIndex重新排序
                                Collections.sort(infoList, Comparator.comparingInt(TrustFarPortBean::getIfIndex));
                                deviceBean.setTrustFarPortList(infoList);
                            }
                            break;
                        }
                    }
                }
                callback.onSuccess(devices);
            } else if (17 == code) {
                //{"exceptionInfo":null,"errorCode":17,"retFlag":true}
                for (Object object : devices) {
                    DeviceBean deviceBean = (DeviceBean) object;
                    deviceBean.setOpen_L_S(false);
                    // Code 17 turns snooping off and stores status 5 on every device; 18181 below
                    // does the same with status 6.
                    deviceBean.setStatus_L_S(5);
                }
                callback.onSuccess(devices);
            } else if (18181 == code) {
                //{"ac_id":"0xffc5","errorCode":18181,"retFlag":true,"status":28,"msg_id":"8985"}
                for (Object object : devices) {
                    DeviceBean deviceBean = (DeviceBean) object;
                    deviceBean.setOpen_L_S(false);
                    deviceBean.setStatus_L_S(6);
                }
                callback.onSuccess(devices);
            } else {
                // An empty message falls back to the request-failure string from getStringResAlt;
                // an exception uses getStringRes with the same resource.
                final String msg = JsonUtil.getStringFromJSON(jObj, "message");
                callback.onFailure(TextUtils.isEmpty(msg) ?
                        DhcpSnoopingModel.getStringResAlt(syncModel, R.string.oasis_request_failure) : msg);
            }
        } catch (Exception e) {
            callback.onFailure(DhcpSnoopingModel.getStringRes(syncModel, R.string.oasis_request_failure));
        }
    }

}
