/*
 * Writes a condition's fields back to the row with its id and yields the updated row count, 0 when
 * none matches.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.domain.ConditionBean;

class ConditionModel$5 extends BaseDatabaseSource {
    public ConditionModel$5(ConditionBean conditionBean) {
        this.condition = conditionBean;
    }

    public final ConditionBean condition;

    @Override
    public final Object load() throws Exception {
        return this.condition.update(this.condition.getId());
    }
}
