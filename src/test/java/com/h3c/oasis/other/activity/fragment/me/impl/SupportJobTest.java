package com.h3c.oasis.other.activity.fragment.me.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.ContentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The service hotline list, the acknowledgements and the app's QR code, each opened from
 * the Me tab in OtherStacksActivity. The acknowledgements come from the official platform's fixed
 * address (oasis_http_domain_oasis), whatever server the user chose: reached there, the page lists
 * the people that the platform thanks; where the network leads nowhere, the loading view ends, the
 * failure is told and the list stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SupportJobTest {
    private CloudServer cloud;

    @After
    public void tearDown() {
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void hotlinesAndQrCodeShow() {
        OtherStacksActivity a = AppDriver.openInStacks(SupportFragment.class, null).get();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.support_service_hotline)));
        assertTrue(AppDriver.texts(a).contains("China"));
        assertTrue(AppDriver.texts(a).contains("service@vendor.example"));
        AppDriver.tap(a, "id:back");
        assertTrue(a.isFinishing());

        OtherStacksActivity qr = AppDriver.openInStacks(OasisQRCodeFragment.class, null).get();
        assertTrue(AppDriver.find(qr, "id:back").isShown());
        AppDriver.tap(qr, "id:back");
        assertTrue(qr.isFinishing());
    }

    @Test
    public void acknowledgementsListWhomThePlatformThanks() throws Exception {
        cloud = CloudStandIn.startOfficial();
        ContentRoutes.publishKnownUser(cloud.store(), "Wang Lei", "Network engineer, Hangzhou");
        ContentRoutes.publishKnownUser(cloud.store(), "Maria Silva", "Shop owner, Lisbon");
        OtherStacksActivity a = AppDriver.openInStacks(GratitudeFragment.class, null).get();
        RecyclerView list = (RecyclerView) AppDriver.find(a, "id:recycler_view");
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 2, 20000);
        AppDriver.settle(200);
        assertEquals(View.GONE, AppDriver.find(a, "id:loading_view").getVisibility());
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("Maria Silva"));
        assertTrue(AppDriver.texts(a).contains("Network engineer, Hangzhou"));
    }

    @Test
    public void acknowledgementsWithoutListServerEndLoading() {
        OtherStacksActivity a = AppDriver.openInStacks(GratitudeFragment.class, null).get();
        AppDriver.waitUntil(() -> ToastText.latest() != null, 20000);
        assertEquals(View.GONE, AppDriver.find(a, "id:loading_view").getVisibility());
        assertEquals(0, ((RecyclerView) AppDriver.find(a, "id:recycler_view")).getAdapter().getItemCount());
    }
}
