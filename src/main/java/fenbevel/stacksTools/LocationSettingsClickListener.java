/*
 * Click handler that opens the system location settings screen through the fragment, so the user
 * can turn on location services.
 */
package fenbevel.stacksTools;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.StacksToolsFragment;

public final class LocationSettingsClickListener implements View.OnClickListener {

    public final StacksToolsFragment fragment;

    public LocationSettingsClickListener(StacksToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Fragment.startActivity needs the fragment to be attached to an activity when the click
        // arrives.
        fragment.startActivity(intent);
    }
}
