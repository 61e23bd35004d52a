/*
 * Forwards every progress change of its seek bar to the fragment's updateSensitivityBar, passing
 * true as the third argument. RoamingSeekOffListener is the same except that it passes false.
 */
package fenbevel.minmode;

import android.widget.SeekBar;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeSmartFragment;

public final class RoamingSeekOnListener implements SeekBar.OnSeekBarChangeListener {
    public final MinModeRoamingOptimizeSmartFragment fragment;

    public RoamingSeekOnListener(MinModeRoamingOptimizeSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MinModeRoamingOptimizeSmartFragment fragment = this.fragment;
        int i = MinModeRoamingOptimizeSmartFragment.ZERO_VALUE;
        fragment.updateSensitivityBar(seekBar, progress, true);
    }

    /**
     * Touch start and stop are ignored; only progress changes matter.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
