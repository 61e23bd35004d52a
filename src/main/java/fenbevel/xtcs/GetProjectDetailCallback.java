/*
 * Parses a project-detail reply into one flat list for the caller: a point-count summary first,
 * then one entry per region holding that region's points. Area and point names get a pinyin form,
 * then regions and their points are each sorted by the beans' natural ordering. Error codes 107
 * and 101 get dedicated strings through the model, and other failures use the inherited message.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointCountBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetProjectDetailCallback extends BaseListModel.JsonCallback<List<Object>> {
    public final XtcsProjectDetailModel model;

    @Override
    public final String getFailureMessage(JSONObject response) {
        int code = JsonUtil.getIntFromJSON(response, "code");
        if (code == 107) {
            return XtcsProjectDetailModel.getProjectDetailNoPermission(this.model, R.string.oasis_no_permission);
        }
        if (code == 101) {
            return XtcsProjectDetailModel.getProjectDetailProjectNotExist(this.model, R.string.oasis_project_not_exist);
        }
        return super.getFailureMessage(response);
    }

    public GetProjectDetailCallback(XtcsProjectDetailModel model2, OasisCallback oasisCallback, int oasis_get_failure) {
        // A qualified super call is needed because JsonCallback is an inner class; the model is
        // its enclosing instance and is also kept for the string helpers.
        model2.super(oasisCallback, 1, oasis_get_failure);
        this.model = model2;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        ArrayList arrayList;
        // Only the first element of data is read. A missing or empty data array makes getJSONArray
        // or getJSONObject throw JSONException.
        JSONObject projectJson = response.getJSONArray("data").getJSONObject(0);
        JSONArray regionArray = JsonUtil.getJSONArrayFromJSON(projectJson, "regionList");
        // With no regions the caller gets null rather than a list, and the point counts are
        // dropped as well.
        if (ArrayUtil.isEmpty(regionArray)) {
            this.callback.onSuccess(null);
            return;
        }
        ArrayList result = new ArrayList();
        XTCSPointCountBean xTCSPointCountBean = new XTCSPointCountBean();
        // Counts are kept as strings, exactly as the JsonUtil string getter returns them.
        xTCSPointCountBean.setTotalCount(JsonUtil.getStringFromJSON(projectJson, "pointCount"));
        xTCSPointCountBean.setTestedPointCount(JsonUtil.getStringFromJSON(projectJson, "testedPointCount"));
        xTCSPointCountBean.setPassPointCount(JsonUtil.getStringFromJSON(projectJson, "passPointCount"));
        xTCSPointCountBean.setUnpassPointCount(JsonUtil.getStringFromJSON(projectJson, "unpassPointCount"));
        ArrayList regionEntries = new ArrayList();
        for (int i = 0; i < regionArray.length(); i++) {
            JSONObject regionJson = regionArray.getJSONObject(i);
            XTCSAreaPointBean xTCSAreaPointBean = new XTCSAreaPointBean();
            XTCSAreaBean xTCSAreaBean = new XTCSAreaBean();
            xTCSAreaPointBean.setAreaBean(xTCSAreaBean);
            xTCSAreaBean.setAreaId(regionJson.getString("regionId"));
            xTCSAreaBean.setAreaName(regionJson.getString("regionName"));
            xTCSAreaBean.setPinYinName(PinYinUtil.getPinYin(xTCSAreaBean.getAreaName()));
            JSONArray pointArray = JsonUtil.getJSONArrayFromJSON(regionJson, "pointList");
            // A region without points keeps whatever point list its bean starts with, since
            // setPointBeanList is skipped.
            if (!ArrayUtil.isEmpty(pointArray)) {
                ArrayList pointBeans = new ArrayList();
                int i2 = 0;
                while (i2 < pointArray.length()) {
                    JSONObject pointJson = pointArray.getJSONObject(i2);
                    XTCSPointBean xTCSPointBean = new XTCSPointBean();
                    pointBeans.add(xTCSPointBean);
                    // Each point copies its region's id, so the point still identifies its region
                    // on its own.
                    xTCSPointBean.setAreaId(xTCSAreaBean.getAreaId());
                    // pointId, pointName, isTest and count use the strict JSONObject getters,
                    // which throw JSONException when a key is absent and abort the whole parse.
                    xTCSPointBean.setPointId(pointJson.getString("pointId"));
                    xTCSPointBean.setPointName(pointJson.getString("pointName"));
                    xTCSPointBean.setPinYinName(PinYinUtil.getPinYin(xTCSPointBean.getPointName()));
                    xTCSPointBean.setTest(pointJson.getBoolean("isTest"));
                    xTCSPointBean.setCount(pointJson.getInt("count"));
                    // isTestPassed is read only for tested points; untested ones keep the bean's
                    // default.
                    if (xTCSPointBean.isTest()) {
                        xTCSPointBean.setTestPassed(pointJson.getBoolean("isTestPassed"));
                    }
                    xTCSPointBean.setUserId(JsonUtil.getLongFromJSON(pointJson, "userId"));
                    xTCSPointBean.setUserName(JsonUtil.getStringFromJSON(pointJson, "userName"));
                    xTCSPointBean.setCreateTime(JsonUtil.getStringFromJSON(pointJson, "createTime"));
                    i2++;
                }
                // Both branches alias regionEntries, so every region is appended to the same list.
                arrayList = regionEntries;
                Collections.sort(pointBeans);
                xTCSAreaPointBean.setPointBeanList(pointBeans);
            } else {
                arrayList = regionEntries;
            }
            arrayList.add(xTCSAreaPointBean);
            regionEntries = arrayList;
        }
        ArrayList arrayList5 = regionEntries;
        // For example, two regions give a result of size three: the count bean at index 0,
        // followed by the two sorted region entries. Consumers must therefore treat index 0
        // differently from the rest.
        Collections.sort(arrayList5);
        result.add(xTCSPointCountBean);
        result.addAll(arrayList5);
        this.callback.onSuccess(result);
    }
}
