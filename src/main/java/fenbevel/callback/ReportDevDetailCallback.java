/*
 * Parses the deviceDetailInfo section of a report query into ReportDevDetailBean rows, one per
 * stored device, and hands the list to the callback kept by the base class. Each row carries
 * identity fields, addresses and the web and telnet account fields as returned, with the category
 * label mapped to a localized string.
 */
package fenbevel.callback;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportDevDetailCallback extends BaseListModel.CodeJsonCallback<List<ReportDevDetailBean>> {

    public final ReportModelImpl model;

    public ReportDevDetailCallback(ReportModelImpl model, OasisCallback cb, int id) {
        // Qualified super call, needed because CodeJsonCallback is an inner class of the base
        // model; the int is the failure-message resource.
        model.super(cb, id);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        String respData = json.getString("data");
        JSONObject data = new JSONObject(respData);
        JSONArray devs = data.getJSONArray("deviceDetailInfoList");
        // The result is null, not an empty list, when deviceDetailInfoList is empty.
        List<ReportDevDetailBean> beans = null;
        if (ArrayUtil.isNotEmpty(devs)) {
            beans = new ArrayList<ReportDevDetailBean>();
            for (int loop = 0; loop < devs.length(); loop++) {
                // Each element is read as a string and reparsed, so both object elements and
                // JSON-text elements work.
                String dev = devs.getString(loop);
                JSONObject item = new JSONObject(dev);
                ReportDevDetailBean bean = new ReportDevDetailBean();
                // Server rows are marked added and keep their id, which deleteReportDevDetail
                // needs later.
                bean.setAdd(true);
                bean.setId(item.getLong("id"));
                bean.setDevName(JsonUtil.getStringFromJSON(item, "deviceName"));
                String type = JsonUtil.getStringFromJSON(item, "deviceCategory");
                // Only these two category labels are localized; any other value passes through
                // unchanged as the device type.
                if ("网关".equals(type)) {
                    type = ReportModelImpl.getResString(this.model, R.string.oasis_app_route);
                } else if ("交换机".equals(type)) {
                    type = ReportModelImpl.getResString(this.model, R.string.oasis_app_sw);
                }
                bean.setDevType(type);
                bean.setDevSN(JsonUtil.getStringFromJSON(item, "serialNumber"));
                bean.setDevModel(JsonUtil.getStringFromJSON(item, "deviceModel"));
                bean.setDevMac(JsonUtil.getStringFromJSON(item, "macAddress"));
                bean.setDevIP(JsonUtil.getStringFromJSON(item, "ipAddress"));
                bean.setWebAccount(JsonUtil.getStringFromJSON(item, "webAccount"));
                bean.setWebPassword(JsonUtil.getStringFromJSON(item, "webPassword"));
                bean.setTelnetAccount(JsonUtil.getStringFromJSON(item, "telnetAccount"));
                bean.setTelnetPassword(JsonUtil.getStringFromJSON(item, "telnetPassword"));
                beans.add(bean);
            }
        }
        this.callback.onSuccess(beans);
    }
}
