/*
 * Static entry points for stored search conditions: each method wraps a BaseDatabaseSource task and
 * passes it, together with the callback, to the inherited subscribe2.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.LoadConditionCallback;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.SaveConditionCallback;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.ShopSearchOperateListener;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.UpdateConditionCallback;
import com.h3c.oasis.other.domain.ConditionBean;

import fenbevel.database.DatabaseUtil;

public final class ConditionModel extends DatabaseUtil {

    public static void queryConditions(LoadConditionCallback callback) {
        subscribe2(new LoadConditionsSource(), callback);
    }

    /**
     * Removes only conditions of type "1", the same set queryConditions loads.
     */
    public static void deleteConditions(ShopSearchOperateListener listener) {
        subscribe2(new DeleteConditionsSource(), listener);
    }

    /**
     * Pass null for either condition to only save or only delete; when the save or delete fails
     * nothing is committed.
     */
    public static void saveConditions(ConditionBean newCondition, ConditionBean oldCondition, SaveConditionCallback callback) {
        subscribe2(new SaveConditionsSource(newCondition, oldCondition), callback);
    }

    public static void updateCondition(ConditionBean condition, UpdateConditionCallback callback) {
        subscribe2(new UpdateConditionSource(condition), callback);
    }
}
