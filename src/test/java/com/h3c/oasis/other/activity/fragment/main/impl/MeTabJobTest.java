package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.WebFragment;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProblemRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab of the main screen shows the logged-in user, the MSP that manages it and the
 * count of its open problem reports, and logs out; it switches the app to the minimal mode and
 * switches the language (the tabs are built again in it, and it holds after a restart); its
 * privacy entry opens the privacy page
 * (WebFragment) with the page's address. (The suggestion counts are asked only of the platform's
 * own domains, not of a private service address such as the stand-in's.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MeTabJobTest {
    private CloudServer cloud;
    private ActivityController<NewMainActivity> controller;
    private NewMainActivity main;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account mia = cloud.store().register("mia_13", "Mia-pass13", "13800000013");
        cloud.store().register("msp_13", "Msp-pass13", "13800000130").msp = true;
        JsonObject auth = new JsonObject();
        auth.addProperty("managerName", "msp_13");
        auth.addProperty("clientName", "mia_13");
        auth.addProperty("state", 1);
        cloud.store().table(AccountRoutes.AUTHORIZATIONS).add(auth);
        JsonObject problem = new JsonObject();
        problem.addProperty("_id", "p1");
        problem.addProperty("submitUserName", mia.name);
        problem.addProperty("mspName", "msp_13");
        problem.addProperty("status", 1);
        problem.add("answerList", new JsonArray());
        cloud.store().table(ProblemRoutes.PROBLEMS).add(problem);
        CloudLogin.login("mia_13", "Mia-pass13");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_mode), 10);
        controller = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        main = controller.get();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(main, "text:" + main.getString(R.string.navigation_mine)));
        AppDriver.settle(500);
    }

    @After
    public void tearDown() {
        // a main screen left open would make a later launch return to it
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void profileMspBlockAndLogout() {
        String managed = main.getString(R.string.main_mine_already_apply) + "msp_13";
        AppDriver.waitUntil(() -> managed.equals(text("msp_manager_name")), 15000);
        assertEquals("mia_13", text("user_name"));
        AppDriver.waitUntil(() -> "1".equals(text("tenant_msp_report_problem_count_view")), 15000);
        assertEquals(View.VISIBLE, me("tenant_msp_report_problem_count_view").getVisibility());

        me("login_out").performClick();
        AppDriver.waitUntil(() -> !UserManager.isLoggedIn(), 15000);
        // the main screen turns to the logged-out tabs
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains(main.getString(R.string.navigation_info)), 5000);
        assertFalse(AppDriver.texts(main).contains(main.getString(R.string.navigation_shop)));
    }

    @Test
    public void modeSwitchGoesToMinimalMode() {
        me("change_mode_layout").performClick();
        AppDriver.settle(500);
        assertEquals(20, CommonConstants.getAppMode(main));
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.navigation_scheme)));
    }

    @Test
    public void privacyEntryOpensPrivacyPage() {
        me("user_rule_layout").performClick();
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(WebFragment.class.getName(), next.getStringExtra(main.getString(R.string.param_fragment_name)));
        ActivityController<OtherStacksActivity> pageScreen = Robolectric.buildActivity(OtherStacksActivity.class, next).setup();
        OtherStacksActivity page = pageScreen.get();
        AppDriver.settle(300);
        assertFalse(page.isFinishing());
        assertTrue(AppDriver.texts(page).contains(page.getString(R.string.activity_splash_privacy_policy)));
        WebView web = (WebView) ((android.view.ViewGroup) AppDriver.find(page, "id:web_view_container")).getChildAt(0);
        assertEquals("file:///android_asset/newPrivacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        pageScreen.pause().stop().destroy();
    }

    /** The trusteeship entry: a pending application to the MSP is withdrawn as an application. */
    @Test
    public void trusteeshipPageCancelsAPendingApplication() {
        cloud.store().table(AccountRoutes.AUTHORIZATIONS).get(0).addProperty("state", 0);
        me("account_trusteeship_layout").performClick();
        ActivityController<OtherStacksActivity> pageScreen = Robolectric.buildActivity(OtherStacksActivity.class, AppDriver.nextStarted()).setup();
        OtherStacksActivity page = pageScreen.get();
        AppDriver.waitUntil(() -> AppDriver.find(page, "id:cancel_tenant_apply").isShown(), 10000);
        assertTrue(AppDriver.tap(page, "id:cancel_tenant_apply"));
        assertTrue(AppDriver.tap(page, "id:btn_pos"));
        AppDriver.waitUntil(() -> page.getString(R.string.oasis_cancel_apply_success).equals(ToastText.latest()), 10000);
        assertTrue(cloud.store().table(AccountRoutes.AUTHORIZATIONS).isEmpty());
        pageScreen.pause().stop().destroy();
    }

    @Test
    public void languageSwitchRebuildsTheTabsInChineseHoldsAfterARestartAndSwitchesBack() {
        me("change_language_layout").performClick();
        main = rebuilt();
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).contains("我的"));

        // a restart: a new process starts with the phone's language, then the program's Application
        controller.pause().stop().destroy();
        RuntimeEnvironment.setQualifiers("en-rUS");
        RuntimeEnvironment.getApplication().onCreate();
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        main = controller.get();
        AppDriver.settle(300);
        assertTrue(AppDriver.tap(main, "text:我的"));
        assertTrue(AppDriver.texts(main).contains("切换语言"));

        me("change_language_layout").performClick();
        main = rebuilt();
        assertTrue(AppDriver.texts(main).contains("Me"));
        assertFalse(AppDriver.texts(main).contains("我的"));
    }

    /** The main screen that the language switch builds again in place of the old one. */
    private NewMainActivity rebuilt() {
        AppDriver.settle(300);
        assertTrue(main.isFinishing());
        Intent next = AppDriver.nextStarted();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NewMainActivity> old = controller.pause();
        controller = Robolectric.buildActivity(NewMainActivity.class, next).setup();
        old.stop().destroy();
        AppDriver.settle(300);
        // the old screen goes after the new one has published itself as the main screen
        assertSame(controller.get(), CommonConstants.activity);
        return controller.get();
    }

    /** A view of the Me tab (the other tabs stay in the same window with views of the same ids). */
    private View me(String id) {
        View root = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        return root.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()));
    }

    private String text(String id) {
        return String.valueOf(((TextView) me(id)).getText());
    }
}
