/*
 * On click, opens ApPositionBuildingEditFragment to add a building. It passes a bundle whose
 * "from" key is set to 2.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.os.Bundle;
import android.view.View;

public final class AddBuildingClickListener implements View.OnClickListener {
    public final BuildingListCallback actions;

    public AddBuildingClickListener(BuildingListCallback actions) {
        this.actions = actions;
    }

    @Override
    public final void onClick(View v) {
        // 跳转到添加楼栋界面
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        // Sets the host's current building to null before navigating, so the edit fragment is
        // opened with no current building set.
        ApPositionProjectFragment.hostActivityForAddBuilding(this.actions.fragment).setCurrBuildingBean(null);
        ApPositionProjectFragment.hostActivityForBuildingEdit(this.actions.fragment)
                .nextFragment(ApPositionBuildingEditFragment.class, bundle);
    }
}
