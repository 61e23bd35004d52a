/*
 * Finds the device whose serial matches the requested one in a shop device-list response. For an
 * online device, it sends a follow-up status request before the caller hears back. The follow-up
 * is posted to the UI thread and skipped once the model is released or has no call list. The same
 * callback is handed on, so the caller receives the result of the second request.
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
    private final FarTransFragmentModel model;
    private final String devSn;
    private final ShopInfoBean shopBean;

    public DeviceBySnCallback(FarTransFragmentModel model, OasisCallback<DeviceBean> callback, int failureResId
            , String devSn, ShopInfoBean shopBean) {
        model.super(callback, failureResId);
        this.model = model;
        this.devSn = devSn;
        this.shopBean = shopBean;
    }

    @Override
    public void onResponseSuccess(JSONObject result) throws JSONException {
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
                if(devSn.equalsIgnoreCase(devSnIn)) {
                    resultBean = model.parseBean(object, DeviceBean.class);
                    resultBean.handleVersionData();
                    break;
                }
            }
        }

        // 在线再获取远端传输的状态，不在线就不用了
        if(resultBean != null && resultBean.getStatus() == 1) {
            DeviceBean finalResultBean = resultBean;
            model.runOnUi(() -> {
                if(!model.isReleased() && model.getCallList() != null) {
                    // A trail project type of "1" selects requestTransInfo, and any other value
                    // selects requestCycsStatus.
                    if(!shopBean.getTrailProjectType().equals("1")) {
                        model.requestCycsStatus(shopBean.getShopId(), finalResultBean, callback);
                    } else {
                        model.requestTransInfo(shopBean.getShopId(), finalResultBean, callback);
                    }

                }
            });
        } else {
            callback.onSuccess(resultBean);
        }
    }
}
