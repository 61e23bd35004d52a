package com.h3c.oasis.other.splash;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.visitor.VisitorActivity;
import com.h3c.oasis.testing.AppDriver;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J01, the launch: SplashActivity asks for the privacy consent once, closes when it is refused,
 * and goes on to the first-run choice or the main tabs by the min-mode flag.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Test
    public void refusedConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AppDriver.tap(splash, "id:btn_neg");
        assertTrue(splash.isFinishing());
        assertFalse(CommonConstants.isAcceptPrivacyPolicy(splash));
        AppDriver.settle(1500);
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void consentNeedsTheBoxTickedThenIsRememberedAndLeadsToTheModeChoice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(UMConfigure.getInitStatus());

        AppDriver.tap(splash, "id:btn_pos");
        assertFalse("not without the box ticked", CommonConstants.isAcceptPrivacyPolicy(splash));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AppDriver.tap(splash, "id:check_box");
        AppDriver.tap(splash, "id:btn_pos");
        assertTrue(CommonConstants.isAcceptPrivacyPolicy(splash));
        // AppConfig.initOtherConfig starts the statistics and push SDK now that consent is given
        AppDriver.waitUntil(UMConfigure::getInitStatus, 5000);
        AppDriver.settle(1500);
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(VisitorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptedConsentWithModeChosenGoesStraightToTheMainTabs() {
        CommonConstants.acceptPrivacyPolicy(RuntimeEnvironment.getApplication());
        SpUtil.putValue(RuntimeEnvironment.getApplication(), CommonConstants.SP_FILE_NAME_COMMON,
                CommonConstants.SP_KEY_MIN_MODE, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull("no consent asked again", ShadowDialog.getLatestDialog());
        AppDriver.settle(2500);
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
