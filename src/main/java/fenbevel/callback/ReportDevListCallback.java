/*
 * Parses the deviceInfo section of a report query into ReportDevListBean rows and hands the list
 * to the callback kept by the base class. Category labels are mapped to localized strings through
 * the model, and counts are clamped.
 */
package fenbevel.callback;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportDevListCallback extends BaseListModel.CodeJsonCallback<List<ReportDevListBean>> {

    /**
     * Kept so resource strings can be looked up through ReportModelImpl.getResString.
     */
    public final ReportModelImpl model;

    public ReportDevListCallback(ReportModelImpl model, OasisCallback cb, int errorResId) {
        // Qualified super call: CodeJsonCallback is an inner class of the base model, so it needs
        // an enclosing model instance.
        model.super(cb, errorResId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        String respData = json.getString("data");
        JSONObject data = new JSONObject(respData);
        JSONArray devs = data.getJSONArray("deviceInfoList");
        // The result is null, not an empty list, when deviceInfoList is empty.
        List<ReportDevListBean> beans = null;
        if (ArrayUtil.isNotEmpty(devs)) {
            beans = new ArrayList<ReportDevListBean>();
            for (int loop = 0; loop < devs.length(); loop++) {
                String dev = devs.getString(loop);
                JSONObject item = new JSONObject(dev);
                ReportDevListBean bean = new ReportDevListBean();
                // Rows read back from the server are marked added, unlike rows derived from shop
                // devices in DeviceOfShopCallback.
                bean.setAdd(true);
                bean.setId(item.getLong("id"));
                String type = JsonUtil.getStringFromJSON(item, "deviceCategory");
                // The two server category labels are replaced with the oasis_app_route and
                // oasis_app_sw resources; any other category is shown unchanged.
                if ("网关".equals(type)) {
                    type = ReportModelImpl.getResString(this.model, R.string.oasis_app_route);
                } else if ("交换机".equals(type)) {
                    type = ReportModelImpl.getResString(this.model, R.string.oasis_app_sw);
                }
                bean.setTypeName(type);
                bean.setDevModel(JsonUtil.getStringFromJSON(item, "deviceModel"));
                // Counts below zero are clamped, so -2 becomes 0.
                bean.setDevCount(Math.max(JsonUtil.getIntFromJSON(item, "count"), 0));
                bean.setDevDesc(JsonUtil.getStringFromJSON(item, "productIntroduction"));
                beans.add(bean);
            }
        }
        this.callback.onSuccess(beans);
    }
}
