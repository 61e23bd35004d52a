/*
 * Shows a five-item menu for a switch reached over Bluetooth and runs two command-line dialogues
 * with it: a factory restore followed by a forced reboot, and a forced save followed by a query of
 * the next startup file. Each dialogue is a chain of steps. A confirm dialog sends the first
 * command, and notifyReceivedData routes every reply by commandType to handleRebootResponse or
 * handleSaveResponse. Each branch checks the reply for the expected prompt before sending the next
 * command with the following step number. Outcomes reach the UI as handler messages, and
 * handleMessage sets commandType to -1 so later replies are ignored until a new dialogue starts.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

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
 * Description: 智能交换机其它设置(无section)
 * <p>
 * % restore factory-default            #恢复出厂
 * % reboot force                       #重启
 * % save force                         #保存
 * % dis start                          #查看下次启动配置文件
 */

public class BleSwitchActivity extends BleBaseCommunicationAvtivity
        implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_CODE = 0;
    public ListView listView;
    public String[] operationNames;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_switch;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The five labels are indexed to match the positions handled in onItemClick: 0 to 2 open
        // other screens, 3 saves the configuration and 4 restores factory settings.
        operationNames = new String[]{
                getString(R.string.activity_ble_switch_operation_1),
                getString(R.string.activity_ble_switch_operation_2),
                getString(R.string.activity_ble_switch_operation_3),
                getString(R.string.activity_ble_switch_operation_4),
                getString(R.string.activity_ble_switch_operation_5),
        };
        super.onCreate(savedInstanceState);
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        // Without a device extra the screen closes before any view is set up, so the rest of
        // onCreate can rely on device being non-null.
        if (device == null) {
            finish();
            return;
        }
        setTitleWithBack(getString(R.string.activity_ble_switch_title));
        listView = (ListView) findViewById(R.id.config_description_list);
        RouterDescriptionAdapter adapter = new RouterDescriptionAdapter(this, operationNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onDeviceReady() {
        // The mode is set before calling the base class, so it is already in place when the base
        // runs its own ready handling.
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    @Override
    public final void onCommandFailed() {
        // Picks the failure dialog from the running dialogue: commandType 2 is the save chain, and
        // any other value shows the restore failure.
        if (commandType == 2) {
            handler.sendEmptyMessage(100003);
        } else {
            handler.sendEmptyMessage(100002);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Clearing commandType first ends the current dialogue whichever message arrives, because
        // notifyReceivedData drops replies while it is negative.
        commandType = -1;
        hideLoading();
        switch (msg.what) {
            case 100001:
                finish();
                break;
            case 100002:    //恢复出厂失败
                showNoticeWithCancel(getString(R.string.msg_restore_factory_now_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the restore chain from step 1, whose reply is checked for
                        // the angle-bracket prompt.
                        sendRestoreCommand(1, "\nreturn\n\n");
                    }
                }, true, null);
                noticeDialog.show();
                break;
            case 100003:    //保存失败
                showNoticeWithCancel(getString(R.string.msg_save_curr_config_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the save chain at step 1, as the menu's save item does.
                        sendCommand(2, "\nreturn\n\n", 1, getString(R.string.msg_save_curr_config));
                    }
                }, true, null);
                noticeDialog.show();
                break;
            case 100004:
                // msg.obj holds the startup file path extracted in step 3 of handleSaveResponse.
                showNotice(getString(R.string.msg_config_save_to) + msg.obj, null);
                noticeDialog.show();
                break;
        }
        return true;
    }

    @Override
    public final void notifyReceivedData(String msg) {
        super.notifyReceivedData(msg);
        // With no dialogue running (commandType -1), a reply is seen only by the base class.
        if (commandType < 0) {
            return;
        }
        try {
            if (msg != null) {
                switch (commandType) {
                    case 1:     //恢复出厂设置
                        handleRebootResponse(msg);
                        break;
                    case 2:     //保存配置
                        handleSaveResponse(msg);
                        break;
                }
            } else {
                // A null reply is turned into an exception so it takes the same path as any error
                // thrown while parsing; that path posts the failure message of the running
                // dialogue.
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCommandFailed();
        }
    }

    /**
     * Restore chain: step 1 waits for the angle-bracket prompt and sends the restore command, 2
     * answers its [Y/N]: question, 3 waits for the prompt again and sends a forced reboot, 4
     * answers that question and 5 waits for the rebooting notice. A reply that doesn't match goes
     * to scheduleTimeout with chain type 1, the current step and failure code 100002.
     */
    public final void handleRebootResponse(String msg) {
        switch (step) {
            case 1:
                if (msg.contains("<") && msg.endsWith(">")) {
                    sendRestoreCommand(2, "restore factory-default\n");
                } else {
                    scheduleTimeout(msg, 1, 1, 100002);
                }
                break;
            case 2:
                // The question may arrive split over several replies, so the earlier ones from
                // joinResponses() are joined with this one before the ending is checked.
                if ((joinResponses() + msg).endsWith("[Y/N]:")) {
                    sendRestoreCommand(3, "y\n");
                } else {
                    scheduleTimeout(msg, 1, 2, 100002);
                }
                break;
            case 3:
                if (msg.contains("<") && msg.endsWith(">")) {
                    sendRestoreCommand(4, "reboot force\n");
                } else if (msg.contains("system is rebooting")) {
                    handler.sendEmptyMessage(100001);
                } else {
                    scheduleTimeout(msg, 1, 3, 100002);
                }
                break;
            case 4:
                if ((joinResponses() + msg).endsWith("[Y/N]:")) {
                    sendRestoreCommand(5, "y\n");
                } else {
                    scheduleTimeout(msg, 1, 4, 100002);
                }
                break;
            case 5:
                if ((joinResponses() + msg).contains("Now rebooting")) {
                    handler.sendEmptyMessage(100001);
                } else {
                    scheduleTimeout(msg, 1, 5, 100002);
                }
                break;
        }
    }

    /**
     * Save chain: step 1 waits for the angle-bracket prompt and sends save force, 2 waits for it
     * again and sends dis start, and 3 reads the startup file from the gathered output. Every
     * failure posts 100003.
     */
    public final void handleSaveResponse(String msg) {
        switch (step) {
            case 1:
                if (msg.contains("<") && msg.endsWith(">")) {
                    sendCommand(2, "save force\n", 2, getString(R.string.msg_save_curr_config));
                } else {
                    scheduleTimeout(msg, 2, 1, 100003);
                }
                break;
            case 2:
                if (msg.contains("<") && msg.endsWith(">")) {
                    sendCommand(2, "dis start\n", 3, getString(R.string.msg_save_curr_config));
                } else {
                    scheduleTimeout(msg, 2, 2, 100003);
                }
                break;
            case 3:
                if (msg.contains("<") && msg.endsWith(">")) {
                    msg = joinResponses() + msg;
                    if (msg.contains("Next main startup")) {
                        try {
                            // Only the text after the first marker is searched. If the marker ends
                            // the text, the split has no second part, and the exception is caught
                            // below as a save failure.
                            String path = msg.split("Next main startup")[1];
                            path = StringUtil.getNeedStr(path, "file: [A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+-=_\\[\\]:;]+.cfg");
                            LogUtil.e(path);
                            // Drops the six characters of "file: " that the pattern begins with;
                            // for example "file: flash:/startup.cfg" becomes "flash:/startup.cfg".
                            // A match shorter than six characters throws and is caught as a
                            // failure.
                            path = path.substring(6, path.length());
                            if (TextUtils.isEmpty(path)) {
                                handler.sendEmptyMessage(100003);
                            } else {
                                sendMessage(100004, path);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(100003);
                        }
                    } else {
                        handler.sendEmptyMessage(100003);
                    }
                } else {
                    scheduleTimeout(msg, 2, 3, 100003);
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from screens started by onItemClick (request code 100) are handled. The two
        // listed result codes are passed on to this screen's caller and the screen closes; any
        // other code leaves it open.
        if (requestCode == 100) {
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
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Every target screen receives the same device extra; BleSwitchAdminSettingActivity reads
        // it in its onCreate and finishes without it.
        intent.putExtra("device", device);
        switch (position) {
            case 0: //vlan
                intent.setClass(this, BleSwitchVlanActivity.class);
                break;
            case 1: //外网设置
                intent.setClass(this, BleSwitchServerSettingActivity.class);
                break;
            case 2: //修改admin密码
                intent.setClass(this, BleSwitchAdminSettingActivity.class);
                break;
            case 3: //保存配置
                // Save and restore stay on this screen: after confirmation they start a command
                // chain, and the return skips startActivityForResult.
                showNoticeWithCancel(getString(R.string.msg_save_curr_config_or_not), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCommand(2, "\nreturn\n\n", 1, getString(R.string.msg_save_curr_config));
                    }
                }, true, null);
                noticeDialog.show();
                return;
            case 4: //恢复出厂
                showNoticeWithCancel(getString(R.string.msg_restore_factory), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRestoreCommand(1, "\nreturn\n\n");
                    }
                }, true, null);
                noticeDialog.show();
                return;
        }
        startActivityForResult(intent, 100);
    }

    // 恢复出厂流程(commandType 1)中发送指令
    public final void sendRestoreCommand(int step, String cmd) {
        // Passes commandType 1 so that replies are routed to handleRebootResponse, together with
        // the step the next reply is checked against.
        sendCommand(1, cmd, step, getString(R.string.msg_restore_factory_now));
    }
}
