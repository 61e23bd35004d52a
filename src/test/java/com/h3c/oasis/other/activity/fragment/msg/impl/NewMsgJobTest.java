/*
 * Exercises the message centre against a cloud server seeded in setUp with two recent alarms and
 * one 40-day-old alarm for alice, plus one alarm of another account, so each test can check what
 * the default list includes and leaves out. Tests open the centre by first posting a sticky
 * ToNewMsgFragmentMessge that names the alarm tab, then creating the screen through
 * AppDriver.openInStacks. Each controller opened through track is torn down after the test.
 * Assertions read the same JsonObject records that the server updates, so read marks and deletions
 * made through the app are checked directly in the store.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.AddShopFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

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
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The message centre (NewMsgFragment) lists today's alarms of the account, opens one as the
 * alarm detail and marks it read; deletes an alarm, marks all read, and lists the operation log;
 * an ended session is renewed by the background login, which returns the user to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class NewMsgJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    /**
     * Each screen controller a test opened, kept so tearDown can destroy it before the next test
     * posts its own sticky message.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private CloudServer cloud;
    private CloudStore.Account account;
    /**
     * Live store records of alice's two recent alarms: offline is level 1 and one minute old, weak
     * is level 3 and two minutes old.
     */
    private JsonObject offline;
    private JsonObject weak;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register(USER, PASSWORD, "13800000001");
        long now = System.currentTimeMillis();
        // Level 1 is shown with the "deadly" level string, which the detail test checks.
        offline = MessageRoutes.addAlarm(cloud.store(), account, 77, "Shop A", 1, "AP offline", "AP-77 went offline", now - 60000);
        weak = MessageRoutes.addAlarm(cloud.store(), account, 78, "Shop B", 3, "Weak signal", "Signal weak at B", now - 120000);
        // a month old: outside the default "today" filter
        MessageRoutes.addAlarm(cloud.store(), account, 77, "Shop A", 2, "AP offline", "Old outage", now - 40L * 24 * 3600 * 1000);
        CloudStore.Account bob = cloud.store().register("bob", PASSWORD, "13800000002");
        // A recent alarm belonging to bob that must never appear in alice's list.
        MessageRoutes.addAlarm(cloud.store(), bob, 90, "Bob shop", 1, "AP offline", "Not alice's", now - 60000);
        // Login comes after seeding, so the app's first list request sees every record.
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        // a screen left open would stay registered for the next test's parameter message
        for (ActivityController<?> c : opened) {
            // Each controller is stepped back through pause and stop before destroy, the order of
            // the activity lifecycle.
            c.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity open() {
        // as the home screens do before opening the message centre on its alarm tab
        EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
        OtherStacksActivity a = track(AppDriver.openInStacks(NewMsgFragment.class, null)).get();
        // Returns once the Shop B alarm text is shown, so the tests tap on a loaded list.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Signal weak at B"), 10000);
        return a;
    }

    /**
     * Returns the same controller it records, so a call can be chained straight into get().
     */
    private <T extends ActivityController<?>> T track(T c) {
        opened.add(c);
        return c;
    }

    @Test
    public void listsTodaysAlarmsAndOpensOneAsReadDetail() {
        OtherStacksActivity a = open();
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("AP-77 went offline"));
        assertFalse(texts.toString(), texts.contains("Old outage"));
        // Both the old alarm and the other account's alarm are excluded from the default list.
        assertFalse(texts.toString(), texts.contains("Not alice's"));

        assertTrue(AppDriver.tap(a, "text:AP-77 went offline"));
        // Opening a row must mark only that alarm read; the weak alarm stays unread.
        AppDriver.waitUntil(() -> MessageRoutes.READ == offline.get("readStatus").getAsInt(), 5000);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Shop A"), 5000);
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.alarm_msg_the_msg_level_deadly)));
        assertEquals(MessageRoutes.UNREAD, weak.get("readStatus").getAsInt());
    }

    @Test
    public void deleteAfterConfirmRemovesTheAlarmAndReloads() {
        OtherStacksActivity a = open();
        // the first row is the newest alarm
        assertTrue(AppDriver.tap(a, "id:msg_delete"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        // The record must leave the store first, and then the reloaded list must drop its row.
        AppDriver.waitUntil(() -> MessageRoutes.alarm(cloud.store(), offline.get("id").getAsString()) == null, 5000);
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("AP-77 went offline"), 5000);
        assertTrue(AppDriver.texts(a).contains("Signal weak at B"));
    }

    @Test
    public void markAllReadAfterConfirm() {
        OtherStacksActivity a = open();
        // operate_image_view_1 is the mark-all action, confirmed with sure_view; both recent
        // alarms must end up read.
        assertTrue(AppDriver.tap(a, "id:operate_image_view_1"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        AppDriver.waitUntil(() -> MessageRoutes.READ == weak.get("readStatus").getAsInt(), 5000);
        assertEquals(MessageRoutes.READ, offline.get("readStatus").getAsInt());
    }

    @Test
    public void operationTabListsWhatTheUserDid() {
        // the user adds a shop through the app; the platform records it
        ShopRoutes.addShopType(cloud.store(), "Wired", "Switching", 12, "Cafe");
        ShopRoutes.addIndustry(cloud.store(), "Catering");
        OtherStacksActivity add = track(AppDriver.openInStacks(AddShopFragment.class, null)).get();
        AppDriver.waitUntil(() -> AppDriver.texts(add).contains("Cafe"), 10000);
        AppDriver.settle(350);
        AppDriver.tap(add, "id:next_step");
        AppDriver.waitUntil(() -> AppDriver.texts(add).contains("Catering"), 5000);
        AppDriver.type(add, "id:shop_name", "Shop C");
        AppDriver.settle(350);
        AppDriver.tap(add, "id:next_step");
        // Waits until the shop exists in the store before opening the centre, so the operation log
        // already holds the entry.
        AppDriver.waitUntil(() -> ShopRoutes.shopByName(cloud.store(), account, "Shop C") != null, 10000);
        OtherStacksActivity a = open();
        assertTrue(AppDriver.tap(a, "id:msg_list_msg_operation"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Added the shop Shop C"), 10000);
        // On the operation tab the alarm recycler view is hidden.
        assertEquals(View.GONE, AppDriver.find(a, "id:recycler_view").getVisibility());
    }

    @Test
    public void noAlarmsTodayShowsTheEmptyLayout() {
        // Removes alice's alarms from the last 3,600,000 ms, one hour, which removes both recent
        // ones and leaves the 40-day-old alarm and bob's.
        cloud.store().table(MessageRoutes.ALARMS).removeIf(o -> o.get("userName").getAsString().equals(USER)
                && o.get("alarmTime").getAsLong() > System.currentTimeMillis() - 3600000);
        EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
        // open() is not used here because it waits for an alarm text that no longer exists.
        OtherStacksActivity a = track(AppDriver.openInStacks(NewMsgFragment.class, null)).get();
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:no_alarm_layout").getVisibility() == View.VISIBLE, 10000);
        // With no alarms, the mark-all action is hidden as well.
        assertEquals(View.GONE, AppDriver.find(a, "id:operate_image_view_1").getVisibility());
        assertNull(AppDriver.find(a, "text:Old outage"));
    }

    @Test
    public void endedSessionLogsInAgainAndReturnsToTheMainScreen() {
        String oldCookie = UserManager.getCookie();
        // The regex keeps only the session cookie's value: for "a=1; SESSION=xyz; b=2", with
        // SESSION standing for CloudStore.SESSION_COOKIE, it yields "xyz". Closing that session on
        // the server makes the app's next request fail.
        cloud.store().closeSession(oldCookie.replaceAll(".*" + CloudStore.SESSION_COOKIE + "=([^;]*).*", "$1"));
        EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
        OtherStacksActivity a = track(AppDriver.openInStacks(NewMsgFragment.class, null)).get();
        // The message centre finishes itself once the background login has run.
        AppDriver.waitUntil(a::isFinishing, 10000);
        Intent main = AppDriver.nextStarted();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        String login = a.getString(R.string.bundle_type_login);
        // The login flag travels as a bundle stored under the login key, holding true under that
        // same key.
        assertTrue(main.getBundleExtra(login).getBoolean(login));
        assertTrue(UserManager.isLoggedIn());
        // A new cookie shows the login opened a fresh session instead of reusing the closed one.
        assertNotEquals(oldCookie, UserManager.getCookie());
        assertFalse(AppDriver.texts(a).contains("AP-77 went offline"));
    }
}
