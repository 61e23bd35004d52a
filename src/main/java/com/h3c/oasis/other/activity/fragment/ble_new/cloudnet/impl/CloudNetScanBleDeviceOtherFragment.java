/*
 * Lets the user scan for BLE devices, connect to one, and identify it by running a fixed command
 * sequence over the link before moving on to configuration. A connect success, a login or a tap on
 * the already connected device starts step 1 through sendInitCommand. notifyReceiveResult checks
 * each reply, sends the next step, and finally posts the serial number to handleMessage. From
 * there the presenter looks up the device type from part of the serial, then the shop the device
 * belongs to, and only a device in the activity's selected shop leads to
 * ConfigOperationListFragment. The disconnected and started flags turn late presenter callbacks
 * into no-ops.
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
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetScanBleDeviceOtherFragmentView;
import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetScanBleDeviceOtherFragmentPresenter;

import java.util.ArrayList;

import fenbevel.bledevice.BleDeviceListAdapter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.base.DeviceUtils;
import fenbevel.cloudnet4.CloudNetScanBleDeviceOtherPresenter;
import fenbevel.util.RequestType;

/**
 * 开局布署
 * 配置变更和其他设备的扫描设备界面的fragment|
 */
public class CloudNetScanBleDeviceOtherFragment
        extends BaseBleFragment<ICloudNetScanBleDeviceOtherFragmentPresenter, CloudNetActivity>
        implements ICloudNetScanBleDeviceOtherFragmentView, View.OnClickListener, OnItemClickListener<BleDeviceBean> {

    public TextView bleScanText;

    /**
     * Spins the scan icon while scanning; stopping pauses it when running and cancels it
     * otherwise, so a later start can resume from the paused angle.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Raw list filled with BleDeviceBean items; the adapter is built on this same list, so it is
     * changed in place and each change is followed by a notify call.
     */
    public ArrayList scanDeviceList;
    public BleDeviceListAdapter deviceAdapter;

    /**
     * Serial number read at step 4, kept for the shop lookup and handed to the activity once the
     * shop matches.
     */
    public String deviceSn;
    /**
     * Set to 1 when the BOM lookup returns "ac" and to 2 for "router" or "merrouter"; any other
     * type leaves it unchanged.
     */
    public int deviceType;

    /**
     * True between onStart and onStop; moving to the next fragment after a matching shop lookup
     * happens only while it is true.
     */
    public boolean started;

    /**
     * Starts true and becomes false only in onConnectSuccess; every presenter callback returns
     * early while it is true, so results that arrive after a connection failure are dropped.
     */
    public boolean disconnected = true;

    @Override
    public int getContentView() {
        return R.layout.fragment_scan_ble_device;
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImageView backView = initBackView(this);
        backView.setImageResource(R.mipmap.back_white);
        TextView titleView = initTitleLayout(R.color.oasis_color_5a7df8, R.string.cloud_net_ble_scan_other_title);
        titleView.setTextColor(getColor(R.color.white));

        ImageView bleScanView = findViewById(R.id.ble_scan_view);
        bleScanText = findViewById(R.id.ble_scan_text);
        findViewById(R.id.ble_scan_layout).setOnClickListener(this);
        // One full turn every 1500 ms, repeated 90000 times, gives about 37.5 hours of spinning. A
        // null interpolator makes ValueAnimator fall back to linear, so the speed stays constant.
        rotationAnimator = ObjectAnimator.ofFloat(bleScanView, "rotation", 0f, 360f);
        rotationAnimator.addListener(new RotationAnimatorListener());
        rotationAnimator.setInterpolator(null);
        rotationAnimator.setDuration(1500);
        rotationAnimator.setRepeatCount(90000);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(null);
        scanDeviceList = new ArrayList<BleDeviceBean>();
        deviceAdapter = new BleDeviceListAdapter(mActivity, scanDeviceList);
        deviceAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(deviceAdapter);

        initLoadingView();

        /** 重置uuid */
        mActivity.getServicesUUID().clear();
        // The list is cleared just above, so UUIDs added by an earlier screen do not remain
        // alongside these two from string resources.
        mActivity.setServicesUUID(getString(R.string.msg_service_uuid));
        mActivity.setServicesUUID(getString(R.string.other_service_uuid));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }

        // Back stops any running scan before leaving, so scanning does not go on after this screen
        // closes.
        if (view.getId() == R.id.back) {
            mActivity.stopScanBleDevice();
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.ble_scan_layout) {
            // Checks run in order: hardware support, adapter enabled, then the current scan state.
            // Enabling the adapter returns without scanning, so the user has to tap again once it
            // is on.
            if (!mActivity.isSupportBle()) {
                ToastUtil.showToastBottom(R.string.base_ble_toast_phone_not_support_ble);
                return;
            }
            if (!mActivity.isBleEnble()) {
                mActivity.enableBle();
                return;
            }
            if (mActivity.isBleScanning()) {
                //正在扫描蓝牙，点击停止扫描
                mActivity.stopScanBleDevice();
                if (rotationAnimator.isRunning()) {
                    rotationAnimator.pause();
                } else {
                    rotationAnimator.cancel();
                }
                bleScanText.setText(R.string.base_ble_start_scan);
            } else {
                //没有在扫描蓝牙，点击开始扫描
                scanDeviceList.clear();
                deviceAdapter.notifyDataSetChanged();

                // Any open connection is closed, so a new one can be made to whichever device is
                // picked from this scan.
                if (mActivity.getConntectState()) {
                    //已经连接蓝牙则断开蓝牙
                    mActivity.closeBleConnect(102);
                }
                // Marks this scan as user-started, which onAppRunBackstage and onBleUnavailable
                // use to choose the plain stop path instead of the failed-connection path.
                isReconnect = false;
                // The animator and label change only when startScanBleDevice reports true; on
                // false the screen stays in its stopped state.
                if (mActivity.startScanBleDevice()) {
                    if (rotationAnimator.isPaused()) {
                        rotationAnimator.resume();
                    } else {
                        rotationAnimator.start();
                    }
                    bleScanText.setText(R.string.base_ble_stop_scan);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
         started = true;
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    public void notifyScanDeviceChanged(BleDeviceBean scanDevice) {
        // Devices are matched with indexOf, so BleDeviceBean.equals decides duplicates. A new
        // device is appended and the list redrawn; a known one only gets its RSSI updated and its
        // row redrawn.
        int index = scanDeviceList.indexOf(scanDevice);
        if (index < 0) {
            scanDeviceList.add(scanDevice);
            deviceAdapter.notifyDataSetChanged();
        } else {
            ((BleDeviceBean) scanDeviceList.get(index)).setRssi(scanDevice.getRssi());
            deviceAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onScanningStop() {
        // Same pause-or-cancel rule as the stop branch of onClick; callers in this class reset the
        // label themselves.
        if (rotationAnimator.isRunning()) {
            rotationAnimator.pause();
        } else {
            rotationAnimator.cancel();
        }
    }

    @Override
    public void onAppRunBackstage() {
        // A scan that was a reconnect attempt is reported as a failed connection. A user scan is
        // just stopped and the button reset.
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
                bleScanText.setText(R.string.base_ble_start_scan);
            }
        } else if (mActivity.getConntectStates() == 2) {
            hideLoadingView();
            cancelConnectTimer();
            mActivity.closeBleConnect(102);
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.base_ble_dialog_connect_device_failure));
        } else if (mActivity.getConntectStates() == 4) {
            cancelConnectTimer();
            hideLoadingView();
            mActivity.breakBleConnect(100);
        }
    }

    @Override
    public void onBleUnavailable() {
        // Same reconnect-or-user split as onAppRunBackstage, but the Bluetooth-closed dialog is
        // always shown here, whether a scan was running or not.
        if (mActivity.isOnScanningStatus()) {
            if (isReconnect) {
                isReconnect = false;
                mActivity.stopScanBleDevice();
                cancelConnectTimer();
            } else {
                mActivity.stopScanBleDevice();
                onScanningStop();
                bleScanText.setText(R.string.base_ble_start_scan);
            }
        }
        hideLoadingView();
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.base_ble_dialog_ble_closed));
    }

    @Override
    public void onItemClickListener(int position, BleDeviceBean data) {
        // 判断是否已经开启蓝牙
        if (!mActivity.isBleEnble()) {
            mActivity.enableBle();
            return;
        }
        //如果正在扫描蓝牙，先停止扫描
        if (mActivity.isBleScanning()) {
            // Scanning is stopped before connecting, and the button goes back to its start label.
            mActivity.stopScanBleDevice();
            rotationAnimator.pause();
            bleScanText.setText(R.string.base_ble_start_scan);
        }
        //如果连接的是同一个设备，进行后一步操作
        if (data.equals(currBleDevice) && mActivity.getConntectState()) {
            //发命令进行获取
            sendInitCommand(1, "\nreturn\nsystem\n");
        } else {
            // Any other device, or the same device without a live link, goes through
            // connectBleDevice. The lambda shows the timeout notice and replaces any open dialog.
            connectBleDevice(data, () -> {
                hideLoadingView();
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.base_ble_dialog_connect_device_timeout));
            });
        }
    }

    @Override
    public void onConnectFailure(int flag) {
        // Setting disconnected first makes any presenter reply still in flight return early. The
        // command state is reset so that a late reply is not read as part of the sequence.
        disconnected = true;
        mActivity.closeBleConnect(102);
        cancelConnectTimer();
        hideLoadingView();
        currCmdType = RequestType.NO;
        currCmdIndex = -1;
        cancelSendCmdTimer();
        /** flag :
         * 1：不需要弹框；
         * 2：弹框“设备距离太远”；
         * 3：弹框“连接超时”；
         * 其他：弹框“设备连接已断开”*/
        String msg = "";
        if (flag == 1) {
            return;
        } else if (flag == 2) {
            msg = getString(R.string.base_ble_dialog_distance_device_far);
        } else if (flag == 3) {
            msg = getString(R.string.base_ble_dialog_connect_device_timeout);
        } else {
            msg = getString(R.string.base_ble_dialog_disconnect_device);
        }
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, msg);
    }

    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        // Cleared before step 1 is sent, so the presenter callbacks that follow the serial read
        // are acted on.
        disconnected = false;
        sendInitCommand(1, "\nreturn\nsystem\n");
    }

    @Override
    public void onLoginSuccess() {
        sendInitCommand(1, "\nreturn\nsystem\n");
    }

    @Override
    public boolean handleMessage(Message msg) {
        hideLoadingView();
        currCmdType = RequestType.NO;
        currCmdIndex = -1;
        switch (msg.what) {
            case 101:
                String sn = (String) msg.obj;
                deviceSn = sn;
                // The BOM is characters 2 to 9 of the serial, so the serial must be at least 10
                // characters long; for "ABCDEFGHIJKL" it is "CDEFGHIJ".
                String bom = sn.substring(2, 10);
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceTypeByBom(bom);
                break;
            case 102:
                hideNoticeDialog();
                String errorMsg = "";
                if (msg.obj != null) {
                    errorMsg = msg.obj.toString();
                }
                // The text is the error prefix, or nothing, followed by a retry prompt; the
                // dialog's listener restarts the sequence at step 1.
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        StringBuilderUtil.startBuilder(errorMsg).append(getString(R.string.cloud_net_ble_scan_dialog_get_device_info_failure_if_again)).toString(),
                        true, v -> sendInitCommand(1, "\nreturn\nsystem\n"));
                break;
        }
        return true;
    }

    @Override
    public void getDeviceTypeByBomSuccess(BoolStrBean data) {
        if (disconnected) {
            return;
        }
        String type = data.getStrValue();
        // Routers and ACs both go on to the shop lookup and differ only in deviceType; any other
        // type ends here with the unsupported-model dialog.
        if("router".equals(type) || "merrouter".equals(type)){
            deviceType = 2;//路由器
            showLoadingView(R.string.oasis_loading);
            mPresenter.getShopIdByDeviceSn(deviceSn);
        }else if ("ac".equals(type)) {
            deviceType = 1;//AC
            showLoadingView(R.string.oasis_loading);
            mPresenter.getShopIdByDeviceSn(deviceSn);
        } else {
            hideLoadingView();
            hideNoticeDialog();
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_not_support_device_model));
        }
    }

    @Override
    public void getDeviceTypeByBomFailure(int code, String msg) {
        if (disconnected) {
            return;
        }
        // Failures go through the handler so they reuse the retry dialog of case 102. Code 4 adds
        // the network error text; other codes leave obj null, so only the retry prompt shows.
        Message message = handler.obtainMessage();
        message.what = 102;
        if (code == 4) {
            message.obj = getString(R.string.oasis_network_error);
        }
        handler.sendMessage(message);
    }

    @Override
    public void getShopInfoByDeviceSnSuccess(long shopId) {
        if (disconnected) {
            return;
        }
        CloudNetShopBean shopBean = mActivity.getShopBean();
        hideLoadingView();
        // A device bound to another shop is reported with its serial and the selected shop's name;
        // the ids must match exactly to proceed.
        if (shopId != shopBean.getId()) {
            hideNoticeDialog();
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_app_device) + deviceSn + getString(R.string.cloud_net_ble_scan_dialog_bu_zai_shop) + shopBean.getShopName() + getString(R.string.cloud_net_ble_scan_dialog_xia));
        } else {
            // Navigation is skipped once the fragment is stopped, so a reply that arrives in the
            // background does not push a fragment.
            if (!started) {
                return;
            }
            mActivity.setDeviceSn(deviceSn);
            mActivity.setDeviceType(deviceType);
            mActivity.nextFragment(ConfigOperationListFragment.class);
        }
    }

    @Override
    public void getShopInfoByDeviceSnFailure(int code, String msg) {
        if (disconnected) {
            return;
        }
        hideLoadingView();
        // Codes 5 and 6 show the presenter's message as is, with no retry. Other codes use the
        // retry dialog of case 102, as in getDeviceTypeByBomFailure.
        if (code == 5 || code == 6) {
            hideNoticeDialog();
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, msg);
        } else {
            Message message = handler.obtainMessage();
            message.what = 102;
            if (code == 4) {
                message.obj = getString(R.string.oasis_network_error);
            }
            handler.sendMessage(message);
        }
    }

    @Override
    public void onTimeout() {
        // Only a timeout during the init sequence is reported, as a retryable 102 failure.
        if (currCmdType == RequestType.TYPE_INIT) {
            handler.sendEmptyMessage(102);
        }
    }

    @Override
    public void notifyReceiveResult(String msg) {
        // currCmdType is reset before parsing, so each reply is handled once; currCmdIndex tells
        // which step sent the command.
        if (currCmdType == RequestType.TYPE_INIT) {
            currCmdType = RequestType.NO;
            switch (currCmdIndex) {
                case 1:
                    // Step 1: a reply ending in "]" moves on to step 2. One ending in ">" sends
                    // system-view while staying at step 1, so its reply comes back here. Anything
                    // else is passed to waiting with 102 as the failure.
                    if (msg.contains("[") && msg.endsWith("]")) {
                        sendInitCommand(2, "dis users\n");
                    } else if (msg.contains("<") && msg.endsWith(">")) {
                        sendInitCommand(1, "system-view\n");
                    } else {
                        waiting(msg, RequestType.TYPE_INIT, 102);
                    }
                    break;
                case 2:
                    if (msg.contains("[") && msg.endsWith("]")) {
                        // Earlier cached output is prepended, so the error check and the pattern
                        // see the whole reply and not just its last chunk.
                        msg = getAllCacheData() + msg;

                        if (DeviceUtils.isCommandError(msg)) {
                            handler.sendEmptyMessage(102);
                            return;
                        }
                        // The reply is lowercased before matching. The pattern needs an "f" or "+"
                        // marker, digits and spaces, then aux or usb with a number; for example "+
                        // 0 aux 0" yields "aux 0", and step 3 then sends "user-inter aux 0".
                        String user = StringUtil.getNeedStr(msg.toLowerCase(), "[f\\+]{1}[0-9 ]+((aux [0-9]+)|(usb [0-9]+))");
                        if (TextUtils.isEmpty(user)) {
                            handler.sendEmptyMessage(102);
                        } else {
                            String type = StringUtil.getNeedStr(user, "(aux [0-9]+)|(usb [0-9]+)");
                            if (TextUtils.isEmpty(type)) {
                                handler.sendEmptyMessage(102);
                            } else {
                                sendInitCommand(3, "user-inter " + type + "\nscreen-length 0\nquit\n");
                            }
                        }
                    } else {
                        waiting(msg, RequestType.TYPE_INIT, 102);
                    }
                    break;
                case 3:
                    if (msg.contains("[") && msg.endsWith("]")) {
                        msg = getAllCacheData() + msg;
                        if (DeviceUtils.isCommandError(msg)) {
                            handler.sendEmptyMessage(102);
                        } else {
                            // Step 3 only checks for a command error before step 4 reads the
                            // serial.
                            sendInitCommand(4, "dis dev m | in NUM\n");
                        }
                    } else {
                        waiting(msg, RequestType.TYPE_INIT, 102);
                    }
                    break;
                case 4:
                    if (msg.contains("[") && msg.endsWith("]")) {
                        msg = getAllCacheData() + msg;
                        if (DeviceUtils.isCommandError(msg)) {
                            handler.sendEmptyMessage(102);
                            return;
                        }
                        // The spaced form is tried first, then the unspaced one. After spaces are
                        // removed, substring(7) drops "NUMBER:", so "NUMBER : ABC123" becomes
                        // "ABC123".
                        String sn = StringUtil.getNeedStr(msg, "NUMBER : [0-9A-Z]+");
                        if (TextUtils.isEmpty(sn)) {
                            sn = StringUtil.getNeedStr(msg, "NUMBER:[0-9A-Z]+");
                        }
                        if (sn == null) {
                            handler.sendEmptyMessage(102);
                        } else {
                            LogUtil.e("DEVICE_SERIAL_NUMBER", sn);
                            sn = sn.replace(" ", "").substring(7).trim();
                            // The serial is posted as what 101, which handleMessage turns into the
                            // BOM lookup.
                            Message message = new Message();
                            message.what = 101;
                            message.obj = sn;
                            handler.sendMessage(message);
                        }
                    } else {
                        waiting(msg, RequestType.TYPE_INIT, 102);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoginFailure() {
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_login_failure));
    }

    @Override
    public void onSetPasswordSuccess() {
        // A successful password set is treated like a login and starts step 1.
        onLoginSuccess();
    }

    @Override
    public void onSetPasswordFailure() {
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_ble_scan_dialog_setting_password_failure_please_login));
    }

    @Override
    public void onDestroy() {
        // The animator is cancelled and dropped so it stops repeating once the view is gone; the
        // activity's device list is cleared before the base teardown.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        mActivity.clearBleDevice();
        super.onDestroy();
    }

    @Override
    public ICloudNetScanBleDeviceOtherFragmentPresenter initPresenter() {
        return new CloudNetScanBleDeviceOtherPresenter(this);
    }

    /**
     * flag is the step number, 1 to 4, matching the cases in notifyReceiveResult; the device-info
     * loading text is shown while the command runs.
     */
    public final void sendInitCommand(int flag, String cmd) {
        super.sendCommand(RequestType.TYPE_INIT, flag, cmd, getString(R.string.cloud_net_ble_scan_loading_get_device_info));
    }
}
