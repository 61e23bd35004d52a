/*
 * Checks the single-shop alarm list against three seeded alarms: shop 77 today, shop 77 three days
 * ago, and shop 78 today. open() posts a sticky ShopAlarmMessage for shop 77 before creating the
 * screen and waits for today's alarm. The tests then drive the filter popup, the mark-all action
 * and a row's type mute, and read the results back from the live store records. Controllers opened
 * through track are destroyed in tearDown before the server stops.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msg.ShopAlarmMessage;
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

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.MessageRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One shop's alarms (ShopMsgFragment): today's alarms of that shop only, widened and narrowed
 * by the filter popup, and marked read in bulk for that shop alone; an alarm type left out of the
 * pushes.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ShopMsgJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";
    /**
     * 24L makes the product a long; one DAY is 86,400,000 ms, and the three-day-old alarm is
     * 259,200,000 ms old.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private CloudServer cloud;
    private JsonObject today;
    private JsonObject older;
    private JsonObject otherShop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        long now = System.currentTimeMillis();
        today = MessageRoutes.addAlarm(cloud.store(), account, 77, "Shop A", 1, "AP offline", "AP-77 went offline", now - 60000);
        // Level 3 and three days old: outside today's window but inside seven days, and of a
        // different level from today's level-1 alarm.
        older = MessageRoutes.addAlarm(cloud.store(), account, 77, "Shop A", 3, "Weak signal", "Weak signal 3 days ago", now - 3 * DAY);
        // Same age as today's alarm but for shop 78, so it must never show or change in shop 77's
        // screen.
        otherShop = MessageRoutes.addAlarm(cloud.store(), account, 78, "Shop B", 1, "AP offline", "Shop B outage", now - 60000);
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        // a screen left open would stay registered for the next test's parameter message
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity open() {
        // as the shop screen does before opening the shop's alarms
        EventBus.getDefault().postSticky(new ShopAlarmMessage(new ShopInfoBean(77, "Shop A", 0, 0)));
        OtherStacksActivity a = track(AppDriver.openInStacks(ShopMsgFragment.class, null)).get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("AP-77 went offline"), 10000);
        return a;
    }

    @Test
    public void listsTheShopsAlarmsAndFiltersThem() {
        OtherStacksActivity a = open();
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("Shop A"));
        assertFalse(texts.toString(), texts.contains("Weak signal 3 days ago"));
        assertFalse(texts.toString(), texts.contains("Shop B outage"));

        // The seven-day option widens the list to include the three-day-old alarm.
        filter(a, "alarm_7_day");
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Weak signal 3 days ago"), 10000);
        assertTrue(AppDriver.texts(a).contains("AP-77 went offline"));

        // After this option the level-1 alarm is hidden and the level-3 one stays.
        filter(a, "alarm_seriousness");
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("AP-77 went offline"), 10000);
        assertTrue(AppDriver.texts(a).contains("Weak signal 3 days ago"));
    }

    @Test
    public void markAllReadCoversThisShopOnly() {
        OtherStacksActivity a = open();
        assertTrue(AppDriver.tap(a, "id:operate_image_view_1"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        AppDriver.waitUntil(() -> MessageRoutes.READ == today.get("readStatus").getAsInt(), 5000);
        // Mark-all covers only shop 77: shop 78's alarm stays unread.
        assertEquals(MessageRoutes.UNREAD, otherShop.get("readStatus").getAsInt());
        // outside today's window that the list was loaded with
        assertEquals(MessageRoutes.UNREAD, older.get("readStatus").getAsInt());
    }

    @Test
    public void anAlarmTypeLeftOutOfThePushesIsKeptByThePlatform() {
        OtherStacksActivity a = open();
        // the row's "stop this alarm type", then the dialog's confirmation
        assertTrue(AppDriver.tap(a, "id:msg_type_delete_layout"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_cancel_success).equals(ToastText.latest()), 5000);
        // Exactly one muted type is recorded, and it is the tapped row's type.
        assertEquals(1, cloud.store().table(MessageRoutes.MUTED_TYPES).size());
        assertEquals("AP offline", cloud.store().table(MessageRoutes.MUTED_TYPES).get(0).get("alarmType").getAsString());
    }

    /**
     * Records and returns the same controller so a call can be chained.
     */
    private <T extends ActivityController<?>> T track(T c) {
        opened.add(c);
        return c;
    }

    /** Opens the filter popup, taps the option and confirms. */
    private static void filter(OtherStacksActivity a, String option) {
        assertTrue(AppDriver.tap(a, "id:operate_image_view"));
        // Robolectric's shadow application returns the popup window shown most recently, which is
        // the one the tap just opened.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        // Options are given as layout id names and resolved at run time, so callers pass names
        // such as "alarm_7_day".
        int id = a.getResources().getIdentifier(option, "id", a.getPackageName());
        menu.findViewById(id).performClick();
        menu.findViewById(a.getResources().getIdentifier("sure", "id", a.getPackageName())).performClick();
        // Gives the screen time to start reloading before the caller begins polling.
        AppDriver.settle(100);
    }
}
