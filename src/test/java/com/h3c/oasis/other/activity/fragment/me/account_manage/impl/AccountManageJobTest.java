/*
 * Covers the account settings screen. setUp points the IT login and company lookup at a local
 * cloud server, registers an account, and stores a company row for its phone. It then logs in and
 * opens AccountManageFragment, waiting until the company shows, so every test starts on a loaded
 * screen. The name editor is stacked over the settings screen in the same activity with views of
 * the same ids. The helpers top, text, tap and waitForScreen therefore act on the last resumed,
 * shown fragment.
 */
package com.h3c.oasis.other.activity.fragment.me.account_manage.impl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.AccountManageRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Account settings show the phone and, through the IT service (pointed at the stand-in by
 * its settings it.login.url and it.query.company.url), the company of that phone; the real name
 * is changed on its own screen and shown back; a name the rule refuses is not sent; the WeChat
 * binding entry opens the platform's account page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AccountManageJobTest {
    /**
     * Registered as the account's phone and used as the company row's key, so the lookup can match
     * the two.
     */
    private static final String PHONE = "13800000014";

    private CloudServer cloud;
    private CloudStore.Account nora;
    private ActivityController<OtherStacksActivity> controller;
    private OtherStacksActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        System.setProperty("it.login.url", cloud.baseUrl() + "/it/user/login");
        System.setProperty("it.query.company.url", cloud.baseUrl() + "/it/queryCompanyByPhone");
        nora = cloud.store().register("nora_14", "Nora-pass14", PHONE);
        JsonObject company = new JsonObject();
        company.addProperty("phone", PHONE);
        company.addProperty("company", "Acme Ltd");
        cloud.store().table(AccountManageRoutes.IT_COMPANIES).add(company);
        CloudLogin.login("nora_14", "Nora-pass14");
        controller = AppDriver.openInStacks(AccountManageFragment.class, null);
        activity = controller.get();
        // Waiting for the company means both the account and the IT lookup have loaded before any
        // test acts.
        AppDriver.waitUntil(() -> "Acme Ltd".equals(text("company_view")), 15000);
    }

    @After
    public void tearDown() {
        // screens left open would take the next test's parameter messages
        controller.pause().stop().destroy();
        // The IT URLs are cleared so they reach no later test.
        System.clearProperty("it.login.url");
        System.clearProperty("it.query.company.url");
        cloud.stop();
    }

    @Test
    public void realNameIsChangedAndShown() {
        assertEquals(PHONE, text("phone_view"));
        tap("name_layout");
        waitForScreen(AccountManageEditNameFragment.class);
        ((EditText) top("name_edit")).setText("Nora Li");
        tap("operate_text_view");
        // Polling the account's stored realName shows the change reached the server before the
        // screen is checked.
        AppDriver.waitUntil(() -> "Nora Li".equals(nora.realName), 15000);
        // After saving, the settings screen is on top again and must show the new name.
        waitForScreen(AccountManageFragment.class);
        AppDriver.waitUntil(() -> "Nora Li".equals(text("name_view")), 15000);
    }

    @Test
    public void nameWithDigitsIsRefused() {
        tap("name_layout");
        waitForScreen(AccountManageEditNameFragment.class);
        ((EditText) top("name_edit")).setText("Nora2");
        tap("operate_text_view");
        // The refusal comes as a toast right on the tap.
        assertEquals(activity.getString(R.string.name_check_chinese_letter), LastToast.text());
        AppDriver.settle(1000);
        // A second later the stored name is still empty, so nothing was sent.
        assertEquals("", nora.realName);
    }

    @Test
    public void wechatEntryOpensPlatformAccountPage() {
        tap("wechat_layout");
        // The entry posts the page as a sticky OasisWebMessage; removing it below keeps it from
        // later tests.
        AppDriver.waitUntil(() -> EventBus.getDefault().getStickyEvent(OasisWebMessage.class) != null, 15000);
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(OasisWebFragment.class.getName(), next.getStringExtra(activity.getString(R.string.param_fragment_name)));
        String url = EventBus.getDefault().removeStickyEvent(OasisWebMessage.class).getUrl();
        assertTrue(url, url.startsWith(cloud.baseUrl()));
        // The page URL is on the local server, carries the user name and ends at the account page
        // route.
        assertTrue(url, url.contains("oasisname=nora_14"));
        assertTrue(url, url.endsWith("#/cfg/accountManage_WeChatAccount"));
    }

    /** The screen below keeps views of the same ids: act on the top one. */
    private View top(String id) {
        // Keeps resumed, shown fragments that have a view and reduces to the last in the manager's
        // list, the one on top; get throws when none qualifies.
        Fragment f = activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.isResumed() && !x.isHidden() && x.getView() != null).reduce((a, b) -> b).get();
        // Resolves the id name at run time, so the helpers take plain id strings.
        return f.getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private String text(String id) {
        return String.valueOf(((TextView) top(id)).getText());
    }

    private void tap(String id) {
        top(id).performClick();
        // The pause lets the click's effects run before the next step.
        AppDriver.settle(550);
    }

    private void waitForScreen(Class<?> fragment) {
        // Waits until a fragment of the given class is resumed and shown, then pauses so its views
        // settle.
        AppDriver.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> fragment.isInstance(f) && f.isResumed() && !f.isHidden()), 15000);
        AppDriver.settle(300);
    }
}
