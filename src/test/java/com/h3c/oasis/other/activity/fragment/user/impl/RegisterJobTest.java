package com.h3c.oasis.other.activity.fragment.user.impl;

import android.app.Activity;
import android.widget.CheckBox;

import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J10 (English flavour): register with a user name, password and e-mail address; an address that
 * is already registered is refused with the platform's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private CloudServer cloud;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        activity = AppDriver.openInStacks(EnRegisterFragment.class, null).get();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void enRegistrationCreatesAccount() {
        fill("carol_01", "carol@example.com");
        AppDriver.tap(activity, "id:register");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(R.string.en_register_register_success)), 10000);
        CloudStore.Account a = cloud.store().account("carol_01");
        assertEquals("carol@example.com", a.email);
        assertTrue(a.passwordMatches("Carol-pass1", false));
    }

    @Test
    public void registeredAddressIsRefused() {
        cloud.store().register("dave_01", "Dave-pass1", "").email = "carol@example.com";
        fill("carol_01", "carol@example.com");
        AppDriver.tap(activity, "id:register");
        AppDriver.waitUntil(() -> "e-mail address already registered".equals(LastToast.text()), 10000);
        assertNull(cloud.store().account("carol_01"));
    }

    private void fill(String name, String email) {
        AppDriver.type(activity, "id:user_name", name);
        AppDriver.type(activity, "id:user_password", "Carol-pass1");
        AppDriver.type(activity, "id:confirm_password", "Carol-pass1");
        AppDriver.type(activity, "id:user_email", email);
        ((CheckBox) AppDriver.find(activity, "id:check_box")).setChecked(true);
    }
}
