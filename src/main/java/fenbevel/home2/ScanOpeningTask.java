/*
 * Runs on the home fragment once a scan-opening step finishes. It does nothing if the fragment's
 * view is stopped, and otherwise hides the loading view. A result code of -1 ends quietly, and any
 * other non-zero code is shown as a bottom toast. A zero code posts the scanned serial number as a
 * sticky event, then opens the scan-opening page inside a separate activity.
 */
package fenbevel.home2;

import android.content.Intent;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningScanQRCodeMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.greenrobot.eventbus.EventBus;

public final class ScanOpeningTask implements Runnable {

    public final MinModeHomeFragment fragment;
    public final int resultCode;
    public final String sn;

    public ScanOpeningTask(MinModeHomeFragment fragment, String sn) {
        this.fragment = fragment;
        this.resultCode = 0;
        this.sn = sn;
    }

    @Override
    public final void run() {
        // Checked before anything else, so no view work happens on a fragment that is no longer
        // showing.
        if (MinModeHomeFragment.isViewStopped(this.fragment)) {
            return;
        }
        int result = this.resultCode;
        this.fragment.hideLoadingView();
        if (result != 0) {
            if (result == -1) {
                return;
            } else {
                ToastUtil.showToastBottom(result);
                return;
            }
        }
        ScanOpeningScanQRCodeMessage msg = new ScanOpeningScanQRCodeMessage();
        msg.setSn(this.sn);
        // Posted sticky before startActivity, so the fragment opened in the new activity can still
        // receive the serial number after it registers with EventBus.
        EventBus.getDefault().postSticky(msg);
        Intent intent = new Intent(MinModeHomeFragment.getActivityOwner(this.fragment), OtherStacksActivity.class);
        // The extra names ScanOpeningFragment as the fragment to host, under the key read from the
        // param_fragment_name string.
        intent.putExtra(this.fragment.getString(R.string.param_fragment_name), ScanOpeningFragment.class.getName());
        this.fragment.startActivity(intent);
    }
}
