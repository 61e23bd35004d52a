/*
 * Runs once the permission request is granted and opens ScanActivity for a result from
 * NetworkReceiverActivity.
 */
package fenbevel.network_handover;

import android.content.Intent;

import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverActivity;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;

import java.util.List;

/**
 * 权限申请回调，授权后打开扫码页面
 */
public final class ScanPermissionCallback implements OnPermissionCallback {
    public final NetworkReceiverActivity activity;

    public ScanPermissionCallback(NetworkReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        Intent intent = new Intent(activity, ScanActivity.class);
        // The scan result returns to the activity under request code 1001, which its result
        // handling must match.
        activity.startActivityForResult(intent, 1001);
    }
}
