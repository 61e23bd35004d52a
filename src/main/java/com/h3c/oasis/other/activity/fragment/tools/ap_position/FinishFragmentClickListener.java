/*
 * On click, closes the current fragment through the host activity that is reached from the
 * BuildingListCallback's fragment. It keeps no state of its own besides that reference.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.view.View;

public final class FinishFragmentClickListener implements View.OnClickListener {
    public final BuildingListCallback actions;

    public FinishFragmentClickListener(BuildingListCallback actions) {
        this.actions = actions;
    }

    @Override
    public final void onClick(View v) {
        ApPositionProjectFragment.hostActivityForFinish(this.actions.fragment).finishCurrFragment();
    }
}
