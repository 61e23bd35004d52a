/*
 * Deletes every ConditionBean of type "1" and yields the number of rows removed, zero when none
 * exist.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.domain.ConditionBean;

import org.litepal.LitePal;

class DeleteConditionsSource extends BaseDatabaseSource {
    public DeleteConditionsSource() {
        this.type = "1";
    }

    public final String type;

    @Override
    public final Object load() throws Exception {
        return LitePal.deleteAll(ConditionBean.class, "type = ?", this.type);
    }
}
