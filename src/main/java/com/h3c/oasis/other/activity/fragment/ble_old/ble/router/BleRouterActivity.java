/*
 * Shows six router operations for a BLE-connected device, and either opens a sub-screen or runs a
 * command dialogue over the link. Positions 0–3 start sub-activities with request code 100 and
 * pass two of their result codes back up. Positions 4 and 5 ask for confirmation, then send
 * commands of type 1 (save configuration) or type 2 (factory restore and reboot).
 * notifyReceivedData routes each reply by commandType to a handler. The handler switches on step,
 * matches prompts in the text, and sends the next command with the step at which its reply will be
 * parsed. Outcomes are posted to handleMessage, which clears commandType and shows a dialog or
 * finishes.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import fenbevel.adapter3.RouterDescriptionAdapter;

/**
 * BLE - 路由器配置
 */
public class BleRouterActivity extends BleBaseCommunicationAvtivity implements
        AdapterView.OnItemClickListener {

    // ===================================================消息常量======================================================
    // 保存当前配置状态
    public static final int MSG_SAVE_CONFIG_STATUS = 100001;
    // 保存配置后下次启动使用的配置文件
    public static final int MSG_RESTORE_FACTORY_CONFIG = 100002;
    // 恢复出厂配置状态
    public static final int MSG_RESTORE_FACTORY_STATUS = 100003;
    // 断开连接
    public static final int MSG_DISCONNECT = 100004;


    // ===================================================常量======================================================
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }


    // ===================================================控件变量======================================================
    // 操作选项
    public String[] operationItems;
    // 列表
    public ListView operationList;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router;
    }

    /**
     * 恢复出厂配置/重启命令输出解析
     * @param output 设备返回的数据
     */
    public final void handleRestoreOrRebootOutput(String output) {
        // Walks five steps, each sending the next command through sendRestoreCommand with the step
        // that parses its reply. A '<…>' prompt sends restore factory-default, and its [Y/N]:
        // confirmation gets y. The following prompt sends reboot force, whose [Y/N]: also gets y,
        // and 'Now rebooting' ends with MSG_DISCONNECT. Any reply that does not match goes to
        // scheduleTimeout with type 2, the current step and the restore failure message.
        switch (step) {
            case 1:
                if (output.contains("<") && output.endsWith(">"))
                    sendRestoreCommand(2, "restore factory-default\n");
                else
                    scheduleTimeout(output, 2, 1, MSG_RESTORE_FACTORY_STATUS);
                break;
            case 2:
                // The cached text is put in front of the new chunk so that a confirmation prompt
                // split over several received chunks still matches at the end.
                if ((joinResponses() + output).endsWith("[Y/N]:"))
                    sendRestoreCommand(3, "y\n");
                else
                    scheduleTimeout(output, 2, 2, MSG_RESTORE_FACTORY_STATUS);
                break;
            case 3:
                // Step 3 accepts either a fresh prompt, which leads on to a forced reboot, or
                // output saying the system is already rebooting, which closes the screen at once.
                if (output.contains("<") && output.endsWith(">"))
                    sendRestoreCommand(4, "reboot force\n");
                else if (output.contains("system is rebooting"))
                    handler.sendEmptyMessage(MSG_DISCONNECT);
                else
                    scheduleTimeout(output, 2, 3, MSG_RESTORE_FACTORY_STATUS);
                break;
            case 4:
                if ((joinResponses() + output).endsWith("[Y/N]:"))
                    sendRestoreCommand(5, "y\n");
                else
                    scheduleTimeout(output, 2, 4, MSG_RESTORE_FACTORY_STATUS);
                break;
            case 5:
                // Matched with contains on the accumulated text, so output that follows the reboot
                // notice does not prevent the disconnect.
                if ((joinResponses() + output).contains("Now rebooting"))
                    handler.sendEmptyMessage(MSG_DISCONNECT);
                else
                    scheduleTimeout(output, 2, 5, MSG_RESTORE_FACTORY_STATUS);
                break;
        }
    }

    /**
     * 保存配置命令输出解析
     * @param output 设备返回的数据
     */
    public final void handleSaveConfigOutput(String output) {
        // Three steps. The first '<…>' prompt sends save force (next step 2), and the next prompt
        // sends dis start (next step 3). The prompt after that is searched for the next startup
        // file name. Replies that do not match go to scheduleTimeout with type 1 and the current
        // step.
        switch (step) {
            case 1:
                if (output.contains("<") && output.endsWith(">"))
                    sendCommand(1, "save force\n", 2, getString(R.string.msg_save_curr_config));
                else
                    scheduleTimeout(output, 1, 1, MSG_SAVE_CONFIG_STATUS);
                break;
            case 2:
                if (output.contains("<") && output.endsWith(">"))
                    sendCommand(1, "dis start\n", 3, getString(R.string.msg_save_curr_config));
                else
                    scheduleTimeout(output, 1, 2, MSG_SAVE_CONFIG_STATUS);
                break;
            case 3:
                String msg;
                if (output.contains("<") && output.endsWith(">")) {
                    msg = joinResponses() + output;
                    if (msg.contains("Next main startup")) {
                        try {
                            // Takes the text after the first 'Next main startup' and extracts a
                            // 'file: … .cfg' match. If that marker ends the text, split returns a
                            // single element and indexing [1] throws; the catch below turns that
                            // into the save-failure message.
                            msg = StringUtil.getNeedStr(msg.split("Next main startup")[1], "file: [A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+-=_\\[\\]:;]+.cfg");
                            LogUtil.e(msg);
                            // Drops the first six characters, the 'file: ' prefix. For example,
                            // 'file: flash:/startup.cfg' becomes 'flash:/startup.cfg', which is
                            // posted with MSG_RESTORE_FACTORY_CONFIG and shown as the save
                            // location.
                            msg = msg.substring(6, msg.length());
                            if (TextUtils.isEmpty(msg))
                                handler.sendEmptyMessage(MSG_SAVE_CONFIG_STATUS);
                            else
                                sendMessage(MSG_RESTORE_FACTORY_CONFIG, msg);
                        } catch (Exception e) {
                            // Any parsing error, such as a null match or one shorter than six
                            // characters, is reported as a save failure instead of being
                            // propagated.
                            handler.sendEmptyMessage(MSG_SAVE_CONFIG_STATUS);
                        }
                    } else
                        handler.sendEmptyMessage(MSG_SAVE_CONFIG_STATUS);
                } else
                    scheduleTimeout(output, 1, 3, MSG_SAVE_CONFIG_STATUS);
                break;
        }
    }

    @Override
    public final void onDeviceReady() {
        // Assigned before the base implementation runs, so the value is already in place when it
        // carries on with device readiness.
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    @Override
    public final void onCommandFailed() {
        // Picks the failure message by command type: 1 is the save dialogue, and every other
        // value, including 2, counts as a restore failure.
        switch (commandType) {
            case 1:
                handler.sendEmptyMessage(MSG_SAVE_CONFIG_STATUS);
                break;
            default:
                handler.sendEmptyMessage(MSG_RESTORE_FACTORY_STATUS);
                break;
        }
    }

    /**
     * Clearing commandType first makes notifyReceivedData ignore further replies. The retry
     * buttons in both failure dialogs restart their dialogue at step 1 by sending return again.
     */
    @Override
    public final boolean handleMessage(Message message) {
        // 初始化响应参数
        commandType = -1;

        // 隐藏加载动画
        hideLoading();

        switch (message.what) {
            case MSG_SAVE_CONFIG_STATUS:
                // 保存配置异常处理
                showNoticeWithCancel(getString(R.string.msg_save_curr_config_failure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendCommand(1, "\nreturn\n\n", 1, getString(R.string.msg_save_curr_config));
                            }
                        },
                        true, null);
                noticeDialog.show();
                break;
            case MSG_RESTORE_FACTORY_STATUS:
                // 恢复出厂设置异常处理
                showNoticeWithCancel(getString(R.string.msg_restore_factory_now_failure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRestoreCommand(1, "\nreturn\n\n");
                            }
                        },
                        true, null);
                noticeDialog.show();
                break;
            // message.obj is the file name parsed in handleSaveConfigOutput, appended to the
            // localized 'saved to' text.
            case MSG_RESTORE_FACTORY_CONFIG:
                // 保存配置后的提示
                showNotice(getString(R.string.msg_config_save_to) + message.obj, null);
                noticeDialog.show();
                break;
            case MSG_DISCONNECT:
                // Reached once a reboot has been confirmed by the device, so the screen closes.
                finish();
                break;
        }
        return true;
    }

    @Override
    public final void notifyReceivedData(String complesedData) {
        super.notifyReceivedData(complesedData);
        // A negative commandType means no dialogue is in progress, so the data only reaches the
        // base class.
        if (commandType < 0)
            return;
        try {
            // A null reply is turned into an exception so it takes the same path as a parsing
            // error: printed, then reported through onCommandFailed.
            if (null == complesedData)
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            // 数据解析
            switch (commandType) {
                case 1:
                    handleSaveConfigOutput(complesedData);
                    break;
                case 2:
                    handleRestoreOrRebootOutput(complesedData);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCommandFailed();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 100 comes from onItemClick. The two listed result codes are copied to
            // this activity's result and the screen closes, so they reach whoever started it; any
            // other code leaves the screen open.
            case 100:
                switch (resultCode) {
                    case 1000010:
                        setResult(1000010);
                        finish();
                        break;
                    case 1001000:
                        setResult(1001000);
                        finish();
                        break;
                }
                break;
        }

    }

    /**
     * The order of the six labels fixes the positions handled in onItemClick. Without a device
     * extra the activity finishes before any view is wired.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 操作名称
        operationItems = new String[]{
                getString(R.string.activity_ble_router_operation_1),
                getString(R.string.activity_ble_router_operation_2),
                getString(R.string.activity_ble_router_operation_3),
                getString(R.string.activity_ble_router_operation_4),
                getString(R.string.activity_ble_router_operation_5),
                getString(R.string.activity_ble_router_operation_6)
        };

        super.onCreate(savedInstanceState);

        // 获取参数
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        if (null == device) {
            finish();
            return;
        }

        // 注册交互事件
        setTitleWithBack(getString(R.string.activity_ble_router_title));
        operationList = (ListView) findViewById(R.id.config_description_list);
        RouterDescriptionAdapter adapter = new RouterDescriptionAdapter(this, operationItems);
        operationList.setAdapter(adapter);
        operationList.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("device", device);
        // Positions 0–3 choose a sub-screen and fall through to startActivityForResult. Positions
        // 4 and 5 show a confirmation dialog and return early, so no activity starts. On confirm,
        // both send return at step 1, and the prompt that comes back starts the save or restore
        // dialogue.
        switch (position) {
            case 0:
                intent.setClass(this, BleRouterInterfaceActivity.class);
                break;
            case 1:
                intent.setClass(this, BleRouterLanActivity.class);
                break;
            case 2:
                intent.setClass(this, BleRouterAdminSettingActivity.class);
                break;
            case 3:
                intent.setClass(this, BleRouterServerSetttingActivity.class);
                break;
            case 4:
                showNoticeWithCancel(getString(R.string.msg_save_curr_config_or_not),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendCommand(1, "\nreturn\n\n", 1, getString(R.string.msg_save_curr_config));
                            }
                        },
                        true, null);
                noticeDialog.show();
                return;
            case 5:
                showNoticeWithCancel(getString(R.string.msg_restore_factory),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRestoreCommand(1, "\nreturn\n\n");
                            }
                        },
                        true,
                        null);
                noticeDialog.show();
                return;
        }
        startActivityForResult(intent, 100);
    }

    /**
     * 恢复出厂配置/重启/设备回复原厂设置
     * @param step 执行步骤
     * @param restoreCommand 不同命令下的命令
     */
    public final void sendRestoreCommand(int step, String restoreCommand) {
        // Type 2 routes replies to handleRestoreOrRebootOutput; step is the state at which the
        // next reply is parsed.
        sendCommand(2, restoreCommand, step, getString(R.string.msg_restore_factory_now));
    }
}
