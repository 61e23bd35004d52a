/*
 * Drives the project home tab for a logged-in account against a local cloud server. setUp
 * registers two accounts, gives the first two projects (one with a device) and the second one
 * project, then logs in as the first. Each test opens MinModeHomeFragment in the stacks host
 * through AppDriver, waits on the visible texts and taps views by id. It then checks what the tap
 * started, the sticky EventBus message it left, or what the cloud store or the shared preferences
 * now hold. tearDown closes the host, drops sticky events and the count URL property, and stops
 * the server, so tests share no screen or message.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningScanQRCodeMessage;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.utils.SPUtils;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.MessageRoutes;
import stubs.cloud.ProjectRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project home tab (MinModeHomeFragment, opened here in the stacks host) lists the
 * account's own projects from the cloud, and a tapped project opens its hub with that project;
 * its message badge counts the account's unread alarms of today; deleting the account's last
 * cached opening leaves the cached openings of other accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProjectHomeJobTest {
    private CloudServer cloud;
    /**
     * The host opened by the current test; it stays null until a test opens one, which is why
     * tearDown checks it.
     */
    private ActivityController<OtherStacksActivity> opened;
    private CloudStore.Account owner;
    /**
     * The first project's JSON record, kept so the badge test can read its shopId.
     */
    private JsonObject harbour;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        owner = cloud.store().register("pia", "Good-pass7", "13800000071");
        // A second account with a project of its own, so the list test can prove that projects of
        // other accounts stay out.
        CloudStore.Account other = cloud.store().register("otto", "Good-pass7", "13800000072");
        harbour = ProjectRoutes.addProject(cloud.store(), owner, "Harbour Cafe");
        // The device belongs to the first project, the one the list and hub tests tap.
        ProjectRoutes.addDevice(cloud.store(), harbour, "219801A0CNC000000001", "cloudap", true);
        ProjectRoutes.addProject(cloud.store(), owner, "Hill Hotel");
        ProjectRoutes.addProject(cloud.store(), other, "Not Mine");
        // Logging in last makes the first account the current user, whose projects, alarms and
        // cached openings the tab reads.
        CloudLogin.login("pia", "Good-pass7");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            // Taking the host through pause, stop and destroy ends its fragments before the next
            // test opens a new host.
            opened.pause().stop().destroy();
        }
        // Sticky messages outlive the screen that posted them; clearing them keeps one test's
        // message from satisfying another test's getStickyEvent.
        EventBus.getDefault().removeAllStickyEvents();
        // Only the badge test sets this property; clearing it here keeps it from reaching later
        // tests.
        System.clearProperty("it.message.count.url");
        cloud.stop();
    }

    @Test
    public void listsOwnProjectsAndOpensOne() {
        opened = AppDriver.openInStacks(MinModeHomeFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Harbour Cafe"), 15000);
        RecyclerView list = (RecyclerView) AppDriver.find(a, "id:recycler_view");
        // Two rows are the account's own two projects; the other account's project must not add a
        // third.
        assertEquals(2, list.getAdapter().getItemCount());
        // the rows are tall: scroll to the second one as a user would
        list.scrollToPosition(1);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hill Hotel"), 5000);
        assertFalse(AppDriver.texts(a).contains("Not Mine"));

        list.scrollToPosition(0);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Harbour Cafe"), 5000);
        // Scrolling back and waiting rebuilds the first row before the tap.
        AppDriver.settle(400); // taps closer than 300 ms are ignored as repeats
        assertTrue(AppDriver.tap(a, "id:frame_layout")); // the first row's card
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        // The hub opens as a fragment inside a stacks activity, so the started intent names the
        // fragment in the param_fragment_name extra instead of in its component.
        assertEquals(MinModeShopManageFragment.class.getName(),
                next.getStringExtra(a.getString(R.string.param_fragment_name)));
        // The hub gets its project as a sticky message, so the tapped row's project name must be
        // in it.
        MinModeShopManageMessage m = EventBus.getDefault().getStickyEvent(MinModeShopManageMessage.class);
        assertEquals("Harbour Cafe", m.getShopInfoBean().getShopName());
    }

    @Test
    public void aScannedInvitationKeepsAnEmojiInTheProjectName() {
        opened = AppDriver.openInStacks(MinModeHomeFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Granting the camera permission before the tap lets the scan button go straight to
        // starting the scanner for a result.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Harbour Cafe"), 15000);
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:scan_qr_code"));
        ShadowActivity sa = shadowOf(a);
        // The scanner is started for a result; answering that intent with a result extra feeds the
        // app the scanned text.
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertNotNull(started);
        // the invitation code of a device and its project, whose name holds a wave emoji
        sa.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result",
                "https://www.invite-app.example/?s=219801A0CNC000000009&d=1&p=Sea%20%F0%9F%8C%8A%20Bar"));
        // The scan is passed on as a sticky message whose shop name must be the percent-decoded
        // name, written here with the emoji as its UTF-16 surrogate pair.
        ScanOpeningScanQRCodeMessage m = EventBus.getDefault().getStickyEvent(ScanOpeningScanQRCodeMessage.class);
        assertNotNull(m);
        assertEquals("Sea \uD83C\uDF0A Bar", m.getShopName());
    }

    @Test
    public void theBadgeCountsTodaysUnreadAlarms() {
        // Points the app's unread count request at the local server's count route for this test
        // only.
        System.setProperty("it.message.count.url", cloud.baseUrl() + "/it/message/count");
        long now = System.currentTimeMillis();
        long shopId = harbour.get("shopId").getAsLong();
        // Of four alarms on the first project, two are unread and seconds old, one is three days
        // old (3 * 86400000 ms) and one is marked read, so only the first two are today's unread
        // ones.
        MessageRoutes.addAlarm(cloud.store(), owner, shopId, "Harbour Cafe", 1, "AP offline", "AP went offline", now - 1000);
        MessageRoutes.addAlarm(cloud.store(), owner, shopId, "Harbour Cafe", 1, "AP offline", "AP went offline", now - 2000);
        MessageRoutes.addAlarm(cloud.store(), owner, shopId, "Harbour Cafe", 1, "AP offline", "AP went offline", now - 3 * 86400000L);
        MessageRoutes.addAlarm(cloud.store(), owner, shopId, "Harbour Cafe", 1, "AP offline", "AP went offline", now - 3000)
                .addProperty("readStatus", MessageRoutes.READ);
        opened = AppDriver.openInStacks(MinModeHomeFragment.class, null);
        OtherStacksActivity a = opened.get();
        TextView badge = (TextView) AppDriver.find(a, "id:oasis_unread_alarm_count_view");
        // The badge is checked only once it is shown, so its text is the fetched count: 2.
        AppDriver.waitUntil(() -> badge.isShown(), 15000);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void deletingTheLastCachedOpeningKeepsOtherAccountsCachedOpenings() {
        long now = System.currentTimeMillis();
        // The quick_net preferences hold cached openings as lists keyed by a prefix, a user name
        // and the domain; the test fills two such keys before the tab opens.
        SPUtils sp = new SPUtils(OasisConstruct.getContext(), "quick_net");
        XiaobeiOpeningBean mine = new XiaobeiOpeningBean();
        mine.setShopName("Cached Cafe");
        mine.setTime(now);
        mine.setPreUpTime(now); // tried just now, so no upload starts while the test runs
        // The key of the logged-in user, so the tab lists this opening as the account's cached
        // one.
        sp.setDataList("quick_net_bean" + UserManager.getUserName() + CommonConstants.getDomain(),
                Collections.singletonList(mine));
        XiaobeiOpeningBean others = new XiaobeiOpeningBean();
        others.setShopName("Otto Cafe");
        others.setTime(now - 60000);
        // Another account's key is built by hand from the same prefix and domain.
        String otherKey = "quick_net_beanotto" + CommonConstants.getDomain();
        sp.setDataList(otherKey, Collections.singletonList(others));

        opened = AppDriver.openInStacks(MinModeHomeFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cached Cafe"), 15000);
        AppDriver.settle(400);
        // The operate menu of the first row, then delete, then the confirmation.
        assertTrue(AppDriver.tap(a, "id:shop_operate_view")); // the cached row comes first
        assertTrue(AppDriver.tap(a, "id:delete_shop_view"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        // The row disappearing shows the delete has gone through before the preferences are read.
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("Cached Cafe"), 5000);

        // A new SPUtils reads back what is stored: the other account's list must still hold its
        // one opening.
        assertEquals(1, new SPUtils(OasisConstruct.getContext(), "quick_net")
                .getDataList(otherKey, XiaobeiOpeningBean.class).size());
    }
}
