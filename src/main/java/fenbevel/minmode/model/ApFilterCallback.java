/*
 * Handles the reply to an AP list request made by MinModeApListModel. It parses data.apList through
 * MinModeApListModel.parseApList and appends the result to the list given at construction. It then
 * narrows that list by device model and by serial number, and calls the callback with null
 * whenever nothing is left.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApFilterCallback extends BaseListModel.CodeJsonCallback<List<Object>> {
    /**
     * The caller's list, shared with it; parsed entries are appended to whatever it already holds.
     */
    public final List apList;
    public final List snList;
    /**
     * An empty or null value means no model filtering.
     */
    public final String filterModel;
    public final MinModeApListModel owner;

    public ApFilterCallback(MinModeApListModel owner, OasisCallback oasisCallback, int i, ArrayList apList, String filterModel, List snList) {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor needs owner as
        // the enclosing instance.
        owner.super(oasisCallback, i);
        this.owner = owner;
        this.apList = apList;
        this.filterModel = filterModel;
        this.snList = snList;
    }

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        final JSONObject data = json.getJSONObject("data");
        JSONArray apList2 = JsonUtil.getJSONArrayFromJSON(data, "apList");
        List tmpApList = MinModeApListModel.parseApList(owner, apList2);

        apList.addAll(tmpApList);

        if (ArrayUtil.isEmpty(apList)) {
            callback.onSuccess(null);
            return;
        }
        // A DeviceBean is kept when its devModel matches, and an ApInfoBean when its apModel
        // matches, ignoring case. Objects of any other type are dropped while a filter is set.
        List<Object> filterAPList = new ArrayList<>();
        if (TextUtils.isEmpty(filterModel)) {
            filterAPList.addAll(apList);
        } else {
            for (Object obj : apList) {
                if (obj instanceof DeviceBean) {
                    String devModel = ((DeviceBean) obj).getDevModel();
                    if (filterModel.equalsIgnoreCase(devModel)) {
                        filterAPList.add(obj);
                        continue;
                    }
                }
                if (obj instanceof ApInfoBean) {
                    String apModel = ((ApInfoBean) obj).getApModel();
                    if (filterModel.equalsIgnoreCase(apModel)) {
                        filterAPList.add(obj);
                    }
                }
            }
        }
        // When no object matches, the callback gets null rather than an empty list.
        if (ArrayUtil.isEmpty(filterAPList)) {
            callback.onSuccess(null);
            return;
        }
        if (ArrayUtil.isEmpty(snList)) {
            callback.onSuccess(filterAPList);
        } else {
            List<Object> finalList = new ArrayList<>();

            // Results keep the order of filterAPList, not snList. For example, [X with serial a1,
            // Y with serial b2] filtered by ["B2"] gives [Y].
            for (Object obj : filterAPList) {
                for (String sn : (List<String>) snList) {
                    if (obj instanceof DeviceBean && sn.equalsIgnoreCase(((DeviceBean) obj).getDevSn())) {
                        finalList.add(obj);
                        break;
                    }
                    if (obj instanceof ApInfoBean && sn.equalsIgnoreCase(((ApInfoBean) obj).getApSN())) {
                        finalList.add(obj);
                        break;
                    }
                }
            }
            callback.onSuccess(finalList);
        }
    }
}
