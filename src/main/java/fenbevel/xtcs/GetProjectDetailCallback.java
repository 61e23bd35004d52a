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
    public final String getFailureMessage(JSONObject jSONObject) {
        int intFromJSON = JsonUtil.getIntFromJSON(jSONObject, "code");
        if (intFromJSON == 107) {
            return XtcsProjectDetailModel.getProjectDetailNoPermission(this.model, R.string.oasis_no_permission);
        }
        if (intFromJSON == 101) {
            return XtcsProjectDetailModel.getProjectDetailProjectNotExist(this.model, R.string.oasis_project_not_exist);
        }
        return super.getFailureMessage(jSONObject);
    }

    public GetProjectDetailCallback(XtcsProjectDetailModel model2, OasisCallback oasisCallback, int oasis_get_failure) {
        // A qualified super call is needed because JsonCallback is an inner class; the model is
        // its enclosing instance and is also kept for the string helpers.
        model2.super(oasisCallback, 1, oasis_get_failure);
        this.model = model2;
    }

    @Override
    public final void onResponseSuccess(JSONObject jSONObject) throws JSONException {
        ArrayList arrayList;
        // Only the first element of data is read. A missing or empty data array makes getJSONArray
        // or getJSONObject throw JSONException.
        JSONObject jSONObject2 = jSONObject.getJSONArray("data").getJSONObject(0);
        JSONArray jSONArrayFromJSON = JsonUtil.getJSONArrayFromJSON(jSONObject2, "regionList");
        // With no regions the caller gets null rather than a list, and the point counts are
        // dropped as well.
        if (ArrayUtil.isEmpty(jSONArrayFromJSON)) {
            this.callback.onSuccess(null);
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        XTCSPointCountBean xTCSPointCountBean = new XTCSPointCountBean();
        // Counts are kept as strings, exactly as the JsonUtil string getter returns them.
        xTCSPointCountBean.setTotalCount(JsonUtil.getStringFromJSON(jSONObject2, "pointCount"));
        xTCSPointCountBean.setTestedPointCount(JsonUtil.getStringFromJSON(jSONObject2, "testedPointCount"));
        xTCSPointCountBean.setPassPointCount(JsonUtil.getStringFromJSON(jSONObject2, "passPointCount"));
        xTCSPointCountBean.setUnpassPointCount(JsonUtil.getStringFromJSON(jSONObject2, "unpassPointCount"));
        ArrayList arrayList3 = new ArrayList();
        for (int i = 0; i < jSONArrayFromJSON.length(); i++) {
            JSONObject jSONObject3 = jSONArrayFromJSON.getJSONObject(i);
            XTCSAreaPointBean xTCSAreaPointBean = new XTCSAreaPointBean();
            XTCSAreaBean xTCSAreaBean = new XTCSAreaBean();
            xTCSAreaPointBean.setAreaBean(xTCSAreaBean);
            xTCSAreaBean.setAreaId(jSONObject3.getString("regionId"));
            xTCSAreaBean.setAreaName(jSONObject3.getString("regionName"));
            xTCSAreaBean.setPinYinName(PinYinUtil.getPinYin(xTCSAreaBean.getAreaName()));
            JSONArray jSONArrayFromJSON2 = JsonUtil.getJSONArrayFromJSON(jSONObject3, "pointList");
            // A region without points keeps whatever point list its bean starts with, since
            // setPointBeanList is skipped.
            if (!ArrayUtil.isEmpty(jSONArrayFromJSON2)) {
                ArrayList arrayList4 = new ArrayList();
                int i2 = 0;
                while (i2 < jSONArrayFromJSON2.length()) {
                    JSONObject jSONObject4 = jSONArrayFromJSON2.getJSONObject(i2);
                    XTCSPointBean xTCSPointBean = new XTCSPointBean();
                    arrayList4.add(xTCSPointBean);
                    // Each point copies its region's id, so the point still identifies its region
                    // on its own.
                    xTCSPointBean.setAreaId(xTCSAreaBean.getAreaId());
                    // pointId, pointName, isTest and count use the strict JSONObject getters,
                    // which throw JSONException when a key is absent and abort the whole parse.
                    xTCSPointBean.setPointId(jSONObject4.getString("pointId"));
                    xTCSPointBean.setPointName(jSONObject4.getString("pointName"));
                    xTCSPointBean.setPinYinName(PinYinUtil.getPinYin(xTCSPointBean.getPointName()));
                    xTCSPointBean.setTest(jSONObject4.getBoolean("isTest"));
                    xTCSPointBean.setCount(jSONObject4.getInt("count"));
                    // isTestPassed is read only for tested points; untested ones keep the bean's
                    // default.
                    if (xTCSPointBean.isTest()) {
                        xTCSPointBean.setTestPassed(jSONObject4.getBoolean("isTestPassed"));
                    }
                    xTCSPointBean.setUserId(JsonUtil.getLongFromJSON(jSONObject4, "userId"));
                    xTCSPointBean.setUserName(JsonUtil.getStringFromJSON(jSONObject4, "userName"));
                    xTCSPointBean.setCreateTime(JsonUtil.getStringFromJSON(jSONObject4, "createTime"));
                    i2++;
                }
                // Both branches alias arrayList3, so every region is appended to the same list.
                arrayList = arrayList3;
                Collections.sort(arrayList4);
                xTCSAreaPointBean.setPointBeanList(arrayList4);
            } else {
                arrayList = arrayList3;
            }
            arrayList.add(xTCSAreaPointBean);
            arrayList3 = arrayList;
        }
        ArrayList arrayList5 = arrayList3;
        // For example, two regions give a result of size three: the count bean at index 0,
        // followed by the two sorted region entries. Consumers must therefore treat index 0
        // differently from the rest.
        Collections.sort(arrayList5);
        arrayList2.add(xTCSPointCountBean);
        arrayList2.addAll(arrayList5);
        this.callback.onSuccess(arrayList2);
    }
}
