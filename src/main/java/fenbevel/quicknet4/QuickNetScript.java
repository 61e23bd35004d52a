/*
 * Exposes methods to a WebView page through a JavaScript bridge, mostly forwarding page events to
 * the listener, cast to IQNScriptListener, on the UI thread. Construction starts a BOM model load
 * whose results fill bomModels asynchronously through DevListCallback. webCreateLocalProject turns
 * the page's shop and device list into a message posted on EventBus. It names each device by
 * matching a slice of its serial against the loaded BOM models, or else by its numeric
 * device_type. webSaveData and getWebSaveData store and read page data in a per-domain preferences
 * file, with keys separated per user.
 */
package fenbevel.quicknet4;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.listener.javascript.BaseScriptInterface;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.listener.IQNScriptListener;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.min_mode.XiaobeiOpeningMessage;
import com.h3c.oasis.other.utils.QNUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public final class QuickNetScript extends BaseScriptInterface {
    /**
     * Set once by webCreateLocalProject and never cleared, so every later call on this instance
     * returns early.
     */
    public boolean projectCreated;
    /**
     * The file name is computed once when the instance is built, so a domain change afterwards
     * does not affect it.
     */
    public final String spFileName = CommonConstants.getDomain() + "_qn_open_data.xml";
    /**
     * Prefixes stored keys with the user name captured at construction, keeping each user's saved
     * page data apart within the same file.
     */
    public final String userPrefix = UserManager.getUserName() + "_";
    /**
     * Filled asynchronously by DevListCallback; a project created before the load completes sees
     * fewer or no models and falls back to device_type.
     */
    public final ArrayList bomModels = new ArrayList<>();

    public QuickNetScript(QuickNetOpenListener listener) {
        super(listener);
        // Field initializers have already run at this point, so the callback can safely add to
        // bomModels whenever the load completes.
        CommonConstants.initBomModel(new DevListCallback(this));
    }

    //region JavascriptInterface

    @JavascriptInterface
    public boolean checkNetworkIsMobileData() {
        return NetworkUtil.checkNetworkIsMobileData(OasisConstruct.getContext());
    }

    @JavascriptInterface
    public int getDisplayFrameHeight() {
        // Read synchronously on the calling bridge thread and returns 0 when no listener is set,
        // unlike the void callbacks, which post to the UI thread.
        return listener != null
                ? ((IQNScriptListener) listener).onGetDisplayFrameHeight()
                : 0;
    }

    @JavascriptInterface
    public void showMobileDataDialog() {
        // Bridge calls arrive off the main thread, so listener callbacks are posted to the UI
        // thread, and the listener null check runs there when the task executes.
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onShowMobileDataDialog();
                    }
                });
    }

    @JavascriptInterface
    public void tokenTimeout() {
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onTokenTimeout();
                    }
                });
    }

    @JavascriptInterface
    public void webConfigFinish(String jsonDataString) {
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onWebConfigFinish(jsonDataString);
                    }
                });
    }

    /**
     * Being synchronized makes the check and set of projectCreated atomic, so two concurrent
     * bridge calls build at most one project.
     */
    @JavascriptInterface
    public synchronized void webCreateLocalProject(String jsonData) {
        if (projectCreated) {
            // 只允许使用一次
            return;
        }
        // The flag is set before parsing, so a malformed payload still uses up the single allowed
        // attempt.
        projectCreated = true;
        LogUtil.e("QuickNet", "生成项目：" + jsonData);
        QNUtil.writeQuickNetLog("生成项目：" + jsonData);
        try {
            // The timestamp taken at the start is passed as the first XiaobeiOpeningMessage
            // argument.
            long syyh = System.currentTimeMillis();
            // Holds each device's serial, which is written as both devSn and devName.
            String taskInfo;

            JSONObject jsonObject = new JSONObject(jsonData);
            String shopName = jsonObject.getString("shopName");
            JSONArray devList = jsonObject.getJSONArray("devList");
            ArrayList devArray = new ArrayList();
            String bom;
            for (int i = 0; i < devList.length(); ++i) {
                JSONObject json = devList.getJSONObject(i);
                taskInfo = json.getString("devSn");
                String devPhoneName = null;
                // Serials shorter than 10 characters skip BOM matching; for example, a serial
                // "AB12345678XYZ" gives bom "12345678", the characters at indices 2 through 9.
                if (taskInfo.length() >= 10) {
                    // 序列号第3到第10位与服务器下发的BOM比对
                    bom = taskInfo.substring(2, 10);
                    Iterator iterator = bomModels.iterator();
                    // The loop does not stop at a match, so if several models share the BOM, the
                    // last one wins.
                    while (iterator.hasNext()) {
                        BomModelBean bomModel = (BomModelBean) iterator.next();
                        if (bom.equalsIgnoreCase(bomModel.getBom())) {
                            devPhoneName = bomModel.getDevType().toUpperCase();
                        }
                    }
                }

                // Falls back when no BOM matched or the match had an empty type; getInt throws if
                // device_type is absent, which aborts the whole project.
                if (TextUtils.isEmpty(devPhoneName)) {
                    int deviceType = json.getInt("device_type");
                    if (deviceType == 2) {
                        devPhoneName = DeviceCustomType.ROUTER.getCustomType();
                    } else if (deviceType == 8) {
                        devPhoneName = DeviceCustomType.UR_ROUTER.getCustomType();
                    } else if (deviceType == 3) {
                        devPhoneName = DeviceCustomType.AC.getCustomType();
                    } else if (deviceType == 7) {
                        devPhoneName = DeviceCustomType.CLOUD_GATEWAY.getCustomType();
                    } else if (deviceType == 5) {
                        devPhoneName = DeviceCustomType.SECURITY.getCustomType();
                    } else if (deviceType == 1) {
                        devPhoneName = DeviceCustomType.SWITCH.getCustomType();
                    } else if (deviceType == 12) {
                        devPhoneName = DeviceCustomType.SIMPLE_SWITCH.getCustomType();
                    } else if (deviceType == 4) {
                        devPhoneName = DeviceCustomType.AP.getCustomType();
                    } else if (deviceType == 6) {
                        devPhoneName = DeviceCustomType.CLOUD_AP.getCustomType();
                    } else {
                        devPhoneName = DeviceCustomType.NULL.getCustomType();
                    }
                }

                // Each output entry carries only the serial, the serial again as name, and the
                // resolved type; other input fields are dropped.
                JSONObject temp =
                        JsonUtil.getJsonObject(
                                "devSn",
                                taskInfo,
                                "devName",
                                taskInfo,
                                "devType",
                                devPhoneName);
                devArray.add(temp);
            }

            JSONObject sendData = JsonUtil.getJsonObject("shopName", shopName, "devList", JsonUtil.getJsonArray(devArray));
            // The bom variable is reused to hold the serialized payload.
            bom = sendData.toString();
            // The message goes out only when every device parsed; nothing is returned to the page
            // either way.
            EventBus.getDefault().post(new XiaobeiOpeningMessage(syyh, bom, true));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("QuickNet", "生成项目失败");
            QNUtil.writeQuickNetLog("生成项目失败：" + e.getMessage());
        }
    }

    @JavascriptInterface
    public void webCustomerService() {
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onWebCustomerService();
                    }
                });
    }

    @JavascriptInterface
    public void webExitEvent(String jsonDataString) {
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onWebExitEvent(jsonDataString);
                    }
                });
    }

    @JavascriptInterface
    public void webOpenGotoRF(String jsonDataString) {
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onWebOpenGotoRF(jsonDataString);
                    }
                });
    }

    @Override
    @JavascriptInterface
    public void webSaveData(String jsonString) {
        try {
            // The whole JSON string is stored as the value under the user prefix plus its key
            // field; a missing key throws and is swallowed, and an empty key stores nothing.
            JSONObject jsonObject = new JSONObject(jsonString);
            String key = jsonObject.getString("key");
            if (!TextUtils.isEmpty(key)) {
                SpUtil.putValue(OasisConstruct.getContext(), spFileName, userPrefix + key, jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void webStopWiFiStatusListener() {
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onWebStopWiFiStatusListener();
                    }
                });
    }

    @JavascriptInterface
    public void webToSystemDialLayout(String jsonData) {
        OasisConstruct.runOnUiThread(
                () -> {
                    if (listener != null) {
                        ((IQNScriptListener) listener).onWebToSystemDialLayout(jsonData);
                    }
                });
    }
    //endregion

    @Override
    @JavascriptInterface
    public String getWebSaveData(String key) {
        // An empty key yields an empty string without a lookup; otherwise the full JSON that
        // webSaveData stored is read, with an empty string passed as the default.
        return !TextUtils.isEmpty(key)
                ? SpUtil.getValue(OasisConstruct.getContext(), spFileName, userPrefix + key, "")
                : "";
    }
}
