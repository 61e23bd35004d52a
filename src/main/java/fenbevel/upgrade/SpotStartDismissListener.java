/*
 * Dismiss listener that restarts scanning on the upgrade activity's scan view whenever the dialog
 * closes.
 */
package fenbevel.upgrade;

import android.content.DialogInterface;

import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantActivity;

/**
 * 弹窗关闭后重新开始扫描。
 */
public final class SpotStartDismissListener implements DialogInterface.OnDismissListener {

    public final UpgradeAssistantActivity activity;

    public SpotStartDismissListener(UpgradeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog can close, including cancel and programmatic dismiss.
        UpgradeAssistantActivity.getZbarView(activity).startSpot();
    }
}
