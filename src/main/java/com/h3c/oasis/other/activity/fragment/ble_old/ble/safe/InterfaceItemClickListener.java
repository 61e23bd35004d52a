/*
 * Handles item clicks in the interface popup list. It clears every bean's state, marks the bean at
 * the clicked position and redraws the list. selectedInterface itself stays unchanged here.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.safe;

import android.view.View;
import android.widget.AdapterView;

import com.h3c.oasis.other.activity.fragment.ble_old.bean.SafeInterfaceBean;

public final class InterfaceItemClickListener implements AdapterView.OnItemClickListener {

    public final BleSafeInterfaceActivity activity;

    public InterfaceItemClickListener(BleSafeInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        for (SafeInterfaceBean bean : activity.interfaces) {
            bean.setState(false);
        }
        activity.interfaces.get(position).setState(true);
        activity.interfaceAdapter.notifyDataSetChanged();
    }
}
