/*
 * Parses a switch's full physical interface status list. When the list is non-empty, it continues
 * into the model's panel-info request, so the caller's callback receives the panel reply instead.
 * An empty list ends the chain with onSuccess(null). Failure text comes from the error body,
 * preferring data over message.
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

public final class PhyIfStatusCallback extends BaseListModel.CodeJsonCallback<SwitchPanelBean> {

  private final DHCPSnoopingSettingFragmentModel model;
  private final long shopId;
  private final String devSn;

  public PhyIfStatusCallback(DHCPSnoopingSettingFragmentModel model,
      OasisCallback callback, int errId, long shopId, String devSn) {
    model.super(callback, errId);
    this.model = model;
    this.shopId = shopId;
    this.devSn = devSn;
  }

  @Override
  public final void onResponseSuccess(JSONObject response) throws JSONException {
    // Expects data.list; an empty array stops here with a null result before any UI-thread work.
    JSONArray ifArray = response.getJSONObject("data").getJSONArray("list");
    if (ArrayUtil.isEmpty(ifArray)) {
      callback.onSuccess(null);
      return;
    }

    final List<PhyIfStatusBean> ifStatusBeans = new ArrayList<>();
    int len = ifArray.length();
    JSONObject obj;
    PhyIfStatusBean ifStatusBean;
    // Each entry is copied field by field through JsonUtil, so these key names must match the
    // reply exactly, including the lowercase ifTypeExt and lowRate.
    for (int i = 0; i < len; i++) {
      obj = ifArray.getJSONObject(i);
      ifStatusBean = new PhyIfStatusBean();
      ifStatusBean.setAbbreviatedName(JsonUtil.getStringFromJSON(obj, "AbbreviatedName"));
      ifStatusBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(obj, "Actual64Bandwidth"));
      ifStatusBean.setActualBandwidth(JsonUtil.getIntFromJSON(obj, "ActualBandwidth"));
      ifStatusBean.setActualSpeed(JsonUtil.getLongFromJSON(obj, "ActualSpeed"));
      ifStatusBean.setAdminStatus(JsonUtil.getIntFromJSON(obj, "AdminStatus"));
      ifStatusBean.setConfigSpeed(JsonUtil.getIntFromJSON(obj, "ConfigSpeed"));
      ifStatusBean.setIfIndex(JsonUtil.getIntFromJSON(obj, "IfIndex"));
      ifStatusBean.setName(JsonUtil.getStringFromJSON(obj, "Name"));
      ifStatusBean.setOperStatus(JsonUtil.getIntFromJSON(obj, "OperStatus"));
      ifStatusBean.setPhysicalIndex(JsonUtil.getIntFromJSON(obj, "PhysicalIndex"));
      ifStatusBean.setIfTypeExt(JsonUtil.getIntFromJSON(obj, "ifTypeExt"));
      // lowRate is true only when getBooleanFromJSON returns 1.
      ifStatusBean.setLowRate(JsonUtil.getBooleanFromJSON(obj, "lowRate") == 1);
      ifStatusBeans.add(ifStatusBean);
    }
    // The follow-up request runs on the UI thread, and only while the model is not released and
    // its call list is non-null. Otherwise the caller's callback is never called.
    DHCPSnoopingSettingFragmentModel.runOnUi(model, () -> {
      if (!DHCPSnoopingSettingFragmentModel.isModelReleased(model)
          && DHCPSnoopingSettingFragmentModel.getModelCallList(model) != null) {
        if (ArrayUtil.isEmpty(ifStatusBeans)) {
          callback.onSuccess(null);
        } else {
          model.queryPanelInfo(shopId, devSn, callback);
        }
      }
    });
  }

  @Override
  public final String getFailureMessage(JSONObject errorJSON) {
    // data wins when it is non-empty; otherwise message is used. The resource failure text
    // replaces the result only when that result is null or empty.
    String msg = JsonUtil.getStringFromJSON(errorJSON, "data");
    if (TextUtils.isEmpty(msg)){
      msg = JsonUtil.getStringFromJSON(errorJSON, "message");
    }
    return TextUtils.isEmpty(msg) ? model.getResString(R.string.oasis_request_failure) : msg;
  }

}
