/*
 * Seeds a project with two wireless networks and opens its Wi-Fi QR page list. QR configurations
 * are added straight into the server's QR_CONFIGS table before the page opens. open() posts the
 * project sticky, opens the page and pauses 1500 ms. One test links a configuration to Cafe-Staff
 * only, and one uploads a logo through the app's own upload call and points a configuration at the
 * returned URL. The last leaves the table empty to get the offer to start.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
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

import java.io.File;
import java.io.FileOutputStream;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Wi-Fi QR pages of a project (MinModeScanQRConnectWiFiStartFragment) list the wireless
 * networks that have a QR page, and a project without any offers to start one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WifiQrPagesJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("wanda", "Good-pass4", "13800000070");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Cafe");
        ProjectRoutes.addWirelessNetwork(cloud.store(), shop, "Cafe-Guest", "guest-pass");
        ProjectRoutes.addWirelessNetwork(cloud.store(), shop, "Cafe-Staff", "staff-pass");
        CloudLogin.login("wanda", "Good-pass4");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity open() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Cafe");
        // as the hub's "scan QR to connect" tile does
        EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiMessage(bean, false));
        opened = AppDriver.openInStacks(MinModeScanQRConnectWiFiStartFragment.class, null);
        // The empty-project test reads the page right after this pause; the other tests still wait
        // for the text or image they need.
        AppDriver.settle(1500);
        return opened.get();
    }

    @Test
    public void listsTheNetworksWithAQrPage() {
        JsonObject cfg = new JsonObject();
        cfg.addProperty("shopId", shop.get("shopId").getAsLong());
        // serviceTemplate is "st_" followed by Cafe-Staff, which links the row to that network.
        // Cafe-Guest has no row, so it is not expected in the list.
        cfg.addProperty("serviceTemplate", "st_Cafe-Staff");
        cfg.addProperty("type", 1);
        cfg.addProperty("tagline", "Welcome");
        // Added before open(), so the page's first fetch includes it.
        cloud.store().table(ProjectRoutes.QR_CONFIGS).add(cfg);
        OtherStacksActivity a = open();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cafe-Staff"), 10000);
        assertFalse(AppDriver.texts(a).contains("Cafe-Guest"));
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.generate_qr_code)));
    }

    @Test
    public void aQrPageShowsTheLogoUploadedForIt() throws Exception {
        // the logo as the customize page uploads it
        File logo = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // The uploaded image is an 8 by 8 PNG written to the temp file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array so the anonymous observer can store the URL. String.valueOf turns
        // null data into the text "null", which also ends the wait.
        String[] url = new String[1];
        EngineeringMethods.uploadImage(logo.getPath(), new HttpObserverImpl<BaseJsonResponse>() {
            @Override
            public void onNext(BaseJsonResponse r) {
                url[0] = String.valueOf(r.getData());
            }
        });
        AppDriver.waitUntil(() -> url[0] != null, 10000);
        JsonObject cfg = new JsonObject();
        cfg.addProperty("shopId", shop.get("shopId").getAsLong());
        cfg.addProperty("serviceTemplate", "st_Cafe-Staff");
        cfg.addProperty("type", 1);
        // The URL the server returned for the uploaded image.
        cfg.addProperty("logoImage", url[0]);
        cloud.store().table(ProjectRoutes.QR_CONFIGS).add(cfg);
        OtherStacksActivity a = open();
        // the logo from the platform, fitted to its place (the default one is 24 px)
        AppDriver.waitUntil(() -> {
            ImageView v = (ImageView) AppDriver.find(a, "id:logo_blue");
            // The wait ends once the loaded drawable's intrinsic width equals the view's width, so
            // the uploaded logo has replaced the default.
            return v != null && v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() == v.getWidth();
        }, 10000);
    }

    @Test
    public void projectWithoutQrPagesOffersToStart() {
        // With no QR_CONFIGS rows, the use-now button shows its label, the start panel is visible
        // and the list is not.
        OtherStacksActivity a = open();
        assertEquals(a.getString(R.string.use_now), ((TextView) AppDriver.find(a, "id:use_now")).getText().toString());
        assertEquals(View.VISIBLE, AppDriver.find(a, "id:scan_qr_connect_wifi").getVisibility());
        assertTrue(AppDriver.find(a, "id:recycler").getVisibility() != View.VISIBLE);
    }
}
