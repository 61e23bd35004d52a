/*
 * Issues the HTTP requests behind a switch DHCP snooping settings screen and hands each reply to a
 * callback class in this package. Several lookups run as chains. A port-status reply triggers a
 * panel-info request, and a device lookup triggers a topology-links request. In each chain the
 * callback calls back into this model on the UI thread and passes the same OasisCallback along, so
 * the caller receives only the final result. The package-private accessors at the bottom expose
 * inherited state to those callbacks, which check the release flag and call list before starting
 * the next step.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IDHCPSnoopingSettingFragmentModel;

import java.util.List;

import fenbevel.device_monitor.ReqUrlBuilder;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.minmode.model.DevicePortsCallback;
import fenbevel.minmode.model.DeviceReloadCallback;
import fenbevel.minmode.model.SwitchPanelBeanCallback;
import fenbevel.minmode.model.SwitchPanelCallback;
import fenbevel.minmode.model.DeviceSnoopingStatusCallback;
import fenbevel.minmode.model.UpPortsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class DHCPSnoopingSettingFragmentModel extends BaseListModel implements
    IDHCPSnoopingSettingFragmentModel {

  /**
   * The devSN and shopId values go into the query string, and devSn is appended without urlEncode.
   * SimplePortListCallback then sorts the ports and chains into queryPanelInfoWithPorts, so
   * callback receives that panel result, or null when the list is empty.
   */
  @Override
  public final void getSimpleSwitchPortList(String devSn, long shopId,
      OasisCallback<SwitchPanelBean> callback) {
    StringBuilder sb = new StringBuilder();
    getRequestCall(ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_status_2, sb, "devSN=", devSn,
        "&shopId=").append(shopId).toString(), getCookie())
        .enqueue(new SimplePortListCallback(this, callback, R.string.oasis_request_failure, shopId,
            devSn));
  }

  /**
   * Uses the same query shape as getSimpleSwitchPortList, but a different endpoint and a named
   * cookie. PhyIfStatusCallback reads the full status fields and, when ports exist, chains into
   * queryPanelInfo, whose reply reaches the same callback.
   */
  @Override
  public final void getSwitchPortList(String devSn, long shopId,
      OasisCallback<SwitchPanelBean> callback) {
    StringBuilder sb = new StringBuilder();
    getRequestCall(ReqUrlBuilder
        .appendReqUrl(R.string.get_phy_if_status_from_device, sb, "devSN=", devSn, "&shopId=")
        .append(shopId).toString(), getCookie("NM.Settings.Switches.BasicSettings"))
        .enqueue(new PhyIfStatusCallback(this, callback, R.string.oasis_request_failure, shopId,
            devSn));
  }

  /**
   * shopInfo must be non-null. DeviceBySnCallback scans the returned list for the serial, ignoring
   * case. For a device whose status is 1 the chain continues into queryTopoLinks instead of
   * reporting the device directly.
   */
  @Override
  public final void getDeviceBySnOfShop(ShopInfoBean shopInfo, String deviceSn,
      OasisCallback<DeviceBean> callback) {
    DeviceListOfShopRequest request = new DeviceListOfShopRequest(shopInfo.getShopId(), deviceSn,
        Integer.MAX_VALUE);
    getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(), request)
        .enqueue(
            new DeviceBySnCallback(this, callback, R.string.oasis_request_failure, deviceSn,
                shopInfo));
  }

  @Override
  public final void getSupportVersion(long shopId, String deviceSn, String version, String model,
      OasisCallback<IntStrBean> resultCallback) {
    StringBuilder sb = new StringBuilder();
    // model and version pass through the inherited urlEncode, while devSN and shopId are appended
    // as they are.
    String url = ReqUrlBuilder
        .appendReqUrl(R.string.get_support_version, sb, "devSN=", deviceSn, "&model=")
        .append(urlEncode(model))
        .append("&shopId=")
        .append(shopId)
        .append("&version=")
        .append(urlEncode(version))
        .toString();

    getRequestCall(url, getCookie())
        .enqueue(new StringCallback<IntStrBean>(resultCallback) {
          @Override
          public final void onResponseSuccess(String response) throws JSONException {
            // code and message are copied into an IntStrBean without being checked here, so a
            // nonzero code still arrives through onSuccess. A body that is not a JSON object makes
            // the constructor throw JSONException, which this method declares rather than catches.
            JSONObject object = new JSONObject(response);
            int code = JsonUtil.getIntFromJSON(object, "code");
            String message = JsonUtil.getStringFromJSON(object, "message");
            callback.onSuccess(new IntStrBean(code, message));
          }
        });
  }

  public void queryDeviceSnooping(long shopId, DeviceBean device, OasisCallback callback) {
    // Example: shopId 12 and serial A1 give {"shopId":"12","devSNList":["A1"]}; the id is sent as
    // a JSON string, and device must be non-null.
    String body = "{\"shopId\":\"" + shopId + "\",\"devSNList\":[\"" + device
        .getDevSn() + "\"]}";

    getRequestCall(CommonConstants.getReqUrl(R.string.url_read_device_snooping), getCookie(), body,
        70).enqueue(new DeviceReloadCallback(this, shopId, device, callback));

  }

  @Override
  public final void configSnoopingTrustPort(long userId, String devSn,
      List<TrustFarPortBean> farPortBeans, OasisCallback<String> callback) {

    // userId is written under the "shopId" key. Each bean adds its ifIndex as a quoted string,
    // with a comma before every entry after the first. Ports 3 and 7 give
    // "interfaceList":["3","7"]; a null or empty list gives "interfaceList":[].
    StringBuilder sb = new StringBuilder();
    sb.append("{\"shopId\":\"").append(userId).append("\",\"devSN\":\"").append(devSn)
        .append("\",\"interfaceList\":[");
    // The null test sits in the loop condition, so a null list skips the loop instead of throwing.
    for (int i = 0; farPortBeans != null && i < farPortBeans.size(); i++) {
      if (i > 0) {
        sb.append(",");
      }
      TrustFarPortBean farPortBean = farPortBeans.get(i);
      sb.append("\"").append(farPortBean.getIfIndex()).append("\"");
    }
    sb.append("]}");

    getRequestCall(CommonConstants.getReqUrl(R.string.url_setSnoopingAndTrustCfg), getCookie(),
        sb.toString(), 70)
        .enqueue(new ConfigSnoopingTrustPortCallback(this, callback));
  }

  public void queryDeviceSnoopingStatus(long shopId, DeviceBean device, OasisCallback callback) {
    // Same body shape as queryDeviceSnooping; DeviceSnoopingStatusCallback receives the device along with
    // the caller's callback.
    String body = "{\"shopId\":\"" + shopId + "\",\"devSNList\":[\"" + device
        .getDevSn() + "\"]}";

    getRequestCall(CommonConstants.getReqUrl(R.string.url_snooping_status), getCookie(), body)
        .enqueue(
            new DeviceSnoopingStatusCallback(this, callback, R.string.oasis_request_failure, device));
  }

  public void queryPanelInfo(long shopId, String devSn, OasisCallback callback) {
    // Called by PhyIfStatusCallback once the port list is non-empty; the body carries only the
    // shopId and devSN pairs.
    String body = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn).toString();

    getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo), getCookie(), body)
        .enqueue(new SwitchPanelBeanCallback(this, callback, R.string.oasis_request_failure));
  }

  /**
   * SimplePortListCallback calls this with the ports already sorted by ifIndex; the list goes
   * unchanged to SwitchPanelCallback.
   */
  public void queryPanelInfoWithPorts(long shopId, String devSn,
      List<PhyIfStatusBean> ifStatusBeans, OasisCallback callback) {
    String body = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn).toString();

    getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo_2), getCookie(), body)
        .enqueue(new SwitchPanelCallback(this, callback, ifStatusBeans));
  }

  @Override
  public final void configTrustPort(long userId, String devSn, List<TrustFarPortBean> farPortBeans,
      OasisCallback<String> callback) {
    // Builds the same body as configSnoopingTrustPort, including userId under "shopId", but posts
    // it to the trust-port endpoint and reports through ConfigTrustPortCallback. A change to the
    // body format belongs in both methods.
    StringBuilder sb = new StringBuilder();
    sb.append("{\"shopId\":\"").append(userId).append("\",\"devSN\":\"").append(devSn)
        .append("\",\"interfaceList\":[");
    for (int i = 0; farPortBeans != null && i < farPortBeans.size(); i++) {
      if (i > 0) {
        sb.append(",");
      }
      TrustFarPortBean farPortBean = farPortBeans.get(i);
      sb.append("\"").append(farPortBean.getIfIndex()).append("\"");
    }
    sb.append("]}");

    getRequestCall(CommonConstants.getReqUrl(R.string.url_config_snooping_trust_port), getCookie(),
        sb.toString(), 70).enqueue(new ConfigTrustPortCallback(this, callback));
  }

  public void queryTopoLinks(ShopInfoBean shopInfo, DeviceBean device, OasisCallback callback) {
    // DeviceBySnCallback enters here for a device with status 1. ShopIdJoiner.appendShopId builds
    // the final URL from this base, shopInfo and the "&showSwitch=1" suffix.
    StringBuilder reqUrl = new StringBuilder(
        CommonConstants.getReqUrl(R.string.get_shop_common_topo_links));
    getRequestCall(ShopIdJoiner.appendShopId(shopInfo, reqUrl, "&showSwitch=1"), getCookie())
        .enqueue(new UpPortsCallback(this, callback, R.string.oasis_request_failure, shopInfo,
            device));
  }

  public void queryTopoNodes(ShopInfoBean shopInfo, DeviceBean device,
      List topoLinkBeans, List phyIfStatusBeans,
      OasisCallback callback) {
    // The earlier topology links and port statuses pass unchanged, as raw Lists, into
    // DevicePortsCallback together with device and shopInfo.
    StringBuilder reqUrl = new StringBuilder(
        CommonConstants.getReqUrl(R.string.get_shop_common_topo_nodes));
    getRequestCall(ShopIdJoiner.appendShopId(shopInfo, reqUrl, "&showSwitch=1"), getCookie())
        .enqueue(
            new DevicePortsCallback(this, callback, R.string.oasis_request_failure, topoLinkBeans,
                phyIfStatusBeans, device, shopInfo));
  }

  // Access to inherited members for the callbacks of this package.
  String getResString(int resId) {
    return getString(resId);
  }

  /**
   * DeviceBySnCallback casts the returned Object to the class it requested.
   */
  Object parseJsonObject(JSONObject object, Class clazz) throws JsonSyntaxException {
    return getObjectFromJson(object, clazz);
  }

  /**
   * Callbacks post their follow-up model calls through this, so those calls run via the inherited
   * runOnUiThread.
   */
  public static void runOnUi(DHCPSnoopingSettingFragmentModel model, Runnable runnable) {
    model.runOnUiThread(runnable);
  }

  /**
   * Checked together with getModelCallList; a chained request is issued only when this is false
   * and callList is non-null.
   */
  static boolean isModelReleased(DHCPSnoopingSettingFragmentModel model) {
    return model.isRelease;
  }

  static List getModelCallList(DHCPSnoopingSettingFragmentModel model) {
    return model.callList;
  }

  // Static accessors for the callback classes in fenbevel.minmode.model.
  public static void postOnUi(DHCPSnoopingSettingFragmentModel model, Runnable runnable) {
    model.runOnUiThread(runnable);
  }

  public static void runOnUiChecked(DHCPSnoopingSettingFragmentModel model, Runnable runnable) {
    model.runOnUiThread(runnable);
  }

  public static boolean isReleasedForQuery(DHCPSnoopingSettingFragmentModel model) {
    return model.isRelease;
  }

  public static boolean isReleasedAtStart(DHCPSnoopingSettingFragmentModel model) {
    return model.isRelease;
  }

  public static boolean isReleasedForTopo(DHCPSnoopingSettingFragmentModel model) {
    return model.isRelease;
  }

  public static List getCallList(DHCPSnoopingSettingFragmentModel model) {
    return model.callList;
  }

  public static List getCallListForQuery(DHCPSnoopingSettingFragmentModel model) {
    return model.callList;
  }

  public static List getCallListForTopo(DHCPSnoopingSettingFragmentModel model) {
    return model.callList;
  }

  public static String getResourceString(DHCPSnoopingSettingFragmentModel model, int resId) {
    return model.getString(resId);
  }

  public static void queryDeviceSnooping(DHCPSnoopingSettingFragmentModel model, long shopId,
      DeviceBean device, OasisCallback callback) {
    model.queryDeviceSnooping(shopId, device, callback);
  }

  public static void queryDeviceSnoopingStatus(DHCPSnoopingSettingFragmentModel model, long shopId,
      DeviceBean device, OasisCallback callback) {
    model.queryDeviceSnoopingStatus(shopId, device, callback);
  }

  public static void queryTopoNodes(DHCPSnoopingSettingFragmentModel model, ShopInfoBean shopInfo,
      DeviceBean device, List topoLinkBeans, List phyIfStatusBeans, OasisCallback callback) {
    model.queryTopoNodes(shopInfo, device, topoLinkBeans, phyIfStatusBeans, callback);
  }
}
