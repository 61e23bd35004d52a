package com.h3c.oasis.other.activity.fragment.me.msp_report.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msp_report.ToMspReportProblemListMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProblemRoutes;
import stubs.cloud.WifiToolRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tenant managed by an MSP files a problem for its shop with a picture picked through the
 * image picker and sees it listed; the MSP finds it under the tenant and answers; the tenant
 * closes it and it moves to the closed tab. A tenant that no MSP manages cannot file one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MspReportProblemJobTest {
    private CloudServer cloud;
    /**
     * Kept so problem can fill in the submitter's name and id.
     */
    private CloudStore.Account tenant;
    /**
     * The host currently being driven; openTenantList replaces it, and tap, type and waitForScreen
     * all act on it.
     */
    private OtherStacksActivity activity;
    /**
     * Tenant-list hosts opened by openTenantList, destroyed in tearDown. A host the test closes
     * itself is not added here.
     */
    private final List<ActivityController<OtherStacksActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account msp = cloud.store().register("msp_18", "Msp-pass18", "13800000180");
        msp.msp = true;
        // The tenant is not linked here: only tests that call authorize add the authorization row,
        // and unmanagedTenantCannotFile relies on its absence.
        msp.hasTenant = true;
        tenant = cloud.store().register("tina_18", "Tina-pass18", "13800000181");
        WifiToolRoutes.addShop(cloud.store(), tenant, "Shop 18");
    }

    @After
    public void tearDown() {
        // screens left open would take the next test's parameter messages
        opened.forEach(c -> c.pause().stop().destroy());
        cloud.stop();
    }

    @Test
    public void tenantFilesProblemWithImage() throws Exception {
        authorize();
        CloudLogin.login("tina_18", "Tina-pass18");
        openTenantList();
        tap("operate_text_view");
        MspReportProblemFragment form = waitForScreen(MspReportProblemFragment.class);
        // The form learns its MSP from the cloud. Picking a shop or committing before mspName is
        // set would race that load.
        AppDriver.waitUntil(() -> "msp_18".equals(form.mspName), 10000);

        tap("select_shop_layout");
        // The shop popup opens only after its data arrives, so the test waits for it. The
        // problem-type popup is confirmed right away with its default choice.
        AppDriver.waitUntil(form.shopPopupWindow::isShowing, 10000);
        form.shopPopupWindow.getContentView().findViewById(R.id.sure).performClick();
        tap("select_problem_type_layout");
        form.problemTypePopupWindow.getContentView().findViewById(R.id.sure).performClick();
        type("problem_edit_view", "AP keeps rebooting");

        // the add-photo tile opens the picker; the user picks one picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.getView().findViewById(R.id.image_recycle_view).findViewById(R.id.image_view).performClick();
        // Waits past the 500 ms double-tap guard before reading the started intent.
        AppDriver.settle(550);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picked picture comes back as the result's data, as a content picker returns it, via
        // a temp file's Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.settle(300);

        tap("commit");
        AppDriver.waitUntil(() -> form.commitSuccessLayout.getVisibility() == View.VISIBLE, 15000);
        List<JsonObject> problems = cloud.store().table(ProblemRoutes.PROBLEMS);
        assertEquals(1, problems.size());
        JsonObject p = problems.get(0);
        assertEquals("msp_18", p.get("mspName").getAsString());
        assertEquals("Shop 18", p.get("shopName").getAsString());
        assertEquals(1, p.getAsJsonArray("imgUrls").size());
        // The picture was uploaded to the image route on its own: one stored image, and its url is
        // the single entry in imgUrls.
        assertEquals(1, cloud.store().table(AccountRoutes.IMAGES).size());

        // Confirms the success layout, which returns to the list; the new report's text shows up
        // there.
        tap("sure_view");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("AP keeps rebooting"), 15000);
    }

    @Test
    public void mspAnswersUnderTenantAndTenantCloses() throws Exception {
        authorize();
        JsonObject p = problem("Switch port down");
        CloudLogin.login("msp_18", "Msp-pass18");
        ActivityController<OtherStacksActivity> mspScreen = AppDriver.openInStacks(MspReportProblemTenantListFragment.class, null);
        activity = mspScreen.get();
        AppDriver.waitUntil(() -> AppDriver.find(activity, "text:tina_18") != null, 15000);
        AppDriver.tap(activity, "text:tina_18");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "text:Switch port down") != null, 15000);
        AppDriver.tap(activity, "text:Switch port down");
        MspReportProblemDetailFragment detail = waitForScreen(MspReportProblemDetailFragment.class);
        AppDriver.waitUntil(() -> detail.answerEditLayout.getVisibility() == View.VISIBLE, 15000);
        type("answer_edit_view", "Replaced the cable");
        tap("send_answer_view");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Replaced the cable"), 15000);
        assertEquals(2, p.get("status").getAsInt());
        // the MSP leaves its screens before the tenant opens the same ones
        mspScreen.pause().stop().destroy();

        CloudLogin.login("tina_18", "Tina-pass18");
        openTenantList();
        AppDriver.waitUntil(() -> AppDriver.find(activity, "text:Switch port down") != null, 15000);
        AppDriver.tap(activity, "text:Switch port down");
        MspReportProblemDetailFragment mine = waitForScreen(MspReportProblemDetailFragment.class);
        // The close action is waited for because it shows only after the detail has loaded for the
        // tenant.
        AppDriver.waitUntil(() -> mine.operateTextView.getVisibility() == View.VISIBLE, 15000);
        tap("operate_text_view");
        AppDriver.tap(activity, "text:" + activity.getString(R.string.msp_report_problem_detail_dialog_yes));
        AppDriver.waitUntil(() -> p.get("status").getAsInt() == 3, 15000);
        tap("back");
        // Back on the list, the closed report is gone from the tab it started on and reappears
        // once the complete tab is selected.
        assertFalse(AppDriver.texts(activity).contains("Switch port down"));
        tap("complete_radio_button");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Switch port down"), 15000);
    }

    @Test
    public void listShowsTimeWithoutMillisInLocalZone() throws Exception {
        authorize();
        // createTime is given without milliseconds here, unlike the default in problem.
        problem("Fan is noisy").addProperty("createTime", "2026-01-02T03:04:05Z");
        CloudLogin.login("tina_18", "Tina-pass18");
        openTenantList();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Fan is noisy"), 15000);
        // The expected text is built with the device zone and a pattern that has no fraction. In a
        // zone eight hours ahead of UTC, for instance, the stored hour 03 shows as 11.
        String local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(Instant.parse("2026-01-02T03:04:05Z").toEpochMilli()));
        assertTrue(AppDriver.texts(activity).toString(), AppDriver.texts(activity).contains(local));
    }

    @Test
    public void unmanagedTenantCannotFile() throws Exception {
        CloudLogin.login("tina_18", "Tina-pass18");
        openTenantList();
        tap("operate_text_view");
        String notice = activity.getString(R.string.msp_report_problem_dialog_not_authorize);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(notice), 15000);
        // Dismissing the notice leaves the user on the list, with nothing filed.
        AppDriver.tap(activity, "id:btn_pos");
        waitForScreen(MspReportProblemListFragment.class);
        assertTrue(cloud.store().table(ProblemRoutes.PROBLEMS).isEmpty());
    }

    /** Opens the tenant's own list as the Me tab does: a sticky parameter message, then the host. */
    private void openTenantList() {
        // The sticky post must come before the host opens, because the list fragment reads its
        // parameter message as it starts.
        EventBus.getDefault().postSticky(new ToMspReportProblemListMessage(false));
        ActivityController<OtherStacksActivity> c = AppDriver.openInStacks(MspReportProblemListFragment.class, null);
        // Tracked so tearDown destroys it; otherwise this sticky message could reach a later
        // test's screen.
        opened.add(c);
        activity = c.get();
        waitForScreen(MspReportProblemListFragment.class);
    }

    /**
     * Stores an accepted link between msp_18 and tina_18 directly in the authorizations table,
     * bypassing the app's apply flow.
     */
    private void authorize() {
        JsonObject r = new JsonObject();
        r.addProperty("id", cloud.store().nextId());
        r.addProperty("managerName", "msp_18");
        r.addProperty("clientName", "tina_18");
        r.addProperty("enterpriseName", "Tina Ltd");
        r.addProperty("expirePeriod", "-1");
        r.addProperty("state", 1);
        r.addProperty("applyTime", System.currentTimeMillis());
        r.addProperty("acceptTime", System.currentTimeMillis());
        r.addProperty("expireTime", -1);
        cloud.store().table(AccountRoutes.AUTHORIZATIONS).add(r);
    }

    /** A waiting problem of the tenant, as commit_report_problem keeps it. */
    private JsonObject problem(String text) {
        JsonObject p = new JsonObject();
        // The id is prefixed with p and drawn from the store's counter, so each call gets a
        // different id.
        p.addProperty("_id", "p" + cloud.store().nextId());
        p.addProperty("submitUserName", tenant.name);
        p.addProperty("submitUserId", String.valueOf(tenant.id));
        p.addProperty("mspName", "msp_18");
        p.addProperty("shopName", "Shop 18");
        p.addProperty("suggestion", text);
        p.addProperty("firstClassify", "Network");
        p.addProperty("secondClassify", "Other");
        p.addProperty("status", 1);
        p.addProperty("createTime", "2026-01-02T03:04:05.000Z");
        p.add("answerList", new JsonArray());
        cloud.store().table(ProblemRoutes.PROBLEMS).add(p);
        return p;
    }

    /** Screens below the top one keep views of the same ids: act on the top one. */
    private View top(String id) {
        // Takes the last fragment in manager order that is resumed, shown and has a view. get
        // fails if no fragment qualifies.
        Fragment f = activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.isResumed() && !x.isHidden() && x.getView() != null).reduce((a, b) -> b).get();
        // Resolves the id by name in the app package, so callers pass names such as commit rather
        // than R constants.
        return f.getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private void tap(String id) {
        top(id).performClick();
        // the screens ignore a second tap within 500 ms (OasisFragment.isClickIllegal)
        AppDriver.settle(550);
    }

    private void type(String id, String text) {
        ((EditText) top(id)).setText(text);
    }

    /**
     * Returns the last instance of the type in manager order once a resumed, visible one exists,
     * after letting its first load start.
     */
    private <T> T waitForScreen(Class<T> fragment) {
        AppDriver.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> fragment.isInstance(f) && f.isResumed() && !f.isHidden()), 15000);
        // Gives the fragment time to bind its views before the caller reads fields such as
        // commitSuccessLayout.
        AppDriver.settle(300);
        return fragment.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).reduce((a, b) -> b).get());
    }
}
