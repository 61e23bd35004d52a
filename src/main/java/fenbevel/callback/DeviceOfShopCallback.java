/*
 * Builds a report-ready summary of a shop's devices. It parses the device array, sorts it, drops
 * excluded device kinds, groups the rest by bom into counted list entries, and adds a detail entry
 * for every kept device that is not an AP. The bom list, grouped list and detail list go back
 * together in one RespReportDevBean.
 */
package fenbevel.callback;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceOfShopCallback extends BaseListModel.CodeJsonCallback<RespReportDevBean> {

    public final ReportModelImpl model;

    public DeviceOfShopCallback(ReportModelImpl model, OasisCallback cb, int id) {
        model.super(cb, id);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        // Devices sit under data.data; a missing or empty array leaves the result bean with none
        // of its lists set.
        JSONObject data = json.getJSONObject("data");
        JSONArray devs = JsonUtil.getJSONArrayFromJSON(data, "data");
        RespReportDevBean rs = new RespReportDevBean();
        if (ArrayUtil.isNotEmpty(devs)) {
            List<DeviceBean> beans = ReportModelImpl.parseObjList(this.model, devs, DeviceBean.class);
            // Sorted by deviceOrder2 ascending, then by serial number, so devices of the same
            // order always come out in a stable serial order.
            Collections.sort(beans,  (a, b) -> {
                int order1 = a.getDeviceOrder2();
                int order2 = b.getDeviceOrder2();
                if (order1 - order2 == 0) {
                    return a.getDevSn().compareTo(b.getDevSn());
                }
                return order1 - order2;
            });
            List<String> boms = new ArrayList<String>();
            List<ReportDevListBean> devListBeans = new ArrayList<ReportDevListBean>();
            List<ReportDevDetailBean> devDetailBeans = new ArrayList<ReportDevDetailBean>();
            for (int loop = 0; loop < beans.size(); loop++) {
                DeviceBean dev = beans.get(loop);
                String customType = dev.getCustomType();
                DeviceCustomType deviceCustomType = DeviceUtil.getDeviceCustomType(customType);
                // Devices of these five custom types are left out of both the list and the detail
                // entries.
                if (deviceCustomType != DeviceCustomType.SECURITY && deviceCustomType != DeviceCustomType.FAT_AP && deviceCustomType != DeviceCustomType.G5_CPE && deviceCustomType != DeviceCustomType.ROVER_AP && deviceCustomType != DeviceCustomType.WU_LIAN_WANG) {
                    String sn = dev.getDevSn();
                    // This local shadows the field, which is why the resource lookups below go
                    // through this.model.
                    String model = dev.getDevModel();
                    // The bom is characters 2 to 9 of the serial: a serial ABCDEFGHIJKL gives
                    // CDEFGHIJ.
                    String bom = sn.substring(2, 10);
                    String devLargeType = DeviceUtil.getDevLargeTypeStr(customType);
                    String alias = dev.getDevAlias();
                    String mac = dev.getMacAddr();
                    // boms holds one entry per distinct bom in the same order as devListBeans, so
                    // a repeated bom only increments the matching entry: three devices sharing a
                    // bom give one entry with count 3.
                    if (boms.contains(bom)) {
                        Iterator<ReportDevListBean> it = devListBeans.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ReportDevListBean bean = it.next();
                            if (bom.equalsIgnoreCase(bean.getDevBom())) {
                                bean.setDevCount(bean.getDevCount() + 1);
                                break;
                            }
                        }
                    } else {
                        boms.add(bom);
                        // New entries start at count 1 and are marked not added, since they come
                        // from live devices rather than saved report rows.
                        ReportDevListBean bean2 = new ReportDevListBean();
                        bean2.setDevBom(bom);
                        bean2.setAdd(false);
                        bean2.setDevCount(1);
                        bean2.setTypeName(devLargeType);
                        bean2.setDevModel(model);
                        devListBeans.add(bean2);
                    }
                    // Devices whose large type equals the AP resource string are counted in the
                    // list but get no detail entry.
                    if (!devLargeType.equalsIgnoreCase(ReportModelImpl.getResString(this.model, R.string.oasis_app_ap))) {
                        ReportDevDetailBean bean3 = new ReportDevDetailBean();
                        bean3.setAdd(false);
                        bean3.setDevModel(model);
                        bean3.setDevType(devLargeType);
                        bean3.setDevName(alias);
                        bean3.setDevSN(sn);
                        bean3.setDevMac(mac);
                        devDetailBeans.add(bean3);
                    }
                }
            }
            rs.setBomList(boms);
            rs.setDevListBeans(devListBeans);
            rs.setDevDetailBeans(devDetailBeans);
        }
        this.callback.onSuccess(rs);
    }
}
