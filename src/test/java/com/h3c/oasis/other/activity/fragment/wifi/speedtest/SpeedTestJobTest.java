/*
 * Each test starts its own local speed server and points PhoneTraffic's byte counters at it. It
 * grants storage, turns location on and connects the fake Wi-Fi. The main test goes from
 * SpeedTestNewActivity, through startWith, to SpeedTestNewTestActivity, waits in real time until
 * the result screen is started, and then checks the traffic in both directions, the result title's
 * format and that the history shows the same date. The other tests check that an address with no
 * host is refused with a toast, that a server list of one becomes the default when a system
 * property redirects the list request, and how a stored KB/s result reads after switching units.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.Manifest;
import android.content.Intent;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.SpeedTestResBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.PhoneTraffic;
import com.h3c.oasis.testing.RealTime;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.speedtest.SpeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A speed test against a local server the user types downloads, uploads and shows the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneTraffic.class)
public class SpeedTestJobTest {
    private SpeedServer speed;

    @Before
    public void setUp() throws Exception {
        speed = SpeedServer.start();
        // The directions cross: the bytes the server sends are what the phone counts as received,
        // and the bytes the server receives are what the phone counts as sent.
        PhoneTraffic.received = speed.bytesSent::get;
        PhoneTraffic.sent = speed.bytesReceived::get;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WifiAir.location(true);
        WifiAir.connect("Office", "aa:00:00:00:00:01", -50, 5180);
    }

    @After
    public void tearDown() {
        speed.stop();
    }

    @Test
    public void localServerTestRunsBothPhasesAndOpensTheResult() {
        // The typed address must come back unchanged as the url extra of the test screen.
        String url = speed.baseUrl() + "/testspeed/download?speed=2000000";
        Intent run = startWith(url);
        assertNotNull(run);
        assertEquals(SpeedTestNewTestActivity.class.getName(), run.getComponent().getClassName());
        assertEquals(url, run.getStringExtra("url"));

        SpeedTestNewTestActivity t = Robolectric.buildActivity(SpeedTestNewTestActivity.class, run).setup().get();
        Intent[] res = new Intent[1];
        // Each poll takes the next started activity, so any other intent is consumed and skipped
        // until one for SpeedTestResActivity appears; res[0] keeps it for the next step.
        RealTime.waitUntil(() -> (res[0] = shadowOf(t).getNextStartedActivity()) != null
                && SpeedTestResActivity.class.getName().equals(res[0].getComponent().getClassName()), 90000);
        // Both phases must have moved bytes through the local server, not only have been counted
        // as started.
        assertTrue(speed.downloads.get() > 0 && speed.bytesSent.get() > 0);
        assertTrue(speed.uploads.get() > 0 && speed.bytesReceived.get() > 0);
        assertTrue(t.isFinishing());

        // the result's title gives its time in the English form, and the history lists it by date
        SpeedTestResActivity r = Robolectric.buildActivity(SpeedTestResActivity.class, res[0]).setup().get();
        String when = r.titleText.getText().toString();
        // Expects a three-letter month, a one- or two-digit day, a comma, a four-digit year and an
        // hh:mm:ss time.
        assertTrue(when, when.matches("[A-Z][a-z]{2} \\d{1,2}, \\d{4} \\d{2}:\\d{2}:\\d{2}"));
        SpeedTestHistoryActivity h = Robolectric.buildActivity(SpeedTestHistoryActivity.class).setup().get();
        AppDriver.settle(300);
        // Cutting at the last space drops the time, so only the date part is looked for among the
        // history's texts.
        assertTrue(AppDriver.texts(h).toString(), AppDriver.texts(h).contains(when.substring(0, when.lastIndexOf(' '))));
    }

    @Test
    public void anAddressWithoutHostIsRefused() {
        // Without a scheme the address is refused, nothing is started, and startWith returns null.
        assertNull(startWith("127.0.0.1"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_the_local_server_address_correctly),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListOfOneServerMakesItTheDefault() {
        speed.listed = 1;
        System.setProperty("speedtest.servers.url", speed.baseUrl() + "/api/js/servers?engine=js&limit=100");
        try {
            SpeedTestNewActivity a = Robolectric.buildActivity(SpeedTestNewActivity.class).setup().get();
            // server stays null until the list has loaded and a default has been chosen from it.
            AppDriver.waitUntil(() -> a.server != null, 30000);
            assertEquals("Local", a.server.getName());
        } finally {
            System.clearProperty("speedtest.servers.url");
        }
    }

    @Test
    public void aResultInKBsShowsItsMBsValueWhenTheUnitSwitches() {
        SpeedTestResBean bean = new SpeedTestResBean();
        bean.setTime("Jan 5, 2026 10:00:00");
        bean.setDownload("150KB/s");
        bean.setUpload("150KB/s");
        bean.setDownPoints(new ArrayList<>());
        bean.setUpPoints(new ArrayList<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SpeedTestResActivity.class)
                .putExtra("speedHistory", true).putExtra("speedTestRes", bean);
        SpeedTestResActivity r = Robolectric.buildActivity(SpeedTestResActivity.class, open).setup().get();

        // 150 KB/s is 150 / 1024 = 0.146 MB/s
        assertTrue(AppDriver.tap(r, "id:speed_test_change"));
        assertTrue(AppDriver.tap(r, "id:mbs"));
        // Shown with one decimal place, so 0.146 appears as 0.1.
        assertEquals("0.1MB/s", r.downloadText.getText().toString());
    }

    /** Opens the speed test, switches to a local server, types its address and taps start. */
    private static Intent startWith(String address) {
        SpeedTestNewActivity a = Robolectric.buildActivity(SpeedTestNewActivity.class).setup().get();
        // A default server must be set before local mode is chosen, so the wait comes first.
        AppDriver.waitUntil(() -> a.server != null, 30000);
        assertTrue(AppDriver.tap(a, "id:speed_test_local_tv"));
        assertTrue(AppDriver.type(a, "id:speed_test_local_server", address));
        // Lets the handling of the typed text run before start is tapped.
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:start_test"));
        // Returns null when tapping start launched nothing.
        return shadowOf(a).getNextStartedActivity();
    }
}
