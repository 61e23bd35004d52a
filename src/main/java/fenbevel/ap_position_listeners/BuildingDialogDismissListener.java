/*
 * Closes the building wheel popup of the building edit fragment without applying the wheel's
 * selection. BuildingSelectListener is the path that both dismisses and applies it.
 */
package fenbevel.ap_position_listeners;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBuildingEditFragment;

public final class BuildingDialogDismissListener implements View.OnClickListener{

    public final ApPositionBuildingEditFragment fragment;

    public BuildingDialogDismissListener(ApPositionBuildingEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.wheelViewPopup.dismiss();
    }
}
