/*
 * Bridges a quick-network-setup web page to its hosting WifiOpeningActivity: the page's script
 * calls arrive as IQNScriptListener callbacks, and each one checks that the activity is still
 * usable before it logs, shows a dialog, manages Wi-Fi status polling or changes fragment.
 * Requests the page wants sent by the app go to a QuickNetOpenWebPresenter, whose success and
 * failure callbacks return here and are turned into a JSON payload passed back into the page
 * through evaluateJavascript. For the restore-factory flow, a device-list JSON is parsed into
 * beans on a worker thread, checked for devices that need authentication, and used to pick the
 * next fragment. Data for the next fragment is always posted to EventBus as a sticky event before
 * that fragment is opened. After release the activity reference is null, so every later callback
 * returns without acting.
 */
package fenbevel.quicknet4;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.listener.javascript.BaseOnScriptListenerImpl;
import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNAppBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.listener.IQNScriptListener;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNOpenSuccessMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFDeviceListMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFImportDeviceMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenWebFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.QNOpenSuccessFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFDeviceListFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFImportDeviceFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.utils.QNUtil;
import fenbevel.js.StringConcat;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.quicknetopen.QuickNetOpenWebPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuickNetOpenListener extends BaseOnScriptListenerImpl
    implements IQNScriptListener, IQNOpenWebFragmentView {

  /**
   * Created in the constructor with this object as its view, so the presenter's results come back
   * through requestQuickNetSuccess and requestQuickNetFailure; release sets it to null, after
   * which onWebSendRequestByApp returns false.
   */
  public QuickNetOpenWebPresenter presenter;
  /**
   * Every callback checks this for null, for a null webView and for a finishing or destroyed state
   * before touching it, so after release or teardown the page's calls do nothing.
   */
  public WifiOpeningActivity activity;
  /**
   * Public raw pixel heights read only by onGetDisplayFrameHeight; visibleHeight comes through
   * setVisibleHeight, and fullHeight must be assigned directly by the owner.
   */
  public int fullHeight, visibleHeight;
  public QuickNetOpenListener(WifiOpeningActivity activity) {
    this.activity = activity;
    this.presenter = new QuickNetOpenWebPresenter(this);
  }

  // region Public Methods

  /**
   * 作用：获取webView展示的可视区域
   * 参数：
   * 1.visibleHeight：当前展示的可视区域的大小
   */
  public final void setVisibleHeight(int visibleHeight) {
    this.visibleHeight = visibleHeight;
  }

  /**
   * Clears the activity first so callbacks already in flight stop at their guard, then lets the
   * presenter release its own resources before dropping it.
   */
  public final void release() {
    activity = null;
    if (presenter != null) {
      presenter.release();
    }
    presenter = null;
  }

  // endregion

  // region IQNScriptListener

  /**
   * 作用：获取整体高度与可视区域高度的差值
   * 返回：
   * 1.高度差，数据无效时返回0
   */
  @Override
  public int onGetDisplayFrameHeight() {
    int diff = 0;
    // All three conditions must hold to return a difference; for example fullHeight 2000 and
    // visibleHeight 1200 give 800, while an unset height of 0 or a visible height of 2000 or more
    // gives 0.
    if (fullHeight > 0 && visibleHeight > 0 && fullHeight > visibleHeight) {
      diff = fullHeight - visibleHeight;
    }
    return diff;
  }

  /**
   * 作用：设置状态栏颜色
   * 参数：
   * 1.bgColor：状态栏的颜色
   */
  @Override
  public void onSetStatusBarColor(int bgColor) {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    // Stores the color on the activity for the page as well as painting the system status bar, so
    // both stay in step.
    activity.setH5StatusBarColor(bgColor);
    DisplayUtil.setStatusBarBgColor(activity, bgColor);
  }

  /**
   * 作用：显示流量提示窗口
   */
  @Override
  public void onShowMobileDataDialog() {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    activity.showMobileDataDialog();
  }

  /**
   * 作用：显示操作超时弹窗
   */
  @Override
  public void onTokenTimeout() {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    String msg = "onTokenTimeout";
    LogUtil.e("QuickNet", msg);
    QNUtil.writeQuickNetLog(msg);

    // Only logs and shows the dialog; any navigation after the timeout is left to that dialog.
    activity.showOperateTimeoutDialog();
  }

  /**
   * 作用：点击返回，关闭当前页面
   */
  @Override
  public void onWebBackEvent(String params) {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    String msg = "webBackEvent";
    LogUtil.e("QuickNet", msg);
    QNUtil.writeQuickNetLog(msg);

    // Closes only the topmost fragment, unlike onWebExitEvent, which can close two fragments or
    // the whole activity.
    activity.finishCurrFragment();
  }

  /**
   * 作用：网络添加成功，跳转网络添加成功界面
   * 参数：
   * 1.json:对象
   *   a.projectName：项目名称
   *   b.wifiList：Wi-Fi信息
   *     a)ssid：Wi-Fi名称
   *     b)password：Wi-Fi密码
   */
  @Override
  public void onWebConfigFinish(String json) {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }
    try {
      // The log message holds only the title, so the JSON with Wi-Fi passwords is never written to
      // the log file.
      String title = "跳转网络添加成功界面：";
      // Wi-Fi密码不写入日志
      String msg = title;
      LogUtil.e("QuickNet", msg);
      QNUtil.writeQuickNetLog(msg);

      // 1.解析json
      JSONObject jsonObject = new JSONObject(json);
      // 项目名称
      String projectName = jsonObject.getString("projectName");
      // Wi-Fi列表
      JSONArray wifiArray = jsonObject.getJSONArray("wifiList");
      ArrayList<StrStrBean> wifiList = new ArrayList<>();
      for (int i = 0; i < wifiArray.length(); i++) {
        JSONObject wifiObject = wifiArray.getJSONObject(i);
        String ssid = wifiObject.getString("ssid");
        // projectName, wifiList and each ssid are read with the strict getters, so if one is
        // missing the method throws and stops in the catch without navigating; only the password
        // is read through JsonUtil as optional.
        String password = JsonUtil.getStringFromJSON(wifiObject, "password");
        wifiList.add(new StrStrBean(ssid, password));
      }
      // 2.用EventBus存储添加成功界面所需要的数据
      QNOpenSuccessMessage message = new QNOpenSuccessMessage();
      message.setProjectName(projectName);
      message.setWifiList(wifiList);
      // Posted as sticky before the fragment opens, so QNOpenSuccessFragment can still receive the
      // project name and Wi-Fi list when it subscribes after it is created.
      EventBus.getDefault().postSticky(message);
      // 3.停止Wi-Fi状态轮询，跳转添加成功界面
      String from = "d" + " onWebConfigFinish";
      // Polling is stopped before leaving the page; it was started when the page handed Wi-Fi
      // status tracking to the app in onWebStopWiFiStatusListener.
      activity.stopWiFiStatusTimer(from);
      activity.nextFragment(QNOpenSuccessFragment.class);
    } catch (Exception e) {
      String msg =
          StringBuilderUtil.startBuilder("跳转网络添加成功界面失败：\n").append(e.getMessage()).toString();
      LogUtil.e("QuickNet", msg);
      QNUtil.writeQuickNetLog("跳转网络添加成功界面失败" + "\n" + e.getMessage());
    }
  }

  /**
   * 作用：web通过app发送请求
   * <p>
   * 参数：
   * 1.webRequestJson: 请求对象
   * 返回：
   * 1.请求已交给presenter处理时返回true
   */
  @Override
  public final boolean onWebSendRequestByApp(final WebReqBean webRequestJson) {
    // Unlike the other guards this one also checks the presenter, since it is the only callback
    // that uses it; false tells the caller the request was not accepted.
    if (activity == null || activity.webView == null || presenter == null || activity.isFinishing()
            || activity.isDestroyed()) {
      return false;
    }
    presenter.requestQuickNet(webRequestJson);
    return true;
  }

  /**
   * 作用：接收web调用app方法请求后返回的结果
   * <p>
   * 参数：
   * 1.webRequest: 对象
   * a)respTime    long 响应时的系统时间,1970起至今的毫秒数
   * 2.responseData:
   * 可解析为json时放入data中，否则以字符串设置到请求对象
   */
  @Override
  public final void requestQuickNetSuccess(
      final WebReqBean webRequest, final String responseData) {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }
    // The response time is stamped on the request bean before it is serialized, so the page
    // receives it inside the same JSON object.
    webRequest.setRespTime(System.currentTimeMillis());
    // HTML escaping is turned off so characters such as less-than and quotes stay literal in the
    // JSON handed to the page's script.
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    String jsonData = null;
    try {
      // When responseData is a JSON object it is nested as an object under "data"; any parse
      // failure falls to the catch, which stores the raw text as the data string instead, so
      // non-JSON responses still reach the page.
      JSONObject requestDataObj = new JSONObject(responseData);
      JSONObject requestTotalObj = new JSONObject(gson.toJson(webRequest));
      requestTotalObj.putOpt("data", requestDataObj);
      jsonData = requestTotalObj.toString();
    } catch (Exception e) {
      webRequest.setData(responseData);
      jsonData = gson.toJson(webRequest);
    }
    // The JSON is placed directly as the argument of the page's onAppSendWebRequestResult
    // function; the script's return value is ignored.
    String action = StringConcat.concat("javascript:onAppSendWebRequestResult(", jsonData, ")");
    activity.webView.evaluateJavascript(action, value -> {});
  }

  /**
   * 作用：接收web调用app方法请求失败，转换为错误码及错误信息返回给web
   */
  @Override
  public final void requestQuickNetFailure(
      final WebReqBean requestWebBean, final int requestCode, String errcode) {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }
    // Defaults to -200 with the unknown-error text; only the three listed error codes change it.
    int resultCode = -200;
    String resultMsg = activity.getString(R.string.oasis_unknown_error);
    switch (errcode) {
      case "HTTP_401":
        // A 401 also shows the timeout dialog in the app, besides returning -120 to the page.
        activity.showOperateTimeoutDialog();

        resultCode = -120;
        resultMsg = activity.getString(R.string.oasis_operate_timeout);
        break;
      case "HTTP_404":
        resultCode = -130;
        resultMsg = activity.getString(R.string.oasis_dev_low_version);
        break;
      case "2001":
        // Code 2001 is split by connection type: -110 when the phone is on mobile data and -100
        // otherwise, both with the device-not-responding message.
        resultCode = NetworkUtil.checkNetworkIsMobileData(activity) ? -110 : -100;
        resultMsg = activity.getString(R.string.oasis_dev_not_resp);
        break;
      default:
        break;
    }
    String responseData = "{\"error_code\":" + resultCode + ",\"error_msg\":\"" + resultMsg + "\"}";
    // Failures go back through the success path, so the page always gets one
    // onAppSendWebRequestResult call, with error_code and error_msg nested under data.
    requestQuickNetSuccess(requestWebBean, responseData);
  }

  /**
   * 作用：web停止Wi-Fi状态监听，由app开启Wi-Fi状态轮询
   */
  @Override
  public void onWebStopWiFiStatusListener() {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    String msg = "onWebStopWiFiStatusListener";
    LogUtil.e("QuickNet", msg);
    QNUtil.writeQuickNetLog(msg);

    // Called when the page stops watching Wi-Fi status itself, so the app's timer takes over until
    // onWebConfigFinish stops it.
    activity.startWiFiStatusTimer();
  }

  /**
   * 作用：拔打系统电话界面
   * 参数：
   * 1.phone：电话号码，为空时不处理
   */
  @Override
  public void onWebToSystemDialLayout(String phone) {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    // The guard runs before this check, so an empty number is dropped silently with no log.
    if (TextUtils.isEmpty(phone)) {
      return;
    }

    // The dial action only opens the dialer with the number filled in; the user still places the
    // call.
    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phone);
    phoneIntent.setData(data);
    activity.startActivity(phoneIntent);
  }

  /**
   * 作用：跳转鉴权界面或导入设备界面
   * 参数：
   * 1.json: 设备列表json数据
   */
  @Override
  public void onWebOpenGotoRF(final String json) {
    // Parsing runs on a new thread to keep it off the caller's thread; the activity check is
    // repeated inside because the thread may start after teardown, and navigateToRestoreFactory
    // moves the fragment change back to the UI thread.
    Thread viewThread = new Thread(() -> {
      try {
        if (activity == null || activity.webView == null || activity.isFinishing()
            || activity.isDestroyed()) {
          return;
        }

        String title = "跳转到鉴权界面：";
        String msg = title + "\n" + json;
        LogUtil.e("QuickNet", msg);
        QNUtil.writeQuickNetLog(msg);

        QNDeviceListBean deviceListBean = parseDeviceList(json);
        // 没有需要鉴权的设备时跳转设备列表界面，否则跳转导入界面
        ArrayList<QNAppBean> appBeans = collectAppDevices(deviceListBean);
        // An empty or null result from collectAppDevices passes null, which opens the device list;
        // otherwise the whole parsed bean goes to the import screen.
        navigateToRestoreFactory(ArrayUtil.isEmpty(appBeans) ? null : deviceListBean);
      } catch (Exception e) {
        String errMsg = StringBuilderUtil.startBuilder("跳转到鉴权界面失败：\n").append(e.getMessage()).toString();
        LogUtil.e("QuickNet", errMsg);
        QNUtil.writeQuickNetLog("跳转到鉴权界面失败：" + "\n" + e.getMessage());
      }
    });
    viewThread.start();
  }

  /**
   * 作用：退出事件
   * 参数：
   * 1.result："1"关闭最后两个页面，"2"关闭当前页面，其余关闭Activity
   */
  @Override
  public void onWebExitEvent(String result) {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    String msg = "onWebExitEvent：" + result;
    LogUtil.e("QuickNet", msg);
    QNUtil.writeQuickNetLog("onWebExitEvent：" + "\n" + result);

    // For example "1" closes the last two fragments, "2" closes the current one, and any other
    // value, including an empty string, finishes the activity.
    switch (result) {
      case "1":
        activity.finishLastFragment(2);
        break;
      case "2":
        activity.finishCurrFragment();
        break;
      default:
        activity.finish();
        break;
    }
  }

  @Override
  public void onUserCookieInvalid() {
    // 不做处理
  }

  @Override
  public void onBackLoginSuccess() {
    // 不做处理
  }

  /**
   * 作用：跳转到客户服务页面
   */
  @Override
  public void onWebCustomerService() {
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    String msg = "onWebCustomerService";
    LogUtil.e("QuickNet", msg);
    QNUtil.writeQuickNetLog(msg);

    activity.backToCustomerService();
  }

  // endregion

  // region Helper Methods

  /**
   * 作用：跳转鉴权界面或者导入设备界面
   */
  public final void navigateToRestoreFactory(final QNDeviceListBean deviceListBean) {
    // Checked on the calling thread before posting; the runnable runs later on the UI thread and
    // checks again there.
    if (activity == null || activity.webView == null || activity.isFinishing()
        || activity.isDestroyed()) {
      return;
    }

    activity.runOnUiThread(() -> {
      if (activity == null || activity.webView == null || activity.isFinishing()
          || activity.isDestroyed()) {
        return;
      }
      if (deviceListBean == null) {
        // 跳转鉴权界面
        RFDeviceListMessage message = new RFDeviceListMessage();
        message.setFromOpen(true);
        EventBus.getDefault().postSticky(message);
        activity.nextFragment(RFDeviceListFragment.class);
      } else {
        // 导入设备
        RFImportDeviceMessage message = new RFImportDeviceMessage();
        message.setFrom("QNOpenWebFragment");
        message.setDeviceListBean(deviceListBean);
        EventBus.getDefault().postSticky(message);
        activity.nextFragment(RFImportDeviceFragment.class);
      }
    });
  }

  /**
   * 作用：解析返回json数据至实体类
   */
  public final synchronized QNDeviceListBean parseDeviceList(String json) throws JSONException {
    // Missing keys data, project, project_name, pass_auth or dev_list throw JSONException to the
    // caller, while wait_confirm_add_devs, unadd_list and total_other_devs are optional through
    // JsonUtil, hence the null checks in the loop conditions.
    JSONObject data = new JSONObject(json).getJSONObject("data");
    // 1.解析项目设备列表并排序
    ArrayList<QNProjectBean> projectList = new ArrayList<>();
    JSONArray projectArray = data.getJSONArray("project");
    for (int i = 0; i < projectArray.length(); i++) {
      JSONObject projectObject = projectArray.getJSONObject(i);
      String projectName = projectObject.getString("project_name");
      int projectNameType = JsonUtil.getIntFromJSON(projectObject, "project_name_type");
      boolean passAuth = projectObject.getBoolean("pass_auth");
      ArrayList<QNDeviceBean> project_sub_devs = new ArrayList<>();
      JSONArray project_sub_devsArray = projectObject.getJSONArray("dev_list");
      for (int j = 0; j < project_sub_devsArray.length(); j++) {
        JSONObject device = project_sub_devsArray.getJSONObject(j);
        QNDeviceBean deviceBean = parseDevice(device);
        project_sub_devs.add(deviceBean);
      }
      // Sorting relies on QNDeviceBean's own natural order; the wait-to-confirm list keeps the
      // order it had in the JSON.
      Collections.sort(project_sub_devs);
      // 待确认添加的设备列表
      ArrayList<QNDeviceBean> waitConfirmAddDevices = new ArrayList<>();
      JSONArray waitConfirmAddDevicesArray =
          JsonUtil.getJSONArrayFromJSON(projectObject, "wait_confirm_add_devs");
      for (int j = 0; waitConfirmAddDevicesArray != null && j < waitConfirmAddDevicesArray.length();
          j++) {
        JSONObject device = waitConfirmAddDevicesArray.getJSONObject(j);
        QNDeviceBean deviceBean = parseDevice(device);
        waitConfirmAddDevices.add(deviceBean);
      }
      QNProjectBean projectBean = new QNProjectBean();
      projectBean.setProject_name(projectName);
      projectBean.setPass_auth(passAuth);
      // Normalizes the type so only 1 survives as 1; 0, 2 or an absent value all become 0.
      projectBean.setProject_name_type(projectNameType == 1 ? 1 : 0);
      projectBean.setDev_list(project_sub_devs);
      projectBean.setWait_confirm_add_devs(waitConfirmAddDevices);
      projectList.add(projectBean);
    }
    // 2.解析未添加的设备并排序
    ArrayList<QNDeviceBean> unAddList = new ArrayList<>();
    JSONArray subPnpDevicesArray = JsonUtil.getJSONArrayFromJSON(data, "unadd_list");
    for (int i = 0; subPnpDevicesArray != null && i < subPnpDevicesArray.length(); i++) {
      JSONObject device = subPnpDevicesArray.getJSONObject(i);
      QNDeviceBean deviceBean = parseDevice(device);
      unAddList.add(deviceBean);
    }
    Collections.sort(unAddList);
    // 3.设置项目集合、未添加的设备及其他设备总个数
    QNDeviceListBean projectListBean = new QNDeviceListBean();
    projectListBean.setProjectList(projectList);
    projectListBean.setUnAddList(unAddList);
    projectListBean.setTotalOtherDevs(JsonUtil.getIntFromJSON(data, "total_other_devs"));
    return projectListBean;
  }

  /**
   * Every field is read through JsonUtil helpers rather than strict getters, so a device object
   * with missing keys still yields a bean instead of throwing.
   */
  public static QNDeviceBean parseDevice(JSONObject device) {
    QNDeviceBean deviceBean = new QNDeviceBean();
    deviceBean.setMember_id(JsonUtil.getIntFromJSON(device, "member_id"));
    deviceBean.setRole(JsonUtil.getStringFromJSON(device, "role"));
    deviceBean.setIp_address(JsonUtil.getStringFromJSON(device, "ip_address"));
    deviceBean.setMac_address(JsonUtil.getStringFromJSON(device, "mac_address"));
    deviceBean.setHostname(JsonUtil.getStringFromJSON(device, "hostname"));
    deviceBean.setModel(JsonUtil.getStringFromJSON(device, "model"));
    deviceBean.setSoftware_ver(JsonUtil.getStringFromJSON(device, "software_ver"));
    deviceBean.setSys_name(JsonUtil.getStringFromJSON(device, "sys_name"));
    deviceBean.setStatus(JsonUtil.getStringFromJSON(device, "status"));
    deviceBean.setSerial_number(JsonUtil.getStringFromJSON(device, "serial_number"));
    deviceBean.setDevice_type(JsonUtil.getIntFromJSON(device, "device_type"));
    // The boolean helper returns a number here, and only a result of 1 counts as passed
    // authentication.
    deviceBean.setPass_auth(JsonUtil.getBooleanFromJSON(device, "pass_auth") == 1);
    return deviceBean;
  }

  /**
   * 作用：统计需要鉴权的项目及未添加的设备
   */
  public static ArrayList collectAppDevices(QNDeviceListBean projectListBean) {
    // Raw list that mixes QNDeviceBean and QNProjectBean items: for each project, its shown
    // devices come first and then the project itself, with unadded devices placed after all
    // projects, so readers must check each element's type.
    ArrayList appBeans = new ArrayList();

    List<QNProjectBean> projectList = projectListBean.getProjectList();
    for (int i = 0; projectList != null && i < projectList.size(); i++) {
      QNProjectBean project = projectList.get(i);
      List<QNDeviceBean> devices = project.getDev_list();
      // 需要鉴权的项目
      if (!project.isPass_auth() && !ArrayUtil.isEmpty(devices)) {
        List<QNDeviceBean> authDevices = new ArrayList<>();
        for (QNDeviceBean device : devices) {
          if ("normal".equalsIgnoreCase(device.getStatus())) {
            authDevices.add(device);
          }
        }
        if (authDevices.size() != 0) {
          // For example five normal devices add the first three, mark the project as not showing
          // all, and record an import count of 5; two devices add both, mark it as showing all,
          // and record 2.
          if (authDevices.size() > 3) {
            project.setAppDisplayAll(false);
            appBeans.add(authDevices.get(0));
            appBeans.add(authDevices.get(1));
            appBeans.add(authDevices.get(2));
          } else {
            project.setAppDisplayAll(true);
            appBeans.addAll(authDevices);
          }
          project.setAppImportCount(authDevices.size());
          // Mutates the project beans passed in, so the flags set here stay on the parsed
          // QNDeviceListBean handed to the import screen.
          appBeans.add(project);
        }
      }
    }

    List<QNDeviceBean> unAddList = projectListBean.getUnAddList();
    for (int i = 0; unAddList != null && i < unAddList.size(); i++) {
      QNDeviceBean device = unAddList.get(i);
      // 未添加的设备
      if (!device.isPass_auth()) {
        device.setAppLoneDevice(true);
        appBeans.add(device);
      }
    }

    return appBeans;
  }

  // endregion
}
