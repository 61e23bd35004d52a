/*
 * Runs a subnet sweep of FindClientScanningActivity with WifiAir giving the phone a connection and
 * LAN settings. The test waits until the activity's stopped flag is set and its progress bar
 * reaches 100, then checks every listed address and the marks on the gateway and the phone.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.view.View;

import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.WifiAir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Find clients pings every address of the phone's subnet (here 127.0.0.0/29 on this machine,
 * where each one answers) and lists the answering ones, the gateway and the phone marked.
 */
@RunWith(RobolectricTestRunner.class)
public class FindClientJobTest {

    @Test
    public void sweepListsEveryAnsweringAddressOfTheSubnet() throws Exception {
        WifiAir.connect("Office", "aa:00:00:00:00:01", -50, 5180);
        WifiAir.lan("127.0.0.2", "127.0.0.1", "255.255.255.248");
        FindClientScanningActivity a = Robolectric.buildActivity(FindClientScanningActivity.class).setup().get();
        try {
            AppDriver.waitUntil(() -> a.stopped && a.progressBar.getProgress() == 100, 60000);
        } catch (AssertionError e) {
            throw new AssertionError("scan did not finish: pinged " + a.pingCount + ", found " + a.scanBeans.size()
                    + ", ip " + a.localIp + "/" + a.netmask + ", progress " + a.progressBar.getProgress() + ", stopped " + a.stopped
                    + ", queued " + a.handler.hasMessages(1101) + ", count " + a.countView.getText());
        }
        List<String> ips = new ArrayList<>();
        for (LanScanBean b : a.scanBeans) {
            ips.add(b.getIp());
            if (b.getIp().equals("127.0.0.1")) {
                // The gateway's row is marked 1 and the phone's own row 2.
                assertEquals(1, b.getIsGateway());
            } else if (b.getIp().equals("127.0.0.2")) {
                assertEquals(2, b.getIsGateway());
            }
        }
        // Sorted so the check does not depend on the order in which answers fill scanBeans.
        Collections.sort(ips);
        assertEquals(List.of("127.0.0.1", "127.0.0.2", "127.0.0.3", "127.0.0.4", "127.0.0.5", "127.0.0.6", "127.0.0.7"), ips);
        // The count view must report the seven found addresses.
        assertTrue(a.countView.getText().toString().contains("7"));
    }
}
