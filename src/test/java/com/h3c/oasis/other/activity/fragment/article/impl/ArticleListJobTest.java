package com.h3c.oasis.other.activity.fragment.article.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.ToastText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * J24: the article list (ArticleListFragment). Articles come from the fixed article domain
 * (oasis_http_domain_oasis), not from the service address, so here the request fails: the loading
 * view ends, the failure is told and the list stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListJobTest {

    @Test
    public void unreachableArticleServerEndsLoadingWithAMessage() {
        OtherStacksActivity a = AppDriver.openInStacks(ArticleListFragment.class, null).get();
        AppDriver.waitUntil(() -> ToastText.latest() != null, 20000);
        assertEquals(View.GONE, AppDriver.find(a, "id:loading_view").getVisibility());
        assertEquals(0, ((RecyclerView) AppDriver.find(a, "id:recycler_view")).getAdapter().getItemCount());
    }
}
