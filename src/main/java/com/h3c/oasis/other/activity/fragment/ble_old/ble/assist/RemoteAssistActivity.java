/*
 * Runs a remote-assist session that relays CLI commands from a cloud platform over a WebSocket to
 * a device reached over BLE, and sends the device's output back. A click on the connect button
 * starts an HTTP chain (cookie, session id, WebSocket URL, device state check). Each step hands
 * off to the next through Handler message codes in handleMessage, and the chain ends in a
 * WebSocket connect. Incoming optType 3 messages become a RemoteAssistCmdBean plus a reply
 * template in restoreBean; notifyReceivedData answers device prompts and, on a CLI prompt or
 * failure, fills and sends that reply. Two Timers start on connect and are cancelled on each
 * teardown path, and upload and download counters are kept for the UI.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.assist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RemoteAssistCmdBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RemoteAssistRestoreBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RemoteAssistUserAuthBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;
import com.h3c.oasis.other.manager.OKHttpWebSocketManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;

import fenbevel.js.StringConcat;
import fenbevel.assist.ClearErrorRunnable;
import fenbevel.assist.CloudUrlCallback;
import fenbevel.assist.CookieCallback;
import fenbevel.assist.DevicePollTask;
import fenbevel.assist.DeviceStatusCallback;
import fenbevel.assist.DeviceStopTask;
import fenbevel.assist.FinishClickListener;
import fenbevel.assist.FormatUtil;
import fenbevel.assist.AssistStartRunnable;
import fenbevel.assist.SessionIdCallback;
import fenbevel.assist.TextConcatUtil;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Serves as the WebSocket callback target and as the click listener for both the connect button
 * and the message list entry.
 */
