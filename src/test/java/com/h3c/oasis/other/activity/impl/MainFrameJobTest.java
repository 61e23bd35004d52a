package com.h3c.oasis.other.activity.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ClipboardUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubs.cloud.AccountRoutes;
import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.ContentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main frame: the bottom tabs for logged out and for each mode, the mode switch, the
 * licence alert from the cloud stand-in, a tenant's invitation that the user copied, read from
 * the clipboard when the app comes to the front, and the app upgrade's download and install.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.startOfficial();
        cloud.store().register("hana", "Good-pass8", "13800000008");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void loggedOutShowsTheLoggedOutTabs() {
        List<String> texts = AppDriver.texts(open(10));
        assertTrue(texts.contains(text(R.string.navigation_info)));
        assertFalse(texts.contains(text(R.string.navigation_shop)));
    }

    @Test
    public void loggedInShowsTheModeTabsAndTheLicenceAlarm() throws Exception {
        CloudLogin.login("hana", "Good-pass8");
        // two of the account's licence pools expire within 30 days
        long day = 24 * 60 * 60 * 1000L;
        AccountRoutes.addPool(cloud.store(), "hana", "Shops", System.currentTimeMillis() + 5 * day, 2, 4);
        AccountRoutes.addPool(cloud.store(), "hana", "Halls", System.currentTimeMillis() + 20 * day, 1, 4);

        NewMainActivity main = open(10);
        assertTrue(AppDriver.texts(main).contains(text(R.string.navigation_shop)));
        AppDriver.waitUntil(() -> AppDriver.texts(main).stream()
                .anyMatch(t -> t.contains("2" + text(R.string.license_alarm_message_2))), 20000);

        // the switch in the Me tab, as MineFragment calls it
        main.onChangedAppMode();
        AppDriver.settle(300);
        assertEquals(20, CommonConstants.getAppMode(main));
        assertTrue(AppDriver.texts(main).contains(text(R.string.navigation_scheme)));
    }

    @Test
    public void copiedTenantInvitationIsAcceptedByTheMsp() throws Exception {
        cloud.store().account("hana").msp = true;
        cloud.store().register("tina", "Good-pass9", "13800000009");
        JsonObject share = new JsonObject();
        share.addProperty("code", "SC-77");
        share.addProperty("clientName", "tina");
        share.addProperty("expireTime", -1);
        cloud.store().table(AppRoutes.SHARE_CODES).add(share);
        CloudLogin.login("hana", "Good-pass8");
        ActivityController<NewMainActivity> controller = controller(10);
        NewMainActivity main = controller.get();

        // the tenant's share text (AuthorizeFragment), copied by the MSP; then the app comes to the front
        ClipboardUtil.copyText(main, main.getString(R.string.oasis_msp_invite_code, "tina", "SC-77"));
        controller.windowFocusChanged(true);
        String offer = main.getString(R.string.oasis_msp_code_invite_desc, "tina");
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains(offer), 5000);
        assertTrue(AppDriver.tap(main, "id:btn_pos"));
        AppDriver.waitUntil(() -> cloud.store().table(AccountRoutes.AUTHORIZATIONS).stream().anyMatch(r ->
                "hana".equals(r.get("managerName").getAsString()) && "tina".equals(r.get("clientName").getAsString())
                        && r.get("state").getAsInt() == 1), 10000);
        assertTrue(share.get("used").getAsBoolean());
    }

    /**
     * The Me tab offers a newer version; "Upgrade now" first sends the user to the system's
     * install-unknown-apps switch, which Android offers to an app that declares it, then downloads
     * the package from the platform's fixed address and hands it to the installer.
     */
    @Test
    public void upgradeDownloadsThePackageAndInstallsIt() throws Exception {
        WifiAir.connect("Office", "aa:bb:cc:00:00:03", -50, 5180);
        ContentRoutes.publishAppVersion(cloud.store(), "Android", "2.0.0", "Faster scans");
        NewMainActivity main = open(10);
        assertTrue(AppDriver.tap(main, "text:" + text(R.string.navigation_mine)));
        AppDriver.waitUntil(() -> AppDriver.find(main, "id:version_status").getVisibility() == View.VISIBLE, 10000);
        assertTrue(AppDriver.tap(main, "id:version_upgrade_layout"));
        assertTrue(AppDriver.tap(main, "id:upgrade_sure_view"));
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, AppDriver.nextStarted().getAction());
        // the user switches "install unknown apps" on, as Android lets an app that declares it
        String[] declared = main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(
                Arrays.asList(declared).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        AppDriver.settle(600);
        assertTrue(AppDriver.tap(main, "id:upgrade_sure_view"));
        Intent[] install = new Intent[1];
        AppDriver.waitUntil(() -> (install[0] = AppDriver.nextStarted()) != null, 10000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File[] apks = new File(main.getExternalFilesDir(null), "app_version").listFiles();
        assertEquals("placeholder of the app package, version 2.0.0", new String(Files.readAllBytes(apks[0].toPath())));
    }

    /** Opens the main screen with the mode extra, as VisitorActivity does. */
    private static NewMainActivity open(int mode) {
        return controller(mode).get();
    }

    private static ActivityController<NewMainActivity> controller(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        intent.putExtra(text(R.string.param_mode), mode);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        AppDriver.settle(500);
        return controller;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
