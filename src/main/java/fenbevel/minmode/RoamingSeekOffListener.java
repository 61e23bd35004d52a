/*
 * Forwards every progress change of its seek bar to the fragment's updateSensitivityBar, passing
 * false as the third argument. RoamingSeekOnListener is the same except that it passes true.
 */
package fenbevel.minmode;

import android.widget.SeekBar;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeSmartFragment;

public final class RoamingSeekOffListener implements SeekBar.OnSeekBarChangeListener {
    public final MinModeRoamingOptimizeSmartFragment fragment;

    public RoamingSeekOffListener(MinModeRoamingOptimizeSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MinModeRoamingOptimizeSmartFragment fragment = this.fragment;
        int i = MinModeRoamingOptimizeSmartFragment.ZERO_VALUE;
        fragment.updateSensitivityBar(seekBar, progress, false);
    }

    /**
     * Nothing is done when touch starts or stops, because every change is applied as it happens.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
