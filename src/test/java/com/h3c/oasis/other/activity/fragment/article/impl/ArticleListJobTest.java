package com.h3c.oasis.other.activity.fragment.article.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.ContentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The article list (ArticleListFragment). Articles come from the official platform's fixed
 * address (oasis_http_domain_oasis), whatever server the user chose: reached there, the list shows
 * what the platform published; where the network leads nowhere, the loading view ends, the
 * failure is told and the list stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListJobTest {
    private CloudServer cloud;

    @After
    public void tearDown() {
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void listsTheArticlesThatThePlatformPublished() throws Exception {
        cloud = CloudStandIn.startOfficial();
        ContentRoutes.publish(cloud.store(), ContentRoutes.ARTICLES, "Wi-Fi 7 arrives", "https://oasis.invalid/a/1", "");
        ContentRoutes.publish(cloud.store(), ContentRoutes.ARTICLES, "Planning a shop network", "https://oasis.invalid/a/2", "");
        OtherStacksActivity a = AppDriver.openInStacks(ArticleListFragment.class, null).get();
        RecyclerView list = (RecyclerView) AppDriver.find(a, "id:recycler_view");
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 2, 20000);
        AppDriver.settle(200);
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("Planning a shop network"));
    }

    @Test
    public void unreachableArticleServerEndsLoadingWithAMessage() {
        OtherStacksActivity a = AppDriver.openInStacks(ArticleListFragment.class, null).get();
        AppDriver.waitUntil(() -> ToastText.latest() != null, 20000);
        assertEquals(View.GONE, AppDriver.find(a, "id:loading_view").getVisibility());
        assertEquals(0, ((RecyclerView) AppDriver.find(a, "id:recycler_view")).getAdapter().getItemCount());
    }
}
