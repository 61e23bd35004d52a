/*
 * Lets the user scan for nearby Bluetooth devices, pick one and connect, then reads the device's
 * serial number over a command-line session before asking the server whether the model is
 * supported and already registered. The scan button toggles the activity's BLE scan and a spinning
 * icon, and list taps keep exactly one selected device in currBleDevice. After a connection
 * succeeds, sendInitCommand and notifyReceiveResult run a four-step command chain keyed by
 * currCmdIndex, and step four posts message 101 with the serial to handleMessage. From there the
 * presenter answers getDeviceTypeByBom and then checkDeviceExistBySn. Only a new, supported device
 * moves on to CloudNetGuideFragmentNew. isConned gates the presenter callbacks and ing gates the
 * navigation.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceFragmentView;
import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.message.cloudnet.AddCloudNetShopMessage;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetScanBleDeviceFragmentPresenter;

import java.util.ArrayList;

import fenbevel.bledevice.CloudNetBleDeviceListAdapter;
import fenbevel.base.DeviceUtils;
import fenbevel.util.RequestType;
import fenbevel.cloudnet4.CloudNetScanBleDevicePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The public fields are shared between the BLE callbacks and the presenter callbacks. SN is set
 * from message 101, and type is set to 2 for router classes and 1 for "ac". isConned starts true
 * and stays true until onConnectSuccess, so presenter replies arriving while disconnected are
 * dropped. ing is true only between onStart and onStop.
 */
