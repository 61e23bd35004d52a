/*
 * Parses a reduced port list for a switch, sorts it by interface index and passes it, with the
 * caller's callback, into the model's panel-info-with-ports request. An empty list ends with
 * onSuccess(null). Built with a FarTransFragmentModel, the sorted list goes, on the UI thread, with
 * the shop and serial to requestPanelInfoWithPorts; if that model has been released, the caller
 * gets no callback.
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

  // Exactly one of model and farTransModel is set, by the constructor that was used.
  private final DHCPSnoopingSettingFragmentModel model;
  private final FarTransFragmentModel farTransModel;
  private final long shopId;
  private final String devSn;

  public SimplePortListCallback(DHCPSnoopingSettingFragmentModel model,
      OasisCallback callback, int errId, long shopId, String devSn) {
    model.super(callback, errId);
    this.model = model;
    this.farTransModel = null;
    this.shopId = shopId;
    this.devSn = devSn;
  }

  public SimplePortListCallback(FarTransFragmentModel model, OasisCallback<SwitchPanelBean> callback, int failureRes
      , long shopId, String devSn) {
    model.super(callback, failureRes);
    this.model = null;
    this.farTransModel = model;
    this.shopId = shopId;
    this.devSn = devSn;
  }

  @Override
  public final void onResponseSuccess(JSONObject response) throws JSONException {
    if (farTransModel != null) {
      onFarTransResponse(response);
      return;
    }
    // data.list is required; an empty array reports null without touching the UI thread.
    JSONArray ifArray = response.getJSONObject("data").getJSONArray("list");
    if (ArrayUtil.isEmpty(ifArray)) {
      callback.onSuccess(null);
      return;
    }
    int len = ifArray.length();
    JSONObject obj;

    final List<PhyIfStatusBean> ifStatusBeans = new ArrayList<>();
    PhyIfStatusBean ifStatusBean;

    for (int i = 0; i < len; i++) {
      obj = ifArray.getJSONObject(i);
      ifStatusBean = new PhyIfStatusBean();
      ifStatusBean.setAdminStatus(JsonUtil.getIntFromJSON(obj, "AdminStatus"));
      ifStatusBean.setIfIndex(JsonUtil.getIntFromJSON(obj, "IfIndex"));
      ifStatusBean.setName(JsonUtil.getStringFromJSON(obj, "Name"));
      // This reply carries no abbreviated name, so Name is reused for it.
      ifStatusBean.setAbbreviatedName(ifStatusBean.getName());
      ifStatusBean.setOperStatus(JsonUtil.getIntFromJSON(obj, "OperStatus"));
      ifStatusBean.setType(JsonUtil.getIntFromJSON(obj, "type"));
      ifStatusBean.setUplink(JsonUtil.getIntFromJSON(obj, "uplink"));
      ifStatusBeans.add(ifStatusBean);
    }

    // Sorts ascending by ifIndex before the list reaches the panel request; for example, indexes
    // 5, 2, 9 become 2, 5, 9.
    Collections.sort(ifStatusBeans,
        (lhs, rhs) -> lhs.getIfIndex() - rhs.getIfIndex());

    // The panel request is issued on the UI thread only while the model is not released and its
    // call list is non-null; otherwise the caller hears nothing.
    DHCPSnoopingSettingFragmentModel.runOnUi(model, () -> {
      if (!DHCPSnoopingSettingFragmentModel.isModelReleased(model)
          && DHCPSnoopingSettingFragmentModel.getModelCallList(model) != null) {
        model.queryPanelInfoWithPorts(
            shopId, devSn, ifStatusBeans, callback);
      }
    });
  }

  private void onFarTransResponse(JSONObject result) throws JSONException {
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
    farTransModel.runOnUiGuard(() -> {
      if(!farTransModel.isReleased() && farTransModel.getCallList() != null) {
        farTransModel.requestPanelInfoWithPorts(shopId, devSn, itemList, callback);
      }
    });
  }
}
