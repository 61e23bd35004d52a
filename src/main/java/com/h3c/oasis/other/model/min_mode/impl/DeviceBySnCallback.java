/*
 * Finds the device whose serial matches the requested one in a shop's device list reply. It either
 * reports that device or, when its status is 1, continues into the model's topology-links request
 * on the UI thread. In the continuing case the caller's callback is passed on and not called here.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceBySnCallback extends BaseListModel.CodeJsonCallback<DeviceBean> {

  private final DHCPSnoopingSettingFragmentModel model;
  private final String deviceSn;
  private final ShopInfoBean shopInfo;

  public DeviceBySnCallback(DHCPSnoopingSettingFragmentModel model,
      OasisCallback callback, int errMsgId, String deviceSn, ShopInfoBean shopInfo) {
    model.super(callback, errMsgId);
    this.model = model;
    this.deviceSn = deviceSn;
    this.shopInfo = shopInfo;
  }

  @Override
  public final void onResponseSuccess(JSONObject response) throws JSONException {
    // Reads data.data; a missing key or a non-array value makes getJSONArray throw JSONException.
    JSONArray deviceInfos = response.getJSONObject("data").getJSONArray("data");
    DeviceBean deviceBean = null;
    if (!ArrayUtil.isEmpty(deviceInfos)) {
      for (int i = 0; i < deviceInfos.length(); i++) {
        JSONObject deviceInfo = deviceInfos.getJSONObject(i);
        // getString throws when an entry lacks devSn. deviceSn must be non-null because
        // equalsIgnoreCase is called on it; "a1" matches "A1", and the first match wins.
        String devSn = deviceInfo.getString("devSn");
        if (!TextUtils.isEmpty(devSn) && deviceSn.equalsIgnoreCase(devSn)) {
          deviceBean = (DeviceBean) model.parseJsonObject(deviceInfo, DeviceBean.class);
          deviceBean.handleVersionData();
          break;
        }
      }
    }
    // A final copy is needed because deviceBean is reassigned above, and the lambda can capture
    // only an effectively final variable.
    final DeviceBean matched = deviceBean;
    if (deviceBean != null && deviceBean.getStatus() == 1) {
      DHCPSnoopingSettingFragmentModel.runOnUi(model, () -> {
        if (!DHCPSnoopingSettingFragmentModel.isModelReleased(model)
            && DHCPSnoopingSettingFragmentModel.getModelCallList(model) != null) {
          model.queryTopoLinks(shopInfo, matched, callback);
        }
      });
    } else {
      // No match, or a status other than 1, reports deviceBean directly; it is null when nothing
      // matched.
      callback.onSuccess(deviceBean);
    }
  }
}
