/*
 * Saves a new condition and deletes an old one in one LitePal transaction, yielding whether both
 * steps worked.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.domain.ConditionBean;

import org.litepal.LitePal;

class SaveConditionsSource extends BaseDatabaseSource {
    public SaveConditionsSource(ConditionBean conditionBean, ConditionBean conditionBean1) {
        this.newCondition = conditionBean;
        this.oldCondition = conditionBean1;
    }

    public final ConditionBean newCondition;
    public final ConditionBean oldCondition;

    @Override
    public final Object load() throws Exception {
        boolean success = true;
        try {
            LitePal.beginTransaction();
            // Either condition may be null; with both null nothing runs and the result is true.
            if (newCondition != null)
                success = this.newCondition.save();
            if (oldCondition != null)
                success = success && this.oldCondition.delete() == 1;
            if (success)
                LitePal.setTransactionSuccessful();
        } finally {
            LitePal.endTransaction();
        }
        return success;
    }
}
