package com.h3c.oasis.other.activity.fragment.bwbd.impl;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.ContentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Searching the Q&A knowledge base (BWBDSearchFragment) of the official platform. A blank
 * search is refused on the spot; a real one lists the published questions that it finds.
 */
@RunWith(RobolectricTestRunner.class)
public class BWBDSearchJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.startOfficial();
        ContentRoutes.publishQuestion(cloud.store(), "Router", "How do I reset a router?", "Hold the reset key.");
        ContentRoutes.publishQuestion(cloud.store(), "Switch", "What is a VLAN?", "A virtual LAN.");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void blankSearchIsRefusedAndASearchListsWhatItFinds() {
        OtherStacksActivity a = AppDriver.openInStacks(BWBDSearchFragment.class, null).get();
        EditText field = (EditText) AppDriver.find(a, "id:condition_edit_text");
        // Three spaces count as a blank search: the page shows the enter-a-condition toast,
        // empties the field and runs no search.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(100);
        assertEquals(a.getString(R.string.news_search_toast_input_search_condition), ToastText.latest());
        assertEquals("", field.getText().toString());

        // The page trims the query before it searches, so "  vlan " is left in the field as
        // "vlan".
        field.setText("  vlan ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("vlan", field.getText().toString());
        RecyclerView list = (RecyclerView) AppDriver.find(a, "id:recycler_view");
        // Exactly one item is expected because only the VLAN question matches "vlan". The wait
        // allows up to 20 seconds for results.
        AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 20000);
        AppDriver.settle(200);
        // Once the results are shown, the loading view must be gone and not just hidden behind the
        // list.
        assertEquals(View.GONE, AppDriver.find(a, "id:loading_view").getVisibility());
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("What is a VLAN?"));
    }
}