public class CloudNetScanBleDeviceFragment
        extends BaseBleFragment<ICloudNetScanBleDeviceFragmentPresenter, CloudNetActivity>
        implements ICloudNetScanBleDeviceFragmentView, View.OnClickListener, OnItemClickListener<BleDeviceBean> {
    /**
     * 设备序列号
     */
    public String SN;
    /**
     * 设备类型
     */
    public int type;
    /**
     * 扫描图标旋转动画
     */
    public ObjectAnimator scanAnimator;
    /**
     * 扫描提示文字
     */
    public TextView scanText;
    /**
     * 蓝牙设备适配器
     */
    public CloudNetBleDeviceListAdapter deviceAdapter;
    /**
     * 启动参数中的from标记
     */
    public boolean isFromShop;
    /**
     * 蓝牙设备List
     */
    public ArrayList<BleDeviceBean> bleDevices;
    /**
     * 判断未连接上设备
     */
    public boolean isConned = true;
    /**
     * 判断是正在当前界面
     */
    public boolean ing;

    /**
     * 获取界面布局
     *
     * @return 布局文件
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_scan_ble_device;
    }

    /**
     * 使用白色状态栏
     *
     * @return true
     */
    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    /**
     * 界面初始化
     *
     * @param savedInstanceState 已保存的数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this).setImageResource(R.mipmap.back_white);
        initTitleLayout(R.color.oasis_color_5a7df8, R.string.cloud_net_ble_scan_title).setTextColor(getColor(R.color.white));
        ImageView scanView = (ImageView) findViewById(R.id.ble_scan_view);
        scanText = (TextView) findViewById(R.id.ble_scan_text);
        findViewById(R.id.ble_scan_layout).setOnClickListener(this);
        findViewById(R.id.register_config_device).setOnClickListener(this);

        // Rotates the scan icon a full turn per cycle. A null interpolator makes the animator use
        // linear timing, so the spin has constant speed. 90000 repeats of 1500 ms keep it turning
        // for 135000 s (37.5 hours), so in practice it stops only through pause or cancel.
        scanAnimator = ObjectAnimator.ofFloat(scanView, "rotation", 0f, 360f);
        scanAnimator.addListener(new SpinAnimatorListener());
        scanAnimator.setInterpolator(null);
        scanAnimator.setDuration(1500);
        scanAnimator.setRepeatCount(90000);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Without an item animator, the frequent notifyItemChanged calls from RSSI updates redraw
        // rows without change animations.
        recyclerView.setItemAnimator(null);

        // The adapter is given this same list object, so rows change by editing bleDevices and
        // then calling a notify method.
        bleDevices = new ArrayList<>();
        deviceAdapter = new CloudNetBleDeviceListAdapter(mActivity, bleDevices);
        deviceAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(deviceAdapter);

        initLoadingView();

        mActivity.getServicesUUID().clear();
        mActivity.setServicesUUID(getString(R.string.msg_service_uuid));
        mActivity.setServicesUUID(getString(R.string.other_service_uuid));
    }

    /**
     * 界面数据初始化
     *
     * @param savedInstanceState 已保存的数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no command pending, so a result or timeout before the first sendInitCommand
        // is ignored by notifyReceiveResult and onTimeout.
        currCmdType = RequestType.NO;
        Bundle arguments = getArguments();
        isFromShop = false;
        if (arguments != null) {
            isFromShop = arguments.getBoolean("from", false);
        }
        // When the "from" argument is true, finishFragment(1) is called on the activity at once,
        // and onDestroyView later posts AddCloudNetShopMessage for the same flag.
        if (isFromShop) {
            mActivity.finishFragment(1);
        }
    }

    /**
     * 控件点击事件处理
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.ble_scan_layout) {
            // The checks run in order: no BLE support shows a toast, and disabled BLE triggers
            // enableBle and returns, so scanning toggles only once the adapter is on.
            if (!mActivity.isSupportBle()) {
                ToastUtil.showToastBottom(R.string.base_ble_toast_phone_not_support_ble);
                return;
            }

            if (!mActivity.isBleEnble()) {
                mActivity.enableBle();
                return;
            }

            if (mActivity.isBleScanning()) {
                mActivity.stopScanBleDevice();
                // A running animator is paused so a later resume continues from the same angle;
                // one that is not running is cancelled instead.
                if (scanAnimator.isRunning()) {
                    scanAnimator.pause();
                } else {
                    scanAnimator.cancel();
                }
                scanText.setText(R.string.base_ble_start_scan);
            } else {
                // Starting a new scan clears the list and the selection, closes any open
                // connection and turns off isReconnect, so the user always picks from fresh
                // results.
                bleDevices.clear();
                deviceAdapter.notifyDataSetChanged();

                if (mActivity.getConntectState()) {
                    mActivity.closeBleConnect(102);
                }
                currBleDevice = null;
                mActivity.setCurrConnectDevice(null);
                isReconnect = false;

                // The icon and label switch only if startScanBleDevice reports success; on false
                // the button keeps its start state.
                if (mActivity.startScanBleDevice()) {
                    if (scanAnimator.isPaused()) {
                        scanAnimator.resume();
                    } else {
                        scanAnimator.start();
                    }
                    scanText.setText(R.string.base_ble_stop_scan);
                }
            }
        } else if (v.getId() == R.id.register_config_device) {
            connectSelectedDevice();
        }
    }

    /**
     * 连接选中的蓝牙设备
     */
    public final void connectSelectedDevice() {
        // Requires a selection made through onItemClickListener and BLE switched on; if BLE is off
        // it only asks to enable it, and the user must tap again.
        if (currBleDevice == null) {
            ToastUtil.showToastBottom(R.string.cloud_net_ble_scan_toast_select_device);
            return;
        }

        if (!mActivity.isBleEnble()) {
            mActivity.enableBle();
            return;
        }

        //已连接
        if (mActivity.getConntectState() && mActivity.getCurrConnectDevice().equals(currBleDevice)) {
            // Already connected to the selected device, so no new connection is made and the
            // command chain restarts at step 1, the same call onConnectSuccess makes.
            sendInitCommand(1, "\nreturn\nsystem\n");
        } else {
            // The lambda handed to connectBleDevice drops the loading view and replaces any open
            // notice with the connect-timeout message.
            connectBleDevice(currBleDevice, () -> {
                hideLoadingView();
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.base_ble_dialog_connect_device_timeout));
            });
        }
    }

    /**
     * 发送设置初始命令
     *
     * @param currCmdIndex 当前发送命令进度
     * @param command      要发送的命令
     */
    public final void sendInitCommand(int currCmdIndex, String command) {
        // Every step of the chain goes through here with TYPE_INIT, which is what
        // notifyReceiveResult and onTimeout check for. currCmdIndex is the step number, 1 to 4,
        // matching the cases in notifyReceiveResult.
        super.sendCommand(RequestType.TYPE_INIT, currCmdIndex, command, getString(R.string.cloud_net_ble_scan_loading_get_device_info));
    }

    /**
     * 点击列表item项时回调
     */
    @Override
    public void onItemClickListener(int position, BleDeviceBean bleDevice) {
        // Tapping a row stops an ongoing scan first, so the list stops changing while a choice is
        // made.
        if (mActivity.isBleScanning()) {
            mActivity.stopScanBleDevice();

            scanAnimator.pause();
            scanText.setText(R.string.base_ble_start_scan);
        }
        // Tapping the selected row deselects it. Tapping another row clears every status before
        // marking the new one, so at most one row is marked and currBleDevice is that row or null.
        if (bleDevice.equals(currBleDevice)) {
            bleDevice.setStatus(false);
            currBleDevice = null;

            deviceAdapter.notifyItemChanged(position);
        } else {
            for (BleDeviceBean device : bleDevices) {
                device.setStatus(false);
            }
            bleDevice.setStatus(true);

            deviceAdapter.notifyDataSetChanged();
            currBleDevice = bleDevice;
        }
    }

    /**
     * 控制扫描按钮动画(结束)
     */
    @Override
    public void onScanningStop() {
        // Same pause-or-cancel rule as the scan button, applied when the activity ends a scan.
        if (scanAnimator.isRunning()) {
            scanAnimator.pause();
        } else {
            scanAnimator.cancel();
        }
    }

    /**
     * 界面被销毁时，执行清理操作，关闭资源
     */
    @Override
    public void onDestroyView() {
        // The animator is cancelled and nulled and the activity's device list is cleared before
        // the view goes.
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
        mActivity.clearBleDevice();

        if (isFromShop) {
            EventBus.getDefault().post(new AddCloudNetShopMessage());
        }
        super.onDestroyView();
    }

    /**
     * 发现设备信息发生改变
     *
     * @param device 蓝牙设备信息
     */
    @Override
    public void notifyScanDeviceChanged(BleDeviceBean device) {
        // indexOf relies on BleDeviceBean.equals. A device already listed keeps its stored object,
        // has only its RSSI copied over and refreshes one row; a new device is appended and the
        // whole list is redrawn.
        int index = bleDevices.indexOf(device);
        if (index < 0) {
            //add
            bleDevices.add(device);
            deviceAdapter.notifyDataSetChanged();
        } else {
            //modify
            bleDevices.get(index).setRssi(device.getRssi());
            deviceAdapter.notifyItemChanged(index);
        }
    }

    /**
     * 收到串口发送过来的命令执行结果
     *
     * @param result 命令执行结果
     */
    @Override
    public void notifyReceiveResult(String result) {
        // Only replies while a TYPE_INIT step is pending are handled. The type is reset to NO
        // first so each reply is consumed once, and every branch that moves on calls
        // sendInitCommand again.
        if (currCmdType == RequestType.TYPE_INIT) {
            currCmdType = RequestType.NO;
            switch (currCmdIndex) {
                case 1:
                    // Step 1: a reply ending in a square-bracket prompt moves on to step 2. An
                    // angle-bracket prompt makes step 1 repeat with only "system". Any other text
                    // is passed to waiting with failure code 102.
                    if (result.contains("[") && result.endsWith("]")) {
                        sendInitCommand(2, "dis users\n");
                    } else if (result.contains("<") && result.endsWith(">")) {
                        sendInitCommand(1, "system\n");
                    } else {
                        waiting(result, RequestType.TYPE_INIT, 102);
                    }
                    break;
                case 2:
                    if (result.contains("[") && result.endsWith("]")) {
                        // The text from getAllCacheData is prefixed to this reply so the error
                        // check and the search see the whole output.
                        String output = getAllCacheData() + result;
                        if (DeviceUtils.isCommandError(output)) {
                            handler.sendEmptyMessage(102);
                        } else {
                            // The lowercased output is searched for an entry starting with "f" or
                            // "+", then digits or spaces, then "aux N" or "usb N". For "+ 0 aux 0"
                            // the second search yields "aux 0", and step 3 sends "user-inter aux
                            // 0", "screen-length 0" and "quit". Any miss goes to failure 102.
                            String userSwitch = StringUtil.getNeedStr(output.toLowerCase(), "[f\\+]{1}[0-9 ]+((aux [0-9]+)|(usb [0-9]+))");
                            if (!TextUtils.isEmpty(userSwitch)) {
                                String temp = StringUtil.getNeedStr(userSwitch, "(aux [0-9]+)|(usb [0-9]+)");
                                if (TextUtils.isEmpty(temp)) {
                                    handler.sendEmptyMessage(102);
                                } else {
                                    sendInitCommand(3, "user-inter " + temp + "\nscreen-length 0\nquit\n");
                                }
                            } else {
                                handler.sendEmptyMessage(102);
                            }
                        }
                    } else {
                        waiting(result, RequestType.TYPE_INIT, 102);
                    }
                    break;
                case 3:
                    // Step 3 only needs the prompt back without a command error before step 4 asks
                    // for the serial number line.
                    if (result.contains("[") && result.endsWith("]")) {
                        String output = getAllCacheData() + result;
                        if (DeviceUtils.isCommandError(output)) {
                            handler.sendEmptyMessage(102);
                        } else {
                            sendInitCommand(4, "dis dev m | in NUM\n");
                        }
                    } else {
                        waiting(result, RequestType.TYPE_INIT, 102);
                    }
                    break;
                case 4:
                    if (result.contains("[") && result.endsWith("]")) {
                        String output = getAllCacheData() + result;
                        if (DeviceUtils.isCommandError(output)) {
                            handler.sendEmptyMessage(102);
                        } else {
                            // Step 4 accepts "NUMBER : X" or "NUMBER:X", with X made of capitals
                            // and digits. Removing spaces leaves "NUMBER:X", and dropping its
                            // first 7 characters ("NUMBER:") leaves X. For example, "NUMBER :
                            // AB12" gives "AB12", which is posted as message 101.
                            String esn = StringUtil.getNeedStr(output, "NUMBER : [0-9A-Z]+");
                            if (TextUtils.isEmpty(esn)) {
                                esn = StringUtil.getNeedStr(output, "NUMBER:[0-9A-Z]+");
                            }
                            if (esn != null) {
                                LogUtil.e("DEVICE_SERIAL_NUMBER", esn);
                                esn = esn.replace(" ", "");
                                esn = esn.substring(7);
                                Message message = new Message();
                                message.what = 101;
                                message.obj = esn.trim();
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(102);
                            }
                        }
                    } else {
                        waiting(result, RequestType.TYPE_INIT, 102);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every outcome of the chain ends here, and the loading view and command state (index -1) are
     * reset before either branch. Message 101 stores the serial as SN and sends characters 2 to 9
     * to getDeviceTypeByBom; for example, "ABCDEFGHIJKL" gives "CDEFGHIJ". Message 102 shows a
     * failure dialog whose button restarts the chain at step 1.
     */
    @Override
    public boolean handleMessage(Message msg) {
        hideLoadingView();
        currCmdType = RequestType.NO;
        currCmdIndex = -1;
        switch (msg.what) {
            case 101:
                SN = (String) msg.obj;
                String bom = SN.substring(2, 10);
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceTypeByBom(bom);
                break;
            case 102:
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_get_device_info_failure_if_again), true, v -> sendInitCommand(1, "\nreturn\nsystem\n"));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * When the app goes to the background during a scan, a pending reconnect is abandoned with a
     * connect-failure dialog, or a plain scan is stopped and the button reset. Outside scanning,
     * connection states 2 or 4 have their timer cancelled and the link broken with
     * breakBleConnect(100).
     */
    @Override
    public void onAppRunBackstage() {
        if (mActivity.isOnScanningStatus()) {
            if (isReconnect) {
                isReconnect = false;

                mActivity.stopScanBleDevice();

                cancelConnectTimer();

                hideLoadingView();
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.base_ble_dialog_connect_device_failure));
            } else {
                mActivity.stopScanBleDevice();

                onScanningStop();
                scanText.setText(R.string.base_ble_start_scan);
            }
        } else {
            if (mActivity.getConntectStates() == 2 || mActivity.getConntectStates() == 4) {
                cancelConnectTimer();
                mActivity.breakBleConnect(100);
            }
        }
    }

    /**
     * isConned drops to false here so the presenter callbacks start acting, and then the chain
     * starts at step 1.
     */
    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();

        isConned = false;
        sendInitCommand(1, "\nreturn\nsystem\n");
    }

    /**
     * Failure sets isConned back to true so late presenter replies are ignored. It also closes the
     * link, cancels both timers and clears the pending command. Reason 1 shows no dialog, 2 shows
     * the too-far text, 3 the timeout text, and anything else the disconnected text.
     */
    @Override
    public void onConnectFailure(int reason) {
        super.onConnectFailure(reason);
        isConned = true;
        mActivity.closeBleConnect(102);
        cancelConnectTimer();
        hideLoadingView();

        currCmdType = RequestType.NO;
        currCmdIndex = -1;
        cancelSendCmdTimer();

        if (reason != 1) {
            String tip;
            if (reason == 2) {
                tip = getString(R.string.base_ble_dialog_distance_device_far);
            } else if (reason == 3) {
                tip = getString(R.string.base_ble_dialog_connect_device_timeout);
            } else {
                tip = getString(R.string.base_ble_dialog_disconnect_device);
            }
            hideNoticeDialog();
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, tip);
        }
    }

    /**
     * Handles the scanning case like onAppRunBackstage, but shows the BLE-closed dialog in every
     * case, replacing any earlier notice.
     */
    @Override
    public void onBleUnavailable() {
        if (mActivity.isOnScanningStatus()) {
            if (isReconnect) {
                isReconnect = false;

                mActivity.stopScanBleDevice();

                cancelConnectTimer();
            } else {
                mActivity.stopScanBleDevice();

                onScanningStop();
                scanText.setText(R.string.base_ble_start_scan);
            }
        }

        hideLoadingView();
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.base_ble_dialog_ble_closed));
    }

    /**
     * A timeout counts as failure only while a chain step is pending; with currCmdType at NO it is
     * ignored.
     */
    @Override
    public void onTimeout() {
        if (currCmdType == RequestType.TYPE_INIT) {
            handler.sendEmptyMessage(102);
        }
    }

    @Override
    public ICloudNetScanBleDeviceFragmentPresenter initPresenter() {
        return new CloudNetScanBleDevicePresenter(this);
    }

    /**
     * Each dialog callback calls hideNoticeDialog before assigning noticeDialog, so only one
     * notice is kept at a time.
     */
    @Override
    public void onLoginFailure() {
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_login_failure));
    }

    @Override
    public void onSetPasswordFailure() {
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_setting_password_failure_please_login));
    }

    /**
     * A successful password change is treated as a login, and both restart the chain at step 1.
     */
    @Override
    public void onSetPasswordSuccess() {
        onLoginSuccess();
    }

    @Override
    public void onLoginSuccess() {
        sendInitCommand(1, "\nreturn\nsystem\n");
    }

    /**
     * Errors from either server check are ignored while disconnected. Otherwise they are logged
     * and routed through message 102, which offers a retry of the whole chain;
     * getDeviceTypeByBomFailure works the same way.
     */
    @Override
    public void checkDeviceExistBySnFailure(int errorCode, String errorMsg) {
        if (isConned) {
            return;
        }

        LogUtil.e(errorMsg);
        handler.sendEmptyMessage(102);
    }

    /**
     * If the server reports that the serial exists, the already-added dialog is shown. Otherwise
     * SN and type go to the activity and the original arguments are passed to
     * CloudNetGuideFragmentNew, but only while ing is true, so a reply arriving after onStop does
     * not navigate.
     */
    @Override
    public void checkDeviceExistBySnSuccess(BoolStrBean bean) {
        if (isConned) {
            return;
        }
        hideLoadingView();

        if (bean.isStatus()) {
            hideNoticeDialog();
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_device_been_add));
        } else {
            if (ing) {
                Bundle bundle = getArguments();
                mActivity.setDeviceSn(SN);
                mActivity.setDeviceType(type);
                mActivity.nextFragment(CloudNetGuideFragmentNew.class, bundle);
            }
        }
    }

    @Override
    public void getDeviceTypeByBomFailure(int errorCode, String errorMsg) {
        if (isConned) {
            return;
        }
        LogUtil.e(errorMsg);
        handler.sendEmptyMessage(102);
    }

    /**
     * The class string picks the type: "router" or "merrouter" gives 2 and "ac" gives 1, and
     * either then asks checkDeviceExistBySn about SN. Any other value, null included, shows the
     * unsupported-model dialog.
     */
    @Override
    public void getDeviceTypeByBomSuccess(BoolStrBean bean) {
        if (isConned) {
            return;
        }

        String deviceClass = bean.getStrValue();
        if ("router".equals(deviceClass) || "merrouter".equals(deviceClass)) {
            type = 2;
            showLoadingView(R.string.oasis_loading);
            mPresenter.checkDeviceExistBySn(SN);
        } else if ("ac".equals(deviceClass)) {
            type = 1;
            showLoadingView(R.string.oasis_loading);
            mPresenter.checkDeviceExistBySn(SN);
        } else {
            hideLoadingView();
            hideNoticeDialog();
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_not_support_device_model));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // ing marks the span between onStart and onStop that checkDeviceExistBySnSuccess requires
        // before navigating.
        ing = true;
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop, so a presenter reply handled from here on no longer
        // navigates.
        ing = false;
        super.onStop();
    }
}
