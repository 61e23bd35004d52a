/*
 * Closes the activity's popupWindow when the bound view is clicked; that popup must already exist,
 * because it is used here without a null check.
 */
package fenbevel.singlepoint;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestProjectActivity;

public final class ProjectDismissClickListener implements View.OnClickListener {
    public final OasisMultiPointTestProjectActivity activity;

    public ProjectDismissClickListener(OasisMultiPointTestProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
