/*
 * Tests the health-check workbench: the staff profile card, the project counts on the survey and
 * acceptance tiles, the shop picker, and creating a profile when none exists. setUp only registers
 * and logs in, so each test seeds its own shop, staff row and projects. The first test follows two
 * activity starts: from the workbench to the shop picker, which it builds itself from the started
 * intent, and from there to the shop's management page, checked through the intent and the sticky
 * ShopManageMessage. tearDown destroys the picker before the workbench that started it, then stops
 * the cloud.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;
import stubs.cloud.ShopHealthRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The health-check workbench: staff profile, project tiles and the shop picker. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ShopHealthTaskCenterJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private CloudStore.Account account;
    private ActivityController<OtherStacksActivity> opened;
    /**
     * Set only when a test builds the second activity from the intent the workbench started.
     */
    private ActivityController<OtherStacksActivity> picker;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register(USER, PASSWORD, "13800000001");
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (picker != null) {
            picker.pause().stop().destroy();
        }
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void showsTheWorkbenchAndPicksAShopToManage() {
        JsonObject cafe = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        JsonObject staff = new JsonObject();
        // The profile is linked to the logged-in account through its id, stored as a string.
        staff.addProperty("userId", String.valueOf(account.id));
        staff.addProperty("staffName", "Alice Wong");
        staff.addProperty("phoneNumber", "13800000001");
        // The empty email is expected to show as "--" on the card.
        staff.addProperty("email", "");
        cloud.store().table(ShopHealthRoutes.STAFF).add(staff);
        FieldRoutes.addXtcsProject(cloud.store(), account, "Cafe survey", cafe.get("shopId").getAsLong());
        // This acceptance project gets the cafe's shopId; the "Draft" one below gets none, yet the
        // acceptance tile still expects a count of 1.
        FieldRoutes.addCaProject(cloud.store(), account, "Cafe cabling", "").addProperty("shopId", cafe.get("shopId").getAsString());
        FieldRoutes.addCaProject(cloud.store(), account, "Draft", "");

        opened = AppDriver.openInStacks(ShopHealthTaskCenterFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Alice Wong"), 10000);
        // The count is waited on apart from the name, as it can arrive after the profile.
        AppDriver.waitUntil(() -> "我的项目：1".contentEquals(((android.widget.TextView) a.findViewById(R.id.construction_acceptancey_my_project)).getText()), 10000);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("13800000001"));
        assertTrue(texts.toString(), texts.contains("--"));
        assertEquals("我的项目：1", ((android.widget.TextView) a.findViewById(R.id.engineering_survey_my_project)).getText().toString());

        // the operations tile opens the shop picker, whose shop leads to the shop's management
        assertTrue(AppDriver.tap(a, "id:dev_ops_layout"));
        // Robolectric does not start the next activity itself, so its intent is taken and the
        // picker is built from it; setup() takes it to resumed.
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        picker = Robolectric.buildActivity(OtherStacksActivity.class, next).setup();
        OtherStacksActivity p = picker.get();
        AppDriver.waitUntil(() -> AppDriver.texts(p).contains("Corner Cafe"), 10000);
        // the card's info area (the only card)
        assertTrue(AppDriver.tap(p, "id:shop_info_layout"));
        Intent manage = AppDriver.nextStarted();
        assertNotNull(manage);
        // The fragment the management page will host travels as an extra keyed by the
        // param_fragment_name string.
        assertEquals(NewShopManageFragment.class.getName(), manage.getStringExtra(p.getString(R.string.param_fragment_name)));
        // The chosen shop goes along as a sticky ShopManageMessage, so its id is read back from
        // EventBus.
        ShopManageMessage m = EventBus.getDefault().getStickyEvent(ShopManageMessage.class);
        assertEquals(cafe.get("shopId").getAsLong(), m.getShopInfoBean().getShopId());
    }

    @Test
    public void anAccountWithoutProfileCreatesOne() {
        opened = AppDriver.openInStacks(ShopHealthTaskCenterFragment.class, null);
        OtherStacksActivity a = opened.get();
        // With the STAFF table empty, the screen asks whether to create a role now; btn_pos
        // accepts.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("当前未创建角色,是否立即创建"), 10000);
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:et_input_staff_name") != null, 5000);
        // The leading and trailing spaces are expected to be trimmed before saving, as the stored
        // name is checked as "Alice Wong".
        assertTrue(AppDriver.type(a, "id:et_input_staff_name", "  Alice Wong "));
        assertTrue(AppDriver.type(a, "id:et_input_email", "alice@example.com"));
        assertTrue(AppDriver.tap(a, "id:tv_confirm_dialog"));
        AppDriver.waitUntil(() -> !cloud.store().table(ShopHealthRoutes.STAFF).isEmpty(), 10000);
        JsonObject saved = cloud.store().table(ShopHealthRoutes.STAFF).get(0);
        assertEquals("Alice Wong", saved.get("staffName").getAsString());
        assertEquals("alice@example.com", saved.get("email").getAsString());
        // The card then shows the new name, without reopening the screen.
        AppDriver.waitUntil(() -> "Alice Wong".contentEquals(((android.widget.TextView) a.findViewById(R.id.name)).getText()), 10000);
    }
}
