/*
 * Parses a reduced port-status response into PhyIfStatusBean objects, sorts them by interface
 * index and, on the UI thread, passes them with the shop and serial to requestPanelInfoWithPorts.
 * An empty list answers the caller with null and stops there. If the model has been released, the
 * caller gets no callback.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <li>文件名：SimplePortListCallback.java
 * <li>描述：简单端口列表查询回调
 * -------------------------------------------------
 */
public final class SimplePortListCallback extends BaseListModel.CodeJsonCallback<SwitchPanelBean> {
    private final FarTransFragmentModel model;
    private final String devSn;
    private final long shopId;

    public SimplePortListCallback(FarTransFragmentModel model, OasisCallback<SwitchPanelBean> callback, int failureRes
            , long shopId, String devSn) {
        model.super(callback, failureRes);
        this.model = model;
        this.shopId = shopId;
        this.devSn = devSn;
    }

    @Override
    public void onResponseSuccess(JSONObject result) throws JSONException {
        JSONObject data = result.getJSONObject("data");
        // If data or list is missing, JSONException is thrown.
        JSONArray list = data.getJSONArray("list");

        if(ArrayUtil.isEmpty(list)) {
            callback.onSuccess(null);
            return;
        }

        List<PhyIfStatusBean> itemList = new ArrayList<>();
        for(int i = 0; i < list.length(); i++) {
            JSONObject objIn = list.getJSONObject(i);
            PhyIfStatusBean itemBean = new PhyIfStatusBean();
            itemBean.setAdminStatus(JsonUtil.getIntFromJSON(objIn, "AdminStatus"));
            itemBean.setIfIndex(JsonUtil.getIntFromJSON(objIn, "IfIndex"));
            itemBean.setName(JsonUtil.getStringFromJSON(objIn, "Name"));
            // This response carries no abbreviated name, so Name fills both fields.
            itemBean.setAbbreviatedName(itemBean.getName());
            itemBean.setOperStatus(JsonUtil.getIntFromJSON(objIn, "OperStatus"));
            // Besides the basic status fields, this list adds type and uplink, which the full
            // parser does not read.
            itemBean.setType(JsonUtil.getIntFromJSON(objIn, "type"));
            itemBean.setUplink(JsonUtil.getIntFromJSON(objIn, "uplink"));

            itemList.add(itemBean);
        }
        // The sort is ascending by IfIndex. For example, indices 7 and 2 give 7 - 2 = 5, which is
        // positive, so 2 is placed before 7.
        Collections.sort(itemList, (getDataObj, targetDataObj) ->
            getDataObj.getIfIndex() - targetDataObj.getIfIndex()
        );

        // The follow-up runs only while the model is live and has a call list. Otherwise the
        // caller receives no callback at all.
        model.runOnUiGuard(() -> {
            if(!model.isReleased() && model.getCallList() != null) {
                model.requestPanelInfoWithPorts(shopId, devSn, itemList, callback);
            }
        });
    }
}
