package com.h3c.oasis.other.activity.fragment.me.feedback.impl;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J16: score the app with stars and a tag; a score given before is shown again on opening.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    private CloudServer cloud;
    private CloudStore.Account account;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register("jack_01", "Jack-pass1", "13800000016");
        CloudLogin.login("jack_01", "Jack-pass1");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void scoreIsSent() {
        Activity activity = open();
        AppDriver.tap(activity, "id:star_4");
        String tag = String.valueOf(((TextView) AppDriver.find(activity, "id:description_1")).getText());
        AppDriver.tap(activity, "id:description_1");
        AppDriver.tap(activity, "id:commit");
        String expected = activity.getString(R.string.oasis_feedback_toast_whole_score_success);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        List<JsonObject> scores = cloud.store().table(AccountRoutes.SCORES);
        assertEquals(1, scores.size());
        assertEquals(4, scores.get(0).get("satisfaction").getAsInt());
        assertEquals(tag, scores.get(0).getAsJsonArray("gradeDetail").get(0).getAsString());
    }

    @Test
    public void earlierScoreIsShown() {
        JsonObject old = new JsonObject();
        old.addProperty("submitUserId", String.valueOf(account.id));
        old.addProperty("satisfaction", 3);
        old.add("gradeDetail", new JsonArray());
        cloud.store().table(AccountRoutes.SCORES).add(old);
        Activity activity = open();
        AppDriver.waitUntil(() -> ((ImageView) AppDriver.find(activity, "id:star_3")).getDrawable().getLevel() == 2, 10000);
        assertTrue(AppDriver.find(activity, "id:commit").isEnabled());
        assertEquals(1, ((ImageView) AppDriver.find(activity, "id:star_4")).getDrawable().getLevel());
    }

    private static Activity open() {
        Activity activity = AppDriver.openInStacks(OasisFeedbackFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:star_4") != null, 10000);
        AppDriver.settle(500);
        return activity;
    }
}
