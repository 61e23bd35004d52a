/*
 * Task that never yields a value; its subscribers only ever see onError.
 */
package com.h3c.oasis.other.model.database;

class FailingConditionSource extends BaseDatabaseSource {
    @Override
    public final Object load() throws Exception {
        // Always fails with a NullPointerException.
        throw null;
    }
}
