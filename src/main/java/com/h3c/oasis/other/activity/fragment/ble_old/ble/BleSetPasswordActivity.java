/*
 * Runs a three-step password change with the device over BLE. submitPassword checks the fields and
 * sends only the old password as step 1. Each reply reaches handleResponse through
 * notifyReceivedData; on the expected prompt it sends the new password (step 2), then the
 * confirmation (step 3), and the step-3 reply decides the outcome. Outcomes are posted to the
 * handler as 100001, 100002 or 100003, and handleMessage shows the matching notice. finish sets
 * the activity result from passwordSet.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.other.R;

import java.util.Timer;
import java.util.TimerTask;

import fenbevel.cloudnet2.StringConcatenator;

/**
 * 设置蓝牙密码界面
 */
@Deprecated
public class BleSetPasswordActivity extends BleBaseCommunicationAvtivity {
    public TextView oldPasswordView;
    public TextView newPasswordView;
    public TextView confirmPasswordView;
    /**
     * Only set true when message 100001 is handled; finish reads it to choose the result code.
     */
    public boolean passwordSet;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_set_password;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device comes from the "device" intent extra; when it is absent the screen finishes
        // with result 100002.
        device = getIntent().getParcelableExtra("device");
        passwordSet = false;
        if (null == device) {
            setResult(100002);
            finish();
        }

        setTitleAndBack(getString(R.string.activity_ble_setting_password_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oldPasswordView = (TextView) findViewById(R.id.old_password);
        newPasswordView = (TextView) findViewById(R.id.new_password);
        confirmPasswordView = (TextView) findViewById(R.id.confirm_password);
        // The confirm button starts the flow through the static submitPassword.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword(BleSetPasswordActivity.this);
            }
        });
    }

    @Override
    public final void notifyReceivedData(String result) {
        // The base call cancels the timeout and logs the text before it is parsed.
        super.notifyReceivedData(result);
        try {
            if (null != result) {
                handleResponse(result);
            } else {
                // A null reply is thrown and caught just below, so it is only printed; no failure
                // message is posted and no timeout is running any more.
                throw new NullPointerException("没有获取到数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleResponse(String content) {

        // Branches on the step set by the last send; any other value, such as -1 after onStop,
        // does nothing.
        switch (this.step) {
            case 1:
                // The device must prompt for the new password after receiving the old one; any
                // other reply posts 100002 without reason text, which gives the generic failure
                // notice.
                if (content.contains("new password")) {
                    String command = StringConcatenator.concat(newPasswordView.getText()
                            .toString(), "\n");
                    // Keeps commandType 1, advances step to 2 and clears responses, so the next
                    // reply is matched against the confirmation prompt.
                    sendCommand(1, command, 2, getString(R.string.oasis_setting_password));
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 2:
                if (content.contains("confirm")) {
                    String command = StringConcatenator.concat(confirmPasswordView.getText()
                            .toString(), "\n");
                    sendCommand(1, command, 3, getString(R.string.oasis_setting_password));
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 3:
                // Success needs a "<" somewhere and ">" as the very last character: "...<abc>"
                // matches, but "...<abc>\r\n" fails endsWith and falls through to the waiting
                // branch below.
                if (content.contains("<") && content.endsWith(">")) {
                    //设置成功
                    handler.sendEmptyMessage(100001);
                } else if (content.contains("password do not match")) { //不匹配
                    // When "Login failed" appears in the same reply, 100003 is posted, whose
                    // notice closes the screen; otherwise 100002 leaves the screen open for
                    // another try.
                    String origin = getString(R.string.oasis_password_not_equal);
                    if (content.contains("Login failed")) {
                        sendMessage(100003, origin);
                    } else {
                        sendMessage(100002, origin);
                    }
                } else if (content.contains("Old password is incorrect")) { //旧密码错误
                    String origin = getString(R.string.base_ble_dialog_old_password_error);
                    if (content.contains("Login failed")) {
                        sendMessage(100003, origin);
                    } else {
                        sendMessage(100002, origin);
                    }
                } else if (content.contains("The password is too short")) {
                    String origin = getString(R.string.oasis_new_password_length_10);
                    if (content.contains("Login failed")) {
                        sendMessage(100003, origin);
                    } else {
                        sendMessage(100002, origin);
                    }
                } else {
                    // An unrecognised step-3 reply re-arms a 5-second failure timeout. The next
                    // chunk's notifyReceivedData cancels it and runs step 3 again, so each partial
                    // reply extends the wait until a known outcome or silence.
                    cancelTimer();
                    commandType = 1;
                    step = 3;
                    // Stored in the shared timer field so that cancelTimer can stop it.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(100002);
                        }
                    }, 5000L);//5秒超时
                }
                break;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100001:
                // Set before the notice, so finishing through its button returns result 100001.
                passwordSet = true;
                showNotice(getString(R.string.oasis_setting_password_success), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                noticeDialog.show();
                break;
            case 100002:
                String origin = getString(R.string.oasis_setting_password_failure);
                // A reason passed with the message is formatted into the failure template;
                // otherwise the generic failure text is used.
                if (msg.obj instanceof String) {
                    origin = String.format(getString(R.string.oasis_setting_password_failure_1), msg.obj);
                }
                showNotice(origin, null);
                noticeDialog.show();
                break;
            case 100003:
                String origin1 = getString(R.string.oasis_setting_password_failure_2);
                if (msg.obj instanceof String) {
                    origin1 = String.format(getString(R.string.oasis_setting_password_failure_3), msg.obj);
                }
                showNotice(origin1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                noticeDialog.show();
                break;
        }
        return false;
    }

    @Override
    public final void onDeviceReady() {
        //注意，这个界面没有提示框
        bleManager.packetMode = 0;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes straight to finish, so the result code below also applies to a back press.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void finish() {
        // Any exit other than after a handled success, including the back button and the title
        // back, returns 100002.
        if (passwordSet) {
            setResult(100001);
        } else {
            setResult(100002);
        }
        super.finish();
    }

    @Override
    public final void onCommandFailed() {
        handler.sendEmptyMessage(100002);
    }

    /**
     * Checks run in order (old password non-empty, new non-empty, new at least 10 characters,
     * confirmation equal to new); the first failure shows its notice and nothing is sent. For
     * example, a new password "abc123" of length 6 stops at the length check.
     */
    public static void submitPassword(BleSetPasswordActivity activity) {
        String oldPassword = activity.oldPasswordView.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            activity.showNotice(activity.getString(R.string.oasis_input_old_password), null);
            activity.noticeDialog.show();
            return;
        }
        String newPassword = activity.newPasswordView.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            activity.showNotice(activity.getString(R.string.oasis_input_new_password), null);
            activity.noticeDialog.show();
            return;
        }
        if (newPassword.length() < 10) {
            activity.showNotice(activity.getString(R.string.oasis_new_password_length_10), null);
            activity.noticeDialog.show();
            return;
        }
        String confirmPassword = activity.confirmPasswordView.getText().toString();
        // Matching is also checked here, although the device reports a mismatch again at step 3.
        if (!newPassword.equals(confirmPassword)) {
            activity.showNotice(activity.getString(R.string.oasis_password_not_equal), null);
            activity.noticeDialog.show();
            return;
        }
        String command = StringConcatenator.concat(oldPassword, "\n");
        // Only the old password goes out now, with step 1, so the next reply is checked for the
        // new-password prompt.
        activity.sendCommand(1, command, 1, activity.getString(R.string.oasis_setting_password));
    }
}
