/*
 * Runnable posted to the UI thread that dismisses the upgrade activity's progress HUD.
 */
package fenbevel.upgrade;

import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantActivity;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

/**
 * 在 UI 线程关闭 UpgradeAssistantActivity 的进度框。
 */
public final class HudDismissRunnable implements Runnable {

    public final UpgradeAssistantCallback callback;

    public HudDismissRunnable(UpgradeAssistantCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The activity and progressHud are read when the runnable runs, not when it is posted.
        UpgradeAssistantActivity activity = callback.activity;
        ProgressUtil.hudDismiss(activity.progressHud);
    }
}
