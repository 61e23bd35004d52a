package com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.testing.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J104: with the camera allowed, starting the upgrade assistant opens its scanner; the scanner's
 * "homePage" message closes the start screen, any other message leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAssistantJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void startOpensScannerAndHomePageCloses() {
        ActivityController<UpgradeAssistantStartActivity> c = Robolectric.buildActivity(UpgradeAssistantStartActivity.class,
                new Intent(app, UpgradeAssistantStartActivity.class)).setup();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(c.get(), "id:start_scan"));
        Intent next = AppDriver.nextStarted();
        assertEquals(UpgradeAssistantActivity.class.getName(), next.getComponent().getClassName());

        EventBus.getDefault().post(new UpgradeAssistantMessage("list"));
        AppDriver.settle(100);
        assertFalse(c.get().isFinishing());
        EventBus.getDefault().post(new UpgradeAssistantMessage("homePage"));
        AppDriver.settle(100);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
