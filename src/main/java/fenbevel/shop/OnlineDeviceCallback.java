/*
 * Handles the shop device-list response. The device array is nested as data.data. A non-empty
 * array is parsed into DeviceBean objects and handed on to the platform query. An empty array ends
 * the flow at once with a null list.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineDeviceCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
  public final FactoryDefaultModel outer;

  public OnlineDeviceCallback(FactoryDefaultModel model,OasisCallback<List<DeviceBean>> callback,int errorResId) {
    model.super(callback,errorResId);
    outer = model;
  }

  @Override
  public void onResponseSuccess(JSONObject response) throws JSONException {
    JSONObject jsonObject = response.getJSONObject("data");
    JSONArray jsonArray = jsonObject.getJSONArray("data");

    if(ArrayUtil.isEmpty(jsonArray) ) {
      // The success value is null, not an empty list, and no platform query is sent.
      callback.onSuccess(null);
    }else{
      List<DeviceBean> deviceList = FactoryDefaultModel.parseObjectList(outer, jsonArray, DeviceBean.class);
      // The caller's callback is not completed here. It is passed on and completed by
      // DevicePlatformCallback once the second request returns.
      FactoryDefaultModel.postDevicePlatformQuery(outer, deviceList, callback);
    }
  }
}
