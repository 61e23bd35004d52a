/*
 * Parses a reduced port list for a switch, sorts it by interface index and passes it, with the
 * caller's callback, into the model's panel-info-with-ports request. An empty list ends with
 * onSuccess(null).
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

public final class SimplePortListCallback extends BaseListModel.CodeJsonCallback<SwitchPanelBean> {

  private final DHCPSnoopingSettingFragmentModel model;
  private final long shopId;
  private final String devSn;

  public SimplePortListCallback(DHCPSnoopingSettingFragmentModel model,
      OasisCallback callback, int errId, long shopId, String devSn) {
    model.super(callback, errId);
    this.model = model;
    this.shopId = shopId;
    this.devSn = devSn;
  }

  @Override
  public final void onResponseSuccess(JSONObject response) throws JSONException {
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
}
