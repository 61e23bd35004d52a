/*
 * Changes the switch's admin password over Bluetooth in a two-step command dialogue. Listener
 * objects built with this activity are attached to the config_update view, the eye icon and the
 * surrounding layout. The dialogue starts with a step-1 command whose reply must end in a
 * square-bracket prompt. handlePasswordResponse then sends the local-user and password commands
 * and searches the device's output for known error texts. Results reach the UI as handler
 * messages: 100001 for success, and 100002 for failure with an optional reason and a retry that
 * restarts at step 1.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import fenbevel.js.StringConcat;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.settings_listeners.AdminPasswordSaveListener;
import fenbevel.settings_listeners.KeyboardHideListener;
import fenbevel.settings_listeners.PasswordVisibilityListener;

/**
 * Description: 修改admin密码界面
 * <p>
 * % local-user admin c m               #进入用户管理
 * % password simple 新密码              #修改密码
 * # 若新密码与用户名重复则提示：The password can't contain the username
 * # 其他提示：The password is too short
 */

public class BleSwitchAdminSettingActivity extends BleBaseCommunicationAvtivity {
    public static final int DEFAULT_CODE = 0;
    public EditText passwordInput;
    public FrameLayout frameLayout;
    public ImageView eyeIcon;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router_admin_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        // Without a device extra the screen closes before any listener is attached.
        if (device == null) {
            finish();
            return;
        }
        setTitleWithBack(getString(R.string.activity_ble_switch_admin_setting_title));
        passwordInput = (EditText) findViewById(R.id.password);
        findViewById(R.id.config_update).setOnClickListener(new AdminPasswordSaveListener(this));
        eyeIcon = (ImageView) findViewById(R.id.eye);
        eyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        frameLayout.setOnClickListener(new KeyboardHideListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requests focus for the surrounding layout whenever the screen returns, rather than
        // leaving it on the password field.
        frameLayout.requestFocus();
    }

    @Override
    public final void onDeviceReady() {
        // Set before calling the base class, so the value is in place for its ready handling.
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    @Override
    public final void onCommandFailed() {
        handler.sendEmptyMessage(100002);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Clearing commandType ends the dialogue, and notifyReceivedData ignores replies until a
        // command sets it again.
        commandType = -1;
        hideLoading();
        switch (msg.what) {
            case 100001:
                showNotice(getString(R.string.msg_config_update_psw_success), null);
                noticeDialog.show();
                break;
            case 100002:
                dismissNotice();
                // When a reason is attached (only the username case below), it is appended after a
                // full-width comma; otherwise the generic failure text stands alone.
                String errStr = msg.obj == null ? "" : StringBuilderUtil.startBuilder("，").append(msg.obj).toString();
                showNotice(getString(R.string.msg_config_update_psw_failure) + errStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts at step 1 with return and sys, and step 1 checks the
                        // reply for a square-bracket prompt.
                        sendCommand(1, "\nreturn\nsys\n", 1, getString(R.string.msg_config_updating_psw));
                    }
                });
                noticeDialog.show();
                break;
        }
        return true;
    }

    @Override
    public final void notifyReceivedData(String msg) {
        super.notifyReceivedData(msg);
        // Replies count only while a dialogue is running (commandType positive). A null reply
        // becomes an exception, so it fails through onCommandFailed like any parsing error.
        if (commandType <= 0) {
            return;
        }
        try {
            if (msg != null) {
                handlePasswordResponse(msg);
            } else {
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCommandFailed();
        }
    }

    public final void handlePasswordResponse(String msg) {
        // commandType is cleared before the step runs. A branch that continues does so through
        // sendCommand, and the others end in a handler message.
        commandType = -1;
        switch (step) {
            case 1:
                if (msg.contains("[") && msg.endsWith("]")) {
                    String psw = passwordInput.getText().toString();
                    // The typed text goes into the command unchanged; for example "abc12345" gives
                    // "local-user admin c m\npassword simple abc12345\n". Whether it is accepted
                    // is read from the device's reply in step 2.
                    sendCommand(1, StringConcat.concat("local-user admin c m\npassword simple ", psw, "\n"), 2, getString(R.string.msg_config_updating_psw));
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 2:
                if ((msg.contains("[") && msg.endsWith("]"))) {
                    // Error texts may be spread over several replies, so all gathered output is
                    // searched, not only the final prompt.
                    String text = joinResponses() + msg;
                    if (text.contains("Cannot change password") || text.contains("Unrecognized command") || text.contains("The password is too short")) {
                        handler.sendEmptyMessage(100002);
                    } else if (text.contains("The password can't contain the username")) {
                        sendMessage(100002, getString(R.string.base_ble_dialog_new_password_contains_username));
                    } else {
                        // With no known error text in the output, the change counts as successful.
                        handler.sendEmptyMessage(100001);
                    }
                } else {
                    // Until the prompt arrives, the reply goes to scheduleTimeout with type 1,
                    // step 2 and failure code 100002.
                    scheduleTimeout(msg, 1, 2, 100002);
                }
                break;
        }
    }

    /**
     * Gives code outside the class static access to the password field.
     */
    public static EditText getPasswordInput(BleSwitchAdminSettingActivity activity) {
        return activity.passwordInput;
    }

    public static void returnToSysView(BleSwitchAdminSettingActivity activity) {
        // Starts the password dialogue at step 1 with the same command that the failure dialog's
        // retry sends.
        activity.sendCommand(1, "\nreturn\nsys\n", 1, activity.getString(R.string.msg_config_updating_psw));
    }
}
