/*
 * Checks project creation on the AP position project list, whose projects are kept through
 * LitePal. setUp opens ApPositionActivity with the project list fragment. add() opens the add
 * form, types a name and confirms, spacing its taps so none is dropped; listed() treats a project
 * as shown only when the form has closed and the name appears. The tests then count the stored
 * rows with LitePal.findAll.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.app.Activity;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.LastToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A project added in ApPositionActivity's project list is stored locally and listed; a name
 * already used (in any case) is refused and nothing more is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ApPositionJobTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = AppDriver.open(ApPositionActivity.class, ApPositionProjectListFragment.class, null).get();
        // Lets the list finish opening before the first add() taps it.
        AppDriver.settle(300);
    }

    @Test
    public void addedProjectIsStoredAndListed() {
        add("Lab One");
        AppDriver.waitUntil(() -> listed("Lab One"), 10000);
        List<ApPositionProjectBean> stored = LitePal.findAll(ApPositionProjectBean.class);
        assertEquals(1, stored.size());
        assertEquals("Lab One", stored.get(0).getProjectName());
    }

    @Test
    public void sameNameInOtherCaseIsRefused() {
        add("Lab One");
        AppDriver.waitUntil(() -> listed("Lab One"), 10000);
        // Differs from the stored name only in case, which must be refused.
        add("LAB ONE");
        String expected = activity.getString(R.string.ap_position_toast_project_name_added);
        // Waits for the duplicate-name toast rather than reading it at once, since the refusal
        // need not be immediate.
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 5000);
        assertEquals(1, LitePal.findAll(ApPositionProjectBean.class).size());
    }

    private boolean listed(String name) {
        // The form must be hidden as well, because while it is open the typed name is on screen
        // inside the edit field.
        return activity.findViewById(R.id.add_project_layout).getVisibility() != View.VISIBLE
                && AppDriver.texts(activity).contains(name);
    }

    private void add(String name) {
        // the screen drops a tap that comes within 300 ms of the last one
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:add_new_project_view");
        AppDriver.type(activity, "id:project_name_edit_view", name);
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:add_or_edit_project_sure_view");
    }
}
