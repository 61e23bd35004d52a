/*
 * Click listener that sets the automatic-import switch to the opposite of the state captured when
 * the listener was created.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.ImportDeviceSettingFragment;

public final class ToggleOpenListener implements View.OnClickListener
{
    public final ImportDeviceSettingFragment fragment;
    /**
     * Fixed at construction, so every click sets the same value (!opened) instead of flipping the
     * switch's current state.
     */
    public final boolean opened;

    public ToggleOpenListener( ImportDeviceSettingFragment fragment,
                               boolean opened )
    {
        this.fragment = fragment;
        this.opened = opened;
    }

    public void onClick( View view )
    {
        this.fragment.automaticImportSwitch.setOpened( !this.opened );
    }
}
