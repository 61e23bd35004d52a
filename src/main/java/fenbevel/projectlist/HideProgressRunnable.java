/*
 * Dismisses the scan activity's progress HUD. BomQueryCallback passes it to runOnUiThread, so the
 * dismissal happens on the main thread.
 */
package fenbevel.projectlist;

import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class HideProgressRunnable implements Runnable{
    public final BomQueryCallback holder;

    public HideProgressRunnable(BomQueryCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ProgressUtil.hudDismiss(holder.activity.progressHud);
    }
}
