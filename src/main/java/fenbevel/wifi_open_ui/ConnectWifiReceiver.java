/*
 * Listens for WiFi broadcasts on behalf of ConnectWifiFragment. When scan results are ready and
 * the fragment is not in manual connect mode, it posts an empty message 1003 to the fragment's
 * wifiHandler. The scan is then dealt with on that handler's thread rather than in the receiver.
 */
package fenbevel.wifi_open_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.ConnectWifiFragment;

import fenbevel.jsonbuild.StringBuilderUtil;

public final class ConnectWifiReceiver extends BroadcastReceiver {

	private final ConnectWifiFragment fragment;

	public ConnectWifiReceiver(ConnectWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ConnectWifiFragment", StringBuilderUtil.startBuilder("onReceive: ").append(intent.getAction()).toString());
		// The null check comes first, so a broadcast without an action is only logged; a scan
		// result during a manual connect is also ignored.
		if (intent.getAction() != null &&
				intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) &&
				!ConnectWifiFragment.isManualConnect(fragment)) {
			LogUtil.d("ConnectWifiFragment", "onReceive: SCAN_RESULTS_AVAILABLE_ACTION");
			fragment.wifiHandler.sendEmptyMessage(1003);
		}
	}
}
