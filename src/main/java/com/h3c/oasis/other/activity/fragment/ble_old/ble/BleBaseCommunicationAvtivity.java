/*
 * Adds a command/response flow on top of the BLE base screen: sendCommand records the command type
 * and step, clears collected responses, shows a loading view and queues a BleSendTask on the
 * single-thread executor. Replies come back through notifyReceivedData in subclasses, which branch
 * on step. scheduleTimeout arms a 5-second timer that posts a message to the handler unless a
 * reply cancels it first. On disconnect, commandType is reset and a notice offers a reconnect that
 * queues a BleConnectTask.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble;

import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.listener.BleConnectTask;
import fenbevel.listener.BleSendTask;
import fenbevel.cloudnet2.StringConcatenator;

public abstract class BleBaseCommunicationAvtivity extends BleBaseActivity {
    public boolean autoConnect = true;

    /**
     * Shared progress state written by sendCommand and scheduleTimeout; reset to -1 on stop, and
     * commandType also on disconnect.
     */
    public int commandType;
    public int step;

    /**
     * Cleared by each sendCommand, appended to by scheduleTimeout and read by joinResponses.
     */
    public ArrayList<String> responses;

    @Override
    public void onDeviceReady() {
        showNotice(getString(R.string.base_ble_dialog_connect_device_success), null);
        noticeDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        responses = new ArrayList<>();
    }

    @Override
    public void onDisconnect(int reason) {
        // The base call runs first, so the timeout is cancelled and loading hidden before the
        // notice is shown.
        super.onDisconnect(reason);
        commandType = -1;

        dismissNotice();
        // Reasons 2, 3, 4 and any other value offer reconnect plus a second button that finishes
        // with result 1001000; reason 1 offers only reconnect. The default case shows an empty
        // message.
        switch (reason) {
            case 4:
                showNoticeWithCancel(getString(R.string.base_ble_dialog_disconnect_device_if_connect_again),
                        reconnectListener,
                        true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(1001000);
                                finish();
                            }
                        });
                noticeDialog.show();
                break;
            case 2:
                showNoticeWithCancel(getString(R.string.base_ble_dialog_distance_device_far_and_connect_again),
                        reconnectListener,
                        true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(1001000);
                                finish();
                            }
                        });
                noticeDialog.show();
                break;
            case 1:
                showNotice(getString(R.string.base_ble_dialog_ble_closed), reconnectListener);
                noticeDialog.show();
                break;
            case 3:
                showNoticeWithCancel(getString(R.string.base_ble_dialog_connect_device_timeout_if_connect_again),
                        reconnectListener,
                        true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(1001000);
                                finish();
                            }
                        });
                noticeDialog.show();
                break;
            default:
                showNoticeWithCancel("",
                        reconnectListener,
                        true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(1001000);
                                finish();
                            }
                        });
                noticeDialog.show();
                break;
        }
    }

    /**
     * With Bluetooth on, the connect task is queued on the same executor, so it runs after any
     * send already queued; with Bluetooth off the screen closes with result 1000010.
     */
    public View.OnClickListener reconnectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bleManager.isBluetoothEnabled()) {
                showLoading(getString(R.string.base_ble_loading_connecting_device));
                showLoading(getString(R.string.base_ble_loading_connecting_device));
                executor.execute(new BleConnectTask(BleBaseCommunicationAvtivity.this, BleBaseCommunicationAvtivity.this));
            } else {
                setResult(1000010);
                finish();
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // With step at -1, BleSetPasswordActivity.handleResponse matches no case, so replies that
        // arrive after the screen stops are ignored.
        this.commandType = -1;
        this.step = -1;
    }

    public final void sendCommand(int commandType,
                                  String command,
                                  int step,
                                  String loading) {
        // Encoded with the default charset; the caller must include any line terminator, as the
        // password screen appends "\n".
        byte[] buff = command.getBytes();
        this.commandType = commandType;
        this.step = step;
        // Cleared before the send so output from an earlier command is not joined with the new
        // one.
        responses.clear();
        showLoading(loading);
        executor.execute(new BleSendTask(BleBaseCommunicationAvtivity.this, buff));
    }

    public final String joinResponses() {
        // Folds responses in list order through StringConcatenator.concat; an empty list returns
        // "".
        String result = "";

        for (String response : responses) {
            result = StringConcatenator.concat(result,response);
        }

        return result;
    }

    /**
     * 开启超时任务
     *
     * @param command 发送的命令，放入命令集合
     * @param type    命令的类型
     * @param step    当前的步骤
     * @param what    超时后要发送的消息
     */
    public final void scheduleTimeout(final String command, final int type, final int step, final int what) {
        this.commandType = type;
        this.step = step;
        // Stores the sent command itself, not a reply, in the same list that joinResponses reads.
        responses.add(command);

        // Cancelling first keeps at most one timeout pending. After 5000 ms, what is posted to the
        // handler unless cancelTimer runs first, which any received data triggers.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the result is posted to the handler
                // rather than handled here.
                handler.sendEmptyMessage(what);
            }
        }, 5000L);//5秒超时
    }

    /**
     * Hook for subclasses to report a command that did not complete.
     */
    public abstract void onCommandFailed();
}
