package com.h3c.oasis.other.activity.impl;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ClipboardUtil;
import com.h3c.oasis.other.R;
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
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.cloud.AccountRoutes;
import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J03, the main frame: the bottom tabs for logged out and for each mode, the mode switch, the
 * licence alert from the cloud stand-in, and a tenant's invitation that the user copied, read
 * from the clipboard when the app comes to the front.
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
        JsonObject alarms = new JsonObject();
        alarms.addProperty("owner", "hana");
        alarms.addProperty("wouldArrearsCount", 2);
        alarms.addProperty("arrearsCount", 0);
        alarms.addProperty("downtimeCount", 1);
        cloud.store().table(AppRoutes.LICENSE_ALARMS).add(alarms);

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
