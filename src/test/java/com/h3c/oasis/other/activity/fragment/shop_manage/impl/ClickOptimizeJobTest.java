/*
 * Runs one-click optimisation of a shop's global tuning region against a cloud server holding a
 * shop with two WA6320 APs. It checks the channels the server ends with, the shop's health switch,
 * and the result and detail screens. `openAndStart` posts the shop as a sticky
 * `FactoryDefaultMessage`, opens `ClickOptimizeFragment`, waits until the start button is enabled
 * and loading has ended, and then clicks it. Animator durations are scaled to zero in `setUp` and
 * set back to one in `tearDown`, since the setting is static and would otherwise carry into later
 * tests.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectServiceRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;
import stubs.cloud.ShopServiceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One-click wireless optimisation of a shop's global tuning region. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ClickOptimizeJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    /**
     * The Hall AP's record, kept so that a test can move it off the shared channel before
     * starting.
     */
    private JsonObject hall;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        // the spinner turns 20000 times; in the test it turns once
        scaleAnimations(0f);
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0002", "Kitchen AP", "WA6320", "cloudap", true);
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
        scaleAnimations(1f);
    }

    private static void scaleAnimations(float scale) {
        // `ValueAnimator.setDurationScale` is a hidden platform method, so it is reached by
        // reflection.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, scale));
    }

    private OtherStacksActivity openAndStart() {
        // as MinModeShopManageFragment opens it
        EventBus.getDefault().postSticky(new FactoryDefaultMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0), true));
        opened = AppDriver.openInStacks(ClickOptimizeFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Starting is allowed only after the screen has enabled its button and hidden its loading
        // view.
        AppDriver.waitUntil(() -> a.findViewById(R.id.start_click_optimize_view).isEnabled()
                && a.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE, 10000);
        AppDriver.settle(350);
        a.findViewById(R.id.start_click_optimize_view).performClick();
        return a;
    }

    @Test
    public void optimisesTheRegionAndShowsTheResult() {
        // the Kitchen AP reports a 2.4 GHz and a 5 GHz radio
        JsonArray radios = new JsonArray();
        radios.add(JsonParser.parseString("{RadioID:1, radioType:'2.4G', Bandwidth:'20MHz', CfgMaxPower:'18'}"));
        radios.add(JsonParser.parseString("{RadioID:2, radioType:'5G', CfgChannel:'149', Bandwidth:'80MHz', CfgMaxPower:'20'}"));
        ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0002").add("radios", radios);
        // and the fit AP of the shop's AC is tuned with them
        JsonObject fit = ProjectServiceRoutes.addAcAp(cloud.store(), shop, "219801A0003", "219801A0004", "Bar AP", true);
        OtherStacksActivity a = openAndStart();
        // The result screen must count three tuned APs: the two shop APs and the fit AP.
        AppDriver.waitUntil(() -> "3".contentEquals(((TextView) a.findViewById(R.id.tuning_ap_count_number)).getText()), 15000);
        // the APs were all on channel 1; now on 1, 6 and 11
        assertEquals("100%", ((TextView) a.findViewById(R.id.Interference_reduction_number)).getText().toString());
        assertEquals(6, ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0002").get("channel").getAsInt());
        // With all three APs starting on channel 1, the Kitchen AP ends on 6 and the fit AP on 11.
        assertEquals(11, fit.get("channel").getAsInt());
        // the health switch that the optimisation needs was turned on
        assertEquals(1, shop.get("healthSwitch").getAsInt());

        // the details list the APs; the Kitchen AP's radios, its 2.4 GHz one moved from 1 to 6
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(a, "id:oasis_scan_detail"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hall AP") && AppDriver.texts(a).contains("Kitchen AP"), 10000);
        assertTrue(AppDriver.tap(a, "text:Kitchen AP"));
        List<String> texts = AppDriver.texts(a);
        // In the Kitchen AP's details, the two texts after the channel label are its 2.4 GHz
        // radio's old and new channels, 1 then 6.
        int channel = texts.indexOf(a.getString(R.string.click_optimize_channel));
        assertEquals(Arrays.asList("1", "6"), texts.subList(channel + 1, channel + 3));
        assertTrue(texts.toString(), texts.contains(a.getString(R.string.radio_name) + "5G"));
    }

    @Test
    public void refusesWhenNoApSharesAChannel() {
        // With the Hall AP on 11 and the Kitchen AP on 1, no two APs share a channel. The start is
        // refused with the no-adjustment text, joined to the failure text by a full-width colon.
        hall.addProperty("channel", 11);
        OtherStacksActivity a = openAndStart();
        String refused = a.getString(R.string.click_optimize_toast_start_optimize_failure) + "："
                + a.getString(R.string.click_optimize_toast_start_optimize_no_adjustment_failure);
        AppDriver.waitUntil(() -> refused.equals(ToastText.latest()), 10000);
        // the shop's global tuning region, which the platform has for every shop
        JsonObject region = ShopServiceRoutes.tuningRegionsOf(cloud.store(), shop.get("shopId").getAsLong()).get(0);
        // After the refusal, the region's `stat` is expected to be 0.
        assertEquals(0, region.get("stat").getAsInt());
    }
}
