/*
 * Parses the reply for a single AP into an ApInfoBean and hands it to the caller's callback;
 * ApMonitorModel.getSingleApInfo creates it, and the object under data is read field by field.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApInfoCallback extends BaseListModel.CodeJsonCallback<ApInfoBean> {

    private final ApMonitorModel outer;

    public ApInfoCallback(ApMonitorModel outer, OasisCallback callback, int toast) {
        // CodeJsonCallback is an inner class of BaseListModel, so a top-level subclass must name
        // its enclosing instance through outer.super(...); the same model is kept for the static
        // helpers.
        outer.super(callback, toast);
        this.outer = outer;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {

        JSONObject data = response.getJSONObject("data");
        ApInfoBean bean = new ApInfoBean();
        bean.setShopId(ApMonitorModel.optStringField(outer, data, "shopId"));
        bean.setAcSN(ApMonitorModel.optStringField(outer, data, "acSN"));
        bean.setApSN(ApMonitorModel.optStringField(outer, data, "apSN"));
        bean.setApName(ApMonitorModel.optStringField(outer, data, "apName"));
        //设备型号
        bean.setApModel(ApMonitorModel.optStringField(outer, data, "apModel"));
        //macAddr
        bean.setMacAddr(ApMonitorModel.optStringField(outer, data, "macAddr"));
        //IPV4address
        bean.setIpv4Addr(ApMonitorModel.optStringField(outer, data, "ipv4Addr"));
        //设备上线时间
        bean.setOnlineTime(ApMonitorModel.optStringField(outer, data, "onlineTime"));
        bean.setSoftVersion(ApMonitorModel.optStringField(outer, data, "softVersion"));
        //设备当前的状态
        int apStatus = data.has("status") ? data.getInt("status") : 0;
        bean.setStatus(apStatus);

        // Unlike the fields above, these are read through JsonUtil rather than optStringField or
        // has() checks.
        bean.setApGroupName(JsonUtil.getStringFromJSON(data, "apGroupName"));
        bean.setTransmitTraffic(JsonUtil.getDoubleFromJSON(data, "transmitTraffic"));
        bean.setReceiveTraffic(JsonUtil.getDoubleFromJSON(data, "receiveTraffic"));
        bean.setTransmitRate(JsonUtil.getDoubleFromJSON(data, "transmitRate"));
        bean.setReceiveRate(JsonUtil.getDoubleFromJSON(data, "receiveRate"));
        bean.setStaCount(JsonUtil.getIntFromJSON(data, "staCount"));
        // The raw data object is kept as text alongside the parsed fields.
        bean.setObjJsonInfo(data.toString());
        callback.onSuccess(bean);
    }
}
