package com.h3c.oasis.other.activity.fragment.home;

import android.content.Context;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.home.MyChannelMessage;
import com.h3c.oasis.testing.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Editing the home shortcuts (NewMyChannelEditFragment): a tapped channel is added, a tapped
 * selected one removed, and finish stores the choice in order; the last one cannot be removed.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class NewMyChannelEditJobTest {
    private int saved;

    @Subscribe
    public void onSaved(MyChannelMessage m) {
        saved++;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void addRemoveAndFinishStoresTheChannels() {
        OtherStacksActivity a = AppDriver.openInStacks(NewMyChannelEditFragment.class, null).get();
        List<Integer> before = ids(a);
        String operation = a.getString(R.string.my_channel_type_msg_operation_msg);
        // operation messages is not a default channel: its only row is in the catalogue
        assertTrue(AppDriver.tap(a, "text:" + operation));
        // the first row with the first default's title is its selected row
        TitleImageBean first = CommonConstants.getSelectedMyChannelListNew(a).get(0);
        assertTrue(AppDriver.tap(a, "text:" + first.getTitle()));
        assertTrue(AppDriver.tap(a, "id:operate_text_view"));

        List<Integer> expected = new ArrayList<>(before);
        expected.remove(Integer.valueOf(first.getId()));
        expected.add(202);
        assertEquals(expected, ids(a));
        assertEquals(1, saved);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theLastChannelStays() {
        OtherStacksActivity a = AppDriver.openInStacks(NewMyChannelEditFragment.class, null).get();
        List<Integer> defaults = ids(a);
        for (TitleImageBean b : CommonConstants.getSelectedMyChannelListNew(a)) {
            AppDriver.tap(a, "text:" + b.getTitle());
        }
        assertTrue(AppDriver.tap(a, "id:operate_text_view"));
        assertEquals(defaults.subList(defaults.size() - 1, defaults.size()), ids(a));
    }

    private static List<Integer> ids(Context c) {
        List<Integer> out = new ArrayList<>();
        for (TitleImageBean b : CommonConstants.getSelectedMyChannelListNew(c)) {
            out.add(b.getId());
        }
        return out;
    }
}
