/*
 * Feedback tests against a local cloud server, started as the official platform with an account
 * logged in; the private server test replaces it with a plain server first. Scores and suggestions
 * are checked through the tables the server keeps for scores, images and suggestions. The picture
 * test walks the whole path: the storage permission granted through PermissionFragment and two
 * files returned by the picker. It then submits the form and opens the feedback list and its
 * details in stacks hosts. open() is the shared entry and waits until the rating stars exist.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MineFragment;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.utils.permission.PermissionFragment;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offered on the official platform only: score the app with stars and a tag; a score given
 * before is shown again on opening; describe a problem with two pictures picked through the picker
 * (the storage permission asked first), which show in the form and reach the platform with the
 * suggestion, which then waits in the list. On a private server the Me tab refuses the feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    private CloudServer cloud;
    /**
     * Kept so a test can store an earlier score under this account's id.
     */
    private CloudStore.Account account;
    private ActivityController<NewMainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The official variant, because feedback is offered only there.
        cloud = CloudStandIn.startOfficial();
        logIn();
    }

    @After
    public void tearDown() {
        if (main != null) {
            // a main screen left open would make a later launch return to it
            main.pause().stop().destroy();
        }
        cloud.stop();
    }

    private void logIn() throws Exception {
        account = cloud.store().register("jack_01", "Jack-pass1", "13800000016");
        CloudLogin.login("jack_01", "Jack-pass1");
    }

    @Test
    public void meTabRefusesFeedbackOnAPrivateServer() throws Exception {
        // Stops the official server and starts a plain one, so the login has to be repeated
        // against it.
        cloud.stop();
        cloud = CloudStandIn.start();
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        // The param_mode extra set to 10 starts the main screen in a mode whose navigation has the
        // Me tab.
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_mode), 10);
        main = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        NewMainActivity a = main.get();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.navigation_mine)));
        AppDriver.settle(500);
        // Drains the screens the main screen started by itself, so the final assertNull sees only
        // what the feedback tap would start.
        while (AppDriver.nextStarted() != null) {
            // screens that the main screen opened by itself
        }
        View me = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        me.findViewById(R.id.feedback_layout).performClick();
        AppDriver.settle(200);
        // On a private server the tap ends in the not-supported toast and starts no screen.
        assertEquals(a.getString(R.string.oasis_the_server_not_support), LastToast.text());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void scoreIsSent() {
        Activity activity = open();
        AppDriver.tap(activity, "id:star_4");
        // The first tag's label is read before the tap, to compare with what the server stores.
        String tag = String.valueOf(((TextView) AppDriver.find(activity, "id:description_1")).getText());
        AppDriver.tap(activity, "id:description_1");
        AppDriver.tap(activity, "id:commit");
        String expected = activity.getString(R.string.oasis_feedback_toast_whole_score_success);
        // The success toast marks the reply, so the table is read only after it.
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        List<JsonObject> scores = cloud.store().table(AccountRoutes.SCORES);
        assertEquals(1, scores.size());
        // One score record with satisfaction 4 and the tapped tag as the first gradeDetail entry.
        assertEquals(4, scores.get(0).get("satisfaction").getAsInt());
        assertEquals(tag, scores.get(0).getAsJsonArray("gradeDetail").get(0).getAsString());
    }

    @Test
    public void earlierScoreIsShown() {
        JsonObject old = new JsonObject();
        // The earlier score is bound to the account by its id, as a string, in submitUserId.
        old.addProperty("submitUserId", String.valueOf(account.id));
        old.addProperty("satisfaction", 3);
        old.add("gradeDetail", new JsonArray());
        cloud.store().table(AccountRoutes.SCORES).add(old);
        Activity activity = open();
        // Star drawables show the score through their level: from the stored 3, the third star
        // reaches level 2 and the fourth stays at level 1.
        AppDriver.waitUntil(() -> ((ImageView) AppDriver.find(activity, "id:star_3")).getDrawable().getLevel() == 2, 10000);
        assertTrue(AppDriver.find(activity, "id:commit").isEnabled());
        assertEquals(1, ((ImageView) AppDriver.find(activity, "id:star_4")).getDrawable().getLevel());
    }

    @Test
    public void suggestionWithTwoPicturesIsSent() throws Exception {
        Activity activity = open();
        AppDriver.tap(activity, "id:app_function_bug");
        AppDriver.waitUntil(() -> form(activity) != null && form(activity).getView() != null, 10000);
        SuggestFeedbackFragment form = form(activity);
        RecyclerView grid = form.getView().findViewById(R.id.recycler_view);
        AppDriver.settle(300);

        // the add tile asks for the storage permission first; the user allows it
        grid.findViewById(R.id.image_view).performClick();
        AppDriver.settle(300);
        // Takes the permission request's started intent off the queue, so the next call returns
        // the picker.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog
        Fragment asking = null;
        // The request runs through a PermissionFragment on the platform fragment manager; the loop
        // keeps the last one found.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PermissionFragment) {
                asking = f;
            }
        }
        String[] asked = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // The dialog's answer is fed by calling the result method directly with a granted result
        // for the asked permission.
        asking.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.settle(300);

        // the picker hands back two pictures
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Two picked files come back as ClipData items, the multi-select form of a GET_CONTENT
        // result.
        ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(picture("one")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("two"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        AppDriver.settle(500);
        // Three tiles after two pictures, and the first one shows its delete control.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.delete).getVisibility());

        ((TextView) form.getView().findViewById(R.id.suggest_content)).setText("The shop list stays empty");
        form.getView().findViewById(R.id.commit).performClick();
        // Once the success layout shows, the server holds two images and one suggestion with two
        // imgUrls and the typed text.
        AppDriver.waitUntil(() -> form.commitSuccessLayout.getVisibility() == View.VISIBLE, 15000);
        assertEquals(2, cloud.store().table(AccountRoutes.IMAGES).size());
        JsonObject sent = cloud.store().table(AccountRoutes.SUGGESTIONS).get(0);
        assertEquals(2, sent.getAsJsonArray("imgUrls").size());
        assertEquals("The shop list stays empty", sent.get("suggestion").getAsString());

        // the suggestion waits in the list of my feedback, under the day it was sent
        Activity list = AppDriver.openInStacks(FeedbackListFragment.class, null).get();
        // Today is formatted as yyyy-MM-dd to match the date the list shows.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("The shop list stays empty"), 10000);
        assertTrue(AppDriver.texts(list).contains(today));

        // its details show the two pictures, loaded from the platform (cropped to the view, not the 24 px placeholder)
        assertTrue(AppDriver.tap(list, "text:The shop list stays empty"));
        AppDriver.waitUntil(() -> loaded(list, "id:image_view_1") && loaded(list, "id:image_view_2"), 10000);
    }

    /**
     * A picture counts as loaded when it is shown and its drawable's intrinsic width equals the
     * view's width, which the 24 px placeholder would not match.
     */
    private static boolean loaded(Activity a, String id) {
        ImageView v = (ImageView) AppDriver.find(a, id);
        return v != null && v.isShown() && v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() == v.getWidth();
    }

    /**
     * Returns the form fragment or null; the wait above allows the null while the form is still
     * opening.
     */
    private static SuggestFeedbackFragment form(Activity activity) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof SuggestFeedbackFragment) {
                return (SuggestFeedbackFragment) f;
            }
        }
        return null;
    }

    /**
     * Writes an 8 by 8 PNG to a temporary file, so the picker result points at a real image.
     */
    private static File picture(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the rating screen in a stacks host and waits until its stars exist, then lets the
     * first loads settle.
     */
    private static Activity open() {
        Activity activity = AppDriver.openInStacks(OasisFeedbackFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:star_4") != null, 10000);
        AppDriver.settle(500);
        return activity;
    }
}
