/*
 * Handles the sort choices of the AP sequence popup for FindApActivity. Each choice flips that
 * key's descending flag, reloads the AP list with a code of its own and records sortOrder 1, 2 or
 * 3.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

public final class ApSequenceClickListener implements ApSequencePopupWindow.OnPopupWindowItemClick {
    public final FindApActivity activity;

    public ApSequenceClickListener(FindApActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apSequenceSSIDClick() {
        // Only the SSID choice drops pending handler callbacks and messages before reloading.
        activity.handler.removeCallbacksAndMessages(null);
        activity.ssidDesc = !activity.ssidDesc;
        activity.loadAps(102, true);
        activity.sortOrder = 1;
    }

    @Override
    public final void apSequenceBSSIDClick() {
        activity.bssidDesc = !activity.bssidDesc;
        activity.loadAps(103, true);
        activity.sortOrder = 2;
    }

    @Override
    public final void apSequenceDbmClick() {
        activity.dbmDesc = !activity.dbmDesc;
        activity.loadAps(104, true);
        activity.sortOrder = 3;
    }

}
