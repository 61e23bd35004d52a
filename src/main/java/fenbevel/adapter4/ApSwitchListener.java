/*
 * Forwards a SwitchView toggle on one AP row to the ApListAdapter's other-click listener, passing
 * the captured position and bean.
 */
package fenbevel.adapter4;

import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.ui.SwitchView;

public final class ApSwitchListener implements SwitchView.OnStateChangedListener {
    public final ApListAdapter adapter;
    public final int position;
    public final ApInfoBean apInfo;

    public ApSwitchListener(ApListAdapter adapter, int position, ApInfoBean apInfo){
        this.adapter = adapter;
        this.position = position;
        this.apInfo = apInfo;
    }

    @Override
    public void toggleToOff(SwitchView view) {
        // The first argument carries the new state, 0 for off and 1 for on, rather than a view id.
        adapter.mOtherClickListener.onOtherClickListener(0, position, apInfo);
    }

    @Override
    public void toggleToOn(SwitchView view) {
        adapter.mOtherClickListener.onOtherClickListener(1, position, apInfo);
    }
}
