package com.h3c.oasis.other.activity.fragment.main.impl;

import androidx.fragment.app.Fragment;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J22: the home dashboard (NewHomeFragment), the first tab that the main screen (NewMainActivity)
 * opens for a logged-in user in common mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewHomeJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("alice", "Good-pass1", "13800000001");
        CloudLogin.login("alice", "Good-pass1");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void commonModeMainScreenOpensTheDashboard() {
        // the user's chosen mode: 10 is the common mode (20, the default, opens the min-mode home)
        SpUtil.putValue(RuntimeEnvironment.getApplication(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 10);
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AppDriver.settle(1000);
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        assertTrue(String.valueOf(shown), shown instanceof NewHomeFragment);
        assertNotNull(AppDriver.find(a, "id:banner"));
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains(a.getString(R.string.navigation_home)));
    }
}
