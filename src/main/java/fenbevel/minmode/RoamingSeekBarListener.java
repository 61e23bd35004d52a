/*
 * Reacts to moves of the coverage seek bar in the roaming fragment. It first passes the new
 * progress to the fragment's cover-bar updater. It then restyles six tick views, so that ticks
 * below the thumb look white, ticks above it look grey, and the tick at the current position is
 * hidden. It keeps only the fragment and reads that fragment's view fields directly, so those
 * views must be bound before the bar can report a change.
 */
package fenbevel.minmode;

import android.view.View;
import android.widget.SeekBar;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeSmartFragment;

public final class RoamingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MinModeRoamingOptimizeSmartFragment fragment;

    public RoamingSeekBarListener(MinModeRoamingOptimizeSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MinModeRoamingOptimizeSmartFragment fragment = this.fragment;
        int j = MinModeRoamingOptimizeSmartFragment.ZERO_VALUE;
        // Passes false as the third argument; the other roaming listeners call
        // updateSensitivityBar instead, with true or false.
        fragment.updateSignalCoverBar(seekBar, progress, false);
        // Tick n turns white only when progress is greater than n, and it is hidden only when
        // progress equals n. For example, progress 3 makes ticks 1 and 2 white, hides tick 3, and
        // leaves ticks 4 to 6 grey. Progress 0 hides nothing and greys all six ticks.
        fragment.signalCoverScope5View1.setBackgroundResource(
                progress > 1 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope5View1.setVisibility(progress == 1 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope5View2.setBackgroundResource(
                progress > 2 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope5View2.setVisibility(progress == 2 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope5View3.setBackgroundResource(
                progress > 3 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope5View3.setVisibility(progress == 3 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope5View4.setBackgroundResource(
                progress > 4 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope5View4.setVisibility(progress == 4 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope5View5.setBackgroundResource(
                progress > 5 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope5View5.setVisibility(progress == 5 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope5View6.setBackgroundResource(
                progress > 6 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope5View6.setVisibility(progress == 6 ? View.GONE : View.VISIBLE);
    }

    /**
     * Touch start and stop need no handling, because every change is applied in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
