/*
 * Runs a Bluetooth LE console session for a device: it reconnects to a chosen device by rescanning
 * under a 30-second watchdog, sends text commands through the hosting activity under a reply
 * timer, and parses each reply in onRecieveData as a prompt-driven state machine keyed by
 * currCmdType and currCmdIndex. The login and password dialogs collect input into loginCredentials
 * and passwordFields, and later steps of the state machine read it back from there. Outcomes are
 * posted as integer codes to messageHandler, which clears the pending command and calls
 * overridable hooks that are empty here. Partial replies pile up in recieveDataCache and are
 * joined by getAllCacheData before matching.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.IBaseBleFragmentView;
import com.h3c.oasis.other.activity.fragment.ble_new.RecieveDataCallback;
import com.h3c.oasis.other.activity.fragment.ble_new.ReleaseResourcesCallback;
import com.h3c.oasis.other.activity.fragment.ble_new.ScanBleDeviceCallback;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.impl.BleStacksActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.popup.EditTextUtil;
import fenbevel.util.RequestType;
import fenbevel.util.BleCmdTimeoutTask;
import fenbevel.util.PasswordToggleListener;
import fenbevel.util.BleCmdLongTimeoutTask;

/**
 * Subclasses fill in the empty hooks (onLoginSuccess, onTimeout, notifyReceiveResult and so on),
 * while this class owns the timers, the dialogs and the reply parsing.
 */
