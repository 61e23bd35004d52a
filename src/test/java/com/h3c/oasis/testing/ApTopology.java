package com.h3c.oasis.testing;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudStore;
import stubs.cloud.ProjectServiceRoutes;

/**
 * Reaches a device's page as a user does in simple mode: the project's AP LED light-off list
 * opens a fit AP's detail page (MinModeApDetailFragment), whose topology draws the AP, the switch
 * or AC above it ("dev1") and the gateway ("dev2"); a tap on a device opens its own page.
 */
public final class ApTopology {
    public static final String UPPER = "id:dev1";
    public static final String GATEWAY = "id:dev2";
    private static final String AP = "219801A0TOPO00000001";

    private ApTopology() {
    }

    /**
     * Gives the shop a fit AP under the AC of this serial number, opens the AP's page with the
     * message that the light-off list posts, waits for its topology to show this device name and
     * taps that device ("dev1" or "dev2"); returns once the page of that class shows.
     */
    public static ActivityController<OtherStacksActivity> open(CloudStore store, JsonObject shop, String acSn,
                                                               String shown, String tap, Class<? extends Fragment> page) {
        ProjectServiceRoutes.addAcAp(store, shop, acSn, AP, "topo-ap", true);
        ShopInfoBean shopInfo = new ShopInfoBean(shop.get("shopId").getAsLong(), shop.get("shopName").getAsString(), 1, 0);
        shopInfo.setTrailProjectType("0");
        ApInfoBean ap = new ApInfoBean();
        ap.setShopId(shop.get("shopId").getAsString());
        ap.setAcSN(acSn);
        ap.setApSN(AP);
        ap.setApName("topo-ap");
        ap.setApType("fitap");
        MinModeApDetailMessage message = new MinModeApDetailMessage();
        message.setShopInfoBean(shopInfo);
        message.setApInfoBean(ap);
        EventBus.getDefault().postSticky(message);
        ActivityController<OtherStacksActivity> c = AppDriver.openInStacks(MinModeApDetailFragment.class, null);
        OtherStacksActivity a = c.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(shown), 10000);
        AppDriver.settle(400); // taps closer than 300 ms are ignored as repeats
        AppDriver.tap(a, tap);
        AppDriver.waitUntil(() -> page.isInstance(top(a)), 10000);
        return c;
    }

    /** The page on top of the activity's stack. */
    public static Fragment top(OtherStacksActivity a) {
        java.util.List<Fragment> shown = a.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }
}
