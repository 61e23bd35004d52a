/*
 * Loads every ConditionBean whose type column is "1", highest index first.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.domain.ConditionBean;

import org.litepal.LitePal;

class LoadConditionsSource extends BaseDatabaseSource {
    public LoadConditionsSource() {
        this.type = "1";
    }

    public final String type;

    @Override
    public final Object load() throws Exception {
        // The type is bound as an argument, not joined into the SQL.
        return LitePal.where("type = ? ", this.type).order("index desc").find(ConditionBean.class);
    }
}
