package com.h3c.oasis.other.visitor;

import android.content.Intent;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first-run choice: VisitorActivity stores the mode the user picks, clears the first-run
 * flag and opens the main screen in that mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeChoiceJobTest {

    @Test
    public void commonModeIsStoredAndOpensTheMainScreen() {
        assertEquals(10, choose("id:use_common_mode_view"));
    }

    @Test
    public void minModeIsStoredAndOpensTheMainScreen() {
        assertEquals(20, choose("id:use_min_mode_view"));
    }

    /** Opens the welcome screen as SplashActivity does, taps the choice and checks what follows. */
    private static int choose(String target) {
        VisitorActivity visitor = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(visitor, target));

        assertFalse(SpUtil.getValue(visitor, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_MIN_MODE, true));
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(AppConfig.MAIN_ACT_NAME, next.getComponent().getClassName());
        assertTrue(visitor.isFinishing());
        int mode = next.getIntExtra(visitor.getString(R.string.param_mode), 0);
        assertEquals(mode, CommonConstants.getAppMode(visitor));
        return mode;
    }
}
