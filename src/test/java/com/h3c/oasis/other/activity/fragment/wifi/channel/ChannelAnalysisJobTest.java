/*
 * Checks ChannelAnalysisActivity against a Wi-Fi environment set up through WifiAir: connected to
 * Office and hearing four networks, three in the 2.4 GHz band and one at 5180 MHz. The activity
 * keeps one ChannelAnalysisFragment per band, and each draws a ChannelLine for every network into
 * its lineContainer. The helpers read those lines' labels and arch heights. With location off, no
 * fragments are made and a dialog appears instead.
 */
package com.h3c.oasis.other.activity.fragment.wifi.channel;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.WifiAir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The channel scan draws each heard access point on its band's page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAnalysisJobTest {

    @Before
    public void setUp() throws Exception {
        // The flag is static, so it is set before every activity is built to give each test the
        // same starting state of the name toggle.
        ChannelAnalysisActivity.ssidHidden = true;
        WifiAir.connect("Office", "aa:00:00:00:00:01", -45, 2437);
        WifiAir.hear(ap("Office", "aa:00:00:00:00:01", -45, 2437), ap("Guest", "aa:00:00:00:00:02", -60, 2437),
                ap("Lab", "aa:00:00:00:00:03", -70, 2412), ap("Office5", "aa:00:00:00:00:04", -50, 5180));
    }

    @Test
    public void scanDrawsApsPerBandAndTheToggleHidesOtherNames() {
        WifiAir.location(true);
        ChannelAnalysisActivity a = Robolectric.buildActivity(ChannelAnalysisActivity.class).setup().get();
        ChannelAnalysisFragment band24 = (ChannelAnalysisFragment) a.fragments.get(0);
        ChannelAnalysisFragment band5 = (ChannelAnalysisFragment) a.fragments.get(1);
        // The 2.4 GHz page must hold three lines: two networks on 2437 MHz and one on 2412 MHz.
        AppDriver.waitUntil(() -> band24.lineContainer != null && band24.lineContainer.getChildCount() == 3, 10000);
        // The connected network's label is its name followed by the current-network marker string.
        String current = "Office" + a.getString(R.string.oasis_channel_curr_ssid);
        // sorted replaces the current label with an empty string and sorts, so [Office+marker,
        // Guest, Lab] becomes [, Guest, Lab].
        assertEquals(List.of("", "Guest", "Lab").toString(), sorted(labels(band24), current));
        AppDriver.waitUntil(() -> band5.lineContainer != null && band5.lineContainer.getChildCount() == 1, 10000);
        assertEquals("Office5", labels(band5).get(0));
        // each arch rises to its network's level: the stronger, the higher
        AppDriver.settle(300);
        float office = rise(band24, current), guest = rise(band24, "Guest"), lab = rise(band24, "Lab");
        // Signals of -45, -60 and -70 dBm must give strictly falling rises, all of them above
        // zero.
        assertTrue(office + " > " + guest + " > " + lab + " > 0", office > guest && guest > lab && lab > 0);

        assertTrue(AppDriver.tap(a, "id:activity_title_right_tv"));
        AppDriver.waitUntil(() -> labels(band24).contains(current) && !labels(band24).contains("Guest"), 10000);
        // After the toggle, every label except the current one is empty, so the three sorted
        // entries are all empty strings.
        assertEquals(List.of("", "", "").toString(), sorted(labels(band24), current));
        assertEquals(a.getString(R.string.display_ssid), a.ssidToggleView.getText().toString());
    }

    @Test
    public void locationOffAsksForTheSettingInsteadOfScanning() {
        WifiAir.location(false);
        ChannelAnalysisActivity a = Robolectric.buildActivity(ChannelAnalysisActivity.class).setup().get();
        AppDriver.settle(300);
        // fragments stays null, showing that no band page was built.
        assertNull(a.fragments);
        assertTrue(a.gpsDialog.isShowing());
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.cancel)));
        assertTrue(a.isFinishing());
    }

    private static List<String> labels(ChannelAnalysisFragment f) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < f.lineContainer.getChildCount(); i++) {
            View v = f.lineContainer.getChildAt(i);
            out.add(((ChannelLine) v).label);
        }
        return out;
    }

    /** How far the named arch's top stands above its baseline. */
    private static float rise(ChannelAnalysisFragment f, String label) {
        for (int i = 0; i < f.lineContainer.getChildCount(); i++) {
            ChannelLine line = (ChannelLine) f.lineContainer.getChildAt(i);
            if (label.equals(line.label)) {
                return line.startPoint.y - line.controlPoint.y;
            }
        }
        // Reached only when no line carries the label.
        throw new AssertionError("no arch " + label);
    }

    /** The labels sorted, the current AP's one (which must be there) shown as "". */
    private static String sorted(List<String> labels, String current) {
        List<String> l = new ArrayList<>(labels);
        // Fails the test when the current label is missing, instead of sorting without it.
        assertTrue(l.remove(current));
        l.add("");
        Collections.sort(l);
        return l.toString();
    }
}
