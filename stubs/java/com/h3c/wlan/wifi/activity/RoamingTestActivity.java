/*
 * Stand-in for the roaming-test screen of the separate WLAN tools module (outside code, not in this
 * code base), which the tools tab's Roaming test tile opens by name (NewToolsFragment). The project
 * has that job itself: this screen hands on to the project's RoamingTestActivity with its start
 * page RoamingTestFragment, as the simple mode's toolbox opens it (StacksToolsFragment), and closes.
 */
package com.h3c.wlan.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestFragment;

public class RoamingTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestActivity.class);
        intent.putExtra(getString(R.string.param_fragment_name), RoamingTestFragment.class.getName());
        startActivity(intent);
        finish();
    }
}
