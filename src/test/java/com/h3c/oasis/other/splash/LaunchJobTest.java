/*
 * No cloud server is used here. Each test builds SplashActivity with Robolectric and drives the
 * consent dialog with AppDriver.tap. It then checks the stored consent through CommonConstants and
 * the next screen through AppDriver.nextStarted. Tests that expect no dialog write consent, and
 * optionally the min-mode flag, into preferences before building the activity. With consent but no
 * stored min-mode flag the splash goes to VisitorActivity, and with the flag false it goes to
 * NewMainActivity; both are reached only after the splash delay.
 */
package com.h3c.oasis.other.splash;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.WebFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.visitor.VisitorActivity;
import com.h3c.oasis.testing.AppDriver;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch: SplashActivity asks for the privacy consent once, closes when it is refused,
 * and goes on to the first-run choice or the main tabs by the min-mode flag; its terms link opens
 * the terms page.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Test
    public void refusedConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A fresh install has no consent stored, so the latest dialog is the consent dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AppDriver.tap(splash, "id:btn_neg");
        assertTrue(splash.isFinishing());
        assertFalse(CommonConstants.isAcceptPrivacyPolicy(splash));
        // Waiting past the splash delay shows that refusing also cancels any pending launch.
        AppDriver.settle(1500);
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void consentNeedsTheBoxTickedThenIsRememberedAndLeadsToTheModeChoice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The statistics SDK must not be initialised before consent is given.
        assertFalse(UMConfigure.getInitStatus());

        AppDriver.tap(splash, "id:btn_pos");
        assertFalse("not without the box ticked", CommonConstants.isAcceptPrivacyPolicy(splash));
        // Without the box ticked, nothing is stored and the dialog stays open for another try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AppDriver.tap(splash, "id:check_box");
        AppDriver.tap(splash, "id:btn_pos");
        assertTrue(CommonConstants.isAcceptPrivacyPolicy(splash));
        // AppConfig.initOtherConfig starts the statistics and push SDK now that consent is given
        AppDriver.waitUntil(UMConfigure::getInitStatus, 5000);
        // No min-mode flag is stored yet, so after the delay the splash picks the first-run choice
        // screen.
        AppDriver.settle(1500);
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(VisitorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentTermsLinkOpensTheTermsPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taps the clickable span whose text is the terms title; tap returns false when no such
        // span is found.
        assertTrue(AppDriver.tap(splash, "span:" + splash.getString(R.string.oasis_terms_of_Use)));
        Intent next = AppDriver.nextStarted();
        // The next screen is a host activity that is told which fragment to show through the
        // param_fragment_name extra. The test therefore builds OtherStacksActivity from that same
        // intent.
        assertEquals(WebFragment.class.getName(), next.getStringExtra(splash.getString(R.string.param_fragment_name)));
        ActivityController<OtherStacksActivity> c = Robolectric.buildActivity(OtherStacksActivity.class, next).setup();
        OtherStacksActivity page = c.get();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(page).contains(page.getString(R.string.oasis_terms_of_Use)));
        // The fragment adds its WebView as the first child of web_view_container.
        WebView web = (WebView) ((ViewGroup) AppDriver.find(page, "id:web_view_container")).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/userAgreement.html", url);
        // the page that the app ships holds the terms' text
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>Terms of use</h1>") && html.contains("Privacy policy"));
        }
        // Runs the host activity through to destroy so its WebView is released.
        c.pause().stop().destroy();
    }

    @Test
    public void acceptedConsentWithModeChosenGoesStraightToTheMainTabs() {
        // Consent and min mode false are written before building the activity, so no dialog is
        // shown and the delay leads to NewMainActivity.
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

    @Test
    public void leavingAndComingBackDuringTheDelayOpensTheNextScreenOnce() {
        CommonConstants.acceptPrivacyPolicy(RuntimeEnvironment.getApplication());
        // Consent is stored but the min-mode flag is not, so the target is VisitorActivity.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // the user leaves the splash screen and comes back before its delay is up
        c.pause().stop().restart().start().resume();

        AppDriver.settle(2500);
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(VisitorActivity.class.getName(), next.getComponent().getClassName());
        // A second nextStarted returning null proves that the resume did not schedule a second
        // launch.
        assertNull("opened once", AppDriver.nextStarted());
    }
}
