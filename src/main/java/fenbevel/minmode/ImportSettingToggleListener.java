/*
 * Sets the fragment's automatic-discover switch to the opposite of the value captured at
 * construction.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.ImportDeviceSettingFragment;

public final class ImportSettingToggleListener implements View.OnClickListener {

    private final ImportDeviceSettingFragment fragment;
    private final boolean open;

    public ImportSettingToggleListener(ImportDeviceSettingFragment fragment, boolean open) {
        this.fragment = fragment;
        this.open = open;
    }

    @Override
    public void onClick(View v) {
        // The current switch state is not read, so repeated clicks keep setting the same value.
        fragment.automaticDiscoverSwitch.setOpened(!open);
    }

}
