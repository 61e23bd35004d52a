/*
 * Changes the router's admin password over the BLE link through a two-step command dialogue of
 * type 1. sendReturnToSystem opens it by sending return, then sys, at step 1.
 * handlePasswordOutput, fed by notifyReceivedData, waits for a '[…]' prompt and sends the
 * local-user and password simple commands with the field's text. It then searches the next
 * prompt's accumulated output for error messages. Outcomes are posted to handleMessage, which
 * closes any open notice and loading view and shows success or failure with an optional reason.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import fenbevel.format.AdminPasswordSaveListener;
import fenbevel.format.KeyboardHideListener;
import fenbevel.format.PasswordVisibilityListener;
import fenbevel.js.StringConcat;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * BLE - 路由器配置 - 管理员设置
 */
public class BleRouterAdminSettingActivity extends BleBaseCommunicationAvtivity {

    // ===================================================消息常量======================================================
    // 密码修改成功
    private static final int MSG_CONFIG_STATUS = 100001;
    // 密码修改失败
    private static final int MSG_CONFIG_UPDATE_PASSWORD_STATUS = 100002;


    // ===================================================控件变量======================================================
    // 新密码
    public EditText password;
    // 获取焦点框架
    public FrameLayout focusFrame;
    // 密码可见性切换按钮
    public ImageView passwordEyeIcon;

    /**
     * Static accessor that returns the given activity's password field.
     */
    public static EditText getPassword(BleRouterAdminSettingActivity activity) {
        return activity.password;
    }

    /**
     * 修改密码命令输出解析
     * @param output 设备返回的数据
     */
    public final void handlePasswordOutput(String output) {
        // commandType is cleared on entry; the branches that continue the dialogue pass type 1
        // again to sendCommand or scheduleTimeout.
        commandType = -1;
        switch (step) {
            case 1:
                // Step 1 expects a system-view prompt ending in ']'. The typed password goes into
                // the command unchanged, and the reply is parsed at step 2.
                if (output.contains("[") && output.endsWith("]"))
                    sendCommand(
                            1,
                            StringConcat.concat("local-user admin c m\npassword simple ", password.getText().toString(), "\n"),
                            2,
                            getString(R.string.msg_config_updating_psw));
                else
                    scheduleTimeout(output, 1, 1, MSG_CONFIG_UPDATE_PASSWORD_STATUS);
                break;
            case 2:
                if (output.contains("[") && output.endsWith("]")) {
                    // Cached output is put in front so that error lines printed before the final
                    // prompt are searched too.
                    output = joinResponses() + output;
                    // Three rejection texts give a plain failure. The username case adds a
                    // localized reason as message.obj, and any other output counts as success.
                    if (output.contains("Cannot change password") || output.contains("Unrecognized command") || output.contains("The password is too short"))
                        handler.sendEmptyMessage(MSG_CONFIG_UPDATE_PASSWORD_STATUS);
                    else if (output.contains("The password can\'t contain the username"))
                        sendMessage(MSG_CONFIG_UPDATE_PASSWORD_STATUS, getString(R.string.activity_ble_router_admin_setting_dialog_new_password_contains_username));
                    else
                        handler.sendEmptyMessage(MSG_CONFIG_STATUS);
                } else
                    scheduleTimeout(output, 1, 2, MSG_CONFIG_UPDATE_PASSWORD_STATUS);
                break;
        }
    }

    @Override
    public final void onDeviceReady() {
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    /**
     * Every failure, including a null or unparseable reply, is shown as a password update failure.
     */
    @Override
    public final void onCommandFailed() {
        handler.sendEmptyMessage(MSG_CONFIG_UPDATE_PASSWORD_STATUS);
    }

    /**
     * Clears commandType so later replies are ignored, and closes any open notice before the
     * result dialog is shown.
     */
    @Override
    public final boolean handleMessage(Message message) {
        // 初始化响应参数
        commandType = -1;

        // 关闭弹窗
        dismissNotice();

        // 关闭加载动画
        hideLoading();

        switch (message.what) {
            case MSG_CONFIG_STATUS:
                // 密码修改成功
                showNotice(getString(R.string.msg_config_update_psw_success), null);
                noticeDialog.show();
                break;
            case MSG_CONFIG_UPDATE_PASSWORD_STATUS:
                // 密码修改错误，附带原因
                String reason = message.obj == null ? "" : StringBuilderUtil.newBuilder("\uff0c").append(message.obj).toString();
                showNotice(
                        getString(R.string.msg_config_update_psw_failure) + reason,
                        null
                );
                noticeDialog.show();
                break;
        }
        return true;
    }

    @Override
    public final void notifyReceivedData(String complesedData) {
        super.notifyReceivedData(complesedData);
        // Unlike the router menu, zero is also ignored here; only positive types reach the parser.
        if (commandType <= 0)
            return;
        try {
            // Null is turned into an exception so it ends in onCommandFailed like a parsing error.
            if (null == complesedData)
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            // 数据解析
            handlePasswordOutput(complesedData);
        } catch (Exception e) {
            e.printStackTrace();
            onCommandFailed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取参数
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        if (null == device) {
            finish();
            return;
        }

        // 注册交互事件
        setTitleWithBack(getString(R.string.activity_ble_router_admin_setting_title));
        password = (EditText) findViewById(R.id.password);
        password.getInputType();
        findViewById(R.id.config_update).setOnClickListener(new AdminPasswordSaveListener(this));
        passwordEyeIcon = (ImageView) findViewById(R.id.eye);
        passwordEyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
        focusFrame = (FrameLayout) findViewById(R.id.framelayout);
        focusFrame.setOnClickListener(new KeyboardHideListener(this));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time the screen resumes, focus moves to the frame instead of staying on the
        // password field.
        focusFrame.requestFocus();
    }

    /**
     * Starts the dialogue with type 1 at step 1, so the system-view prompt that answers is parsed
     * by the first case of handlePasswordOutput.
     */
    public static void sendReturnToSystem(BleRouterAdminSettingActivity activity) {
        activity.sendCommand(
                1,
                "\nreturn\nsys\n",
                1,
                activity.getString(R.string.msg_config_updating_psw));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router_admin_setting;
    }
}
