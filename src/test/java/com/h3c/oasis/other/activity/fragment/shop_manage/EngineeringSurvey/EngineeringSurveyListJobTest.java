/*
 * Drives the engineering-survey list, opened in `ApPositionActivity` for shop 71, which is posted
 * as a sticky `NextEngineeringSurveyListMessage`. It checks what the list stores through LitePal:
 * the `ApPositionProjectBean` for the shop with its room and test-point counts, plus the room,
 * building and position rows. Most tests run without a cloud server. Only the binding test starts
 * one, so `tearDown` stops it only if it exists. `add()` and `listed()` wrap the add-plan dialog,
 * pausing long enough for the screen's tap filter.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey;

import android.app.Activity;
import android.view.View;

import com.h3c.oasis.other.R;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.domain.message.engineering_survey.NextEngineeringSurveyListMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.SurveyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Plans added to a shop's survey list are kept locally under one project of that shop and
 * listed; a plan name already used (in any case) is refused; binding a cloud survey project keeps
 * its plans and test points locally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EngineeringSurveyListJobTest {
    private ActivityController<ApPositionActivity> controller;
    private Activity activity;
    /**
     * Started only by the binding test and null in all the others.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        // the shop screen posts the shop, then opens the list in ApPositionActivity
        EventBus.getDefault().postSticky(new NextEngineeringSurveyListMessage(new ShopInfoBean(71L, "Cafe North", 1L, 0)));
        // Opened after the post so that the fragment reads the shop when it starts.
        controller = AppDriver.open(ApPositionActivity.class, EngineeringSurveyListFragment.class, null);
        activity = controller.get();
        // Lets the list finish its first layout before any test taps.
        AppDriver.settle(300);
    }

    @After
    public void tearDown() {
        // the list leaves EventBus as it closes
        controller.pause().stop().destroy();
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void addedPlansAreStoredUnderTheShopAndListed() {
        add("Hall");
        AppDriver.waitUntil(() -> listed("Hall"), 10000);
        add("Kitchen");
        AppDriver.waitUntil(() -> listed("Kitchen"), 10000);
        assertTrue(AppDriver.texts(activity).contains("Hall"));
        // a plan's button deletes it and says so
        assertTrue(AppDriver.texts(activity).contains(activity.getString(R.string.oasis_app_delete)));
        // Both plans go under a single project for shop 71, whose total room count follows the
        // number of plans, here 2.
        List<ApPositionProjectBean> projects = LitePal.findAll(ApPositionProjectBean.class);
        assertEquals(1, projects.size());
        assertEquals(71L, projects.get(0).getShopId());
        assertEquals(2, projects.get(0).getTotalRoomCount());
        assertEquals(2, LitePal.findAll(ApPositionRoomBean.class).size());
    }

    @Test
    public void deletingAPlanTakesItOutOfTheBuildingsRoomCounts() {
        add("Hall");
        AppDriver.waitUntil(() -> listed("Hall"), 10000);
        add("Kitchen");
        AppDriver.waitUntil(() -> listed("Kitchen"), 10000);
        // Clears the tap filter before the delete button is tapped.
        AppDriver.settle(600);
        // The first delete text on screen is tapped, then the confirming dialog's positive button.
        assertTrue(AppDriver.tap(activity, "text:" + activity.getString(R.string.oasis_app_delete)));
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(activity, "id:btn_pos"));
        // Deleting one of the two plans takes the building's total room count from 2 to 1.
        AppDriver.waitUntil(() -> LitePal.findAll(ApPositionBuildingBean.class).get(0).getTotalRoomCount() == 1, 10000);
        // the plans all sit on the building's one floor
        assertEquals(1, LitePal.findAll(ApPositionBuildingBean.class).get(0).getEachFloorRoomCount());
    }

    @Test
    public void samePlanNameInOtherCaseIsRefused() {
        add("Hall");
        AppDriver.waitUntil(() -> listed("Hall"), 10000);
        // The same name in upper case must be caught as a repeat: the repeat toast is shown and
        // the room count stays at 1.
        add("HALL");
        String expected = activity.getString(R.string.engineering_survey_plan_name_again);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 5000);
        assertEquals(1, LitePal.findAll(ApPositionRoomBean.class).size());
    }

    @Test
    public void bindingACloudProjectKeepsItsPlansAndPointsLocally() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("es_owner", "Es-pass1111", "13800000101");
        JsonObject project = SurveyRoutes.addProject(cloud.store(), owner, "North survey", "two halls");
        // The first plan has three test points and the second has none, so the bound project
        // should count 2 rooms and 3 points.
        SurveyRoutes.addPlan(cloud.store(), project, "East hall", "P1", "P2", "P3");
        SurveyRoutes.addPlan(cloud.store(), project, "West hall");
        CloudLogin.login("es_owner", "Es-pass1111");

        AppDriver.settle(600);
        // Opens the picker that lists the account's cloud survey projects, then waits for the
        // seeded one to appear.
        assertTrue(AppDriver.tap(activity, "id:bind_engineering_view"));
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("North survey"), 20000);
        AppDriver.settle(600);
        // Selects the listed project, then confirms the choice.
        assertTrue(AppDriver.tap(activity, "id:item_layout"));
        AppDriver.settle(600);
        assertTrue(AppDriver.tap(activity, "id:select_project_sure_view"));

        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("West hall"), 20000);
        assertTrue(AppDriver.texts(activity).contains("East hall"));
        // the project picker has closed over the plans
        assertEquals(View.GONE, activity.findViewById(R.id.select_project_layout).getVisibility());
        List<ApPositionProjectBean> projects = LitePal.findAll(ApPositionProjectBean.class);
        assertEquals(1, projects.size());
        // The single local project keeps the cloud project's id and the plan and point counts from
        // the cloud.
        assertEquals(project.get("projectId").getAsString(), projects.get(0).getEngineeringProjectId());
        assertEquals(2, projects.get(0).getTotalRoomCount());
        assertEquals(3, projects.get(0).getTotalEngineeringPositionCount());
        assertEquals(3, LitePal.findAll(ApPositionBean.class).size());
        // the bound project's menu: sync it, or bind another
        AppDriver.settle(600);
        // Opens the bound project's menu, whose texts are read right after the tap.
        assertTrue(AppDriver.tap(activity, "id:operate_view"));
        List<String> menu = AppDriver.texts(activity);
        assertTrue(menu.toString(), menu.contains("Sync the cloud project") && menu.contains("Bind a cloud project"));
    }

    private boolean listed(String name) {
        // A name counts as listed only once the add-plan layout is no longer visible, so an open
        // dialog that still holds the typed name does not count.
        return activity.findViewById(R.id.add_plan_layout).getVisibility() != View.VISIBLE
                && AppDriver.texts(activity).contains(name);
    }

    private void add(String name) {
        // the screen drops a tap that comes within 500 ms of the last one
        AppDriver.settle(600);
        AppDriver.tap(activity, "id:add_plan_view");
        AppDriver.type(activity, "id:plan_name_edit_view", name);
        AppDriver.settle(600);
        AppDriver.tap(activity, "id:add_plan_sure_view");
    }
}
