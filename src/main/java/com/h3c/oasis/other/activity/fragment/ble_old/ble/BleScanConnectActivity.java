/*
 * Drives a Bluetooth LE scan-and-configure screen. It scans for devices, lists them and connects
 * to the one the user taps. It then talks to the device console in text commands to log in,
 * optionally change the password and read the serial number, and finally opens a configuration
 * screen. Every outgoing command goes through sendCommand, which records a state and sub-state
 * pair and clears responseBuffer; notifyReceivedData reads each reply against that pair and either
 * sends the next command, keeps buffering under a 5-second timer, or posts a message code.
 * handleMessage acts on those codes and resets the pair, so later replies are ignored until the
 * next command.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.msg.BleMsgConfigInfoActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.safe.BleSafeInterfaceActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.receiver.BleStateReceiver;
import com.h3c.oasis.other.manager.MyBleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.adapter3.BleDeviceAdapter;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.js.StringConcat;
import fenbevel.listener.AdminLoginClickListener;
import fenbevel.listener.AdminPasswordClickListener;
import fenbevel.listener.BleConnectTask;
import fenbevel.listener.BleScanSendTask;
import fenbevel.listener.CancelClickListener;
import fenbevel.listener.ClearTimeoutTask;
import fenbevel.listener.CommandBuilder;
import fenbevel.listener.DisconnectClickListener;
import fenbevel.listener.LocationSettingsClickListener;
import fenbevel.listener.LoginCallback;
import fenbevel.listener.NotifyTask;
import fenbevel.listener.PasswordToggleListener;
import fenbevel.listener.ScanTimeoutTask;
import fenbevel.listener.StopScanTask;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.util.JsonBodyBuilder;

import okhttp3.Call;

/**
 * Implements the item-click, click, scan callback and Bluetooth availability interfaces itself, so
 * the list, the scan button, the manager and the receiver all call back into this one instance.
 */
