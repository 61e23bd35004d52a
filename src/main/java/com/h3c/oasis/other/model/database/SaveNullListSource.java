/*
 * Task whose load hands null to LitePal.saveAll and always yields null.
 */
package com.h3c.oasis.other.model.database;

import org.litepal.LitePal;

class SaveNullListSource extends BaseDatabaseSource {
    @Override
    public final Object load() throws Exception {
        LitePal.saveAll(null);
        return null;
    }
}
