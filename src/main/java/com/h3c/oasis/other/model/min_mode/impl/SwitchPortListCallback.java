/*
 * Parses a physical-interface status response into PhyIfStatusBean objects and then, on the UI
 * thread, asks the model for the switch panel info. The caller's callback travels with that
 * request, so it receives the panel result rather than the parsed ports. The failure message is
 * also customised: it prefers the data field, then message, then a default string.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <li>文件名：SwitchPortListCallback.java
 * <li>文件描述：端口信息查询成功动作
 * -------------------------------------------------
 */
public final class SwitchPortListCallback extends BaseListModel.CodeJsonCallback<SwitchPanelBean> {
    private final String devSn;
    private final long shopId;
    private final FarTransFragmentModel model;

    public SwitchPortListCallback(FarTransFragmentModel model, OasisCallback<SwitchPanelBean> callback, int failureResId,
                                  long shopId, String devSn)    {
        model.super(callback, failureResId);
        this.model = model;
        this.shopId = shopId;
        this.devSn = devSn;
    }

    @Override
    public void onResponseSuccess(JSONObject result) throws JSONException {
        // If data or list is missing, JSONException is thrown.
        JSONObject data = result.getJSONObject("data");
        JSONArray list = data.getJSONArray("list");

        // An empty list answers the caller with null, and no panel request is made.
        if(ArrayUtil.isEmpty(list)) {
            callback.onSuccess(null);
            return;
        }

        int itemNum = list.length();
        List<PhyIfStatusBean> itemList = new ArrayList<>();

        for(int i = 0; i < itemNum; i++) {
            JSONObject objIn = list.getJSONObject(i);
            PhyIfStatusBean itemBean = new PhyIfStatusBean();
            itemBean.setAbbreviatedName(JsonUtil.getStringFromJSON(objIn, "AbbreviatedName"));
            itemBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(objIn, "Actual64Bandwidth"));
            itemBean.setActualBandwidth(JsonUtil.getIntFromJSON(objIn, "ActualBandwidth"));
            itemBean.setActualSpeed(JsonUtil.getLongFromJSON(objIn, "ActualSpeed"));
            itemBean.setAdminStatus(JsonUtil.getIntFromJSON(objIn, "AdminStatus"));
            itemBean.setConfigSpeed(JsonUtil.getIntFromJSON(objIn, "ConfigSpeed"));
            itemBean.setIfIndex(JsonUtil.getIntFromJSON(objIn, "IfIndex"));
            itemBean.setName(JsonUtil.getStringFromJSON(objIn, "Name"));
            itemBean.setOperStatus(JsonUtil.getIntFromJSON(objIn, "OperStatus"));
            itemBean.setPhysicalIndex(JsonUtil.getIntFromJSON(objIn, "PhysicalIndex"));

            itemBean.setIfTypeExt(JsonUtil.getIntFromJSON(objIn, "ifTypeExt"));
            // lowRate is true only when the helper returns 1. Any other value gives false.
            boolean lowRate = JsonUtil.getBooleanFromJSON(objIn, "lowRate") == 1;
            itemBean.setLowRate(lowRate);
            itemList.add(itemBean);
        }

        // The request is posted to the UI thread and guarded by the release flag and the call
        // list, so nothing is sent after teardown. The parsed itemList only decides whether the
        // panel request goes out, and it is not passed along.
        model.runOnUiSafe(() -> {
            if(!model.isReleased() && model.getCallList() != null) {
                if(ArrayUtil.isEmpty(itemList)) {
                    callback.onSuccess(null);
                } else {
                    model.requestPanelInfo(shopId, devSn, callback);
                }
            }
        });
    }

    @Override
    public String getFailureMessage(JSONObject result) {
        // For example, {"data":"","message":"busy"} yields "busy". The default get-failure string
        // is used when message is null or empty.
        String msg = JsonUtil.getStringFromJSON(result, "data");
        if(TextUtils.isEmpty(msg)) {
            msg = JsonUtil.getStringFromJSON(result, "message");
        }

        if (TextUtils.isEmpty(msg)) {
            // data和message都取不到时使用默认错误提示信息
            msg = model.getFailureString(R.string.oasis_get_failure);
        }
        return msg;
    }
}
