/*
 * Writes a condition's fields back to the row with its id and yields the updated row count, 0 when
 * none matches.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.domain.ConditionBean;

class UpdateConditionSource extends BaseDatabaseSource {
    public UpdateConditionSource(ConditionBean conditionBean) {
        this.condition = conditionBean;
    }

    public final ConditionBean condition;

    @Override
    public final Object load() throws Exception {
        return this.condition.update(this.condition.getId());
    }
}