public class RemoteAssistActivity extends BleBaseCommunicationAvtivity implements
        OKHttpWebSocketManager.CallBack, View.OnClickListener {

    /**
     * Image level shared by the three state icons for "not started"; elsewhere level 1 is set
     * together with failures and level 2 with success.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Holds the device SN and auth URL, plus the values collected along the connection chain
     * (cookie, session id, WebSocket URL); the handler steps read and fill it in that order.
     */
    public RemoteAssistUserAuthBean userAuth;

    public TextView connectButton;
    public TextView connectStateText;
    public ProgressBar connectProgress;
    public ImageView registerStateImage;
    public ImageView deviceStateImage;
    public ImageView connectStateImage;

    public View connectFailureLayout;
    public TextView connectFailureReason;

    /**
     * Created once in onCreate with this activity as its callback, so onConnected, onDisconnected
     * and onNotifyDate arrive here.
     */
    public OKHttpWebSocketManager webSocketManager;

    /**
     * Runs DevicePollTask from onConnected until the first optType 1 answer, which cancels it;
     * null when not running.
     */
    public Timer keepAliveTimer;
    /**
     * Reset to 0 on every optType 1 answer and in onError; changed otherwise only through
     * increaseRetryCount.
     */
    public int retryCount;

    public View trafficLayout;
    public TextView upCountView;
    public TextView downCountView;
    /**
     * Both counters add String.length() of each JSON payload, so they count characters rather than
     * encoded bytes.
     */
    public long sentBytes;
    public long receivedBytes;

    public View messageLayout;
    public TextView messageCountView;

    /**
     * Singleton from CmdListManager.getInstance(); handleCmdData appends to its cmdBeans under its
     * lock, and updateCmdBean records each state change.
     */
    public CmdListManager cmdListManager;
    public ArrayList beans;
    /**
     * Last text sent to the device; notifyReceivedData strips its echo from replies, so every send
     * path sets it before sending.
     */
    public String lastCommand;
    /**
     * Command now running: state 1 while it runs, 2 on timeout, failure or BLE disconnect, 3 on
     * success. It is set to null once an outcome is recorded, so later replies leave it alone.
     */
    public RemoteAssistCmdBean currentCmdBean;
    /**
     * Reply template built from the incoming optType 3 message, completed with echoInfo and
     * msgCfgReturn and serialized back through the WebSocket.
     */
    public RemoteAssistRestoreBean restoreBean;
    /**
     * Runs DeviceStopTask every 80 s after connect; cancelled on error, on WebSocket disconnect
     * and on destroy.
     */
    public Timer timeoutTimer;

    // Accessors used by the network callbacks and timer tasks.
    public static OKHttpWebSocketManager getWebSocketClient(RemoteAssistActivity activity) {
        return activity.webSocketManager;
    }

    public static void onCloudUrlRequestFailed(RemoteAssistActivity activity, String s) {
        // Code 1 lands in case 0x01 of handleMessage, which shows the reason and marks the
        // register icon as failed; the other failure helpers below that pass 1 take the same path.
        activity.sendMessage(1, s);
    }

    public static void onCookieEmpty(RemoteAssistActivity activity, String s) {
        activity.sendMessage(1, s);
    }

    public static void onWebSocketUrlReceived(RemoteAssistActivity activity, String s) {
        // 4369 is 0x1111: handleMessage stores the string as the WebSocket URL and starts the
        // device state check.
        activity.sendMessage(4369, s);
    }

    public static void onCookieRequestFailed(RemoteAssistActivity activity, String s) {
        activity.sendMessage(1, s);
    }

    public static void onSessionRequestFailed(RemoteAssistActivity activity, String s) {
        activity.sendMessage(1, s);
    }

    public static void onDeviceStatusRequestFailed(RemoteAssistActivity activity, String s) {
        // 257 is 0x101, which marks the device icon instead of the register icon as failed.
        activity.sendMessage(257, s);
    }

    public static void onCloudUrlIoError(RemoteAssistActivity activity, String s) {
        activity.sendMessage(1, s);
    }

    public static void onCloudUrlParseError(RemoteAssistActivity activity, String s) {
        activity.sendMessage(1, s);
    }

    public static void onCookieReceived(RemoteAssistActivity activity, String s) {
        // 17 is 0x11: handleMessage stores the string as the cookie and uses it to request the
        // session id.
        activity.sendMessage(17, s);
    }

    public static void onDeviceNotRegistered(RemoteAssistActivity activity, String s) {
        activity.sendMessage(1, s);
    }

    public static RemoteAssistUserAuthBean getDeviceInfo(RemoteAssistActivity activity) {
        return activity.userAuth;
    }

    public static int getPollCount(RemoteAssistActivity activity) {
        return activity.retryCount;
    }

    public static void increasePollCount(RemoteAssistActivity activity) {
        activity.retryCount++;
    }

    /**
     * Same teardown as a failed optType 1 or 2 answer: both timers stop before the socket closes
     * with code 1001, then onError resets the retry count and shows the timeout reason.
     */
    public static void onPollTimeout(RemoteAssistActivity activity) {
        if (activity.keepAliveTimer != null) {
            activity.keepAliveTimer.cancel();
            activity.keepAliveTimer = null;
        }
        if (activity.timeoutTimer != null) {
            activity.timeoutTimer.cancel();
            activity.timeoutTimer = null;
        }
        activity.webSocketManager.close(1001, activity.getString(R.string.activity_ble_remote_assist_nothing_receive_and_disconnect));
        activity.onError(activity.getString(R.string.activity_ble_remote_assist_connect_failure_connect_timeout));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_remote_assist;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The BLE device and its serial number come from the launching intent; if either is
        // missing, finish() is called.
        device = getIntent().getParcelableExtra("device");
        String deviceSn = getIntent().getStringExtra("device_sn");
        if (device == null || TextUtils.isEmpty(deviceSn)) {
            finish();
        }

        webSocketManager = new OKHttpWebSocketManager();
        webSocketManager.setCallBack(this);

        // The auth URL is the base URL plus the user_auth_address resource; every HTTP step except
        // the device state check reuses it.
        userAuth = new RemoteAssistUserAuthBean();
        userAuth.setDeviceSn(deviceSn);
        userAuth.setUrl(CommonConstants.getBaseUrl() + getString(R.string.user_auth_address));
        cmdListManager = CmdListManager.getInstance();
        beans = cmdListManager.getBeans();
        // Empties the singleton's list so the message count starts from zero for this session.
        beans.clear();

        setTitleAndBack(getString(R.string.activity_ble_remote_assist_title), new FinishClickListener(this));

        connectButton = findViewById(R.id.connect);
        connectButton.setOnClickListener(this);
        connectStateText = findViewById(R.id.connect_state_messge);
        connectStateText.setSelected(false);
        connectProgress = findViewById(R.id.connect_state_1_loading);
        connectProgress.setVisibility(View.GONE);
        registerStateImage = findViewById(R.id.device_register_state);
        registerStateImage.setImageLevel(DEFAULT_STATE);
        deviceStateImage = findViewById(R.id.device_state);
        deviceStateImage.setImageLevel(DEFAULT_STATE);
        connectStateImage = findViewById(R.id.connect_state_2);
        deviceStateImage.setImageLevel(DEFAULT_STATE);

        connectFailureLayout = findViewById(R.id.connect_failure_layout);
        connectFailureLayout.setVisibility(View.GONE);
        connectFailureReason = findViewById(R.id.connect_failure_reason);

        trafficLayout = findViewById(R.id.traffic_statistics_layout);
        trafficLayout.setVisibility(View.GONE);
        upCountView = findViewById(R.id.up_count);
        downCountView = findViewById(R.id.down_count);

        messageLayout = findViewById(R.id.message_layout);
        messageLayout.setVisibility(View.GONE);
        messageLayout.setOnClickListener(this);
        messageCountView = findViewById(R.id.message_count);

        // Simulates a tap so the connection chain starts as soon as the screen opens.
        if (device != null && !TextUtils.isEmpty(deviceSn)) {
            onClick(connectButton);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.connect) {
            // State 1 is handled as an open session: the user must confirm before it is closed
            // with normal code 1000. State 2 does nothing, and any other state starts a new
            // connection.
            if (webSocketManager.getState() == 1) {
                String message = getString(R.string.activity_ble_remote_assist_dialog_if_connection_disconnect);
                showNoticeWithCancel(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectButton.setText(R.string.activity_ble_remote_assist_connect_again);
                        connectButton.setEnabled(false);
                        webSocketManager.close(1000, "From client, Bye!");
                        connectStateText.setVisibility(View.GONE);
                        connectProgress.setVisibility(View.VISIBLE);
                        connectStateText.setText(R.string.activity_ble_remote_assist_disconnecting);
                    }
                }, true, null);
                noticeDialog.show();
            } else if (webSocketManager.getState() != 2) {
                connectButton.setText(R.string.activity_ble_remote_assist_dialog_disconnect_connection);
                connectButton.setEnabled(false);
                connectStateText.setVisibility(View.GONE);
                connectProgress.setVisibility(View.VISIBLE);
                // Resets the three icons so each step of the chain can set its own level 1 or 2.
                registerStateImage.setImageLevel(DEFAULT_STATE);
                deviceStateImage.setImageLevel(DEFAULT_STATE);
                connectStateImage.setImageLevel(DEFAULT_STATE);
                // First step of the chain: a plain GET of the auth URL, sent with no cookie yet.
                Request request = new Request.Builder().get().url(userAuth.getUrl()).build();
                Call call = OkHttpUtil.createClient().newCall(request);
                call.enqueue(new CookieCallback(this));
            }
        } else if (id == R.id.message_layout) {
            startActivity(new Intent(this, CmdListActivity.class));
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Connection chain order: 0x11 cookie, 0x111 session id, 0x1111 WebSocket URL, 0x1101
        // device state. 0x1011 and 0x11011 finish a running command with success or failure, and
        // 0x01 and 0x101 report failures.
        switch (msg.what) {
            case 0x01:
                showConnectFailure(msg.obj == null ? "" : msg.obj.toString());
                registerStateImage.setImageLevel(1);
                break;
            case 0x101:
                showConnectFailure(msg.obj == null ? "" : msg.obj.toString());
                deviceStateImage.setImageLevel(1);
                break;
            case 0x1111:
                registerStateImage.setImageLevel(2);
                userAuth.setWebSocketUrl(msg.obj.toString());
                // This check sends the user's cookie from UserManager, not the one fetched into
                // userAuth; the body is a JSON array built from the device SN.
                String cookie = UserManager.getCookie();
                String deviceJson = JsonUtil.getJsonArray(userAuth.getDeviceSn()).toString();
                LogUtil.e(deviceJson);
                String url = CommonConstants.getBaseUrl() + getString(R.string.check_device_state);
                LogUtil.e(url);
                OkHttpClient client = OkHttpUtil.createClient();
                RequestBody body = RequestBody.create(MediaType
                        .parse("application/json;charset=utf-8"), deviceJson);
                Request request = new Request.Builder().post(body)
                        .url(url).addHeader("Cookie", cookie).build();
                client.newCall(request).enqueue(new DeviceStatusCallback(RemoteAssistActivity.this));
                break;
            case 0x1101:
                // arg1 of 1 stops the chain with the device-online-not-connect message; any other
                // value opens the WebSocket at the stored URL.
                if (msg.arg1 == 1) {
                    deviceStateImage.setImageLevel(1);
                    showConnectFailure(getString(R.string.activity_ble_remote_assist_device_online_not_connect));
                } else {
                    deviceStateImage.setImageLevel(2);
                    webSocketManager.connect(userAuth.getWebSocketUrl());
                }
                break;
            case 0x111:
                userAuth.setSessionId(msg.obj.toString());
                String cookie1 = userAuth.getCookie();
                String deviceSn = userAuth.getDeviceSn();
                LogUtil.e(userAuth.getUrl());
                // Body is {"devSN": SN, "httpsFlag": 1}, posted to the same auth URL with the
                // fetched cookie.
                String parm = JsonUtil.getJsonObject("devSN", deviceSn, "httpsFlag", 1).toString();
                LogUtil.i(parm);
                OkHttpClient client1 = OkHttpUtil.createClient();
                RequestBody body1 = RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"), parm);
                Request request1 = new Request.Builder().post(body1).url(userAuth.getUrl())
                        .addHeader("Cookie", cookie1).build();
                client1.newCall(request1).enqueue(new CloudUrlCallback(RemoteAssistActivity.this));
                break;
            // Failure path, reached from onCommandFailed and passed to scheduleTimeout as its
            // code. Collected responses are dropped, the command is marked 2, and the reply
            // carries the timeout text with msgCfgReturn "fail".
            case 0x11011:
                responses.clear();
                if (currentCmdBean != null) {
                    currentCmdBean.setState(2);
                    cmdListManager.notifyBeanChanged(currentCmdBean);
                    currentCmdBean = null;
                }
                if (restoreBean != null) {
                    restoreBean.setEchoInfo(getString(R.string.activity_ble_remote_assist_execute_cmd_timeout));
                    restoreBean.setMsgCfgReturn("fail");
                    String data = new Gson().toJson(restoreBean);
                    LogUtil.w(data);
                    // The upload counter grows by the JSON's character count before it is sent.
                    sentBytes += data.length();
                    upCountView.setText(formatBytes(sentBytes));
                    webSocketManager.send(data);
                    restoreBean = null;
                }
                break;
            case 0x11:
                userAuth.setCookie(msg.obj.toString());
                String cookie2 = userAuth.getCookie();
                // Session id request: the auth URL with a fixed ticket query, carrying the cookie
                // just stored.
                Request request2 = new Request.Builder().get()
                        .url(userAuth.getUrl() + "?ticket=test").addHeader("Cookie", cookie2).build();
                Call call = OkHttpUtil.createClient().newCall(request2);
                call.enqueue(new SessionIdCallback(RemoteAssistActivity.this));
                break;
            // Success path, where msg.obj holds the joined output. A reply goes out only if both
            // the command bean and the reply template are present; otherwise the output is dropped
            // once responses is cleared.
            case 0x1011:
                responses.clear();
                String result = msg.obj.toString();
                if (currentCmdBean != null && restoreBean != null) {
                    currentCmdBean.setState(3);
                    cmdListManager.notifyBeanChanged(currentCmdBean);
                    currentCmdBean = null;
                    restoreBean.setEchoInfo(result);
                    restoreBean.setMsgCfgReturn("success");
                    String data1 = new Gson().toJson(restoreBean);
                    LogUtil.w(data1);
                    sentBytes += data1.length();
                    upCountView.setText(formatBytes(sentBytes));
                    webSocketManager.send(data1);
                    // Clearing the template means a later prompt for the same command finds
                    // nothing to send.
                    restoreBean = null;
                }
                break;
            default:
        }
        return false;
    }

    @Override
    public final void notifyReceivedData(String hexString) {
        super.notifyReceivedData(hexString);
        // Type 16 is set by sendTransAux, and its replies are JSON with the output in "Data"; any
        // other type, such as 272, means the reply is plain text.
        if (commandType == 16) {
            try {
                JSONObject jsonObject = new JSONObject(hexString);
                String data = jsonObject.getString("Data");
                LogUtil.v(data);
                // Removes the device's echo of the command; for example, with lastCommand "dir",
                // the text "dir\r\ndir\r" is cut out.
                data = data.replace(lastCommand + "\r\n" + lastCommand + "\r", "");
                // Output holding "<" and ending with ">", or holding "[" and ending with "]",
                // counts as a CLI prompt, so the command is done; the reboot banner counts as done
                // too. Earlier chunks from responses are joined in front.
                if ((data.contains("<") && data.endsWith(">"))
                        || (data.contains("[") && data.endsWith("]"))
                        || data.contains("Now rebooting, please wait...")) {
                    sendMessage(0x1011, joinResponses() + data);
                } else if (data.trim().endsWith("[Y/N]:")) {
                    responses.add(data);
                    sendTransAux("y");
                } else if (data.toLowerCase().contains("press the enter key")) {
                    responses.add(data);
                    sendTransAux("");
                } else if (data.contains("Press ENTER to get started")) {
                    responses.add(data);
                    sendTransAux("");
                } else if (!data.contains("login:") && !data.contains("Password:")) {
                    responses.add(data);
                    handler.postDelayed(new ClearErrorRunnable(this), 3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that can't be parsed fails the command through 0x11011.
                onCommandFailed();
            }
        } else {
            try {
                if ((hexString.contains("<") && hexString.endsWith(">"))
                        || (hexString.contains("[") && hexString.endsWith("]"))
                        || hexString.contains("Now rebooting, please wait...")) {
                    // In plain-text mode the echo is a single "command\n", stripped from the
                    // joined output.
                    sendMessage(0x1011, (joinResponses() + hexString).replace(lastCommand + "\n", ""));
                } else if (hexString.contains("Press ENTER to get started")) {
                    responses.add(hexString);
                    lastCommand = "";
                    String data = "" + "\n";
                    // Type 272 keeps the next reply on the plain-text branch.
                    commandType = 272;
                    executor.execute(new AssistStartRunnable(this, data));
                } else if (hexString.trim().endsWith("[Y/N]:")) {
                    responses.add(hexString);
                    lastCommand = "y";
                    String data = "y" + "\n";
                    commandType = 272;
                    executor.execute(new AssistStartRunnable(this, data));
                } else if (hexString.toLowerCase().contains("press the enter key")) {
                    responses.add(hexString);
                    lastCommand = "";
                    String data = "" + "\n";
                    commandType = 272;
                    executor.execute(new AssistStartRunnable(this, data));
                } else if (!hexString.contains("login:") && !hexString.contains("Password:")) {
                    int delay = 1;
                    // Other output goes to scheduleTimeout with type 272, delay 1 and 0x11011 as
                    // its message code.
                    scheduleTimeout(hexString, 272, delay, 0x11011);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onCommandFailed();
            }
        }
    }

    /***
     * 打开WebSocketManager
     */
    @Override
    public final void onConnected() {
        // Cancels any earlier timer first, so a reconnect never leaves two pollers running.
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        keepAliveTimer = new Timer();
        // First poll after 500 ms, then every 31 s.
        keepAliveTimer.schedule(new DevicePollTask(this), 500, 31 * 1000);

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutTimer = new Timer();
        // First run after 1 s, then every 80 s.
        timeoutTimer.schedule(new DeviceStopTask(RemoteAssistActivity.this), 1000, 80 * 1000);
    }

    @Override
    public final void onConnecting() {

    }

    /***
     * 关闭WebSocketManager
     */
    @Override
    public final void onDisconnected() {
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        // Returns the UI to idle with the connect-again label and all icons at the default level.
        connectButton.setEnabled(true);
        connectButton.setText(R.string.activity_ble_remote_assist_connect_again);
        registerStateImage.setImageLevel(DEFAULT_STATE);
        deviceStateImage.setImageLevel(DEFAULT_STATE);
        connectStateImage.setImageLevel(DEFAULT_STATE);
        connectProgress.setVisibility(View.GONE);
        connectStateText.setVisibility(View.VISIBLE);
        connectStateText.setSelected(false);
        connectStateText.setText(R.string.activity_ble_remote_assist_dialog_connection_disconnect);
    }

    /***
     * _WebSocketManger接受消息
     */
    @Override
    public final void onNotifyDate(String data) {
        try {
            // Messages without optType are ignored before any JSON parsing.
            if (!data.contains("optType")) {
                return;
            }
            JSONObject json = new JSONObject(data);
            int optType = json.getInt("optType");
            switch (optType) {
                case 1:// 连接业务平台
                    try {
                        int retCode = json.getInt("retCode");
                        // retCode 0 shows the connected layout; any other value runs the same
                        // teardown as stopAndReportTimeout.
                        if (retCode == 0) {
                            showConnected();
                        } else {
                            if (keepAliveTimer != null) {
                                keepAliveTimer.cancel();
                                keepAliveTimer = null;
                            }
                            if (timeoutTimer != null) {
                                timeoutTimer.cancel();
                                timeoutTimer = null;
                            }
                            webSocketManager.close(1001, getString(R.string.activity_ble_remote_assist_nothing_receive_and_disconnect));
                            onError(getString(R.string.activity_ble_remote_assist_connect_failure_connect_timeout));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whatever the retCode, so any optType 1 answer stops polling and resets
                    // retryCount, while the timeout timer keeps running after success.
                    try {
                        if (keepAliveTimer != null) {
                            keepAliveTimer.cancel();
                            keepAliveTimer = null;
                        }
                        retryCount = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        int retCode = json.getInt("retCode");
                        // optType 2 acts only on a non-zero retCode.
                        if (retCode != 0) {
                            if (keepAliveTimer != null) {
                                keepAliveTimer.cancel();
                                keepAliveTimer = null;
                            }
                            if (timeoutTimer != null) {
                                timeoutTimer.cancel();
                                timeoutTimer = null;
                            }
                            webSocketManager.close(1001, getString(R.string.activity_ble_remote_assist_nothing_receive_and_disconnect));
                            onError(getString(R.string.activity_ble_remote_assist_connect_failure_connect_timeout));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:// 业务平台发送的命令
                    // Length of the raw message, added to the download counter in handleCmdData.
                    int length = data.length();
                    handleCmdData(length, json);
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDeviceReady() {
        // A service UUID equal to msg_service_uuid selects serviceType 1; handleCmdData uses the
        // same test to choose TransAux JSON frames.
        if (device.getUuid().equals(getString(R.string.msg_service_uuid))) {
            bleManager.packetMode = 1;
        } else {
            bleManager.packetMode = 0;
        }
        super.onDeviceReady();
    }

    @Override
    public final void onError(String error) {
        // Stops the timeout timer, shows the error text and marks the connect icon as failed.
        retryCount = 0;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        showConnectFailure(error);
        connectStateImage.setImageLevel(1);
    }

    @Override
    public final void onDisconnect(int state) {
        // When the BLE link drops, the running command is marked 2 and the cloud gets a fail reply
        // with the BLE-disconnect text before the base class handles the state.
        responses.clear();
        if (currentCmdBean != null) {
            currentCmdBean.setState(2);
            cmdListManager.notifyBeanChanged(currentCmdBean);
            currentCmdBean = null;
        }
        if (restoreBean != null) {
            restoreBean.setEchoInfo(getString(R.string.activity_ble_remote_assist_execute_cmd_failure_ble_disconnect));
            restoreBean.setMsgCfgReturn("fail");
            String data = new Gson().toJson(restoreBean);
            LogUtil.w(data);
            sentBytes += data.length();
            upCountView.setText(formatBytes(sentBytes));
            webSocketManager.send(data);
            restoreBean = null;
        }
        super.onDisconnect(state);
    }

    @Override
    public final void onCommandFailed() {
        // Posts through the handler so the failure steps in handleMessage run on the handler's
        // thread.
        handler.sendEmptyMessage(0x11011);
    }


    @Override
    public final void onStart() {
        super.onStart();
        // The screen stays on only while the activity is started; onStop clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        // Closes the socket with 1001 on destruction and goes through onError to stop the timeout
        // timer and reset the retry count.
        webSocketManager.close(1001, getString(R.string.activity_ble_remote_assist_nothing_receive_and_disconnect));
        onError(getString(R.string.activity_ble_remote_assist_connect_failure_connect_timeout));
    }

    /**
     * Shows the failure layout with the given reason and enables the connect-again button; the
     * traffic and message panels are hidden.
     */
    public final void showConnectFailure(String reason) {
        connectButton.setEnabled(true);
        connectButton.setText(R.string.activity_ble_remote_assist_connect_again);

        connectProgress.setVisibility(View.GONE);
        connectStateText.setVisibility(View.VISIBLE);
        connectStateText.setSelected(false);
        connectStateText.setText(R.string.activity_ble_remote_assist_connect_failure);

        connectFailureLayout.setVisibility(View.VISIBLE);
        trafficLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);

        connectFailureReason.setText(reason);
    }

    /**
     * Sets the text of the failure reason; ClearErrorRunnable empties it a few seconds after a
     * reply that is only collected.
     */
    public final void setErrorMessage(String message) {
        connectFailureReason.setText(message);
    }

    /**
     * Counterpart of showConnectFailure, used after a successful optType 1 answer.
     */
    public final void showConnected() {
        connectButton.setEnabled(true);
        connectButton.setText(R.string.activity_ble_remote_assist_dialog_disconnect_connection);

        connectStateImage.setImageLevel(2);
        connectProgress.setVisibility(View.GONE);
        connectStateText.setVisibility(View.VISIBLE);
        connectStateText.setSelected(true);
        connectStateText.setText(R.string.activity_ble_remote_assist_connect_success);

        connectFailureLayout.setVisibility(View.GONE);
        trafficLayout.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.VISIBLE);
    }

    public final void handleCmdData(int length, JSONObject json) {
        try {
            // The download counter grows by the whole message length, not just the command.
            receivedBytes += length;
            downCountView.setText(formatBytes(receivedBytes));
            String deviceModule = json.getString("deviceModule");
            // Only CMDPROXY messages are executed; TELNET is accepted and ignored, and other
            // modules do nothing.
            if ("CMDPROXY".equals(deviceModule)) {
                String command = json.getString("cmdProxy");
                // seqNumber is copied from the request so the cloud can match the reply. The other
                // fields are fixed values plus the device SN, nasId and the IP from the message.
                restoreBean = new RemoteAssistRestoreBean();
                restoreBean.setSeqNumber(json.getString("seqNumber"));
                restoreBean.setSubMsgType(0);
                restoreBean.setResults("[]");
                restoreBean.setOptType(3);
                restoreBean.setDevSN(userAuth.getDeviceSn());
                restoreBean.setCloudModName("confmgr");
                restoreBean.setDevModName("cmtnlmgr");
                restoreBean.setTokenID(userAuth.getNasId());
                restoreBean.setDevAddress(json.getString("ip"));
                RemoteAssistCmdBean bean = new RemoteAssistCmdBean();
                currentCmdBean = bean;
                CmdListManager manager = cmdListManager;
                // Holds the manager's lock while appending and notifying its callback with the new
                // index, size minus one.
                synchronized (manager) {
                    manager.getBeans().add(bean);
                    CmdListManager.Callback callback = manager.callback;
                    if (callback != null) {
                        callback.onAddCmdBean(bean, manager.getBeans().size() - 1);
                    }
                }
                // Index and count come from beans, the list read from the manager in onCreate.
                currentCmdBean.setIndex(beans.size());
                messageCountView.setText(beans.size() + "");
                currentCmdBean.setState(1);
                currentCmdBean.setCmd(command);
                // Same UUID test as onDeviceReady: matching devices get TransAux JSON frames, and
                // others get raw text plus a newline with type 272.
                if (device.getUuid().equals(getString(R.string.msg_service_uuid))) {
                    sendTransAux(command);
                } else {
                    lastCommand = command;
                    String data = command + "\n";
                    commandType = 272;
                    executor.execute(new AssistStartRunnable(this, data));
                }
            } else if ("TELNET".equals(deviceModule)) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a CLI command in a TransAux JSON frame and sends it on the executor; lastCommand is
     * set first so echo stripping in notifyReceivedData works.
     */
    public final void sendTransAux(String command) {
        lastCommand = command;
        // JSONObject.quote escapes the text and adds surrounding quotes. Dropping the closing
        // quote puts the newline inside the string: "show" gives {"Cmd":"TransAux","Data":"show
        // followed by a newline, then "}.
        final String quoted = JSONObject.quote(command);
        final String params = StringConcat.concat("{\"Cmd\":\"TransAux\",\"Data\":",
                quoted.substring(0, quoted.length() - 1), "\n\"}");
        // Type 16 makes notifyReceivedData parse the reply as JSON.
        commandType = 16;
        executor.execute(new AssistStartRunnable(this, params));
    }

    /**
     * Picks a unit so the shown number stays below 1000: under 1000 it is plain bytes, under
     * 1000×1024 it uses divisor 1024.0 with KB, under 1000×1048576 it uses MB, and above that GB,
     * all with pattern "#.#". For example, 999 gives "999B" and 1000 takes the KB branch.
     */
    public static String formatBytes(long size) {
        DecimalFormat formatter = new DecimalFormat("#.#");
        if (size < 1000L) {
            return TextConcatUtil.concat(size, "B");
        } else if (size < 1024000L) {
            return FormatUtil.formatRatio(size, 1024.0, formatter, new StringBuilder(), "KB");
        } else if (size < 1048576000L) {
            return FormatUtil.formatRatio(size, 1.048576E06, formatter, new StringBuilder(), "MB");
        } else {
            return FormatUtil.formatRatio(size, 1.073741824E09, formatter, new StringBuilder(), "GB");
        }
    }


}
