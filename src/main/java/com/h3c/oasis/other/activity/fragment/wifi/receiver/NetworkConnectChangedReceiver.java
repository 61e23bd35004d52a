/*
 * Turns Wi-Fi broadcasts into EventBus posts. Supplicant state changes are only logged. Wi-Fi
 * on/off changes and every network-state change post a WifiChangeEvent. Network-state changes also
 * post a NetworkStateRecord stamped with the current time whenever the network is connected. On a
 * change into DISCONNECTED it posts a record and a NetworkHelper. The lastState field carries the
 * previous network state between broadcasts, so the same instance must stay registered for
 * disconnect detection to work.
 */
package com.h3c.oasis.other.activity.fragment.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.event.WifiChangeEvent;

import java.util.Date;

import fenbevel.network.NetworkStateRecord;
import fenbevel.network.NetworkHelper;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Starts as null, so the first DISCONNECTED broadcast after registration always counts as a
     * change.
     */
    public NetworkInfo.State lastState;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Compares the action read again from the intent rather than the local copy; the result is
        // the same.
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            SupplicantState supl_state = ((SupplicantState) intent
                    .getParcelableExtra(WifiManager.EXTRA_NEW_STATE));
            // Maps the supplicant state to a detailed network state only for logging; states not
            // listed below pass silently.
            NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(supl_state);
            if (state == NetworkInfo.DetailedState.CONNECTING) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   CONNECTING ");
            } else if (state == NetworkInfo.DetailedState.FAILED) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   FAILED ");
            } else if (state == NetworkInfo.DetailedState.DISCONNECTING) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   DISCONNECTING ");
            } else if (state == NetworkInfo.DetailedState.CONNECTED) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   CONNECTED ");
            } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   OBTAINING_IPADDR ");
            } else if (state == NetworkInfo.DetailedState.IDLE) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   IDLE ");
            } else if (state == NetworkInfo.DetailedState.SCANNING) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   SCANNING ");
            } else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   AUTHENTICATING ");
            } else if (state == NetworkInfo.DetailedState.SUSPENDED) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   SUSPENDED ");
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   DISCONNECTED ");
            } else if (state == NetworkInfo.DetailedState.VERIFYING_POOR_LINK) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   VERIFYING_POOR_LINK ");
            } else if (state == NetworkInfo.DetailedState.BLOCKED) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   BLOCKED ");
            } else if (state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
                LogUtil.d("NetworkConnectChangedRe", "onReceive1:   CAPTIVE_PORTAL_CHECK ");
            }
        }
        // wifi 状态发生变化
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            WifiChangeEvent wifiChangeEvent = new WifiChangeEvent();
            // The event carries no data, so subscribers must query the Wi-Fi state themselves.
            EventBus.getDefault().post(wifiChangeEvent);
        }

        // 网络连接状态发生变化
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // Posted before the extra is read, so subscribers are notified even when the network
            // info is missing.
            EventBus.getDefault().post(new WifiChangeEvent());
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                LogUtil.d("NetworkConnectChangedRe", "onReceive: " + state);
                // 标识已经连接上wifi了
                if (state == NetworkInfo.State.CONNECTED && networkInfo.isConnected()) {
                    LogUtil.d("NetworkConnectChangedRe", "onReceive:  CONNECTED 11111");
                    NetworkStateRecord networkNotify = new NetworkStateRecord(new Date(), state);
                    EventBus.getDefault().post(networkNotify);
                }
                // For example, the sequence CONNECTED, DISCONNECTED, DISCONNECTED posts a
                // connected record, then a disconnected record plus a NetworkHelper, and then
                // nothing, because the third state equals lastState.
                boolean changeState = lastState != state;
                // 标识从wifi连接上到不连接的变化
                if (changeState && state == NetworkInfo.State.DISCONNECTED) {
                    LogUtil.d("NetworkConnectChangedRe", "onReceive: DISCONNECTED  11111");
                    NetworkStateRecord networkNotify = new NetworkStateRecord(new Date(), state);
                    EventBus.getDefault().post(networkNotify);
                    EventBus.getDefault().post(new NetworkHelper());
                }
                // Updated only when the extra is present, so a broadcast without network info
                // leaves the previous state in place.
                lastState = state;
            }
        }

    }

}