public class BleScanConnectActivity extends BleBaseActivity implements AdapterView.OnItemClickListener
        , View.OnClickListener, MyBleManager.BleScanCallback, BleStateReceiver.BleAvailableCallback {

    public ListView deviceListView;
    public BleDeviceAdapter deviceAdapter;
    public BleStateReceiver bleStateReceiver;
    public TextView scanHintView; // 扫描点击按钮下方显示的提示信息
    public ArrayList<ImageView> scanIcons; // 扫描中的动画，图标列表
    public ArrayList<AnimatorSet> scanAnimators; // 扫描中的动画
    /**
     * Backing list of the adapter; its indexes match the list view positions that onItemClick
     * reads.
     */
    public ArrayList<BleDeviceBean> scanDevices;
    /**
     * Read by index 0 to 3 during the login exchanges in notifyReceivedData and kept out of the
     * log by isLoggableCommand; this class never adds to it, so the entries must be in place
     * before a state 1 or state 3 reply arrives.
     */
    public ArrayList loginCommands; // 登录时依次发送的内容
    /**
     * After a valid submit in showSetPasswordDialog this holds exactly three entries in the order
     * old, new, confirm, and state 4 reads them by those indexes; the dialog pre-fills its fields
     * only when the size is exactly 3.
     */
    public ArrayList passwordInputs; // 设置密码对话框中用户输入的旧密码、新密码、确认密码
    /**
     * Split from a comma-separated string resource in onCreate; in message 2004 any serial number
     * containing one of these substrings goes to the safe interface screen.
     */
    public String[] safeBoms;
    public PopupWindow deviceTypePopup; // 弹出菜单，用于让用户选择当前连接的设备属于什么类型的
    /**
     * Set while reading the console in state 2 sub-state 2, then handed over and cleared in
     * sub-state 4.
     */
    public String serialNumber;
    public boolean isAssist;
    /**
     * Set to true in onDeviceReady; this class only writes it.
     */
    public boolean serviceSelected;
    public View rootView;
    public Call requestCall;
    /**
     * Which exchange a reply belongs to: 1 and 3 send login commands, 2 reads the console for the
     * serial number, 4 changes the password, and any value of 0 or below makes notifyReceivedData
     * drop the reply. currentSubState is the step within that exchange.
     */
    public int currentState = -1;
    public int currentSubState = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = findViewById(R.id.root_view);
        Intent intent = getIntent();
        // The extra selects the remote assistance path: it changes the title, sends the
        // device-info request in state 1 sub-state 5, and routes message 2004 straight to
        // RemoteAssistActivity.
        isAssist = intent.getBooleanExtra("is_assist", false);
        // The receiver reports adapter on/off changes through the availability callback; onDestroy
        // unregisters it, pairing with this one registration.
        bleStateReceiver = new BleStateReceiver();
        bleStateReceiver.bleAvailableCallback = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleStateReceiver, intentFilter);
        // The message-service and other-service UUIDs are listed; getServicesUUID hands this list out.
        serviceUuids = new ArrayList<>();
        serviceUuids.add(getString(R.string.msg_service_uuid));
        serviceUuids.add(getString(R.string.other_service_uuid));
        // Routes found devices to notifyDevicesChanged.
        bleManager.scanCallback = this;
        safeBoms = getString(R.string.safe_boms).split(",");
        getString(R.string.router_boms).split(",");
        scanDevices = new ArrayList<>();
        loginCommands = new ArrayList<>();
        passwordInputs = new ArrayList<>();
        deviceListView = (ListView) findViewById(R.id.bluetooth_device_list);
        // The adapter wraps scanDevices itself, so the list must be changed in place and followed
        // by notifyDataSetChanged rather than replaced.
        deviceAdapter = new BleDeviceAdapter(this, scanDevices);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(this);
        scanHintView = (TextView) findViewById(R.id.scan_describe);
        findViewById(R.id.scan_layout).setOnClickListener(this);
        if (isAssist) {
            setTitleWithBack(getString(R.string.activity_ble_scan_title_ble_assist));
        } else {
            setTitleWithBack(getString(R.string.activity_ble_scan_title_ble_opening));
        }
        scanIcons = new ArrayList<>();
        scanIcons.add((ImageView) findViewById(R.id.image_1));
        scanIcons.add((ImageView) findViewById(R.id.image_2));
        scanIcons.add((ImageView) findViewById(R.id.image_3));
        scanAnimators = new ArrayList<>();
        // Builds one ripple per icon: each grows from 1x to 2x while fading from alpha 1.0 to 0.1
        // over 3000 ms and repeats 10000 times. The start delay of i*1000 ms gives 0, 1000 and
        // 2000 ms, so the three rings pulse one second apart. The sets are started only in onClick
        // and cancelled in stopScan.
        for (int i = 0; i < scanIcons.size(); i++) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(scanIcons.get(i), "scaleX", 1.0f, 2.0f);
            scaleXAnimator.setRepeatCount(10000);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(scanIcons.get(i), "scaleY", 1.0f, 2.0f);
            scaleYAnimator.setRepeatCount(10000);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(scanIcons.get(i), "alpha", 1.0f, 0.1f);
            alphaAnimator.setRepeatCount(10000);
            animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
            animatorSet.setDuration(3000);
            animatorSet.setStartDelay(i * 1000);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            scanAnimators.add(animatorSet);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Every message ends the pending exchange: loading is hidden and both state fields return
        // to -1, so replies arriving after this are ignored until a new sendCommand.
        hideLoading();
        currentState = -1;
        currentSubState = -1;
        // The codes match those posted in notifyReceivedData and postMessageText: 1001 to 1003
        // come from the state 1 login, 2001 to 2005 from the state 3 login and console read,
        // 100001 to 100003 from the password change, and 1000001 and 1000002 choose the device
        // type screen.
        switch (msg.what) {
            case 1003:
                // 登录超时，需重新登录
                showNotice(getString(R.string.activity_ble_scan_dialog_login_timeout_must_login_again), null);
                noticeDialog.show();
                break;
            case 1002:
                // 密码错误，需重新登录
                showNotice(getString(R.string.activity_ble_scan_dialog_password_error_must_login_again), null);
                noticeDialog.show();
                break;
            case 2002:
                showNotice(getString(R.string.activity_ble_scan_dialog_password_error_must_login_again), null);
                noticeDialog.show();
                LogUtil.e("登录成功失败");
                break;
            case 2003:
                showSetPasswordDialog("");
                break;
            // The state 1 login reached the command prompt outside assist mode, so the message
            // configuration screen opens for the connected device.
            case 1001: {
                Intent intent = new Intent(this, BleMsgConfigInfoActivity.class);
                intent.putExtra("device", device);
                startActivityForResult(intent, 1000);
                break;
            }
            // After the state 3 login, the console read starts in state 2 sub-state 1 with two
            // newlines to bring up a fresh prompt.
            case 2001:
                // 登录成功
                LogUtil.e("登录成功，开始获取设备配置");
                sendCommand(2, "\n\n", 1, getString(R.string.activity_ble_scan_loading_get_device_model));
                break;
            // Chooses the configuration screen from the serial number: assist mode first, then the
            // safe-board substrings, then a device-type lookup keyed on part of the number, and
            // the manual type popup when the number is too short for that lookup.
            case 2004: {
                String serialNumber = msg.obj.toString();
                if (isAssist) {
                    Intent intent = new Intent(this, RemoteAssistActivity.class);
                    intent.putExtra("device", device);
                    intent.putExtra("device_sn", serialNumber);
                    startActivityForResult(intent, 1000);
                    return true;
                }
                // 属于安全接口板的BOM，进入安全接口板配置
                for (String safeBom : safeBoms) {
                    if (serialNumber.contains(safeBom)) {
                        Intent intent = new Intent(this, BleSafeInterfaceActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1000);
                        return true;
                    }
                }
                // The lookup needs characters 2 to 9, so at least 10 characters; for example
                // "ab12345678cd" gives the BOM "12345678". The call is kept in requestCall so
                // onDestroy can cancel it, and LoginCallback receives its result.
                if (serialNumber.length() > 9) {
                    // 根据BOM查询设备类型
                    String boms = serialNumber.substring(2, 10);
                    showLoadingById(R.string.base_ble_loading_waiting);
                    StringBuilder stringBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
                    requestCall = OkHttpUtil.asyncRequest(
                            CommandBuilder.appendString(R.string.get_device_type_by_bom, stringBuilder, boms));
                    requestCall.enqueue(new LoginCallback(this));
                } else {
                    if (deviceTypePopup != null) {
                        deviceTypePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        showDeviceTypePopup();
                    }
                }
                break;
            }
            case 2005:
                showNotice(getString(R.string.activity_ble_scan_dialog_get_device_info_failure), null);
                noticeDialog.show();
                break;
            // The password change ended at a command prompt, so the console read restarts exactly
            // as for 2001.
            case 100001:
                sendCommand(2, "\n\n", 1, getString(R.string.activity_ble_scan_loading_get_device_model));
                break;
            // A null obj, as from sendEmptyMessage, falls back to the generic retry notice;
            // otherwise the error text chosen in state 4 is shown above the pre-filled fields.
            case 100002: {
                Object setNotice = msg.obj;
                showSetPasswordDialog(setNotice == null
                        ? getString(R.string.base_ble_dialog_setting_password_failure_need_again)
                        : setNotice.toString());
                break;
            }
            case 100003:
                showNotice(getString(R.string.activity_ble_scan_dialog_setting_password_failure_many_times), null);
                noticeDialog.show();
                break;
            // Shows the stored popup when one exists; showDeviceTypePopup creates and stores it
            // otherwise.
            case 1000002:
                if (deviceTypePopup != null) {
                    deviceTypePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else {
                    showDeviceTypePopup();
                }
                break;
            // The type is lower-cased before matching, so "Router" and "ROUTER" both open the
            // router screen; "merrouter" goes there too.
            case 1000001: {
                final String type = ((String) msg.obj).toLowerCase();
                if ("router".equals(type) || "merrouter".equals(type)) {
                    Intent routerIntent2 = new Intent(this, BleRouterActivity.class);
                    routerIntent2.putExtra("device", device);
                    startActivityForResult(routerIntent2, 1000);
                } else if ("switch".equals(type)) {
                    Intent switchIntent2 = new Intent(this, BleSwitchActivity.class);
                    switchIntent2.putExtra("device", device);
                    startActivityForResult(switchIntent2, 1000);
                } else {
                    // 产品型号既不是路由，也不是交换机，就不支持进行蓝牙配置，提示用户
                    ToastUtil.showToastBottom(getString(R.string.activity_ble_scan_toast_not_support_the_device));
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Builds a new password-change dialog on each call. A valid submit stores the three inputs and
     * starts state 4 by sending the old password plus a newline; notifyReceivedData then answers
     * the new and confirm prompts from passwordInputs. Cancel drops the exchange and closes the
     * connection with code 102.
     */
    public final void showSetPasswordDialog(String notice) {
        hideLoading();
        final View rootView = View.inflate(this, R.layout.view_alertdialog_set_psw, null);
        final Dialog dialog = createDialog(rootView);
        final TextView txtNotice = (TextView) rootView.findViewById(R.id.txt_notice);
        if (TextUtils.isEmpty(notice)) {
            txtNotice.setVisibility(View.GONE);
        } else {
            txtNotice.setVisibility(View.VISIBLE);
            txtNotice.setText(notice);
        }
        final EditText oldPassword = (EditText) rootView.findViewById(R.id.old_password);
        final EditText newPassword = (EditText) rootView.findViewById(R.id.new_password);
        final EditText confirmPassword = (EditText) rootView.findViewById(R.id.confirm_password);
        // The rule hint is drawn at 12 dp; the same span string serves both the new and the
        // confirm field.
        SpannableString spanNewPassword = new SpannableString(getString(R.string.base_ble_dialog_hint_new_psw_rule));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        spanNewPassword.setSpan(span, 0, spanNewPassword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        newPassword.setHint(spanNewPassword);
        confirmPassword.setHint(spanNewPassword);
        rootView.findViewById(R.id.password_eye).setOnClickListener(new PasswordToggleListener(this, newPassword));
        rootView.findViewById(R.id.confirm_password_eye).setOnClickListener(new PasswordToggleListener(this, confirmPassword));
        // Pre-fills after a failed attempt, when 100002 reopens the dialog and passwordInputs
        // still holds the previous three values; the "old password:" prompt path clears the list
        // first, so that entry opens empty.
        if (passwordInputs.size() == 3) {
            oldPassword.setText((String) passwordInputs.get(0));
            newPassword.setText((String) passwordInputs.get(1));
            confirmPassword.setText((String) passwordInputs.get(2));
        }
        rootView.findViewById(R.id.btn_pos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldInput = EditTextUtil.getTrimmedText(oldPassword);
                String newInput = EditTextUtil.getTrimmedText(newPassword);
                String confirmInput = EditTextUtil.getTrimmedText(confirmPassword);
                // The new password must be 6 to 20 characters after trimming; for example "abc12"
                // (5 characters) is rejected with the rule text. The old password is not checked
                // here.
                if (TextUtils.isEmpty(newInput) || newInput.length() < 6 || newInput.length() > 20) {
                    txtNotice.setText(R.string.base_ble_dialog_new_psw_rule);
                } else if (!newInput.equals(confirmInput)) {
                    txtNotice.setText(R.string.base_ble_dialog_new_password_if_equal);
                } else {
                    // The list is refilled before sendCommand, which reads it in
                    // isLoggableCommand.
                    passwordInputs.clear();
                    passwordInputs.add(oldInput);
                    passwordInputs.add(newInput);
                    passwordInputs.add(confirmInput);
                    hideSoftKeyboard(getCurrentFocus());
                    sendCommand(4, StringConcat.concat(new StringBuilder(), (String) passwordInputs.get(0), "\n"), 1,
                            getString(R.string.base_ble_loading_setting_new_psw));
                    dialog.dismiss();
                }
            }
        });
        rootView.findViewById(R.id.btn_neg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(getCurrentFocus());
                hideLoading();
                currentSubState = -1;
                dialog.dismiss();
                bleManager.closeConnection(102);
            }
        });
        dialog.show();
    }

    /**
     * Marks the service as chosen and branches on the device's service UUID. The message service
     * uses packet mode 1 and asks for the admin password in a dialog whose buttons go to
     * AdminLoginClickListener and CancelClickListener. The other service uses packet mode 0 and
     * sends one newline to wake the console, entering state 2 sub-state 1. Any other UUID does
     * nothing.
     */
    @Override
    public final void onDeviceReady() {
        serviceSelected = true;
        if (device.getUuid().equals(getString(R.string.msg_service_uuid))) {
            bleManager.packetMode = 1;
            hideLoading();
            final View rootView = View.inflate(this, R.layout.view_alertdialog_edittext, null);
            final Dialog dialog = createDialog(rootView);
            final EditText passwordEdit = (EditText) rootView.findViewById(R.id.txt_edit);
            rootView.findViewById(R.id.password_eye).setOnClickListener(new PasswordToggleListener(this, passwordEdit));
            rootView.findViewById(R.id.btn_pos).setOnClickListener(new AdminLoginClickListener(this, passwordEdit, dialog));
            rootView.findViewById(R.id.btn_neg).setOnClickListener(new CancelClickListener(this, passwordEdit, dialog));
            dialog.show();
        } else if (device.getUuid().equals(getString(R.string.other_service_uuid))) {
            bleManager.packetMode = 0;
            sendCommand(2, "\n", 1, getString(R.string.base_ble_loading_waiting));
        }
    }

    /**
     * Returns null; the accepted UUIDs come from getServicesUUID instead.
     */
    @Override
    public final String getServiceUUID() {
        return null;
    }

    /**
     * Filled in onCreate and returned as the same list object, so callers see any later change.
     */
    public ArrayList<String> serviceUuids;

    @Override
    public final List<String> getServicesUUID() {
        return serviceUuids;
    }

    /**
     * Sizes a dialog to 85% of the display width with wrapped height; on a 1080-pixel-wide display
     * that is 918 pixels. The caller attaches listeners and shows it.
     */
    public final Dialog createDialog(View rootView) {
        int maxWidth;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        maxWidth = (int) (display.getWidth() * 0.85);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        dialog.setContentView(rootView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        return dialog;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 127 is the request code used in onClick; if coarse location is still denied, the dialog
        // offers to open this app's details page in system settings.
        if (requestCode == 127 && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ViewUtil.showNoticeDialog(this, getString(R.string.oasis_no_permission_position), getString(R.string.setting), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API level 9 the standard application details action is used with a
                    // package URI; the older branch names the settings activity directly.
                    if (Build.VERSION.SDK_INT >= 9) {
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(localIntent);
                }
            });
        }
    }

    /**
     * Creates the popup and stores it in deviceTypePopup so handleMessage can show it again later.
     * Router and switch open their configuration screens for the current device with request code
     * 1000; every button dismisses the popup first.
     */
    public final void showDeviceTypePopup() {
        // 用于用户选择当前连接的设备属于什么类型
        View rootView = View.inflate(this, R.layout.popup_layout_select_device_type, null);
        deviceTypePopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceTypePopup.dismiss();
                int id = v.getId();
                if (id == R.id.type_router) {
                    Intent routerIntent2 = new Intent(BleScanConnectActivity.this, BleRouterActivity.class);
                    routerIntent2.putExtra("device", device);
                    startActivityForResult(routerIntent2, 1000);
                } else if (id == R.id.type_switch) {
                    Intent switchIntent2 = new Intent(BleScanConnectActivity.this, BleSwitchActivity.class);
                    switchIntent2.putExtra("device", device);
                    startActivityForResult(switchIntent2, 1000);
                } else if (id == R.id.cancel) {
                    deviceTypePopup.dismiss();
                }
            }
        };
        rootView.findViewById(R.id.type_router).setOnClickListener(clickListener);
        rootView.findViewById(R.id.type_switch).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cancel).setOnClickListener(clickListener);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, deviceTypePopup);
        deviceTypePopup.setAnimationStyle(R.style.popu_animation);
        // Anchored on the activity's root view field, not the inflated popup layout held in the
        // local variable of the same name.
        deviceTypePopup.showAtLocation(this.rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 如果正在扫描，就停止扫描
     */
    @Override
    public final void releaseResource() {
        // stopScan also cancels the ring animations and restores the hint text, and it runs before
        // the base class does its own release.
        if (bleManager.scanning) {
            stopScan();
        }
        super.releaseResource();
    }

    @Override
    public final void onDestroy() {
        // The pending device-type lookup is cancelled first and the reference dropped.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        super.onDestroy();
        if (bleStateReceiver != null) {
            unregisterReceiver(bleStateReceiver);
            bleStateReceiver = null;
        }
        // Teardown order: stop any scan, close the connection with code 102, drop the scan
        // callback, clear the shared manager instance, then null the field; any later call that
        // uses bleManager finds it null.
        if (bleManager.isAdapterAvailable()) {
            bleManager.stopScan();
        }
        bleManager.closeConnection(102);
        bleManager.clearScanCallback();
        MyBleManager.clearInstance();
        bleManager = null;
    }

    /**
     * Works as a toggle: a tap while scanning stops the scan. Otherwise it checks, in order,
     * adapter support, Bluetooth on, coarse location permission from API 23, and an enabled
     * location provider, stopping at the first one missing with its own prompt. The permission
     * answer returns through onRequestPermissionsResult with code 127.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_layout) {
            if (!bleManager.isAdapterAvailable()) {
                ToastUtil.showToastBottom(R.string.base_ble_toast_phone_not_support_ble);
                return;
            }
            if (bleManager.scanning) {
                stopScan();
            } else if (!bleManager.isBluetoothEnabled()) {
                bleManager.openBluetoothSettings(this);
                return;
            } else {
                boolean permissionGranted = true;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                127);
                        permissionGranted = false;
                    }
                }
                if (!permissionGranted) {
                    return;
                }
                // The list is cleared before the location check, so a tap with location off still
                // empties the previous results.
                scanDevices.clear();
                deviceAdapter.notifyDataSetChanged();

                boolean gps = false;
                boolean network = false;
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // With both providers off no scan starts; the notice offers the location settings
                // through LocationSettingsClickListener.
                if (!gps && !network) {
                    permissionGranted = false;
                    showNotice(getString(R.string.activity_ble_scan_dialog_need_open_position), new LocationSettingsClickListener(this));
                    noticeDialog.show();
                }

                // Scales are reset to 1.0 so each ring restarts from its initial size, and any
                // existing connection is dropped with code 102 before the scan begins.
                if (permissionGranted) {
                    for (ImageView imageView : scanIcons) {
                        imageView.setScaleX(1.0f);
                        imageView.setScaleY(1.0f);
                    }
                    for (AnimatorSet animatorSet : scanAnimators) {
                        animatorSet.start();
                    }
                    // 清除之前的连接设备
                    if (bleManager.isConnected()) {
                        bleManager.disconnect(102);
                    }
                    bleManager.startScan();
                    scanHintView.setText(getString(R.string.base_ble_stop_scan));
                }
            }
        }
    }

    /**
     * Cancels all three ring animations, stops the manager scan and restores the start-scan hint;
     * onClick, onItemClick, onBluetoothUnavailable and releaseResource call it.
     */
    public final void stopScan() {
        for (AnimatorSet animatorSet : scanAnimators) {
            animatorSet.cancel();
        }
        bleManager.stopScan();
        scanHintView.setText(getString(R.string.base_ble_start_scan));
    }

    @Override
    public final void notifyDevicesChanged(BluetoothDevice scanDevice, int rssi, byte[] scanRecord, String uuid) {
        boolean alreadyExists = false;
        for (BleDeviceBean bleDevice : scanDevices) {
            if (bleDevice.isTheDevice(scanDevice)) {
                alreadyExists = true;
                bleDevice.setDevice(scanDevice);
                bleDevice.setRssi(rssi);
                bleDevice.setScanRecord(scanRecord);
                bleDevice.setUuid(uuid);
            }
        }
        if (!alreadyExists) {
            BleDeviceBean newDevice = new BleDeviceBean();
            newDevice.setDevice(scanDevice);
            newDevice.setRssi(rssi);
            newDevice.setScanRecord(scanRecord);
            newDevice.setUuid(uuid);
            scanDevices.add(newDevice);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty: becoming available starts nothing, and scans start only from onClick.
     */
    @Override
    public final void onBluetoothAvailable() {

    }

    /**
     * When the adapter turns off mid-scan, the animations and hint are reset through stopScan.
     */
    @Override
    public final void onBluetoothUnavailable() {
        if (bleManager.scanning) {
            stopScan();
        }
    }

    /**
     * Collects fragments of a multi-part console answer: sendCommand clears it, the waiting
     * branches append to it, and joinResponseBuffer joins it in arrival order.
     */
    public ArrayList<String> responseBuffer = new ArrayList<>(); // 用于拼接返回的数据

    /**
     * Dispatches each reply by currentState and currentSubState. States 1 and 3 clear currentState
     * before looking at the reply, so a reply that matches nothing leaves the exchange idle; state
     * 2 clears it only once a prompt appears; state 4 leaves it for sendCommand or handleMessage
     * to change.
     */
    @Override
    public final void notifyReceivedData(String data) {
        super.notifyReceivedData(data);
        // currentState is -1 after construction, after handleMessage and after most finished
        // steps, so unsolicited data stops here.
        if (currentState <= 0) {
            return;
        }
        String command;
        switch (currentState) {
            // State 1 follows the console banner: sub-state 3 waits for the enter prompt and sends
            // loginCommands[0]; sub-state 1 sends entry 1 if the reply asks for a login, else
            // entry 2; sub-state 2 sends entry 3 once "admin" appears; sub-state 4 accepts a reply
            // containing both "<" and ">". A wrong reply at sub-state 2, 3 or 4 posts 1002.
            case 1:
                currentState = -1;
                switch (currentSubState) {
                    case 1:
                        if (data.contains("login")) {
                            sendCommand(1, (String) loginCommands.get(1), 2, getString(R.string.base_ble_loading_logining));
                        } else {
                            sendCommand(1, (String) loginCommands.get(2), 3, getString(R.string.base_ble_loading_logining));
                        }
                        break;
                    case 2:
                        if (data.contains("admin")) {
                            sendCommand(1, (String) loginCommands.get(3), 4, getString(R.string.base_ble_loading_logining));
                        } else {
                            handler.sendEmptyMessage(1002);
                        }
                        break;
                    case 3:
                        if (data.contains("Press ENTER to get started")) {
                            sendCommand(1, (String) loginCommands.get(0), 1, getString(R.string.base_ble_loading_logining));
                        } else {
                            handler.sendEmptyMessage(1002);
                        }
                        break;
                    case 4:
                        if (data.contains("<") && data.contains(">")) {
                            // In assist mode the device-info request is wrapped in a TransAux JSON
                            // command and answered in sub-state 5; otherwise 1001 opens the
                            // message configuration screen.
                            if (isAssist) {
                                command = "{\"Cmd\":\"TransAux\",\"Data\":\"dis device ma\\n\"}";
                                sendCommand(1, command, 5, getString(R.string.activity_ble_scan_toast_get_device_info));
                            } else {
                                handler.sendEmptyMessage(1001);
                            }
                        } else {
                            handler.sendEmptyMessage(1002);
                        }
                        break;
                    case 5:
                        // Matches for example "NUMBER:ABC123", and substring(7) drops the seven
                        // characters of "NUMBER:" to leave "ABC123". No match posts 2005.
                        command = StringUtil.getNeedStr(data, "NUMBER:[0-9A-Z]+");
                        if (command != null) {
                            LogUtil.e("DEVICE_SERIAL_NUMBER", command);
                            command = command.substring(7, command.length());
                            hideLoading();
                            String deviceSn = command.trim();
                            Intent intent = new Intent(this, RemoteAssistActivity.class);
                            intent.putExtra("device", device);
                            intent.putExtra("device_sn", deviceSn);
                            startActivityForResult(intent, 1000);
                        } else {
                            handler.sendEmptyMessage(2005);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // State 2 joins the reply onto responseBuffer and tests how the text ends. A trailing
            // "login:" or "Login:" opens the admin password dialog, "Password:" is answered with a
            // newline, a bracketed prompt advances the sub-state, other known prompts are answered
            // below, and anything else is buffered.
            case 2:
                command = joinResponseBuffer() + data;
                if (!command.trim().endsWith("login:") && !command.trim().endsWith("Login:")) {
                    if (command.trim().endsWith("Password:")) {
                        sendCommand(2, "\n", 1, getString(R.string.base_ble_loading_waiting));
                    } else if (isBracketedPrompt(command)) {
                        // 已登录，出现命令行提示符
                        currentState = -1;
                        // Each step checks the newest fragment alone for the prompt. Until it
                        // comes, the fragment joins responseBuffer, state 2 is restored and the
                        // 5-second ClearTimeoutTask is rescheduled, so the joined text is checked
                        // again on the next fragment.
                        switch (currentSubState) {
                            case 1:
                                // At the first prompt the serial-number query goes out in one
                                // write, and its answer is read in sub-state 2.
                                if (isBracketedPrompt(data)) {
                                    sendCommand(2, "return\ndis dev m | in NUM\n", 2,
                                            getString(R.string.activity_ble_scan_loading_get_device_model));
                                } else {
                                    handler.sendEmptyMessage(2005);
                                }
                                break;
                            case 2:
                                if (isBracketedPrompt(data)) {
                                    // Matches for example "NUMBER : ABC123"; substring(9) removes
                                    // the nine characters "NUMBER : " and trim leaves "ABC123".
                                    // The user list is requested next.
                                    String numberStr = StringUtil.getNeedStr(joinResponseBuffer() + data, "NUMBER : [0-9A-Z]+");
                                    if (numberStr != null) {
                                        LogUtil.e("DEVICE_SERIAL_NUMBER", numberStr);
                                        serialNumber = numberStr.substring(9, numberStr.length()).trim();
                                        sendCommand(2, "dis users\n", 3,
                                                getString(R.string.activity_ble_scan_loading_get_device_model));
                                    } else {
                                        handler.sendEmptyMessage(2005);
                                    }
                                } else {
                                    // 继续拼接返回的数据，并重新计时
                                    currentState = 2;
                                    responseBuffer.add(data);
                                    cancelTimer();
                                    timer = new Timer();
                                    timer.schedule(new ClearTimeoutTask(this), 5000);
                                }
                                break;
                            case 3:
                                if (isBracketedPrompt(data)) {
                                    // The lower-cased user list is searched for an entry starting
                                    // with "f" or "+", then digits and spaces, then "aux N" or
                                    // "usb N". The port part, such as "aux 0", is placed into a
                                    // command that enters "sys", selects that user-inter and sets
                                    // screen-length 0, answered in sub-state 4.
                                    String userInter = StringUtil.getNeedStr((joinResponseBuffer() + data).toLowerCase(),
                                            "[f\\+]{1}[0-9 ]+((aux [0-9]+)|(usb [0-9]+))");
                                    if (TextUtils.isEmpty(userInter)) {
                                        handler.sendEmptyMessage(2005);
                                    } else {
                                        LogUtil.e("user-inter", userInter);
                                        String port = StringUtil.getNeedStr(userInter, "(aux [0-9]+)|(usb [0-9]+)");
                                        if (port == null) {
                                            handler.sendEmptyMessage(2005);
                                        } else {
                                            sendCommand(2, JsonBodyBuilder.concat("sys\nuser-inter ", port, "\nscreen-length 0\n"),
                                                    4, getString(R.string.activity_ble_scan_loading_get_device_model));
                                        }
                                    }
                                } else {
                                    // 继续拼接返回的数据，并重新计时
                                    currentState = 2;
                                    responseBuffer.add(data);
                                    cancelTimer();
                                    timer = new Timer();
                                    timer.schedule(new ClearTimeoutTask(this), 5000);
                                }
                                break;
                            case 4:
                                if (isBracketedPrompt(data)) {
                                    // A prompt without "Unrecognized command" sends the serial
                                    // number as 2004, and the field is cleared so the next device
                                    // cannot reuse it.
                                    if ((joinResponseBuffer() + data).contains("Unrecognized command")) {
                                        handler.sendEmptyMessage(2005);
                                    } else {
                                        sendMessage(2004, serialNumber);
                                        serialNumber = null;
                                    }
                                } else {
                                    // 继续拼接返回的数据，并重新计时
                                    currentState = 2;
                                    responseBuffer.add(data);
                                    cancelTimer();
                                    timer = new Timer();
                                    timer.schedule(new ClearTimeoutTask(this), 5000);
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (command.contains("CTRL_C")) {
                        // 发送 Ctrl+C
                        byte[] bytes = {3};
                        String message = getString(R.string.base_ble_loading_waiting);
                        currentState = 2;
                        currentSubState = 1;
                        responseBuffer.clear();
                        showLoading(message);
                        FileUtil.writeLog("oasis_ble_1.log", new String(bytes), true);
                        executor.execute(new BleScanSendTask(this, bytes));
                    } else if (command.contains("Press ENTER to get started")) {
                        sendCommand(2, "\n", 1, getString(R.string.base_ble_loading_waiting));
                    } else if (command.endsWith("old password:")) {
                        passwordInputs.clear();
                        showSetPasswordDialog("");
                    } else if (command.contains("new password:")) {
                        sendCommand(2, "\n", 1, getString(R.string.base_ble_loading_waiting));
                    } else if (command.contains("confirm:")) {
                        sendCommand(2, "\n", 1, getString(R.string.base_ble_loading_waiting));
                    } else if (command.contains("Login failed")) {
                        sendCommand(2, "\n", 1, getString(R.string.base_ble_loading_waiting));
                    } else {
                        currentState = 2;
                        currentSubState = 1;
                        responseBuffer.add(data);
                        cancelTimer();
                        timer = new Timer();
                        timer.schedule(new StopScanTask(this), 5000);
                    }
                } else {
                    hideLoading();
                    final View rootView = View.inflate(this, R.layout.view_alertdialog_ble_other_login, null);
                    final Dialog dialog = createDialog(rootView);
                    final EditText passwordEdit = (EditText) rootView.findViewById(R.id.txt_edit);
                    rootView.findViewById(R.id.password_eye).setOnClickListener(new PasswordToggleListener(this, passwordEdit));
                    rootView.findViewById(R.id.btn_pos).setOnClickListener(new AdminPasswordClickListener(this, passwordEdit, dialog));
                    rootView.findViewById(R.id.btn_neg).setOnClickListener(new DisconnectClickListener(this, passwordEdit, dialog));
                    dialog.show();
                }
                break;
            // State 3 is a two-step login: a "Password" prompt is answered with loginCommands[1].
            // The joined reply then means a forced password change (2003), a "<...>" prompt
            // meaning success (2001), an incomplete answer that keeps buffering under a 5-second
            // ScanTimeoutTask, or a failure (2002) once a login prompt or "Login failed" shows.
            case 3:
                currentState = -1;
                switch (currentSubState) {
                    case 1:
                        if (data.contains("Password")) {
                            sendCommand(3, (String) loginCommands.get(1), 2, getString(R.string.base_ble_loading_logining));
                        } else {
                            handler.sendEmptyMessage(2002);
                        }
                        break;
                    case 2:
                        command = joinResponseBuffer() + data;
                        if (command.contains("old password:")) {
                            handler.sendEmptyMessage(2003);
                            responseBuffer.clear();
                        } else if (command.contains("<") && data.endsWith(">")) {
                            handler.sendEmptyMessage(2001);
                            responseBuffer.clear();
                        } else if (!command.contains("login:") && !data.contains("Login failed")) {
                            currentState = 3;
                            currentSubState = 2;
                            responseBuffer.add(data);
                            cancelTimer();
                            timer = new Timer();
                            timer.schedule(new ScanTimeoutTask(this), 5000);
                        } else {
                            handler.sendEmptyMessage(2002);
                            responseBuffer.clear();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // State 4 answers the password-change prompts in order: sub-state 1 reads the reply to
            // the old password, sub-state 2 the reply to the new one, sub-state 3 the final
            // result. Each known error maps to its own message; "Login failed" in the same reply
            // makes it 100003, the too-many-attempts notice, otherwise 100002 reopens the dialog
            // with that message.
            case 4:
                switch (currentSubState) {
                    case 1:
                        if (data.contains("Incorrect old password") || data.contains("Old password is incorrect")) {
                            String message = getString(R.string.base_ble_dialog_old_password_error);
                            if (data.contains("Login failed")) {
                                sendMessage(100003, message);
                            } else {
                                sendMessage(100002, message);
                            }
                        } else if (data.contains("new password:") || data.contains("New password:")) {
                            command = StringConcat.concat(new StringBuilder(), (String) passwordInputs.get(1), "\n");
                            sendCommand(4, command, 2, getString(R.string.base_ble_loading_setting_new_psw));
                        } else {
                            handler.sendEmptyMessage(100002);
                        }
                        break;
                    case 2:
                        if (data.contains("confirm:") || data.contains("Confirm:")) {
                            command = StringConcat.concat(new StringBuilder(), (String) passwordInputs.get(2), "\n");
                            sendCommand(4, command, 3, getString(R.string.base_ble_loading_setting_new_psw));
                        } else {
                            handler.sendEmptyMessage(100002);
                        }
                        break;
                    case 3: {
                        command = joinResponseBuffer() + data;
                        // A prompt means the change took effect and 100001 restarts the console
                        // read. The error checks run in fixed order, so a reply holding both a
                        // mismatch and a short-password message reports the mismatch.
                        if (command.contains("<") && command.endsWith(">")) {
                            handler.sendEmptyMessage(100001);
                        } else if (command.contains("passwords do not match")) {
                            String message = getString(R.string.base_ble_dialog_new_password_not_equal);
                            if (command.contains("Login failed")) {
                                sendMessage(100003, message);
                            } else {
                                sendMessage(100002, message);
                            }
                        } else if (command.contains("Old password is incorrect")
                                || command.contains("Incorrect old password")) {
                            String message = getString(R.string.base_ble_dialog_old_password_error);
                            if (command.contains("Login failed")) {
                                sendMessage(100003, message);
                            } else {
                                sendMessage(100002, message);
                            }
                        } else if (command.contains("password is too short")) {
                            String message = getString(R.string.base_ble_dialog_new_password_length_error);
                            if (command.contains("Login failed")) {
                                sendMessage(100003, message);
                            } else {
                                sendMessage(100002, message);
                            }
                        } else if (command.contains("t contain the username")) {
                            String message = getString(R.string.base_ble_dialog_new_password_contains_username);
                            if (command.contains("Login failed")) {
                                sendMessage(100003, message);
                            } else {
                                sendMessage(100002, message);
                            }
                        } else {
                            // 返回信息未完毕，5秒后再处理
                            cancelTimer();
                            currentState = 4;
                            currentSubState = 3;
                            responseBuffer.add(data);
                            timer = new Timer();
                            timer.schedule(new NotifyTask(this), 5000);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the state pair and clears responseBuffer before handing the bytes to the executor, so
     * the reply handler already sees the new step when the answer arrives. The text is encoded
     * with the platform default charset, and the loading message is shown for every command.
     */
    public final void sendCommand(int currentState, String cmd, int currentSubState, String message) {
        boolean loggable = isLoggableCommand(currentState, cmd);
        if (loggable) {
            LogUtil.e(cmd);
        }
        byte[] bytes = cmd.getBytes();
        this.currentState = currentState;
        this.currentSubState = currentSubState;
        responseBuffer.clear();
        showLoading(message);
        if (loggable) {
            FileUtil.writeLog("oasis_ble_1.log", new String(bytes), true);
        }
        executor.execute(new BleScanSendTask(this, bytes));
    }

    /**
     * For example, state 2 with "dis users\n", which is in neither list, is logged; state 4, or an
     * exact match with a stored login or password entry, keeps the command out of both LogUtil and
     * the log file.
     */
    private boolean isLoggableCommand(int state, String cmd) {
        // 登录信息与修改密码的输入不写入日志
        return state != 4 && !loginCommands.contains(cmd) && !passwordInputs.contains(cmd);
    }

    /**
     * An empty buffer gives ""; the fragments "ab" and "c>" give "abc>".
     */
    public final String joinResponseBuffer() {
        String command = "";
        for (String data : responseBuffer) {
            command = StringConcatenator.concat(command, data);
        }
        return command;
    }

    /**
     * True when the text contains an opening bracket and ends with the matching closing one:
     * "<Sysname>" and "[Sysname]" qualify, but "<Sysname> " does not, because endsWith sees the
     * trailing space.
     */
    public static boolean isBracketedPrompt(String content) {
        return (content.contains("<") && content.endsWith(">")) || (content.contains("[") && content.endsWith("]"));
    }

    /**
     * Static entry point that posts 1000001 with the device type text, which handleMessage
     * lower-cases and routes.
     */
    public static void postMessageText(BleScanConnectActivity context, String text) {
        context.sendMessage(1000001, text);
    }

    /**
     * Once the call is null, onDestroy skips the cancel.
     */
    public static void clearRequestCall(BleScanConnectActivity context) {
        context.requestCall = null;
    }

    /**
     * Stops any scan and requires Bluetooth on. If the tapped entry equals the already connected
     * device, the connection is reused and the login flow restarts as in onDeviceReady, except
     * that the other service sends two newlines. Otherwise the device is stored and BleConnectTask
     * connects on the executor.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bleManager.scanning) {
            stopScan();
        }
        if (!bleManager.isBluetoothEnabled()) {
            bleManager.openBluetoothSettings(this);
            return;
        }
        // Positions outside scanDevices are ignored.
        if (scanDevices.size() > position && position >= 0) {
            final BleDeviceBean clickDevice = scanDevices.get(position);
            if (bleManager.isConnected() && clickDevice.equals(device)) {
                device = clickDevice;
                if (device.getUuid().equals(getString(R.string.msg_service_uuid))) {
                    bleManager.packetMode = 1;
                    hideLoading();
                    final View rootView = View.inflate(BleScanConnectActivity.this, R.layout.view_alertdialog_edittext, null);
                    final Dialog dialog = createDialog(rootView);
                    final EditText passwordEdit = (EditText) rootView.findViewById(R.id.txt_edit);
                    rootView.findViewById(R.id.password_eye).setOnClickListener(new PasswordToggleListener(this, passwordEdit));
                    rootView.findViewById(R.id.btn_pos).setOnClickListener(new AdminLoginClickListener(this, passwordEdit, dialog));
                    rootView.findViewById(R.id.btn_neg).setOnClickListener(new CancelClickListener(this, passwordEdit, dialog));
                    dialog.show();
                } else if (device.getUuid().equals(getString(R.string.other_service_uuid))) {
                    bleManager.packetMode = 0;
                    sendCommand(2, "\n\n", 1, getString(R.string.base_ble_loading_waiting));
                }
                return;
            }
            device = clickDevice;
            showLoading(getString(R.string.base_ble_loading_connecting_device));
            showLoading(getString(R.string.base_ble_loading_connecting_device));
            executor.execute(new BleConnectTask(this, this));

        }
    }

    /**
     * Maps the disconnect type to a notice: 4 disconnected, 3 timeout, 2 out of range, 1 Bluetooth
     * off; any other type shows the notice with empty text. The previous notice is dismissed first
     * so only one is visible.
     */
    @Override
    public final void onDisconnect(int type) {
        super.onDisconnect(type);
        hideLoading();
        String notice = "";
        switch (type) {
            case 4:
                notice = getString(R.string.base_ble_dialog_disconnect_device);
                break;
            case 3:
                notice = getString(R.string.base_ble_dialog_connect_device_timeout);
                break;
            case 2:
                notice = getString(R.string.base_ble_dialog_distance_device_far);
                break;
            case 1:
                notice = getString(R.string.base_ble_dialog_ble_closed);
                break;
            default:
                break;
        }
        dismissNotice();
        showNotice(notice, null);
        noticeDialog.show();
    }

    /**
     * 1000010 from a child screen clears the device list and reports Bluetooth closed; 1100001
     * only clears the list. The base class is always called last for every result.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1000010) {
            scanDevices.clear();
            deviceAdapter.notifyDataSetChanged();
            dismissNotice();
            showNotice(getString(R.string.base_ble_dialog_ble_closed), null);
            noticeDialog.show();
        } else if (resultCode == 1100001) {
            scanDevices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
