package com.h3c.oasis.other.activity.fragment.bwbd.impl;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.ToastText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * J25: searching the Q&A knowledge base (BWBDSearchFragment). A blank search is refused on the
 * spot; a real one goes to the fixed Q&A domain (oasis_http_domain_oasis), which is not served
 * here, so it ends with the failure told and the loading view gone.
 */
@RunWith(RobolectricTestRunner.class)
public class BWBDSearchJobTest {

    @Test
    public void blankSearchIsRefusedAndASearchEndsLoading() {
        OtherStacksActivity a = AppDriver.openInStacks(BWBDSearchFragment.class, null).get();
        EditText field = (EditText) AppDriver.find(a, "id:condition_edit_text");
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(100);
        String blank = a.getString(R.string.news_search_toast_input_search_condition);
        assertEquals(blank, ToastText.latest());
        assertEquals("", field.getText().toString());

        field.setText("  roaming ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("roaming", field.getText().toString());
        AppDriver.waitUntil(() -> !blank.equals(ToastText.latest()), 20000);
        assertNotEquals(null, ToastText.latest());
        assertEquals(View.GONE, AppDriver.find(a, "id:loading_view").getVisibility());
    }
}
