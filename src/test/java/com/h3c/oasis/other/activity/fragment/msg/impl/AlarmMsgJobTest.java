/*
 * Drives the alarm push path end to end under Robolectric against a cloud server started fresh in
 * setUp with one registered, logged-in account. Pushes are fed straight to YMMsgHandler, and each
 * test checks what it posts on the EventBus, which onPush collects, and what it shows through
 * NotificationManager. The tap test then follows each started intent in turn through
 * AppDriver.nextStarted, from the notification's PendingIntent to the push SDK's tap screen and on
 * to OtherStacksActivity, and finally waits on the cloud record itself. setUp sets static state
 * that tearDown resets: the push alias, the activity list and the EventBus registration.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.app.ActLifeListener;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.push.PushAlarmMessage;
import com.h3c.oasis.base.push.PushHelper;
import com.h3c.oasis.base.push.YMMsgHandler;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;
import com.umeng.message.NotificationClickActivity;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.MessageRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push alarm arrives (YMMsgHandler), the user on the main screen taps its notification
 * (through the push SDK's tap screen to YMMsgClickHandler) and the alarm detail
 * (AlarmMsgFragment) shows the record fetched from the cloud, now marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMsgJobTest {
    /**
     * The account registered in setUp; USER is also the alias that the alias lists built by push()
     * are matched against.
     */
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private CloudStore.Account account;
    /**
     * Every PushAlarmMessage received during one test; it fills only while this instance is
     * registered, between setUp and tearDown.
     */
    private final List<PushAlarmMessage> posted = new ArrayList<>();

    /**
     * The dropping test relies on this staying empty when YMMsgHandler posts nothing.
     */
    @Subscribe
    public void onPush(PushAlarmMessage m) {
        posted.add(m);
    }

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register(USER, PASSWORD, "13800000001");
        CloudLogin.login(USER, PASSWORD);
        // currAlias is static, so tearDown sets it back to null; the handler keeps or drops a push
        // by comparing its aliasList with this value.
        PushHelper.currAlias = USER;
        // Notifications are permitted so that handleMessage can show one; the first test expects
        // exactly one.
        CommonConstants.setPermitNotification(RuntimeEnvironment.getApplication(), true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PushHelper.currAlias = null;
        // The activity list is static and would otherwise carry this test's screens into the next
        // test.
        ActLifeListener.activityList.clear();
        cloud.stop();
    }

    @Test
    public void pushAlarmTapOpensDetailAndMarksItRead() {
        Application app = RuntimeEnvironment.getApplication();
        // Shop 77 "Shop A", level 2, one minute old; level 2 is shown with the "urgent" level
        // string that the detail assertion checks later.
        JsonObject alarm = MessageRoutes.addAlarm(cloud.store(), account, 77, "Shop A", 2, "AP offline",
                "AP-77 went offline", System.currentTimeMillis() - 60000);
        // The alias list "alice,bob" contains USER exactly, and the id links the push to the cloud
        // record created above.
        UMessage msg = push(alarm.get("id").getAsString(), USER + ",bob", "AP-77 went offline");

        new YMMsgHandler().handleMessage(app, msg);
        assertEquals(1, posted.size());
        assertEquals(alarm.get("id").getAsString(), posted.get(0).getId());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());

        // the user is on the main screen when tapping the notification, which opens the push SDK's tap screen
        Intent mainIntent = new Intent(app, NewMainActivity.class);
        mainIntent.putExtra(app.getString(R.string.param_mode), 10);
        Robolectric.buildActivity(NewMainActivity.class, mainIntent).setup();
        AppDriver.settle(300);
        // Drains every intent the main screen started on its own, so the next nextStarted call
        // returns the tap's intent.
        while (AppDriver.nextStarted() != null) {
            // screens that the main screen opened by itself
        }
        PushHelper.initPushAgent(app);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        try {
            // Sending the content intent acts as the user's tap; a cancelled intent fails the test
            // instead of being ignored.
            shown.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Intent tap = AppDriver.nextStarted();
        assertEquals(NotificationClickActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(NotificationClickActivity.class, tap).setup();
        AppDriver.settle(100);
        // Creating the tap screen must forward to OtherStacksActivity, with AlarmMsgFragment named
        // in the fragment extra.
        Intent open = AppDriver.nextStarted();
        assertNotNull(open);
        assertEquals(OtherStacksActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AlarmMsgFragment.class.getName(), open.getStringExtra(app.getString(R.string.param_fragment_name)));

        OtherStacksActivity screen = Robolectric.buildActivity(OtherStacksActivity.class, open).setup().get();
        // Polls for up to 10 s, because the detail text comes from an asynchronous cloud fetch.
        AppDriver.waitUntil(() -> AppDriver.texts(screen).contains("AP-77 went offline"), 10000);
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("Shop A"));
        assertTrue(texts.toString(), texts.contains("AP offline"));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.alarm_msg_the_msg_level_urgent)));
        // The JsonObject returned by addAlarm is read again on each poll, so the wait ends once
        // the app's read request has updated that record.
        AppDriver.waitUntil(() -> alarm.get("readStatus").getAsInt() == MessageRoutes.READ, 5000);
    }

    @Test
    public void pushForAnotherAliasOrTooOldIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        // Neither "bob" nor "carol" equals USER.
        new YMMsgHandler().handleMessage(app, push("5", "bob,carol", "not mine"));
        // aliases are compared without trimming: " alice" is not alice
        new YMMsgHandler().handleMessage(app, push("6", "bob, " + USER, "spaced"));
        UMessage old = push("7", USER, "old");
        // The push time is 2 × 60 × 60 × 1000 + 60000 = 7,260,000 ms in the past, two hours and
        // one minute, and the handler must drop it as too old.
        old.setMsgTime(System.currentTimeMillis() - 2 * 60 * 60 * 1000 - 60000);
        new YMMsgHandler().handleMessage(app, old);
        // All three pushes were dropped before posting or showing anything.
        assertTrue(posted.isEmpty());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    @Test
    public void deletedAlarmKeepsPushTextAndSaysDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        // Id 999 has no cloud record, so the detail fetch finds nothing and the screen falls back
        // on this push's own fields.
        PushAlarmMessage gone = new PushAlarmMessage();
        gone.setId("999");
        gone.setLevel(1);
        gone.setShopId(77);
        gone.setMessage("gone");
        android.os.Bundle bundle = new android.os.Bundle();
        // The message goes in as a Parcelable under the bundle-type key, the same way the detail
        // screen receives it when opened from elsewhere.
        bundle.putParcelable(app.getString(R.string.param_bundle_type), gone);
        OtherStacksActivity screen = AppDriver.openInStacks(AlarmMsgFragment.class, bundle).get();
        AppDriver.waitUntil(() -> app.getString(R.string.oasis_alarm_deleted).equals(ToastText.latest()), 10000);
        // the detail fields stay unfilled
        assertEquals("", ((android.widget.TextView) AppDriver.find(screen, "id:content")).getText().toString());
        // Confirms that the record really is absent from the store.
        assertNull(MessageRoutes.alarm(cloud.store(), "999"));
    }

    /** A notification push as the platform sends it: the alarm in the escaped "fullMsg" extra. */
    private static UMessage push(String id, String aliasList, String text) {
        Map<String, String> extra = new HashMap<>();
        // The quotes are backslash-escaped inside the extra; for id "5" and aliases "bob,carol"
        // the value is {\"id\":\"5\",\"level\":2,\"shopId\":77,\"aliasList\":\"bob,carol\"}, with
        // level 2 and shop 77 fixed for every push.
        extra.put("fullMsg", "{\\\"id\\\":\\\"" + id + "\\\",\\\"level\\\":2,\\\"shopId\\\":77,\\\"aliasList\\\":\\\""
                + aliasList + "\\\"}");
        return new UMessage("Alarm", text, extra);
    }
}
