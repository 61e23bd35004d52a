/*
 * Drives the device factory-default flow for a shop. getOnlineDeviceListOfShop fetches the shop's
 * devices. OnlineDeviceCallback parses them and calls postDevicePlatformQuery, which sends their
 * serial numbers to the platform endpoint. DevicePlatformCallback then completes the same caller
 * callback with the filtered devices. requestDeviceFactoryDefault is a separate request whose
 * per-device results FactoryDefaultCallback turns into code/serial pairs. The static accessors let
 * these package callbacks use inherited helpers.
 */
package fenbevel.shop;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.DeviceFactoryDefaultRequest;
import com.h3c.oasis.other.model.shop_manage.IFactoryDefaultFragmentModel;

import java.util.List;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;

public final class FactoryDefaultModel extends BaseListModel implements IFactoryDefaultFragmentModel {

  // Accessors that let the callbacks in this package reach the inherited protected helpers.
  public static List parseObjectList(FactoryDefaultModel model, JSONArray array, Class clazz) throws JSONException, JsonSyntaxException {
    return model.getObjListFromJson(array, clazz);
  }

  public static String getDbFailureText(FactoryDefaultModel model, int resId) {
    return model.getString(resId);
  }

  public static String getTimeoutErrorText(FactoryDefaultModel model, int resId) {
    return model.getString(resId);
  }

  public static String getUnknownErrorText(FactoryDefaultModel model, int resId) {
    return model.getString(resId);
  }

  @Override
  public void getOnlineDeviceListOfShop(DeviceListOfShopRequest request,
                                         OasisCallback<List<DeviceBean>> callback) {
    String url = StringResUtil.appendResourceString(R.string.get_device_of_shop,new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = getCookie("NM.Maintain.CLIHelper");
    getRequestCall(url,cookie,request).enqueue(new OnlineDeviceCallback(this,callback,R.string.oasis_get_failure));
  }

  @Override
  public void requestDeviceFactoryDefault(DeviceFactoryDefaultRequest request,
      OasisCallback<List<IntStrBean>> callback) {
    String url = StringResUtil.appendResourceString(R.string.request_device_factory_default,new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = getCookie("NM.Maintain.CLIHelper");
    // FactoryDefaultCallback takes no error resource. It maps the response code to a message
    // itself.
    getRequestCall(url,cookie,request,60).enqueue(new FactoryDefaultCallback(this,callback));
  }

  /**
   * This method is static and takes the model explicitly because it is called from
   * OnlineDeviceCallback, which passes its outer model. The device list must not be null.
   */
  public static void postDevicePlatformQuery(FactoryDefaultModel mainModel,List<DeviceBean> deviceList, OasisCallback<List<DeviceBean>> callback) {

    // The serials are joined as quoted strings, with a comma after every entry except the last.
    // Devices A1 and B2 give {"devSN":["A1","B2"]}, and an empty list gives {"devSN":[]}.
    StringBuilder postParams = new StringBuilder("{\"devSN\":[");
    for (int i = 0; i < deviceList.size(); i++) {
      DeviceBean device = deviceList.get(i);
      String snCode = device.getDevSn();
      if( i == (deviceList.size() - 1) ) {
        postParams.append("\"").append(snCode).append("\"");
      }else {
        postParams.append("\"").append(snCode).append("\",");
      }
    }
    postParams.append("]}");
    String url = StringResUtil.appendResourceString(R.string.get_device_plat,new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = mainModel.getCookie("NM.Maintain.CLIHelper");
    mainModel.getRequestCall(url,cookie,postParams.toString())
        .enqueue(new DevicePlatformCallback(mainModel,callback,R.string.oasis_get_failure,deviceList));
  }

  public static String getParamsErrorText(FactoryDefaultModel model, int resId) {
    return model.getString(resId);
  }
}
