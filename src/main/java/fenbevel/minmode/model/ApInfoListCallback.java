/*
 * Turns the AP list reply into ApInfoBeans for ApMonitorModel.getCurrentApInfoDetail. It reads
 * data.apList, builds one bean per entry in array order, and reports the whole list once, after
 * the loop.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApInfoListCallback extends BaseListModel.CodeJsonCallback<List<ApInfoBean>> {

    private final ApMonitorModel outer;

    public ApInfoListCallback(ApMonitorModel outer, OasisCallback callback, int toast) {
        // outer.super is required because CodeJsonCallback is an inner class of BaseListModel; the
        // model is also the first argument to optStringField.
        outer.super(callback, toast);
        this.outer = outer;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {

        JSONObject data = response.getJSONObject("data");
        JSONArray array = JsonUtil.getJSONArrayFromJSON(data, "apList");
        // An apList that ArrayUtil.isEmpty rejects is reported as null, not as an empty list, so
        // the caller must handle null.
        if (ArrayUtil.isEmpty(array)) {
            callback.onSuccess(null);
            return;
        }
        List<ApInfoBean> apInfoList = new ArrayList<>();
        for (int len = array.length(), i = 0; i < len; i++) {
            // getJSONObject throws if an entry is not an object, which abandons the whole list
            // because onSuccess is only called after the loop.
            JSONObject currentObj = array.getJSONObject(i);
            ApInfoBean bean = new ApInfoBean();
            bean.setShopId(ApMonitorModel.optStringField(outer, currentObj, "shopId"));
            // This gives the same empty-string default as optStringField, written inline.
            bean.setAcSN(currentObj.has("acSN") ? currentObj.getString("acSN") : "");
            bean.setAcName(ApMonitorModel.optStringField(outer, currentObj, "acName"));
            bean.setApSN(ApMonitorModel.optStringField(outer, currentObj, "apSN"));
            bean.setApName(ApMonitorModel.optStringField(outer, currentObj, "apName"));
            bean.setApModel(ApMonitorModel.optStringField(outer, currentObj, "apModel"));
            bean.setMacAddr(ApMonitorModel.optStringField(outer, currentObj, "macAddr"));
            bean.setIpv4Addr(ApMonitorModel.optStringField(outer, currentObj, "ipv4Addr"));
            bean.setOnlineTime(ApMonitorModel.optStringField(outer, currentObj, "onlineTime"));
            bean.setSoftVersion(ApMonitorModel.optStringField(outer, currentObj, "softVersion"));
            // acName and customType are read here but not by ApInfoCallback, so single-AP beans
            // leave them unset.
            bean.setCustomType(ApMonitorModel.optStringField(outer, currentObj, "customType"));
            int status = currentObj.has("status") ? currentObj.getInt("status") : 0;
            bean.setStatus(status);
            bean.setApGroupName(JsonUtil.getStringFromJSON(currentObj, "apGroupName"));
            bean.setTransmitTraffic(JsonUtil.getDoubleFromJSON(currentObj, "transmitTraffic"));
            bean.setReceiveTraffic(JsonUtil.getDoubleFromJSON(currentObj, "receiveTraffic"));
            bean.setTransmitRate(JsonUtil.getDoubleFromJSON(currentObj, "transmitRate"));
            bean.setReceiveRate(JsonUtil.getDoubleFromJSON(currentObj, "receiveRate"));
            bean.setStaCount(JsonUtil.getIntFromJSON(currentObj, "staCount"));
            bean.setObjJsonInfo(currentObj.toString());
            apInfoList.add(bean);
        }
        callback.onSuccess(apInfoList);
    }
}
