/*
 * Listener for the signal coverage seek bar on MinModeRoamingOptimizeSmartFragment. Each progress
 * change first calls updateSignalCoverBar, then restyles six marker views: marker n is white when
 * progress is above n, grey otherwise, and hidden when progress equals n. Example: progress 3
 * leaves markers 1 and 2 white, hides 3 and keeps 4 to 6 grey. Touch start and stop are ignored.
 */
package fenbevel.minmode;

import android.view.View;
import android.widget.SeekBar;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeSmartFragment;

public final class SmartSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MinModeRoamingOptimizeSmartFragment fragment;

    public SmartSeekBarListener(MinModeRoamingOptimizeSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The third argument is always true, whatever fromUser says, so updates made in code and
        // by the user are treated alike.
        fragment.updateSignalCoverBar(seekBar, progress, true);
        // Progress 0 leaves all six markers grey and visible; progress above 6 would make all six
        // white and visible.
        fragment.signalCoverScope2View1.setBackgroundResource(progress > 1 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope2View1.setVisibility(progress == 1 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope2View2.setBackgroundResource(progress > 2 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope2View2.setVisibility(progress == 2 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope2View3.setBackgroundResource(progress > 3 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope2View3.setVisibility(progress == 3 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope2View4.setBackgroundResource(progress > 4 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope2View4.setVisibility(progress == 4 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope2View5.setBackgroundResource(progress > 5 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope2View5.setVisibility(progress == 5 ? View.GONE : View.VISIBLE);
        fragment.signalCoverScope2View6.setBackgroundResource(progress > 6 ? R.drawable.white_radius : R.drawable.color_999_radius);
        fragment.signalCoverScope2View6.setVisibility(progress == 6 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only progress changes matter; touch events need no handling.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
