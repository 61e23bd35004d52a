/*
 * Drives the roaming test screens end to end against a local cloud server and a simulated Wi-Fi
 * radio. setUp logs alice in with one shop that holds the AP named "AP-East", then connects the
 * phone to "Office" at B1. Each test calls start(), which opens the start screen, picks the
 * gateway and starts the run, and keeps the controller in the static screen field that tearDown
 * destroys. The first test reads the run fragment's ping and roam lists, moves the phone to B2,
 * checks a pixel of the signal chart and ends on the report screen. The second test checks the
 * default reference values when the cloud has none.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.roaming.RoamingResult;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.WifiToolRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A roaming test pings the gateway, notices the move to another AP of the SSID and reports it. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen, where the run page shows its charts
@Config(qualifiers = "w360dp-h640dp")
public class RoamingTestJobTest {
    /**
     * Two BSSIDs of the same SSID "Office": the phone starts on B1 and roams to B2.
     */
    private static final String B1 = "aa:bb:cc:00:00:01";
    private static final String B2 = "aa:bb:cc:00:00:02";

    private CloudServer cloud;
    /**
     * Static because start() is static; tearDown destroys it, so every test must call start()
     * before tearDown runs.
     */
    private static ActivityController<RoamingTestActivity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // Marks the app as logged out with an empty user before CloudLogin logs alice in below.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        // Registers alice, gives her the shop "Harbour shop" and adds "AP-East" to it; the run
        // later reports the roam to B2 under this AP name.
        WifiToolRoutes.addAp(cloud.store(), WifiToolRoutes.addShop(cloud.store(),
                cloud.store().register("alice", "Good-pass1", "13800000001"), "Harbour shop"), "aabb-cc00-0002", "AP-East");
        CloudLogin.login("alice", "Good-pass1");
        WifiAir.location(true);
        // The signal level -60 set here is the value that the chart check below waits for as the
        // first point.
        WifiAir.connect("Office", B1, -60, 5180);
    }

    @After
    public void tearDown() {
        // the run screen's ping and poll timers stop with it, as when the user leaves
        screen.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void runNoticesTheRoamAndReportsIt() throws Exception {
        // One row in the roam reference table; the activity must read these three values instead
        // of its defaults (10, 0.5 and 15, as the second test shows).
        JsonObject refer = new JsonObject();
        refer.addProperty("coefficient", 0.8f);
        refer.addProperty("baseValue", 12);
        refer.addProperty("optimalValue", 20);
        cloud.store().table(WifiToolRoutes.ROAM_REFER).add(refer);
        RoamingTestActivity a = start();
        assertEquals(12, a.getBaseValue());
        assertEquals(0.8f, a.getCoefficient(), 0.001f);
        assertEquals(20, a.getOptimalValue());
        RoamingTestRunFragment run = (RoamingTestRunFragment) top(a);
        AppDriver.waitUntil(() -> run.pingResults.size() >= 2, 15000);
        assertTrue(!run.pingResults.get(0).isLossDate());

        WifiAir.connect("Office", B2, -50, 5200);
        // Index 3 of the run's data list holds its roam results; the wait below polls this same
        // list object, so it sees the entries that the run adds.
        List<RoamingResult> roams = (List<RoamingResult>) run.dataList.get(3);
        // The list already holds one entry for B1; a second entry that names "AP-East" means the
        // roam was noticed and its AP was looked up on the cloud.
        AppDriver.waitUntil(() -> roams.size() == 2 && "AP-East".equals(roams.get(1).getApName()), 15000);
        assertEquals(B2, roams.get(1).getCurrBSSID());
        // the signal chart draws the first level that the phone reported (-60 dBm) where its point lies
        LineChart chart = run.adapter.lineChart;
        AppDriver.waitUntil(() -> chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY() == -60f, 5000);
        Entry e = chart.getData().getDataSetByIndex(0).getEntryForIndex(0);
        Bitmap shot = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(shot));
        RectF r = chart.getViewPortHandler().getContentRect();
        // Maps the entry to pixels inside the chart's content rectangle. For example, on a left
        // axis with minimum -100 and range 100, y = -60 lies 40 percent of the height up from the
        // bottom edge.
        float x = r.left + (e.getX() - chart.getXAxis().mAxisMinimum) / chart.getXAxis().mAxisRange * r.width();
        float y = r.bottom - (e.getY() - chart.getAxisLeft().mAxisMinimum) / chart.getAxisLeft().mAxisRange * r.height();
        int p = shot.getPixel((int) x, (int) y), c = a.getColor(R.color.color_22835A);
        // Sums the absolute red, green and blue differences and requires a total below 12, so a
        // slightly blended pixel still passes; the pixel's hex value is the failure message.
        assertTrue(Integer.toHexString(p), Math.abs(Color.red(p) - Color.red(c)) + Math.abs(Color.green(p) - Color.green(c))
                + Math.abs(Color.blue(p) - Color.blue(c)) < 12);

        AppDriver.settle(400);
        // Ending the run and then choosing to generate a report must bring RoamingTestResFragment
        // to the top.
        assertTrue(AppDriver.tap(a, "id:end_testing"));
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.add_generating_reports)));
        AppDriver.waitUntil(() -> top(a) instanceof RoamingTestResFragment, 10000);
    }

    @Test
    public void withoutReferenceValuesTheRunUsesTheDefaults() throws Exception {
        // With the reference table left empty, the activity falls back to these values.
        RoamingTestActivity a = start();
        assertEquals(10, a.getBaseValue());
        assertEquals(0.5f, a.getCoefficient(), 0.001f);
        assertEquals(15, a.getOptimalValue());
    }

    /** Opens the start screen, picks the gateway (127.0.0.1) as target and starts the run. */
    private static RoamingTestActivity start() {
        screen = AppDriver.open(RoamingTestActivity.class, RoamingTestFragment.class, null);
        RoamingTestActivity a = screen.get();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:gateway"));
        assertEquals("127.0.0.1", ((RoamingTestFragment) top(a)).pingAddressView.getText().toString());
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:start_testing"));
        // start_testing replaces the start page with the run page, and the wait lets callers cast
        // top(a) to RoamingTestRunFragment.
        AppDriver.waitUntil(() -> top(a) instanceof RoamingTestRunFragment, 10000);
        return a;
    }

    /**
     * Scans from the end and returns the last visible BaseRoamingFragment. If none is visible it
     * falls back to the last fragment, or to null when there are none. For example, with [start
     * page hidden, run page visible] it returns the run page.
     */
    private static Fragment top(RoamingTestActivity a) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            if (fs.get(i).isVisible() && fs.get(i) instanceof BaseRoamingFragment) {
                return fs.get(i);
            }
        }
        return fs.isEmpty() ? null : fs.get(fs.size() - 1);
    }
}
