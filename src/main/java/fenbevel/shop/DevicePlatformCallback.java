/*
 * Completes the device-list flow. It reads the platform query's message array and keeps only the
 * devices from the original list whose serial appears there with platform 0. The list it builds is
 * the success value for the callback first given to getOnlineDeviceListOfShop.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class DevicePlatformCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {

  /**
   * This is a raw List. Its elements are cast to DeviceBean when they are matched.
   */
  public final List deviceList;

  public DevicePlatformCallback(FactoryDefaultModel factoryDefaultModel,OasisCallback<List<DeviceBean>> callback,int errorResId,List deviceList) {
    factoryDefaultModel.super(callback,errorResId);
    this.deviceList = deviceList;
  }

  @Override
  public void onResponseSuccess(JSONObject response) throws JSONException {
    // The entries are read from message at the top level, not from data.
    JSONArray jsonArray = response.getJSONArray("message");
    List<DeviceBean> changedList = new ArrayList<>();
    for(int i = 0; i < jsonArray.length();i++){
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      String devSN = JsonUtil.getStringFromJSON(jsonObject,"devSN");
      int platform = JsonUtil.getIntFromJSON(jsonObject,"platform");
      // A device is taken only when the serial is present, the platform is 0 and the serial
      // matches. The inner loop stops at the first matching device, but a serial listed twice in
      // message adds its device twice.
      for (Object object : deviceList){
        DeviceInfoBean bean = (DeviceBean) object;
        if (devSN != null && platform == 0 && devSN.equals(bean.getDevSn())){
          // Each match is inserted at the front, so the result comes out in reverse message order.
          // For A(0), B(1), C(0), the list is [C, A].
          changedList.add(0,(DeviceBean) bean);
          break;
        }
      }
    }
    // An empty message array, or one with no matches, gives an empty list, not null.
    callback.onSuccess(changedList);
  }
}