public abstract class BaseBleFragment<P extends IBasePresenter, A extends BleStacksActivity> extends BaseStacksFragment<P, A>
        implements  IBaseBleFragmentView,
                    Handler.Callback,
                    RecieveDataCallback,
                    ScanBleDeviceCallback,
                    ReleaseResourcesCallback
{


    // 句柄
    public Handler handler;

    // 当前蓝牙设备与链接的标志
    public BleDeviceBean currBleDevice;
    /**
     * True from connectBleDevice until the target device shows up in a scan, the watchdog fires,
     * Bluetooth goes off or the app goes to the background; while true, scan results are matched
     * against currBleDevice instead of being forwarded.
     */
    public boolean isReconnect = false;
    /**
     * Reconnect watchdog armed by connectBleDevice; cancelConnectTimer and onConnectSuccess stop
     * it, otherwise it fires after 30000 ms.
     */
    public Timer connectTimer;

    // 接收到的数据列表
    public List<String> recieveDataCache;

    // 窗体提示框
    public NoticeDialog noticeDialog;

    // 登录密码的参数列表
    public ArrayList loginCredentials;

    // 设置新密码的参数列表
    public ArrayList passwordFields;

    // 与句柄相匹配的消息队列
    public Handler messageHandler = new Handler(new Handler.Callback()
    {
        // Every result code first hides loading and clears the pending command, so onRecieveData
        // ignores any later reply until a new command is sent.
        public boolean handleMessage(Message msg)
        {
            hideLoadingView();                      // 隐藏对话框
            currCmdType = RequestType.NO;            // 无当前命令
            currCmdIndex = -1;                      // 当前命令的序列号也为-1

            // 100001 and 100002 are the login outcomes, 200001 means the device asked for an old
            // password during login, and the 300001 to 300003 codes are password-change outcomes;
            // the values come from onRecieveData and postPasswordResult.
            switch (msg.what)
            {
                case 100001:
                    onLoginSuccess();               // 登录成功
                    break;
                case 100002:
                    onLoginFailure();               // 登录失败
                    break;
                case 200001:
                    showSetPasswordDialog("");      // 显示设置密码的对话框
                    break;
                case 300001:
                    onSetPasswordSuccess();         // 密码修改成功
                    break;
                // When msg.obj is null, as with sendEmptyMessage(300002), the dialog shows a
                // generic retry text; postPasswordResult supplies a specific reason instead.
                case 300002:
                    // 显示设置密码的对话框,并提示失败原因
                    showSetPasswordDialog(msg.obj == null ?
                            getString(R.string.base_ble_dialog_setting_password_failure_need_again) :
                            msg.obj.toString());
                    break;
                case 300003:
                    onSetPasswordFailure();         // 密码修改失败
                    break;
            }
            return true;
        }
    });

    /**
     * Reply watchdog: armed for 30000 ms by sendCommand and for 20000 ms when a reply is
     * incomplete, and cancelled by every received reply; when it fires it calls onTimeout on the
     * Timer's own thread.
     */
    public Timer sendCmdTimer;

    // 当前命令的类型
    public RequestType currCmdType = RequestType.NO;

    // 当前命令的序列号
    public int currCmdIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        recieveDataCache = new ArrayList<>();
        // The handler is created here so sendHandleMessage can work; it is bound to this
        // fragment's handleMessage, which returns false unless a subclass overrides it.
        handler = new Handler(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The screen stays on only between onStart and onStop, where the flag is cleared again.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕保持常亮
    }

    @Override
    public void onDestroy()
    {
        // Stops any scan and both timers before teardown, so no pending TimerTask calls back into
        // a destroyed fragment.
        if (mActivity.isSupportBle() && mActivity.isBleScanning()) // 支持蓝牙且正在扫描时
        {
            mActivity.stopScanBleDevice();          // 停止搜索蓝牙设备
        }
        cancelConnectTimer();                       // 取消链接计时器
        cancelSendCmdTimer();                       // 取消发送命令计时器
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();                             // 调用父类的onStop方法
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 取消屏幕常亮
    }


    @Override
    public void onAppRunBackstage()
    {
        // An in-progress reconnect is aborted, and a failure dialog offers a retry or closing the
        // page.
        if (isReconnect) // 处于链接
        {
            isReconnect = false;                    // 链接标志位为false
            mActivity.stopScanBleDevice();          // 停止搜索蓝牙设备
            cancelConnectTimer();                   // 链接计时器
            hideLoadingView();                      // 隐藏对话框
            hideNoticeDialog();                     // 隐藏提示框
            noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                    getString(R.string.base_ble_dialog_connect_device_failure),  // 提示链接设备失败
                    new View.OnClickListener() // 提示框的设置监听器
                    {
                        public void onClick(View v)
                        {
                            // 如果蓝牙是开启的
                            if (mActivity.isBleEnble())
                            {
                                // A retry reconnects to the activity's current device; if the 30 s
                                // watchdog expires, onConnectFailure(3) shows the timeout text.
                                connectBleDevice(mActivity.getCurrConnectDevice(), new Runnable()
                                {
                                    public void run()
                                    {
                                        hideLoadingView();                  // 隐藏对话框
                                        onConnectFailure(3);                // 连接失败
                                    }
                                });
                            }
                            else
                            {
                                onBleUnavailable();                  // 蓝牙不可用
                            }
                        }
                    },
                    new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            mActivity.finishCurrFragment();                       // 关闭当前页面
                        }
                    });
        }else if (((BleStacksActivity)mActivity).getConntectStates() == 2 || ((BleStacksActivity)mActivity)
                .getConntectStates() == 4) {
            ((BleStacksActivity)mActivity).breakBleConnect(100); // 切断蓝牙连接
        }

    }

    /**
     * 连接蓝牙设备
     *
     * @param bleDeviceBean
     */
    public void connectBleDevice(BleDeviceBean bleDeviceBean, final Runnable onFailed) {
        // Reconnecting works through scanning: with isReconnect set and currBleDevice recorded,
        // onScanBleDeviceChanged connects as soon as this device appears.
        isReconnect = true;                         // 链接标志位成立
        currBleDevice = bleDeviceBean;              // 设置当前的蓝牙设备
        cancelConnectTimer();                       // 先取消链接计时器
        if (!mActivity.startScanBleDevice())        // 如果无法开始扫描
         {
            // If the scan cannot start, neither the loading view nor the watchdog is set up.
            return;
        }
        showLoadingView(R.string.base_ble_loading_connecting_device);   // 显示对话框
        connectTimer = new Timer();                 // 链接计数器
        connectTimer.schedule(new TimerTask()       // 计数到30000ms
        {
            @Override
            public void run()
            {
                // Still true means the device was never seen, so only the scan is stopped; false
                // means a connect was started but never confirmed by onConnectSuccess, so the link
                // is closed with code 102.
                if (isReconnect)                    // 如果处于链接的状态
                {
                    isReconnect = false;            // 把状态置为false
                    mActivity.stopScanBleDevice();  // 停止扫描设备
                }
                else
                {
                    mActivity.closeBleConnect(102); // 断开当前的蓝牙连接
                }
                // onFailed is posted through handler so it runs on the thread that created it in
                // onCreate, not on the Timer thread.
                handler.post(onFailed);           // 提交错误
            }
        }, 30000);
    }

    @Override
    public void onBleUnavailable()
    {
        // Stops any reconnect first, so the watchdog cannot fire after Bluetooth is reported off.
        if (isReconnect)                        // 处于链接状态
        {
            isReconnect = false;                // 此时链接的标志位为false
            mActivity.stopScanBleDevice();      // 停止扫描设备
            cancelConnectTimer();               // 取消连接蓝牙
        }
        hideLoadingView();                      // 隐藏对话框
        hideNoticeDialog();                     // 隐藏提示框
        // 显示提示框 然后手机蓝牙被关闭了
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.base_ble_dialog_ble_closed),
                new View.OnClickListener()      // 设置提示框监听器
                {
                    public void onClick(View v)
                    {
                        mActivity.finishCurrFragment();       // 关闭当前页面
                    }
                });
    }

    @Override
    public void onConnectFailure(int reason) {
        // Full reset before the message is chosen: link closed, watchdogs cancelled and the
        // pending command cleared, so stale replies are ignored.
        mActivity.closeBleConnect(102);         // 关闭蓝牙的链接
        cancelConnectTimer();                   //  取消链接定时器
        hideLoadingView();                      // 隐藏对话框
        currCmdType = RequestType.NO;            // 当前无命令
        currCmdIndex = -1;                      // 当前命令的序号为-1
        cancelSendCmdTimer();                   // 取消发送命令计时器


        String message = null;
        // Reason 1 ends silently after the reset; 2 shows the too-far text; 3 shows the timeout
        // text; any other value, such as 101, shows the disconnected text.
        switch (reason) {
            case 1:

                return;
            case 2:
                message = getString(R.string.base_ble_dialog_distance_device_far); // 距离远
                break;
            case 3:
                message = getString(R.string.base_ble_dialog_connect_device_timeout); // 连接超时
                break;
            case 101:
            case 102:
            default:
                message = getString(R.string.base_ble_dialog_disconnect_device); // 缺省或者是断开连接
                break;
        }

        // The previous notice is dismissed first so that only one notice dialog is tracked in
        // noticeDialog.
        hideNoticeDialog();                                 // 隐藏掉提示框
        // 弹出提示框 然后连接失败
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, message,
                new View.OnClickListener() // 设置提示框的监听器
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mActivity.isBleEnble()) {    // 如果蓝牙处于开启的状态
                            connectBleDevice(mActivity.getCurrConnectDevice(), new Runnable() {
                                public void run() {
                                    hideLoadingView();  // 隐藏对话框
                                    onConnectFailure(3);// 连接超时
                                }
                            });
                        }
                        else {
                            onBleUnavailable();         // 蓝牙不可用
                        }

                    }
                },
                new View.OnClickListener() {
                    public void onClick(View v) {
                        mActivity.finishCurrFragment(); // 关闭当前页面
                    }
                });
    }

    /**
     * Subclasses must reach this after a successful connect, or the reconnect watchdog closes the
     * link 30 s later.
     */
    public void onConnectSuccess() {
        hideLoadingView();                              // 隐藏对话框
        cancelConnectTimer();
    }

    /**
     * Empty hook, reached through messageHandler code 100001.
     */
    public void onLoginSuccess()
    {

    }

    public void onLoginFailure()
    {

    }

    public void onSetPasswordSuccess()
    {

    }

    // 密码设置失败
    public void onSetPasswordFailure()
    {

    }

    /**
     * Receives any reply that matched none of the prompt rules in onRecieveData while some command
     * type other than the login and password types is pending.
     */
    public void notifyReceiveResult(String result)
    {

    }

    /**
     * 取消登录
     */
    public void cancelLogin()
    {

    }

    // 发送命令
    public void sendCommand(RequestType type, int index, String cmd, String waiting) // 接口实现
    {
        // Precondition: Bluetooth must be on; otherwise the Bluetooth-closed dialog is shown and
        // nothing is sent.
        if (!mActivity.isBleEnble()) // 如果蓝牙不是处于开启状态时,提示蓝牙不可用并且返回
        {
            onBleUnavailable();
            return;
        }
        // Cancelling first keeps at most one reply watchdog pending; type and index are set before
        // sending so that the reply is routed to the right step.
        cancelSendCmdTimer();                       // 取消发送命令计时器
        currCmdType = type;
        currCmdIndex = index;
        // Cleared so that fragments of an earlier reply are not prepended to this command's reply.
        recieveDataCache.clear();                   // 接收的数据清零
        // 密码类命令不写入日志
        boolean secret = (type == RequestType.TYPE_LOGIN && index == 2) || type == RequestType.TYPE_SETTING_PASSWORD;
        // The login password step (TYPE_LOGIN index 2) and every password-setting step are logged
        // as asterisks; all other commands are logged in full.
        FileUtil.writeLog("oasis_ble.log", "S:\n" + (secret ? "******" : cmd), true);
        showLoadingView(waiting);                   // 显示对话框
        // If no reply arrives within 30000 ms, onTimeout is called from the Timer thread.
        final Timer cmdTimer = new Timer();         // 发送命令计数器开始
        sendCmdTimer = cmdTimer;
        cmdTimer.schedule(new TimerTask()           // 当达到30000ms时
        {
            @Override
            public void run()
            {
                onTimeout();                        // 命令发送超时
                if (sendCmdTimer == cmdTimer)
                {
                    sendCmdTimer = null;
                }
            }
        }, 30000);
        // Sent last, after all state is set, so even a fast reply finds currCmdType and
        // currCmdIndex ready.
        mActivity.sendCommand(cmd);
    }

    /**
     * Empty hook called from the Timer thread of sendCommand or waiting, not the main thread.
     */
    public void onTimeout()
    {

    }

    /**
     * Does nothing when no timer is pending, so it may be called on every reply and in teardown.
     */
    public void cancelSendCmdTimer()
    {
        if (sendCmdTimer != null)
        {
            sendCmdTimer.cancel();
            sendCmdTimer.purge();
            sendCmdTimer = null;
        }
    }

    /**
     * Used when a reply is incomplete: the text is kept in the cache so the next reply is joined
     * onto it, the type is restored and a 20000 ms watchdog is re-armed; currCmdIndex is left
     * unchanged.
     */
    public void waiting(String result, RequestType type, int index)
    {
        cancelSendCmdTimer();
        currCmdType = type;
        recieveDataCache.add(result);
        final Timer waitTimer = new Timer();
        sendCmdTimer = waitTimer;
        waitTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                onTimeout();
                if (sendCmdTimer == waitTimer)
                {
                    sendCmdTimer = null;
                }
            }
        }, 20000);
    }


    public void sendCommand(RequestType type, int index, byte[] cmd, String waiting)
    {
        // Bytes become a String with the platform default charset, e.g. {0x03} becomes a
        // one-character string before it is sent.
        sendCommand(type, index, new String(cmd), waiting);
    }

    public void sendHandleMessage(int code, String message)
    {
        // 获得句柄消息
        Message mess = new Message();
        mess.what = code; // 发送代码
        mess.obj = message; // 发送信息
        // Goes to handler, whose callback is this fragment's handleMessage, not to messageHandler.
        handler.sendMessage(mess); // 发送句柄消息
    }

    // 返回消息
    private void postPasswordResult(String result, String message)
    {
        // 如果登录失败
        if (result.contains("Login failed"))
        {
            // A reply containing "Login failed" ends the change with 300003
            // (onSetPasswordFailure); any other failure reopens the dialog through 300002 with the
            // given reason.
            Message mess = new Message();
            mess.what = 300003;
            mess.obj = message;
            messageHandler.sendMessage(mess); // 发送消息
        }
        else
        {
            Message mess = new Message();
            mess.what = 300002;
            mess.obj = message;
            messageHandler.sendMessage(mess); // 发送消息
        }
    }

    public void onScanBleDeviceChanged(BleDeviceBean bleDeviceBean) // 用于重新连接蓝牙设备->接口实现
    {
        // During a reconnect only the target device matters and other scan results are dropped;
        // outside a reconnect every result is forwarded to notifyScanDeviceChanged.
        if (isReconnect && currBleDevice != null)   // 如果重新连接
        {
            // 扫描到当前设备时,停止扫描并连接该设备
            if (currBleDevice.equals(bleDeviceBean))// 是当前的蓝牙设备
            {
                // Clearing the flag first means that if the watchdog fires later it closes the
                // connection instead of stopping the scan.
                isReconnect = false;                // 停止重连,停止蓝牙的扫描,连接蓝牙设备
                mActivity.stopScanBleDevice();
                mActivity.connectBleDevice(bleDeviceBean);
            }
        }
        else
        {
            notifyScanDeviceChanged(bleDeviceBean);
        }
    }

    // 通知扫描蓝牙设备改变
    public void notifyScanDeviceChanged(BleDeviceBean bleDevice)
    {
        // override me
    }

    // 扫描停止
    public void onScanningStop()
    {

    }

    /**
     * Returning false leaves messages from sendHandleMessage unhandled unless a subclass overrides
     * this.
     */
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    /**
     * 处理设备返回的数据
     */
    @Override
    public void onRecieveData(String result) // 接口实现
    {
        LogUtil.e("RecieveData", result);        // 数据在控制台的输出
        FileUtil.writeLog("oasis_ble.log", "R:\n" + result, true);
        // Any reply stops the watchdog; branches that keep waiting re-arm it themselves.
        cancelSendCmdTimer();                                       // 取消发送命令计时器
        // With no pending command, for example after a result was posted to messageHandler, a
        // reply is only logged.
        if (currCmdType == RequestType.NO) // 当前没有命令
        {
            return;
        }
        // 命令状态为登录状态
        if (currCmdType == RequestType.TYPE_LOGIN)
        {
            // The type is cleared before branching, so unless a branch sends again or keeps
            // waiting, further data is ignored.
            currCmdType = RequestType.NO;
            switch (currCmdIndex)
            {
                // Step 1 sent the user name; cached and new text are joined, e.g. "Pass" kept by
                // waiting plus "word:" gives "Password:", which triggers sending
                // loginCredentials[0] as step 2.
                case 1: // 已发送用户名
                    String result1 = getAllCacheData() + result;
                    if (result1.contains("Password:") || result1.contains("password:"))
                    {
                        sendCommand(RequestType.TYPE_LOGIN, 2, loginCredentials.get(0) + "\n", getString(R.string.base_ble_loading_logining));
                    }else {
                        // waiting leaves currCmdIndex at 1, so the next fragment comes back into
                        // this case with the joined text as its prefix.
                        waiting(result1, RequestType.TYPE_LOGIN, 100002);
                    }
                    break;
                case 2: // 已发送密码
                    String result2 = getAllCacheData() + result;
                    // Order matters: an old-password prompt (forced change, 200001) is tested
                    // first, then a prompt like "<name>" ending in ">" means success, then a login
                    // prompt or "Login failed" means failure.
                    if (result2.contains("old password:") || result2.endsWith("Old password:"))
                    {
                        messageHandler.sendEmptyMessage(200001);
                    }
                    else if (result2.contains("<") && result2.endsWith(">"))
                    {
                        messageHandler.sendEmptyMessage(100001);
                    }
                    else if (result2.contains("login:") || result2.contains("Login:") || result2.contains("Login failed"))
                    {
                        messageHandler.sendEmptyMessage(100002);
                    }
                    else
                    {
                        // 数据未接收完整,继续等待
                        cancelSendCmdTimer();
                        currCmdType = RequestType.TYPE_LOGIN;
                        recieveDataCache.add(result2);
                        sendCmdTimer = new Timer();
                        sendCmdTimer.schedule(new BleCmdTimeoutTask(this), 20000);
                    }
                    break;
            }
            return;
        }

        if (currCmdType == RequestType.TYPE_SETTING_PASSWORD)
        {
            currCmdType = RequestType.NO;
            switch (currCmdIndex)
            {
                // Step 1 sent the old password; an error text reopens the dialog with a reason, a
                // new-password prompt sends passwordFields[1] as step 2, and anything else gives a
                // generic retry.
                case 1: // 已发送旧密码
                    if (result.contains("Incorrect old password") || result.contains("Old password is incorrect"))
                    {
                        postPasswordResult(result, getString(R.string.base_ble_dialog_old_password_error));
                    }
                    else if (result.contains("new password:") || result.contains("New password:")) // 提示输入新密码
                    {
                        sendCommand(RequestType.TYPE_SETTING_PASSWORD, 2, passwordFields.get(1) + "\n", getString
                                (R.string.base_ble_loading_setting_new_psw));
                    }
                    else // 否则提示设置密码失败
                    {
                        messageHandler.sendEmptyMessage(300002);
                    }
                    break;
                case 2:
                    // Step 2 sent the new password; a confirm prompt sends passwordFields[2] as
                    // step 3. This step and step 1 match only the current reply, not the cache.
                    if (result.contains("confirm:") || result.contains("Confirm:"))
                    {
                        sendCommand(RequestType.TYPE_SETTING_PASSWORD, 3, passwordFields.get(2) + "\n", getString(R
                                .string.base_ble_loading_setting_new_psw));
                    }
                    else
                    {
                        messageHandler.sendEmptyMessage(300002);
                    }
                    break;
                case 3:
                    // Step 3 joins cached text; a returned prompt ending in ">" means the change
                    // succeeded, and the known error texts are mapped to specific dialog reasons.
                    String result2 = getAllCacheData() + result;
                    if (result2.contains("<") && result2.endsWith(">"))
                    {
                        messageHandler.sendEmptyMessage(300001);
                    }
                    else if (result2.contains("passwords do not match"))
                    {
                        postPasswordResult(result2, getString(R.string.base_ble_dialog_new_password_not_equal));
                    }
                    else if (result2.contains("Old password is incorrect") || result2.contains("Incorrect old password"))
                    {
                        postPasswordResult(result2, getString(R.string.base_ble_dialog_old_password_error));
                    }
                    else if (result2.contains("password is too short")) // 密码长度不足
                    {
                        postPasswordResult(result2, getString(R.string.base_ble_dialog_new_password_length_error));
                    }
                    else if (result2.contains("t contain the username")) // 新密码包含用户名
                    {
                        postPasswordResult(result2, getString(R.string.base_ble_dialog_new_password_contains_username));
                    }
                    else
                    {
                        // 数据未接收完整,继续等待
                        cancelSendCmdTimer();
                        currCmdType = RequestType.TYPE_SETTING_PASSWORD;
                        recieveDataCache.add(result2);
                        sendCmdTimer = new Timer();
                        sendCmdTimer.schedule(new BleCmdLongTimeoutTask(this), 20000);
                    }
                    break;
            }
            return;
        }

        // Drives the terminal to a login prompt: a login prompt opens the login dialog, and every
        // other reply sends a bare newline as step 1 again, looping until a login prompt or a
        // timeout.
        if (currCmdType == RequestType.TYPE_TO_LOGIN)
        {
            currCmdType = RequestType.NO;
            if(result.trim().endsWith("login:") || result.trim().contains("Login:"))
            {
                showLoginDialog();
            }
            else if(result.trim().endsWith("Password:") || result.trim().endsWith("password:"))
            {
                sendCommand(RequestType.TYPE_TO_LOGIN, 1, "\n", getString(R.string.base_ble_loading_waiting));
            }
            else if(result.contains("Press ENTER to get started"))
            {
                sendCommand(RequestType.TYPE_TO_LOGIN, 1, "\n", getString(R.string.base_ble_loading_waiting));
            }
            else
            {
                sendCommand(RequestType.TYPE_TO_LOGIN, 1, "\n", getString(R.string.base_ble_loading_waiting));
            }
            return;
        }

        // Any other pending type gets generic prompt handling; newline replies keep currCmdType
        // and use index 1.
        if (result.trim().endsWith("login:") || result.trim().endsWith("Login:"))
        {
            showLoginDialog();
        }
        else if(result.trim().endsWith("Password:") || result.trim().endsWith("password:"))
        {
            sendCommand(currCmdType, 1, "\n", getString(R.string.base_ble_loading_waiting));
        }
        else if(result.contains("CTRL_C"))
        {
            // The single byte 0x03, which is Ctrl+C in ASCII, is sent through the byte[] overload.
            byte[] cmd = {0x03};
            sendCommand(currCmdType, 1, cmd, getString(R.string.base_ble_loading_waiting));
        }
        else if(result.contains("Press ENTER to get started"))
        {
            sendCommand(currCmdType, 1, "\n", getString(R.string.base_ble_loading_waiting));
        }
        else if(result.endsWith("old password:") || result.endsWith("Old password:"))
        {
            showSetPasswordDialog("");
        }
        else if(result.contains("new password:") || result.contains("New password:"))
        {
            sendCommand(currCmdType, 1, "\n", getString(R.string.base_ble_loading_waiting));
        }
        else if(result.contains("confirm:") || result.contains("Confirm:"))
        {
            sendCommand(currCmdType, 1, "\n", getString(R.string.base_ble_loading_waiting));
        }
        else if(result.contains("Login failed"))
        {
            sendCommand(currCmdType, 1, "\n", getString(R.string.base_ble_loading_waiting));
        }
        else
        {
            // Plain output with no recognised prompt goes to the subclass hook.
            notifyReceiveResult(result);
        }
    }

    /**
     * Joins the cached fragments in order and empties the cache, e.g. ["ab", "cd"] gives "abcd"
     * and an empty cache gives ""; callers that keep waiting must add the text back.
     */
    public String getAllCacheData()
    {
        String cachedData = "";
        for(String data: recieveDataCache)
        {
            cachedData = StringConcatenator.concat(cachedData, data);
        }
        recieveDataCache.clear();
        return cachedData;
    }

    // 显示登录对话框
    private void showLoginDialog() {
        hideLoadingView();                          // 隐藏对话框
        // A fresh list each time; the confirm button puts the password at index 0, which step 2 of
        // TYPE_LOGIN reads back.
        loginCredentials = new ArrayList();         // 新建一个登录参数列表
        final View loginView = View.inflate(mActivity, R.layout.view_alertdialog_ble_other_login, null); // 登录界面
        WindowManager windowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE); // 窗口管理服务
        Display display = windowManager.getDefaultDisplay(); // 获取默认的显示对象;
        final Dialog dialog = new Dialog(mActivity, R.style.AlertDialogStyle); // 设置对话框的格式
        dialog.setContentView(loginView); // 设置界面的视图是登陆视图
        // Dialog width is 85% of the display width, e.g. 1080 px gives 918 px.
        loginView.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT)); // 设置界面的格式
        // Neither back nor an outside touch closes the dialog, so the session continues only
        // through one of the two buttons.
        dialog.setCancelable(false);                                        // 对话框无法被取消
        dialog.setCanceledOnTouchOutside(false);                            // 点击对话框外不取消对话框


        final EditText txtEditPassword = (EditText)loginView.findViewById(R.id.txt_edit);   // 登陆-密码编辑
        loginView.findViewById(R.id.password_eye).setOnClickListener(new PasswordToggleListener(txtEditPassword));

        loginView.findViewById(R.id.btn_pos).setOnClickListener(new View.OnClickListener() { // 确认按钮被按下
            public void onClick(View v) {
                String password = EditTextUtil.getTrimmedText(txtEditPassword); // 获取密码的字符串
                if (TextUtils.isEmpty(password)) {
                    // Null or empty input is stored as "", so step 2 sends a bare newline.
                    password = ""; // 密码是空的
                }
                loginCredentials.clear();                   // 登录参数清空
                loginCredentials.add(password);

                hideSoftKeyboard(txtEditPassword);          // 隐藏掉手机的键盘
                // Login starts with a fixed user name as step 1; the password goes out only after
                // the device prompts for it.
                sendCommand(RequestType.TYPE_LOGIN, 1, "admin\n", getString(R.string.base_ble_loading_logining));
                dialog.dismiss();                           // 关掉对话框
            }
        });

        // Cancelling clears the credentials, resets the index, runs the cancelLogin hook and
        // closes the link with code 102.
        loginView.findViewById(R.id.btn_neg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideSoftKeyboard(txtEditPassword);          // 隐藏键盘
                loginCredentials.clear();                   // 登录参数清空
                hideLoadingView();                          // 隐藏对话框
                currCmdIndex = -1;                          // 当前命令的序列号
                dialog.dismiss();                           // 对话框消失
                cancelLogin();                              // 取消登录
                mActivity.closeBleConnect(102);       // 关掉当前的蓝牙连接
            }
        });

        dialog.show();                                      // 显示对话框
    }

    // 隐藏提示框
    public void hideNoticeDialog()
    {
        // 如果提示框正在显示,隐藏该提示框
        if (noticeDialog != null && noticeDialog.isShowed())
        {
            // Only a dialog that is still showing is dismissed and dropped.
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    // 取消链接定时器
    public void cancelConnectTimer()
    {
        // 如果链接定时器不为空,计数器取消
        if (connectTimer != null)
        {
            // cancel stops future runs and purge removes the cancelled task from the queue;
            // nulling lets the next connect create a new Timer.
            connectTimer.cancel();
            connectTimer.purge();
            connectTimer = null;
        }
    }


    // 发送旧密码,开始设置新密码
    public static void sendNewPassword(BaseBleFragment weakFragment, String password)
    {
        // Step 1 of a password change: sends the old password, and the reply is handled by the
        // TYPE_SETTING_PASSWORD case 1 in onRecieveData.
        weakFragment.sendCommand(RequestType.TYPE_SETTING_PASSWORD, 1, password, weakFragment
                .getString(R.string.base_ble_loading_setting_new_psw));
    }

    public void hideSoftKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) ((BleStacksActivity) mActivity)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果键盘被激活,则让键盘隐藏
        if (view != null && imm.isActive(view))
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
    }
    private void showSetPasswordDialog(String waring)
    {
        hideLoadingView();
        // Created lazily and kept across openings, so a dialog reopened after an error can refill
        // the last input.
        if(passwordFields == null)
        {
            passwordFields = new ArrayList();
        }
        final View loginView = View.inflate(mActivity, R.layout.view_alertdialog_set_psw, null);
        WindowManager windowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        final Dialog dialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        dialog.setContentView(loginView);
        loginView.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView txtNotice = (TextView)loginView.findViewById(R.id.txt_notice);
        // An empty warning hides the notice row; any text is shown above the fields.
        if(TextUtils.isEmpty(waring))
        {
            txtNotice.setVisibility(View.GONE);
        }else
        {
            txtNotice.setVisibility(View.VISIBLE);
            txtNotice.setText(waring);
        }

        final EditText txtEditOldPassword = (EditText)loginView.findViewById(R.id.old_password);
        final EditText txtEditNewPassword = (EditText)loginView.findViewById(R.id.new_password);
        final EditText txtEditConfirmPassword = (EditText)loginView.findViewById(R.id.confirm_password);

        String rule = getString(R.string.base_ble_dialog_hint_new_psw_rule);
        SpannableString ss = new SpannableString(rule);
        // The rule hint is drawn at 12 dip (the true argument), whatever the field's own text
        // size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtEditNewPassword.setHint(ss);
        txtEditConfirmPassword.setHint(ss);

        loginView.findViewById(R.id.password_eye).setOnClickListener(new PasswordToggleListener(txtEditNewPassword));

        loginView.findViewById(R.id.confirm_password_eye).setOnClickListener(new PasswordToggleListener(txtEditConfirmPassword));

        // Three entries mean an earlier attempt was submitted, so old, new and confirm are
        // refilled and the cursor is placed at the end of the old password.
        if(passwordFields.size() == 3)
        {
            txtEditNewPassword.setText((String)passwordFields.get(1));
            txtEditConfirmPassword.setText((String)passwordFields.get(2));
            String oldPsw = (String)passwordFields.get(0);
            txtEditOldPassword.setText(oldPsw);
            txtEditOldPassword.setSelection(oldPsw.length());
        }

        loginView.findViewById(R.id.btn_pos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String oldPsw = EditTextUtil.getTrimmedText(txtEditOldPassword);
                String newPsw = EditTextUtil.getTrimmedText(txtEditNewPassword);
                String confirmPsw = EditTextUtil.getTrimmedText(txtEditConfirmPassword);
                // The trimmed new password must be 6 to 20 characters, e.g. "abc12" (5) is
                // rejected, and the confirmation must match exactly before anything is sent.
                if(TextUtils.isEmpty(newPsw) || newPsw.length() < 6 || newPsw.length() > 20)
                {
                    txtNotice.setText(R.string.base_ble_dialog_new_psw_rule);
                    txtNotice.setVisibility(View.VISIBLE);
                    return;
                }
                if(newPsw.equals(confirmPsw) == false)
                {
                    txtNotice.setText(R.string.base_ble_dialog_new_password_if_equal);
                    txtNotice.setVisibility(View.VISIBLE);
                    return;
                }
                // Stored in the order old, new, confirm; indices 1 and 2 are read by steps 2 and 3
                // in onRecieveData.
                passwordFields.clear();
                passwordFields.add(oldPsw);
                passwordFields.add(newPsw);
                passwordFields.add(confirmPsw);
                hideSoftKeyboard(((BleStacksActivity)mActivity).getCurrentFocus());
                sendNewPassword(BaseBleFragment.this, passwordFields.get(0) + "\n");
                dialog.dismiss();
            }
        });

        // Cancelling resets the index and closes the link with code 102 instead of leaving the
        // device at a password prompt.
        loginView.findViewById(R.id.btn_neg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideSoftKeyboard(((BleStacksActivity)mActivity).getCurrentFocus());
                hideLoadingView();
                currCmdIndex = -1;
                dialog.dismiss();
                mActivity.closeBleConnect(102);
            }
        });
        dialog.show();
    }
}
