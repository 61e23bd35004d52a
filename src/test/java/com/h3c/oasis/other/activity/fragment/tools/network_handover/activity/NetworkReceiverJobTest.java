/*
 * These Robolectric tests drive the receiver's side of a shop handover against a CloudServer whose
 * store setUp seeds the same way for each test: two accounts, a shop owned by the sender, and a
 * migration link for that shop naming the receiver. The receiver is then logged in, so every
 * screen acts as that account. Screens that the code under test starts are read back in order
 * through AppDriver.nextStarted. The test keeps the shop and link objects and reads them again
 * after the flow, expecting the store's changes to appear in them.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.utils.ClipboardUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The receiver copies the sender's handover text and brings the app to the front; the main
 * screen offers the shop and passes the link on: the shop moves to the receiver, the status screen
 * follows with the migration's uuid, and the receiver's list shows it; a link already used is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverJobTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and store.
     */
    private CloudServer cloud;
    /**
     * Its "shopId" keys the migration link, and its "owner" is read after each flow to see whether
     * the shop moved.
     */
    private JsonObject shop;
    /**
     * Supplies the "migrateUrl" put into the handover text and the "uuid" the status screen must
     * receive; one test marks it redeemed.
     */
    private JsonObject link;

    @Before
    public void setUp() throws Exception {
        // The server must run before the store calls below, since each registration and insert
        // goes through it.
        cloud = CloudStandIn.startOfficial();
        CloudStore.Account sender = cloud.store().register("sender_one", "Send-pass11", "13800000105");
        cloud.store().register("receiver_one", "Recv-pass11", "13800000106");
        shop = ShopRoutes.addShop(cloud.store(), sender, "Cafe");
        // The link is made by the sender for this shop and names receiver_one as the one to take
        // it.
        link = FieldRoutes.addMigrationLink(cloud.store(), sender, shop.get("shopId").getAsLong(), "Cafe", "receiver_one");
        CloudLogin.login("receiver_one", "Recv-pass11");
    }

    @After
    public void tearDown() {
        // Without this, the next setUp would find this test's server still running.
        cloud.stop();
    }

    /**
     * With a null code no extras are set, and the receiver screen opens with no link to redeem;
     * this is used to look at the receiver's own list. The 200 ms settle lets work the screen
     * posted during setup run before callers read it.
     */
    private Activity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkReceiverActivity.class);
        if (code != null) {
            intent.putExtra("code", code);
            intent.putExtra("shopName", "Cafe");
        }
        Activity a = Robolectric.buildActivity(NetworkReceiverActivity.class, intent).setup().get();
        AppDriver.settle(200);
        return a;
    }

    @Test
    public void copiedHandoverTextMovesShopAndIsListed() {
        Intent mainIntent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        mainIntent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_mode), 10);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, mainIntent).setup();
        AppDriver.settle(500);
        NewMainActivity main = controller.get();
        // Drains every intent started so far, so the next nextStarted call returns the screen
        // opened by the offer dialog and not one the main screen opened during setup.
        while (AppDriver.nextStarted() != null) {
            // screens that the main screen opened by itself
        }
        // the text that NetworkHandoverActivity shares, copied by the receiver
        ClipboardUtil.copyText(main, main.getString(R.string.invite_you_to_co_manage, "Cafe",
                link.get("migrateUrl").getAsString(), "sender_one"));
        // Focus is given only after the text is on the clipboard; the test then waits for the
        // offer built from the sender and shop names.
        controller.windowFocusChanged(true);
        String offer = main.getString(R.string.oasis_clipboard_handover_desc, "sender_one", "Cafe");
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains(offer), 5000);
        assertTrue(AppDriver.tap(main, "id:btn_pos"));
        Intent receiver = AppDriver.nextStarted();
        assertEquals(NetworkReceiverActivity.class.getName(), receiver.getComponent().getClassName());
        assertEquals("Cafe", receiver.getStringExtra("shopName"));

        // Built from the very intent the main screen started, so it carries the code and shop name
        // the main screen put there.
        Robolectric.buildActivity(NetworkReceiverActivity.class, receiver).setup();
        // A one-element array lets the lambda keep the intent it found, since a lambda may capture
        // only effectively final locals.
        Intent[] status = new Intent[1];
        AppDriver.waitUntil(() -> (status[0] = AppDriver.nextStarted()) != null, 10000);
        assertEquals(NetworkReceiverStatusActivity.class.getName(), status[0].getComponent().getClassName());
        assertEquals(link.get("uuid").getAsString(), status[0].getStringExtra("uuid"));
        // The owner is now the receiver, so the move happened in the store and not only on screen.
        assertEquals("receiver_one", shop.get("owner").getAsString());

        // Reopened without a code, the receiver screen must list the shop it just took over.
        Activity again = open(null);
        AppDriver.waitUntil(() -> AppDriver.texts(again).contains("Cafe"), 10000);
    }

    @Test
    public void usedLinkIsRefused() {
        // Marks the link as used in the store before the screen tries to redeem it.
        link.addProperty("redeemed", true);
        Activity a = open(link.get("migrateUrl").getAsString());
        String expected = a.getString(R.string.sharing_expired);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        // After the refusal, the shop still belongs to the sender.
        assertEquals("sender_one", shop.get("owner").getAsString());
    }
}
