/*
 * Merges one scan result into the scanning activity's list, refreshes the count text and the
 * adapter, and ends the scan once progress reaches the given maximum.
 */
package fenbevel.findclient;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientScanningActivity;
import com.h3c.oasis.other.activity.fragment.tools.find_client.LanScanBean;

import java.util.ArrayList;
import java.util.HashSet;

import fenbevel.home2.TextViewUtil;

public final class ClientScanUpdater implements Runnable {
    public final FindClientScanningActivity activity;

    public final LanScanBean bean;

    public final int maxProgress;

    public ClientScanUpdater(FindClientScanningActivity activity, LanScanBean bean, int maxProgress) {
        this.activity = activity;
        this.bean = bean;
        this.maxProgress = maxProgress;
    }

    @Override
    public final void run() {
        // A null bean skips the merge but still runs the completion check.
        if (bean != null) {
            // Copying through a HashSet drops a result equal to one already listed, but it also
            // loses the list's order; a new list replaces the old one.
            HashSet set = new HashSet(activity.scanBeans);
            set.add(this.bean);
            this.activity.scanBeans = new ArrayList(set);
            int size = this.activity.scanBeans.size();
            TextViewUtil.setPrefixedText(size, "", FindClientScanningActivity.getCountView(this.activity));
            FindClientScanningActivity activity = this.activity;
            activity.adapter.setData(activity.scanBeans);
            LogUtil.d("FindClientScanningActiv", "run: size: " + size + " progress10:" + this.activity.pingCount + " max:" + maxProgress);
        }
        FindClientScanningActivity activity = this.activity;
        // Completion needs exact equality, so onScanFinished runs only when progress lands exactly
        // on maxProgress.
        if (activity.pingCount == maxProgress) {
            FindClientScanningActivity.onScanFinished(activity);
        }
    }
}
