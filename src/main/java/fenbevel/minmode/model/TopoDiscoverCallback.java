/*
 * Completes a topology summary from a device-discovery reply. Devices in data.data are matched by
 * serial number against existingDevices: a match gets its status updated in place, and the rest
 * are gathered under one synthetic "other" group set as the dissociative bean of topoBean's
 * topology. Then it recomputes count strings for the groups in topoDevices that are neither APs
 * nor gateways. Whatever happens, including a network failure or a parse exception, the caller's
 * onSuccess receives the same topoBean.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopoDiscoverCallback extends OkHttpCallback {
    public final OasisCallback callback;
    public final List existingDevices;
    public final MinModeShopManageModel model;
    public final DeviceSummaryTopoBean topoBean;
    public final List topoDevices;

    public TopoDiscoverCallback(MinModeShopManageModel shopManagerModel2, OasisCallback oasisCallback, DeviceSummaryTopoBean summaryTopo, List existing, List topos) {
        this.model = shopManagerModel2;
        this.callback = oasisCallback;
        this.topoBean = summaryTopo;
        this.existingDevices = existing;
        this.topoDevices = topos;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        // A network failure is still reported as success, and the caller gets topoBean exactly as
        // it was passed in.
        this.callback.onSuccess(this.topoBean);
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            List<TopoDeviceBean> notExistDevices;
            JSONObject obj = new JSONObject(getResponseResult(response));
            JSONArray devices = JsonUtil.getJSONArrayFromJSON(JsonUtil.getJSONObjectFromJSON(obj, "data"), "data");
            notExistDevices = new ArrayList<>();
            if (!ArrayUtil.isEmpty(devices)) {
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject deviceObj = devices.getJSONObject(i);
                    String devSn = deviceObj.getString("devSn");
                    // Devices with an empty devSn are ignored; getString throws if the key is
                    // absent, which ends the whole pass through the catch below.
                    if (!TextUtils.isEmpty(devSn)) {
                        boolean isNotExist = true;
                        Iterator it = this.existingDevices.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            TopoDeviceBean b = (TopoDeviceBean) it.next();
                            // The serial comparison ignores case, and only the first existing
                            // device that matches is updated.
                            if (devSn.equalsIgnoreCase(b.getDevSn())) {
                                b.setDevStatus(deviceObj.getInt("status"));
                                isNotExist = false;
                                break;
                            }
                        }
                        if (isNotExist) {
                            TopoDeviceBean b1 = parseTopoDevice(deviceObj);
                            // Unmatched devices are built by parseTopoDevice and tagged with their
                            // status before grouping.
                            b1.setDevStatus(deviceObj.getInt("status"));
                            notExistDevices.add(b1);
                        }
                    }
                }
            }
            if (!ArrayUtil.isEmpty(notExistDevices)) {
                // The group is created only when at least one device was unmatched; otherwise the
                // dissociative bean is left as it was.
                TopoDeviceBean nonAssociativeBean = new TopoDeviceBean();
                nonAssociativeBean.setIdentity(Integer.MIN_VALUE);
                nonAssociativeBean.setDevType("other");
                nonAssociativeBean.setDevAlias(MinModeShopManageModel.getStringById(this.model, R.string.oasis_dissociate_device));
                nonAssociativeBean.setDeviceList(notExistDevices);
                int onlineCount = 0;
                for (TopoDeviceBean d : notExistDevices) {
                    if (d.getDevStatus() == 1) {
                        onlineCount++;
                    }
                }
                // The count string is devices with status 1 over the total; e.g. statuses 1, 0, 1
                // give "2/3".
                nonAssociativeBean.setCountStr(onlineCount + "/" + notExistDevices.size());
                this.topoBean.getTopoBean().setDissociativeBean(nonAssociativeBean);
            }
            int i2 = 0;
            while (this.topoDevices != null && i2 < this.topoDevices.size()) {
                TopoDeviceBean topoDevice = (TopoDeviceBean) this.topoDevices.get(i2);
                // AP entries and gateways keep their existing count string. Other groups with
                // children get a fresh count of status-1 devices over total, and empty groups are
                // left alone.
                if ("ap".equalsIgnoreCase(topoDevice.getDevType()) || topoDevice.isGateway()) {
                    i2++;
                } else {
                    List<TopoDeviceBean> list = topoDevice.getDeviceList();
                    if (ArrayUtil.isEmpty(list)) {
                        i2++;
                        continue;
                    }
                    int count = 0;
                    for (TopoDeviceBean allD : list) {
                        if (allD.getDevStatus() == 1) {
                            count++;
                        }
                    }
                    topoDevice.setCountStr(count + "/" + list.size());
                    i2++;
                }
            }
        } catch (Exception e) {
        }
        // Reached after normal completion and after any caught exception, so the caller always
        // gets topoBean, possibly with only part of the updates applied.
        this.callback.onSuccess(this.topoBean);
    }

    /**
     * Builds a device from devSn, devAlias, customType (stored as devType) and devModel and logs
     * the alias at error level; a missing key throws JSONException to the caller.
     */
    public static TopoDeviceBean parseTopoDevice(JSONObject deviceObj) throws JSONException {
        TopoDeviceBean b = new TopoDeviceBean();
        b.setDevSn(deviceObj.getString("devSn"));
        b.setDevAlias(deviceObj.getString("devAlias"));
        LogUtil.e(b.getDevAlias());
        b.setDevType(deviceObj.getString("customType"));
        b.setDevModel(deviceObj.getString("devModel"));
        return b;
    }
}
