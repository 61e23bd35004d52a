package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.client_monitor.ClientMonitorMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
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

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopClientRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertTrue;

/** J34: the client dashboard of a shop: its clients counted and their average stay, not other shops'. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewClientMonitorJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        JsonObject hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        long now = System.currentTimeMillis();
        ShopClientRoutes.describe(ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:01", "phone-1"),
                "Cafe-Guest", "Acme Phones", true, now - 10 * 60000);
        ShopClientRoutes.describe(ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:02", "laptop-1"),
                "Cafe-Staff", "Acme Phones", false, now - 3 * 3600000);
        JsonObject other = ShopRoutes.addShop(cloud.store(), account, "Book Store");
        JsonObject store = ShopDeviceRoutes.addDevice(cloud.store(), other, "219801A0009", "Store AP", "WA6320", "cloudap", true);
        ShopClientRoutes.describe(ShopDeviceRoutes.addClient(cloud.store(), store, "aa:bb:cc:00:00:09", "tablet"),
                "Books-WiFi", "Other Vendor", true, now);
        for (int h = 3; h >= 1; h--) {
            ShopClientRoutes.addSample(cloud.store(), shop, now - h * 3600000L, 1, h);
        }
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void countsTheShopsClientsAndTheirStay() {
        EventBus.getDefault().postSticky(new ClientMonitorMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(NewClientMonitorFragment.class, null);
        OtherStacksActivity a = opened.get();
        // the average stay of this shop's two clients (10 min and 3 h), the other shop's client left out
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("1h35m"), 10000);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), "2".equals(texts.get(0)));
    }
}
