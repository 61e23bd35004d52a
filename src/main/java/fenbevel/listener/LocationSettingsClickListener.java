/*
 * Click listener that opens the system location-source settings screen by starting an activity
 * from the stored context with that settings action.
 */
package fenbevel.listener;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final Context context;

    public LocationSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
