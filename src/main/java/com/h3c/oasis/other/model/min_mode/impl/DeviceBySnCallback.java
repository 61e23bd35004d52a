/*
 * Finds the device whose serial matches the requested one in a shop's device list reply. It either
 * reports that device or, when its status is 1, continues into the model's topology-links request
 * on the UI thread. In the continuing case the caller's callback is passed on and not called here.
 * Built with a FarTransFragmentModel, an online device instead gets a follow-up status request
 * before the caller hears back. The follow-up is posted to the UI thread and skipped once the model
 * is released or has no call list. The same callback is handed on, so the caller receives the
 * result of the second request.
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

/**
 * <li>文件名：DeviceBySnCallback.java
 * <li>文件描述：根据序列号查询门店下的设备
 * -------------------------------------------------
 */

public final class DeviceBySnCallback extends BaseListModel.CodeJsonCallback<DeviceBean> {

  // Exactly one of model and farTransModel is set, by the constructor that was used.
  private final DHCPSnoopingSettingFragmentModel model;
  private final FarTransFragmentModel farTransModel;
  private final String deviceSn;
  private final ShopInfoBean shopInfo;

  public DeviceBySnCallback(DHCPSnoopingSettingFragmentModel model,
      OasisCallback callback, int errMsgId, String deviceSn, ShopInfoBean shopInfo) {
    model.super(callback, errMsgId);
    this.model = model;
    this.farTransModel = null;
    this.deviceSn = deviceSn;
    this.shopInfo = shopInfo;
  }

  public DeviceBySnCallback(FarTransFragmentModel model, OasisCallback<DeviceBean> callback, int failureResId
      , String devSn, ShopInfoBean shopBean) {
    model.super(callback, failureResId);
    this.model = null;
    this.farTransModel = model;
    this.deviceSn = devSn;
    this.shopInfo = shopBean;
  }

  @Override
  public final void onResponseSuccess(JSONObject response) throws JSONException {
    if (farTransModel != null) {
      onFarTransResponse(response);
      return;
    }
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

  private void onFarTransResponse(JSONObject result) throws JSONException {
    // The response must hold data.data as an array. If either key is missing, JSONException is
    // thrown.
    JSONArray jsonArray = result.getJSONObject("data").getJSONArray("data");
    DeviceBean resultBean = null;
    if(!ArrayUtil.isEmpty(jsonArray)) {
      for(int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        String devSnIn = object.getString("devSn");
        // Entries with an empty serial are skipped. The match ignores case, so a request
        // for "ab12" matches "AB12", and the first match ends the loop.
        if(TextUtils.isEmpty(devSnIn)) {
          continue;
        }
        if(deviceSn.equalsIgnoreCase(devSnIn)) {
          resultBean = farTransModel.parseBean(object, DeviceBean.class);
          resultBean.handleVersionData();
          break;
        }
      }
    }

    // 在线再获取远端传输的状态，不在线就不用了
    if(resultBean != null && resultBean.getStatus() == 1) {
      DeviceBean finalResultBean = resultBean;
      farTransModel.runOnUi(() -> {
        if(!farTransModel.isReleased() && farTransModel.getCallList() != null) {
          // A trail project type of "1" selects requestTransInfo, and any other value
          // selects requestCycsStatus.
          if(!shopInfo.getTrailProjectType().equals("1")) {
            farTransModel.requestCycsStatus(shopInfo.getShopId(), finalResultBean, callback);
          } else {
            farTransModel.requestTransInfo(shopInfo.getShopId(), finalResultBean, callback);
          }

        }
      });
    } else {
      callback.onSuccess(resultBean);
    }
  }
}
