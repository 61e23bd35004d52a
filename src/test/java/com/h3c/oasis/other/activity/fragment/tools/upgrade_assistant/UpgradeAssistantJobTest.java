/*
 * Tests the upgrade assistant's start screen, its scanner UpgradeAssistantActivity, the device
 * list and the web page that the list leads to. setUp makes sure OasisConstruct uses this test's
 * application and grants the camera and storage permissions, so no permission prompt stops the
 * screens. The scanner talks back to the start screen through EventBus messages. Only the last
 * test needs the cloud: it starts the official-platform server, seeds a model row and logs in. It
 * then builds each screen from the Intent that the previous screen started.
 */
package com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.WifiToolRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the camera allowed, starting the upgrade assistant opens its scanner; the scanner's
 * "homePage" message closes the start screen, any other message leaves it open; a device entered
 * there leads to the platform's upgrade page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAssistantJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialises OasisConstruct again only when its context is not this application, and
        // keeps the bridge it already has.
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void startOpensScannerAndHomePageCloses() {
        ActivityController<UpgradeAssistantStartActivity> c = Robolectric.buildActivity(UpgradeAssistantStartActivity.class,
                new Intent(app, UpgradeAssistantStartActivity.class)).setup();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(c.get(), "id:start_scan"));
        // The Intent fired by the start screen is read back instead of being built, so only its
        // target class is checked.
        Intent next = AppDriver.nextStarted();
        assertEquals(UpgradeAssistantActivity.class.getName(), next.getComponent().getClassName());

        // A message other than "homePage" must leave the start screen running.
        EventBus.getDefault().post(new UpgradeAssistantMessage("list"));
        AppDriver.settle(100);
        assertFalse(c.get().isFinishing());
        EventBus.getDefault().post(new UpgradeAssistantMessage("homePage"));
        AppDriver.settle(100);
        assertTrue(c.get().isFinishing());
        // Destroyed here because this class has no tearDown.
        c.pause().stop().destroy();
    }

    /** A serial entered after the user cancels the wait for the model catalogue is not found. */
    @Test
    public void serialEnteredBeforeTheCatalogueLoadsIsNotFound() {
        UpgradeAssistantActivity scan = Robolectric.buildActivity(UpgradeAssistantActivity.class,
                new Intent(app, UpgradeAssistantActivity.class)).setup().get();
        AppDriver.settle(200);
        // Cancels the newest dialog, the wait for the model catalogue, so the serial is looked up
        // without the catalogue.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(AppDriver.tap(scan, "id:no_qr_code_add_manually"));
        assertTrue(AppDriver.type(scan, "id:et_input_sn", "210235A0G9H123000001"));
        assertTrue(AppDriver.tap(scan, "id:tv_confirm_dialog"));
        assertTrue(AppDriver.texts(scan).contains(scan.getString(R.string.oasis_search_failure)));
    }

    /**
     * On a first run on the official platform the main screen fetches the model catalogue; a
     * device entered by its serial number is then listed and the next step opens the platform's
     * page for adding the devices to one of the user's shops.
     */
    @Test
    public void enteredDeviceLeadsToThePlatformsUpgradePage() throws Exception {
        // Stopped in the finally block, because this class has no tearDown to do it.
        CloudServer cloud = CloudStandIn.startOfficial();
        try {
            CloudStore.Account alice = cloud.store().register("ua_user", "Ua-pass104", "13800000104");
            WifiToolRoutes.addShop(cloud.store(), alice, "Cafe 104");
            JsonObject bom = new JsonObject();
            // The serial typed below contains this bom value in upper case.
            bom.addProperty("bom", "0235a0g9");
            bom.addProperty("dModel", "WA6320");
            bom.addProperty("dStr", "WA6320");
            bom.addProperty("dType", "cloudap");
            bom.addProperty("dTypeStr", "cloudap");
            bom.addProperty("domain", "oasis");
            bom.addProperty("gateway", false);
            bom.addProperty("id", 1);
            bom.addProperty("subTypeStr", "");
            cloud.store().table(AppRoutes.BOM_MODELS).add(bom);
            CloudLogin.login("ua_user", "Ua-pass104");
            // Opens the main screen with param_mode set and gives it time to fetch the catalogue
            // before the scanner opens.
            Intent mainIntent = new Intent(app, NewMainActivity.class).putExtra(app.getString(R.string.param_mode), 10);
            Robolectric.buildActivity(NewMainActivity.class, mainIntent).setup();
            AppDriver.settle(1500);

            UpgradeAssistantActivity scan = Robolectric.buildActivity(UpgradeAssistantActivity.class,
                    new Intent(app, UpgradeAssistantActivity.class)).setup().get();
            // The scanner must hold the catalogue before the serial is entered, the opposite of
            // the previous test.
            AppDriver.waitUntil(() -> scan.bomModels != null, 10000);
            assertTrue(AppDriver.tap(scan, "id:no_qr_code_add_manually"));
            assertTrue(AppDriver.type(scan, "id:et_input_sn", "210235A0G9H123000001"));
            assertTrue(AppDriver.tap(scan, "id:tv_confirm_dialog"));
            assertTrue(AppDriver.tap(scan, "id:add_end"));
            // Each next screen is built from the Intent that the previous one started, so the
            // extras it carries reach that screen.
            UpgradeAssistantListActivity list = Robolectric.buildActivity(UpgradeAssistantListActivity.class,
                    AppDriver.nextStarted()).setup().get();
            AppDriver.settle(200);
            assertTrue(AppDriver.texts(list).contains("210235A0G9H123000001"));
            assertTrue(AppDriver.tap(list, "id:next"));
            OasisWebActivity web = Robolectric.buildActivity(OasisWebActivity.class, AppDriver.nextStarted()).setup().get();
            // The WebView's last loaded URL is fetched from the local server, and the page must
            // mention the user's shop.
            String url = shadowOf((WebView) AppDriver.find(web, "id:web_view")).getLastLoadedUrl();
            assertTrue(url, CloudStandIn.page(url).contains("Cafe 104"));
        } finally {
            cloud.stop();
        }
    }
}
