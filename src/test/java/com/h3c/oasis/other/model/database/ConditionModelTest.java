package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.domain.ConditionBean;
import com.h3c.oasis.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fenbevel.database.DatabaseUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The stored search history (ConditionModel's tasks over LitePal and assets/litepal.xml, run as
 * ConditionModel runs them through DatabaseUtil.subscribe2): what is saved is found again, newest
 * first, and a replacement whose delete fails commits nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionModelTest {

    @Test
    public void savedConditionsAreFoundNewestFirst() {
        assertTrue(run(new SaveConditionsSource(condition("shop a", 1, 1), null)));
        assertTrue(run(new SaveConditionsSource(condition("shop b", 1, 2), null)));
        assertTrue(run(new SaveConditionsSource(condition("other kind", 2, 3), null)));

        List<ConditionBean> found = run(new LoadConditionsSource());
        assertEquals(2, found.size());
        assertEquals("shop b", found.get(0).getCondition());
        assertEquals("shop a", found.get(1).getCondition());
    }

    @Test
    public void replacementCommitsBothStepsOrNeither() {
        ConditionBean old = condition("shop a", 1, 1);
        assertTrue(run(new SaveConditionsSource(old, null)));

        assertTrue(run(new SaveConditionsSource(condition("shop b", 1, 2), old)));
        List<ConditionBean> found = run(new LoadConditionsSource());
        assertEquals(1, found.size());
        assertEquals("shop b", found.get(0).getCondition());

        // the old one is gone now, so deleting it again fails and the new save is rolled back
        assertFalse(run(new SaveConditionsSource(condition("shop c", 1, 3), old)));
        found = run(new LoadConditionsSource());
        assertEquals(1, found.size());
        assertEquals("shop b", found.get(0).getCondition());
    }

    private static ConditionBean condition(String text, int type, int index) {
        ConditionBean c = new ConditionBean();
        c.setCondition(text);
        c.setType(type);
        c.setIndex(index);
        c.setDomain("domain");
        c.setUserName("user");
        return c;
    }

    /** Runs the task as the model does and waits for its answer on the main thread. */
    @SuppressWarnings("unchecked")
    private static <T> T run(BaseDatabaseSource<?> task) {
        AtomicReference<Object> result = new AtomicReference<>();
        DatabaseUtil.subscribe2(task, new BaseDatabaseCallback<Object>() {
            @Override
            public void onOperateSuccess(Object model) {
                result.set(model);
            }

            @Override
            public void onOperateFailure() {
                result.set(new AssertionError("the task failed"));
            }

            @Override
            public boolean isFragmentDestroy() {
                return false;
            }
        });
        AppDriver.waitUntil(() -> result.get() != null, 10000);
        if (result.get() instanceof AssertionError) {
            throw (AssertionError) result.get();
        }
        return (T) result.get();
    }
}
