/*
 * Narrows the scanner to invitation links, co-management invitations and device serials with a
 * known prefix. Every scan vibrates and pauses recognition. An accepted text is returned under
 * RESULT with RESULT_OK, just as in the parent. Anything else opens a one-button dialog, and
 * recognition restarts only when that dialog is confirmed.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.GlobalBom;

public class ScanOneScanActivity extends ScanActivity {

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        mZBarView.stopSpot();
        // The invitation link is accepted when the text contains the fixed invite URL and both
        // "s=" and "&d=". Because these are contains checks, their order and position are not
        // enforced.
        if (!TextUtils.isEmpty(result) && result.contains("https://www.invite-app.example") && result.contains("s=") && result.contains("&d=")) {
            Intent intent = new Intent();
            intent.putExtra(RESULT, result);
            setResult(RESULT_OK, intent);
            finish();
        } else if (!TextUtils.isEmpty(result) && result.contains(getString(R.string.invite_you_to_co_manage_1))) {
            Intent intent = new Intent();
            intent.putExtra(RESULT, result);
            setResult(RESULT_OK, intent);
            finish();
        } else if (!TextUtils.isEmpty(result) && StringUtil.isLegalDeviceSn(result)) {
            // Characters at indices 2 through 9 form an eight-character prefix. For example,
            // "AB12345678XYZ" yields "12345678", which is looked up in lowercase.
            String prefix = result.substring(2, 10);
            // The serial is accepted only when GlobalBom holds an entry for the prefix.
            if (GlobalBom.getInstance().getBomBean(prefix.toLowerCase()) != null) {
                Log.d("TAG", "onScanQRCodeSuccess: ");
                Intent intent = new Intent();
                intent.putExtra(RESULT, result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Log.d("TAG", "onScanQRCode error ");
                NewNoticeDialog.getInstance(this)
                        .setMessage(R.string.currently_only_support_scanning_xiaobei_devices_and_activity_qrcodes)
                        .setHideCancelView(true)
                        .setSureView(view -> {
                            // The cancel button is hidden, so confirming is the only way to resume
                            // recognition.
                            mZBarView.startSpotAndShowRect();
                        })
                        .show();
            }
        } else {
            // Empty text, and text matching none of the three forms, ends here.
            NewNoticeDialog.getInstance(this)
                    .setMessage(R.string.currently_only_support_scanning_xiaobei_devices_and_activity_qrcodes)
                    .setHideCancelView(true)
                    .setSureView(view -> {
                        mZBarView.startSpotAndShowRect();
                    })
                    .show();
        }
    }
}
