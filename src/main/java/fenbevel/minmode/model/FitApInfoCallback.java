/*
 * Parses the fit AP detail response for MinModeApListModel.getFitApListOfShop. It hands data.apList to
 * MinModeApListModel.parseApList and passes the result straight to the caller. Unlike the other list
 * callbacks, it delivers an empty list rather than null when no APs come back.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitApInfoCallback extends BaseListModel.CodeJsonCallback<List<ApInfoBean>> {
    private final MinModeApListModel outer;

    public FitApInfoCallback(MinModeApListModel outer, OasisCallback<List<ApInfoBean>> callback, int failureResId) {
        // The model must be supplied as the enclosing instance because CodeJsonCallback is an
        // inner class. It is kept for parseApList.
        outer.super(callback, failureResId);
        this.outer = outer;
    }

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        // A response without a data object throws JSONException here.
        JSONArray apArray = JsonUtil.getJSONArrayFromJSON(object.getJSONObject("data"), "apList");
        ArrayList apList = MinModeApListModel.parseApList(this.outer, apArray);
        this.callback.onSuccess(apList);
    }
}
